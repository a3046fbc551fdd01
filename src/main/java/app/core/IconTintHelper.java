package app.core;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Static helpers that tint icon buttons inside a TextInputLayout and set their scale type and
 * interaction state.
 */
public final class IconTintHelper {

    // ── Icon-tint helpers ─────────────────────────────────────────────────────

    public static void applyIconTint(TextInputLayout layout, CheckableImageButton button,
                                     ColorStateList tint, PorterDuff.Mode mode) {
        Drawable drawable = button.getDrawable();
        if (drawable != null) {
            // mutate() keeps the tint on this drawable only, so other drawables sharing the same
            // constant state are not recoloured.
            drawable = drawable.mutate();
            if (tint != null && tint.isStateful()) {
                // Resolve the stateful tint against the combined layout and button states.
                int[] currentState = layout.getDrawableState();
                int[] stateful = button.getDrawableState();
                // Layout states come first, then the button's. getColorForState matches the whole
                // array, so a state set on either view can select the colour.
                int[] combined = java.util.Arrays.copyOf(currentState,
                        currentState.length + stateful.length);
                System.arraycopy(stateful, 0, combined, currentState.length, stateful.length);
                int colour = tint.getColorForState(combined, tint.getDefaultColor());
                // Only the resolved colour is kept. It is not a stateful list, so it will not
                // follow later state changes until this method runs again.
                drawable.setTintList(ColorStateList.valueOf(colour));
            } else {
                drawable.setTintList(tint);
            }
            if (mode != null) {
                drawable.setTintMode(mode);
            }
        }
        // mutate() may return a new instance. The drawable is set back only when it differs, which
        // avoids resetting the same image.
        if (button.getDrawable() != drawable) {
            button.setImageDrawable(drawable);
        }
    }

    /**
     * Maps an integer index to a ScaleType. Index 4 and every value outside 0–6 fall back to
     * CENTER: 5 gives CENTER_CROP, and 7 or -1 give CENTER.
     */
    public static ImageView.ScaleType toScaleType(int index) {
        switch (index) {
            case 0: return ImageView.ScaleType.FIT_XY;
            case 1: return ImageView.ScaleType.FIT_START;
            case 2: return ImageView.ScaleType.FIT_CENTER;
            case 3: return ImageView.ScaleType.FIT_END;
            case 5: return ImageView.ScaleType.CENTER_CROP;
            case 6: return ImageView.ScaleType.CENTER_INSIDE;
            default: return ImageView.ScaleType.CENTER;
        }
    }

    /**
     * Re-applies a stateful tint to the icon, resolved against the combined
     * drawable states of the layout and the button.  Does nothing when the
     * button has no drawable or the tint is missing or not stateful.
     */
    public static void applyStatefulTint(TextInputLayout layout, CheckableImageButton button,
                                         ColorStateList tint) {
        Drawable drawable = button.getDrawable();
        if (button.getDrawable() == null || tint == null || !tint.isStateful()) return;
        int[] currentState = layout.getDrawableState();
        int[] buttonState = button.getDrawableState();
        int[] combined = java.util.Arrays.copyOf(currentState,
                currentState.length + buttonState.length);
        System.arraycopy(buttonState, 0, combined, currentState.length,
                buttonState.length);
        int color = tint.getColorForState(combined, tint.getDefaultColor());
        // Unlike applyIconTint, this always sets the drawable back, even when mutate() returns the
        // same instance.
        Drawable tinted = drawable.mutate();
        tinted.setTintList(ColorStateList.valueOf(color));
        button.setImageDrawable(tinted);
    }

    /**
     * Updates the interaction state of an icon button.  When it has neither a
     * click nor a long-click listener it stays visible but becomes
     * non-interactive: not clickable, not focusable, not pressable, and not
     * important for accessibility.
     *
     * @param button The icon button.
     * @param onLongClick The long-click listener, or {@code null} if none.
     */
    public static void updateInteractionState(CheckableImageButton button,
                                              View.OnLongClickListener onLongClick) {
        boolean hasClick = button.hasOnClickListeners();
        boolean hasLongClick = onLongClick != null;
        boolean interactive = hasClick || hasLongClick;
        // Focusable only while some listener is set.
        button.setFocusable(interactive);
        // Click and long click are tracked separately. A button with only a long-click listener
        // stays focusable but is neither clickable nor pressable.
        button.setClickable(hasClick);
        // Pressed feedback only when there is a click listener.
        button.setPressable(hasClick);
        button.setLongClickable(hasLongClick);
        // Hide from accessibility services when nothing is actionable.
        button.setImportantForAccessibility(
                interactive ? View.IMPORTANT_FOR_ACCESSIBILITY_YES : View.IMPORTANT_FOR_ACCESSIBILITY_NO);
    }

}
