package app.core;

@DebugMetadata(c = "io.ionic.libs.ionfilesystemlib.IONFILEController", f = "", l = {57}, m = "getFileUri-gIAlu-s")
public final class GetFileUriContinuation extends ContinuationImpl {
    public Object invokeResult;
    public int label;
    public final FileUriResolver owner;

    public GetFileUriContinuation(FileUriResolver fileUriResolver, ContinuationImpl completion) {
        super(completion);
        this.owner = fileUriResolver;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.invokeResult = obj;
        this.label |= Integer.MIN_VALUE;
        Object fileUri = this.owner.getFileUri(null, this);
        if (fileUri == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return fileUri;
        }
        return new Result<>(fileUri);
    }
}
