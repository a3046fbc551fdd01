package app.core;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.View;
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
    public final int kind;
    public final Object target;
    public final Object payload;
    public final Object extra;

    public DialogClickListener(Object target, Object payload, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            default: {
                WebViewActivity webViewActivity = (WebViewActivity)this.target;
                List list = (List)this.payload;
                RecyclerView recyclerView = (RecyclerView)this.extra;
                boolean flag = WebViewActivity.initialized;
                FunctionAdapter recyclerAction = new FunctionAdapter(recyclerView, 7);
                Iterable iterable = (List)list;
                LinkedHashMap groups = new LinkedHashMap();
                for (Object object : iterable) {
                    Object item = object;
                    String category = ((VideoItem)item).getCategory();
                    if (category == null) {
                        category = MessageKey.OTHERS.text();
                    }
                    Object existing = groups.get(category);
                    Object group = existing;
                    if (existing == null) {
                        group = new ArrayList();
                        groups.put(category, group);
                    }
                    ((List)group).add(item);
                }
                List<String> list2 = CollectionsKt.toList(groups.keySet());
                Dialog dialog = new Dialog(webViewActivity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                LinearLayout linearLayout = new LinearLayout(webViewActivity);
                linearLayout.setOrientation(1);
                linearLayout.setBackgroundColor(Color.parseColor(""));
                linearLayout.setPadding(webViewActivity.dpToPx(28), webViewActivity.dpToPx(72), webViewActivity.dpToPx(28), webViewActivity.dpToPx(28));
                FrameLayout frameLayout = new FrameLayout(webViewActivity);
                frameLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, webViewActivity.dpToPx(60)));
                frameLayout.setPadding(0, 0, 0, webViewActivity.dpToPx(20));
                TextView textView = new TextView(webViewActivity, null, 0);
                textView.setText(MessageKey.BROWSE_TOPICS.text());
                textView.setTextSize(26.0f);
                textView.setTextColor(-1);
                textView.setTypeface(null, 1);
                frameLayout.addView(textView);
                TextView textView2 = new TextView(webViewActivity, null, 0);
                textView2.setText(MessageKey.CLOSE_CAPS.text());
                textView2.setTextColor(Color.parseColor(""));
                textView2.setTypeface(null, 1);
                textView2.setGravity(8388629);
                textView2.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
                textView2.setOnClickListener(new DialogActionListener(dialog, 3));
                frameLayout.addView(textView2);
                linearLayout.addView(frameLayout);
                ScrollView scrollView = new ScrollView(webViewActivity);
                scrollView.setLayoutParams(new LinearLayout.LayoutParams(-1, 0, 1.0f));
                scrollView.setOverScrollMode(2);
                LinearLayout linearLayout2 = new LinearLayout(webViewActivity);
                linearLayout2.setOrientation(1);
                for (String topic : list2) {
                    Iterable iterable2 = iterable;
                    int count;
                    if (iterable2 instanceof Collection && ((Collection)iterable2).isEmpty()) {
                        count = 0;
                    } else {
                        count = 0;
                        Iterator iterator = iterable2.iterator();
                        while (iterator.hasNext()) {
                            Object entry = iterator.next();
                            String itemCategory = ((VideoItem)entry).getCategory();
                            if (itemCategory == null) {
                                itemCategory = MessageKey.OTHERS.text();
                            }
                            if (!itemCategory.equals(topic) || ++count >= 0) continue;
                            throw new ArithmeticException("Count overflow has happened.");
                        }
                    }
                    LinearLayout linearLayout3 = new LinearLayout(webViewActivity);
                    linearLayout3.setOrientation(0);
                    linearLayout3.setPadding(webViewActivity.dpToPx(20), webViewActivity.dpToPx(20), webViewActivity.dpToPx(20), webViewActivity.dpToPx(20));
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    gradientDrawable.setColor(Color.parseColor(""));
                    gradientDrawable.setCornerRadius(webViewActivity.dpToPx(16));
                    gradientDrawable.setStroke(1, Color.parseColor(""));
                    linearLayout3.setBackground(gradientDrawable);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
                    layoutParams.bottomMargin = webViewActivity.dpToPx(14);
                    linearLayout3.setLayoutParams(layoutParams);
                    linearLayout3.setGravity(16);
                    linearLayout3.setOnClickListener(new CategoryPickerClickListener(list, recyclerAction, dialog, topic));
                    LinearLayout linearLayout4 = new LinearLayout(webViewActivity);
                    linearLayout4.setOrientation(1);
                    linearLayout4.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0f));
                    TextView textView3 = new TextView(webViewActivity, null, 0);
                    textView3.setText(topic);
                    textView3.setTextSize(17.0f);
                    textView3.setTextColor(-1);
                    textView3.setTypeface(null, 1);
                    linearLayout4.addView(textView3);
                    TextView textView4 = new TextView(webViewActivity, null, 0);
                    textView4.setText(MessageKey.VIDEO_COUNT.text(Integer.valueOf(count)));
                    textView4.setTextSize(12.0f);
                    textView4.setTextColor(Color.parseColor(""));
                    textView4.setPadding(0, webViewActivity.dpToPx(4), 0, 0);
                    linearLayout4.addView(textView4);
                    linearLayout3.addView(linearLayout4);
                    TextView textView5 = new TextView(webViewActivity, null, 0);
                    textView5.setText("");
                    textView5.setTextSize(20.0f);
                    textView5.setTextColor(Color.parseColor(""));
                    linearLayout3.addView(textView5);
                    linearLayout2.addView(linearLayout3);
                }
                scrollView.addView(linearLayout2);
                linearLayout.addView(scrollView);
                dialog.setContentView(linearLayout);
                dialog.show();
                return;
            }
    
            case 0: 
        }
        BluetoothBridge gattSession = (BluetoothBridge)this.target;
        Intent intent = (Intent)this.payload;
        String label = (String)this.extra;
        try {
            gattSession.activity.startActivity(intent);
        }
        catch (Exception exception) {
            Log.w("WebBluetooth", "could not open " + intent, exception);
            gattSession.reportFailure(label);
        }
    }
}
