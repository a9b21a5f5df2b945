/*
 * Summarises a batch of two or more uploaded pictures with a count line, up to three thumbnails
 * that open a full-size viewer, and a back button that returns every picture's detail.
 * startMyPicActivity passes the list through GlobalValue, and initView reads it and builds the
 * thumbnails and the matching viewer list. On back, getPicInfoData sends one presenter request per
 * picture. getPicInfoDetailThree2 collects the replies into uploadList and, once it holds picCount
 * entries, sets them as the result and closes.
 */
package com.garvonor.wheretogo.ui.image;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.NearbyImageBean;
import com.garvonor.wheretogo.bean.PicBigBean;
import com.garvonor.wheretogo.ui.GlobalValue;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.GlideUtils;
import com.garvonor.wheretogo.utils.PhotoUtils;
import com.garvonor.wheretogo.utils.StatusBarUtil;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.DoubleUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PicDialogMoreActivity extends BaseMVPActivity implements View.OnClickListener {
    private List<PicBigBean> picList;
    /**
     * Details collected from presenter replies, in the order the replies arrive. Cleared at each
     * back press.
     */
    private final List<NearbyImageBean> uploadList = new ArrayList<>();


    /**
     * Maps server image beans to preview entries, keeping id and path. The output has one entry
     * per input, in the same order.
     */
    public static List<PicBigBean> toList(List<NearbyImageBean> list) {
        List<PicBigBean> pics = new ArrayList<>();
        for (NearbyImageBean bean : list) {
            pics.add(new PicBigBean(bean.getPicId(), bean.getPicPath()));
        }
        return pics;
    }

    /**
     * Same mapping for picked local media, with each id turned into a string.
     */
    public static List<PicBigBean> toList3(List<LocalMedia> list) {
        List<PicBigBean> pics = new ArrayList<>();
        for (LocalMedia bean : list) {
            pics.add(new PicBigBean(String.valueOf(bean.getPicId()), bean.getPicPath()));
        }
        return pics;
    }

    /**
     * Unlike PicDialogActivity, no start index is set. A fast second tap is ignored, and the
     * result comes back under request code 100222.
     */
    public static void startMyPicActivity(Activity activity, List<PicBigBean> list) {
        if (!DoubleUtils.isFastDoubleClick()) {
            Intent intent = new Intent(activity, PicDialogMoreActivity.class);
            GlobalValue.getInstance().picList = list;
            GlobalValue.getInstance().download = 0;
            activity.startActivityForResult(intent, 100222);
            activity.overridePendingTransition(R.anim.a5, 0);
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.picture_activity_pic_more_dialog;
    }

    @Override
    protected void setStatubarColor() {
        StatusBarUtil.setStatusBarColor(this, true, R.color.transparent);
    }

    /**
     * Number of detail replies to wait for, taken from the list size when back is pressed. For
     * three pictures, the result is sent on the third reply.
     */
    private int picCount;

    @Override
    protected void initView() {
        findViewById(R.id.left_back).setOnClickListener(view -> {
            getPicInfoData();
        });

        this.picList = GlobalValue.getInstance().picList;
        // Entries 0 and 1 are read below, so the screen closes unless the list has at least two items.
        if (!ToolUtils.isList(picList) || picList.size() < 2) {
            finish();
            return;
        }
        ImageView iv_icon1 = findViewById(R.id.iv_icon1);
        ImageView iv_icon2 = findViewById(R.id.iv_icon2);
        ImageView iv_icon3 = findViewById(R.id.iv_icon3);
        TextView tv_num = findViewById(R.id.tv_num);
        tv_num.setText("共上传" + picList.size() + "张图片");
        // Thumbnails use one URL prefix and the viewer list from getLocalMedia uses another.
        GlideUtils.loadImage(activity, "http://cdn.media-host.example/imageUploadPath3" + picList.get(0).getPicPath(), iv_icon1);
        GlideUtils.loadImage(activity, "http://cdn.media-host.example/imageUploadPath3" + picList.get(1).getPicPath(), iv_icon2);
        // With exactly two pictures, the third thumbnail is hidden. Pictures past the third appear
        // only in the count.
        if (picList.size() > 2) {
            GlideUtils.loadImage(activity, "http://cdn.media-host.example/imageUploadPath3" + picList.get(2).getPicPath(), iv_icon3);
        } else {
            iv_icon3.setVisibility(View.GONE);
        }
        List<LocalMedia> localMediaList = getLocalMedia();
        // Each thumbnail opens the viewer at its own index in localMediaList, which holds the same
        // two or three pictures.
        iv_icon1.setOnClickListener(view -> PhotoUtils.showPic(activity, 0, localMediaList));
        iv_icon2.setOnClickListener(view -> PhotoUtils.showPic(activity, 1, localMediaList));
        iv_icon3.setOnClickListener(view -> PhotoUtils.showPic(activity, 2, localMediaList));
    }

    private void getPicInfoData() {
        showLoading(true);
        // Back does not finish directly. The screen closes from getPicInfoDetailThree2 once every
        // reply is in.
        picCount = picList.size();
        uploadList.clear();
        for (PicBigBean pic : picList) {
            mPresenter.getPicInfoDetailThree2(pic.getPicId());
        }
    }

    /**
     * Nothing is fetched on open. Details are requested only from the back button.
     */
    @Override
    protected void getData() {
    }


    /**
     * 获取单个信息
     */
    @Override
    public void getPicInfoDetailThree2(BaseModel<NearbyImageBean> model) {
        uploadList.add(model.getData());
        // picCount is compared with the list size after each append. The screen closes only when
        // the two are exactly equal.
        if (picCount == uploadList.size()) {
            setResult(RESULT_OK, new Intent().putExtra(ContantParmer.DATA, (Serializable) uploadList));
            finish();
            overridePendingTransition(0, R.anim.a3);
        }
    }

    /**
     * Builds viewer entries for the first two or three pictures only, matching the thumbnails.
     * Index 2 exists only when the third thumbnail is visible.
     */
    private List<LocalMedia> getLocalMedia() {
        List<LocalMedia> localMediaList = new ArrayList<>();
        LocalMedia localMedia = new LocalMedia();
        localMedia.setPath("http://cdn.media-host.example/imageUploadPath0" + picList.get(0).getPicPath());
        localMediaList.add(localMedia);
        LocalMedia localMedia1 = new LocalMedia();
        localMedia1.setPath("http://cdn.media-host.example/imageUploadPath0" + picList.get(1).getPicPath());
        localMediaList.add(localMedia1);
        if (picList.size() > 2) {
            LocalMedia localMedia2 = new LocalMedia();
            localMedia2.setPath("http://cdn.media-host.example/imageUploadPath0" + picList.get(2).getPicPath());
            localMediaList.add(localMedia2);
        }
        return localMediaList;
    }
}
