package com.garvonor.wheretogo.view.recycle;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Watches a RecyclerView with a LinearLayoutManager and reports each adapter position that scrolls
 * into view (onSelectEnterPosition) or out of view (onSelectExitPosition).
 */
public class OnItemEnterOrExitVisibleHelper {
    private OnScrollStatusListener onScrollStatusListener;
    private int lastFirst = RecyclerView.NO_POSITION;
    private int lastLast = RecyclerView.NO_POSITION;

    public interface OnScrollStatusListener {
        void onSelectEnterPosition(int position);

        void onSelectExitPosition(int position);
    }

    public void setOnScrollStatusListener(OnScrollStatusListener onScrollStatusListener) {
        this.onScrollStatusListener = onScrollStatusListener;
    }

    public void setRecyclerScrollListener(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                if (manager instanceof LinearLayoutManager) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) manager;
                    // Partly visible items count as visible. Other layout managers are ignored.
                    update(layoutManager.findFirstVisibleItemPosition(), layoutManager.findLastVisibleItemPosition());
                }
            }
        });
    }

    /**
     * Compares the new visible range with the previous one; e.g. going from 2..5 to 3..6 reports
     * 6 entering and 2 leaving. The first call only records the range.
     */
    private void update(int first, int last) {
        // An empty list reports nothing and keeps the old range.
        if (first == RecyclerView.NO_POSITION || last == RecyclerView.NO_POSITION) {
            return;
        }
        // The range is recorded even without a listener, so a listener set later does not hear the
        // whole range as entering.
        if (lastFirst != RecyclerView.NO_POSITION && onScrollStatusListener != null) {
            for (int i = first; i <= last; i++) {
                if (i < lastFirst || i > lastLast) {
                    onScrollStatusListener.onSelectEnterPosition(i);
                }
            }
            // A jump to a disjoint range, e.g. 2..5 to 20..23, reports all four old positions
            // leaving and all four new ones entering.
            for (int i = lastFirst; i <= lastLast; i++) {
                if (i < first || i > last) {
                    onScrollStatusListener.onSelectExitPosition(i);
                }
            }
        }
        lastFirst = first;
        lastLast = last;
    }
}
