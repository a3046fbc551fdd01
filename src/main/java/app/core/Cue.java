/*
 * Holds one subtitle cue as public mutable fields: its text or bitmap, two alignments, line and
 * position with their type and anchor codes, size values, shear and z order. The FIELD_* strings
 * are the short keys under which these properties go into a Bundle, one key per property.
 */
package app.core;

import android.graphics.Bitmap;
import android.text.Layout;

/** A subtitle cue: text or a bitmap, and where and how it is shown. FIELD_* are its bundle keys. */
public final class Cue {
    /**
     * The keys run from 0 to 9 and then a to i, nineteen in all. Each key must stay distinct,
     * because a Bundle keeps only one value per key.
     */
    public static final String FIELD_TEXT = "0";
    public static final String FIELD_CUSTOM_SPANS = "1";
    public static final String FIELD_TEXT_ALIGNMENT = "2";
    public static final String FIELD_MULTI_ROW_ALIGNMENT = "3";
    public static final String FIELD_LINE = "4";
    public static final String FIELD_LINE_TYPE = "5";
    public static final String FIELD_LINE_ANCHOR = "6";
    public static final String FIELD_POSITION = "7";
    public static final String FIELD_POSITION_ANCHOR = "8";
    public static final String FIELD_TEXT_SIZE_TYPE = "9";
    public static final String FIELD_TEXT_SIZE = "a";
    public static final String FIELD_SIZE = "b";
    public static final String FIELD_BITMAP_HEIGHT = "c";
    public static final String FIELD_WINDOW_COLOR_SET = "d";
    public static final String FIELD_WINDOW_COLOR = "e";
    public static final String FIELD_VERTICAL_TYPE = "f";
    public static final String FIELD_SHEAR_DEGREES = "g";
    public static final String FIELD_Z_INDEX = "h";
    public static final String FIELD_BITMAP_BYTES = "i";
    /**
     * The fields have no constructor or checks. A new Cue has null text, alignments and bitmap,
     * and zero in every number until they are set.
     */
    public CharSequence text;
    public Layout.Alignment textAlignment;
    public Layout.Alignment multiRowAlignment;
    public Bitmap bitmap;
    public float line;
    public int lineType;
    public int lineAnchor;
    public float position;
    public int positionAnchor;
    public int textSizeType;
    public float textSize;
    public float size;
    public float bitmapHeight;
    public int verticalType;
    public float shearDegrees;
    public int zIndex;
}
