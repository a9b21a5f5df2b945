/*
 * Shows selectable map-type options (CommonType) in a RecyclerView, each with a name, an icon
 * resource and a highlight when selected. A tap is forwarded as onChoseListener(position) to the
 * listener held by BaseRecyclerAdapter. The caller then uses setChose to move the single
 * selection, which rewrites every item's select flag and redraws the list. getChoseId reads those
 * flags back as a comma-separated id string.
 */
package com.garvonor.wheretogo.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.CommonType;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseRecyclerAdapter;
import com.garvonor.wheretogo.utils.ToolUtils;

public class MapTypeAdapter extends BaseRecyclerAdapter<CommonType, MapTypeAdapter.ViewHolder> {

    public MapTypeAdapter(Context context, OnAdapterClickListenerImpl iAdapterClickListenerImpl) {
        super(context, iAdapterClickListenerImpl);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_map_type, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Makes position the only selected item. A position at or past the list size is ignored. A
     * negative position matches no index, so it clears every selection and still refreshes.
     */
    public void setChose(int position) {
        if (ToolUtils.isList(mList) && position < mList.size()) {
            for (int i = 0; i < mList.size(); i++) {
                mList.get(i).setSelect(position == i);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Appends each selected id followed by a comma, so ids 3 and 7 give "3,7,". No selection, or a
     * list ToolUtils.isList rejects, gives an empty string.
     */
    public String getChoseId() {
        String chose = "";
        if (ToolUtils.isList(mList)) {
            for (int i = 0; i < mList.size(); i++) {
                CommonType commonType = mList.get(i);
                if (commonType.isSelect()) {
                    chose = chose + commonType.getId() + ",";
                }
            }
        }
        return chose;
    }

    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        CommonType commonType = mList.get(position);
        if (commonType != null) {
            holder.tv_text.setText(ToolUtils.getString(commonType.getName()));
            // Text colour and background both follow the select flag, so rebinding after setChose
            // is enough to move the highlight.
            holder.tv_text.setTextColor(ToolUtils.showColor(context, commonType.isSelect() ? R.color.appColor : R.color.color_333333));
            holder.iv_icon.setImageResource(commonType.getResId());
            holder.rl_lay.setBackground(ToolUtils.showBackground(context, commonType.isSelect() ? R.drawable.round_appcolor_2 : R.color.white));
        }
        // The handler captures the position this row was bound with and is replaced on every bind.
        // A null item still gets one.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iClickListener != null) {
                    iClickListener.onChoseListener(position);
                }
            }
        });
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final RelativeLayout rl_lay;
        private final ImageView iv_icon;
        private final TextView tv_text;

        public ViewHolder(View itemView) {
            super(itemView);
            rl_lay = itemView.findViewById(R.id.rl_lay);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_text = itemView.findViewById(R.id.tv_text);
        }
    }
}
