package app.core;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.internal.client.zzay;
import com.google.android.gms.ads.internal.util.client.zzf;
import com.google.android.gms.ads.internal.zzt;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONObject;

public final class AdOverlay extends FrameLayout implements ViewTreeObserver.OnScrollChangedListener, ViewTreeObserver.OnGlobalLayoutListener {
    public View adView;
    public final Context context;

    public AdOverlay(Context context2) {
        super(context2);
        this.context = context2;
    }

    public static AdOverlay create(Context context, View view, AdResponse adResponse) {
        AdOverlay adOverlay = new AdOverlay(context);
        List arrayList = adResponse.sizes;
        if (!arrayList.isEmpty()) {
            Resources resources = context.getResources();
            if (resources != null) {
                DisplayMetrics displayMetrics = resources.getDisplayMetrics();
                if (displayMetrics != null) {
                    LayoutSpec adSize2 = (LayoutSpec) arrayList.get(0);
                    adOverlay.setLayoutParams(new FrameLayout.LayoutParams((int) (adSize2.width * displayMetrics.density), (int) (adSize2.height * displayMetrics.density)));
                }
            }
        }
        adOverlay.adView = view;
        adOverlay.addView(view);
        zzt.zzC();
        PreDrawListener preDrawListener = new PreDrawListener(adOverlay, adOverlay);
        View view2 = (View) ((WeakReference) preDrawListener.viewRef).get();
        ViewTreeObserver viewTreeObserver = null;
        if (view2 != null) {
            ViewTreeObserver viewTreeObserver2 = view2.getViewTreeObserver();
            if (viewTreeObserver2 != null && viewTreeObserver2.isAlive()) {
                viewTreeObserver = viewTreeObserver2;
            }
        }
        if (viewTreeObserver != null) {
            preDrawListener.register(viewTreeObserver);
        }
        zzt.zzC();
        ScrollListener scrollListener = new ScrollListener(adOverlay, adOverlay);
        View view3 = (View) ((WeakReference) scrollListener.viewRef).get();
        ViewTreeObserver scrollObserver = null;
        if (view3 != null) {
            ViewTreeObserver viewTreeObserver3 = view3.getViewTreeObserver();
            if (viewTreeObserver3 != null && viewTreeObserver3.isAlive()) {
                scrollObserver = viewTreeObserver3;
            }
        }
        if (scrollObserver != null) {
            scrollListener.register(scrollObserver);
        }
        JSONObject jSONObject = adResponse.json;
        RelativeLayout relativeLayout = new RelativeLayout(context);
        JSONObject optJSONObject = jSONObject.optJSONObject("header");
        if (optJSONObject != null) {
            adOverlay.addLabel(optJSONObject, relativeLayout, 10);
        }
        JSONObject optJSONObject2 = jSONObject.optJSONObject("footer");
        if (optJSONObject2 != null) {
            adOverlay.addLabel(optJSONObject2, relativeLayout, 12);
        }
        adOverlay.addView(relativeLayout);
        return adOverlay;
    }

    public final void addLabel(JSONObject json, RelativeLayout relativeLayout, int position) {
        Context context = this.context;
        TextView textView = new TextView(context);
        textView.setTextColor(-1);
        textView.setBackgroundColor(-16777216);
        textView.setGravity(17);
        textView.setText(json.optString("text", ""));
        textView.setTextSize((float) json.optDouble("text_size", 11.0d));
        int optDouble = (int) json.optDouble("padding", 0.0d);
        zzay.zza();
        int zzE = zzf.zzE(context, optDouble);
        textView.setPadding(0, zzE, 0, zzE);
        int optDouble2 = (int) json.optDouble("height", 15.0d);
        zzay.zza();
        int zzE2 = zzf.zzE(context, optDouble2);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, zzE2);
        layoutParams.addRule(position);
        relativeLayout.addView(textView, layoutParams);
    }

    @Override
    public final void onGlobalLayout() {
        int[] iArr = new int[2];
        getLocationInWindow(iArr);
        this.adView.setY(-iArr[1]);
    }

    @Override
    public final void onScrollChanged() {
        int[] iArr = new int[2];
        getLocationInWindow(iArr);
        this.adView.setY(-iArr[1]);
    }
}
