/*
 * Shows footprint track lines on an AMap map and lets the user browse them from the server by
 * type, nearby or area, or from tracks saved in the local database. OpenTrackView draws the lines
 * and holds the controls, and reports user actions as numeric codes to the onIndex callback built
 * in initViews. That callback turns each code into a presenter call or a dialog. Presenter results
 * come back through listFootprintNoteThreeMap, existFocus, focus and listCountryAndCity, which
 * redraw lines, update the favourite state or fill the area dialog. Resume, pause and destroy are
 * passed on to the map view, and an EventBus event switches the map type.
 */
package com.garvonor.wheretogo.ui.fragment;

import com.garvonor.wheretogo.event.EventCode;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.AreList;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.NoteTrackListBean;
import com.garvonor.wheretogo.event.Event;
import com.garvonor.wheretogo.gen.DaoUtlis;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.activity.IdBean;
import com.garvonor.wheretogo.ui.base.BaseFragment;
import com.garvonor.wheretogo.ui.base.BaseMVPFragment;
import com.garvonor.wheretogo.ui.map.AliMapLocation;
import com.garvonor.wheretogo.ui.map.MapControl;
import com.garvonor.wheretogo.ui.map.MapUtlis;
import com.garvonor.wheretogo.ui.pop.AddressDialog;
import com.garvonor.wheretogo.ui.travel.OnTravelListenerImpl;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BaseFragment.BindEventBus
public class OpenTrackFragment extends BaseMVPFragment {

   private TextureMapView mMapView;
   private AMap aMap;
   private MapControl mapControl;
   private OpenTrackView view;

   /**
    * Query parameters reused by every server request; getAllTrack clears them first so keys from
    * an earlier type, such as longitude, are not sent with the next one.
    */
   private Map<String, Object> map;
   /**
    * Last loaded track list, from the server or the local database; the code-201 line dialog
    * offers its entries.
    */
   private List<NoteTrackListBean> serverData;
   /**
    * Trace picked in the line dialog; the focus and existFocus requests both use it.
    */
   private int traceId;
   /**
    * City chosen in the area dialog, sent only with type 4 queries.
    */
   private String address;
   private AddressDialog addressDialog;
   /**
    * Country and city data cached after the first load, so code 104 queries the server only while
    * it is empty.
    */
   private List<AreList> areLists;

   public static OpenTrackFragment newInstance(Bundle args) {
      OpenTrackFragment fragment = new OpenTrackFragment();
      fragment.setArguments(args);
      return fragment;
   }

   @Override
   public void initData() {

   }

   @Override
   public int getLayoutId() {
      return R.layout.fragment_open_track;
   }

   @Override
   public void initViews() {
      map = new HashMap<>();
      // The view must exist before initMap runs, because initMap hands it the map through
      // view.setMap.
      view = new OpenTrackView();
      initMap();
      view.init(activity, contView, new OnTravelListenerImpl<Object>() {
         @Override
         public void onIndex(int position) {
            switch (position) {
               case 201: // 选择线路查看
                  // Picking a line draws only that line and asks whether it is a favourite;
                  // existFocus later hides the loading indicator.
                  PopUtils.newIntence().showLineDialog(activity, serverData,
                           2, new OnSelectListenerImpl<NoteTrackListBean>() {
                              @Override
                              public void onConfig(NoteTrackListBean data) {
                                 showLoading(true);
                                 traceId = data.getTraceDetails().getTraceId();
                                 mPresenter.existFocus(traceId);
                                 List<NoteTrackListBean> list = new ArrayList<>();
                                 list.add(data);
                                 view.drawServiceLine(list, true);
                              }
                           });
                  break;
               case 203:
                  getAllTrack(4);
                  break;
               case 202: // 收藏/取消收藏
                  showLoading(true);
                  // Sends 2 when the trace is already a favourite and 1 when not; the focus
                  // callback then re-reads the state through existFocus.
                  mPresenter.focus(traceId, 11, view.isFocus() ? 2 : 1);
                  break;
               case 101:
                  getAllTrack(2);
                  break;
               case 102: // 本地保存的线路
                  // The view's page is 1-based while the database query takes page - 1, so page 1
                  // reads index 0.
                  serverData = DaoUtlis.queryNoteTrackList(view.getPage() - 1);
                  if (!ToolUtils.isList(serverData)) {
                     ToastUtils.showToastOne(activity, "对应检索条件，尚没有轨迹线…");
                  }
                  view.drawServiceLine(serverData, false);
                  view.setViewClickable(serverData.size());
                  break;
               case 103:// 附近足迹
                  getAllTrack(3);
                  break;
               case 104:// 按地区
                  // The first press loads the data, and listCountryAndCity opens the dialog when
                  // it arrives; later presses open it straight away.
                  if (ToolUtils.isList(areLists)) {
                     addressDialog.show();
                  } else {
                     mPresenter.listCountryAndCity();
                  }
                  break;

            }
         }
      });

      addressDialog = new AddressDialog(activity, new OnSelectListenerImpl() {
         @Override
         public void onChoseData(String countryName, String cityName, String id) {
            // An empty city is ignored. Otherwise the country goes to the area label, the city
            // becomes the type-4 address and the page resets to 1 before the query.
            if (TextUtils.isEmpty(cityName)) return;
            address = cityName;
            view.setArea(countryName);
            view.setPage(1);
            getAllTrack(4);
         }
      });


   }


