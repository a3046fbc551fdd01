/*
 * Runs one of four jobs chosen by mode, reading its inputs from four untyped fields that each
 * branch casts to the types it needs. Mode 0 hashes the advertising ID, checks for an emulator and
 * posts an ad load to the main thread. Mode 1 downloads notification images and posts their
 * display. Mode 2 reports a failed NFC write. Any other mode builds a full-screen image viewer
 * with a top bar over the activity. Modes 0 and 1 finish on the main thread through a handler,
 * while modes 2 and the viewer show toasts and touch views directly, so those must already run on
 * the main thread.
 */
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
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.ScaleGestureDetector;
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

public final class TaskRunnable implements Runnable {
    /**
     * Selects the branch of run: 0, 1 and 2 each have a case, and every other value, such as 3,
     * opens the image viewer.
     */
    public final int mode;
    /**
     * The four slots hold different types per mode, so a mismatched argument throws
     * ClassCastException only when run executes, not when the task is built.
     */
    public final Object owner;
    public final Object host;
    public final Object extra;
    public final Object extraTwo;

    /**
     * Push form: fixes mode 1 and stores the payload in host and the activity in owner, matching
     * the casts in case 1.
     */
    public TaskRunnable(Activity activity, PushPayload pushPayload, PushReceiver.Listener listener, PushNotifier.Callback callback) {
        this.mode = 1;
        this.owner = activity;
        this.host = pushPayload;
        this.extra = listener;
        this.extraTwo = callback;
    }

