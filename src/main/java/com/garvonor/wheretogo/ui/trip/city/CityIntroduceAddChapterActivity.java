/*
 * Builds one new chapter for an introduce record: a title, a text body, an alignment choice and a
 * grid of photos or videos. Location tracking starts on open, and fixes arrive through the
 * "map_location" broadcast; camera media gets stamped with that fix and the device model, while
 * library items keep their existing picture id. On submit, media with no id are uploaded one at a
 * time through the presenter, each returned id is added to a comma list, and then the chapter
 * request is sent with those ids. After a successful save the user can either close the screen or
 * clear the form for the next chapter number.
 */
package com.garvonor.wheretogo.ui.trip.city;

import com.garvonor.wheretogo.event.EventCode;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.IntroduceDetailsBean;
import com.garvonor.wheretogo.bean.MapLocationBean;
import com.garvonor.wheretogo.bean.PicDetailsBean;
import com.garvonor.wheretogo.event.Event;
import com.garvonor.wheretogo.event.EventBusUtils;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.adapter.ImageNoteAdapter;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.ui.map.AliMapLocation;
import com.garvonor.wheretogo.ui.upload.UploadInfo;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.NetworkUtils;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.TimeUtil;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CityIntroduceAddChapterActivity extends BaseMVPActivity {

    private MapLocationBean locationBean;
    /**
     * Set after the picker branch runs, including for choice 4. It decides which type loadPics
     * passes on and whether setDate takes the gallery path (3).
     */
    private int picType;//1、照片；2、视频；3、本地；4、景点库

    private EditText ed_title, ed_content;
    private TextView tv_number, tv_main_title;
    private List<LocalMedia> selectList;
    private IntroduceDetailsBean introduceDetailsBean;
    private List<UploadInfo> mUploadData;
    private ImageNoteAdapter adapter;
    private RadioGroup radio_group;
    private RadioButton rb_center, rb_left;
    /**
     * These counters drive the "uploading n/m" progress text: sumIndex is the number of files
     * queued and uploadIndex is the one being sent.
     */
    private int sumIndex, uploadIndex;
    /**
     * Holds picture ids, each followed by a comma. addPic resets it on every submit, and
     * addIntroduce removes the trailing comma.
     */
    private StringBuilder sb = new StringBuilder();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_introduce_add_chapter;
    }

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("添加机构/景区介绍章节");
        introduceDetailsBean = (IntroduceDetailsBean) getIntent().getSerializableExtra(ContantParmer.DATA);
        // Fixes come back as broadcasts handled in onReceiverData, and onDestroy stops the
        // tracking.
        AliMapLocation.getSingleton().startLocation();
        tv_main_title = findViewById(R.id.tv_main_title);
        tv_number = findViewById(R.id.tv_number);
        ed_title = findViewById(R.id.ed_title);
        ed_content = findViewById(R.id.ed_content);
        radio_group = findViewById(R.id.radio_group);
        rb_center = findViewById(R.id.rb_center);
        rb_left = findViewById(R.id.rb_left);

        RecyclerView recycle = findViewById(R.id.recycle);
        // Three-column grid whose own vertical scrolling is turned off.
        recycle.setLayoutManager(new GridLayoutManager(activity, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        adapter = new ImageNoteAdapter(activity, listener);
        recycle.setAdapter(adapter);


        radio_group.setOnCheckedChangeListener((group, checkedId) -> {
            // Centred places the text at the top centre, otherwise it is left-aligned;
            // addIntroduce sends the same choice as chapterStyle 0 or 1.
            ed_content.setGravity(rb_center.isChecked() ? Gravity.TOP | Gravity.CENTER_HORIZONTAL : Gravity.LEFT);
        });

        findViewById(R.id.tv_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_add).setOnClickListener(v -> addPic());
    }

    @Override
    protected void getData() {
        selectList = new ArrayList<>();
        // The intent must carry an IntroduceDetailsBean; without one this line fails.
        tv_main_title.setText(introduceDetailsBean.getTitle());
        if (ToolUtils.isList(introduceDetailsBean.getIntroduceChapter())) {
            // Shows the next chapter number, for example 2 existing chapters gives "3", and an
            // empty or missing list gives "1".
            tv_number.setText(String.valueOf(introduceDetailsBean.getIntroduceChapter().size() + 1));
        } else {
            tv_number.setText("1");
        }
    }

    private void addPic() {
        if (!NetworkUtils.isNetworkConnected(activity)) {
            PopUtils.newIntence().showNormalDialog(activity, true, "无手机信号或Wifi，上传功能不能使用。", new OnSelectListenerImpl());
            return;
        }
        String title = ed_title.getText().toString();
        String content = ed_content.getText().toString();
        List<LocalMedia> data = adapter.getData();
        // If there is no media, title or content, the screen just closes and no request is made.
        if (!ToolUtils.isList(data) && TextUtils.isEmpty(title) && TextUtils.isEmpty(content)) {
            finish();
            return;
        }

        mUploadData = new ArrayList<>();
        sb = new StringBuilder();
        for (int i = 0; i < data.size(); i++) {
            LocalMedia media = data.get(i);
            // A picId of 0 means the item is not yet on the server, so it is queued for upload. An
            // item that already has an id only adds that id to sb.
            if (media.getPicId() == 0) {
                Map<String, Object> map = new HashMap<>();
                // Items marked type 2 (videos, through the 1011 path) are sent as type 1, and all
                // others as 0.
                map.put("type", media.getType() == 2 ? 1 : 0);
                map.put("longitude", media.getLon());
                map.put("latitude", media.getLat());
                map.put("isOpen", 6);
                // Only items stamped by upload(int, List) have phoneBrandType set, so only they
                // send altitude, device and shooting-time fields.
                if (!TextUtils.isEmpty(media.getPhoneBrandType())) {
                    map.put("altitude", media.getAltitude());
                    map.put("phoneBrand", media.getPhoneBrand());
                    map.put("phoneBrandType", media.getPhoneBrandType());
                    map.put("shootingTime", media.getCreateTime());
                }

                File file = new File(media.getPath());
                UploadInfo uploadInfo = new UploadInfo();
                uploadInfo.setFilePath(file.getPath());
                uploadInfo.setFileName(file.getName());
                uploadInfo.setTotal(file.length());
                uploadInfo.setMap(map);
                mUploadData.add(uploadInfo);
            } else {
                sb.append(media.getPicId()).append(",");
            }
        }
        // Only the first file is sent here; upLoadFiles sends the rest one by one. For example, 3
        // new files start the progress at "1/3". With nothing to upload, the chapter is created at
        // once from the ids already in sb.
        if (ToolUtils.isList(mUploadData)) {
            uploadIndex = 1;
            sumIndex = mUploadData.size();
            showLocationProgress(true, "上传中（" + uploadIndex + "/" + sumIndex + "）...");
            mPresenter.upLoadFiles(mUploadData.get(0));
        } else {
            addIntroduce();
        }
    }

    @Override
    public void upLoadFiles(BaseModel<UploadInfo> info) {
        // On success the counter goes up before the next send, the returned id is added, and the
        // head of the queue is removed so that get(0) is always the next file. On any failure the
        // queue is emptied and no chapter request is made.
        if (info.isSuccess()) {
            uploadIndex++;
            showLocationProgress(true, "上传中（" + uploadIndex + "/" + sumIndex + "）...");

            UploadInfo data = info.getData();
            sb.append(data.getPicId()).append(",");
            mUploadData.remove(0);
            if (mUploadData.size() > 0) {
                mPresenter.upLoadFiles(mUploadData.get(0));
            } else {
                showLoading(false);
                addIntroduce();
            }
        } else {
            mUploadData.clear();
            showLoading(false);
            ToastUtils.showShort(activity, info.getMessage());
        }
    }

    private void addIntroduce() {
        showLocationProgress(true, "正在生成章节...");
        Map<String, Object> map = new HashMap<>();
        map.put("chapterTitle", ed_title.getText().toString());
        map.put("introduceId", introduceDetailsBean.getId());
        map.put("chapterContent", ed_content.getText().toString());
        map.put("chapterStyle", rb_center.isChecked() ? 0 : 1);
        String ids = sb.toString();
        if (!TextUtils.isEmpty(ids)) {
            // Removes the final comma, so "12,15," is sent as "12,15". When there are no ids,
            // picIds is left out of the request.
            map.put("picIds", ids.substring(0, ids.length() - 1));
        }
        mPresenter.addShootingLocManageIntroduceChapter(map);
    }

    @Override
    public void addShootingLocManageIntroduceChapter(BaseModel info) {
        // The loading dialog stays up for 2000 ms before the result is handled.
        new Handler().postDelayed(() -> {
            showLoading(false);
            if (info.isSuccess()) {
                // Posts EventCode.J with an empty payload to EventBus subscribers.
                EventBusUtils.sendEvent(new Event<>(EventCode.J, ""));
                PopUtils.newIntence().showIntroduceChapterDialog(activity, new OnSelectListenerImpl() {
                    @Override
                    public void onCancle() {
                        finish();
                    }

                    @Override
                    public void onConfig() {
                        // Clears the form for another chapter and raises the shown number, for
                        // example "3" becomes "4". The upload queue, the selected media and
                        // picType are all reset.
                        int indixx = ToolUtils.getIntValue(tv_number.getText().toString());
                        tv_number.setText(String.valueOf(indixx + 1));
                        ed_title.setText("");
                        ed_content.setText("");
                        adapter.setData(null);
                        rb_center.setChecked(true);
                        mUploadData.clear();
                        selectList.clear();
                        picType = 0;
                    }
                });
            } else {
                com.hjq.toast.ToastUtils.show(info.getMessage());
            }
        }, 2000);
    }

    /**
     * Grid callbacks: tapping an item opens a preview, the add cell opens the source picker, and
     * delete asks for confirmation first.
     */
    private final OnAdapterClickListenerImpl listener = new OnAdapterClickListenerImpl() {

        @Override
        public void onChoseListener(int pos) {//预览
            startPreview(adapter.getData(), pos);
        }

        @Override
        public void onAddItemListener(int current) {
            PopUtils.newIntence().showChapterPic(activity, new OnSelectListenerImpl() {
                @Override
                public void onIndex(int index) {
                    // The remaining slots are MAX_NOTE_PIC_NUM minus the current count. When that
                    // is zero, no picker opens and picType stays unchanged.
                    int surplusCount = ContantParmer.MAX_NOTE_PIC_NUM - adapter.getData().size();
                    if (surplusCount == 0) {
                        ToastUtils.showShort(activity, "最多可上传" + ContantParmer.MAX_NOTE_PIC_NUM + "张图片/视频");
                        return;
                    }
                    switch (index) {
                        case 1:
                            openCamera();
                            break;
                        case 2:
                            openCameraVideo();
                            break;
                        case 3:
                            openImage(surplusCount);
                            break;
                        case 4:
                            startActivityForResult(new Intent(activity,
                                    CityIntroducePicSelectActivity.class).putExtra(ContantParmer.DATA, introduceDetailsBean), 1215);
                            break;
                    }
                    picType = index;
                }

            });
        }

        @Override
        public void onDelItemListener(int pos) {
            PopUtils.newIntence().showNormalDialog(activity, false,
                    "确认删除？", new OnSelectListenerImpl() {
                        @Override
                        public void onConfig() {
                            // The same position is removed from the adapter's data and from
                            // selectList, which is the list passed to adapter.setData.
                            adapter.remorve(pos);
                            selectList.remove(pos);
                        }
                    });
        }
    };

    @Override
    protected void loadPics(LocalMedia localMedia) {
        ArrayList<LocalMedia> localMedias = new ArrayList<>();
        localMedias.add(localMedia);
        // picType 1 (photo) maps to 1010 and any other capture to 1011, which upload(int, List)
        // turns into media type 1 or 2.
        if (picType == 1) {
            setDate(1010, localMedias);
        } else {
            setDate(1011, localMedias);
        }
    }

    @Override
    protected void loadPicList(ArrayList<LocalMedia> localMediaList) {
        setDate(1010, localMediaList);
    }

    private void setDate(int type, ArrayList<LocalMedia> result) {
        // Gallery picks are filtered through picIsLocation, which is told whether the grid was
        // empty. Then every item in selectList gets its address filled before the grid is
        // refreshed.
        if (picType == 3) {//本地图库
            selectList.addAll(picIsLocation(result, adapter.getData().size() == 0));
            for (int j = 0; j < selectList.size(); j++) {
                setLocalMediaAddress(selectList.get(j));
            }
            adapter.setData(selectList);
        } else {

            // Without a location fix it waits 2000 ms once. If there is still no fix, the capture
            // is dropped with a toast.
            if (locationBean == null) {
                showLocationProgress(true, "等待定位...");
                new Handler().postDelayed(() -> {
                    showLocationProgress(false, "等待定位...");
                    if (locationBean == null) {
                        ToastUtils.showShort(activity, "定位失败，照片未上传。");
                    } else {
                        upload(type, result);
                    }
                }, 2000);
            } else {
                upload(type, result);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result is ignored, for example when the picker returns no data.
        if (data == null) return;
        if (requestCode == 1215) {
            upload((PicDetailsBean) data.getSerializableExtra(ContantParmer.DATA));
        }
    }

    /**
     * Library pictures keep their server picId, so addPic does not upload them again. The display
     * path adds a fixed host prefix to picPath.
     */
    private void upload(PicDetailsBean bean) {
        LocalMedia media = new LocalMedia();
        media.setPicId(bean.getPicId());
        media.setPath("http://cdn.photo-host.example/imageUploadPath3" + bean.getPicPath());
        selectList.add(media);
        adapter.setData(selectList);
    }

    private void upload(int type, List<LocalMedia> list) {
        // Only the first item is used, and locationBean must be non-null here; setDate checks this
        // before calling.
        LocalMedia media = list.get(0);

        if (type == 1010) {
            media.setType(1);
        } else if (type == 1011) {
            media.setType(2);
        }
        media.setAddress(ToolUtils.getString(locationBean.getAddress()));
        media.setLat(locationBean.getLat());
        media.setLon(locationBean.getLon());
        media.setAltitude(locationBean.getAltitude());
        media.setCreateTime(TimeUtil.stampToDate(locationBean.getTimes()));
        media.setPhoneBrand(Build.BRAND);
        media.setPhoneBrandType(Build.MODEL);

        selectList.add(media);
        adapter.setData(selectList);
    }

    @Override
    protected void registerMyReceiver(String[] action) {
        super.registerMyReceiver(new String[]{"map_location"});
    }

    @Override
    public void onReceiverData(Intent intent) {
        super.onReceiverData(intent);
        // Keeps only the most recent fix, read from the "extra_bundle" extra.
        if (intent == null) return;
        String action = ToolUtils.getString(intent.getAction());
        if (action.equals("map_location")) {
            Bundle bundle = intent.getBundleExtra("extra_bundle");
            if (bundle != null) {
                locationBean = (MapLocationBean) bundle.getSerializable(ContantParmer.DATA);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the location tracking that initView started.
        super.onDestroy();
        AliMapLocation.getSingleton().stopLocation();
    }
}
