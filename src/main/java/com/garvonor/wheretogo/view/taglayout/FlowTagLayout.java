/*
 * Rebuilds its children from the adapter whenever the adapter is set or reports a change, keeping
 * checkedStates as a parallel list where entry i belongs to child i and adapter position i. A tap
 * goes through onTagClick, which either forwards the click or flips that entry and reports every
 * selected position. onMeasure and onLayout walk the same children with the same wrapping rule, so
 * the rows that are measured are the rows that get laid out. Both cast each child's params to
 * MarginLayoutParams, which the layout-params overrides at the end guarantee.
 */
package com.garvonor.wheretogo.view.taglayout;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays the adapter's views out as tags in rows, starting a new row when the next tag does not fit.
 * Tags can be tapped (OnTagClickListener) and, depending on the checked mode, selected one at a
 * time or several at once (OnTagSelectListener, with the selected positions). An adapter that
 * implements OnInitSelectedPosition chooses the tags selected at start.
 */
public class FlowTagLayout extends ViewGroup {
    public static final int FLOW_TAG_CHECKED_NONE = 0;
    public static final int FLOW_TAG_CHECKED_SINGLE = 1;
    public static final int FLOW_TAG_CHECKED_MULTI = 2;

    private ListAdapter adapter;
    /**
     * Any data change runs reloadData, so the current selection is dropped and preselection is
     * taken again from the adapter.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            reloadData();
        }

        @Override
        public void onInvalidated() {
            reloadData();
        }
    };
    private OnTagClickListener onTagClickListener;
    private OnTagSelectListener onTagSelectListener;
    private int tagCheckMode = FLOW_TAG_CHECKED_NONE;
    /**
     * Only reloadData adds or removes entries, always together with the child views, so indices
     * here match getChildAt indices.
     */
    private final List<Boolean> checkedStates = new ArrayList<>();

    public FlowTagLayout(Context context) {
        super(context);
    }

    public FlowTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowTagLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    public void setOnTagSelectListener(OnTagSelectListener onTagSelectListener) {
        this.onTagSelectListener = onTagSelectListener;
    }

    /**
     * One of FLOW_TAG_CHECKED_NONE, FLOW_TAG_CHECKED_SINGLE, FLOW_TAG_CHECKED_MULTI.
     */
    public void setTagCheckedMode(int tagMode) {
        // Taps use the new mode at once, but preselection follows it only on the next reloadData;
        // existing checked states are kept.
        this.tagCheckMode = tagMode;
    }

    public ListAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            // Unregistering the old adapter stops its later changes from rebuilding this layout.
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        reloadData();
    }

    /**
     * Rebuilds every tag view from the adapter; selection starts again from OnInitSelectedPosition.
     */
    private void reloadData() {
        // Views and states are cleared together so both restart at index 0.
        removeAllViews();
        checkedStates.clear();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            // No convertView is passed, so the adapter must create a new view for every tag.
            final View child = adapter.getView(i, null, this);
            // In NONE mode nothing starts selected, even if the adapter marks positions.
            boolean checked = tagCheckMode != FLOW_TAG_CHECKED_NONE && adapter instanceof OnInitSelectedPosition
                    && ((OnInitSelectedPosition) adapter).isSelectedPosition(i);
            // Single mode keeps only the first preselected tag.
            if (checked && tagCheckMode == FLOW_TAG_CHECKED_SINGLE && checkedStates.contains(true)) {
                checked = false;
            }
            checkedStates.add(checked);
            child.setSelected(checked);
            addView(child);
            // The final copies let the listener capture this tag's own view and position.
            child.setOnClickListener(v -> onTagClick(child, position));
        }
    }

    private void onTagClick(View child, int position) {
        // In NONE mode taps never change selection; only the click listener hears them.
        if (tagCheckMode == FLOW_TAG_CHECKED_NONE) {
            if (onTagClickListener != null) {
                onTagClickListener.onItemClick(this, child, position);
            }
            return;
        }
        // Tapping a selected tag unchecks it, in single mode too, which can leave nothing
        // selected.
        boolean checked = !checkedStates.get(position);
        if (tagCheckMode == FLOW_TAG_CHECKED_SINGLE && checked) {
            // Example in single mode: tags 0 to 3 with 1 selected; tapping 3 clears all, then sets
            // 3, and the listener receives [3].
            for (int i = 0; i < checkedStates.size(); i++) {
                checkedStates.set(i, false);
                getChildAt(i).setSelected(false);
            }
        }
        checkedStates.set(position, checked);
        child.setSelected(checked);
        // The list is rebuilt on every tap in ascending order and may be empty after an uncheck.
        if (onTagSelectListener != null) {
            List<Integer> selectedList = new ArrayList<>();
            for (int i = 0; i < checkedStates.size(); i++) {
                if (checkedStates.get(i)) {
                    selectedList.add(i);
                }
            }
            onTagSelectListener.onItemSelect(this, selectedList);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // An unspecified width gives no limit, so all tags stay on one row.
        int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : widthSize - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int totalHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Each child may use the full width spec minus padding and its margins, so one tag can
            // be as wide as a row.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // The lineWidth > 0 check puts an over-wide tag alone on its row instead of first
            // emitting an empty row. Example: limit 300, tags 120, 120, 100: the third makes 340,
            // so it starts row two, and usedWidth becomes 240.
            if (lineWidth > 0 && lineWidth + childWidth > maxLineWidth) {
                usedWidth = Math.max(usedWidth, lineWidth);
                totalHeight += lineHeight;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
        usedWidth = Math.max(usedWidth, lineWidth);
        totalHeight += lineHeight;
        // EXACTLY takes the given width; otherwise the widest row plus padding, capped by an
        // AT_MOST limit.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize : usedWidth + getPaddingLeft() + getPaddingRight();
        if (widthMode == MeasureSpec.AT_MOST) {
            width = Math.min(width, widthSize);
        }
        setMeasuredDimension(width, resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The same break limit as in onMeasure, as a right edge: width minus right padding.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // x above the left padding mirrors lineWidth > 0 in onMeasure, so a line break never
            // precedes the first tag of a row.
            if (x > getPaddingLeft() && x + childWidth > maxRight) {
                x = getPaddingLeft();
                y += lineHeight;
                lineHeight = 0;
            }
            // The slot advances by width plus both margins, while the child itself is placed
            // inside the left and top margins.
            int left = x + lp.leftMargin;
            int top = y + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
    }

    /**
     * Children inflated from XML get margin params so onMeasure and onLayout can read their
     * margins.
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Rejecting other params makes addView convert them through
        // generateLayoutParams(LayoutParams), so the casts in onMeasure and onLayout hold.
        return p instanceof MarginLayoutParams;
    }
}
