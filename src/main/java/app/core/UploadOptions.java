/*
 * Holds the settings for one upload request in final fields, with equals, hashCode and toString
 * computed over all seven fields in declaration order. mimeType and formParams may be null.
 * hashCode dereferences url, filePath, fileKey and httpOptions, so a null in any of those throws
 * NullPointerException there.
 */
package app.core;

import java.util.LinkedHashMap;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

public final class UploadOptions {
    public final String url;
    public final String filePath;
    public final boolean chunkedMode;
    public final String mimeType;
    public final String fileKey;
    /**
     * Holds the caller's LinkedHashMap reference as given, so later changes to that map show up in
     * equals and hashCode.
     */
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
        // Intrinsics.areEqual is null-safe, and formParams is compared by Map.equals, so entry
        // order does not matter. Any single differing field makes the result false.
        if (!Intrinsics.areEqual(this.url, uploadOptions.url) || !Intrinsics.areEqual(this.filePath, uploadOptions.filePath) || this.chunkedMode != uploadOptions.chunkedMode || !Intrinsics.areEqual(this.mimeType, uploadOptions.mimeType) || !Intrinsics.areEqual(this.fileKey, uploadOptions.fileKey) || !Intrinsics.areEqual(this.formParams, uploadOptions.formParams) || !Intrinsics.areEqual(this.httpOptions, uploadOptions.httpOptions)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Fields are combined with multiplier 31. With url hash 1, filePath hash 2 and chunkedMode
        // false (Boolean hash 1237), (1*31+2)*31+1237 = 2260, and that is multiplied by 31 before
        // mimeType is added.
        int hashToChunkedMode = ((this.url.hashCode() * 31 + this.filePath.hashCode()) * 31 + Boolean.hashCode(this.chunkedMode)) * 31;
        String mimeType = this.mimeType;
        // A null mimeType contributes 0 instead of throwing.
        int hashToFileKey = ((hashToChunkedMode + (mimeType == null ? 0 : mimeType.hashCode())) * 31 + this.fileKey.hashCode()) * 31;
        Map<String, String> formParams = this.formParams;
        // httpOptions is added last without a further multiply. Overflow wraps.
        return this.httpOptions.hashCode() + ((hashToFileKey + (formParams != null ? formParams.hashCode() : 0)) * 31);
    }

    public final String toString() {
        // The label prefix is written as shown, followed by each field in declaration order.
        StringBuilder builder = new StringBuilder("IONFLTRUploadOptions(url=" + this.url + ", filePath=" + this.filePath + ", chunkedMode=");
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
