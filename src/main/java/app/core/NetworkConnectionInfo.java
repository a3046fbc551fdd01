/*
 * Value type pairing a network type with a mobile subtype, either of which may be null; equality,
 * hashing and text all use both fields. equals accepts any ConnectionInfo and compares through its
 * getters, so an instance of another ConnectionInfo subclass with the same values counts as equal.
 */
package app.core;

public final class NetworkConnectionInfo extends ConnectionInfo {
    public final NetworkType networkType;
    public final MobileSubtype mobileSubtype;

    public NetworkConnectionInfo(final NetworkType networkType, final MobileSubtype mobileSubtype) {
        this.networkType = networkType;
        this.mobileSubtype = mobileSubtype;
    }

    @Override
    public final MobileSubtype getMobileSubtype() {
        return this.mobileSubtype;
    }

    @Override
    public final NetworkType getNetworkType() {
        return this.networkType;
    }

    @Override
    public final boolean equals(final Object o) {
        if (o != this) {
            if (o instanceof ConnectionInfo) {
                final ConnectionInfo connectionInfo = (ConnectionInfo)o;
                final NetworkType networkType = this.networkType;
                // Null-safe comparison: two null network types match, while a null never matches a
                // non-null value.
                if (networkType == null ? connectionInfo.getNetworkType() == null : networkType.equals(connectionInfo.getNetworkType())) {
                    final MobileSubtype mobileSubtype = this.mobileSubtype;
                    if (mobileSubtype == null ? connectionInfo.getMobileSubtype() == null : mobileSubtype.equals(connectionInfo.getMobileSubtype())) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        final NetworkType networkType = this.networkType;
        final int networkTypeHash = (networkType == null) ? 0 : networkType.hashCode();
        int mobileSubtypeHash = 0;
        // A null field hashes as 0. With both fields null, the result is 0xF4243 * 1000003 with
        // int overflow wrapping, so equal null pairs always share a hash.
        final int hash = (networkTypeHash ^ 0xF4243) * 1000003;
        final MobileSubtype mobileSubtype = this.mobileSubtype;
        if (mobileSubtype != null) {
            mobileSubtypeHash = mobileSubtype.hashCode();
        }
        return mobileSubtypeHash ^ hash;
    }

    @Override
    public final String toString() {
        // String.valueOf renders a null field as the text null, so toString does not throw on null
        // fields.
        final String networkTypeText = String.valueOf(this.networkType);
        final String mobileSubtypeText = String.valueOf(this.mobileSubtype);
        final StringBuilder sb = new StringBuilder(networkTypeText.length() + 50 + mobileSubtypeText.length());
        sb.append("NetworkConnectionInfo{networkType=");
        sb.append(networkTypeText);
        sb.append(", mobileSubtype=");
        sb.append(mobileSubtypeText);
        sb.append("}");
        return sb.toString();
    }
}
