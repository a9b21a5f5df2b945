/*
 * Shows NearbyImageBean categories as text rows in which at most one is highlighted. setChose
 * toggles the chosen row and clears the others, getSelect returns the highlighted bean, and
 * bindHolder shows the flag only through the text color. bindHolder adds no click handler, so
 * selection changes come from callers of setChose.
 */
package com.garvonor.wheretogo.ui.pop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.NearbyImageBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseRecyclerAdapter;
import com.garvonor.wheretogo.utils.ToolUtils;

public class TripMoreClassifyAdapter extends BaseRecyclerAdapter<NearbyImageBean, TripMoreClassifyAdapter.ViewHolder> {


    public TripMoreClassifyAdapter(Context context, OnAdapterClickListenerImpl clickListener) {
        super(context, clickListener);

    }


    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        final View view = inflater.inflate(R.layout.item_trip_more_classify, parent, false);
        return new ViewHolder(view);
    }

    /**
     * No ToolUtils.isList check runs here, so the loop works directly on mList and the rebind
     * happens even when it is empty. Picking the highlighted row again leaves nothing highlighted;
     * an index outside the list clears everything.
     */
    public void setChose(int pos) {
        for (int i = 0; i < mList.size(); i++) {
            NearbyImageBean homeBottomList = mList.get(i);
            if (i == pos) {
                homeBottomList.setSelect(!homeBottomList.isSelect());
            } else {
                homeBottomList.setSelect(false);
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Returns the first flagged bean, or null, so after a toggle-off it yields null.
     */
    public NearbyImageBean getSelect() {
        NearbyImageBean nearbyImageBean = null;
        for(int i = 0; i < mList.size(); i ++){
            if(mList.get(i).isSelect()){
                nearbyImageBean = mList.get(i);
                break;
            }
        }
        return nearbyImageBean;
    }

    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        NearbyImageBean collectBean = mList.get(position);

        holder.name.setText(collectBean.getName());
        // Selected rows use R.color.read and others use color_333333; setting a color in both
        // cases keeps recycled rows from showing stale colors.
        holder.name.setTextColor(collectBean.isSelect() ? ToolUtils.showColor(context, R.color.read) : ToolUtils.showColor(context, R.color.color_333333));

    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView name;


        public ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
        }
    }
}
