/*
 * Shows a map point and lets the user name, describe and store it in the local database, in one of
 * two modes chosen by the TYPE extra. Mode 1, the default, builds a new record from a
 * MapLocationBean and may then upload every pending point one at a time. Mode 2 loads a stored
 * record by id so it can be edited, uploaded and shared. Both kinds of upload go through
 * mPresenter.saveCoordinate, and its answer comes back to saveCoordinate(BaseModel), where the
 * upload flag tells a single edit upload apart from a batch step. The batch runs in a loop of
 * uploadLoc, uploadingNavigation and that callback until no pending point is left.
 */
package com.garvonor.wheretogo.ui.activity;

import com.garvonor.wheretogo.event.EventCode;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.IDBean;
import com.garvonor.wheretogo.bean.MapLocationBean;
import com.garvonor.wheretogo.event.Event;
import com.garvonor.wheretogo.event.EventBusUtils;
import com.garvonor.wheretogo.gen.DaoUtlis;
import com.garvonor.wheretogo.gen.bean.SaveLocationBean;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.GlobalValue;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.ui.map.MapUtlis;
import com.garvonor.wheretogo.utils.BitmapUtils;
import com.garvonor.wheretogo.utils.Constant;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.NetworkUtils;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.TimeUtil;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 打点保存
 */
public class DaDianSaveActivity extends BaseMVPActivity {

    /**
     * onViewClick wires tv_location_del as the share button and tv_location_up as the
     * single-upload button.
     */
    private TextView tv_location, tv_altitude, tv_time, tv_location_save, tv_location_del, tv_location_up, tv_matching_pictures;
    private TextView ed_location_name;
    private EditText ed_location_explain;
    /**
     * 1 creates a new point from locationBean and 2 edits the stored saveLocationBean; any other
     * value fills no fields.
     */
    private int type;
    /**
     * Set only in mode 1; the mode-2 paths never read it.
     */
    private MapLocationBean locationBean;
    private LinearLayout ll_bottom, ll_bottom2;

    @Override
    protected void getData() {

    }

