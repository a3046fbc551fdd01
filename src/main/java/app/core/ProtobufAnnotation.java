/*
 * Hand-built implementation of the Protobuf annotation interface that holds only a tag number. Its
 * equality, hash and text form combine that tag with the default integer encoding, so instances
 * can be compared and hashed like annotation values.
 */
package app.core;

public final class ProtobufAnnotation implements Protobuf {
    public final int tag;

    @Override
    public final Class annotationType() {
        // Reports Protobuf as its type, so it stands in as an instance of that annotation.
        return Protobuf.class;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ProtobufAnnotation)) {
            return false;
        }
        ProtobufAnnotation other = (ProtobufAnnotation) obj;
        return this.tag == other.tag && IntegerEncoding.DEFAULT.equals(IntegerEncoding.DEFAULT);
    }

    @Override
    public final int hashCode() {
        // The hash mixes the tag and the default encoding's hash with fixed constants, so two
        // instances with the same tag hash alike.
        int encodingHash = IntegerEncoding.DEFAULT.hashCode() ^ 0x79ad669e;
        return (this.tag ^ 0xde0d66) + encodingHash;
    }

    @Override
    public final String toString() {
        // Text form lists the tag followed by the default encoding.
        return "@com.google.firebase.encoders.proto.Protobuf(tag=" + this.tag + "intEncoding=" + IntegerEncoding.DEFAULT + ")";
    }

    public ProtobufAnnotation(int tag) {
        this.tag = tag;
    }
}
