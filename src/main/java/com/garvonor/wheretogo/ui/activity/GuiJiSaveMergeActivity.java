/*
 * Lets the user name, describe and rate a merged track taken from GlobalValue, then either stores
 * a simplified copy locally or uploads it, depending on the intent's type extra. getData fills the
 * text fields, so the views built in initView must exist before it runs. Both save paths thin the
 * points with DouglasUtil, using a tolerance chosen from the point count. The local path finishes
 * at once after broadcasting events. The upload path runs on a worker thread and finishes only
 * when the savePhotographerTrace callback reports success.
 */
package com.garvonor.wheretogo.ui.activity;

import com.garvonor.wheretogo.event.EventCode;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.CommonType;
import com.garvonor.wheretogo.bean.IDBean;
import com.garvonor.wheretogo.bean.TrackBean;
import com.garvonor.wheretogo.event.Event;
import com.garvonor.wheretogo.event.EventBusUtils;
import com.garvonor.wheretogo.gen.DaoUtlis;
import com.garvonor.wheretogo.gen.bean.SaveLocationBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.GlobalValue;
import com.garvonor.wheretogo.ui.adapter.TrackTypeAdapter;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.ui.map.MapUtlis;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.NetworkUtils;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.TimeUtil;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.garvonor.wheretogo.utils.douglas.DouglasUtil;
import com.garvonor.wheretogo.view.EditTextWithDel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 轨迹合并保存
 *
 */
public class GuiJiSaveMergeActivity extends BaseMVPActivity {

    private EditText ed_track_explain;
    private EditTextWithDel ed_track_name;
    private TrackTypeAdapter trackTypeAdapter;
    /**
     * Chosen difficulty, sent as star level or difficultyTrace; starts at 1 and changes when a
     * type item is tapped.
     */
    private int level = 1;
    /**
     * Merged track read from GlobalValue in getData; source of the points, times and distance for
     * both save paths.
     */
    private SaveLocationBean bean;

