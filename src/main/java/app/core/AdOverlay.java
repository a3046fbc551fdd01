/*
 * Wraps a supplied ad view in a FrameLayout and places a RelativeLayout above it with optional
 * header and footer labels taken from the response JSON. create sizes the overlay from the first
 * entry of the response's size list, scaled by screen density. It then registers the overlay with
 * view-tree observers through a PreDrawListener and a ScrollListener wrapper. Both onGlobalLayout
 * and onScrollChanged move the ad view up by the overlay's vertical position in the window, so its
 * top stays at the window's top edge.
 */
package app.core;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.internal.client.zzay;
import com.google.android.gms.ads.internal.util.client.zzf;
import com.google.android.gms.ads.internal.zzt;

import java.util.List;

import org.json.JSONObject;

public final class AdOverlay extends FrameLayout implements ViewTreeObserver.OnScrollChangedListener, ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Set in create before either listener is registered, so the layout and scroll callbacks
     * always find it non-null once they are attached.
     */
    public View adView;
    public final Context context;

    public AdOverlay(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * adResponse.sizes and adResponse.json are dereferenced without checks, so both must be
     * non-null.
     */
    public static AdOverlay create(Context context, View view, AdResponse adResponse) {
        AdOverlay adOverlay = new AdOverlay(context);
        List sizes = adResponse.sizes;
        if (!sizes.isEmpty()) {
            Resources resources = context.getResources();
            if (resources != null) {
                DisplayMetrics displayMetrics = resources.getDisplayMetrics();
                if (displayMetrics != null) {
                    // Only the first size is used, and the int cast truncates: 320x50 at density
                    // 2.0 gives 640x100 px. If the list is empty, or resources or metrics are
                    // null, no layout params are set here.
                    LayoutSpec size = (LayoutSpec) sizes.get(0);
                    adOverlay.setLayoutParams(new FrameLayout.LayoutParams((int) (size.width * displayMetrics.density), (int) (size.height * displayMetrics.density)));
                }
            }
        }
        adOverlay.adView = view;
        adOverlay.addView(view);
        zzt.zzC();
        PreDrawListener preDrawListener = new PreDrawListener(adOverlay, adOverlay);
        View preDrawTarget = preDrawListener.viewRef.get();
        ViewTreeObserver preDrawObserver = null;
        // Registration is skipped when the wrapper yields no view or its observer is no longer
        // alive, because adding a listener to a dead ViewTreeObserver throws
        // IllegalStateException.
        if (preDrawTarget != null) {
            ViewTreeObserver observer = preDrawTarget.getViewTreeObserver();
            if (observer != null && observer.isAlive()) {
                preDrawObserver = observer;
            }
        }
        if (preDrawObserver != null) {
            preDrawListener.register(preDrawObserver);
        }
        zzt.zzC();
        ScrollListener scrollListener = new ScrollListener(adOverlay, adOverlay);
        View scrollTarget = scrollListener.viewRef.get();
        ViewTreeObserver scrollObserver = null;
        if (scrollTarget != null) {
            ViewTreeObserver observer = scrollTarget.getViewTreeObserver();
            if (observer != null && observer.isAlive()) {
                scrollObserver = observer;
            }
        }
        if (scrollObserver != null) {
            scrollListener.register(scrollObserver);
        }
        JSONObject json = adResponse.json;
        // The label container is added after the ad view, and a FrameLayout draws later children
        // on top, so the labels appear over the ad.
        RelativeLayout relativeLayout = new RelativeLayout(context);
        JSONObject header = json.optJSONObject("header");
        if (header != null) {
            adOverlay.addLabel(header, relativeLayout, RelativeLayout.ALIGN_PARENT_TOP);
        }
        JSONObject footer = json.optJSONObject("footer");
        if (footer != null) {
            adOverlay.addLabel(footer, relativeLayout, RelativeLayout.ALIGN_PARENT_BOTTOM);
        }
        adOverlay.addView(relativeLayout);
        return adOverlay;
    }

    /**
     * Adds one white-on-black centred label; position is a RelativeLayout rule such as
     * ALIGN_PARENT_TOP. Missing keys fall back to empty text, size 11, padding 0 and height 15.
     */
    public final void addLabel(JSONObject json, RelativeLayout relativeLayout, int position) {
        TextView textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setBackgroundColor(Color.BLACK);
        textView.setGravity(Gravity.CENTER);
        textView.setText(json.optString("text", ""));
        textView.setTextSize((float) json.optDouble("text_size", 11.0d));
        // optDouble is truncated by the int cast before zzf.zzE is applied, so a padding of 4.7 is
        // treated as 4.
        int paddingDp = (int) json.optDouble("padding", 0.0d);
        zzay.zza();
        int paddingPx = zzf.zzE(context, paddingDp);
        textView.setPadding(0, paddingPx, 0, paddingPx);
        int heightDp = (int) json.optDouble("height", 15.0d);
        zzay.zza();
        int heightPx = zzf.zzE(context, heightDp);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, heightPx);
        layoutParams.addRule(position);
        relativeLayout.addView(textView, layoutParams);
    }

    @Override
    public final void onGlobalLayout() {
        // getLocationInWindow fills [x, y]; only y is used, so an overlay at window y=300 sets the
        // ad view's Y to -300.
        int[] location = new int[2];
        getLocationInWindow(location);
        this.adView.setY(-location[1]);
    }

    @Override
    public final void onScrollChanged() {
        // Same repositioning as onGlobalLayout, repeated on every scroll so the ad view stays
        // pinned while the overlay moves.
        int[] location = new int[2];
        getLocationInWindow(location);
        this.adView.setY(-location[1]);
    }
}
