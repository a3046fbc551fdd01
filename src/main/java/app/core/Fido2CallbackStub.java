/*
 * A binder stub that keeps a Completion and registers itself as the local implementation for the
 * IFido2AppCallbacks descriptor.
 */
package app.core;

public final class Fido2CallbackStub extends BinderStub {
    public final Completion completion;

    public Fido2CallbackStub(Completion completion) {
        this.completion = completion;
        attachInterface(this, "com.google.android.gms.fido.fido2.internal.regular.IFido2AppCallbacks");
    }
}
