/*
 * Handles clicks in one of two ways, chosen by kind. Kind 0 starts the stored Intent from a
 * BluetoothBridge's activity and reports the label if that fails. Any other kind groups a list of
 * VideoItems by category and shows a full-screen dialog with one row per topic. Each row shows the
 * topic's item count and opens a CategoryPickerClickListener for that topic. The three Object
 * fields are cast to different types in each branch.
 */
package app.core;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorletec.template.WebViewActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import kotlin.collections.CollectionsKt;

public final class DialogClickListener
implements View.OnClickListener {
    /**
     * A value of 0 selects the intent-launch branch, and every other value builds the topic
     * dialog.
     */
    public final int kind;
    /**
     * Holds the WebViewActivity or the BluetoothBridge, depending on kind.
     */
    public final Object target;
    /**
     * Holds the VideoItem list or the Intent to start, depending on kind.
     */
    public final Object payload;
    /**
     * Holds the RecyclerView or the failure label, depending on kind.
     */
    public final Object extra;

    public DialogClickListener(Object target, Object payload, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        // The default branch returns at its end. Case 0 leaves the switch and runs the intent code
        // that follows it.
        switch (this.kind) {
            default: {
                WebViewActivity webViewActivity = (WebViewActivity)this.target;
                List items = (List)this.payload;
                RecyclerView recyclerView = (RecyclerView)this.extra;
                boolean flag = WebViewActivity.initialized;
                FunctionAdapter recyclerAction = new FunctionAdapter(recyclerView, 7);
                // A LinkedHashMap keeps categories in the order they first appear. For items with
                // categories A, B, A and null, the keys become A, B and then the OTHERS text.
                LinkedHashMap groups = new LinkedHashMap();
                for (Object item : items) {
                    String category = ((VideoItem)item).getCategory();
                    // Items with a null category are grouped under the OTHERS text. The counting
                    // loop below maps null the same way, so the counts line up with the topics.
                    if (category == null) {
                        category = MessageKey.OTHERS.text();
                    }
                    Object group = groups.get(category);
                    if (group == null) {
                        group = new ArrayList();
                        groups.put(category, group);
                    }
                    ((List)group).add(item);
                }
                // Only the map's keys are used after this point. The grouped lists are not read
                // again here.
                List<String> topics = CollectionsKt.toList(groups.keySet());
                // A full-screen, no-title dialog hosts the whole topic list.
                Dialog dialog = new Dialog(webViewActivity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                LinearLayout root = new LinearLayout(webViewActivity);
                root.setOrientation(LinearLayout.VERTICAL);
                root.setBackgroundColor(Color.parseColor(""));
                root.setPadding(webViewActivity.dpToPx(28), webViewActivity.dpToPx(72), webViewActivity.dpToPx(28), webViewActivity.dpToPx(28));
                FrameLayout header = new FrameLayout(webViewActivity);
                header.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, webViewActivity.dpToPx(60)));
                header.setPadding(0, 0, 0, webViewActivity.dpToPx(20));
                TextView titleView = new TextView(webViewActivity, null, 0);
                titleView.setText(MessageKey.BROWSE_TOPICS.text());
                titleView.setTextSize(26.0f);
                titleView.setTextColor(Color.WHITE);
                titleView.setTypeface(null, Typeface.BOLD);
                header.addView(titleView);
                TextView closeView = new TextView(webViewActivity, null, 0);
                closeView.setText(MessageKey.CLOSE_CAPS.text());
                closeView.setTextColor(Color.parseColor(""));
                closeView.setTypeface(null, Typeface.BOLD);
                closeView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                closeView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // Tapping the close label invokes a DialogActionListener built around this dialog.
                closeView.setOnClickListener(new DialogActionListener(dialog, 3));
                header.addView(closeView);
                root.addView(header);
                ScrollView scrollView = new ScrollView(webViewActivity);
                // A height of 0 with weight 1 makes the scroll view take all the vertical space
                // left under the header.
                scrollView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
                scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
                LinearLayout topicList = new LinearLayout(webViewActivity);
                topicList.setOrientation(LinearLayout.VERTICAL);
                for (String topic : topics) {
                    int count;
                    // The count is recomputed by scanning the whole list for each topic. With
                    // items A, B, A and null, topic A gets 2 and B and OTHERS get 1 each. An empty
                    // list gives 0 without iterating.
                    if (items instanceof Collection && items.isEmpty()) {
                        count = 0;
                    } else {
                        count = 0;
                        Iterator iterator = items.iterator();
                        while (iterator.hasNext()) {
                            Object entry = iterator.next();
                            String itemCategory = ((VideoItem)entry).getCategory();
                            if (itemCategory == null) {
                                itemCategory = MessageKey.OTHERS.text();
                            }
                            // Non-matching items are skipped. A match increments the count, and if
                            // the increment wraps past Integer.MAX_VALUE to a negative value, an
                            // ArithmeticException is thrown.
                            if (!itemCategory.equals(topic) || ++count >= 0) continue;
                            throw new ArithmeticException("Count overflow has happened.");
                        }
                    }
                    LinearLayout topicRow = new LinearLayout(webViewActivity);
                    topicRow.setOrientation(LinearLayout.HORIZONTAL);
                    topicRow.setPadding(webViewActivity.dpToPx(20), webViewActivity.dpToPx(20), webViewActivity.dpToPx(20), webViewActivity.dpToPx(20));
                    GradientDrawable background = new GradientDrawable();
                    background.setColor(Color.parseColor(""));
                    background.setCornerRadius(webViewActivity.dpToPx(16));
                    background.setStroke(1, Color.parseColor(""));
                    topicRow.setBackground(background);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.bottomMargin = webViewActivity.dpToPx(14);
                    topicRow.setLayoutParams(layoutParams);
                    topicRow.setGravity(Gravity.CENTER_VERTICAL);
                    // The whole row is clickable and passes the full list, the recycler action,
                    // the dialog and the chosen topic to CategoryPickerClickListener.
                    topicRow.setOnClickListener(new CategoryPickerClickListener(items, recyclerAction, dialog, topic));
                    LinearLayout topicText = new LinearLayout(webViewActivity);
                    topicText.setOrientation(LinearLayout.VERTICAL);
                    // A width of 0 with weight 1 gives the text column the row width left over
                    // after the trailing view.
                    topicText.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
                    TextView nameView = new TextView(webViewActivity, null, 0);
                    nameView.setText(topic);
                    nameView.setTextSize(17.0f);
                    nameView.setTextColor(Color.WHITE);
                    nameView.setTypeface(null, Typeface.BOLD);
                    topicText.addView(nameView);
                    TextView countView = new TextView(webViewActivity, null, 0);
                    // The count is formatted through the VIDEO_COUNT message.
                    countView.setText(MessageKey.VIDEO_COUNT.text(Integer.valueOf(count)));
                    countView.setTextSize(12.0f);
                    countView.setTextColor(Color.parseColor(""));
                    countView.setPadding(0, webViewActivity.dpToPx(4), 0, 0);
                    topicText.addView(countView);
                    topicRow.addView(topicText);
                    TextView trailingView = new TextView(webViewActivity, null, 0);
                    trailingView.setText("");
                    trailingView.setTextSize(20.0f);
                    trailingView.setTextColor(Color.parseColor(""));
                    topicRow.addView(trailingView);
                    topicList.addView(topicRow);
                }
                scrollView.addView(topicList);
                root.addView(scrollView);
                // The content is set only after every row has been added, and then the dialog is
                // shown.
                dialog.setContentView(root);
                dialog.show();
                return;
            }
    
            case 0: 
        }
        // This is the case 0 branch.
        BluetoothBridge bridge = (BluetoothBridge)this.target;
        Intent intent = (Intent)this.payload;
        String label = (String)this.extra;
        try {
            bridge.activity.startActivity(intent);
        }
        catch (Exception exception) {
            Log.w("WebBluetooth", "could not open " + intent, exception);
            bridge.reportFailure(label);
        }
    }
}
