// Stand-in for XPopup (com.lxj.xpopup), which no registry here serves:
// an attached list of strings; a tap calls the OnSelectListener with the entry, then closes the popup.
// Each row is the item layout given (android.R.layout.simple_list_item_1 for 0); its text goes into the
// view with id "tv_text", else its first TextView, and the icon (if any) into "iv_image".
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lxj.xpopup.core.AttachPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

public class AttachListPopupView extends AttachPopupView {

    /** Outer layout; only the default container (0) is built here. */
    private final int bindLayoutId;
    private final int bindItemLayoutId;
    private String[] data;
    private int[] iconIds;
    private OnSelectListener selectListener;

    public AttachListPopupView(Context context, int bindLayoutId, int bindItemLayoutId) {
        super(context);
        this.bindLayoutId = bindLayoutId;
        this.bindItemLayoutId = bindItemLayoutId;
    }

    public AttachListPopupView setStringData(String[] data, int[] iconIds) {
        this.data = data;
        this.iconIds = iconIds;
        return this;
    }

    public AttachListPopupView setOnSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
        return this;
    }

    @Override
    protected void onCreate() {
        Context context = getContext();
        float density = getResources().getDisplayMetrics().density;
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(6 * density);
        ScrollView scroll = new ScrollView(context);
        scroll.setBackground(bg);
        scroll.addView(list);
        addView(scroll);
        // With no item layout, the rows use the platform's simple_list_item_1, not XPopup's own
        // row. That layout has no iv_image view, so icons passed in iconIds are never shown.
        int layout = bindItemLayoutId != 0 ? bindItemLayoutId : android.R.layout.simple_list_item_1;
        int textId = getResources().getIdentifier("tv_text", "id", context.getPackageName());
        int imageId = getResources().getIdentifier("iv_image", "id", context.getPackageName());
        for (int i = 0; i < data.length; i++) {
            View item = LayoutInflater.from(context).inflate(layout, list, false);
            TextView text = textId != 0 ? (TextView) item.findViewById(textId) : null;
            if (text == null) text = firstTextView(item);
            if (text != null) text.setText(data[i]);
            ImageView image = imageId != 0 ? (ImageView) item.findViewById(imageId) : null;
            if (image != null) {
                if (iconIds != null && i < iconIds.length) {
                    image.setImageResource(iconIds[i]);
                } else {
                    image.setVisibility(GONE);
                }
            }
            final int position = i;
            item.setOnClickListener(v -> {
                if (selectListener != null) selectListener.onSelect(position, data[position]);
                // This stub dismisses after every choice. XPopup dismisses only when its
                // autoDismiss option is on, which is the default.
                dismiss();
            });
            list.addView(item);
        }
    }

    private static TextView firstTextView(View view) {
        if (view instanceof TextView) return (TextView) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = firstTextView(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
