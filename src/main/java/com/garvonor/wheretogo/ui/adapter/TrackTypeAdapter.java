/*
 * Shows a single-choice list of CommonType options in a popup row layout, with a ticked or
 * unticked icon beside each name. setChose marks the entries whose id matches and clears all the
 * others, then rebinds so the icons follow the flags.
 */
package com.garvonor.wheretogo.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.CommonType;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseRecyclerAdapter;

public class TrackTypeAdapter extends BaseRecyclerAdapter<CommonType, TrackTypeAdapter.ImgHolder> {

    public TrackTypeAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
    }

    @Override
    public ImgHolder getHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.pop_item_track_type, parent, false);
        return new ImgHolder(view);
    }

    @Override
    protected void bindHolder(ImgHolder holder, int position) {
        CommonType vo = mList.get(position);
        // The icon comes only from each entry's select flag, so the list, not the view, holds the
        // choice.
        if (vo.isSelect()) {
            holder.icon.setImageResource(R.mipmap.xuan2);
        } else {
            holder.icon.setImageResource(R.mipmap.xuan1);
        }
        holder.text.setText(vo.getName());
    }

    public void setChose(String id) {
        for (CommonType comm : mList) {
            // Every entry is rewritten, which gives a radio-style choice. If no id matches, every
            // entry is cleared, and duplicate matching ids would all be ticked. getId must not be
            // null for any entry.
            comm.setSelect(comm.getId().equals(id));
        }
        notifyDataSetChanged();
    }

    static class ImgHolder extends RecyclerView.ViewHolder {
        private final ImageView icon;
        private final TextView text;

        public ImgHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            text = itemView.findViewById(R.id.text);
        }
    }
}
