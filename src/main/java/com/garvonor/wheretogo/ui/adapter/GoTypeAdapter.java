/*
 * Shows CommonType options as square tiles whose side is a third of the screen width less 45dp,
 * with at most one tile selected through setChose. A selected tile gets white text, the icon from
 * getResId and the app-colour background; an unselected tile gets dark text, the icon from
 * getResNorId and a light background. Tapping a tile only passes its position to the click
 * listener, and getChoseId reads the selection back as ids joined by commas.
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
import com.garvonor.wheretogo.utils.ScreenUtil;
import com.garvonor.wheretogo.utils.ToolUtils;

public class GoTypeAdapter extends BaseRecyclerAdapter<CommonType, GoTypeAdapter.ViewHolder> {


    public GoTypeAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.item_project_type, parent, false);
        return new ViewHolder(v);
    }


    /**
     * Selects only the item at position and clears every other item's flag. If the list fails
     * ToolUtils.isList, or position is at or past the size, nothing changes and nothing redraws; a
     * negative position clears every flag.
     */
    public void setChose(int position) {
        if(ToolUtils.isList(mList)&&position<mList.size()){
            for (int i = 0; i < mList.size(); i++) {
                if(position==i){
                    mList.get(i).setSelect(true);
                }else{
                    mList.get(i).setSelect(false);
                }
            }
            // Redraws every row, because the item that was selected before can be at any position.
            notifyDataSetChanged();
        }
    }

    /**
     * Joins the id of each selected item with a comma after each one, so one selected item with id
     * 7 gives "7," with the last comma kept. With no selection or an empty list it returns an
     * empty string.
     */
    public String getChoseId() {
        String id="";
        if(ToolUtils.isList(mList)){
            for (int i = 0; i < mList.size(); i++) {
                CommonType bean = mList.get(i);
                if(bean.isSelect()){
                    id=id+bean.getId()+",";
                }
            }
        }
        return id;
    }

    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        // The null check covers only the text and images; the click listener below is still
        // attached to the row.
        CommonType bean = mList.get(position);
        if(bean!=null){
            holder.tv_text.setText(ToolUtils.getString(bean.getName()));
            holder.tv_text.setTextColor(ToolUtils.showColor(context,bean.isSelect()?R.color.white:R.color.color_333333));
            holder.iv_icon.setImageResource(bean.isSelect()?bean.getResId():bean.getResNorId());
            holder.rl_lay.setBackground(ToolUtils.showBackground(context,bean.isSelect()?R.drawable.round_appcolor_2:R.drawable.round_f5f5f5_2));
        }
        // Only reports the bound position; the selection flags change only when setChose is
        // called.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(iClickListener!=null){
                    iClickListener.onChoseListener(position);
                }
            }
        });
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView iv_icon;
        private final TextView tv_text;
        private final RelativeLayout rl_lay;

        public ViewHolder(View itemView) {
            super(itemView);
            rl_lay = itemView.findViewById(R.id.rl_lay);
            ViewGroup.LayoutParams layoutParams = rl_lay.getLayoutParams();
            // Width and height use the same formula, so each tile is square. For example, on a
            // 1080px screen where dip2px gives 135 for 45dp, each side is (1080-135)/3 = 315px.
            layoutParams.width=((ScreenUtil.getScreenWidth(context))- ScreenUtil.dip2px(context,45))/3;
            layoutParams.height=((ScreenUtil.getScreenWidth(context))- ScreenUtil.dip2px(context,45))/3;
            rl_lay.setLayoutParams(layoutParams);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_text = itemView.findViewById(R.id.tv_text);
        }
    }


}
