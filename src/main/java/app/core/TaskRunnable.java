package app.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.dorletec.template.AdCheck;
import com.dorletec.template.AppConfig;
import com.dorletec.template.NotificationImages;
import com.dorletec.template.PushNotifier;
import com.dorletec.template.PushPayload;
import com.dorletec.template.PushReceiver;
import com.dorletec.template.WebViewActivity;

import java.io.File;
import java.util.List;
import java.util.Set;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

/**
 * One runnable for four jobs, chosen by mode: 0 reads the advertising ID and checks for an
 * emulator, 1 loads push images, 2 reports an NFC write failure, and any other value opens the
 * image viewer overlay. Each mode casts the four Object fields to different types, so the
 * arguments must match the mode.
 */
public final class TaskRunnable implements java.lang.Runnable {
    public final int mode;
    public final Object owner;
    public final Object host;
    public final Object extra;
    public final Object extraTwo;

    /**
     * Push constructor, always mode 1. The activity goes in owner and the payload in host,
     * matching the casts in case 1.
     */
    public TaskRunnable(android.app.Activity activty, PushPayload pushPayload, PushReceiver.Listener listener, PushNotifier.Callback callback) {
        this.mode = 1;
        this.owner = activty;
        this.host = pushPayload;
        this.extra = listener;
        this.extraTwo = callback;
    }