    @Override
    protected void initView() {
        findTopBar();
        tv_location = findViewById(R.id.tv_location);
        tv_altitude = findViewById(R.id.tv_altitude);
        tv_time = findViewById(R.id.tv_time);
        tv_location_save = findViewById(R.id.tv_location_save);
        tv_location_del = findViewById(R.id.tv_location_del);
        tv_location_up = findViewById(R.id.tv_location_up);
        tv_matching_pictures = findViewById(R.id.tv_matching_pictures);
        ed_location_name = findViewById(R.id.ed_location_name);
        ed_location_explain = findViewById(R.id.ed_location_explain);
        ll_bottom = findViewById(R.id.ll_bottom);
        ll_bottom2 = findViewById(R.id.ll_bottom2);
        Intent intent = getIntent();
        // A missing extra falls back to 1, so callers must pass 2 explicitly to open the editor.
        type = intent.getIntExtra(ContantParmer.TYPE, 1);
        if (type == 1) {
            setTopTitle("打点位置信息与保存");
            ll_bottom.setVisibility(View.GONE);
            ll_bottom2.setVisibility(View.VISIBLE);
            ToolUtils.setNoClickable(false, activity, tv_location_del, tv_location_up, tv_matching_pictures);
            ToolUtils.setNoClickable(true, activity, tv_location_save);
            // Precondition for mode 1: the DATA extra must hold a MapLocationBean, because it is
            // dereferenced right away.
            locationBean = (MapLocationBean) intent.getSerializableExtra(ContantParmer.DATA);
            // The proposed name is the first non-empty value among address, AOI name and
            // addressInfo, otherwise the current minute in yyyy-MM-dd HH:mm form.
            if (!TextUtils.isEmpty(locationBean.getAddress())) {
                ed_location_name.setText(locationBean.getAddress());
            } else if (!TextUtils.isEmpty(locationBean.getAoiname())) {
                ed_location_name.setText(locationBean.getAoiname());
            } else if (!TextUtils.isEmpty(locationBean.addressInfo)) {
                ed_location_name.setText(locationBean.addressInfo);
            } else {
                ed_location_name.setText(ToolUtils.getString(TimeUtil.getTime("yyyy-MM-dd HH:mm")));
            }
            tv_location.setText(MapUtlis.getLocation2(locationBean.getLon(), locationBean.getLat()));
            // An altitude of exactly 0 counts as unknown and is shown as --, so a real sea-level
            // point looks the same.
            if (locationBean.getAltitude() != 0) {
                tv_altitude.setText(locationBean.getAltitude() + "m");
            } else {
                tv_altitude.setText("--");
            }
            // This timestamp is taken when the screen opens, and save() later copies it into both
            // the create time and the save time of the new record.
            tv_time.setText(TimeUtil.getTime("yyyy-MM-dd HH:mm:ss"));
        } else if (type == 2) {
            // Raised while the editor is open; noUpload and onDestroy reset it.
            GlobalValue.getInstance().isUploadFile = true;
            setTopTitle("打点足迹编辑");
            ToolUtils.setNoClickable(true, activity, tv_location_save, tv_location_del, tv_location_up, tv_matching_pictures);
            tv_location_del.setBackgroundResource(R.drawable.round_ff9d3b_7);
            tv_location_del.setTextColor(getResources().getColor(R.color.white));
            // Precondition: ID holds the Long of a stored record, because get(0) takes the first
            // query result without checking the list.
            id = (long) intent.getSerializableExtra(ContantParmer.ID);
            saveLocationBean = DaoUtlis.queryId(id).get(0);
            // Status 2 is the value noUpload and the batch callback write after a successful
            // upload.
            if (saveLocationBean.getUploadStatus() == 2) {
                tv_location_up.setText("刷新上传");
            }
            tv_location.setText(MapUtlis.getLocation2(saveLocationBean.getLon(), saveLocationBean.getLat()));
            if (saveLocationBean.getAltitude() != 0) {
                tv_altitude.setText(saveLocationBean.getAltitude() + "m");
            } else {
                tv_altitude.setText("--");
            }
            tv_time.setText(saveLocationBean.getCreateTime());
            ed_location_name.setText(saveLocationBean.getLocationName());
            ed_location_explain.setText(ToolUtils.getString(saveLocationBean.getLocationExplain()));
        }
        tv_location_save.setOnClickListener(this);
        tv_location_del.setOnClickListener(this);
        tv_location_up.setOnClickListener(this);
        tv_matching_pictures.setOnClickListener(this);
        ed_location_name.setOnClickListener(this);
        findViewById(R.id.tv_finish).setOnClickListener(this);
        findViewById(R.id.tv_save).setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_da_dian_save;
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.tv_location_save:
            // Both save buttons go through the same save().
            case R.id.tv_save:
                //保存
                save();
                break;
            case R.id.tv_location_del:
                if (!limit()) {
                    return;
                }
                //分享
                if (saveLocationBean.getServiceId() == null) {
                    PopUtils.newIntence().showNormalDialog(activity, false, "该足迹尚未上传，需先上传再分享", new OnSelectListenerImpl() {
                        @Override
                        public void onConfig() {
                            shareTrack = true;
                            tv_location_up.performClick();
                        }
                    });
                    return;
                }
                PopUtils.newIntence().showImageLeaveWordDialog(activity, new OnSelectListenerImpl<String>() {
                    @Override
                    public void onConfig(String data) {
                        // Passes the server id, the code 13, a caption built from the current user
                        // name, an empty string and the message typed in the dialog.
                        shareAppMessage(saveLocationBean.getServiceId(), 13, Constant.getmUserBean().getUserName() + "分享足迹打点", "", data);
                    }
                });
                break;
            case R.id.tv_location_up:
                //上传
                if (!NetworkUtils.isNetworkConnected(activity)) {
                    PopUtils.newIntence().showNormalDialog(activity, true, "无手机信号或Wifi，上传与匹配功能不能使用。", new OnSelectListenerImpl() {
                    });
                    return;
                }
                update();
                break;
            case R.id.tv_matching_pictures:
                if (!NetworkUtils.isNetworkConnected(activity)) {
                    PopUtils.newIntence().showNormalDialog(activity, true, "无手机信号或Wifi，上传与匹配功能不能使用。", new OnSelectListenerImpl() {
                    });
                    return;
                }
                // The matching screen receives the in-memory record with mode 1, so name edits
                // that are not yet saved travel with it.
                startActivity(new Intent(activity, MatchingActivity.class).putExtra(ContantParmer.TYPE, 1).putExtra(ContantParmer.DATA, saveLocationBean));
                break;
            case R.id.ed_location_name:
                // The name is edited in a dialog seeded with the current text, and the result is
                // written back into this view.
                PopUtils.newIntence().showNameDialog(activity, ed_location_name.getText().toString(), new OnSelectListenerImpl<String>() {
                    @Override
                    public void onConfig(String data) {
                        ed_location_name.setText(data);
                    }
                });
                break;
            case R.id.tv_finish:
                // Leaving needs confirmation; nothing is stored on this path.
                PopUtils.newIntence().showNormalDialog(activity, false, "确定要放弃保存吗？", new OnSelectListenerImpl() {
                    @Override
                    public void onConfig() {
                        finish();
                    }
                });
                break;
        }
    }

    /**
     * Uploads the edited record. The server id is sent only when the record already has one, so a
     * first upload leaves it out and a repeat carries it. Status 3 is set only in memory before
     * the call and reaches the database only through noUpload, which replaces it with 2. Name and
     * description come from the fields, so edits that are not yet saved are uploaded.
     */
    private void update() {
        showLoadProgress(true);
        Map<String, Object> map = new HashMap<>();
        if (saveLocationBean.getServiceId() != null) {
            map.put("id", saveLocationBean.getServiceId());
        }
        saveLocationBean.setUploadStatus(3);
        map.put("longitude", saveLocationBean.getLon());
        map.put("latitude", saveLocationBean.getLat());
        map.put("collectionDate", saveLocationBean.getCreateTime());
        map.put("coordinateName", ed_location_name.getText().toString());
        map.put("coordinateDesc", ed_location_explain.getText().toString());
        map.put("altitude", saveLocationBean.getAltitude());
        map.put("collectionMode", saveLocationBean.getLocationType());
        mPresenter.saveCoordinate(map);
    }

    /**
     * Set when the share button started an upload; noUpload consumes it to resume sharing.
     */
    private boolean shareTrack = false;

    @Override
    public void saveCoordinate(BaseModel<IDBean> bean) {
        if (!upload) {
            if (bean.isSuccess()) {
                IDBean idBean = bean.getData();
                // An existing server id is kept; only a first upload takes the returned one.
                if (saveLocationBean.getServiceId() == null) {
                    saveLocationBean.setServiceId(idBean.getId());
                }
                noUpload();
            } else {
                showLoadProgress(false);
                ToastUtils.showShort(activity, bean.getMessage());
            }
        } else {
            if (bean.isSuccess()) {
                IDBean idBean = bean.getData();
                saveLocationBean2.setServiceId(idBean.getId());
                saveLocationBean2.setUploadStatus(2);
            } else {
                saveLocationBean2.setUploadStatus(3);
                failedIds.add(saveLocationBean2.getId());
            }
            DaoUtlis.insertFile(saveLocationBean2);
            uploadLoc();
        }
    }

    /**
     * Completes a successful single upload. It copies the field texts into the record, marks it 2
     * and stores it, so an upload also saves any pending edits.
     */
    private void noUpload() {
        showLoadProgress(false);
        saveLocationBean.setLocationName(ed_location_name.getText().toString());
        saveLocationBean.setLocationExplain(ed_location_explain.getText().toString());
        saveLocationBean.setUploadStatus(2);
        DaoUtlis.insertFile(saveLocationBean);
        ToastUtils.showLong(activity, "上传成功");
        tv_location_up.setText("刷新上传");
        GlobalValue.getInstance().isUploadFile = false;
        // Clearing the flag before the click keeps the share flow from looping back into another
        // upload.
        if (shareTrack) {
            shareTrack = false;
            tv_location_del.performClick();
        }
    }

    /**
     * saveLocationBean is the record edited in mode 2; saveLocationBean2 is the point the batch is
     * currently sending.
     */
    private SaveLocationBean saveLocationBean, saveLocationBean2;
    private long id;
    /**
     * Rejects an empty name and then stores the point. Mode 1 builds a new type-1 record with an
     * empty location type. Mode 2 writes the edited name and description back into the loaded
     * record.
     */
    private void save() {
        if (TextUtils.isEmpty(ed_location_name.getText().toString())) {
            ToastUtils.showLong(activity, "请输入足迹名称");
            return;
        }
        ToolUtils.keepLiShi(ed_location_name.getText().toString());
        if (type == 1) {
            // This local shadows the field of the same name, so the field stays null in mode 1.
            SaveLocationBean saveLocationBean = new SaveLocationBean();
            saveLocationBean.setLon(locationBean.getLon());
            saveLocationBean.setLat(locationBean.getLat());
            saveLocationBean.setAltitude(locationBean.getAltitude());
            saveLocationBean.setLocationType("");
            saveLocationBean.setCreateTime(tv_time.getText().toString());
            saveLocationBean.setSaveTime(tv_time.getText().toString());
            saveLocationBean.setLocationName(ed_location_name.getText().toString());
            saveLocationBean.setLocationExplain(ed_location_explain.getText().toString());
            saveLocationBean.setType(1);
            DaoUtlis.insertFile(saveLocationBean);
            ToastUtils.showLong(activity, "保存成功");
            // The 1 s delay lets the toast show first. Batch upload starts only on a 5G connection
            // with a session. Otherwise the result is RESULT_OK.
            new Handler().postDelayed(() -> {
                if (NetworkUtils.is5G(activity) && !TextUtils.isEmpty(ContantParmer.getSessionId())) {
                    uploadLoc();
                } else {
                    setResult(RESULT_OK, new Intent());
                    finish();
                }
            }, 1000);

        } else if (type == 2) {
            saveLocationBean.setLocationName(ed_location_name.getText().toString());
            saveLocationBean.setLocationExplain(ed_location_explain.getText().toString());
            DaoUtlis.insertFile(saveLocationBean);
            ToastUtils.showLong(activity, "保存成功");
            // The edit path never uploads; it returns RESULT_OK after a half-second delay.
            new Handler().postDelayed(() -> {
                setResult(RESULT_OK, new Intent());
                finish();
            }, 500);
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the flag however the screen closes, including in the middle of a batch.
        GlobalValue.getInstance().isUploadFile = false;
    }

    /**
     * 逐条上传未上传的打点
     */
    private void uploadLoc() {
        // The batch loop takes the first pending type-1 point each time. It ends when the query
        // returns an empty list, then posts event 1029 with 1 and closes the screen. A point that
        // failed in this run stays pending (status 3) but is skipped, so it is not sent again.
        List<SaveLocationBean> coordinateBeanList = DaoUtlis.queryNoUploaded(1);
        // The list is walked backwards so that removals do not shift the indexes still to be
        // visited. For example, ids [5,7,9] with failedIds {7} become [5,9], and 5 is sent next.
        for (int i = coordinateBeanList.size() - 1; i >= 0; i--) {
            if (failedIds.contains(coordinateBeanList.get(i).getId())) coordinateBeanList.remove(i);
        }
        if (ToolUtils.isList(coordinateBeanList)) {
            GlobalValue.getInstance().isUploadFile = true;
            showLocationProgress(true, "加载中…");
            // Only the first remaining point is sent, and its callback calls uploadLoc again for
            // the next one.
            saveLocationBean2 = coordinateBeanList.get(0);
            // Once set, upload stays true for the life of this screen, so every later
            // saveCoordinate answer is handled as a batch step.
            upload = true;
            uploadingNavigation();
        } else {
            EventBusUtils.sendEvent(new Event<>(EventCode.FOOTPRINT_CHAPTER_UPDATE_CHILD, 1));
            finish();
        }
    }

    private boolean upload = false;
    /**
     * Holds the local ids that failed during this run; it lasts only as long as this screen.
     */
    private final Set<Long> failedIds = new HashSet<>();

    /**
     * 上传打点坐标
     */
    private void uploadingNavigation() {
        Map<String, Object> map = new HashMap<>();
        map.put("longitude", saveLocationBean2.getLon());
        map.put("latitude", saveLocationBean2.getLat());
        map.put("collectionDate", saveLocationBean2.getCreateTime());
        map.put("coordinateName", saveLocationBean2.getLocationName());
        map.put("coordinateDesc", saveLocationBean2.getLocationExplain());
        map.put("altitude", saveLocationBean2.getAltitude());
        map.put("collectionMode", saveLocationBean2.getLocationType());
        mPresenter.saveCoordinate(map);
    }

    private void uploadNavigationPic(LocalMedia picInfo) {
        Map<String, Object> map = new HashMap<>();
        map.put("fieldStr", saveLocationBean2.getServiceId());
        map.put("imgFileOne", BitmapUtils.imageToBase64(picInfo.getPath()));
        map.put("picStatus", picInfo.getPath());
        mPresenter.uploadMemoryImgOne(map);
    }
}
