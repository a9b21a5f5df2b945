/*
 * Renders a mixed list of travel-note entries in a RecyclerView and picks a text, map or picture
 * row from each entry's listType, which getItemViewType returns directly as the view type. Each
 * map row owns an AMap TextureMapView. The view is created once per holder and recorded in
 * mapViews so the host can release every one through onDestroy. On each bind, addElementOnMap
 * clears the map and redraws tracks, footprint markers and picture markers through the show
 * helpers. Those helpers share one LatLngBounds.Builder so the camera fits everything drawn so
 * far. Picture markers load asynchronously, and mapTokens lets a late load see that its map has
 * since been rebound and skip adding a stale marker.
 */
package com.garvonor.wheretogo.uinew.yj.adaprer;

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

import androidx.annotation.NonNull;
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
 * The TYPE_ constants double as the listType values carried by entries, so the listType 1, 2 and 3
 * branches in onBindViewHolder and addElementOnMap correspond to TYPE_MAP, TYPE_MAP_FOOTPRINT and
 * TYPE_MAP_TRACK.
 */
public class YJGraphicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    //显示文字
    public static final int TYPE_TEXT = 0;
    //显示地图
    public static final int TYPE_MAP = 1;
    //足迹展示
    public static final int TYPE_MAP_FOOTPRINT = 2;
    //轨迹展示
    public static final int TYPE_MAP_TRACK = 3;
    //显示图片
    public static final int TYPE_PIC = 4;

    /**
     * Null until setData is called, and getItemCount reports zero while it is. The caller's list
     * is held by reference, so later changes to it only appear after another notify.
     */
    private List<YJListBean> mData;
    private Activity activity;
    private OnAdapterClickListenerImpl iClickListener;
    /**
     * Every TextureMapView built in onCreateViewHolder, kept so that onDestroy can forward the
     * destroy call to each one.
     */
    private List<TextureMapView> mapViews = new ArrayList<>();
    /**
     * Holds one fresh object per AMap, replaced on every addElementOnMap call. A pending picture
     * load compares the object it captured with the current one to learn whether the map was
     * cleared and rebound while it waited.
     */
    private Map<AMap, Object> mapTokens = new HashMap<>();

    public YJGraphicAdapter(Activity context, OnAdapterClickListenerImpl iClickListener) {
        this.activity = context;
        this.iClickListener = iClickListener;
    }

    public void setData(List<YJListBean> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_TEXT) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycleview_text_item, parent, false);
            //实例化viewholder
            return new MyTextHolder(view);
        }
        // All three map types share one layout and differ only in height. Example: on a 1080 px
        // wide screen where 50 dp is 150 px, a footprint or track map is (1080 − 150) × 0.75 = 697
        // px tall. A TYPE_MAP row instead takes half the screen height.
        if (viewType == TYPE_MAP || viewType == TYPE_MAP_FOOTPRINT || viewType == TYPE_MAP_TRACK) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycleview_map_item, parent, false);
            //实例化viewholder
            MyMapHolder myMapHolder = new MyMapHolder(view);
            ViewGroup.LayoutParams lp1 = myMapHolder.mapView.getLayoutParams();
            if (viewType == TYPE_MAP) {
                lp1.height = (int) (ScreenUtil.getScreenHeight(activity) * 0.5);
            } else {
                lp1.height = (int) ((ScreenUtil.getScreenWidth(activity) - ScreenUtil.dip2px(activity, 50)) * 0.75);
            }
            myMapHolder.mapView.setLayoutParams(lp1);
            // The map must receive onCreate before it can draw, and null means no saved map state
            // is restored. Doing this here runs it once per holder rather than on every rebind.
            myMapHolder.mapView.onCreate(null);
            mapViews.add(myMapHolder.mapView);
            return myMapHolder;
        }
        if (viewType == TYPE_PIC) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycleview_pic_item, parent, false);
            //实例化viewholder
            PicHolder myPicHolder = new PicHolder(view);
            // The single image spans the content width, and its max height is set to the same
            // value.
            ViewGroup.LayoutParams lp = myPicHolder.iv_icon_one.getLayoutParams();
            lp.width = ScreenUtil.getScreenWidth(activity) - ScreenUtil.dip2px(activity, 50);
            myPicHolder.iv_icon_one.setLayoutParams(lp);
            myPicHolder.iv_icon_one.setMaxHeight(ScreenUtil.getScreenWidth(activity) - ScreenUtil.dip2px(activity, 50));

            ViewGroup.LayoutParams lp2 = myPicHolder.lin_two.getLayoutParams();
            // The two-image strip is 0.35 of the content width tall; for example, 930 px of width
            // gives a 325 px strip.
            lp2.height = (int) ((ScreenUtil.getScreenWidth(activity)-ScreenUtil.dip2px(activity,50)) * 0.35);
            myPicHolder.lin_two.setLayoutParams(lp2);
            return myPicHolder;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        YJListBean bean = mData.get(position);
        // getItemViewType reads the same listType, so the holder created for this position matches
        // the casts below.
        int type = getItemViewType(position);
        if (type == TYPE_TEXT) {
            MyTextHolder myTextHolder = (MyTextHolder) holder;
            myTextHolder.textView.setText(bean.chapterExplain);
            // An explainStyle of 0 centres the text; any other value left-aligns it.
            myTextHolder.textView.setGravity(bean.explainStyle == 0 ? Gravity.CENTER : Gravity.LEFT);
        }
        if (type == TYPE_MAP || type == TYPE_MAP_FOOTPRINT || type == TYPE_MAP_TRACK) {
            MyMapHolder myMapHolder = (MyMapHolder) holder;
            // Holders are reused, so the summary label is reset to hidden on every bind and shown
            // again only for listType 1.
            myMapHolder.tv_huizong.setVisibility(View.GONE);

            if (bean.listType == 1) {
                myMapHolder.tv_title.setVisibility(View.GONE);
                myMapHolder.tv_content.setVisibility(View.GONE);
                myMapHolder.tv_huizong.setVisibility(View.VISIBLE);

            }
            if (bean.listType == 2) {
                myMapHolder.tv_title.setText(bean.title);
                myMapHolder.tv_content.setText(bean.explainText);
                myMapHolder.tv_content.setGravity(bean.explainStyle == 0 ? Gravity.CENTER : Gravity.LEFT);

                myMapHolder.tv_title.setVisibility(TextUtils.isEmpty(bean.title) ? View.GONE : View.VISIBLE);
                myMapHolder.tv_content.setVisibility(TextUtils.isEmpty(bean.explainText) ? View.GONE : View.VISIBLE);
            }
            if (bean.listType == 3) {
                myMapHolder.tv_title.setText(bean.title);
                myMapHolder.tv_content.setText(bean.explainText);
                myMapHolder.tv_content.setGravity(bean.explainStyle == 0 ? Gravity.CENTER : Gravity.LEFT);

                myMapHolder.tv_title.setVisibility(TextUtils.isEmpty(bean.title) ? View.GONE : View.VISIBLE);
                myMapHolder.tv_content.setVisibility(TextUtils.isEmpty(bean.explainText) ? View.GONE : View.VISIBLE);
            }

            // A new builder on each bind makes the camera fit only this entry's points, not the
            // points of whatever entry the holder showed before.
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            AMap mAMap = myMapHolder.mapView.getMap();
            addElementOnMap(mAMap, builder, bean);
            // On the summary map, taps on the map or on any marker reach the listener as position
            // 0. Returning true consumes the marker tap. The other types clear only the marker
            // listener and keep the map-click listener that addElementOnMap just set.
            if (bean.listType == 1) {
                mAMap.setOnMapClickListener(latLng -> iClickListener.onChoseListener(0));
                mAMap.setOnMarkerClickListener(marker -> {
                    iClickListener.onChoseListener(0);
                    return true;
                });
            } else {
                mAMap.setOnMarkerClickListener(null);
            }
        }
        if (type == TYPE_PIC) {
            PicHolder myPicHolder = (PicHolder) holder;
            myPicHolder.tv_pic_type.setText("分类：" + bean.picTypeName);
            myPicHolder.tv_title.setText(bean.title);
            myPicHolder.tv_explainText.setText(bean.explainText);

            // The picture count picks the layout. Three pictures use the nested grid with one
            // column per picture, one uses the large single image, and two use the side-by-side
            // pair. Any other count, or a list ToolUtils.isList rejects, hides all three layouts.
            if (ToolUtils.isList(bean.picList) && bean.picList.size() == 3) {
                myPicHolder.recycle.setVisibility(View.VISIBLE);
                myPicHolder.recycle.setLayoutManager(new GridLayoutManager(activity, bean.picList.size()));
                myPicHolder.recycle.setAdapter(myPicHolder.adapter);
                myPicHolder.adapter.setData(bean.picList);
            } else {
                myPicHolder.recycle.setVisibility(View.GONE);
            }

            if (ToolUtils.isList(bean.picList) && bean.picList.size() == 1) {
                Log.e("max=", "" + myPicHolder.iv_icon_one.getMaxHeight());
                myPicHolder.lin_one.setVisibility(View.VISIBLE);

                String iconPath;
                // A picType of 1 marks a video, which shows the play overlay and takes its
                // thumbnail path from ToolUtils. Otherwise the picture path is appended to a fixed
                // base.
                if (bean.picList.get(0).picType == 1) {
                    //是视频
                    myPicHolder.iv_icon_video_one.setVisibility(View.VISIBLE);
                    iconPath = ToolUtils.videoPath1(bean.picList.get(0).picPath);
                } else {
                    myPicHolder.iv_icon_video_one.setVisibility(View.GONE);
                    iconPath = "http://cdn.media.example/imageUploadPath1" + bean.picList.get(0).picPath;
                }
                Glide.with(activity).load(iconPath).placeholder(R.mipmap.morentu).into(myPicHolder.iv_icon_one);

                // The listener captures the bean of this bind and is replaced on every rebind, so
                // a recycled holder opens the item it currently shows.
                myPicHolder.iv_icon_one.setOnClickListener(v -> startPic(bean.picList.get(0)));
            } else {
                myPicHolder.lin_one.setVisibility(View.GONE);
            }

            if (ToolUtils.isList(bean.picList) && bean.picList.size() == 2) {
                myPicHolder.lin_two.setVisibility(View.VISIBLE);
                String iconPath1;
                if (bean.picList.get(0).picType == 1) {
                    myPicHolder.iv_icon_video_two1.setVisibility(View.VISIBLE);
                    iconPath1 = ToolUtils.videoPath(bean.picList.get(0).picPath);
                } else {
                    myPicHolder.iv_icon_video_two1.setVisibility(View.GONE);
                    iconPath1 = "http://cdn.media.example/imageUploadPath2" + bean.picList.get(0).picPath;
                }
                Glide.with(activity).load(iconPath1).placeholder(R.mipmap.morentu).into(myPicHolder.iv_icon_two1);

                String iconPath2;
                if (bean.picList.get(1).picType == 1) {
                    myPicHolder.iv_icon_video_two2.setVisibility(View.VISIBLE);
                    iconPath2 = ToolUtils.videoPath(bean.picList.get(1).picPath);
                } else {
                    myPicHolder.iv_icon_video_two2.setVisibility(View.GONE);
                    iconPath2 = "http://cdn.media.example/imageUploadPath2" + bean.picList.get(1).picPath;
                }
                Glide.with(activity).load(iconPath2).placeholder(R.mipmap.morentu).into(myPicHolder.iv_icon_two2);

                myPicHolder.iv_icon_two1.setOnClickListener(v -> startPic(bean.picList.get(0)));
                myPicHolder.iv_icon_two2.setOnClickListener(v -> startPic(bean.picList.get(1)));

            } else {
                myPicHolder.lin_two.setVisibility(View.GONE);
            }

            // Each text view is hidden when its field is empty, so rows without a category, title
            // or explanation collapse.
            myPicHolder.tv_pic_type.setVisibility(TextUtils.isEmpty(bean.picTypeName) ? View.GONE : View.VISIBLE);
            myPicHolder.tv_title.setVisibility(TextUtils.isEmpty(bean.title) ? View.GONE : View.VISIBLE);
            myPicHolder.tv_explainText.setVisibility(TextUtils.isEmpty(bean.explainText) ? View.GONE : View.VISIBLE);
            myPicHolder.tv_explainText.setGravity(bean.explainStyle == 0 ? Gravity.CENTER : Gravity.LEFT);

        }
    }

    /**
     * A picType of 0 opens the picture-by-id screen with the id as a string. Any other value opens
     * the large viewer with the list built by BigPicIdActivity.toList2 from the id and path,
     * starting at index 0.
     */
    private void startPic(YJListBean yjg) {
        if (yjg.picType == 0) {
            NewPicIdActivity.startMyPicActivity(activity, String.valueOf(yjg.picId));
        } else {
            BigPicIdActivity.startMyPicActivity(activity, BigPicIdActivity.toList2(yjg.picId, yjg.picPath), 0);
        }
    }


    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The value must be one of the TYPE_ constants for onCreateViewHolder to build a holder
        // for this position.
        return mData.get(position).listType;
    }


    /**
     * Not static because the nested click handler needs the outer activity. The nested
     * RecyclerView and its adapter are made once per holder, and binding only sets the layout
     * manager and the data.
     */
    private class PicHolder extends RecyclerView.ViewHolder {

        TextView tv_pic_type, tv_title, tv_explainText;
        ImageView iv_icon_one;
        RelativeLayout lin_one;
        LinearLayout lin_two;
        ImageView iv_icon_two1, iv_icon_two2, iv_icon_video_one, iv_icon_video_two1, iv_icon_video_two2;

        RecyclerView recycle;
        YjPopImageNoteAdapter adapter;

        public PicHolder(@NonNull View itemView) {
            super(itemView);
            tv_pic_type = itemView.findViewById(R.id.tv_pic_type);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_explainText = itemView.findViewById(R.id.tv_explainText);

            iv_icon_one = itemView.findViewById(R.id.iv_icon_one);
            iv_icon_video_one = itemView.findViewById(R.id.iv_icon_video_one);
            lin_one = itemView.findViewById(R.id.lin_one);

            lin_two = itemView.findViewById(R.id.lin_two);
            iv_icon_two1 = itemView.findViewById(R.id.iv_icon_two1);
            iv_icon_two2 = itemView.findViewById(R.id.iv_icon_two2);
            iv_icon_video_two1 = itemView.findViewById(R.id.iv_icon_video_two1);
            iv_icon_video_two2 = itemView.findViewById(R.id.iv_icon_video_two2);


            recycle = itemView.findViewById(R.id.recycle);
            adapter = new YjPopImageNoteAdapter(recycle.getContext(), new OnAdapterClickListenerImpl() {
                @Override
                public void onChoseListener(int position) {
                    YJListBean b = adapter.getData().get(position);
                    if (b.picType == 0) {
                        NewPicIdActivity.startMyPicActivity(activity, String.valueOf(b.picId));
                    } else {
                        BigPicIdActivity.startMyPicActivity(activity, BigPicIdActivity.toList2(b.picId, b.picPath), 0);
                    }
                }
            });
            recycle.setAdapter(adapter);
        }
    }


    private static class MyMapHolder extends RecyclerView.ViewHolder {
        TextView tv_title, tv_content, tv_huizong;
        TextureMapView mapView;

        public MyMapHolder(@NonNull View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_content = itemView.findViewById(R.id.tv_content);
            tv_huizong = itemView.findViewById(R.id.tv_huizong);
            mapView = itemView.findViewById(R.id.item_map);
            AMap mAMap = mapView.getMap();
            // Zoom buttons and the pan, zoom, rotate and tilt gestures are all turned off, so the
            // camera moves only through the bind-time animations. Taps still reach the click
            // listeners set during binding.
            UiSettings uiSettings = mAMap.getUiSettings();
            uiSettings.setZoomControlsEnabled(false);
            uiSettings.setZoomGesturesEnabled(false);
            uiSettings.setScrollGesturesEnabled(false);
            uiSettings.setRotateGesturesEnabled(false);
            uiSettings.setTiltGesturesEnabled(false);
        }
    }

    private static class MyTextHolder extends RecyclerView.ViewHolder {
        TextView textView;

        public MyTextHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.item_tv);
        }
    }


    /**
     * Runs on every bind. Swapping the token first invalidates picture loads from this map's
     * previous bind, and clear() removes that bind's markers and lines. Any exception while
     * drawing is printed and swallowed, which leaves whatever was drawn before it.
     */
    private void addElementOnMap(AMap mAMap, LatLngBounds.Builder builder, YJListBean bean) {
        try {
            mapTokens.put(mAMap, new Object());
            mAMap.clear();
            if (bean.listType == 1) {
                // The summary entry draws every track, then every footprint, then the pictures
                // nested one level down in each picList entry. A picture is skipped when either
                // coordinate is exactly 0.0, which marks it as having no location.
                for (YJListBean b : bean.trajectoryList) {
                    //用户轨迹
                    showPicLine(mAMap, builder, b.lineList);
                }
                for (YJListBean b : bean.navigationList) {
                    //足迹展示
                    LatLng latLng = new LatLng(b.latitude, b.longitude);
                    showFootprintData(mAMap, builder, latLng);
                }
                for (YJListBean yjListBean : bean.picList) {
                    List<YJListBean> list = yjListBean.picList;
                    for (YJListBean b : list) {
                        //图片展示
                        if (b.latitude != 0.0 && b.longitude != 0.0) {
                            LatLng latLng2 = new LatLng(b.latitude, b.longitude);
                            showPicData(mAMap, builder, latLng2, b.picPath);
                        }
                    }
                }
            }
            if (bean.listType == 2) {
                //足迹展示
                LatLng latLng = new LatLng(bean.latitude, bean.longitude);
                showFootprintData(mAMap, builder, latLng);

                // Tapping a footprint map opens DaDianLookActivity with type 8 and this entry's
                // point.
                mAMap.setOnMapClickListener(latLng1 -> activity.startActivity(new Intent(activity, DaDianLookActivity.class).putExtra(ContantParmer.TYPE, 8).putExtra(ContantParmer.DATA, new LatLngBean(bean.latitude, bean.longitude))));
            }
            if (bean.listType == 3) {
                //用户轨迹
                showPicLine(mAMap, builder, bean.lineList);

                // Tapping a track map opens GuiJiLookActivity with the entry's trajectoryId and
                // type 4.
                mAMap.setOnMapClickListener(latLng1 -> {
                    Intent intent1 = new Intent(activity, GuiJiLookActivity.class);
                    intent1.putExtra(ContantParmer.ID, bean.trajectoryId);
                    intent1.putExtra(ContantParmer.TYPE, 4);
                    activity.startActivity(intent1);
                });
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The host must call this when it is destroyed. Apart from onCreate in onCreateViewHolder, it
     * is the only map lifecycle call this adapter forwards.
     */
    public void onDestroy() {
        for (TextureMapView m : mapViews) {
            m.onDestroy();
        }
    }


    /**
     * Each show helper adds its points to the shared builder and animates the camera to the bounds
     * so far, so the camera fits every element after the last call. The max zoom of 16 stops a
     * lone point from zooming in too far. Padding is 30 dp for tracks and footprints and 50 dp for
     * pictures.
     */
    public void showPicLine(AMap mAMap, LatLngBounds.Builder builder, List<LatLng> latLngs) {
        for (LatLng l : latLngs) {
            builder.include(l);
        }
        mAMap.addPolyline(new PolylineOptions()
                .addAll(latLngs)
                .width(ScreenUtil.dip2px(activity, 3))
                .color(ToolUtils.showColor(activity, R.color.map_track)));

        mAMap.setMaxZoomLevel(16f);
        mAMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), ScreenUtil.dip2px(activity, 30)));
    }

    public void showFootprintData(AMap mAMap, LatLngBounds.Builder builder, LatLng latLng) {
        View view2 = LayoutInflater.from(activity).inflate(R.layout.map_marke_footprint, null);
        // The icon is rendered from a newly inflated layout. An anchor of (0.12, 1) places the
        // coordinate at the icon's bottom edge, 12% in from the left.
        mAMap.addMarker(new MarkerOptions()
                .anchor((float) 0.12, (float) 1)
                .position(latLng)
                .icon(BitmapDescriptorFactory.fromView(view2)));

        mAMap.setMaxZoomLevel(16f);

        builder.include(latLng);
        mAMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), ScreenUtil.dip2px(activity, 30)));
    }


    public void showPicData(AMap aMap, LatLngBounds.Builder builder, LatLng latLng, String path) {
        View view = LayoutInflater.from(activity).inflate(R.layout.map_home_marker_layout_3_1, null);
        CustomRoundAngleImageView iv_icon = view.findViewById(R.id.iv_icon);
        // Captured now so the callbacks can tell whether addElementOnMap has run on this map again
        // before the image arrived, in which case the map was cleared and the marker would be
        // stale.
        Object token = mapTokens.get(aMap);

        // The marker is only added once the image has loaded, because fromView captures the view
        // as it is at that moment. If the load fails, it is added with the error image.
        Glide.with(activity).load("http://cdn.media.example/imageUploadPath3" + path).error(R.mipmap.morentu).into(new SimpleTarget<GlideDrawable>() {
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                if (mapTokens.get(aMap) != token) {
                    return;
                }
                iv_icon.setImageDrawable(resource);
                aMap.addMarker(new MarkerOptions()
                        .position(latLng)
                        .draggable(false)
                        .icon(BitmapDescriptorFactory.fromView(view)));
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                if (mapTokens.get(aMap) != token) {
                    return;
                }
                iv_icon.setImageDrawable(errorDrawable);
                aMap.addMarker(new MarkerOptions()
                        .position(latLng)
                        .draggable(false)
                        .icon(BitmapDescriptorFactory.fromView(view)));
            }
        });

        // The camera moves right away, before the marker exists, because the bounds only need the
        // coordinate.
        aMap.setMaxZoomLevel(16f);

        builder.include(latLng);
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), ScreenUtil.dip2px(activity, 50)));
    }
}