    /**
     * General form: host comes before owner here, the reverse of the field order, and mode comes
     * last.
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
                final Context context = (Context) this.host;
                final Activity activity = (Activity) this.owner;
                final Intent intent = (Intent) this.extra;
                final AppConfig appConfig = (AppConfig) this.extraTwo;
                // Stays null if the lookup fails, and the ad load is still posted without an ID.
                String advertisingID = null;
                try {
                    final Set<String> knownIds = AdCheck.allowedReplyPackages;
                    // getAdvertisingIdInfo blocks and throws on the main thread or without Play
                    // services, so any Throwable is caught and only logged.
                    advertisingID = AdCheck.md5Hex(AdvertisingIdClient.getAdvertisingIdInfo(context).getId());
                } catch (final Throwable ex) {
                    Log.w("AdCheck", "advertising id unavailable: " + ex.getMessage());
                }
                final String fingerprint = Build.FINGERPRINT;
                // Every check is case-sensitive, and one hit among the fingerprint words and model
                // strings marks the device as an emulator.
                final boolean isEmulator = StringsKt.contains(fingerprint, "generic", false) || StringsKt.contains(fingerprint, "emulator", false) || StringsKt.contains(Build.MODEL, "Emulator", false) || StringsKt.contains(Build.MODEL, "Android SDK built for", false);
                // The hashed ID and emulator flag are handed to AdLoadTask on the main looper.
                new Handler(Looper.getMainLooper()).post(new AdLoadTask(advertisingID, isEmulator, activity, intent, appConfig));
                break;
            }
            case 1: {
                final Activity activity = (Activity) this.owner;
                final PushPayload pushPayload = (PushPayload) this.host;
                final String iconUrl = pushPayload.iconUrl;
                final PushReceiver.Listener listener = (PushReceiver.Listener) this.extra;
                final PushNotifier.Callback callback = (PushNotifier.Callback) this.extraTwo;
                // A "minimal" style skips both downloads, so the image set gets two nulls.
                final boolean minimal = Intrinsics.areEqual(pushPayload.getStyle(), "minimal");
                final NotificationImages.ImageSet imageSet = new NotificationImages.ImageSet(pushPayload.hasImage() && !minimal ? PushNotifier.loadBitmap(900, activity, pushPayload.imageUrl) : null, StringsKt.startsWith(iconUrl, "https://", false) && !minimal ? PushNotifier.loadBitmap(256, activity, iconUrl) : null);
                // The downloads finish before this post, so the display task receives loaded
                // bitmaps or nulls.
                PushNotifier.mainHandler().post(new PushDisplayTask(activity, listener, pushPayload, imageSet, callback, 0));
                break;
            }
            case 2: {
                final WebViewActivity webViewActivity = (WebViewActivity) this.host;
                // Here host is the activity and owner the message, as passed to the general
                // constructor.
                final String message = (String) this.owner;
                final String callbackId = (String) this.extra;
                final String code = (String) this.extraTwo;
                final boolean initialized = WebViewActivity.initialized;
                // The failure text is built by inserting the message into the NFC_WRITE_FAILED
                // text and is shown as a long toast.
                Toast.makeText(webViewActivity, "\u274c ".concat(MessageKey.NFC_WRITE_FAILED.text(new Object[] { message })), Toast.LENGTH_LONG).show();
                // After the toast, the activity gets the callback id, the error code and the
                // message.
                webViewActivity.onNfcWriteFailed(callbackId, code, message);
                break;
            }
            default: {
                final AlertDialog alertDialog = (AlertDialog) this.host;
                final WebViewActivity activity = (WebViewActivity) this.owner;
                final boolean initialized = WebViewActivity.initialized;
                alertDialog.dismiss();
                // An image comes alone, as single-element lists whose page label stays empty; a
                // PDF's pages come as lists of bitmaps and their files.
                final List<Bitmap> bitmaps = this.extra instanceof List ? (List<Bitmap>) this.extra : CollectionsKt.listOf((Bitmap) this.extra);
                final List<File> files = this.extraTwo instanceof List ? (List<File>) this.extraTwo : CollectionsKt.listOf((File) this.extraTwo);
                // The image, the bar and the close listener all use this overlay root.
                final ViewGroup container = activity.getOverlayRoot();
                final float density = activity.getResources().getDisplayMetrics().density;
                // These holders are shared by reference with the listeners below, so a page, zoom
                // or pan change made by one is seen by the others; the page starts at index 0,
                // scale at 1.0 and both pans at 0.
                final Ref.IntRef pageIndex = new Ref.IntRef();
                pageIndex.element = 0;
                final Ref.FloatRef scale = new Ref.FloatRef();
                scale.element = 1.0f;
                final Ref.FloatRef panX = new Ref.FloatRef();
                final Ref.FloatRef panY = new Ref.FloatRef();
                final LinearLayout bar = new LinearLayout(activity);
                // The bar is 56dp high, so at density 3.0 it is 168px.
                final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)(56 * density));
                layoutParams.gravity = Gravity.TOP;
                bar.setLayoutParams(layoutParams);
                bar.setOrientation(LinearLayout.HORIZONTAL);
                bar.setGravity(Gravity.CENTER_VERTICAL);
                bar.setBackgroundColor(Color.parseColor("#99000000"));
                // The cast truncates, so 16dp at density 2.0 gives 32px of side padding.
                final int largePadding = (int)(16.0f * density);
                bar.setPadding(largePadding, 0, largePadding, 0);
                final TextView closeButton = new TextView(activity, null, 0);
                closeButton.setText("\u2715");
                closeButton.setTextSize(24.0f);
                closeButton.setTextColor(Color.WHITE);
                // 8dp, truncated by the cast: at density 1.33, 10.64 becomes 10px.
                final int smallPadding = (int)(8.0f * density);
                closeButton.setPadding(smallPadding, smallPadding, largePadding, smallPadding);
                closeButton.setOnClickListener(new OverlayCloseListener(1, activity, container));
                bar.addView(closeButton);
                final TextView pageLabel = new TextView(activity, null, 0);
                // Zero width with weight 1 lets the label fill the space between the close button
                // and the two text buttons, which centres the page count.
                pageLabel.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
                // For three pages this starts as "1 / 3", and a single image shows no count.
                pageLabel.setText((bitmaps.size() > 1) ? (pageIndex.element + 1 + " / " + bitmaps.size()) : "");
                pageLabel.setTextSize(16.0f);
                pageLabel.setTextColor(Color.WHITE);
                pageLabel.setGravity(Gravity.CENTER);
                bar.addView(pageLabel);
                final TextView saveButton = new TextView(activity, null, 0);
                saveButton.setText(MessageKey.SAVE.text());
                saveButton.setTextSize(14.0f);
                saveButton.setTextColor(Color.parseColor("#2196F3"));
                saveButton.setPadding(largePadding, smallPadding, smallPadding, smallPadding);
                // Save and share get the shared pageIndex rather than its current value, so they
                // act on the file at the same index as the page on screen.
                saveButton.setOnClickListener(new SaveImageListener(activity, files, pageIndex));
                bar.addView(saveButton);
                final TextView shareButton = new TextView(activity, null, 0);
                shareButton.setText(MessageKey.SHARE.text());
                shareButton.setTextSize(14.0f);
                shareButton.setTextColor(Color.parseColor("#2196F3"));
                shareButton.setPadding(smallPadding, smallPadding, smallPadding, smallPadding);
                shareButton.setOnClickListener(new ShareImageListener(activity, files, pageIndex));
                bar.addView(shareButton);
                final ImageView imageView = new ImageView(activity);
                imageView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setBackgroundColor(Color.BLACK);
                // bitmaps must hold at least one entry, or get throws IndexOutOfBoundsException.
                imageView.setImageBitmap(bitmaps.get(pageIndex.element));
                final ScaleGestureDetector scaleGestureDetector = new ScaleGestureDetector(activity, new ImageScaleListener(scale, imageView));
                final GestureDetector gestureDetector = new GestureDetector(activity, new ImageGestureListener(scale, panX, panY, imageView, bitmaps, pageIndex, pageLabel));
                // One touch listener feeds every touch to both the pinch detector and the gesture
                // detector.
                imageView.setOnTouchListener(new ImageTouchListener(scaleGestureDetector, gestureDetector));
                container.addView(imageView);
                // The bar goes over the image, which fills the screen, so its label and buttons show and take taps.
                container.addView(bar);
                break;
            }
        }
    }
}
