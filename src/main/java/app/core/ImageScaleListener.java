package app.core;

import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/** Pinch zoom in the image viewer, between 1x and 5x. */
public final class ImageScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    public final FloatHolder scale;
    public final ImageView imageView;

    public ImageScaleListener(FloatHolder scale, ImageView imageView) {
        this.scale = scale;
        this.imageView = imageView;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        scale.value = Math.max(1f, Math.min(5f, scale.value * detector.getScaleFactor()));
        imageView.setScaleX(scale.value);
        imageView.setScaleY(scale.value);
        return true;
    }
}