    /**
     * Generic constructor. The caller must pass objects whose types match the casts for the given
     * mode, or run() throws ClassCastException.
     */
    public TaskRunnable(final Object host, final Object owner, final Object extra, final Object extraTwo, final int mode) {
        super();
        this.mode = mode;
        this.host = host;
        this.owner = owner;
        this.extra = extra;
        this.extraTwo = extraTwo;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                final android.content.Context context = (android.content.Context) this.host;
                final Activity activity = (android.app.Activity) this.owner;
                final Intent intent = (android.content.Intent) this.extra;
                final AppConfig appConfig = (AppConfig) this.extraTwo;
                String advertisingID = null;
                // getAdvertisingIdInfo must not be called on the main thread, so this case runs
                // off it. Any failure is logged and leaves advertisingID null.
                try {
                    final Set<String> knownIds = AdCheck.allowedReplyPackages;
                    advertisingID = AdCheck.md5Hex(AdvertisingIdClient.getAdvertisingIdInfo(context).getId());
                } catch (final Throwable ex) {
                    Log.w("AdCheck", "advertising id unavailable: " + ex.getMessage());
                }
                final String fingerprint = Build.FINGERPRINT;
                final boolean isEmulator = StringsKt.contains(fingerprint, "generic", false) || StringsKt.contains(fingerprint, "emulator", false) || StringsKt.contains(Build.MODEL, "Emulator", false) || StringsKt.contains(Build.MODEL, "Android SDK built for", false);
                // The result is posted to the main looper, where the activity and its views can be
                // touched.
                new Handler(Looper.getMainLooper()).post(new AdLoadTask(advertisingID, isEmulator, activity, intent, appConfig));
                break;
            }
            case 1: {
                final Activity activity2 = (android.app.Activity) this.owner;
                final PushPayload pushPayload = (PushPayload) this.host;
                final String iconUrl = pushPayload.iconUrl;
                final PushReceiver.Listener listener = (PushReceiver.Listener) this.extra;
                final PushNotifier.Callback callback = (PushNotifier.Callback) this.extraTwo;
                // The "minimal" style skips both image downloads.
                final boolean minimal = Intrinsics.areEqual(pushPayload.getStyle(), "minimal");
                // Each slot is null when skipped. The icon is fetched only for https URLs.
                final NotificationImages.ImageSet imageSet = new NotificationImages.ImageSet(pushPayload.hasImage() && !minimal ? PushNotifier.loadBitmap(900, activity2, pushPayload.imageUrl) : null, StringsKt.startsWith(iconUrl, "https://", false) && !minimal ? PushNotifier.loadBitmap(256, activity2, iconUrl) : null);
                // Bitmaps load on this thread. Only the display step is posted to the main
                // handler.
                PushNotifier.mainHandler().post(new PushDisplayTask(activity2, listener, pushPayload, imageSet, callback, 0));
                break;
            }
            case 2: {
                final WebViewActivity webViewActivity = (WebViewActivity) this.host;
                final String s = (java.lang.String) this.owner;
                final String s2 = (java.lang.String) this.extra;
                final String s3 = (java.lang.String) this.extraTwo;
                final boolean initialized = WebViewActivity.initialized;
                // Toast length 1 is LENGTH_LONG.
                Toast.makeText(webViewActivity, "\u274c ".concat(MessageKey.NFC_WRITE_FAILED.text(new Object[] { s })), 1).show();
                webViewActivity.onNfcWriteFailed(s2, s3, s);
                break;
            }
            default: {
                final AlertDialog alertDialog = (android.app.AlertDialog) this.host;
                final WebViewActivity activity3 = (WebViewActivity) this.owner;
                final boolean initialized = WebViewActivity.initialized;
                // The dialog is dismissed before the overlay is built.
                alertDialog.dismiss();
                // An image comes alone, as single-element lists whose page label stays empty; a
                // PDF's pages come as lists of bitmaps and their files.
                final List<Bitmap> bitmaps = this.extra instanceof List ? (List<Bitmap>) this.extra : CollectionsKt.listOf((Bitmap) this.extra);
                final List<File> files = this.extraTwo instanceof List ? (List<File>) this.extraTwo : CollectionsKt.listOf((File) this.extraTwo);
                final ViewGroup container = activity3.getOverlayRoot();
                final float density = activity3.getResources().getDisplayMetrics().density;
                // Index, scale and pan live in mutable holders shared by the listeners. A change
                // made by one listener is seen by the others, including save and share.
                final Ref.IntRef pageIndex = new Ref.IntRef();
                pageIndex.element = 0;
                final Ref.FloatRef scale = new Ref.FloatRef();
                scale.element = 1.0f;
                final Ref.FloatRef panX = new Ref.FloatRef();
                final Ref.FloatRef panY = new Ref.FloatRef();
                final LinearLayout linearLayout = new LinearLayout((Context)activity3);
                // -1 is MATCH_PARENT. The bar is 56dp high, so at density 3.0 it is 168px.
                final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, (int)((float)(56 * density)));
                // 48 is Gravity.TOP, orientation 0 is HORIZONTAL, and gravity 16 is
                // CENTER_VERTICAL.
                layoutParams.gravity = 48;
                linearLayout.setLayoutParams((android.view.ViewGroup.LayoutParams)layoutParams);
                linearLayout.setOrientation(0);
                linearLayout.setGravity(16);
                // Black at alpha 0x99 (153 of 255, about 60%).
                linearLayout.setBackgroundColor(Color.parseColor("#99000000"));
                // dp are converted to px and truncated. At density 2.625, 16dp gives 42px and 8dp
                // gives 21px.
                final int largePadding = (int)(16.0f * density);
                linearLayout.setPadding(largePadding, 0, largePadding, 0);
                final TextView textView = new TextView((Context)activity3, (AttributeSet)null, 0);
                textView.setText((CharSequence)"\u2715");
                textView.setTextSize(24.0f);
                // -1 is opaque white.
                textView.setTextColor(-1);
                final int smallPadding = (int)(8.0f * density);
                textView.setPadding(smallPadding, smallPadding, largePadding, smallPadding);
                textView.setOnClickListener(new OverlayCloseListener(1, activity3, container));
                linearLayout.addView((View)textView);
                final TextView pageLabel = new TextView((Context)activity3, (AttributeSet)null, 0);
                // Width 0 with weight 1 lets the label fill the space between the close button and
                // the action buttons.
                pageLabel.setLayoutParams((android.view.ViewGroup.LayoutParams)new LinearLayout.LayoutParams(0, -2, 1.0f));
                // The label is 1-based, for example "1 / 3", and is shown only when there is more
                // than one image.
                pageLabel.setText((CharSequence)((bitmaps.size() > 1) ? (pageIndex.element + 1 + " / " + bitmaps.size()) : ""));
                pageLabel.setTextSize(16.0f);
                pageLabel.setTextColor(-1);
                // 17 is Gravity.CENTER.
                pageLabel.setGravity(17);
                linearLayout.addView((View)pageLabel);
                final TextView textView2 = new TextView((Context)activity3, (AttributeSet)null, 0);
                textView2.setText((CharSequence)MessageKey.SAVE.text());
                textView2.setTextSize(14.0f);
                textView2.setTextColor(Color.parseColor("#2196F3"));
                textView2.setPadding(largePadding, smallPadding, smallPadding, smallPadding);
                textView2.setOnClickListener(new SaveImageListener(activity3, files, pageIndex));
                linearLayout.addView((View)textView2);
                final TextView textView3 = new TextView((Context)activity3, (AttributeSet)null, 0);
                textView3.setText((CharSequence)MessageKey.SHARE.text());
                textView3.setTextSize(14.0f);
                textView3.setTextColor(Color.parseColor("#2196F3"));
                textView3.setPadding(smallPadding, smallPadding, smallPadding, smallPadding);
                textView3.setOnClickListener(new ShareImageListener(activity3, files, pageIndex));
                linearLayout.addView((View)textView3);
                final ImageView imageView = new ImageView((Context)activity3);
                imageView.setLayoutParams((android.view.ViewGroup.LayoutParams)new FrameLayout.LayoutParams(-1, -1));
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // -16777216 is 0xFF000000, opaque black.
                imageView.setBackgroundColor(-16777216);
                imageView.setImageBitmap((Bitmap)bitmaps.get(pageIndex.element));
                final ScaleGestureDetector scaleGestureDetector = new ScaleGestureDetector((Context)activity3, (ScaleGestureDetector.OnScaleGestureListener)new ImageScaleListener(scale, imageView));
                final GestureDetector gestureDetector = new GestureDetector((Context)activity3, (GestureDetector.OnGestureListener)new ImageGestureListener(scale, panX, panY, imageView, bitmaps, pageIndex, pageLabel));
                // Touches go to ImageTouchListener, which holds both the scale detector and the
                // gesture detector.
                imageView.setOnTouchListener(new ImageTouchListener(scaleGestureDetector, gestureDetector));
                container.addView((View)imageView);
                // The bar goes over the image, which fills the screen, so its label and buttons show and take taps.
                container.addView((View)linearLayout);
                break;
            }
        }
    }
}
