/*
 * Renders a card stored as JSON in shared preferences into a home-screen widget. The lifecycle
 * callbacks and updateAllWidgets load the card once and pass it to buildForWidget for each widget
 * id. buildForWidget chooses the sizes to render, and renderPreview decides whether a font bitmap
 * is needed. buildViews fills either the rich layout (rows, progress bar, buttons) or the plain
 * layout (title, value, caption, up to twelve lines), taking text scale and line counts from
 * WidgetTextLayout.fitLayout. State is shared through the "card" preference key, the images map
 * passed between the sizes of one widget, and FontLoader's typeface cache, which is locked on
 * FontLoader.instance.
 */
package com.dorletec.template.plugins

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.SizeF
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.RemoteViews

import com.dorletec.template.R

import app.core.FontLoader
import app.core.CardWidgetHelper
import core.ProgressTintHelper
import core.ProgressTrackTintHelper
import core.WidgetRefreshScheduler
import core.WidgetTextLayout

import org.json.JSONObject

import kotlin.math.sqrt

/**
 * Home-screen widget that renders the stored card. On Android 12+ one layout is
 * built for each size the host reports; older hosts get a single layout.
 */
class AppwrightWidgetProvider : AppWidgetProvider() {

    /**
     * Loads the card once and reuses it for every id in the batch, so all widgets in one update
     * show the same card even if it is saved again during the loop.
     */
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        val card = loadCard(context)
        for (id in appWidgetIds) {
            appWidgetManager.updateAppWidget(id, buildForWidget(context, appWidgetManager, id, card))
        }
    }

    // Re-render on resize so the widget matches its new size.
    override fun onAppWidgetOptionsChanged(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int,
        newOptions: Bundle,
    ) {
        // Reloads the card and rebuilds only this widget; buildForWidget reads the new size from
        // the manager's stored options, not from newOptions.
        val card = loadCard(context)
        appWidgetManager.updateAppWidget(appWidgetId, buildForWidget(context, appWidgetManager, appWidgetId, card))
    }

    /**
     * Called when the first instance of this provider is placed; nothing is scheduled when no card
     * is stored, when the stored text isn't valid JSON, or when its refreshUrl is blank.
     */
    override fun onEnabled(context: Context) {
        // Schedule a refresh if the stored card asks for one.
        loadCard(context)?.takeIf { it.optString("refreshUrl").isNotBlank() }?.let {
            WidgetRefreshScheduler.scheduleRefresh(context, it)
        }
    }

    /**
     * Called when the last instance is removed; cancelRefresh is called unconditionally, whether
     * or not a refresh was scheduled.
     */
    override fun onDisabled(context: Context) = WidgetRefreshScheduler.cancelRefresh(context)

    companion object {
        // Line views of the plain layout in display order; index i shows the i-th non-blank line,
        // so at most twelve lines appear however many the card lists.
        internal val widgetLineIds = intArrayOf(
            R.id.appwright_widget_line1,
            R.id.appwright_widget_line2,
            R.id.appwright_widget_line3,
            R.id.appwright_widget_line4,
            R.id.appwright_widget_line5,
            R.id.appwright_widget_line6,
            R.id.appwright_widget_line7,
            R.id.appwright_widget_line8,
            R.id.appwright_widget_line9,
            R.id.appwright_widget_line10,
            R.id.appwright_widget_line11,
            R.id.appwright_widget_line12,
        )

        // Returns null both when nothing is stored under "card" and when the stored text fails to
        // parse, so a corrupt card renders the same way as no card.
        fun loadCard(context: Context): JSONObject? {
            val prefs = context.getSharedPreferences("appwright_widget", Context.MODE_PRIVATE)
            val raw = prefs.getString("card", null) ?: return null
            return runCatching { JSONObject(raw) }.getOrNull()
        }

        // Passing null removes the key, so the next loadCard returns null; apply() updates the
        // in-memory value at once and writes to disk later. No widget is redrawn here, so
        // updateAllWidgets must follow for the change to show.
        fun saveCard(context: Context, card: JSONObject?) {
            context.getSharedPreferences("appwright_widget", Context.MODE_PRIVATE)
                .edit().also { if (card == null) it.remove("card") else it.putString("card", card.toString()) }
                .apply()
        }

        // Ids of every placed instance of this provider; the array is empty when none is placed.
        fun getWidgetIds(context: Context): IntArray {
            return AppWidgetManager.getInstance(context)
                .getAppWidgetIds(ComponentName(context, AppwrightWidgetProvider::class.java))
        }

        // Returns how many widgets were redrawn; returns 0 without reading the card when none is
        // placed.
        fun updateAllWidgets(context: Context): Int {
            val ids = getWidgetIds(context)
            if (ids.isEmpty()) return 0
            val mgr = AppWidgetManager.getInstance(context)
            val card = loadCard(context)
            for (id in ids) mgr.updateAppWidget(id, buildForWidget(context, mgr, id, card))
            return ids.size
        }

        /**
         * Build the widget's [RemoteViews] for its live size.
         *
         * On Android 12+ one rendering is built for each size the host reports
         * (at most eight), so the host can pick the one matching the widget's
         * span. Otherwise a single rendering is built at the reported min width
         * and max height, or at the default size when none is reported.
         */
        fun buildForWidget(context: Context, mgr: AppWidgetManager, appWidgetId: Int, card: JSONObject?): RemoteViews {
            // A failure here leaves options null, which skips the per-size branch and renders at
            // the default size.
            val options = runCatching { mgr.getAppWidgetOptions(appWidgetId) }.getOrNull()
            // Images loaded once and shared by every size rendered for this widget.
            val images = HashMap<String, Bitmap?>()

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                @Suppress("DEPRECATION")
                val sizes = options?.getParcelableArrayList<SizeF>(AppWidgetManager.OPTION_APPWIDGET_SIZES)
                // distinct() drops repeated sizes, which would collapse onto one map key anyway; a
                // missing or empty list falls through to the single-size path below.
                sizes?.distinct()?.take(8)?.takeIf { it.isNotEmpty() }?.let { sizeList ->
                    val mapping = LinkedHashMap<SizeF, RemoteViews>()
                    for (size in sizeList) {
                        // sizeList.size is passed as slots so each font bitmap gets its share of
                        // the screen-pixel budget; for example, four sizes each get a quarter.
                        mapping[size] = renderPreview(
                            context, card, size.width, size.height, images, sizeList.size,
                        )
                    }
                    return RemoteViews(mapping)
                }
            }

            // If either dimension is missing or zero, the width and height are passed as null and
            // renderPreview looks up its own default size.
            val minW = options?.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, 0) ?: 0
            val maxH = options?.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT, 0) ?: 0
            return if (minW > 0 && maxH > 0) {
                renderPreview(context, card, minW.toFloat(), maxH.toFloat(), images, 1)
            } else {
                renderPreview(context, card, null, null, images, 1)
            }
        }

        /**
         * Render the card into a [RemoteViews] sized to [width] x [height].
         *
         * RemoteViews can't use a custom typeface, so when the card names a font
         * the layout is inflated, drawn with that font into a bitmap and shown
         * over a transparent copy of the same layout. The bitmap is shrunk so
         * that all [slots] renderings together stay within the screen's pixel
         * count. Without a font the plain layout is returned.
         */
        fun renderPreview(
            context: Context,
            card: JSONObject?,
            width: Float?,
            height: Float?,
            images: HashMap<String, Bitmap?>,
            slots: Int,
        ): RemoteViews {
            // Lock on FontLoader.instance (as downloadFont does) so concurrent renders don't race on the shared typeface cache.
            // Loading a new typeface clears the cache first, so this path only ever leaves the
            // newest one there.
            val typeface: Typeface? = synchronized(FontLoader.instance) {
                // A card that names no font yields null, and the plain layout is returned below.
                val key = FontLoader.fontFileName(card) ?: return@synchronized null
                val file = FontLoader.fontCacheFile(context, key)
                if (!file.isFile) return@synchronized null
                // Including the modification time in the key means a rewritten font file produces
                // a new key, so a typeface built from the old bytes is not reused.
                val cacheKey = file.path + ":" + file.lastModified()
                // On a cache miss the typeface is created from the file; if creation returns null,
                // nothing is cached and the plain layout is used.
                FontLoader.typefaceCache[cacheKey] ?: FontLoader.createTypeface(file)?.also {
                    FontLoader.typefaceCache.clear()
                    FontLoader.typefaceCache[cacheKey] = it
                }
            }
            // Reached when no font is named, when the font file is not on disk, or when no
            // typeface could be created.
            if (typeface == null) {
                return buildViews(context, card, width, height, images, preview = false)
            }
            // Without a reported size, the provider's declared minimum size is used.
            // AppWidgetProviderInfo gives it in pixels, so dividing by density yields dp: 440 px
            // at density 2.75 becomes 160 dp. When no usable minimum is declared, 180 x 110 dp is
            // assumed.
            val (w, h) = if (width == null || height == null) {
                val info = AppWidgetManager.getInstance(context).installedProviders
                    .firstOrNull { it.provider == ComponentName(context, AppwrightWidgetProvider::class.java) }
                val density = context.resources.displayMetrics.density
                if (info != null && info.minWidth > 0 && info.minHeight > 0) {
                    info.minWidth.toFloat() / density to info.minHeight.toFloat() / density
                } else {
                    180f to 110f
                }
            } else {
                width to height
            }

            // The rich and plain layouts use different ids for the overlay image, so this test
            // must match the isRichCard check that buildViews makes.
            val isRich = card != null && WidgetRefreshScheduler.isRichCard(card)
            val fontImage = if (isRich) R.id.amw_font_image else R.id.appwright_widget_font_image
            val metrics = context.resources.displayMetrics
            // Converts dp to whole pixels, at least 1; for example, 250 dp at density 2.75 rounds
            // to 688 px.
            val widthPx = Math.round(w * metrics.density).coerceAtLeast(1)
            val heightPx = Math.round(h * metrics.density).coerceAtLeast(1)

            // Inflates a real view tree from the non-preview layout, so the screenshot carries the
            // real colours and images while the layout returned below stays transparent.
            val screenshot = buildViews(context, card, w, h, images, preview = false)
                .apply(context, FrameLayout(context))
            FontLoader.applyTypeface(screenshot, typeface)
            // The exact measure specs force the tree to the widget's pixel size; without measure
            // and layout, the draw below would have no geometry to draw.
            screenshot.measure(
                View.MeasureSpec.makeMeasureSpec(widthPx, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(heightPx, View.MeasureSpec.EXACTLY),
            )
            screenshot.layout(0, 0, widthPx, heightPx)

            // Share the screen's pixel count across all rendered sizes.
            val screenArea = metrics.widthPixels.toDouble() * metrics.heightPixels
            val fair = screenArea / slots.coerceAtLeast(1)
            // stretch can shrink the bitmap but never enlarge it. For example, a 1080 x 2400
            // screen with 8 slots gives 324,000 px each. A 1100 x 1100 px widget (1,210,000 px)
            // gets sqrt(0.268) ≈ 0.517, so the bitmap is 569 x 569. A widget smaller than its
            // share keeps stretch 1.0.
            val stretch = minOf(1.0, sqrt(fair / (widthPx.toDouble() * heightPx)))
            val outW = (widthPx * stretch).toInt().coerceAtLeast(1)
            val outH = (heightPx * stretch).toInt().coerceAtLeast(1)
            val bitmap = Bitmap.createBitmap(outW, outH, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            // Scaling the canvas by the output-to-layout ratio draws the full-size layout into the
            // smaller bitmap; the view itself stays laid out at widthPx x heightPx.
            canvas.scale(bitmap.width.toFloat() / widthPx, bitmap.height.toFloat() / heightPx)
            screenshot.draw(canvas)

            // The preview layout keeps the same structure, text and click intents but paints
            // everything transparent, so the bitmap in the overlay image supplies the visible
            // pixels.
            return buildViews(context, card, w, h, images, preview = true).apply {
                setImageViewBitmap(fontImage, bitmap)
                setViewVisibility(fontImage, View.VISIBLE)
            }
        }

        /**
         * Build the widget layout for [card]. With [preview] set, colours are
         * transparent so a font bitmap can be shown on top.
         */
        fun buildViews(
            context: Context,
            card: JSONObject?,
            width: Float?,
            height: Float?,
            images: HashMap<String, Bitmap?>,
            preview: Boolean,
        ): RemoteViews {
            // Fallback colours, used when the card's bg or accent is missing or parseColor returns
            // null.
            val defaultBg = 0xFF15161A.toInt()
            val defaultAccent = 0xFF22D3EE.toInt()
            // The route used by every click target that has no route of its own.
            var route = "/"

            // Rich cards use a different layout, and this branch returns from inside, so the
            // plain-layout code below runs only for a null or non-rich card.
            if (card != null && WidgetRefreshScheduler.isRichCard(card)) {
                val rows = CardWidgetHelper.rowViewIds
                val views = RemoteViews(context.packageName, R.layout.appwright_widget_rich)
                // The app's label is used when the card has no title.
                val defaultTitle = context.applicationInfo.loadLabel(context.packageManager).toString()

                val bg = WidgetTextLayout.parseColor(card.optString("bg")) ?: defaultBg
                val ink = WidgetTextLayout.parseColor(card.optString("ink")) ?: Color.WHITE
                val accent = WidgetTextLayout.parseColor(card.optString("accent")) ?: defaultAccent
                val layoutName = card.optString("layout", "card")
                val cardRoute = card.optString("route", "/")
                // A blank route in the card keeps "/".
                if (cardRoute.isNotBlank()) route = cardRoute

                // In preview mode the background is transparent as well, because the screenshot
                // already includes it.
                views.setInt(R.id.amw_root, "setBackgroundColor", if (preview) Color.TRANSPARENT else bg)
                // Hidden here in every case; renderPreview makes it visible after setting the
                // bitmap.
                views.setViewVisibility(R.id.amw_font_image, View.GONE)
                // Skipped in preview mode because the screenshot, built with preview false,
                // already has the background image drawn in.
                val bgImage = if (preview) null else CardWidgetHelper.loadBitmap(images, context, card.optString("bgImage", ""))
                if (bgImage != null) {
                    views.setImageViewBitmap(R.id.amw_bg_image, bgImage)
                    views.setViewVisibility(R.id.amw_bg_image, View.VISIBLE)
                } else {
                    views.setViewVisibility(R.id.amw_bg_image, View.GONE)
                }

                // optString without a default returns "" for a missing key, so ifBlank substitutes
                // the app label for both a missing and a blank title.
                val title = card.optString("title").ifBlank { defaultTitle }
                views.setTextViewText(R.id.amw_title, WidgetTextLayout.resolveText(card, title))
                views.setTextColor(R.id.amw_title, if (preview) Color.TRANSPARENT else ink)

                val subtitle = card.optString("subtitle", "")
                views.setTextViewText(R.id.amw_subtitle, WidgetTextLayout.resolveText(card, subtitle))
                views.setTextColor(R.id.amw_subtitle, if (preview) Color.TRANSPARENT else CardWidgetHelper.withAlpha(ink))
                // A blank text hides its view, so the layout collapses instead of leaving empty
                // space; the same rule applies to value and caption below.
                views.setViewVisibility(R.id.amw_subtitle, if (subtitle.isBlank()) View.GONE else View.VISIBLE)

                val value = card.optString("value", "")
                views.setTextViewText(R.id.amw_value, WidgetTextLayout.resolveText(card, value))
                views.setTextColor(R.id.amw_value, if (preview) Color.TRANSPARENT else accent)
                views.setViewVisibility(R.id.amw_value, if (value.isBlank()) View.GONE else View.VISIBLE)

                val caption = card.optString("caption", "")
                views.setTextViewText(R.id.amw_caption, WidgetTextLayout.resolveText(card, caption))
                views.setTextColor(R.id.amw_caption, if (preview) Color.TRANSPARENT else CardWidgetHelper.withAlpha(ink))
                views.setViewVisibility(R.id.amw_caption, if (caption.isBlank()) View.GONE else View.VISIBLE)

                val progress = card.optJSONObject("progress")
                if (progress != null) {
                    // Progress is mapped onto a 0–1000 bar. A value of 30 with max 60 gives 500,
                    // and 150 with max 100 is clamped to 1000. A max of zero or below falls back
                    // to 100 so it is never a divisor.
                    val max = progress.optDouble("max", 100.0).takeIf { it > 0.0 } ?: 100.0
                    val filled = (1000 * (progress.optDouble("value", 0.0) / max)).toInt().coerceIn(0, 1000)
                    views.setProgressBar(R.id.amw_progress, 1000, filled, false)
                    // The tint setters are called only on Android 12+; on older hosts the bar
                    // keeps the tint from its layout.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        ProgressTintHelper.setProgressTint(views, ColorStateList.valueOf(accent))
                        ProgressTrackTintHelper.setTrackTint(views, ColorStateList.valueOf(CardWidgetHelper.withAlpha(ink)))
                    }
                    // INVISIBLE rather than GONE in preview keeps the bar's space, so the
                    // transparent layout has the same geometry as the screenshot.
                    views.setViewVisibility(R.id.amw_progress, if (preview) View.INVISIBLE else View.VISIBLE)
                    val progressLabel = progress.optString("label", "")
                    views.setTextViewText(R.id.amw_progress_label, WidgetTextLayout.resolveText(card, progressLabel))
                    views.setTextColor(R.id.amw_progress_label, if (preview) Color.TRANSPARENT else CardWidgetHelper.withAlpha(ink))
                    views.setViewVisibility(R.id.amw_progress_label, if (progressLabel.isBlank()) View.GONE else View.VISIBLE)
                } else {
                    views.setViewVisibility(R.id.amw_progress, View.GONE)
                    views.setViewVisibility(R.id.amw_progress_label, View.GONE)
                }

                val items = card.optJSONArray("items")
                val lines = card.optJSONArray("lines")
                val lineItems = ArrayList<WidgetTextLayout.LineItem>()
                val itemTextIds = ArrayList<Int>()
                // naturalWidth is the widest measured text and is passed to fitLayout. Title and
                // value are measured at 14.3 and 30.800000000000004, which equal 1.1 times the 13
                // and 28 sp sizes set below.
                var naturalWidth = WidgetTextLayout.measureText(card.optString("title").ifBlank { defaultTitle }, 14.3)
                for (textWidth in doubleArrayOf(
                    WidgetTextLayout.measureText(value, 30.800000000000004),
                    WidgetTextLayout.measureText(caption, 11.0),
                    WidgetTextLayout.measureText(subtitle, 11.0),
                )) {
                    naturalWidth = maxOf(naturalWidth, textWidth)
                }

                // Each row holds: container, image, text, secondary text.
                for (i in rows.indices) {
                    val row = rows[i]
                    // When items is present it is used on its own and lines is ignored. A lines
                    // entry may be an object or a plain value; a plain value is wrapped as
                    // {"text": ...}.
                    val item: JSONObject? = when {
                        items != null -> items.optJSONObject(i)
                        lines != null && i < lines.length() ->
                            lines.optJSONObject(i) ?: JSONObject().put("text", lines.optString(i, ""))
                        else -> null
                    }
                    // A row with blank or missing text is hidden entirely, even if it has
                    // secondary text or an image.
                    val text = item?.optString("text", "") ?: ""
                    if (item != null && text.isNotBlank()) {
                        views.setViewVisibility(row[0], View.VISIBLE)
                        views.setTextViewText(row[2], WidgetTextLayout.resolveText(card, CardWidgetHelper.buildStyledText(item, preview)))
                        val itemColor = WidgetTextLayout.parseColor(item.optString("color", "")) ?: ink
                        views.setTextColor(row[2], if (preview) Color.TRANSPARENT else itemColor)
                        val secondary = item.optString("secondary", "")
                        views.setTextViewText(row[3], WidgetTextLayout.resolveText(card, secondary))
                        views.setTextColor(row[3], if (preview) Color.TRANSPARENT else CardWidgetHelper.withAlpha(ink))
                        views.setViewVisibility(row[3], if (secondary.isBlank()) View.GONE else View.VISIBLE)

                        // An item image adds a fixed 36 to the measured width; for example, bold
                        // text measuring 100 at 13 sp counts as 100 × 1.1 + 36 = 146.
                        val imageWidth = if (item.optString("image", "").isBlank()) 0.0 else 36.0
                        lineItems.add(
                            WidgetTextLayout.LineItem(
                                weightedWidth = WidgetTextLayout.measureText(CardWidgetHelper.buildStyledText(item, false), 13.0) *
                                    (if (item.optBoolean("bold")) 1.1 else 1.0) + imageWidth,
                                maxLines = WidgetTextLayout.resolveMaxLines(card, item),
                                bold = (WidgetTextLayout.readBold(item) ?: WidgetTextLayout.readBold(card)) == true,
                                extraHeight = if (secondary.isBlank()) 0.0 else WidgetTextLayout.secondaryLineHeight(11.0),
                            )
                        )
                        // itemTextIds grows in step with lineItems, so index k of layout.multiline
                        // refers to both; the button entry added later comes after every item and
                        // does not shift them.
                        itemTextIds.add(row[2])
                        naturalWidth = maxOf(naturalWidth, WidgetTextLayout.measureText(secondary, 11.0) + imageWidth)

                        val image = CardWidgetHelper.loadBitmap(images, context, item.optString("image", ""))
                        // In preview the image view is INVISIBLE, so the row keeps its size while
                        // the screenshot shows the image.
                        if (image != null && preview) {
                            views.setViewVisibility(row[1], View.INVISIBLE)
                        } else if (image != null) {
                            views.setImageViewBitmap(row[1], image)
                            views.setViewVisibility(row[1], View.VISIBLE)
                        } else {
                            views.setViewVisibility(row[1], View.GONE)
                        }

                        // An item without its own route uses the card route.
                        val itemRoute = item.optString("route", "").ifBlank { null } ?: route
                        // The first argument is i + 1 for rows, i + 10 for buttons, i + 20 for
                        // plain-layout lines and 0 for the root. When createLaunchIntent returns
                        // null, the view gets no click intent.
                        CardWidgetHelper.createLaunchIntent(i + 1, context, itemRoute)
                            ?.let { views.setOnClickPendingIntent(row[0], it) }
                    } else {
                        views.setViewVisibility(row[0], View.GONE)
                    }
                }

                // Runs after the row loop has hidden row 0 and re-shows it with a placeholder,
                // only for the "list" layout when neither array has entries.
                if (layoutName == "list" && (items == null || items.length() == 0) &&
                    (lines == null || lines.length() == 0)
                ) {
                    views.setViewVisibility(rows[0][0], View.VISIBLE)
                    views.setTextViewText(rows[0][2], "Nothing to show yet")
                    views.setTextColor(rows[0][2], if (preview) Color.TRANSPARENT else ink)
                }

                val buttons = card.optJSONArray("buttons")
                val buttonIds = CardWidgetHelper.buttonIds
                var hasButtons = false
                // At most buttonIds.size buttons are shown; a button with a blank label, or an
                // entry that isn't an object, is hidden.
                for (i in buttonIds.indices) {
                    val buttonId = buttonIds[i]
                    val button = buttons?.optJSONObject(i)
                    val label = button?.optString("label", "") ?: ""
                    if (label.isBlank()) {
                        views.setViewVisibility(buttonId, View.GONE)
                    } else {
                        views.setViewVisibility(buttonId, View.VISIBLE)
                        views.setTextViewText(buttonId, WidgetTextLayout.resolveLabel(card, label))
                        // Button colours are inverted: the card's background colour for the text
                        // and the accent for the fill.
                        views.setTextColor(buttonId, if (preview) Color.TRANSPARENT else bg)
                        views.setInt(buttonId, "setBackgroundColor", if (preview) Color.TRANSPARENT else accent)
                        val buttonRoute = button?.optString("route", "")?.ifBlank { null } ?: route
                        CardWidgetHelper.createLaunchIntent(i + 10, context, buttonRoute)
                            ?.let { views.setOnClickPendingIntent(buttonId, it) }
                        hasButtons = true
                    }
                }
                // The button bar is hidden when no button has a label.
                views.setViewVisibility(R.id.amw_buttons, if (hasButtons) View.VISIBLE else View.GONE)
                if (hasButtons) {
                    // A zero-width, one-line entry with the height of a 12 sp secondary line
                    // reserves vertical room for the buttons in fitLayout without affecting width.
                    lineItems.add(
                        WidgetTextLayout.LineItem(
                            weightedWidth = 0.0,
                            maxLines = 1,
                            extraHeight = WidgetTextLayout.secondaryLineHeight(12.0),
                        )
                    )
                }

                // fitLayout receives the available size (null when unknown), the measured entries
                // and the system font scale. It returns the scale applied to every text size and
                // which entries may take two lines.
                val layout = WidgetTextLayout.fitLayout(
                    card, width, height,
                    WidgetTextLayout.LayoutSpec(
                        hasValue = value.isNotBlank(),
                        hasCaption = caption.isNotBlank() || subtitle.isNotBlank() || progress != null,
                        lines = lineItems,
                        naturalWidth = naturalWidth,
                        unitSp = 13.0,
                    ),
                    context.resources.configuration.fontScale,
                )
                // Every row is reset to one line first, so any row not flagged, hidden ones
                // included, ends at one line; only fitted item rows are raised to 2.
                for (row in rows) views.setInt(row[2], "setMaxLines", 1)
                for ((index, textId) in itemTextIds.withIndex()) {
                    if (layout.multiline[index]) views.setInt(textId, "setMaxLines", 2)
                }

                // Base sizes are 13 sp for title and lines, 11 sp for secondary text and 28 sp for
                // the value, all multiplied by the same scale; scale 0.8 gives 10.4, 8.8 and 22.4
                // sp.
                val lineSize = (13.0 * layout.scale).toFloat()
                val smallSize = (11.0 * layout.scale).toFloat()
                views.setTextViewTextSize(R.id.amw_title, TypedValue.COMPLEX_UNIT_SP, lineSize)
                views.setTextViewTextSize(R.id.amw_subtitle, TypedValue.COMPLEX_UNIT_SP, smallSize)
                views.setTextViewTextSize(R.id.amw_value, TypedValue.COMPLEX_UNIT_SP, (28.0 * layout.scale).toFloat())
                views.setTextViewTextSize(R.id.amw_caption, TypedValue.COMPLEX_UNIT_SP, smallSize)
                views.setTextViewTextSize(R.id.amw_progress_label, TypedValue.COMPLEX_UNIT_SP, smallSize)
                for (row in rows) {
                    views.setTextViewTextSize(row[2], TypedValue.COMPLEX_UNIT_SP, lineSize)
                    views.setTextViewTextSize(row[3], TypedValue.COMPLEX_UNIT_SP, smallSize)
                }
                for (buttonId in CardWidgetHelper.buttonIds) {
                    views.setTextViewTextSize(buttonId, TypedValue.COMPLEX_UNIT_SP, (12.0 * layout.scale).toFloat())
                }

                // The root opens the card route; rows and buttons set their own intents above.
                CardWidgetHelper.createLaunchIntent(0, context, route)
                    ?.let { views.setOnClickPendingIntent(R.id.amw_root, it) }
                return views
            }

            // Plain layout for a null card or a non-rich one, so every card access here goes
            // through a null-safe call.
            val views = RemoteViews(context.packageName, R.layout.appwright_widget)
            views.setViewVisibility(R.id.appwright_widget_font_image, View.GONE)
            val defaultTitle = context.applicationInfo.loadLabel(context.packageManager).toString()

            val bg = WidgetTextLayout.parseColor(card?.optString("bg")) ?: defaultBg
            val ink = WidgetTextLayout.parseColor(card?.optString("ink")) ?: Color.WHITE
            val accent = WidgetTextLayout.parseColor(card?.optString("accent")) ?: defaultAccent

            views.setInt(R.id.appwright_widget_root, "setBackgroundColor", if (preview) Color.TRANSPARENT else bg)
            val title = card?.optString("title")?.takeIf { it.isNotBlank() } ?: defaultTitle
            views.setTextViewText(R.id.appwright_widget_title, WidgetTextLayout.resolveText(card, title))
            views.setTextColor(R.id.appwright_widget_title, if (preview) Color.TRANSPARENT else ink)

            val value = card?.optString("value") ?: ""
            views.setTextViewText(R.id.appwright_widget_value, WidgetTextLayout.resolveText(card, value))
            views.setTextColor(R.id.appwright_widget_value, if (preview) Color.TRANSPARENT else accent)
            views.setViewVisibility(R.id.appwright_widget_value, if (value.isBlank()) View.GONE else View.VISIBLE)
            val caption = card?.optString("caption", "") ?: ""
            views.setTextViewText(R.id.appwright_widget_caption, WidgetTextLayout.resolveText(card, caption))
            views.setTextColor(R.id.appwright_widget_caption, if (preview) Color.TRANSPARENT else CardWidgetHelper.withAlpha(ink))
            views.setViewVisibility(R.id.appwright_widget_caption, if (caption.isBlank()) View.GONE else View.VISIBLE)

            // Entries of any type are kept, and filtering on getLineText drops blank ones.
            // Positions in allLines, lineItems and widgetLineIds therefore count only non-blank
            // lines, not indexes in the raw array.
            val rawLines = card?.optJSONArray("lines")
            val allLines = buildList {
                for (i in 0 until (rawLines?.length() ?: 0)) add(rawLines?.opt(i))
            }.filter { getLineText(it).isNotBlank() }
            // Widths are measured at 12 sp, the plain line size, and a bold object line counts 1.1
            // times as wide; non-object lines are measured without the bold factor.
            val lineItems = allLines.map {
                val obj = it as? JSONObject
                WidgetTextLayout.LineItem(
                    weightedWidth = WidgetTextLayout.measureText(buildLineText(it, preview = false), 12.0) *
                        (if (obj?.optBoolean("bold") == true) 1.1 else 1.0),
                    maxLines = WidgetTextLayout.resolveMaxLines(card, obj),
                    bold = WidgetTextLayout.readBold(obj) ?: WidgetTextLayout.readBold(card) == true,
                )
            }

            // This layout has no subtitle or secondary text, so only title, value and caption set
            // the natural width.
            val naturalWidth = maxOf(
                WidgetTextLayout.measureText(title, 14.3),
                maxOf(WidgetTextLayout.measureText(value, 30.800000000000004), WidgetTextLayout.measureText(caption, 11.0)),
            )
            val spec = WidgetTextLayout.LayoutSpec(
                hasValue = !value.isBlank(), hasCaption = !caption.isBlank(), lines = lineItems,
                naturalWidth = naturalWidth, unitSp = 12.0,
            )
            // Read once because the visible-line count below must use the same factor fitLayout
            // used.
            val fontScale = context.resources.configuration.fontScale
            val layout = WidgetTextLayout.fitLayout(card, width, height, spec, fontScale)

            // Show only as many lines as fit into the widget's height.
            var visibleLines = lineItems.size
            // Runs only when a height is known; without one, every non-blank line that has a view
            // is shown.
            if (height != null) {
                val unit = fontScale * layout.scale
                // Height left for lines: the full height minus 34 dp, minus another 4 when a value
                // is shown, minus fixedHeight(spec) scaled by unit.
                var remaining = height - ((if (value.isNotBlank()) 4.0 else 0.0) + 34.0) - WidgetTextLayout.fixedHeight(spec) * unit
                var fitting = 0
                for ((index, item) in lineItems.withIndex()) {
                    val lineCount = layout.lineCounts.getOrElse(index) { 1 }
                    // Each line needs 12 × (lines × 1.17 + 0.2) plus its extra height, scaled by
                    // unit. At unit 1 a one-line entry takes 16.44 and a two-line entry 30.48, so
                    // 50 left over fits three single lines with 0.68 to spare.
                    val needed = (spec.unitSp * (lineCount * 1.17 + 0.2) + item.extraHeight) * unit
                    // Counting stops at the first line that doesn't fit, so a tall line hides
                    // every line after it even if shorter ones would fit.
                    if (remaining < needed) break
                    remaining -= needed
                    fitting++
                }
                // The floor keeps at least six lines when the card sets no textSize and every line
                // is single-line, otherwise at least one. For example, ten lines with three
                // fitting show six, while two lines in total still show two because of the outer
                // minOf.
                val floor = if ((card == null || !card.has("textSize")) && lineItems.all { it.maxLines == 1 }) 6 else 1
                visibleLines = minOf(visibleLines, maxOf(fitting, floor))
            }

            // The card's route replaces "/" only when it is non-blank.
            card?.optString("route", "/")?.takeIf { it.isNotBlank() }?.let { route = it }

            views.setTextViewTextSize(R.id.appwright_widget_title, TypedValue.COMPLEX_UNIT_SP, (13.0 * layout.scale).toFloat())
            views.setTextViewTextSize(R.id.appwright_widget_value, TypedValue.COMPLEX_UNIT_SP, (28.0 * layout.scale).toFloat())
            views.setTextViewTextSize(R.id.appwright_widget_caption, TypedValue.COMPLEX_UNIT_SP, (11.0 * layout.scale).toFloat())
            for (id in widgetLineIds) views.setTextViewTextSize(id, TypedValue.COMPLEX_UNIT_SP, (12.0 * layout.scale).toFloat())

            for (i in widgetLineIds.indices) {
                // A line is shown only if it exists among the non-blank lines and its index is
                // below visibleLines; every other view is hidden, including views beyond the
                // card's line count.
                val line = allLines.getOrNull(i)?.takeIf { i < visibleLines }
                if (line != null) {
                    views.setViewVisibility(widgetLineIds[i], View.VISIBLE)
                    views.setTextViewText(widgetLineIds[i], WidgetTextLayout.resolveText(card, buildLineText(line, preview)))
                    val lineColor = WidgetTextLayout.parseColor((line as? JSONObject)?.optString("color", "")) ?: ink
                    views.setTextColor(widgetLineIds[i], if (preview) Color.TRANSPARENT else lineColor)
                    // layout.multiline is indexed by the same position as lineItems, which matches
                    // allLines because both come from the same filtered list.
                    views.setInt(widgetLineIds[i], "setMaxLines", if (layout.multiline[i]) 2 else 1)
                    // Tapping a line opens that line's route; it falls back to the widget's tap route.
                    val lineRoute = (line as? JSONObject)?.optString("route", "")?.takeIf { it.isNotBlank() }
                    val lineIntent = if (lineRoute != null) {
                        CardWidgetHelper.createLaunchIntent(i + 20, context, lineRoute)
                    } else {
                        CardWidgetHelper.createLaunchIntent(0, context, route)
                    }
                    lineIntent?.let { views.setOnClickPendingIntent(widgetLineIds[i], it) }
                } else {
                    views.setViewVisibility(widgetLineIds[i], View.GONE)
                }
            }

            // With no card, lineItems is empty and every line was hidden above; line1 is re-shown
            // here with a placeholder and forced to one line.
            if (card == null) {
                views.setTextViewText(R.id.appwright_widget_line1, "Nothing to show yet")
                views.setTextColor(R.id.appwright_widget_line1, if (preview) Color.TRANSPARENT else ink)
                views.setViewVisibility(R.id.appwright_widget_line1, View.VISIBLE)
                views.setInt(R.id.appwright_widget_line1, "setMaxLines", 1)
            }

            // The root opens the card route, or "/" when the card is null or has no route.
            val fallback = CardWidgetHelper.createLaunchIntent(0, context, route)
            fallback?.let { views.setOnClickPendingIntent(R.id.appwright_widget_root, it) }
            return views
        }

        // A JSONObject yields its "text" field ("" when absent); any other value yields its
        // toString form, and null yields "".
        fun getLineText(line: Any?): String {
            return when (line) {
                is JSONObject -> line.optString("text", "")
                else -> line?.toString() ?: ""
            }
        }

        // Returns the plain text unless the line is an object with a parsable marker colour or
        // with bold set; in those cases it builds a spanned string.
        fun buildLineText(line: Any?, preview: Boolean): CharSequence {
            val text = getLineText(line)
            if (line !is JSONObject) return text
            // In preview the marker colour becomes transparent like all other text; an unparsable
            // marker means no bullet at all.
            val markerColor = WidgetTextLayout.parseColor(line.optString("marker", ""))
                ?.let { if (preview) Color.TRANSPARENT else it }
            val bold = line.optBoolean("bold")
            if (markerColor == null && !bold) return text
            return SpannableStringBuilder().apply {
                if (markerColor != null) {
                    // A bullet and a space are prepended, and the colour span covers only index 0;
                    // in "● Milk" only the "●" is coloured.
                    append("\u25cf ")
                    setSpan(ForegroundColorSpan(markerColor), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                // start is taken after the bullet, so the bold span covers only the line text and
                // not the marker.
                val start = length
                append(text)
                if (bold) setSpan(StyleSpan(Typeface.BOLD), start, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
    }
}
