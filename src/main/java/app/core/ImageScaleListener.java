/*
 * Multiplies the zoom by each pinch step and applies the result to both axes of the view, clamped
 * between 1x and 5x.
 */
package app.core;

import android.view.ScaleGestureDetector;
import android.widget.ImageView;
import kotlin.jvm.internal.Ref;

/** Pinch zoom in the image viewer, between 1x and 5x. */
public final class ImageScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    public final Ref.FloatRef scale;
    public final ImageView imageView;

    public ImageScaleListener(Ref.FloatRef scale, ImageView imageView) {
        this.scale = scale;
        this.imageView = imageView;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // Clamped after multiplying: at 4x a step of 1.5 gives 6, which is kept at 5.
        scale.element = Math.max(1f, Math.min(5f, scale.element * detector.getScaleFactor()));
        imageView.setScaleX(scale.element);
        imageView.setScaleY(scale.element);
        return true;
    }
}
