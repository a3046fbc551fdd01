package app.core;

/** The same permission lambda as ReadPermissionOf, under the name its write callers use. */
public final class WritePermissionOf extends ReadPermissionOf {
    public WritePermissionOf(int kind) {
        super(kind);
    }
}
