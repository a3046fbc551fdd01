package app.core;

import android.app.Dialog;
import android.view.View;

import com.dorletec.template.WebViewActivity;

import java.util.Iterator;
import java.util.List;

/**
 * Reports the position of the first item in the chosen category, then closes the dialog.
 */
public final class CategoryPickerClickListener implements View.OnClickListener {
    public final List items;
    public final FunctionAdapter onSelected;
    public final Dialog dialog;
    public final String category;

    public CategoryPickerClickListener(List list, FunctionAdapter function1, Dialog dialog, String str) {
        this.items = list;
        this.onSelected = function1;
        this.dialog = dialog;
        this.category = str;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        List items = this.items;
        FunctionAdapter function1 = this.onSelected;
        Dialog dialog = this.dialog;
        String str = this.category;
        boolean flag = WebViewActivity.initialized;
        Iterator it = items.iterator();
        int i = 0;
        while (true) {
            if (!it.hasNext()) {
                i = -1;
                break;
            }
            VideoItem categorizedItem = (VideoItem) it.next();
            String category = categorizedItem.getCategory();
            // Items without a category are listed under the OTHERS text, as the dialog groups them.
            if (category == null) {
                category = MessageKey.OTHERS.text();
            }
            if (category.equals(str)) {
                break;
            }
            // The index counts every item, so it is a position in the full list.
            i++;
        }
        // The callback fires only on a match. The dialog is dismissed either way, including when
        // the chosen category is null.
        if (i != -1) {
            function1.invoke(Integer.valueOf(i));
        }
        dialog.dismiss();
    }
}
