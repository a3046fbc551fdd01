package app.core;


/** Checks the start of a Vorbis header packet: its type byte, then "vorbis". */
public final class VorbisHeaders {
    /** Reads past the 7 bytes when they match; otherwise false when quiet, else a ParserException. */
    public static boolean verifyHeader(int headerType, ParsableByteArray header, boolean quiet) throws ParserException {
        String error = header.bytesLeft() < 7 ? "too short header"
                : header.readUnsignedByte() != headerType ? "expected header type " + headerType
                : !"vorbis".equals(new String(header.data, header.position, 6)) ? "expected characters 'vorbis'" : null;
        if (error == null) {
            header.skipBytes(6);
            return true;
        }
        if (quiet) {
            return false;
        }
        throw ParserException.malformed(error, null);
    }
}
