package app.core;

/**
 * The enum verifier a message's schema objects name for its enum fields.
 */
public final class EnumCheck {
    public static final EnumCheck instance = new EnumCheck();
}
