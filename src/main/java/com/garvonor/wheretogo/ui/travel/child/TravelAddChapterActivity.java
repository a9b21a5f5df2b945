/*
 * Lets the user compose one chapter of a navigation book introduction: a title, body text, an
 * alignment choice and a grid of photos or videos. Media come from the camera, video capture, the
 * gallery or an existing-picture picker. Camera results are stamped with the latest location
 * broadcast before they are added to selectList, which is then handed to the grid adapter. On
 * submit, files without a server id upload one after another through the presenter. The returned
 * ids and any existing ids are joined into a comma-separated string, and the chapter is then
 * created with them.
 */
package com.garvonor.wheretogo.ui.travel.child;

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
import com.garvonor.wheretogo.bean.NavigationBookDetails;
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

/**
 * 添加导航书说明章节
 */
public class TravelAddChapterActivity extends BaseMVPActivity {

    private RadioButton rb_center, rb_left;
    private TextView tv_main_title, tv_number;
    private EditText ed_title, ed_content;
    private RadioGroup radio_group;
    private NavigationBookDetails bookDetails;
    private IntroduceDetailsBean introduceDetailsBean;
    private MapLocationBean locationBean;
    private ImageNoteAdapter adapter;
    private List<LocalMedia> selectList;
    private List<UploadInfo> mUploadData;
    /**
     * Last menu index chosen in the media popup (1 camera, 2 video, 3 gallery, 4 existing
     * picture), read later by loadPics and setDate to decide how results are stored.
     */
    private int picType;
    /**
     * uploadIndex is the 1-based position shown in the progress text; sumIndex is the number of
     * new files queued by addPic.
     */
    private int uploadIndex, sumIndex;
    /**
     * Collects picture ids, each followed by a comma; addIntroduce drops the final comma before
     * sending.
     */
    private StringBuilder sb = new StringBuilder();
    /**
     * Receives the grid adapter's callbacks for previewing, adding and deleting media.
     */
    private final OnAdapterClickListenerImpl listener = new OnAdapterClickListenerImpl() {
        @Override
        public void onChoseListener(int pos) {
            startPreview(adapter.getData(), pos);
        }

        @Override
        public void onAddItemListener(int pos) {
            PopUtils.newIntence().showChapterPic(activity, 2, new OnSelectListenerImpl() {
                @Override
                public void onIndex(int index) {
                    // Refuses every source once the grid holds the maximum count; returning here
                    // also leaves picType unchanged.
                    if (ContantParmer.MAX_NOTE_PIC_NUM - adapter.getData().size() == 0) {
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
                            // The gallery may pick only the remaining slots, the maximum minus the
                            // items already shown.
                            openImage(ContantParmer.MAX_NOTE_PIC_NUM - adapter.getData().size());
                            break;
                        case 4:
                            // Request code 1215 is matched in onActivityResult, which adds the
                            // chosen existing picture.
                            startActivityForResult(new Intent(activity, TravelPicEditSelectActivity.class).
                                    putExtra(ContantParmer.TYPE, 1).putExtra(ContantParmer.DATA, bookDetails), 1215);
                            break;
                    }
                    // Set after the source is launched so that the later loadPics or setDate
                    // callback knows where the media came from.
                    picType = index;
                }
            });
        }

        @Override
        public void onDelItemListener(int pos) {
            PopUtils.newIntence().showNormalDialog(activity, false, "确认删除？", new OnSelectListenerImpl() {
                @Override
                public void onConfig() {
                    // Removes the same position from both the adapter and selectList so their
                    // indices keep matching.
                    adapter.remorve(pos);
                    selectList.remove(pos);
                }
            });
        }
    };

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("添加导航书说明章节");
        // The introduction supplies the title, id and chapter count; the book details are passed
        // on to the existing-picture picker.
        introduceDetailsBean = (IntroduceDetailsBean) getIntent().getSerializableExtra(ContantParmer.DATA);
        bookDetails = (NavigationBookDetails) getIntent().getSerializableExtra(ContantParmer.DATA_BEAN);
        // Location starts here so that a fix can arrive by broadcast before the user captures
        // media; onDestroy stops it.
        AliMapLocation.getSingleton().startLocation();
        tv_main_title = findViewById(R.id.tv_main_title);
        tv_number = findViewById(R.id.tv_number);
        ed_title = findViewById(R.id.ed_title);
        ed_content = findViewById(R.id.ed_content);
        radio_group = findViewById(R.id.radio_group);
        rb_center = findViewById(R.id.rb_center);
        rb_left = findViewById(R.id.rb_left);
        RecyclerView mycollect_rv = findViewById(R.id.recycle);
        mycollect_rv.setLayoutManager(new GridLayoutManager(activity, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mycollect_rv.setAdapter(adapter = new ImageNoteAdapter(activity, listener));
        // A centered style puts text at the top center, and any other choice aligns it left;
        // addIntroduce sends the same choice as chapterStyle.
        radio_group.setOnCheckedChangeListener((group, checkedId) -> {
            ed_content.setGravity(rb_center.isChecked() ? Gravity.TOP | Gravity.CENTER_HORIZONTAL : Gravity.LEFT);
        });
        findViewById(R.id.tv_back).setOnClickListener(view -> {
            finish();
        });
        findViewById(R.id.tv_add).setOnClickListener(view -> addPic());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_introduce_add_chapter;
    }

    @Override
    protected void getData() {
        // selectList is created here, so media callbacks that add to it depend on this having run.
        selectList = new ArrayList<>();
        tv_main_title.setText(introduceDetailsBean.getTitle());
        // The shown chapter number is the existing chapter count plus one, e.g. 3 chapters give
        // "4"; an empty or missing list gives "1".
        if (ToolUtils.isList(introduceDetailsBean.getIntroduceChapter())) {
            tv_number.setText(String.valueOf((introduceDetailsBean.getIntroduceChapter().size() + 1)));
        } else tv_number.setText("1");
    }


    private void addPic() {
        // Uploading needs a connection, so the dialog stops submission early.
        if (!NetworkUtils.isNetworkConnected(activity)) {
            PopUtils.newIntence().showNormalDialog(activity, true, "无手机信号或Wifi，上传功能不能使用。", new OnSelectListenerImpl());
            return;
        }
        String title = ed_title.getText().toString();
        String content = ed_content.getText().toString();
        List<LocalMedia> data = adapter.getData();
        // With no media, title or content, the screen closes without creating a chapter.
        if (!ToolUtils.isList(data) && TextUtils.isEmpty(title) && TextUtils.isEmpty(content)) {
            finish();
            return;
        }
        mUploadData = new ArrayList<>();
        sb = new StringBuilder();
        // A picId of 0 marks a local file not yet on the server; any other id came from the
        // existing-picture picker and goes straight into sb.
        for (int i = 0; i < data.size(); i++) {
            LocalMedia bean = data.get(i);
            if (bean.getPicId() == 0) {
                Map<String, Object> params = new HashMap<>();
                // Media of type 2, which upload() assigns to video captures, is sent as type 1;
                // everything else is sent as 0.
                params.put("type", bean.getType() == 2 ? 1 : 0);
                params.put("longitude", bean.getLon());
                params.put("latitude", bean.getLat());
                params.put("isOpen", 6);
                // Device and time metadata are sent only when the media carries a phone model,
                // which upload() fills for captured media.
                if (!TextUtils.isEmpty(bean.getPhoneBrandType())) {
                    params.put("altitude", bean.getAltitude());
                    params.put("phoneBrand", bean.getPhoneBrand());
                    params.put("phoneBrandType", bean.getPhoneBrandType());
                    params.put("shootingTime", bean.getCreateTime());
                }
                File file = new File(bean.getPath());
                UploadInfo uploadFile = new UploadInfo();
                uploadFile.setFilePath(file.getPath());
                uploadFile.setFileName(file.getName());
                uploadFile.setTotal(file.length());
                uploadFile.setMap(params);

                mUploadData.add(uploadFile);
            } else sb.append(bean.getPicId()).append(",");
        }
        // Only the first file is sent here; upLoadFiles chains the rest. E.g. three new files show
        // "1/3" first.
        if (ToolUtils.isList(mUploadData)) {
            uploadIndex = 1;
            sumIndex = mUploadData.size();
            showLocationProgress(true, "上传中（" + uploadIndex + "/" + sumIndex + "）...");
            // When nothing needs uploading, the chapter is created immediately with the ids
            // already in sb.
            mPresenter.upLoadFiles(mUploadData.get(0));
        } else {
            addIntroduce();
        }
    }

    @Override
    public void upLoadFiles(BaseModel<UploadInfo> model) {
        // On success the returned id is appended, the head of the queue is removed and the next
        // file is sent, so files upload strictly one at a time in grid order.
        if (model.isSuccess()) {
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
            // On failure the queue is emptied and no chapter is created; sb is rebuilt on the next
            // addPic.
            mUploadData.clear();
            showLoading(false);
            ToastUtils.showShort(activity, model.getMessage());
        }
    }

    private void addIntroduce() {
        showLocationProgress(true, "正在生成章节...");
        Map<String, Object> map = new HashMap<>();
        map.put("chapterTitle", ed_title.getText().toString());
        map.put("introduceId", introduceDetailsBean.getId());
        map.put("chapterContent", ed_content.getText().toString());
        // chapterStyle is 0 for centered text and 1 otherwise.
        map.put("chapterStyle", !rb_center.isChecked() ? 1 : 0);
        String s = sb.toString();
        if (!TextUtils.isEmpty(s)) {
            // Strips the trailing comma, e.g. "12,15," becomes "12,15"; picIds is omitted when no
            // media was attached.
            map.put("picIds", s.substring(0, (s.length() - 1)));
        }
        mPresenter.addShootingLocManageIntroduceChapter(map);
    }

    @Override
    public void addShootingLocManageIntroduceChapter(BaseModel model) {
        // The response is handled after a 2000 ms delay, with the loading indicator still showing
        // until then.
        new Handler().postDelayed(() -> {
            showLoading(false);
            if (model.isSuccess()) {
                // Broadcasts TRAVEL_3 so other screens can react to the new chapter.
                EventBusUtils.sendEvent(new Event<>(EventCode.TRAVEL_3, ""));
                PopUtils.newIntence().showIntroduceChapterDialog(activity, new OnSelectListenerImpl() {
                    @Override
                    public void onCancle() {
                        finish();
                    }

                    @Override
                    public void onConfig() {
                        // Confirming resets the form for another chapter and advances the number,
                        // e.g. "4" becomes "5"; cancelling closes the screen.
                        int s = ToolUtils.getIntValue(tv_number.getText().toString());
                        tv_number.setText(String.valueOf((s + 1)));
                        ed_title.setText("");
                        ed_content.setText("");
                        adapter.setData(null);
                        rb_center.setChecked(true);
                        mUploadData.clear();
                        selectList.clear();
                        picType = 0;
                    }
                });
            } else com.hjq.toast.ToastUtils.show(model.getMessage());
        }, 2000);
    }

    @Override
    protected void loadPics(LocalMedia localMedia) {
        ArrayList<LocalMedia> data = new ArrayList<>();
        data.add(localMedia);
        // A single capture from the camera (picType 1) becomes code 1010 and later type 1; any
        // other single result becomes 1011 and later type 2.
        if (picType == 1)
            setDate(1010, data);
        else setDate(1011, data);
    }

    @Override
    protected void loadPicList(ArrayList<LocalMedia> data) {
        // List results always use code 1010.
        setDate(1010, data);
    }

    private void setDate(int code, ArrayList<LocalMedia> data) {
        // Gallery picks are stored without the current location; they pass through picIsLocation
        // and setLocalMediaAddress instead.
        if (picType == 3) {
            selectList.addAll(picIsLocation(data, adapter.getData().size() == 0));
            for (int i = 0; i < selectList.size(); i++)
                setLocalMediaAddress(selectList.get(i));
            adapter.setData(selectList);
        } else if (locationBean == null) {
            showLocationProgress(true, "等待定位...");
            new Handler().postDelayed(() -> {
                showLocationProgress(false, "等待定位...");
                if (locationBean == null) {
                    ToastUtils.showShort(activity, "定位失败，照片未上传。");
                } else upload(code, data);
            }, 2000);
        } else upload(code, data);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result carries no Intent, so nothing is added.
        if (data == null) return;
        if (requestCode == 1215) {
            PicDetailsBean bean = (PicDetailsBean) data.getSerializableExtra(ContantParmer.DATA);
            upload(bean);
        }
    }

    /**
     * Keeps the server picId so that addPic skips re-uploading it; the path is built from the
     * server image base plus the returned relative path.
     */
    private void upload(PicDetailsBean bean) {
        LocalMedia media = new LocalMedia();
        media.setPicId(bean.getPicId());
        media.setPath("http://cdn.photos.example/imageUploadPath3" + bean.getPicPath());
        selectList.add(media);
        adapter.setData(selectList);
    }

    private void upload(int code, ArrayList<LocalMedia> data) {
        // Only the first item of the list is used.
        LocalMedia media = data.get(0);
        if (code == 1010)
            media.setType(1);
        else if (code == 1011)
            media.setType(2);
        // Stamps the capture with the last location broadcast, converting its timestamp to a date
        // string for shootingTime.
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
        // Only location broadcasts are needed here, whatever the caller passes
        super.registerMyReceiver(new String[]{"map_location"});
    }

    @Override
    public void onReceiverData(Intent intent) {
        super.onReceiverData(intent);
        if (intent == null) return;
        if (ToolUtils.getString(intent.getAction()).equals("map_location")) {
            Bundle bundle = intent.getBundleExtra("extra_bundle");
            if (bundle != null) {
                // Each broadcast overwrites the previous fix; setDate and upload read the latest
                // one.
                locationBean = (MapLocationBean) bundle.getSerializable(ContantParmer.DATA);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the location updates started in initView.
        AliMapLocation.getSingleton().stopLocation();
    }
}
