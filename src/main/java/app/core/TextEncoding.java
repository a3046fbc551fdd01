package app.core;

import com.google.common.io.BaseEncoding;

/** Byte-to-text encoding (Guava BaseEncoding): hex. */
public final class TextEncoding {
    public static final TextEncoding DEFAULT = new TextEncoding(BaseEncoding.base16());
    public final BaseEncoding encoding;

    public TextEncoding(BaseEncoding encoding) {
        this.encoding = encoding;
    }

    /** The same encoding with lower-case digits. */
    public TextEncoding variant() {
        return new TextEncoding(encoding.lowerCase());
    }

    public String encode(int length, byte[] bytes) {
        return encoding.encode(bytes, 0, length);
    }
}
