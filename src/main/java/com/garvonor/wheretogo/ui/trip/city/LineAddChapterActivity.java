/*
 * Adds chapters to a line introduction received in the intent. The user types a title and content,
 * picks an alignment and collects media from the camera, the gallery or a picker of existing
 * pictures. On save, media without a pic id are uploaded one at a time through the presenter. The
 * returned ids are joined with the ids already known, and the chapter request is then sent with
 * the introduce id. Camera media are stamped with the latest fix from the "map_location"
 * broadcast, which is why location runs from initView until onDestroy. After a successful add, J
 * is broadcast and the user can reset the form for the next chapter.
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

public class LineAddChapterActivity extends BaseMVPActivity {
    private TextView tv_main_title;
    private TextView tv_number;
    private EditText ed_title;
    private EditText ed_content;
    private RadioGroup radio_group;
    private RadioButton rb_center;
    private RadioButton rb_left;
    private IntroduceDetailsBean introduceDetailsBean;
    /**
     * Handed to the adapter on every media change. Deletion removes the same position from both
     * the adapter and this list, so the two are kept index-aligned.
     */
    private List<LocalMedia> selectList;
    private ImageNoteAdapter adapter;
    /**
     * The menu index last chosen in onIndex: 1 openCamera, 2 openCameraVideo, 3 openImage, 4 the
     * picker activity. loadPics and setDate read it when media come back, and it is reset to 0
     * after a chapter is added.
     */
    private int picType;
    /**
     * Null until the first location broadcast arrives; after that it holds the latest fix.
     */
    private MapLocationBean locationBean;
    /**
     * Queue of files still to upload; the head is removed after each successful upload.
     */
    private List<UploadInfo> mUploadData;
    /**
     * Pic ids joined with a trailing comma; addIntroduce strips the last comma.
     */
    private StringBuilder sb = new StringBuilder();
    /**
     * uploadIndex is the 1-based number shown in the progress text and sumIndex is the number of
     * files queued.
     */
    private int sumIndex, uploadIndex;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_introduce_add_chapter;
    }

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("添加线路介绍章节");
        // Required here: getData and addIntroduce dereference this bean without a null check.
        introduceDetailsBean = (IntroduceDetailsBean) getIntent().getSerializableExtra(ContantParmer.DATA);
        // Starting location on open gives a fix time to arrive before a photo is taken; onDestroy
        // stops it.
        AliMapLocation.getSingleton().startLocation();

        tv_main_title = findViewById(R.id.tv_main_title);
        tv_number = findViewById(R.id.tv_number);
        ed_title = findViewById(R.id.ed_title);
        ed_content = findViewById(R.id.ed_content);
        radio_group = findViewById(R.id.radio_group);
        rb_center = findViewById(R.id.rb_center);
        rb_left = findViewById(R.id.rb_left);
        RecyclerView recycle = findViewById(R.id.recycle);
        // A three-column grid with its own vertical scrolling turned off.
        recycle.setLayoutManager(new GridLayoutManager(activity, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recycle.setAdapter(adapter = new ImageNoteAdapter(activity, listener));

        // Centered means horizontally centered at the top, otherwise left-aligned. addIntroduce
        // sends the same choice as chapterStyle 0 or 1.
        radio_group.setOnCheckedChangeListener((group, checkedId) -> {
            ed_content.setGravity(rb_center.isChecked() ? Gravity.CENTER_HORIZONTAL | Gravity.TOP : Gravity.LEFT);
        });
        findViewById(R.id.tv_back).setOnClickListener(view -> finish());
        findViewById(R.id.tv_add).setOnClickListener(view -> addPic());
    }

    @Override
    protected void getData() {
        selectList = new ArrayList<>();
        tv_main_title.setText(introduceDetailsBean.getTitle());
        if (ToolUtils.isList(introduceDetailsBean.getIntroduceChapter())) {
            // The number shown is the existing chapter count plus one, so four chapters give "5".
            // It is only displayed and is never sent in the request.
            tv_number.setText(String.valueOf(introduceDetailsBean.getIntroduceChapter().size() + 1));
        } else {
            tv_number.setText("1");
        }

    }

    private final OnAdapterClickListenerImpl listener = new OnAdapterClickListenerImpl() {
        @Override
        public void onChoseListener(int pos) {
            startPreview(adapter.getData(), pos);
        }

        @Override
        public void onAddItemListener(int pos) {
            PopUtils.newIntence().showChapterPic(activity, new OnSelectListenerImpl() {
                @Override
                public void onIndex(int index) {
                    // Remaining slots are MAX_NOTE_PIC_NUM minus the current count. When none
                    // remain, nothing opens and picType is left unchanged. The gallery is opened
                    // with the remaining count as its limit.
                    if (ContantParmer.MAX_NOTE_PIC_NUM - adapter.getData().size() == 0) {
                        ToastUtils.showShort(activity, "最多可上传" + ContantParmer.MAX_NOTE_PIC_NUM + "张图片/视频");
                    } else {
                        switch (index) {
                            case 1:
                                openCamera();
                                break;
                            case 2:
                                openCameraVideo();
                                break;
                            case 3:
                                openImage(ContantParmer.MAX_NOTE_PIC_NUM - adapter.getData().size());
                                break;
                            case 4:
                                // Request code 1215 is matched in onActivityResult.
                                startActivityForResult(new Intent(activity, LineIntroducePicSelectActivity.class).putExtra(ContantParmer.DATA, introduceDetailsBean), 1215);
                                break;
                        }
                        // Recorded only after a source has been launched, so the later media
                        // callbacks know which source produced them.
                        picType = index;
                    }

                }
            });
        }

        @Override
        public void onDelItemListener(int pos) {
            PopUtils.newIntence().showNormalDialog(activity, false, "确认删除？", new OnSelectListenerImpl() {
                @Override
                public void onConfig() {
                    // The same position is removed from the adapter and from selectList to keep
                    // them aligned.
                    adapter.remorve(pos);
                    selectList.remove(pos);
                }
            });
        }
    };

    private void addPic() {
        // When there is no connection, a dialog is shown and nothing is saved.
        if (!NetworkUtils.isNetworkConnected(activity)) {
            PopUtils.newIntence().showNormalDialog(activity, true,
                    "无手机信号或Wifi，上传功能不能使用。", new OnSelectListenerImpl() {
                    });
            return;
        }
        String title = ed_title.getText().toString();
        String content = ed_content.getText().toString();
        List<LocalMedia> localMedia = adapter.getData();

        // With no media, no title and no content the screen simply closes. If any one of the three
        // is present, saving goes ahead.
        if (!ToolUtils.isList(localMedia) && TextUtils.isEmpty(title) && TextUtils.isEmpty(content)) {
            finish();
            return;
        }
        mUploadData = new ArrayList<>();
        sb = new StringBuilder();
        for (int i = 0; i < localMedia.size(); i++) {
            LocalMedia media = localMedia.get(i);
            // A pic id of 0 marks media not yet on the server, so it is queued for upload. Media
            // that already have an id go straight into the id list.
            if (media.getPicId() == 0) {
                Map<String, Object> fileParams = new HashMap<>();
                // Adapter type 2, set for code 1011, is sent as upload type 1; any other type is
                // sent as 0.
                fileParams.put("type", media.getType() == 2 ? 1 : 0);
                fileParams.put("longitude", media.getLon());//经度
                fileParams.put("latitude", media.getLat());//纬度
                fileParams.put("isOpen", 6);
                // The device and altitude fields are sent only when a phone model is set, which
                // upload(int, ...) does for camera media.
                if (!TextUtils.isEmpty(media.getPhoneBrandType())) {
                    fileParams.put("altitude", media.getAltitude());
                    fileParams.put("phoneBrand", media.getPhoneBrand());
                    fileParams.put("phoneBrandType", media.getPhoneBrandType());
                    fileParams.put("shootingTime", media.getCreateTime());
                }

                File file = new File(media.getPath());
                UploadInfo info = new UploadInfo();
                info.setFilePath(file.getPath());
                info.setFileName(file.getName());
                info.setTotal(file.length());
                info.setMap(fileParams);
                mUploadData.add(info);
            } else {
                sb.append(media.getPicId()).append(",");
            }
        }
        // The first file is uploaded now with progress "1/n", and upLoadFiles chains the rest.
        // Without files, the chapter is created at once.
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
    public void upLoadFiles(BaseModel<UploadInfo> model) {
        if (model.isSuccess()) {
            // Each success appends the returned id, drops the head and uploads the next, so
            // uploads run strictly one after another. When the queue is empty, the chapter is
            // created.
            uploadIndex++;
            showLocationProgress(true, "上传中（" + uploadIndex + "/" + sumIndex + "）...");
            UploadInfo data = model.getData();
            sb.append(data.getPicId()).append(",");
            mUploadData.remove(0);
            if (mUploadData.size() > 0) {
                mPresenter.upLoadFiles(mUploadData.get(0));
            } else {
                showLoading(false);
                addIntroduce();
            }
        } else {
            // A failure drops the remaining queue and stops. No chapter is created, and the next
            // save rebuilds both the queue and the id list.
            mUploadData.clear();
            showLoading(false);
            ToastUtils.showShort(activity, model.getMessage());
        }
    }

    private void addIntroduce() {
        showLocationProgress(true, "正在生成章节...");
        Map<String, Object> params = new HashMap<>();
        params.put("chapterTitle", ed_title.getText().toString());
        params.put("introduceId", introduceDetailsBean.getId());
        params.put("chapterContent", ed_content.getText().toString());
        params.put("chapterStyle", rb_center.isChecked() ? 0 : 1);
        String picIds = sb.toString();
        if (!TextUtils.isEmpty(picIds)) {
            // Removes the trailing comma, so "12,34," becomes "12,34". When no ids exist, the
            // picIds key is left out.
            picIds = picIds.substring(0, picIds.length() - 1);
            params.put("picIds", picIds);
        }
        mPresenter.addShootingLocManageIntroduceChapter(params);
    }

    @Override
    public void addShootingLocManageIntroduceChapter(BaseModel model) {
        // The reply is handled after a 2-second delay, and the loading indicator stays up until
        // then.
        new Handler().postDelayed(() -> {
            showLoading(false);
            if (model.isSuccess()) {
                // J makes IntroduceCityFragment reload the introduction so the new chapter appears
                // there.
                EventBusUtils.sendEvent(new Event<>(EventCode.J, ""));
                PopUtils.newIntence().showIntroduceChapterDialog(activity, new OnSelectListenerImpl() {
                    @Override
                    public void onCancle() {
                        finish();
                    }

                    @Override
                    public void onConfig() {
                        // Confirming keeps the screen open for another chapter on the same
                        // introduction: the number goes up by one (5 to 6) and the form is
                        // cleared.
                        int i = ToolUtils.getIntValue(tv_number.getText().toString());
                        tv_number.setText(String.valueOf(i + 1));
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
                com.hjq.toast.ToastUtils.show(model.getMessage());
            }
        }, 2000);
    }

    @Override
    protected void loadPics(LocalMedia media) {
        ArrayList<LocalMedia> list = new ArrayList<>();
        list.add(media);
        // A single camera result gets code 1010 (adapter type 1) when it came from menu index 1,
        // and code 1011 (type 2) otherwise.
        if (picType == 1) {
            setDate(1010, list);
        } else {
            setDate(1011, list);
        }
    }

    @Override
    protected void loadPicList(ArrayList<LocalMedia> list) {
        // Media lists always use code 1010.
        setDate(1010, list);
    }

    private void setDate(int code, ArrayList<LocalMedia> media) {
        // Gallery picks (picType 3) skip the location wait. picIsLocation is told whether the
        // adapter was empty, and setLocalMediaAddress is then applied to every entry in
        // selectList, including earlier ones.
        if (picType == 3) {
            int size = adapter.getData().size();
            selectList.addAll(picIsLocation(media, size == 0));
            for (int i = 0; i < selectList.size(); i++) {
                setLocalMediaAddress(selectList.get(i));
            }
            adapter.setData(selectList);
        } else {
            // Without a fix, the code waits once for 2 seconds. If a fix has arrived by then the
            // media is stamped; otherwise a toast is shown and the media is not added.
            if (locationBean == null) {
                showLocationProgress(true, "等待定位...");
                new Handler().postDelayed(() -> {
                    showLocationProgress(false, "等待定位...");
                    if (locationBean == null) {
                        ToastUtils.showShort(activity, "定位失败，照片未上传。");
                    } else {
                        upload(code, media);
                    }
                }, 2000);
            } else {
                upload(code, media);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result, such as a cancelled pick, is ignored.
        if (data == null) return;
        if (requestCode == 1215) {
            PicDetailsBean bean = (PicDetailsBean) data.getSerializableExtra(ContantParmer.DATA);
            upload(bean);
        }
    }

    private void upload(PicDetailsBean bean) {
        LocalMedia media = new LocalMedia();
        media.setPicId(bean.getPicId());
        // The picker returns a relative path, which is joined to the fixed CDN base so the adapter
        // can show it. The pic id is kept, so this item is not uploaded again.
        media.setPath("http://cdn.example/imageUploadPath3" + bean.getPicPath());
        selectList.add(media);
        adapter.setData(selectList);
    }

    private void upload(int code, ArrayList<LocalMedia> media) {
        // Only the first element is used; callers build one-element lists for camera results.
        LocalMedia media1 = media.get(0);
        if (code == 1010) {
            media1.setType(1);
        } else if (code == 1011) {
            media1.setType(2);
        }
        media1.setAddress(ToolUtils.getString(locationBean.getAddress()));
        media1.setLat(locationBean.getLat());
        media1.setLon(locationBean.getLon());
        media1.setAltitude(locationBean.getAltitude());
        // The shooting time comes from the location fix time, not from the media.
        media1.setCreateTime(TimeUtil.stampToDate(locationBean.getTimes()));
        media1.setPhoneBrand(Build.BRAND);
        media1.setPhoneBrandType(Build.MODEL);
        selectList.add(media1);
        adapter.setData(selectList);
    }

    @Override
    protected void registerMyReceiver(String[] actions) {
        // The actions passed in are ignored, and only "map_location" is registered.
        super.registerMyReceiver(new String[]{"map_location"});
    }

    @Override
    public void onReceiverData(Intent intent) {
        super.onReceiverData(intent);
        if (intent == null) return;
        if (ToolUtils.getString(intent.getAction()).equals("map_location")) {
            Bundle extraBundle = intent.getBundleExtra("extra_bundle");
            if (extraBundle == null) return;
            // Each broadcast overwrites the previous fix, so media are stamped with the latest
            // one.
            locationBean = (MapLocationBean) extraBundle.getSerializable(ContantParmer.DATA);

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AliMapLocation.getSingleton().stopLocation();
    }
}
