package core

import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.text.Layout
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AlignmentSpan
import android.text.style.StyleSpan
import app.core.StyleOptions
import org.json.JSONObject

/** Text of the home-screen widget: colours, the card's bold and alignment, width estimates and the fit of the text into the widget. */
object WidgetTextLayout {
    /** One row: its width in dp at scale 1, the lines it may take, whether it is bold, and its height beyond its text. */
    class LineItem(val weightedWidth: Double, val maxLines: Int, val bold: Boolean = false, val extraHeight: Double = 0.0)

    /** What the widget shows besides its rows; [unitSp] is the rows' text size. */
    class LayoutSpec(val hasValue: Boolean, val hasCaption: Boolean, val lines: List<LineItem>, val naturalWidth: Double, val unitSp: Double)

    /** The text scale, and per row whether it wraps and how many lines it takes. */
    class Fit(val scale: Double, val multiline: List<Boolean>, val lineCounts: List<Int>)

    private const val LINE_HEIGHT = 1.17

    /** Left and right padding of the layouts, in dp. */
    private const val PADDING = 24.0

    /** A colour such as "#336699", "#B3336699" or "red"; null when blank or not a colour. */
    @JvmStatic
    fun parseColor(value: String?): Int? =
        value?.takeIf { it.isNotBlank() }?.let { runCatching { Color.parseColor(it.trim()) }.getOrNull() }

    /** The object's "bold" flag, or null when it has none. */
    fun readBold(obj: JSONObject?): Boolean? = if (obj != null && obj.has("bold")) obj.optBoolean("bold") else null

    /** Two lines when the row (or else the card) asks to wrap, one otherwise. */
    fun resolveMaxLines(card: JSONObject?, line: JSONObject?): Int =
        if ((line?.takeIf { it.has("wrap") } ?: card)?.optBoolean("wrap") == true) 2 else 1

    /** The label in bold when the card is bold. */
    fun resolveLabel(card: JSONObject?, label: CharSequence): CharSequence {
        if (readBold(card) != true) return label
        return SpannableString(label).apply { setSpan(StyleSpan(Typeface.BOLD), 0, length, Spanned.SPAN_INCLUSIVE_INCLUSIVE) }
    }

    /** The text with the card's bold and its "center" or "end" alignment. */
    fun resolveText(card: JSONObject?, text: CharSequence): CharSequence {
        val alignment = when (card?.optString("align")) {
            "center" -> Layout.Alignment.ALIGN_CENTER
            "end" -> Layout.Alignment.ALIGN_OPPOSITE
            else -> return resolveLabel(card, text)
        }
        return SpannableString(resolveLabel(card, text)).apply {
            setSpan(AlignmentSpan.Standard(alignment), 0, length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        }
    }

    /** The width of the text in dp at [sp]. */
    fun measureText(text: CharSequence, sp: Double): Double =
        Paint().apply { textSize = sp.toFloat() }.measureText(text, 0, text.length).toDouble()

    fun secondaryLineHeight(sp: Double): Double = sp * LINE_HEIGHT

    /** Height of the title, value and caption at scale 1, in dp. */
    fun fixedHeight(spec: LayoutSpec): Double =
        LINE_HEIGHT * (13.0 + (if (spec.hasValue) 28.0 else 0.0) + (if (spec.hasCaption) 11.0 else 0.0))

    /**
     * The card's textSize as a scale (a number, a named size, else 1). With "auto" or no textSize and a known
     * size, the text shrinks, down to 0.6, until the title block fits the width and all rows the height.
     * A row that may wrap takes two lines when it is wider than the widget.
     */
    fun fitLayout(card: JSONObject?, width: Float?, height: Float?, spec: LayoutSpec, fontScale: Float): Fit {
        val size = card?.opt("textSize")
        var scale = (size as? Number)?.toDouble() ?: (size as? String)?.let { StyleOptions.TEXT_SIZES[it] } ?: 1.0
        fun lineCounts(s: Double) = spec.lines.map {
            if (width != null && it.maxLines > 1 && it.weightedWidth * s * fontScale > width - PADDING) 2 else 1
        }
        fun heightNeeded(s: Double) = 34.0 + (if (spec.hasValue) 4.0 else 0.0) + s * fontScale * (fixedHeight(spec) +
            lineCounts(s).zip(spec.lines).sumOf { (n, line) -> spec.unitSp * (n * LINE_HEIGHT + 0.2) + line.extraHeight })
        if ((size == null || size == "auto") && width != null && height != null) {
            while (scale > 0.6 && (spec.naturalWidth * scale * fontScale > width - PADDING || heightNeeded(scale) > height)) {
                scale = maxOf(0.6, scale - 0.05)
            }
        }
        val counts = lineCounts(scale)
        return Fit(scale, counts.map { it > 1 }, counts)
    }
}
