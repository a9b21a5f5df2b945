package com.garvonor.wheretogo.view.scrollLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewParent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The list inside a ScrollLayout. ScrollLayout lets it scroll while the sheet is pulled up; its
 * scroll offset is passed on to the sheet's listener.
 */
public class ContentRecyclerView extends RecyclerView {

    public ContentRecyclerView(Context context) {
        super(context);
    }

    public ContentRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ContentRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        ViewParent parent = getParent();
        // Climbs any number of parents, so the list may sit inside other layouts in the sheet.
        // Outside a ScrollLayout nothing is reported.
        while (parent != null && !(parent instanceof ScrollLayout)) {
            parent = parent.getParent();
        }
        if (parent != null) {
            ((ScrollLayout) parent).onChildScroll(computeVerticalScrollOffset());
        }
    }
}
