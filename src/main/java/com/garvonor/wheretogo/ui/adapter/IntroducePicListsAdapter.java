/*
 * Renders editable introduction chapters. Each row shows an optional title, content text aligned
 * by chapter style, and a nested grid of chapter pictures fed by a per-holder
 * HomeNoteImageAdapter. An edit tap reports the chapter position through onAddItemListener. A
 * picture tap reports both the picture index and the chapter's layout position through
 * onTypeListener.
 */
package com.garvonor.wheretogo.ui.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.IntroduceChapterBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.adapter.groupadapter.HomeNoteImageAdapter;
import com.garvonor.wheretogo.ui.base.BaseRecyclerAdapter;
import com.garvonor.wheretogo.utils.ToolUtils;

public class IntroducePicListsAdapter extends BaseRecyclerAdapter<IntroduceChapterBean, IntroducePicListsAdapter.ViewHolder> {


    public IntroducePicListsAdapter(Context context, OnAdapterClickListenerImpl listener) {
        super(context, listener);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_introduce_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void bindHolder(ViewHolder holder, int position) {

        IntroduceChapterBean item = mList.get(position);
        holder.tv_title.setText(ToolUtils.getString(item.getChapterTitle()));

        // The title collapses to GONE when its normalised text is empty, so it takes no space
        // instead of showing a blank line.
        holder.tv_title.setVisibility(ToolUtils.getString(item.getChapterTitle()).equals("")?View.GONE:View.VISIBLE);
//                居中 style==0 左 1
        holder.tv_content.setGravity(item.getChapterStyle() == 0 ? Gravity.CENTER : Gravity.LEFT);

        holder.tv_content.setText(ToolUtils.getString(item.getChapterContent()));


        holder.tv_content.setVisibility(ToolUtils.getString(item.getChapterContent()).equals("")?View.GONE:View.VISIBLE);
        if (ToolUtils.isList(item.getIntroducePic())) {
            holder.recycle_image.setVisibility(View.VISIBLE);
        } else {
            holder.recycle_image.setVisibility(View.GONE);
        }

        // The grid gets one column per picture, so all pictures sit in a single row; three
        // pictures give three columns. Vertical scrolling is disabled so the nested list does not
        // scroll inside the outer one.
        if (ToolUtils.isList(item.getIntroducePic())) {
            holder.recycle_image.setLayoutManager(new GridLayoutManager(context, item.getIntroducePic().size()) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
        } else {
            // A linear manager is still set when there are no pictures, because the adapter is
            // attached below in every case while the view stays hidden.
            holder.recycle_image.setLayoutManager(new LinearLayoutManager(context));

        }
        holder.recycle_image.setAdapter(holder.imageAdapter);
        // Data is set on every bind, which replaces whatever pictures the recycled holder showed
        // for an earlier chapter.
        holder.imageAdapter.setData(item.getIntroducePic());


        holder.tv_edit.setOnClickListener(v -> iClickListener.onAddItemListener(position));


    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_title;
        private final TextView tv_content;
        private final TextView tv_edit;
        private final RecyclerView recycle_image;
        /**
         * There is one image adapter per holder, created once and reused across binds rather than
         * rebuilt each time.
         */
        private final HomeNoteImageAdapter imageAdapter;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_content = itemView.findViewById(R.id.tv_content);
            tv_edit = itemView.findViewById(R.id.tv_edit);
            recycle_image = itemView.findViewById(R.id.recycle_image);
            imageAdapter = new HomeNoteImageAdapter(context, new OnAdapterClickListenerImpl() {
                @Override
                public void onItemClickListener(View view, int position) {
                    // getLayoutPosition is read at click time, so the reported chapter follows the
                    // holder even after it has been recycled to another row.
                    iClickListener.onTypeListener(position, getLayoutPosition());
                }
            });



        }


    }
}
