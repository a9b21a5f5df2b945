/*
 * Shows a picture grid in which each cell can be toggled as selected and, in edit mode, dragged
 * into a new order by ItemDragCallback. Both the selection and the order live in mList itself:
 * setChose flips a bean's select flag, and itemMove shifts the beans. getPicIds and getPicIdsSort
 * read them back as comma-separated id strings. isEdit is public because the drag callback reads
 * it to decide whether a drag may start.
 */
package com.garvonor.wheretogo.uinew.institution.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.NearbyImageBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseRecyclerAdapter;
import com.garvonor.wheretogo.utils.ScreenUtil;

import java.util.Collections;

public class PicInstitutionListAdapter extends BaseRecyclerAdapter<NearbyImageBean, PicInstitutionListAdapter.ViewHolder> {

    /**
     * Starts false, so dragging stays off until setEdit(true) is called.
     */
    public boolean isEdit = false;

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public PicInstitutionListAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_shop_pic_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void bindHolder(ViewHolder holder, final int position) {
        NearbyImageBean bean = mList.get(position);

        // The video icon is hidden on every row, so these cells always show as plain pictures.
        holder.iv_video.setVisibility(View.GONE);

        // The image address is a fixed base prefix plus getPicPath. The placeholder shows until
        // the load finishes.
        Glide.with(context).load("http://cdn.photo-host.example/imageUploadPath3" + bean.getPicPath()).placeholder(R.mipmap.morentu).into(holder.iv_icon);

        holder.tv_name.setText(bean.getUserName());


        // Every third cell, at positions 2, 5 and 8, gets a 7dp end margin, and all others get 0.
        // The 0 case must be set explicitly because recycled views keep their old margin. The cast
        // needs the item's layout params to be MarginLayoutParams.
        final ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
        if ((position + 1) % 3 == 0) {
            layoutParams.setMarginEnd(ScreenUtil.dip2px(context, 7));
        } else {
            layoutParams.setMarginEnd(ScreenUtil.dip2px(context, 0));
        }

        if (bean.isSelect()) {
            holder.iv_select.setImageResource(R.mipmap.xuan4);
        } else {
            holder.iv_select.setImageResource(R.mipmap.xuan3);
        }

        holder.iv_select.setOnClickListener(v -> {
            // The tap reads the row's current adapter position, not the bound one, because a drag
            // only reports a move and does not rebind the row. NO_POSITION, for a row being
            // removed or not yet laid out, is ignored.
            int current = holder.getAdapterPosition();
            if (current != RecyclerView.NO_POSITION) {
                setChose(current);
            }
        });


    }

    /**
     * Toggles one bean's flag, then redraws every row so the select icons match.
     */
    private void setChose(int position) {
        NearbyImageBean img = mList.get(position);
        img.setSelect(!img.isSelect());
        notifyDataSetChanged();

    }

    /**
     * Builds the ids of the selected beans in current list order, joined by commas. For example,
     * selected ids 3 and 7 give "3,7", and no selection gives an empty string. Only a non-empty
     * result has its trailing comma cut.
     */
    public String getPicIds() {
        StringBuilder sb = new StringBuilder();
        for (NearbyImageBean img : mList) {
            if (img.isSelect()) {
                sb.append(img.getPicId()).append(",");
            }
        }
        String string = sb.toString();
        if (!TextUtils.isEmpty(string)) {
            string = string.substring(0, string.length() - 1);
        }
        return string;
    }


    /**
     * Like getPicIds but includes every bean whether selected or not, so the result records the
     * order after any drags.
     */
    public String getPicIdsSort() {
        StringBuilder sb = new StringBuilder();
        for (NearbyImageBean img : mList) {
            sb.append(img.getPicId()).append(",");
        }
        String string = sb.toString();
        if (!TextUtils.isEmpty(string)) {
            string = string.substring(0, string.length() - 1);
        }
        return string;
    }

    //交换图片的顺序
    public void itemMove(int formPosition, int toPosition) {
        // Adjacent swaps shift every bean between the two positions by one place, the same as
        // removing and reinserting the moved bean. For example, moving 0 to 3 in [A,B,C,D] gives
        // [B,C,D,A]. When both positions are equal, the else loop runs zero times.
        if (formPosition < toPosition) {
            for (int i = formPosition; i < toPosition; i++) {
                Collections.swap(mList, i, i + 1);
            }
        } else {
            for (int j = formPosition; j > toPosition; j--) {
                Collections.swap(mList, j, j - 1);
            }
        }
        // Only the moved item is notified; a tap on a select icon reads its row's current position.
        notifyItemMoved(formPosition, toPosition);
    }


    /**
     * Caches the picture, the select icon, the video icon and the name view of one grid cell.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView iv_icon;
        private final ImageView iv_select;
        private final ImageView iv_video;
        private final TextView tv_name;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            iv_select = itemView.findViewById(R.id.iv_select);
            iv_video = itemView.findViewById(R.id.iv_video);
            tv_name = itemView.findViewById(R.id.tv_name);
        }
    }


}
