/*
 * Click handler for a category picker. It finds the index of the first item whose category equals
 * the chosen one, passes that index to onSelected only on a match, and dismisses the dialog in
 * every case.
 */
package app.core;

import android.app.Dialog;
import android.view.View;

import com.dorletec.template.WebViewActivity;

import java.util.Iterator;
import java.util.List;

public final class CategoryPickerClickListener implements View.OnClickListener {
    public final List items;
    public final FunctionAdapter onSelected;
    public final Dialog dialog;
    public final String category;

    public CategoryPickerClickListener(List items, FunctionAdapter onSelected, Dialog dialog, String category) {
        this.items = items;
        this.onSelected = onSelected;
        this.dialog = dialog;
        this.category = category;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        boolean flag = WebViewActivity.initialized;
        Iterator it = this.items.iterator();
        // Counts the items scanned until a match. For categories [A, null, B] with B chosen, the
        // result is 2. With no match the count is replaced by -1.
        int position = 0;
        while (true) {
            if (!it.hasNext()) {
                position = -1;
                break;
            }
            VideoItem item = (VideoItem) it.next();
            String itemCategory = item.getCategory();
            // Items without a category are listed under the OTHERS text, as the dialog groups them.
            if (itemCategory == null) {
                itemCategory = MessageKey.OTHERS.text();
            }
            // Uses String.equals, so the match is exact and case-sensitive.
            if (itemCategory.equals(this.category)) {
                break;
            }
            position++;
        }
        // The -1 sentinel skips the callback when nothing matched.
        if (position != -1) {
            this.onSelected.invoke(Integer.valueOf(position));
        }
        // Runs whether or not a match was found, so the dialog always closes.
        this.dialog.dismiss();
    }
}
