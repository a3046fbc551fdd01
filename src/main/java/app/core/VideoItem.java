package app.core;

/** A video in a categorized list; items without a category count as MessageKey.OTHERS. */
public interface VideoItem {
    String getCategory();
}
