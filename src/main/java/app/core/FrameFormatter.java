package app.core;

import kotlin.jvm.functions.Function1;

/** A stack frame as a line of a stack trace ("at ..."). */
public final class FrameFormatter implements Function1<Object, CharSequence> {
    public final int kind;

    public FrameFormatter(int kind) {
        this.kind = kind;
    }

    @Override
    public CharSequence invoke(Object frame) {
        return "at " + frame;
    }
}
