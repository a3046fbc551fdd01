package app.core;

import android.view.Window;

/** Sets up a window before it shows. */
public interface WindowSetup {
    void configureWindow(Window window);
}
