/*
 * Lists uploaded tracks so the user can pick one, preview it on a map, and either attach it to or
 * remove it from a trip service, depending on the TYPE extra (1 adds, 2 deletes). Tapping a row
 * stores the item in linChoseData, which both the preview button and the confirm button require
 * before sending anything. Each button sends a presenter request, and the presenter answers
 * through the overridden callbacks below. Those callbacks hide the loading indicator and then show
 * the map, finish with RESULT_OK, or toast the server message.
 */
package com.garvonor.wheretogo.ui.trip.city;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.model.LatLng;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.BasePageModel;
import com.garvonor.wheretogo.bean.NearbyImageBean;
import com.garvonor.wheretogo.bean.TrackBean;
import com.garvonor.wheretogo.bean.TrackingDetailsNewBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.activity.LookMapDialog;
import com.garvonor.wheretogo.ui.base.BaseListActivity;
import com.garvonor.wheretogo.ui.trip.adapter.TripServiceTrackingAdapter;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:线路添加轨迹  行程服务-添加
 */
public class LineAddTrackActivity extends BaseListActivity {

    /**
     * Line id from the intent, sent only with the add-mode list request; it is read in getData.
     */
    private String id;
    private LookMapDialog mapDialog;
    private TripServiceTrackingAdapter tripServiceTrackingAdapter;
    /**
     * Sort key sent with the add-mode list request; it starts at 0 and tv_sort switches it between
     * 0 and 1.
     */
    private int orderBy;
    /**
     * Row last tapped in the list; it stays null until the first tap, and both buttons refuse to
     * act while it is null.
     */
    private NearbyImageBean linChoseData;
    private TextView tv_sort;

    private int type; // 1添加 2删除
    private String serviceId; // 行程服务ID

  @Override
  protected void initView() {
    findTopBar();
    setTopTitle("从上传轨迹添加");
    findRefresh();

    mapDialog = new LookMapDialog(activity);
    // Preview fetches the chosen track's points; getTraceDetailApp opens the map once they arrive.
    inflate.findViewById(R.id.tv_look).setOnClickListener(v -> {
      if (linChoseData == null) {
        ToastUtils.showShort(activity, "请选择轨迹");
      } else {
        showLoading(true);
        mPresenter.getTraceDetailApp(linChoseData.getTraceId(), false);

      }
    });
    TextView tv_config = findViewById(R.id.tv_config);
    // getList branches on type, so type is set here; the default 0 matches neither branch of
    // getList.
    type = getIntent().getIntExtra(ContantParmer.TYPE, 0);
    if (type == 2) { //删除
      setTopTitle("删除轨迹");
      tv_config.setText("删除");
    }

    tv_config.setOnClickListener(v -> {
      if (linChoseData == null) {
        ToastUtils.showShort(activity, "请选择轨迹");

      } else {
        if (type == 1) {
          showLoading(true);
          mPresenter.addShootingLocManageRecLineTrace(serviceId, linChoseData.getTraceId());

        } else if (type == 2) {
          // Deletion asks for confirmation first, while adding sends its request at once.
          PopUtils.newIntence().showNormalDialog(activity, false, "确定删除?", new OnSelectListenerImpl() {
            @Override
            public void onConfig() {
              showLoading(true);
              mPresenter.deleteShootingLocManageRecLineTrace(serviceId, linChoseData.getTraceId());
            }
          });
        }

      }
    });

    tv_sort = findViewById(R.id.tv_sort);
    // The current label decides the new key: the label that matches the literal gives orderBy 1
    // and the label swaps to the other text, and the next tap gives orderBy 0, so taps alternate.
    // PAGE is reset so the reload starts from the first page.
    tv_sort.setOnClickListener(v -> {
      PAGE = 0;
      if (tv_sort.getText().toString().equals("按名称排序")) {
        orderBy = 1;
        tv_sort.setText("按时间排序");
      } else {
        orderBy = 0;
        tv_sort.setText("按名称排序");
      }
      getList();
    });

  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_add_line_upload;
  }

  @Override
  protected void getData() {
    id = getIntent().getStringExtra(ContantParmer.ID);
    serviceId = getIntent().getStringExtra(ContantParmer.SERVICE_ID);
    getList();
  }

  @Override
  protected void getList() {
    showLoading(true);
    // Type 1 loads the paged list of uploaded tracks using PAGE and orderBy. Type 2 loads the
    // tracks already on the service as one unpaged list.
    if (type == 1) {
      mPresenter.travelNavigationPhotographerTrace(id, PAGE, orderBy, "");

    } else if (type == 2) {
      mPresenter.shootingLocManageRecLineTraceList(serviceId);

    }
  }

  @Override
  public void travelNavigationPhotographerTrace(BaseModel<BasePageModel<NearbyImageBean>> baseModelBasePageModel) {
    showLoading(false);
    showListData(baseModelBasePageModel);
  }

  @Override
  public void shootingLocManageRecLineTraceList(BaseModel<List<NearbyImageBean>> listBaseModel) {
    showLoading(false);
    // The unpaged delete-mode list goes straight into the adapter instead of through showListData.
    tripServiceTrackingAdapter.setData(listBaseModel.getData());
  }

  @Override
  public void getTraceDetailApp(BaseModel<TrackingDetailsNewBean> detailsNewBean) {
    showLoading(false);
    if (detailsNewBean.isSuccess()) {

      List<TrackBean> traceList = detailsNewBean.getData().getTraceList();
      List<LatLng> list = new ArrayList<>();
      // Each point's latitude and longitude pass through ToolUtils.encrypt before they become a
      // map LatLng.
      for (int i = 0; i < traceList.size(); i++) {
        TrackBean trackBean = traceList.get(i);
        list.add(new LatLng(ToolUtils.encrypt(trackBean.getLatitude()), ToolUtils.encrypt(trackBean.getLongitude())));
      }
      // The dialog opens only when ToolUtils.isList accepts the built list; otherwise nothing is
      // shown.
      if (!ToolUtils.isList(list)) {
        return;
      }
      mapDialog.show();
      mapDialog.setListData(list);

    }
  }

  @Override
  public void addShootingLocManageRecLineTrace(BaseModel baseModel) {
    showLoading(false);
    if (baseModel.isSuccess()) {
      // Reports success to the calling screen with no extra data and closes, the same as after a
      // delete.
      setResult(RESULT_OK, new Intent());
      finish();
    } else {
      ToastUtils.showShort(activity, baseModel.getMessage());
    }
  }

  @Override
  public void deleteShootingLocManageRecLineTrace(BaseModel baseModel) {
    showLoading(false);
    if (baseModel.isSuccess()) {
      setResult(RESULT_OK, new Intent());
      finish();
    } else {
      ToastUtils.showShort(activity, baseModel.getMessage());
    }
  }


  @Override
  protected RecyclerView.Adapter getAdapter() {
    // The click handler marks the tapped position as chosen and copies that item into linChoseData
    // for the buttons to use.
    tripServiceTrackingAdapter = new TripServiceTrackingAdapter(activity, new OnAdapterClickListenerImpl() {
      @Override
      public void onItemClickListener(View view, int position) {
        tripServiceTrackingAdapter.setChose(position);
        linChoseData = tripServiceTrackingAdapter.getChoseData(position);
      }
    });
    return tripServiceTrackingAdapter;
  }

  @Override
  protected RecyclerView.LayoutManager getLayoutManager() {
    return new LinearLayoutManager(activity);
  }

}
