/*
 * Lets the user edit an uploaded track and give it to another user. getData reads an id from the
 * intent and asks the presenter for the track's details. getTraceDetailBase stores them in details
 * and fills the name, description, difficulty grid and open/not-open radio buttons. Saving, giving
 * the track away and matching pictures all do nothing until details is set. Saving sends a map of
 * the edited values to the presenter. Giving runs three steps: a user lookup dialog, then
 * existWebPhotographer, then a confirmation, then addPhotographerTraceShare.
 */
package com.garvonor.wheretogo.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.CommonType;
import com.garvonor.wheretogo.bean.SearchUserBean;
import com.garvonor.wheretogo.bean.TrackingDetailsBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.adapter.TrackTypeAdapter;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.NetworkUtils;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.garvonor.wheretogo.view.EditTextWithDel;

import java.util.HashMap;
import java.util.Map;

public class GuiJiEditActivity extends BaseMVPActivity {
    private EditTextWithDel ed_track_name;
    private EditText ed_track_explain;
    private TrackingDetailsBean details;
    /**
     * This is the difficulty sent on save. It starts at 1, takes the track's loaded difficulty
     * (if it has one) when the details arrive, and changes when a type cell is tapped.
     */
    private int difficultyTrace = 1;
    private TrackTypeAdapter trackTypeAdapter;
    private RadioButton rb_open, rb_noOpen;

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("上传的轨迹编辑");

        ed_track_name = findViewById(R.id.ed_track_name);
        ed_track_explain = findViewById(R.id.ed_track_explain);
        rb_open = findViewById(R.id.rb_open);
        rb_noOpen = findViewById(R.id.rb_noOpen);

        findViewById(R.id.tv_track_save).setOnClickListener(this);
        findViewById(R.id.tv_track_del).setOnClickListener(this);
        findViewById(R.id.tv_matching_pictures).setOnClickListener(this);

