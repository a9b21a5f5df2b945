/*
 * Shows categories of NearbyImageBean, each with its own nested list of sub-entries. The outer row
 * text combines a 1-based index, the name and picCount, with a unit and colour chosen by the bean
 * type. The inner RecyclerView is filled from the bean's sumList. Each ViewHolder owns one
 * MineListSubAdapter, and that adapter's taps are passed up to the outer listener as
 * onChildListener together with the outer row position.
 */
package com.garvonor.wheretogo.uinew.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.NearbyImageBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseRecyclerAdapter;

public class MineListAdapter extends BaseRecyclerAdapter<NearbyImageBean, MineListAdapter.ViewHolder> {

    public MineListAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_name_list, parent, false);
        return new ViewHolder(view, context, iClickListener);
    }

    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        NearbyImageBean bean = mList.get(position);
        // Types 5 and 10 get a different count suffix from all other types; for example, position
        // 2 with name "A" and picCount 7 gives "3.A 7 " plus that suffix.
        if (bean.getType() == 5 || bean.getType() == 10) {
            holder.name.setText((position + 1) + "." + bean.getName() + " " + bean.picCount + " 个");
        } else {
            holder.name.setText((position + 1) + "." + bean.getName() + " " + bean.picCount + " 张");
        }

        // The hint is hidden first, so a recycled row that last showed a type 4 bean does not keep
        // its note.
        holder.hint.setVisibility(View.GONE);
        if (bean.getType() == 4) {
            holder.hint.setVisibility(View.VISIBLE);
            holder.hint.setText("(2024年8月前上传机位图片时未解析海拔高度)");
        }

        // Only type 5 rows with at least one picture use the map_track colour; all other rows get
        // color_333333, which resets any colour left on a reused view.
        if (bean.getType() == 5) {
            if (bean.picCount > 0)
                holder.name.setTextColor(context.getColor(R.color.map_track));
            else
                holder.name.setTextColor(context.getColor(R.color.color_333333));
        } else {
            holder.name.setTextColor(context.getColor(R.color.color_333333));
        }

        // The listener is attached for every type, but only a type 5 row reports the tap through
        // onChoseListener.
        holder.name.setOnClickListener(v -> {
            if (bean.getType() == 5) {
                iClickListener.onChoseListener(position);
            }
        });

        // Rebinding swaps the child list into the holder's own sub-adapter, so no new adapter is
        // created per bind.
        holder.adapter.setData(bean.sumList);
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView name;
        private final TextView hint;
        private final MineListSubAdapter adapter;

        public ViewHolder(@NonNull View itemView, Context context, OnAdapterClickListenerImpl iClickListener) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            hint = itemView.findViewById(R.id.hint);
            RecyclerView recycle = itemView.findViewById(R.id.recycle);
            // Each holder sets up its nested RecyclerView once, in the constructor, with a
            // vertical LinearLayoutManager and a dedicated sub-adapter.
            recycle.setLayoutManager(new LinearLayoutManager(context));
            adapter = new MineListSubAdapter(context, new OnAdapterClickListenerImpl() {
                @Override
                public void onChoseListener(int pos) {
                    // The parent position is read with getLayoutPosition at tap time, not captured
                    // at creation. For example, a tap on child 2 inside outer row 0 calls
                    // onChildListener(2, 0).
                    iClickListener.onChildListener(pos, getLayoutPosition());
                }
            });
            recycle.setAdapter(adapter);
        }
    }
}
