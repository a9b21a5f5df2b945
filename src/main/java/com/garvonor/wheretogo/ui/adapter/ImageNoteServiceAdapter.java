/*
 * Shows a read-only grid of a note's stored media, laid out like the editable grids (a trailing
 * add cell and a three-item cap) but with every delete button hidden. Taps on the add cell and on
 * items only open the dialog from showMsg, so no click reaches the listener. Paths are always
 * treated as server paths: images get a fixed base prefix and videos go through
 * ToolUtils.videoPath.
 */
package com.garvonor.wheretogo.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseRecyclerAdapter;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.luck.picture.lib.entity.LocalMedia;

public class ImageNoteServiceAdapter extends BaseRecyclerAdapter<LocalMedia, ImageNoteServiceAdapter.ImgHolder> {
    public ImageNoteServiceAdapter(Context context, OnAdapterClickListenerImpl listener) {
        super(context, listener);
    }

    @Override
    public ImgHolder getHolder(ViewGroup parent, int viewType) {
        View inflate = inflater.inflate(R.layout.item_image_note, parent,false);
        return new ImgHolder(inflate);
    }

    /**
     * Keeps the add slot in step with getItemCount: dropping from 3 items to 2 inserts the slot at
     * 2, and dropping from 4 to 3 removes the slot at 3.
     */
    public void remorve(int pos) {
        if (ToolUtils.isList(mList)) {
            if (pos < mList.size()) {
                mList.remove(pos);
                notifyItemRemoved(pos);
                // The add cell at the end reappears when 3 items drop to 2, and disappears when 4
                // drop to 3.
                if (mList.size() == 2) {
                    notifyItemInserted(mList.size());
                } else if (mList.size() == 3) {
                    notifyItemRemoved(mList.size());
                }
                notifyItemRangeChanged(pos, mList.size() - pos);
            }
        }
    }

    @Override
    protected void bindHolder(ImgHolder holder, int position) {
        if (position == mList.size()) {
            holder.ll_add.setVisibility(View.VISIBLE);
            holder.iv_del.setVisibility(View.GONE);
            holder.iv_icon.setVisibility(View.GONE);
            // The add cell is shown but only explains that images can't be added.
            holder.ll_add.setOnClickListener(v->{
                showMsg();
            });
        } else {
            holder.ll_add.setVisibility(View.GONE);
            // Delete stays hidden on every item, so nothing can be removed by a tap.
            holder.iv_del.setVisibility(View.GONE);
            holder.iv_icon.setVisibility(View.VISIBLE);

            LocalMedia multipleImgBean = mList.get(position);

            // A picType of 0 is a picture; any other value is a video and shows the badge.
            if (multipleImgBean.getPicType()==0){
                //显示图片
                holder.iv_video.setVisibility(View.GONE);
                // There is no local-path check here: picPath is always joined to the server base.
                Glide.with(context).load("http://cdn.media.example/imageUploadPath3" + multipleImgBean.getPicPath()).placeholder(R.mipmap.morentu)
                        .into(holder.iv_icon);
            }else{
                holder.iv_video.setVisibility(View.VISIBLE);
                Glide.with(context).load(ToolUtils.videoPath(multipleImgBean.getPicPath())).placeholder(R.mipmap.morentu)
                        .into(holder.iv_icon);
            }

            holder.iv_icon.setOnClickListener(v->{
                showMsg();
            });
        }
    }
    public void showMsg(){
        PopUtils.newIntence().showNormalDialog(context,true,"由于笔记的时间与位置特性，以及与第一张图片的关联，编辑时笔记图片不允许删除与添加!",null);
    }

    @Override
    public int getItemCount() {
        // 3 items give 3 rows; 1 item gives 2, the second being the add cell.
        if (mList.size() == 3) {
            return super.getItemCount();
        }
        return super.getItemCount() + 1;
    }

    class ImgHolder extends RecyclerView.ViewHolder {

        private final ImageView iv_del;
        private final ImageView iv_icon;
        private final RelativeLayout ll_add;
        private final ImageView iv_video;

        public ImgHolder(@NonNull View itemView) {
            super(itemView);
            iv_del = itemView.findViewById(R.id.iv_del);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            ll_add = itemView.findViewById(R.id.ll_add);
            iv_video = itemView.findViewById(R.id.iv_video);
        }
    }

}
