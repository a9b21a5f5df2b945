/*
 * Shows uploaded navigation beans as rows, each with a rounded thumbnail, a coordinate name and a
 * collection date. Each bean carries its own selection flag. The base adapter builds rows through
 * getHolder and fills them through bindHolder. setSelect flips one bean's flag and redraws.
 * getSelect walks mList and gathers every bean whose flag is set, in list order.
 */
package com.garvonor.wheretogo.ui.shopkeeper.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.MyUplaodNavigationBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseRecyclerAdapter;
import com.garvonor.wheretogo.utils.GlideUtils;
import com.garvonor.wheretogo.utils.ToolUtils;

import java.util.ArrayList;
import java.util.List;

public class ShopUploadZBAdapter extends BaseRecyclerAdapter<MyUplaodNavigationBean, ShopUploadZBAdapter.ViewHolder> {

    public ShopUploadZBAdapter(Context context, OnAdapterClickListenerImpl listener) {
        super(context, listener);
    }


    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_shop_uploadzb, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        MyUplaodNavigationBean bean = mList.get(position);
        List<MyUplaodNavigationBean.NavigationPicInfosBean> list = bean.getNavigationPicInfos();
        // Only the first picture's id is used for the thumbnail. When ToolUtils.isList rejects the
        // picture list, the bundled default image is loaded instead, so both branches replace
        // whatever a recycled row showed before.
        if (ToolUtils.isList(list)) {
            GlideUtils.loadImageRound(context, "http://cdn.example/imageUploadPath3" + list.get(0).getPicId(), holder.iv_icon, 3);
        } else {
            GlideUtils.loadImageRound(context, R.mipmap.morentu, holder.iv_icon, 3);
        }
        holder.tv_name.setText(ToolUtils.getString(bean.getCoordinateName()));
        holder.tv_time.setText(ToolUtils.getString(bean.getCollectionDate()));
    }


    /**
     * 筛选出选中的导航书
     */
    public List<MyUplaodNavigationBean> getSelect() {
        // A new list is built on each call. It is empty when nothing is selected, and adding to or
        // removing from it leaves mList unchanged.
        List<MyUplaodNavigationBean> l = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).isSelect()) {
                l.add(mList.get(i));
            }
        }
        return l;
    }

    /**
     * 切换当前数据的选中状态
     */
    public void setSelect(int position) {
        // position must be a valid index into mList, and toggling twice restores the original
        // state. The whole list is redrawn, not only this row.
        mList.get(position).setSelect(!mList.get(position).isSelect());
        notifyDataSetChanged();
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView iv_icon;
        private TextView tv_name, tv_time, tv_state;

        private LinearLayout ll_lin;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_state = itemView.findViewById(R.id.tv_state);
            ll_lin = itemView.findViewById(R.id.ll_lin);
        }
    }
}
