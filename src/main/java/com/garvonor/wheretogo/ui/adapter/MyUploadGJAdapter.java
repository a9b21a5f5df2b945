/*
 * Lists uploaded NavigationBean tracks as rows, each with a rounded cover, a 1-based numbered
 * name, a last-time label and three buttons that pass the row position to the click listener. The
 * cover is loaded from a remote path built from the picture id, or is the bundled morentu image
 * when the id is empty. A per-item select flag can be flipped with setSelect and collected with
 * getSelect, but bindHolder does not draw it.
 */
package com.garvonor.wheretogo.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.NavigationBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseRecyclerAdapter;
import com.garvonor.wheretogo.utils.GlideUtils;
import com.garvonor.wheretogo.utils.ToolUtils;

import java.util.ArrayList;
import java.util.List;

public class MyUploadGJAdapter extends BaseRecyclerAdapter<NavigationBean, MyUploadGJAdapter.ViewHolder> {

    public MyUploadGJAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);

    }

    @Override
    protected MyUploadGJAdapter.ViewHolder getHolder(ViewGroup parent, int viewType) {
        View itemLayout = inflater.inflate(R.layout.item_mu_uploadgj, parent, false);
        return new MyUploadGJAdapter.ViewHolder(itemLayout);
    }

    @Override
    protected void bindHolder(MyUploadGJAdapter.ViewHolder holder, int position) {
        NavigationBean navigationBean = mList.get(position);

        if (!TextUtils.isEmpty(navigationBean.getPicId())) {
            GlideUtils.loadImageRound(context, "http://cdn.photos.example/imageUploadPath3" + navigationBean.getPicId(), holder.iv_icon, 3);
        } else {
            GlideUtils.loadImageRound(context, R.mipmap.morentu, holder.iv_icon, 3);
        }
        // position + 1 is evaluated before the string concatenation, so row 0 reads "1.  "
        // followed by the name. ToolUtils.getString wraps both the name and the time.
        holder.tv_name.setText(position+1+".  "+ToolUtils.getString(navigationBean.getTraceName()));
        holder.tv_time.setText(ToolUtils.getString(navigationBean.getLastTime()));

        // tv_edit maps to onChoseListener, tv_dao to onItemClickListener and tv_share to
        // onConfigListener. These lambdas call the listener without a null check, so a non-null
        // listener must be passed to the constructor.
        holder.tv_edit.setOnClickListener(view -> iClickListener.onChoseListener(position));
        holder.tv_dao.setOnClickListener(view -> iClickListener.onItemClickListener(view, position));
        holder.tv_share.setOnClickListener(view -> iClickListener.onConfigListener(position));

    }

    /**
     * Returns a new list of the items whose select flag is set, in list order.
     */
    public List<NavigationBean> getSelect() {
        List<NavigationBean> localMediaList = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).isSelect()) {
                localMediaList.add(mList.get(i));
            }
        }
        return localMediaList;
    }

    /**
     * Flips one item's flag and redraws every row. The position must be inside mList, or the get
     * call throws.
     */
    public void setSelect(int position) {
        mList.get(position).setSelect(!mList.get(position).isSelect());
        notifyDataSetChanged();
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView iv_icon;
        private final TextView tv_name;
        private final TextView tv_time;
        private final TextView tv_edit;
        private final TextView tv_dao;
        private final TextView tv_share;


        public ViewHolder(View itemView) {
            super(itemView);
            iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_edit = (TextView) itemView.findViewById(R.id.tv_edit);
            tv_dao = (TextView) itemView.findViewById(R.id.tv_dao);
            tv_share = (TextView) itemView.findViewById(R.id.tv_share);


        }
    }
}
