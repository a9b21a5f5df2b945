/*
 * Shows one picked photo with a remark box and uploads it as a track picture. The photo arrives as
 * a LocalMedia extra, and tapping the image opens a larger view of it. The confirm button packs
 * the photo's track id, position, altitude, the remark and the Base64-encoded image into a map and
 * sends it to the presenter. The answer comes back through uploadMemoryImageOne, which closes the
 * screen only on success.
 */
package com.garvonor.wheretogo.ui.activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.ImageUploadBean;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.utils.BitmapUtils;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.PhotoUtils;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.HashMap;
import java.util.Map;

public class TrackPictureActivity extends BaseMVPActivity {

    private ImageView iv_icon;
    private EditText ed_explain;
    private LocalMedia localMedia;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_track_picture;
    }

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("图片故事");
        // Without the extra the method returns before any view is bound, so the screen shows only
        // its title bar and nothing can be uploaded.
        localMedia = (LocalMedia) getIntent().getSerializableExtra(ContantParmer.DATA);
        if (localMedia == null) {
            return;
        }
        iv_icon = findViewById(R.id.iv_icon);
        Glide.with(activity).load(localMedia.getPath()).placeholder(R.mipmap.map1).into(iv_icon);
        iv_icon.setOnClickListener(view ->
                PhotoUtils.showNetPic(activity, localMedia.getPath())
        );
        TextView tv_config = findViewById(R.id.tv_config);
        ed_explain = findViewById(R.id.ed_explain);
        tv_config.setOnClickListener(view -> {
            showLoading(true);
            Map<String, Object> map = new HashMap<>();
            map.put("traceId", localMedia.getNoteId());
            map.put("startLongitude", localMedia.getLon());
            map.put("startLatitude", localMedia.getLat());
            map.put("trackStartingAltitude", localMedia.getAltitude());
            map.put("type", 0);
            map.put("remarks", ed_explain.getText().toString());
            // The file is read and encoded inside the click, before the request starts. The remark
            // is read at the same moment, so text typed after the tap is not sent.
            map.put("imgFileOne", BitmapUtils.imageToBase64(localMedia.getPath()));
            mPresenter.uploadMemoryImageOne(map);
        });
    }

    @Override
    public void uploadMemoryImageOne(BaseModel<ImageUploadBean> dataBean) {
        // Every answer clears the loading state and shows the server message. Only a success sets
        // RESULT_OK with an empty intent and finishes, so after a failure the user stays here and
        // can tap confirm again.
        showLoading(false);
        ToastUtils.showShort(activity, dataBean.getMessage());
        if (dataBean.isSuccess()) {
            setResult(RESULT_OK, new Intent());
            finish();
        }
    }

    @Override
    protected void getData() {

    }
}
