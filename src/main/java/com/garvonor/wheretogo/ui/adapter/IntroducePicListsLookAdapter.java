/*
 * A read-only variant of the chapter list. It applies the same title, content and alignment rules
 * but has no edit action. The nested picture grid is configured and filled only when the chapter
 * has pictures; otherwise it is just hidden. Picture taps go to onTypeListener with the picture
 * index and the chapter position.
 */
package com.garvonor.wheretogo.ui.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.IntroduceChapterBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.adapter.groupadapter.HomeNoteImageAdapter;
import com.garvonor.wheretogo.ui.base.BaseRecyclerAdapter;
import com.garvonor.wheretogo.utils.ToolUtils;

public class IntroducePicListsLookAdapter extends BaseRecyclerAdapter<IntroduceChapterBean, IntroducePicListsLookAdapter.ViewHolder> {


    public IntroducePicListsLookAdapter(Context context, OnAdapterClickListenerImpl listener) {
        super(context, listener);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_introduce_list_look, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void bindHolder(ViewHolder holder, int position) {

        IntroduceChapterBean item = mList.get(position);
        holder.tv_title.setText(ToolUtils.getString(item.getChapterTitle()));

        // The title is hidden with GONE when its normalised text is empty.
        holder.tv_title.setVisibility(ToolUtils.getString(item.getChapterTitle()).equals("")?View.GONE:View.VISIBLE);
//                居中 style==0 左 1
        holder.tv_content.setGravity(item.getChapterStyle() == 0 ? Gravity.CENTER : Gravity.LEFT);

        holder.tv_content.setText(ToolUtils.getString(item.getChapterContent()));


        holder.tv_content.setVisibility(ToolUtils.getString(item.getChapterContent()).equals("")?View.GONE:View.VISIBLE);
        if (ToolUtils.isList(item.getIntroducePic())) {
            holder.recycle_image.setVisibility(View.VISIBLE);
            // Uses one column per picture, so four pictures give four columns in a single row.
            // Vertical scrolling is disabled so the grid does not scroll inside the outer list.
            holder.recycle_image.setLayoutManager(new GridLayoutManager(context, item.getIntroducePic().size()){

                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            holder.recycle_image.setAdapter(holder.imageAdapter);
            holder.imageAdapter.setData(item.getIntroducePic());
        } else {
            // No layout manager or data is reset here, so a recycled holder keeps its earlier grid
            // contents behind the GONE visibility.
            holder.recycle_image.setVisibility(View.GONE);
        }


    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_title;
        private final TextView tv_content;
        private final RecyclerView recycle_image;
        /**
         * The holder creates this adapter once and reuses it on every bind.
         */
        private final HomeNoteImageAdapter imageAdapter;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_content = itemView.findViewById(R.id.tv_content);
            recycle_image = itemView.findViewById(R.id.recycle_image);
            imageAdapter = new HomeNoteImageAdapter(context, new OnAdapterClickListenerImpl() {
                @Override
                public void onItemClickListener(View view, int position) {
                    // getLayoutPosition is evaluated at tap time, so the chapter index matches the
                    // holder's current row.
                    iClickListener.onTypeListener(position, getLayoutPosition());
                }
            });

        }


    }
}
