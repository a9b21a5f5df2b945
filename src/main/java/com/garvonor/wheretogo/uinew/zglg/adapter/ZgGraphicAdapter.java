/*
 * Renders a mixed list of travel-note items in a RecyclerView: plain text rows, map rows (an
 * overview map, a single footprint point or one track) and picture/video rows, with each layout
 * chosen by the item's listType. Each map row owns a TextureMapView that is created once per
 * holder and recorded in mapViews, so onDestroy can destroy it. On every bind, addElementOnMap
 * clears the map and draws through the show* helpers. Those helpers add points to one shared
 * LatLngBounds.Builder and refit the camera after each addition. mapBindTokens holds one token per
 * AMap, replaced on every bind, so picture markers that load late for an earlier item are dropped.
 * Picture rows pick a one-, two- or three-picture layout from the size of picList, and taps go
 * through startPic.
 */
package com.garvonor.wheretogo.uinew.zglg.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.LatLngBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.activity.DaDianLookActivity;
import com.garvonor.wheretogo.ui.activity.GuiJiLookActivity;
import com.garvonor.wheretogo.ui.activity.NewPicIdActivity;
import com.garvonor.wheretogo.ui.image.BigPicIdActivity;
import com.garvonor.wheretogo.uinew.yj.adaprer.YjPopImageNoteAdapter;
import com.garvonor.wheretogo.uinew.yj.bean.YJListBean;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.ScreenUtil;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.garvonor.wheretogo.view.CustomRoundAngleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each item's listType is used directly as the view type (see getItemViewType), so the TYPE_*
 * constants must match the values carried by the data.
 */
