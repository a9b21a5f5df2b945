/*
 * Adapts AreList items to rows of the item_countries_city layout in the same way as the plain
 * country list, except that one fixed name is shown with a longer fixed label. Rows are built and
 * bound through BaseRecyclerAdapter's getHolder and bindHolder hooks over mList.
 */
package com.garvonor.wheretogo.uinew.yj.adaprer;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.AreList;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseRecyclerAdapter;

public class HomeCountriesListAdapter extends BaseRecyclerAdapter<AreList, HomeCountriesListAdapter.ViewHolder> {

    public HomeCountriesListAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_countries_city, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void bindHolder(ViewHolder holder, final int position) {
        AreList areList = mList.get(position);
        // This is an exact string comparison against one fixed name, so only that entry gets the
        // expanded label and every other name is shown unchanged. A null name would throw here,
        // because equals is called on it.
        if (areList.name.equals("中国")) {
            holder.name.setText("中国（含南海群岛、钓鱼岛、赤尾岛区域）");
        } else {
            holder.name.setText(areList.name);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
        }
    }
}