        RecyclerView recycle_type = findViewById(R.id.recycle_type);
        // The difficulty options are laid out three to a row.
        recycle_type.setLayoutManager(new GridLayoutManager(activity, 3));
        trackTypeAdapter = new TrackTypeAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View view, int position) {
                // A tapped cell becomes the only chosen one by its id, and that id converted with
                // ToolUtils.getIntValue becomes the difficulty sent on save.
                CommonType item = trackTypeAdapter.getChoseData(position);
                trackTypeAdapter.setChose(item.getId());
                difficultyTrace = ToolUtils.getIntValue(item.getId());
            }
        });
        trackTypeAdapter.setData(ToolUtils.getTrackTypeList());
        recycle_type.setAdapter(trackTypeAdapter);
    }

    @Override
    protected void getData() {
        showLoading(true);
        String id = getIntent().getStringExtra(ContantParmer.ID);
        mPresenter.getTraceDetailBase(id);
    }

    /**
     * 轨迹详情
     *
     * @param baseModel
     */
    @Override
    public void getTraceDetailBase(BaseModel<TrackingDetailsBean> baseModel) {
        showLoading(false);
        details = baseModel.getData();
        if (details != null) {
            // The grid is told the loaded difficulty even when it is empty. The int field is only
            // overwritten when the string has text, so otherwise it keeps its current value (1
            // unless a cell was tapped).
            trackTypeAdapter.setChose(details.getDifficultyTrace());
            if (!TextUtils.isEmpty(details.getDifficultyTrace())) {
                difficultyTrace = ToolUtils.getIntValue(details.getDifficultyTrace());
            }
            ed_track_name.setText(details.getTraceName());
            ed_track_explain.setText(details.getTraceDesc());
            // An openTrace of 0 checks the not-open button and any other value checks open. save
            // writes this back as 1 or 0.
            if (details.getOpenTrace() == 0) {
                rb_noOpen.setChecked(true);
            } else {
                rb_open.setChecked(true);
            }
        }
    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_track_save:
                save();
                break;
            case R.id.tv_track_del: //赠送轨迹
                // limit() runs first and shows its own dialog when it fails, so the details check
                // only matters once the network and login checks pass.
                if (limit() && details != null) {
                    PopUtils.newIntence().showGetUserInfoDialog(activity, new OnSelectListenerImpl<String>() {
                        @Override
                        public void onConfig(String data) {
                            showLoading(true);
                            // The text entered in the dialog is sent for lookup, and
                            // existWebPhotographer receives the answer.
                            mPresenter.existWebPhotographer(data);
                        }
                    });
                }
                break;
            case R.id.tv_matching_pictures: //匹配对应图片
                if (limit()) {
                    // The details bean goes to MatchingActivity as an extra together with a type
                    // of 2.
                    if (details != null) {
                        startActivity(new Intent(activity, MatchingActivity.class)
                                .putExtra(ContantParmer.TYPE, 2)
                                .putExtra(ContantParmer.DATA, details));
                    }
                }
                break;
        }
    }

    @Override
    protected boolean limit() {
        // When NetworkUtils.is5G reports false, a dialog says no signal or Wi-Fi is available and
        // the action is refused. Otherwise the result is whatever isLogin() returns.
        if (!NetworkUtils.is5G(activity)) {
            PopUtils.newIntence().showNormalDialog(activity, true, "无手机信号或Wifi，当前功能不能使用。", null);
            return false;
        }
        return isLogin();
    }

    /**
     * 删除轨迹
     *
     * @param baseModel
     */
    @Override
    public void deletePhotographerTrace(BaseModel baseModel) {
        // On success the caller gets RESULT_OK and the screen closes. The server message is shown
        // as a toast whether or not it succeeded.
        showLoading(false);
        if (baseModel.isSuccess()) {
            setResult(Activity.RESULT_OK, new Intent());
            finish();
        }
        ToastUtils.showShort(activity, baseModel.getMessage());
    }

    /**
     * 修改轨迹详情
     */
    private void save() {
        // The empty-name check runs before the details check, so the prompt can appear even before
        // the track has loaded.
        if (TextUtils.isEmpty(ed_track_name.getText().toString())) {
            ToastUtils.showLong(activity, "请输入轨迹名称");
            return;
        }

        if (details == null) {
            return;
        }

        Map<String, Object> map = new HashMap<>();
        // details must have loaded before saving.
        map.put("traceId", details.getTraceId());
        map.put("traceName", ed_track_name.getText().toString());
        map.put("traceDesc", ed_track_explain.getText().toString());
        map.put("difficultyTrace", difficultyTrace);
        // startContrary is sent as the fixed value 3 on every save.
        map.put("startContrary", 3);
        // The open flag is taken from the open radio button: checked gives 1, unchecked gives 0.
        map.put("openTrace", rb_open.isChecked() ? 1 : 0);
        mPresenter.updatePhotographerTraceThree(map);
    }

    /**
     * 上传轨迹保存
     *
     * @param baseModel
     */
    @Override
    public void updatePhotographerTraceThree(BaseModel baseModel) {
        // Success closes the screen with RESULT_OK, and the message toast is shown in both cases.
        if (baseModel.isSuccess()) {
            setResult(Activity.RESULT_OK, new Intent());
            finish();
        }
        ToastUtils.showShort(activity, baseModel.getMessage());
    }

    /**
     * 查找赠送对象
     *
     * @param baseModel
     */
    @Override
    public void existWebPhotographer(BaseModel<SearchUserBean> baseModel) {
        showLoading(false);
        if (baseModel.isSuccess()) {
            SearchUserBean data = baseModel.getData();
            // The confirmation names the found user. Confirming sends that user's id together with
            // the loaded track's id.
            String message = "您确定赠送轨迹给 " + data.getUserName() + " 吗?";
            PopUtils.newIntence().showNormalDialog(activity, "赠送轨迹", message, false, new OnSelectListenerImpl() {
                @Override
                public void onConfig() {
                    showLoading(true);
                    mPresenter.addPhotographerTraceShare(data.getUserId(), details.getTraceId());
                }
            });
        } else {
            // When the lookup fails, only the server message is shown and no confirmation appears.
            ToastUtils.showShort(activity, baseModel.getMessage());
        }
    }

    /**
     * 上传轨迹赠送
     *
     * @param baseModel
     */
    @Override
    public void addPhotographerTraceShare(BaseModel baseModel) {
        showLoading(false);
        // The screen stays open after a gift, and the outcome is only reported by toast.
        ToastUtils.showShort(activity, baseModel.getMessage());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gui_ji_save_upload;
    }
}
