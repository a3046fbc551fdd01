/*
 * A value type for a gain entry packed into an int. decode unpacks the name, originator and signed
 * gain, returning null when the name bits are zero. Equality, hashing and toString cover all three
 * fields.
 */
package app.core;

public final class GainField {
    public final int name;
    public final int originator;
    public final float gain;

    public GainField(float gain, int name, int originator) {
        this.name = name;
        this.originator = originator;
        this.gain = gain;
    }

    // bits 13+: name, bits 10-12: originator, bit 9: sign, bits 0-8: gain in tenths
    public static GainField decode(int bits) {
        int name = bits >> 13;
        // A zero name field means there is no entry, so decode returns null instead of an object.
        if (name == 0) {
            return null;
        }
        int sign = (bits & (1 << 9)) != 0 ? -1 : 1;
        // For example, bits 10777 (8192+2048+512+25) give name 1, originator 2, sign -1 and gain
        // -2.5. The 9-bit mask caps the magnitude at 51.1.
        return new GainField(sign * (bits & 511) / 10.0f, name, bits >> 10 & 7);
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof GainField)) {
            return false;
        }
        GainField other = (GainField) obj;
        return this.name == other.name && this.originator == other.originator && Float.compare(this.gain, other.gain) == 0;
    }

    @Override
    public final int hashCode() {
        // Combines name and originator with multiplier 31, then adds the float hash of gain, in
        // line with equals.
        return Float.hashCode(this.gain) + (((this.name * 31) + this.originator) * 31);
    }

    @Override
    public final String toString() {
        return "GainField{name=" + this.name + ", originator=" + this.originator + ", gain=" + this.gain + "}";
    }
}
