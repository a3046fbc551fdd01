package app.core;

/** A bottom-sheet change (MultiCaseFunction case 3), applied on the sheet's handler. */
public final class SwitchRunnable implements Runnable {
    public final int kind;
    public final BottomSheetController controller;
    public final String changed;

    public SwitchRunnable(int kind, BottomSheetController controller, String changed) {
        this.kind = kind;
        this.controller = controller;
        this.changed = changed;
    }

    @Override
    public void run() {
        controller.updateState();
    }
}
