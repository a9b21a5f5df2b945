/*
 * Renders the editable sections of a travel-note list in a RecyclerView, picking a text, map or
 * picture layout from each item's listType. Map rows draw tracks as polylines and footprints as
 * markers on an HMS TextureMapView, and fit the camera to the points gathered in one bounds
 * builder per bind. Picture rows show one, two or three media thumbnails through Glide. Delete,
 * edit, sort and text-button taps go to the OnAdapterClickListenerImpl given at construction,
 * while thumbnail and map taps open viewer activities directly. Every map view created is kept in
 * mapViews, so the host must forward lifecycle calls through getMapViews and call onDestroy when
 * done.
 */
package com.garvonor.wheretogo.uinew.yj.adaprer;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.LatLngBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.activity.DaDianLookActivity;
import com.garvonor.wheretogo.ui.activity.GuiJiLookActivity;
import com.garvonor.wheretogo.ui.activity.NewPicIdActivity;
import com.garvonor.wheretogo.ui.image.BigPicIdActivity;
import com.garvonor.wheretogo.uinew.yj.bean.YJListBean;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.ScreenUtil;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.huawei.hms.maps.CameraUpdateFactory;
import com.huawei.hms.maps.HuaweiMap;
import com.huawei.hms.maps.TextureMapView;
import com.huawei.hms.maps.model.BitmapDescriptorFactory;
import com.huawei.hms.maps.model.LatLng;
import com.huawei.hms.maps.model.LatLngBounds;
import com.huawei.hms.maps.model.MarkerOptions;
import com.huawei.hms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