    /**
     * 1本地保存合并轨迹 2上传合并轨迹
     */
    private int type;

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("串接轨迹存储");
        ed_track_name = findViewById(R.id.ed_track_name);
        ed_track_explain = findViewById(R.id.ed_track_explain);
        RecyclerView recycle_type = findViewById(R.id.recycle_type);
        recycle_type.setLayoutManager(new GridLayoutManager(activity, 3));
        // A tap marks the tapped item as chosen and parses its id string into level, so the grid
        // and the saved value stay in step.
        trackTypeAdapter = new TrackTypeAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View v, int position) {
                CommonType d = trackTypeAdapter.getChoseData(position);
                trackTypeAdapter.setChose(d.getId());
                level = ToolUtils.getIntValue(d.getId());
            }
        });
        trackTypeAdapter.setData(ToolUtils.getTrackTypeList());
        recycle_type.setAdapter(trackTypeAdapter);
        // Preselects the item whose id is "1", matching level's starting value.
        trackTypeAdapter.setChose(String.valueOf(level));
        findViewById(R.id.tv_finish).setOnClickListener(this);
        findViewById(R.id.tv_save).setOnClickListener(this);
    }

    @Override
    protected void getData() {
        // A missing extra falls back to 1, the local save.
        type = getIntent().getIntExtra(ContantParmer.TYPE, 1);
        bean = GlobalValue.getInstance().getSaveTrackBean();
        // Default name wraps the track's name and its distance divided by 1000, labelled km.
        ed_track_name.setText("【串接轨迹】" + bean.getLocationName() + "【" + bean.getDistances() / 1000 + "km】");
        ed_track_explain.setText(bean.getLocationExplain());
    }

    @Override
    protected void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_finish:
                finish();
                break;
            case R.id.tv_save:
                save();
                break;
        }
    }

    /**
     * 保存轨迹
     */
    private void save() {
        // Local save: builds a new record of type 2, keeps the source's creation time, last time
        // and distance, stamps the save time now and starts with empty picture lists.
        if (type == 1) {
            SaveLocationBean saveLocationBean = new SaveLocationBean();
            saveLocationBean.setType(2);
            saveLocationBean.setCreateTime(bean.getCreateTime());
            saveLocationBean.setSaveTime(TimeUtil.getTime("yyyy-MM-dd HH:mm:ss"));
            saveLocationBean.setLocationName(ed_track_name.getText().toString());
            saveLocationBean.setLocationExplain(ed_track_explain.getText().toString());
            saveLocationBean.setStarLevel(level);
            saveLocationBean.setDistances(bean.getDistances());
            saveLocationBean.setLastTime(bean.getLastTime());
            saveLocationBean.setPicturesList(new ArrayList<>());
            saveLocationBean.setTracePicList(new ArrayList<>());
            List<TrackBean> saveTrackBeans = bean.getTrackPoints();
            // Bigger tracks get a coarser tolerance: 3000 points uses 2.0, 8000 uses 5.0, 25000
            // uses 20.0 and 30001 or more uses 50.0.
            if (saveTrackBeans.size() <= 3000) {
                saveTrackBeans = DouglasUtil.myDouglas(saveTrackBeans, 2.0);
            } else if (saveTrackBeans.size() <= 10000) {
                saveTrackBeans = DouglasUtil.myDouglas(saveTrackBeans, 5.0);
            } else if (saveTrackBeans.size() <= 20000) {
                saveTrackBeans = DouglasUtil.myDouglas(saveTrackBeans, 10.0);
            } else if (saveTrackBeans.size() <= 30000) {
                saveTrackBeans = DouglasUtil.myDouglas(saveTrackBeans, 20.0);
            } else {
                saveTrackBeans = DouglasUtil.myDouglas(saveTrackBeans, 50.0);
            }
            saveLocationBean.setTrackPoints(saveTrackBeans);
            // The row id returned here is passed on in the first event below.
            long id = DaoUtlis.insertFile(saveLocationBean);//保存轨迹记录
            ToastUtils.showLong(activity, "保存成功");

            // The id is turned into an int through its string form; this event goes before
            // TRACK_SAVE_MERGE with 0, which marks the local path.
            EventBusUtils.sendEvent(new Event<>(EventCode.TRACK_SAVE_MERGE_LOC_ID, ToolUtils.getIntValue(id + "")));
            EventBusUtils.sendEvent(new Event<>(EventCode.TRACK_SAVE_MERGE, 0));
            finish();
        } else if (type == 2) {
            // limit blocks the upload without network or login; the heavy work then runs on the
            // shared executor so the UI thread stays free.
            if (limit()) {
                showLoading(true);
                GlobalValue.getInstance().getExecutorService().execute(() -> {
                    Map<String, Object> params = new HashMap<>();
                    params.put("recordDate", bean.getCreateTime());//string 记录日期
                    params.put("traceName", ed_track_name.getText().toString());
                    params.put("traceDesc", ed_track_explain.getText().toString());
                    params.put("difficultyTrace", level);//难度
                    params.put("serverEdit", "1");
                    params.put("serverDelete", "0");
                    List<TrackBean> list = bean.getTrackPoints();
                    // Each point from getTrackPoints has its latitude and longitude rewritten
                    // through MapUtlis.getLocation before simplification.
                    for (TrackBean b : list) {
                        b.setLatitude(MapUtlis.getLocation(b.getLatitude()));
                        b.setLongitude(MapUtlis.getLocation(b.getLongitude()));
                    }
                    if (list.size() <= 3000) {
                        list = DouglasUtil.myDouglas(list, 2.0);
                    } else if (list.size() <= 10000) {
                        list = DouglasUtil.myDouglas(list, 5.0);
                    } else if (list.size() <= 20000) {
                        list = DouglasUtil.myDouglas(list, 10.0);
                    } else if (list.size() <= 30000) {
                        list = DouglasUtil.myDouglas(list, 20.0);
                    } else {
                        list = DouglasUtil.myDouglas(list, 50.0);
                    }
                    params.put("list", list);//Object 轨迹点
                    params.put("type", 0);
                    // Start and stop come from the first and last simplified points; an empty list
                    // would throw IndexOutOfBoundsException here.
                    params.put("startLongitude", list.get(0).getLongitude());
                    params.put("startLatitude", list.get(0).getLatitude());
                    params.put("stopLongitude", list.get(list.size() - 1).getLongitude());
                    params.put("stopLatitude", list.get(list.size() - 1).getLatitude());
                    params.put("lastTime", bean.getLastTime());
                    params.put("distances", bean.getDistances());
                    // Called from the worker thread; the server's answer arrives in
                    // savePhotographerTrace.
                    mPresenter.savePhotographerTrace(params);
                });
            }
        }
    }

    /**
     * On success sends TRACK_SAVE_MERGE with 1, telling listeners the upload path was taken, and
     * closes; on failure the screen stays open so the user can save again.
     */
    @Override
    public void savePhotographerTrace(BaseModel<IDBean> model) {
        // Loading is hidden on success and on failure; on failure the message is shown.
        if (model.isSuccess()) {
            showLoading(false);
            ToastUtils.showLong(activity, "上传成功");
            EventBusUtils.sendEvent(new Event<>(EventCode.TRACK_SAVE_MERGE, 1));
            finish();
        } else {
            showLoading(false);
            ToastUtils.showShort(activity, model.getMessage());
        }
    }


    @Override
    protected boolean limit() {
        // Without network a dialog explains why and the upload does not start; otherwise the
        // result of isLogin decides.
        if (!NetworkUtils.is5G(activity)) {
            PopUtils.newIntence().showNormalDialog(activity, true, "无手机信号或Wifi，当前功能不能使用。", null);
            return false;
        }
        return isLogin();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gui_ji_save_merge;
    }
}
