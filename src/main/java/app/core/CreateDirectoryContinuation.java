package app.core;

@CoroutineDebugInfo(c = "io.ionic.libs.ionfilesystemlib.IONFILEController", f = "IONFILEController.kt", l = {300, 84}, m = "createDirectory-0E7RQCE")
public final class CreateDirectoryContinuation extends BaseContinuation {
    public int label;
    public Object L$0;
    public CreateOptions L$1;
    public Object result;
    public final FileUriResolver this$0;

    public CreateDirectoryContinuation(FileUriResolver fileUriResolver, BaseContinuation completion) {
        super(completion);
        this.this$0 = fileUriResolver;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the high bit marks this call as a resumption, so createDirectory continues from
        // the saved label and fields.
        this.label |= Integer.MIN_VALUE;
        Object value = this.this$0.createDirectory(null, null, this);
        if (value == CoroutineState.COROUTINE_SUSPENDED) {
            return value;
        }
        // A finished value is wrapped in Outcome, while a suspension marker is passed through
        // unchanged.
        return new Outcome<>(value);
    }
}
