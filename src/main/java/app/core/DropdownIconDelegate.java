package app.core;

import android.widget.AutoCompleteTextView;

/** A dropdown field's end icon (Material's dropdown menu end icon): checked while the list shows. */
public abstract class DropdownIconDelegate {
    public AutoCompleteTextView textView;
    public boolean popupShowing;

    public abstract void setChecked(boolean checked);
}
