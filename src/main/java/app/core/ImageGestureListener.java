/*
 * Turns drag, fling and double-tap gestures into panning, page changes and a reset on the viewer's
 * ImageView. Zoom, pan and page index live in Ref holders that other code can share, so scrolling
 * pans only above 1x and flinging turns the page only at 1x.
 */
package app.core;

import android.graphics.Bitmap;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;
import kotlin.jvm.internal.Ref;

/**
 * Drags and swipes in the image viewer: a zoomed image pans; at 1x a sideways swipe goes to the
 * next or previous image and updates the "n / m" label. A double tap resets zoom and pan.
 */
public final class ImageGestureListener extends GestureDetector.SimpleOnGestureListener {
    /**
     * Mutable holders, so each change made here is seen by anyone holding the same Ref.
     */
    public final Ref.FloatRef scale;
    public final Ref.FloatRef panX;
    public final Ref.FloatRef panY;
    public final ImageView imageView;
    public final List<Bitmap> bitmaps;
    public final Ref.IntRef pageIndex;
    public final TextView pageLabel;

    public ImageGestureListener(Ref.FloatRef scale, Ref.FloatRef panX, Ref.FloatRef panY, ImageView imageView, List<Bitmap> bitmaps, Ref.IntRef pageIndex, TextView pageLabel) {
        this.scale = scale;
        this.panX = panX;
        this.panY = panY;
        this.imageView = imageView;
        this.bitmaps = bitmaps;
        this.pageIndex = pageIndex;
        this.pageLabel = pageLabel;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
        // dx and dy are the distance moved since the last call, so subtracting them makes the
        // image follow the finger.
        if (scale.element <= 1f) return false;
        panX.element -= dx;
        panY.element -= dy;
        imageView.setTranslationX(panX.element);
        imageView.setTranslationY(panY.element);
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
        // Only a mostly sideways fling at 1x turns the page.
        if (scale.element > 1f || Math.abs(vx) < Math.abs(vy)) return false;
        // A leftward fling (negative vx) goes forward: from index 2 to index 3.
        int page = pageIndex.element + (vx < 0 ? 1 : -1);
        // No wrap-around: at the first or last image the fling is ignored and the index stays.
        if (page < 0 || page >= bitmaps.size()) return false;
        pageIndex.element = page;
        imageView.setImageBitmap(bitmaps.get(page));
        // The label counts from one: index 2 of 5 shows "3 / 5".
        pageLabel.setText((page + 1) + " / " + bitmaps.size());
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        scale.element = 1f;
        panX.element = 0f;
        panY.element = 0f;
        imageView.setScaleX(1f);
        imageView.setScaleY(1f);
        imageView.setTranslationX(0f);
        imageView.setTranslationY(0f);
        return true;
    }
}
