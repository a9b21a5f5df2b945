/*
 * Renders a mixed list of shared albums, in which items with an empty id are section headers and
 * the rest are album cards. Each card shows the album name, initiator, cover image, sort number,
 * region and public flag. The editable rows are hidden when myType is empty. Taps on the public
 * and private options and on the region text are passed to the click listener with the position.
 * Edits to the sort field are written straight back into the bean by a watcher set up once per
 * view holder.
 */
package com.garvonor.wheretogo.uinew.pics.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.NearbyImageBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseRecyclerAdapter;
import com.garvonor.wheretogo.utils.GlideUtils;
import com.garvonor.wheretogo.utils.ToolUtils;

public class PicsShareListAdapter extends BaseRecyclerAdapter<NearbyImageBean, PicsShareListAdapter.ViewHolder> {
    public PicsShareListAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_pics_share, parent, false));
    }

    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        NearbyImageBean bean = mList.get(position);
        // A header row reuses the same layout, hiding the card and showing only the name.
        if (TextUtils.isEmpty(bean.getId())) {//标题
            holder.title.setVisibility(View.VISIBLE);
            holder.content.setVisibility(View.GONE);
            holder.title.setText(bean.getName());
        } else {//内容
            holder.content.setVisibility(View.VISIBLE);
            holder.title.setVisibility(View.GONE);
            holder.tv_name.setText(bean.shareMsg);//图集命名
            holder.tv_initiator.setText("发起人：" + bean.getUserName());//发起人
            holder.ed_sort.setText(String.valueOf(bean.getOrderBy()));//图集排序
            // An empty myType hides the sort, region and visibility rows together.
            holder.lin_sort.setVisibility(TextUtils.isEmpty(bean.myType) ? View.GONE : View.VISIBLE);
            holder.lin_city.setVisibility(TextUtils.isEmpty(bean.myType) ? View.GONE : View.VISIBLE);
            holder.lin_open_lin.setVisibility(TextUtils.isEmpty(bean.myType) ? View.GONE : View.VISIBLE);
            GlideUtils.loadImageRound(context, ToolUtils.videoPath(bean.onePicPath), holder.iv_image, 3);//加载图片
            // With no country, the text invites a tap and the dropdown arrow is hidden. Otherwise
            // the label grows with the parts present: country A, province B and city C give
            // "A-B-C", no city gives "A-B", and a country alone gives "A".
            if (TextUtils.isEmpty(bean.dicCountryName)) {//地区
                holder.tv_city_name.setText("（点击设置）");
                holder.iv_xiala.setVisibility(View.GONE);

            } else {
                holder.iv_xiala.setVisibility(View.VISIBLE);//地区下拉
                if (!TextUtils.isEmpty(bean.dicCityName))
                    holder.tv_city_name.setText(bean.dicCountryName + "-" + bean.dicProvinceName + "-" + bean.dicCityName);
                else if (!TextUtils.isEmpty(bean.dicProvinceName))
                    holder.tv_city_name.setText(bean.dicCountryName + "-" + bean.dicProvinceName);
                else holder.tv_city_name.setText(bean.dicCountryName);
            }

            // The two option icons swap. isOpen 1 puts xuan4 on the public option and xuan3 on the
            // private one; any other value does the reverse.
            if (bean.getIsOpen() == 1) {//是否公开
                holder.rb_open.setImageResource(R.mipmap.xuan4);
                holder.rb_noOpen.setImageResource(R.mipmap.xuan3);
            } else {
                holder.rb_open.setImageResource(R.mipmap.xuan3);
                holder.rb_noOpen.setImageResource(R.mipmap.xuan4);
            }
            //是否公开
            holder.lin_open.setOnClickListener(v -> iClickListener.onChildListener(position, 1));
            // The public option reports onChildListener(position, 1) and the private option
            // reports onChildListener(position, 0), matching the isOpen values read above.
            holder.lin_noOpen.setOnClickListener(v -> iClickListener.onChildListener(position, 0));

            // The region label is the tap target for choosing a region, reported as
            // onChoseListener(position).
            holder.tv_city_name.setOnClickListener(v -> iClickListener.onChoseListener(position)); // 设置图集所属地区
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView title;
        private final CardView content;
        private final TextView tv_name;
        private final TextView tv_initiator;
        private final ImageView iv_image;
        private final ImageView iv_xiala;
        private final LinearLayout lin_sort;
        private final LinearLayout lin_city;
        private final LinearLayout lin_open_lin;
        private final EditText ed_sort;
        private final TextView tv_city_name;
        private final LinearLayout lin_open;
        private final LinearLayout lin_noOpen;
        private final ImageView rb_open;
        private final ImageView rb_noOpen;

        public ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            content = (CardView) itemView.findViewById(R.id.content);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_initiator = (TextView) itemView.findViewById(R.id.tv_initiator);
            iv_image = (ImageView) itemView.findViewById(R.id.iv_image);
            iv_xiala = (ImageView) itemView.findViewById(R.id.iv_xiala);
            lin_sort = (LinearLayout) itemView.findViewById(R.id.lin_sort);
            lin_city = (LinearLayout) itemView.findViewById(R.id.lin_city);
            lin_open_lin = (LinearLayout) itemView.findViewById(R.id.lin_open_lin);
            ed_sort = (EditText) itemView.findViewById(R.id.ed_sort);
            tv_city_name = (TextView) itemView.findViewById(R.id.tv_city_name);
            lin_open = (LinearLayout) itemView.findViewById(R.id.lin_open);
            lin_noOpen = (LinearLayout) itemView.findViewById(R.id.lin_noOpen);
            rb_open = (ImageView) itemView.findViewById(R.id.rb_open);
            rb_noOpen = (ImageView) itemView.findViewById(R.id.rb_noOpen);

            // The watcher is added once per holder rather than in bindHolder, so recycled holders
            // do not stack watchers.
            ed_sort.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // getLayoutPosition is read at each edit, so the value goes to whichever bean
                    // the holder shows at that moment. The setText of the sort field in bindHolder
                    // also triggers this write.
                    mList.get(getLayoutPosition()).setOrderBy(ToolUtils.getIntValue(s.toString()));
                }
            });

        }
    }
}
