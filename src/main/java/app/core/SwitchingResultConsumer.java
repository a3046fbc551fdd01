/*
 * Forwards a result to a ResultSink, choosing the call by the mode fixed at construction: mode 0
 * calls onFirst, and any other mode calls onSecond. The result must be a ResultSink, or the cast
 * throws.
 */
package app.core;

public final class SwitchingResultConsumer implements ResultListener {
    public final int mode;
    public final ClientConfig config;

    public SwitchingResultConsumer(ClientConfig config, int mode) {
        this.mode = mode;
        this.config = config;
    }

    @Override
    public final void accept(Object result) {
        ClientConfig clientConfig = this.config;
        ResultSink resultSink = (ResultSink) result;
        switch (this.mode) {
            case 0: {
                int eventCode = ListenerEvents.EVENT_CODE;
                boolean firstFlag = clientConfig.firstFlag;
                resultSink.onFirst();
                return;
            }
            // Every mode other than 0, such as 1 or -5, takes this branch.
            default: {
                int eventCode = ListenerEvents.EVENT_CODE;
                boolean secondFlag = clientConfig.secondFlag;
                resultSink.onSecond();
                return;
            }
        }
    }
}
