package app.core;

/** The bottom sheet's follow-up update: another may be queued once this one runs. */
public final class DelayedAction implements Runnable {
    public final BottomSheetController controller;
    public final int kind;

    public DelayedAction(BottomSheetController controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public void run() {
        controller.postPending = false;
        new RunnableDispatcher(controller, 6).run();
    }
}
