/*
 * Binds uploaded-coordinate records to item_uploadzb rows, from which the user picks entries. The
 * image URL is the fixed host prefix plus the id of the first entry in the record's navigation
 * picture list, with the morentu mipmap used otherwise. Records marked as local show a state
 * label, hide the selection icon and make the row container non-focusable. For the other records,
 * tapping the icon flips the bean's select flag and redraws the list. getSelect returns the
 * flagged records in list order.
 */
package com.garvonor.wheretogo.ui.adapter;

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

public class UploadZBAdapter extends BaseRecyclerAdapter<MyUplaodNavigationBean, UploadZBAdapter.ViewHolder> {

    public UploadZBAdapter(Context context, OnAdapterClickListenerImpl OnAdapterClickListenerImpl) {
        super(context, OnAdapterClickListenerImpl);
    }

    @Override
    protected UploadZBAdapter.ViewHolder getHolder(ViewGroup viewGroup, int vt) {
        View view = inflater.inflate(R.layout.item_uploadzb, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    protected void bindHolder(UploadZBAdapter.ViewHolder viewHolder, int position) {
        MyUplaodNavigationBean bean = mList.get(position);
        // Only the first picture info is used, even when the record has several.
        List<MyUplaodNavigationBean.NavigationPicInfosBean> navigationPicInfos = bean.getNavigationPicInfos();
        // get(0) relies on ToolUtils.isList accepting the list; otherwise the mipmap is loaded
        // through Glide with the same rounding of 3.
        if(ToolUtils.isList(navigationPicInfos)){
            GlideUtils.loadImageRound(context, "http://cdn.app-host.example/imageUploadPath3" + navigationPicInfos.get(0).getPicId(), viewHolder.iv_icon, 3);
        }else{
            GlideUtils.loadImageRound(context, R.mipmap.morentu, viewHolder.iv_icon, 3);
        }
        viewHolder.tv_name.setText(ToolUtils.getString(bean.getCoordinateName()));
        viewHolder.tv_time.setText(ToolUtils.getString(bean.getCollectionDate()));
        // For a local record the label replaces the selection icon. INVISIBLE keeps the icon's
        // space so the row layout does not shift.
        if (bean.isLocality()) {
            viewHolder.tv_state.setVisibility(View.VISIBLE);
            viewHolder.iv_xuan.setVisibility(View.INVISIBLE);
            // Only the local branch changes ll_lin's focusability, and the other branch leaves it
            // as it is.
            viewHolder.ll_lin.setFocusable(false);
        } else {
            viewHolder.tv_state.setVisibility(View.INVISIBLE);
            viewHolder.iv_xuan.setVisibility(View.VISIBLE);
        }
        // xuan4 marks a selected record and xuan3 an unselected one, and this is drawn whether or
        // not the icon is visible.
        if (bean.isSelect()) {
            viewHolder.iv_xuan.setImageResource(R.mipmap.xuan4);
        } else {
            viewHolder.iv_xuan.setImageResource(R.mipmap.xuan3);
        }
        viewHolder.iv_xuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelect(position);
            }
        });
        // Attaching a listener makes ll_lin clickable, so taps on it are consumed here and do
        // nothing.
        viewHolder.ll_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Scans every record and returns a new list holding the same bean objects as mList.
     */
    public List<MyUplaodNavigationBean> getSelect() {
        List<MyUplaodNavigationBean> navigationBeans = new ArrayList<>();
        for(int i=0;i<mList.size();i++){
            if(mList.get(i).isSelect()){
                navigationBeans.add(mList.get(i));
            }
        }
        return navigationBeans;
    }

    /**
     * Toggles the flag, so a second tap clears it, then refreshes every visible row.
     */
    public void setSelect(int position){
        mList.get(position).setSelect(!mList.get(position).isSelect());
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_xuan;
        private ImageView iv_icon;
        private TextView tv_name;
        private TextView tv_time;
        private TextView tv_state;
        private LinearLayout ll_lin;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_xuan = itemView.findViewById(R.id.iv_xuan);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_state = itemView.findViewById(R.id.tv_state);
            ll_lin = itemView.findViewById(R.id.ll_lin);
        }
    }
}
