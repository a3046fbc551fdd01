package app.core

/** What a code scan accepts: a mask of barcode formats (0 for all). */
data class ScanOptions(val formats: Int, val allowUnknownFormats: Boolean, val includeSvg: Boolean)
