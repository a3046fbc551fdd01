package app.core;

public final class SwitchingResultConsumer implements ResultListener {
    public final int mode;
    public final ClientConfig config;

    public SwitchingResultConsumer(ClientConfig clientConfig, int i) {
        this.mode = i;
        this.config = clientConfig;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.mode;
        ClientConfig clientConfig = this.config;
        ResultSink resultSink = (ResultSink) obj;
        // Mode 0 calls onFirst; any other value, including negatives, calls onSecond. The values
        // read beforehand do not affect which call is made.
        switch (i) {
            case 0: {
                int eventCode = ListenerEvents.EVENT_CODE;
                boolean firstFlag = clientConfig.firstFlag;
                resultSink.onFirst();
                return;
            }
            default: {
                int eventCode = ListenerEvents.EVENT_CODE;
                boolean secondFlag = clientConfig.secondFlag;
                resultSink.onSecond();
                return;
            }
        }
    }
}