   /**
    * 按类型从服务器查询轨迹线：3 附带当前位置和距离，4 附带所选地区
    */
   private void getAllTrack(int type) {
      // For type 3 on page 2 the request holds type 3, the current longitude and latitude, the
      // view's default distance and page 2. Type 4 adds address instead, and other types send only
      // type and page.
      showLoading(true);
      map.clear();
      map.put("type", type);
      if (type == 3) {
         map.put("longitude", AliMapLocation.getLongitude());
         map.put("latitude", AliMapLocation.getLatitude());
         map.put("distance", view.getDefaultNumber());
      }
      if (type == 4)
         map.put("address", address);
      map.put("page", view.getPage());
      mPresenter.listFootprintNoteThreeMap(map);
   }


   @Override
   public void listFootprintNoteThreeMap(BaseModel<List<NoteTrackListBean>> data) {
      showLoading(false);
      // A null payload becomes an empty list, so the toast shows and size() returns 0 instead of
      // failing.
      serverData = data.getData() != null ? data.getData() : new ArrayList<NoteTrackListBean>();
      if (!ToolUtils.isList(serverData)) {
         ToastUtils.showToastOne(activity, "对应检索条件，尚没有轨迹线…");
      }
      view.drawServiceLine(serverData, false);
      view.setViewClickable(serverData.size());
   }

   @Override
   public void existFocus(BaseModel<IdBean> data) {
      showLoading(false);
      // The returned id is passed to the view as the favourite state of traceId.
      view.setFocus(data.getData().getId());
   }

   @Override
   public void focus(BaseModel data) {
      // The toggle's own result is not read; re-querying keeps the view in line with the server.
      mPresenter.existFocus(traceId);
   }

   @Override
   public void listCountryAndCity(BaseModel<List<AreList>> data) {
      areLists = data.getData();
      addressDialog.setData(areLists);
      addressDialog.show();
   }

   @Override
   public void onClick(View v) {
      switch (v.getId()) {
         case R.id.iv_setting:
            MapUtlis.getSelectMap(activity, mapControl);
            break;
         case R.id.iv_addMap:
            mapControl.mapPlus();
            break;
         case R.id.iv_subtractMap:
            mapControl.mapSubtract();
            break;
      }
   }

   private void initMap() {
      // onCreate must receive savedInstanceState before getMap is called; the camera then centres
      // on the current location at zoom 12, with zoom capped at 18.
      mMapView = (TextureMapView) findView(R.id.mMap);
      mMapView.onCreate(savedInstanceState);

      mapControl = new MapControl(activity);
      aMap = mMapView.getMap();
      mapControl.init(aMap, 9);

      view.setMap(aMap);

      mapControl.setLocation(AliMapLocation.getLatitude(), AliMapLocation.getLongitude());
      aMap.moveCamera(CameraUpdateFactory.zoomTo(12));
      aMap.setMaxZoomLevel(18);

      findView(R.id.iv_setting).setOnClickListener(this);
      findView(R.id.iv_addMap).setOnClickListener(this);
      findView(R.id.iv_subtractMap).setOnClickListener(this);
   }

   @Override
   public void onResume() {
      super.onResume();
      mMapView.onResume();
   }

   @Override
   public void onPause() {
      super.onPause();
      mMapView.onPause();
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      mMapView.onDestroy();
   }


   @Subscribe(threadMode = ThreadMode.MAIN)
   public void handleEvents(Event<Integer> event) {
      // Only EventCode.C is handled, and its integer data is passed on as the selected map type.
      if (event.getCode() == EventCode.C) {
         mapControl.setSelectMapType(event.getData());
      }
   }

}
