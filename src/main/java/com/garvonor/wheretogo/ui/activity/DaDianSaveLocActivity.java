/*
 * Turns one photo passed in the DATA extra into a saved map point. The photo's coordinates,
 * altitude and time fill the read-only fields, and the photo appears as a single-item grid. The
 * user can rename the point through a dialog and add a description. save() then stores a type-1
 * record with the photo list attached in the local database and returns RESULT_OK, with no upload.
 */
package com.garvonor.wheretogo.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.gen.DaoUtlis;
import com.garvonor.wheretogo.gen.bean.SaveLocationBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.adapter.ImageSelsctAdapter;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.ui.map.MapUtlis;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.PhotoUtils;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * 打点图片保存
 */
public class DaDianSaveLocActivity extends BaseMVPActivity {

    private TextView tv_location, tv_altitude, tv_time;
    private TextView ed_location_name;
    private EditText ed_location_explain;

    private RecyclerView recycle;
    private ImageSelsctAdapter imageSelsctAdapter;
    /**
     * The photo the point is built from; it stays null when the extra is missing, and save()
     * checks for that.
     */
    private LocalMedia picInfo;

    @Override
    protected void getData() {

    }

    @Override
    protected void initView() {
        findTopBar();
        tv_location = findViewById(R.id.tv_location);
        tv_altitude = findViewById(R.id.tv_altitude);
        tv_time = findViewById(R.id.tv_time);
        ed_location_name = findViewById(R.id.ed_location_name);
        ed_location_explain = findViewById(R.id.ed_location_explain);
        recycle = findViewById(R.id.recycle);

        // Three columns with vertical scrolling switched off, so the grid never scrolls by itself.
        recycle.setLayoutManager(new GridLayoutManager(activity, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        imageSelsctAdapter = new ImageSelsctAdapter(activity, listener);
        recycle.setAdapter(imageSelsctAdapter);

        ed_location_name.setOnClickListener(this);
        findViewById(R.id.tv_finish).setOnClickListener(this);
        findViewById(R.id.tv_save).setOnClickListener(this);
        // If there is no photo, the fields stay blank and save() refuses the point, because the
        // photo supplies its coordinates.
        picInfo = (LocalMedia) getIntent().getSerializableExtra(ContantParmer.DATA);
        if (picInfo != null) {
            tv_location.setText(MapUtlis.getLocation(picInfo.getLon(), picInfo.getLat()));
            // Altitude is shown with an M suffix even when it is 0.
            tv_altitude.setText(picInfo.getAltitude() + "M");
            tv_time.setText(picInfo.getCreateTime());
            // The name defaults to the photo's address, or to its creation time when the address
            // is empty.
            if (!TextUtils.isEmpty(picInfo.getAddress())) {
                ed_location_name.setText(picInfo.getAddress());
            }else {
                ed_location_name.setText(picInfo.getCreateTime());
            }
        }
        // The adapter always gets a list of zero or one photo, so the grid shows an empty list
        // rather than null.
        List<LocalMedia> list = new ArrayList<>();
        if (picInfo != null) {
            list.add(picInfo);
        }
        imageSelsctAdapter.setData(list);
        imageSelsctAdapter.hideDel();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_da_dian_pic_save;
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.tv_save:
                //保存
                save();
                break;
            case R.id.ed_location_name:
                PopUtils.newIntence().showNameDialog(activity, ed_location_name.getText().toString(), new OnSelectListenerImpl<String>() {
                    @Override
                    public void onConfig(String data) {
                        ed_location_name.setText(data);
                    }
                });
                break;
            case R.id.tv_finish:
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
     * Tapping a thumbnail opens the photo viewer at that position over the adapter's current list.
     */
    private OnAdapterClickListenerImpl listener = new OnAdapterClickListenerImpl() {
        @Override
        public void onChoseListener(int position) {
            PhotoUtils.showPic(activity, position, imageSelsctAdapter.getData());
        }
    };

    /**
     * Refuses to save without a photo or with an empty name; otherwise it builds a fresh record on
     * every call.
     */
    private void save() {
        if (picInfo == null) {
            ToastUtils.showLong(activity, "无效位置坐标…");
            return;
        }
        if (TextUtils.isEmpty(ed_location_name.getText().toString())) {
            ToastUtils.showLong(activity, "请输入坐标名称");
            return;
        }
        ToolUtils.keepLiShi(ed_location_name.getText().toString());
        SaveLocationBean saveLocationBean = new SaveLocationBean();
        saveLocationBean.setLon(picInfo.getLon());
        saveLocationBean.setLat(picInfo.getLat());
        saveLocationBean.setAltitude(picInfo.getAltitude());
        // Create time and save time both take the photo's time as displayed, not the moment of
        // saving.
        saveLocationBean.setCreateTime(tv_time.getText().toString());
        saveLocationBean.setSaveTime(tv_time.getText().toString());
        saveLocationBean.setLocationName(ed_location_name.getText().toString());
        saveLocationBean.setLocationExplain(ed_location_explain.getText().toString());
        saveLocationBean.setType(1);
        // The adapter's list, holding at most the one photo, is stored with the record.
        saveLocationBean.setPicturesList(imageSelsctAdapter.getData());
        DaoUtlis.insertFile(saveLocationBean);
        ToastUtils.showLong(activity, "保存成功");
        // The one-second delay lets the toast appear before the screen returns RESULT_OK and
        // closes.
        new Handler().postDelayed(() -> {
            setResult(RESULT_OK, new Intent());
            finish();
        }, 1000);
    }
}