//绘制适配器
public class YJEditGraphicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used as the context for screen measurements, Glide loads, marker inflation and starting the
     * viewer activities.
     */
    private Activity activity;
    /**
     * Held by reference, not copied, so outside changes to the list show up on the next bind; it
     * is null until setData, and getItemCount treats null as empty.
     */
    private List<YJListBean> mData;
    /**
     * These view-type constants are compared directly with each item's listType, because
     * getItemViewType returns listType unchanged.
     */
    public static final int TYPE_TEXT = 0;// 文本
    public static final int TYPE_MAP = 1;// 地图 三种类型组集合
    public static final int TYPE_MAP_FOOTPRINT = 2;// 地图 足迹
    public static final int TYPE_MAP_TRACK = 3;// 地图 轨迹
    public static final int TYPE_PIC = 4;// 图文 图文

    /**
     * Gains one entry for every map holder created and is never pruned, so it also holds views
     * that RecyclerView has recycled; onDestroy walks the whole list.
     */
    private List<TextureMapView> mapViews = new ArrayList<>();
    private OnAdapterClickListenerImpl iClickListener;

    public YJEditGraphicAdapter(Activity activity, OnAdapterClickListenerImpl iClickListener) {
        this.activity = activity;
        this.iClickListener = iClickListener;
    }

    /**
     * Replaces the list and rebinds every row; map views created for earlier data stay in
     * mapViews.
     */
    public void setData(List<YJListBean> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }

    /**
     * Returns null when the list is null or empty, or when index is at or past its end.
     */
    public YJListBean getChoseData(int index) {
        if (ToolUtils.isList(mData) && index < mData.size()) {
            return mData.get(index);
        }
        return null;
    }

    /**
     * Exposes the live list so the host can forward map lifecycle calls such as resume and pause
     * to every created map view.
     */
    public List<TextureMapView> getMapViews() {
        return mapViews;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Text rows use viewType 0, map rows 1 to 3 and picture rows 4; each is inflated from its
        // own layout.
        if (viewType == TYPE_TEXT) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycleview_text_item_edit, parent, false);
            return new MyTextHolder(view);
        } else if (viewType == TYPE_MAP || viewType == TYPE_MAP_FOOTPRINT || viewType == TYPE_MAP_TRACK) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycleview_map_item_edit, parent, false);
            MyMapHolder holder = new MyMapHolder(view);
            // The map view gets its onCreate call here, with no saved state, before it is ever
            // bound, and it is registered for the later onDestroy.
            holder.mapView.onCreate(null);
            mapViews.add(holder.mapView);
            return holder;
        } else if (viewType == TYPE_PIC) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycleview_pic_item_edit, parent, false);
            PicHolder holder = new PicHolder(view);

            //动态设置单张图片大小
            ViewGroup.LayoutParams layoutParams = holder.iv_icon_one.getLayoutParams();
            // The single image takes the screen width minus 50dp and may grow at most that tall.
            // For example, if the screen is 1080px wide and 50dp is 150px, it is 930px wide and at
            // most 930px high.
            layoutParams.width = ScreenUtil.getScreenWidth(activity) - ScreenUtil.dip2px(activity, 50);
            holder.iv_icon_one.setLayoutParams(layoutParams);
            holder.iv_icon_one.setMaxHeight(ScreenUtil.getScreenWidth(activity) - ScreenUtil.dip2px(activity, 50));

            //动态设置两张图片大小
            ViewGroup.LayoutParams layoutParams2 = holder.lin_two.getLayoutParams();
            // The two-image row is 35% of that same width in height: with the 930px above, (int)
            // 325.5 gives 325px.
            layoutParams2.height = (int) ((ScreenUtil.getScreenWidth(activity) - ScreenUtil.dip2px(activity, 50)) * 0.35);
            holder.lin_two.setLayoutParams(layoutParams2);

            return holder;
        }
        // Any other view type gets no holder.
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The type read here is the item's listType, so it selects the same branch that
        // onCreateViewHolder used.
        YJListBean bean = mData.get(position);
        int type = getItemViewType(position);
        if (type == TYPE_TEXT) {
            MyTextHolder textHolder = (MyTextHolder) holder;
            textHolder.textView.setText(bean.chapterExplain);
            textHolder.textView.setGravity(bean.explainStyle == 0 ? Gravity.CENTER : Gravity.LEFT);
            // The text row's buttons send 0 for delete and 1 for edit through onChoseListener,
            // instead of sending the row position.
            textHolder.tv_del.setOnClickListener(view -> iClickListener.onChoseListener(0));
            textHolder.tv_edit.setOnClickListener(view -> iClickListener.onChoseListener(1));
        }
        if (type == TYPE_MAP || type == TYPE_MAP_FOOTPRINT || type == TYPE_MAP_TRACK) {
            MyMapHolder mapHolder = (MyMapHolder) holder;
            // The operation bar and summary label are reset on every bind because a recycled
            // holder may still carry the listType 1 state.
            mapHolder.lin_operation.setVisibility(View.VISIBLE);
            mapHolder.tv_huizong.setVisibility(View.GONE);

            // listType 1 is a summary row: the title, content and operation bar are hidden and
            // only the summary label shows.
            if (bean.listType == 1) {
                mapHolder.tv_title.setVisibility(View.GONE);
                mapHolder.tv_content.setVisibility(View.GONE);
                mapHolder.lin_operation.setVisibility(View.GONE);
                mapHolder.tv_huizong.setVisibility(View.VISIBLE);
            }
            if (bean.listType == 2) {
                mapHolder.tv_title.setText(bean.title);
                // The subordination line joins the province and city names after a fixed label,
                // each passed through ToolUtils.getStrings.
                mapHolder.tv_subordination.setText("隶属："+ ToolUtils.getStrings(bean.provinceName)+ToolUtils.getStrings(bean.cityName));
                // For listType 2 an empty title keeps its space (INVISIBLE), whereas listType 3
                // below collapses it (GONE).
                mapHolder.tv_title.setVisibility(TextUtils.isEmpty(bean.title) ? View.INVISIBLE : View.VISIBLE);
            }
            if (bean.listType == 3) {
                mapHolder.tv_title.setText(bean.title);
                mapHolder.tv_content.setText(bean.explainText);
                mapHolder.tv_content.setGravity(bean.explainStyle == 0 ? Gravity.CENTER : Gravity.LEFT);
                mapHolder.tv_title.setVisibility(TextUtils.isEmpty(bean.title) ? View.GONE : View.VISIBLE);
                mapHolder.tv_content.setVisibility(TextUtils.isEmpty(bean.explainText) ? View.GONE : View.VISIBLE);
            }

            mapHolder.tv_sort.setText(String.valueOf(bean.sort));

            // 缩放级别
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            // The map may be delivered after this bind returns, so the drawing happens inside the
            // callback.
            mapHolder.mapView.getMapAsync(map -> addElementOnMap(map, builder, bean));

            //删除足迹、轨迹
            mapHolder.tv_del.setOnClickListener(view -> {
                // Footprint rows (type 2) report flag 0 and track rows (type 3) report flag 2; a
                // summary row does nothing on delete. The position is the one captured at bind
                // time.
                if (type == 2) iClickListener.onDelItemListener(position, 0);
                if (type == 3) iClickListener.onDelItemListener(position, 2);
            });
            mapHolder.tv_edit.setOnClickListener(view -> {
                iClickListener.onEditItemListener(position);
            });
            // Tapping the sort area goes to onAddItemListener with this row's position.
            mapHolder.lin_sort.setOnClickListener(view -> iClickListener.onAddItemListener(position));
        }
        if (type == TYPE_PIC) {
            PicHolder picHolder = (PicHolder) holder;
            picHolder.tv_pic_type.setText("分类：" + bean.picTypeName);
            picHolder.tv_title.setText(bean.title);
            picHolder.tv_explainText.setText(bean.explainText);

            //多图
            if (ToolUtils.isList(bean.picList) && bean.picList.size() == 3) {
                picHolder.recycle.setVisibility(View.VISIBLE);
                picHolder.recycle.setLayoutManager(new GridLayoutManager(activity, bean.picList.size()));
                picHolder.recycle.setAdapter(picHolder.adapter);
                picHolder.adapter.setData(bean.picList);
            } else {
                picHolder.recycle.setVisibility(View.GONE);
            }

            //单图
            if (ToolUtils.isList(bean.picList) && bean.picList.size() == 1) {
                //单图布局显示
                picHolder.lin_one.setVisibility(View.VISIBLE);
                String path;
                //判断类型 1=视频
                if (bean.picList.get(0).picType == 1) {
                    picHolder.iv_icon_video_one.setVisibility(View.VISIBLE);
                    // A single video takes its thumbnail path from ToolUtils.videoPath1, and an
                    // image path gets a fixed base prefix.
                    path = ToolUtils.videoPath1(bean.picList.get(0).picPath);
                } else {
                    picHolder.iv_icon_video_one.setVisibility(View.GONE);
                    path = "http://cdn.example/imageUploadPath1" + bean.picList.get(0).picPath;
                }
                Glide.with(activity).load(path).placeholder(R.mipmap.morentu).into(picHolder.iv_icon_one);
                picHolder.iv_icon_one.setOnClickListener(view -> startPic(bean.picList.get(0)));
            } else {
                picHolder.lin_one.setVisibility(View.GONE);
            }

            //双图
            if (ToolUtils.isList(bean.picList) && bean.picList.size() == 2) {
                //双图布局显示
                picHolder.lin_two.setVisibility(View.VISIBLE);
                String path1, path2;

                //判断类型 1=视频
                if (bean.picList.get(0).picType == 1) {
                    picHolder.iv_icon_video_two1.setVisibility(View.VISIBLE);
                    // In the two-image row, videos use ToolUtils.videoPath, not the videoPath1
                    // used for a single item.
                    path1 = ToolUtils.videoPath(bean.picList.get(0).picPath);
                } else {
                    picHolder.iv_icon_video_two1.setVisibility(View.GONE);
                    path1 = "http://cdn.example/imageUploadPath2" + bean.picList.get(0).picPath;
                }
                Glide.with(activity).load(path1).placeholder(R.mipmap.morentu).into(picHolder.iv_icon_two1);

                //判断类型 1=视频
                if (bean.picList.get(1).picType == 1) {
                    picHolder.iv_icon_video_two2.setVisibility(View.VISIBLE);
                    path2 = ToolUtils.videoPath(bean.picList.get(1).picPath);
                } else {
                    picHolder.iv_icon_video_two2.setVisibility(View.GONE);
                    path2 = "http://cdn.example/imageUploadPath2" + bean.picList.get(1).picPath;
                }
                Glide.with(activity).load(path2).placeholder(R.mipmap.morentu).into(picHolder.iv_icon_two2);
                picHolder.iv_icon_two1.setOnClickListener(view -> startPic(bean.picList.get(0)));
                picHolder.iv_icon_two2.setOnClickListener(view -> startPic(bean.picList.get(1)));
            } else {
                picHolder.lin_two.setVisibility(View.GONE);
            }


            // Each text field is hidden when it is empty, so a row with only media shows just the
            // pictures and the controls.
            picHolder.tv_pic_type.setVisibility(TextUtils.isEmpty(bean.picTypeName) ? View.GONE : View.VISIBLE);
            picHolder.tv_title.setVisibility(TextUtils.isEmpty(bean.title) ? View.GONE : View.VISIBLE);
            picHolder.tv_explainText.setVisibility(TextUtils.isEmpty(bean.explainText) ? View.GONE : View.VISIBLE);
            picHolder.tv_explainText.setGravity(bean.explainStyle == 0 ? Gravity.CENTER : Gravity.LEFT);
            picHolder.tv_sort.setText(String.valueOf(bean.sort));
            // Picture rows send delete flag 0, the same flag that footprint rows send.
            picHolder.tv_del.setOnClickListener(view -> iClickListener.onDelItemListener(position, 0));
            picHolder.tv_edit.setOnClickListener(view -> iClickListener.onEditItemListener(position));
            picHolder.lin_sort.setOnClickListener(view -> iClickListener.onAddItemListener(position));
        }
    }

    /**
     * picType 0 opens NewPicIdActivity by the media id as a string; any other picType opens
     * BigPicIdActivity with a one-entry list built from id and path, starting at index 0.
     */
    private void startPic(YJListBean bean) {
        if (bean.picType == 0)
            NewPicIdActivity.startMyPicActivity(activity, String.valueOf(bean.picId));
        else {
            BigPicIdActivity.startMyPicActivity(activity, BigPicIdActivity.toList2(bean.picId, bean.picPath), 0);
        }
    }

    /**
     * Not static, because the nested adapter's listener needs the outer activity to start the
     * viewers.
     */
    private class PicHolder extends RecyclerView.ViewHolder {
        TextView tv_pic_type;
        TextView tv_title;
        TextView tv_explainText;

        RecyclerView recycle;
        YjPopImageNoteAdapter adapter;

        ImageView iv_icon_video_one;
        RelativeLayout lin_one;
        ImageView iv_icon_one;

        ImageView iv_icon_video_two1, iv_icon_video_two2;
        LinearLayout lin_two;
        ImageView iv_icon_two1;
        ImageView iv_icon_two2;


        private TextView tv_del, tv_edit;
        LinearLayout lin_sort;
        TextView tv_sort;

        public PicHolder(@NonNull View v) {
            super(v);
            tv_pic_type = (TextView) v.findViewById(R.id.tv_pic_type);
            tv_title = (TextView) v.findViewById(R.id.tv_title);
            tv_explainText = (TextView) v.findViewById(R.id.tv_explainText);
            tv_del = (TextView) v.findViewById(R.id.tv_del);
            tv_edit = (TextView) v.findViewById(R.id.tv_edit);
            lin_sort = (LinearLayout) v.findViewById(R.id.lin_sort);
            tv_sort = (TextView) v.findViewById(R.id.tv_sort);

            lin_one = (RelativeLayout) v.findViewById(R.id.lin_one);
            iv_icon_one = (ImageView) v.findViewById(R.id.iv_icon_one);

            lin_two = (LinearLayout) v.findViewById(R.id.lin_two);
            iv_icon_two1 = (ImageView) v.findViewById(R.id.iv_icon_two1);
            iv_icon_two2 = (ImageView) v.findViewById(R.id.iv_icon_two2);

            iv_icon_video_one = (ImageView) v.findViewById(R.id.iv_icon_video_one);
            iv_icon_video_two1 = (ImageView) v.findViewById(R.id.iv_icon_video_two1);
            iv_icon_video_two2 = (ImageView) v.findViewById(R.id.iv_icon_video_two2);

            recycle = (RecyclerView) v.findViewById(R.id.recycle);
            // Each picture holder owns one nested adapter that is reused across binds; its tap
            // handler follows the same picType rule as startPic and indexes into that adapter's
            // own data.
            adapter = new YjPopImageNoteAdapter(recycle.getContext(), new OnAdapterClickListenerImpl() {
                @Override
                public void onChoseListener(int index) {
                    YJListBean bean = adapter.getData().get(index);
                    if (bean.picType == 0)
                        NewPicIdActivity.startMyPicActivity(activity, String.valueOf(bean.picId));
                    else {
                        BigPicIdActivity.startMyPicActivity(activity, BigPicIdActivity.toList2(bean.picId, bean.picPath), 0);
                    }
                }
            });
        }
    }

    /**
     * Holds the text row's label and its delete and edit buttons.
     */
    private static class MyTextHolder extends RecyclerView.ViewHolder {
        TextView textView;
        TextView tv_del, tv_edit;

        public MyTextHolder(@NonNull View view) {
            super(view);
            textView = view.findViewById(R.id.item_tv);
            tv_del = view.findViewById(R.id.tv_del);
            tv_edit = view.findViewById(R.id.tv_edit);
        }
    }

    /**
     * One holder serves all three map row types; the fields each listType does not use are hidden
     * in onBindViewHolder.
     */
    private static class MyMapHolder extends RecyclerView.ViewHolder {
        LinearLayout lin_operation;
        TextureMapView mapView;
        TextView tv_title, tv_subordination, tv_content;
        TextView tv_del, tv_edit;
        LinearLayout lin_sort;
        TextView tv_sort;
        TextView tv_huizong;

        public MyMapHolder(@NonNull View view) {
            super(view);
            lin_operation = view.findViewById(R.id.lin_operation);
            tv_title = view.findViewById(R.id.tv_title);
            tv_subordination = view.findViewById(R.id.tv_subordination);
            tv_content = view.findViewById(R.id.tv_content);
            mapView = view.findViewById(R.id.item_map);
            tv_del = view.findViewById(R.id.tv_del);
            tv_edit = view.findViewById(R.id.tv_edit);
            lin_sort = view.findViewById(R.id.lin_sort);
            tv_sort = view.findViewById(R.id.tv_sort);
            tv_huizong = view.findViewById(R.id.tv_huizong);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so RecyclerView never asks for a view type or a bind before
        // setData.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only called for positions below getItemCount, so mData is non-null here.
        return mData.get(position).listType;
    }

    /**
     * Draws one item onto its map. Any exception thrown while drawing is caught and printed, so a
     * bad item leaves its map partly drawn rather than failing the bind.
     */
    private void addElementOnMap(HuaweiMap map, LatLngBounds.Builder builder, YJListBean bean) {
        try {
            // Map views are reused across items, so the previous item's lines and markers are
            // cleared first.
            map.clear();
            if (bean.listType == 1) {
                // The summary row draws every track and then every footprint into the same
                // builder, so the last camera move frames all of them.
                for (YJListBean trajectoryBean : bean.trajectoryList) {//轨迹遍历
                    showPicLine(map, builder, trajectoryBean.lineList);
                }

                for (YJListBean navigationBean : bean.navigationList) {//足迹遍历
                    showFootprintData(map, builder, new LatLng(navigationBean.latitude, navigationBean.longitude));
                }
            }
            if (bean.listType == 2) {
                showFootprintData(map, builder, new LatLng(bean.latitude, bean.longitude));
                //点击地图跳转打点页面
                map.setOnMapClickListener(point -> {
                    // Opens the point viewer with type 8 and this item's coordinates.
                    activity.startActivity(new Intent(activity, DaDianLookActivity.class).putExtra(ContantParmer.TYPE, 8).putExtra(ContantParmer.DATA, new LatLngBean(bean.latitude, bean.longitude)));
                });
            }
            if (bean.listType == 3) {
                showPicLine(map, builder, bean.lineList);
                //点击地图跳转轨迹页面
                map.setOnMapClickListener(point -> {
                    Intent intent = new Intent(activity, GuiJiLookActivity.class);
                    // Opens the track viewer for this trajectory id with type 4.
                    intent.putExtra(ContantParmer.ID, bean.trajectoryId);
                    intent.putExtra(ContantParmer.TYPE, 4);
                    activity.startActivity(intent);
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Destroys every map view ever created by this adapter; the host calls it once when the screen
     * is torn down.
     */
    public void onDestroy() {
        for (TextureMapView mapView : mapViews) {
            mapView.onDestroy();
        }
    }


    /**
     * 轨迹数据
     */
    public void showPicLine(HuaweiMap map, LatLngBounds.Builder builder, List<com.amap.api.maps.model.LatLng> latLings) {
        // Converts each coordinate by copying latitude and longitude unchanged into the map
        // library's LatLng, and adds it to both the polyline and the shared bounds.
        List<LatLng> list = new ArrayList<>();
        for (com.amap.api.maps.model.LatLng item : latLings) {
            LatLng latLng = new LatLng(item.latitude, item.longitude);
            builder.include(latLng);
            list.add(latLng);
        }
        // Draws the track 3dp wide, caps zoom at 16 and animates to the bounds with 30dp padding.
        // Because the builder is shared, the camera covers every point included so far, not just
        // this track.
        map.addPolyline(new PolylineOptions()
                .addAll(list)
                .width(ScreenUtil.dip2px(activity, 3))
                .color(ToolUtils.showColor(activity, R.color.map_track)));
        //添加默认的显示缩放等级
        map.setMaxZoomPreference(16);     //设置缩放值
        //设置可视区域，获取显示全部轨迹。显示所有点，最大缩放等级内
        map.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), ScreenUtil.dip2px(activity, 30)));
    }

    /**
     * 足迹数据
     */
    public void showFootprintData(HuaweiMap map, LatLngBounds.Builder builder, LatLng latLng) {
        // A new marker view is inflated and turned into a bitmap for each point, so every
        // footprint gets its own icon.
        View marker_one = LayoutInflater.from(activity).inflate(R.layout.map_marke_footprint, null);
        //添加打点标记
        map.addMarker(new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromBitmap(ToolUtils.viewToBitmap(marker_one))));

        //添加默认的显示缩放等级
        map.setMaxZoomPreference(14);     //设置缩放值

        // The point is added to the bounds after its marker. The zoom cap of 14 replaces the 16
        // set by showPicLine, so a summary row with footprints ends capped at 14, and the padding
        // here is 70 raw pixels, not dp.
        builder.include(latLng);
        //设置可视区域，获取显示全部轨迹。显示所有点，最大缩放等级内
        map.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 70));
    }
}
