/*
 * Renders a list of NearbyImageBean rows in which each row is either a section title or a member
 * entry with a picture count and a delete button. The base adapter supplies the backing list, the
 * inflater and the click listener. getHolder inflates one layout for both kinds of row, and
 * bindHolder chooses which half is visible.
 */
package com.garvonor.wheretogo.uinew.pics.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.NearbyImageBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseRecyclerAdapter;

public class PicsShareMemberListAdapter extends BaseRecyclerAdapter<NearbyImageBean, PicsShareMemberListAdapter.ViewHolder> {


    public PicsShareMemberListAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_pics_share_member, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        NearbyImageBean bean = mList.get(position);
        // An empty or null id marks a title row. Only the title view is shown, and it carries the
        // name; the content block is hidden.
        if (TextUtils.isEmpty(bean.getId())) {
            holder.title.setVisibility(View.VISIBLE);
            holder.content.setVisibility(View.GONE);
            holder.title.setText(bean.getName());
        } else {
            holder.content.setVisibility(View.VISIBLE);
            holder.title.setVisibility(View.GONE);
            holder.tv_name.setText(bean.getName());
            // Reads the public picCount field directly, so a count of 12 yields the label with 12
            // between the two fixed text pieces.
            holder.tv_time.setText("图片 " + bean.picCount + " 张");
        }
        // The handler is set on every row, title rows included, and passes the position captured
        // when this row was bound.
        holder.tv_del.setOnClickListener(v -> iClickListener.onDelItemListener(position));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView title;
        private final RelativeLayout content;
        private final TextView tv_name;
        private final TextView tv_time;
        private final TextView tv_del;

        public ViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            content = view.findViewById(R.id.content);
            tv_name = view.findViewById(R.id.tv_name);
            tv_time = view.findViewById(R.id.tv_time);
            tv_del = view.findViewById(R.id.tv_del);
        }
    }
}
