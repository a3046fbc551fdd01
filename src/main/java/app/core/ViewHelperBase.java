package app.core;

/** Base of the per-API view helpers. */
public class ViewHelperBase {
}
