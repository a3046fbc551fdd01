package app.core;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Value holder for one upload request. Equality and hashing cover all seven fields.
 */
public final class UploadOptions {
    public final String url;
    public final String filePath;
    public final boolean chunkedMode;
    public final String mimeType;
    public final String fileKey;
    public final Map<String, String> formParams;
    public final HttpOptions httpOptions;

    public UploadOptions(String url, String filePath, boolean chunkedMode, String mimeType, String fileKey, LinkedHashMap formParams, HttpOptions httpOptions) {
        this.url = url;
        this.filePath = filePath;
        this.chunkedMode = chunkedMode;
        this.mimeType = mimeType;
        this.fileKey = fileKey;
        this.formParams = formParams;
        this.httpOptions = httpOptions;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof UploadOptions)) {
            return false;
        }
        UploadOptions uploadOptions = (UploadOptions) other;
        // All fields use null-tolerant comparison except chunkedMode, which is a primitive.
        if (!Checks.areEqual(this.url, uploadOptions.url) || !Checks.areEqual(this.filePath, uploadOptions.filePath) || this.chunkedMode != uploadOptions.chunkedMode || !Checks.areEqual(this.mimeType, uploadOptions.mimeType) || !Checks.areEqual(this.fileKey, uploadOptions.fileKey) || !Checks.areEqual(this.formParams, uploadOptions.formParams) || !Checks.areEqual(this.httpOptions, uploadOptions.httpOptions)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Uses the 31-multiplier hash. url and httpOptions are dereferenced directly, so both must
        // be non-null here; a null mimeType or formParams counts as 0.
        int d = Hashing.combine(Hashing.combine(this.url.hashCode() * 31, 31, this.filePath), 31, this.chunkedMode);
        String str = this.mimeType;
        int d2 = Hashing.combine((d + (str == null ? 0 : str.hashCode())) * 31, 31, this.fileKey);
        Map<String, String> map = this.formParams;
        return this.httpOptions.hashCode() + ((d2 + (map != null ? map.hashCode() : 0)) * 31);
    }

    public final String toString() {
        StringBuilder builder = Concat.builder("IONFLTRUploadOptions(url=", this.url, ", filePath=", this.filePath, ", chunkedMode=");
        // Fields are listed in declaration order, and nulls print as "null".
        builder.append(this.chunkedMode);
        builder.append(", mimeType=");
        builder.append(this.mimeType);
        builder.append(", fileKey=");
        builder.append(this.fileKey);
        builder.append(", formParams=");
        builder.append(this.formParams);
        builder.append(", httpOptions=");
        builder.append(this.httpOptions);
        builder.append(")");
        return builder.toString();
    }
}
