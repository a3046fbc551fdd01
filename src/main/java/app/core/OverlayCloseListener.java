/*
 * Click listener that takes the overlay view out of its parent when clicked.
 */
package app.core;

import android.view.View;
import android.view.ViewGroup;

import com.dorletec.template.WebViewActivity;

/** The overlay's close button: the overlay leaves the screen (kind 1: the image viewer). */
public final class OverlayCloseListener implements View.OnClickListener {
    public final int kind;
    public final WebViewActivity activity;
    public final ViewGroup overlay;

    public OverlayCloseListener(int kind, WebViewActivity activity, ViewGroup overlay) {
        this.kind = kind;
        this.activity = activity;
        this.overlay = overlay;
    }

    @Override
    public void onClick(View view) {
        ViewGroup parent = (ViewGroup) overlay.getParent();
        // An overlay that was already removed has no parent, so a later click does nothing.
        if (parent != null) parent.removeView(overlay);
    }
}