public class ZgGraphicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Stays null until setData is called; getItemCount treats null as an empty list.
     */
    private List<YJListBean> mData;

    /**
     * Used to measure the screen, inflate marker views, load images with Glide and start the
     * detail activities.
     */
    private Activity activity;
    /**
     * Gets one entry for each map holder created in onCreateViewHolder, not for each bind, so
     * onDestroy reaches every map view the RecyclerView has made.
     */
    private List<TextureMapView> mapViews = new ArrayList<>();
    /**
     * Each AMap maps to the token from its latest addElementOnMap call; image callbacks compare by
     * identity to tell whether their bind is still current.
     */
    private Map<AMap, Object> mapBindTokens = new HashMap<>();
    /**
     * Receives onChoseListener(0) when an overview (TYPE_MAP) map or one of its markers is tapped.
     */
    private OnAdapterClickListenerImpl iClickListener;
    //条目类型，对应 listType
    public static final int TYPE_TEXT= 0;
    /**
     * Types 1 to 3 share the map layout and differ in height and overlays; type 4 uses the picture
     * layout.
     */
    public static final int TYPE_MAP = 1;
    public static final int TYPE_MAP_FOOTPRINT= 2;
    public static final int TYPE_MAP_TRACK = 3;
    public static final int TYPE_PIC= 4;

    public ZgGraphicAdapter(Activity activity,OnAdapterClickListenerImpl iClickListener) {
        this.activity = activity;
        this.iClickListener = iClickListener;
    }
    /**
     * Stores the list reference itself and redraws all rows; later edits to that list show only
     * after another notify call.
     */
    public void setData(List<YJListBean> list) {
        this.mData = list;
        notifyDataSetChanged();
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_TEXT) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycleview_text_item, parent, false);
            return new MyTextHolder(view);
        } else if (viewType == TYPE_MAP||viewType == TYPE_MAP_FOOTPRINT||viewType == TYPE_MAP_TRACK) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycleview_map_item, parent, false);
            MyMapHolder MyMapHolder = new MyMapHolder(view);
            ViewGroup.LayoutParams layoutParams = MyMapHolder.mapView.getLayoutParams();

            if(viewType == TYPE_MAP){
                // The overview map takes 60% of the screen height, e.g. 2000 px becomes 1200 px.
                layoutParams.height = (int) ((ScreenUtil.getScreenHeight(activity)*0.6));
            }else{
                // Footprint and track maps are 0.75 of (screen width minus 50 dp), e.g. (1080 −
                // 150) × 0.75 = 697.5, truncated to 697 px.
                layoutParams.height = (int) (((ScreenUtil.getScreenWidth(activity)- ScreenUtil.dip2px(activity,50))*0.75));
            }

            MyMapHolder.mapView.setLayoutParams(layoutParams);
            // The map view lifecycle starts here with no saved state; getMap is used only after
            // this point in bind.
            MyMapHolder.mapView.onCreate(null);                                                          ;
            mapViews.add(MyMapHolder.mapView);
            return MyMapHolder;
        }else if (viewType == TYPE_PIC) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycleview_pic_item, parent, false);
            PicHolder PicHolder = new PicHolder(view);
            ViewGroup.LayoutParams layoutParams = PicHolder.iv_icon_one.getLayoutParams();
            // The single picture gets the full content width, and the next call caps its height at
            // the same value.
            layoutParams.width = ScreenUtil.getScreenWidth(activity)- ScreenUtil.dip2px(activity,50);
            PicHolder.iv_icon_one.setLayoutParams(layoutParams);
            // 设置长图片的最大高度
            PicHolder.iv_icon_one.setMaxHeight(ScreenUtil.getScreenWidth(activity)- ScreenUtil.dip2px(activity,50));
            ViewGroup.LayoutParams layoutParams1 = PicHolder.lin_two.getLayoutParams();
            // The two-picture row is 0.35 of the content width, e.g. 930 × 0.35 = 325.5, truncated
            // to 325 px.
            layoutParams1.height = (int) (((ScreenUtil.getScreenWidth(activity)-ScreenUtil.dip2px(activity,50))*0.35));
            PicHolder.lin_two.setLayoutParams(layoutParams1);
            return PicHolder;
        }
        return null;
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        YJListBean bean = mData.get(position);
        int type=getItemViewType(position);
        if(type == TYPE_TEXT){
            MyTextHolder MyTextHolder = (MyTextHolder) holder;
            MyTextHolder.textView.setText(bean.chapterExplain);
            // explainStyle 0 centres the text; any other value aligns it left.
            MyTextHolder.textView.setGravity(bean.explainStyle==0? Gravity.CENTER:Gravity.LEFT);
        }


        if(type == TYPE_MAP || type==TYPE_MAP_FOOTPRINT||type==TYPE_MAP_TRACK){
            MyMapHolder MyMapHolder = (MyMapHolder) holder;

            // Hidden by default and shown only for the overview type. Holders are recycled across
            // the three map types, so every flag is reset on each bind.
            MyMapHolder.tv_huizong.setVisibility(View.GONE);
            if(bean.listType==TYPE_MAP){
                MyMapHolder.tv_title.setVisibility(View.GONE);
                MyMapHolder.tv_content.setVisibility(View.GONE);
                MyMapHolder.tv_huizong.setVisibility(View.VISIBLE);
            }

            // For footprint and track rows, the title and explanation are shown only when not
            // empty; a null string counts as empty for TextUtils.isEmpty.
            if(bean.listType==TYPE_MAP_FOOTPRINT){
                MyMapHolder.tv_title.setText(bean.title);
                MyMapHolder.tv_content.setText(bean.explainText);
                MyMapHolder.tv_content.setGravity(bean.explainStyle==0? Gravity.CENTER:Gravity.LEFT);

                MyMapHolder.tv_title.setVisibility(TextUtils.isEmpty(bean.title)?View.GONE:View.VISIBLE);
                MyMapHolder.tv_content.setVisibility(TextUtils.isEmpty(bean.explainText)?View.GONE:View.VISIBLE);
            }
            if(bean.listType==TYPE_MAP_TRACK){
                MyMapHolder.tv_title.setText(bean.title);
                MyMapHolder.tv_content.setText(bean.explainText);
                MyMapHolder.tv_content.setGravity(bean.explainStyle==0? Gravity.CENTER:Gravity.LEFT);


                MyMapHolder.tv_title.setVisibility(TextUtils.isEmpty(bean.title)?View.GONE:View.VISIBLE);
                MyMapHolder.tv_content.setVisibility(TextUtils.isEmpty(bean.explainText)?View.GONE:View.VISIBLE);
            }

            // A fresh builder on every bind keeps points from a previously bound item out of the
            // camera bounds.
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            //设置中心点和缩放比例
            AMap aMap = MyMapHolder.mapView.getMap();
            addElementOnMap(aMap,builder,bean);

            // Map-click listeners for footprint and track rows are set inside addElementOnMap. The
            // overview row sets its own here, so each type replaces whatever a recycled holder had
            // before.
            if(bean.listType==TYPE_MAP){
                aMap.setOnMapClickListener(latLng -> iClickListener.onChoseListener(0));
                // Returning true consumes the marker tap, so the listener decides what happens
                // instead of the map's default marker handling.
                aMap.setOnMarkerClickListener(marker -> {
                    iClickListener.onChoseListener(0);
                    return true;

                });
            }else{
                // Without this, a holder recycled from an overview row would still forward marker
                // taps to the listener.
                aMap.setOnMarkerClickListener(null);
            }
        }

        if(type==TYPE_PIC){
            PicHolder PicHolder = (PicHolder) holder;
            PicHolder.tv_pic_type.setText("分类："+bean.picTypeName);
            PicHolder.tv_title.setText(bean.title);
            PicHolder.tv_explainText.setText(bean.explainText);
            // The three picture layouts are exclusive by size: 3 uses the grid, 1 the large image
            // and 2 the side-by-side pair. Any other size (0, 4 or more) hides all three and shows
            // only the texts. Each else branch hides its container for recycled holders.
            if(ToolUtils.isList(bean.picList) && bean.picList.size()==3){
                PicHolder.recycle.setVisibility(View.VISIBLE);
                // The span count equals the size (3), so the three thumbnails sit in one row.
                PicHolder.recycle.setLayoutManager(new GridLayoutManager(activity,bean.picList.size()));
                PicHolder.recycle.setAdapter(PicHolder.adapter);
                PicHolder.adapter.setData(bean.picList);
            }else{
                PicHolder.recycle.setVisibility(View.GONE);
            }


            if(ToolUtils.isList(bean.picList) && bean.picList.size()==1){
                Log.e("max=",""+PicHolder.iv_icon_one.getMaxHeight());
                PicHolder.lin_one.setVisibility(View.VISIBLE);
                String path = "";
                // A video gets its path from ToolUtils.videoPath1 and shows the play overlay; any
                // other type prefixes the image base address to picPath.
                if(bean.picList.get(0).picType==1){//视频
                    PicHolder.iv_icon_video_one.setVisibility(View.VISIBLE);
                    path=ToolUtils.videoPath1(bean.picList.get(0).picPath);
                }else {
                    PicHolder.iv_icon_video_one.setVisibility(View.GONE);
                    path="http://cdn.media.example/imageUploadPath1" + bean.picList.get(0).picPath;
                }
                // The placeholder shows until the load finishes.
                Glide.with(activity).load(path).placeholder(R.mipmap.morentu).into(PicHolder.iv_icon_one);
                PicHolder.iv_icon_one.setOnClickListener(v -> startPic(bean.picList.get(0)));

            }else{
                PicHolder.lin_one.setVisibility(View.GONE);
            }

            if(ToolUtils.isList(bean.picList) && bean.picList.size()==2){
                PicHolder.lin_two.setVisibility(View.VISIBLE);
                String path1;
                // The two-picture layout builds video paths with ToolUtils.videoPath, not
                // videoPath1, and uses its own image base address.
                if(bean.picList.get(0).picType==1){//视频
                    PicHolder.iv_icon_video_two1.setVisibility(View.VISIBLE);
                    path1=ToolUtils.videoPath(bean.picList.get(0).picPath);
                }else{
                    PicHolder.iv_icon_video_two1.setVisibility(View.GONE);
                    path1="http://cdn.media.example/imageUploadPath2" + bean.picList.get(0).picPath;
                }

                Glide.with(activity).load(path1).placeholder(R.mipmap.morentu).into(PicHolder.iv_icon_two1);
                String path2 ;
                if(bean.picList.get(1).picType==1){//视频
                    PicHolder.iv_icon_video_two2.setVisibility(View.VISIBLE);
                    path2=ToolUtils.videoPath(bean.picList.get(1).picPath);
                }else {
                    PicHolder.iv_icon_video_two2.setVisibility(View.GONE);
                    path2="http://cdn.media.example/imageUploadPath2" + bean.picList.get(1).picPath;
                }
                Glide.with(activity).load(path2).placeholder(R.mipmap.morentu).into(PicHolder.iv_icon_two2);
                // Each image opens its own entry; the lambdas capture this bind's bean, and the
                // next bind replaces them.
                PicHolder.iv_icon_two1.setOnClickListener(v -> startPic(bean.picList.get(0)));
                PicHolder.iv_icon_two2.setOnClickListener(v -> startPic(bean.picList.get(1)));
            }else{
                PicHolder.lin_two.setVisibility(View.GONE);

            }

            // Visibility is applied after the text, so a recycled holder hides any label whose new
            // value is empty or null.
            PicHolder.tv_pic_type.setVisibility(TextUtils.isEmpty(bean.picTypeName)?View.GONE:View.VISIBLE);
            PicHolder.tv_title.setVisibility(TextUtils.isEmpty(bean.title)?View.GONE:View.VISIBLE);
            PicHolder.tv_explainText.setVisibility(TextUtils.isEmpty(bean.explainText)?View.GONE:View.VISIBLE);
            PicHolder.tv_explainText.setGravity(bean.explainStyle==0?Gravity.CENTER:Gravity.LEFT);
        }

    }

    /**
     * picType 0 opens NewPicIdActivity with the id as a string. Any other value, including video
     * type 1, opens BigPicIdActivity with the list built by toList2 from id and path, starting at
     * index 0.
     */
    private void startPic(YJListBean picBean) {
        if (picBean.picType == 0) {
            NewPicIdActivity.startMyPicActivity(activity, String.valueOf(picBean.picId));
        } else {
            BigPicIdActivity.startMyPicActivity(activity, BigPicIdActivity.toList2(picBean.picId,picBean.picPath), 0);
        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // RecyclerView calls this only for positions below getItemCount, so mData is non-null
        // here.
        return mData.get(position).listType;
    }



    private static class MyTextHolder extends RecyclerView.ViewHolder {
        TextView textView;

        public MyTextHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.item_tv);
        }
    }

    /**
     * All gestures are turned off, so the map acts as a fixed preview; taps still reach the
     * listeners set on bind.
     */
    private static class MyMapHolder extends RecyclerView.ViewHolder {
        TextureMapView mapView;
        TextView tv_content;
        TextView tv_title;
        TextView tv_huizong;
        public MyMapHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            tv_huizong = (TextView) itemView.findViewById(R.id.tv_huizong);
            mapView=itemView.findViewById(R.id.item_map);
            UiSettings uiSettings=mapView.getMap().getUiSettings();
            uiSettings.setZoomControlsEnabled(false);
            uiSettings.setZoomGesturesEnabled(false);
            uiSettings.setScrollGesturesEnabled(false);
            uiSettings.setRotateGesturesEnabled(false);
            uiSettings.setTiltGesturesEnabled(false);
        }
    }

    /**
     * A non-static inner class, because the nested adapter's callback needs the enclosing
     * adapter's activity.
     */
    private class PicHolder extends RecyclerView.ViewHolder {
        TextView tv_pic_type;
        TextView tv_title;
        TextView tv_explainText;
        ImageView iv_icon_one;
        ImageView iv_icon_video_one;
        RelativeLayout lin_one;
        LinearLayout lin_two;
        ImageView iv_icon_two1;
        ImageView iv_icon_two2;
        ImageView iv_icon_video_two1;
        ImageView iv_icon_video_two2;
        RecyclerView recycle;

        /**
         * Created once per holder; each bind of a three-picture item swaps only its data.
         */
        YjPopImageNoteAdapter adapter;
        public PicHolder(View itemView) {
            super(itemView);
            tv_pic_type = (TextView) itemView.findViewById(R.id.tv_pic_type);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_explainText = (TextView) itemView.findViewById(R.id.tv_explainText);
            iv_icon_one = itemView.findViewById(R.id.iv_icon_one);
            iv_icon_video_one = itemView.findViewById(R.id.iv_icon_video_one);
            lin_one = itemView.findViewById(R.id.lin_one);
            lin_two = itemView.findViewById(R.id.lin_two);
            iv_icon_two1 = itemView.findViewById(R.id.iv_icon_two1);
            iv_icon_two2 = itemView.findViewById(R.id.iv_icon_two2);
            iv_icon_video_two1 = itemView.findViewById(R.id.iv_icon_video_two1);
            iv_icon_video_two2 = itemView.findViewById(R.id.iv_icon_video_two2);

            recycle = (RecyclerView) itemView.findViewById(R.id.recycle);
            adapter = new YjPopImageNoteAdapter(recycle.getContext(), new OnAdapterClickListenerImpl() {
                @Override
                public void onChoseListener(int position) {
                    // Reads the tapped entry from the nested adapter's current data, then routes
                    // it the same way as startPic.
                    YJListBean bean = adapter.getData().get(position);
                    if (bean.picType == 0) {
                        NewPicIdActivity.startMyPicActivity(activity, String.valueOf(bean.picId));
                    } else {
                        BigPicIdActivity.startMyPicActivity(activity, BigPicIdActivity.toList2(bean.picId, bean.picPath), 0);
                    }
                }
            });
            recycle.setAdapter(adapter);
        }
    }



    /**
     * The new token is stored before clear, so image loads still pending from the previous item on
     * this map see a mismatch and add nothing. An exception from any step is printed, and drawing
     * for this item stops where it happened.
     */
    private void addElementOnMap(AMap aMap,LatLngBounds.Builder builder,YJListBean bean) {
        try {
            mapBindTokens.put(aMap, new Object());
            aMap.clear();
            if(bean.listType==TYPE_MAP){
                // The overview draws every trajectory, every navigation point and every geotagged
                // picture inside each picList group, all fitted into one set of bounds.
                for (YJListBean item : bean.trajectoryList) {
                    //轨迹点
                    showPicLine(aMap, builder, item.lineList);
                }
                for (YJListBean item : bean.navigationList) {
                    showFootprintData(aMap, builder, new LatLng(item.latitude, item.longitude));
                }
                for (YJListBean item : bean.picList) {
                    for (YJListBean pic : item.picList) {
                        // A picture is skipped when its latitude or its longitude is exactly 0,
                        // taken as having no location.
                        if (pic.latitude != 0 && pic.longitude != 0){
                            showPicData(aMap, builder, new LatLng(pic.latitude, pic.longitude),pic.picPath);
                        }
                    }
                }
            }

            if(bean.listType==TYPE_MAP_FOOTPRINT) {
                //巡游大点
                showFootprintData(aMap, builder, new LatLng(bean.latitude, bean.longitude));
                // Tapping a footprint map opens DaDianLookActivity with type 8 and the point's
                // coordinates.
                aMap.setOnMapClickListener(point -> activity.startActivity(new Intent(activity, DaDianLookActivity.class).putExtra(ContantParmer.TYPE, 8).putExtra(ContantParmer.DATA, new LatLngBean(bean.latitude,bean.longitude))));
            }
            if(bean.listType==TYPE_MAP_TRACK) {
                //轨迹
                showPicLine(aMap, builder, bean.lineList);
                // Tapping a track map opens GuiJiLookActivity with the trajectory id and type 4.
                aMap.setOnMapClickListener(point -> {
                    Intent intent = new Intent(activity, GuiJiLookActivity.class);
                    intent.putExtra(ContantParmer.ID, bean.trajectoryId);
                    intent.putExtra(ContantParmer.TYPE, 4);
                    activity.startActivity(intent);
                });
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Destroys every map view created so far; the list keeps its entries afterwards.
     */
    public void onDestroy() {
        for (TextureMapView mapView : mapViews) {
            mapView.onDestroy();
        }
    }

    /**
     * 展示线
     */
    public void showPicLine(AMap aMap, LatLngBounds.Builder builder, List<LatLng> list) {
        //设置中心点和缩放比例

        for (LatLng latLng : list) {
            // The builder is shared across one bind, so the bounds grow with each element, and
            // each refit covers everything drawn so far.
            builder.include(new LatLng(latLng.latitude, latLng.longitude));
        }

        PolylineOptions polylineOptions = new PolylineOptions();
        // The line is drawn 3 dp wide in the map_track color.
        polylineOptions.addAll(list).width(ScreenUtil.dip2px(activity, 3)).color(ToolUtils.showColor(activity,R.color.map_track));
        aMap.addPolyline(polylineOptions);
        // Capping zoom at 16 stops bounds around a single point or a short track from zooming in
        // too far.
        aMap.setMaxZoomLevel(16);
        // The camera is refitted with 30 dp padding. Each helper refits again, so the last call in
        // a bind decides the final view.
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), ScreenUtil.dip2px(activity, 30)));
    }

    /**
     * 添加足迹
     *
     * @param aMap
     * @param latLngBean
     */
    public void showFootprintData(AMap aMap, LatLngBounds.Builder builder, LatLng latLngBean) {
        // The inflated layout becomes a bitmap icon. Anchor (0.12, 1) places the coordinate at the
        // bottom edge, near the left side of the icon.
        View infoWindow = LayoutInflater.from(activity).inflate(R.layout.map_marke_footprint, null);
        aMap.addMarker(new MarkerOptions().anchor(0.12f, 1f).position(latLngBean).icon(BitmapDescriptorFactory.fromView(infoWindow)));
        aMap.setMaxZoomLevel(16);
        builder.include(latLngBean);
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), ScreenUtil.dip2px(activity, 30)));
    }

    /**
     * 添加图片标记
     *
     * @param aMap
     * @param latLng
     */
    public void showPicData(AMap aMap, LatLngBounds.Builder builder, LatLng latLng,String picPath) {
        View view = LayoutInflater.from(activity).inflate(R.layout.map_home_marker_layout_3_1, null);
        final CustomRoundAngleImageView iv_icon = view.findViewById(R.id.iv_icon);
        // Captured now and compared when Glide calls back; a rebind in between replaces the map's
        // token.
        final Object bindToken = mapBindTokens.get(aMap);
        // The marker is added only when the image finishes loading, which happens after the camera
        // has already been fitted. If the load fails, it is added with the error drawable.
        Glide.with(activity).load("http://cdn.media.example/imageUploadPath3" + picPath).error(R.mipmap.morentu) .into(new SimpleTarget<GlideDrawable>() {
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                // A stale result is dropped, so a marker for a picture from a previously bound
                // item never lands on the reused map.
                if (mapBindTokens.get(aMap) != bindToken) {
                    return;
                }
                iv_icon.setImageDrawable(resource);

                // The icon is rendered from the view only after the drawable is set, so the marker
                // shows the loaded picture.
                aMap.addMarker(new MarkerOptions().position(latLng).draggable(false).icon(BitmapDescriptorFactory.fromView(view)));
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                if (mapBindTokens.get(aMap) != bindToken) {
                    return;
                }
                iv_icon.setImageDrawable(errorDrawable);
                aMap.addMarker(new MarkerOptions().position(latLng).draggable(false).icon(BitmapDescriptorFactory.fromView(view)));
            }
        });

        aMap.setMaxZoomLevel(16);
        builder.include(latLng);
        // This refit uses 50 dp of padding instead of 30 dp, so picture markers keep more room
        // from the map edges.
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), ScreenUtil.dip2px(activity, 50)));
    }

}
