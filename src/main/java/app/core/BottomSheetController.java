package app.core;

import android.os.Handler;
import android.view.View;

/** A bottom sheet kept in step with its anchor view: RunnableDispatcher case 6 updates it and, while the anchor shows, again 250 ms later. */
public abstract class BottomSheetController {
    public View anchorView;
    public boolean postPending;
    public Handler handler;

    public abstract void updateState();
}
