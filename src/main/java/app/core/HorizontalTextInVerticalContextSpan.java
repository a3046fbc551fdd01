package app.core;

/** Marks text set horizontally inside vertical text. */
public final class HorizontalTextInVerticalContextSpan {
}
