/*
 * Edits an existing picture note: it loads the note by the id passed in the intent, fills the
 * title, text, alignment, category, shop and picture grid, and lets the user add or remove media
 * before saving. Saving runs in a fixed order: addPic queues every item that has no server id,
 * upLoadFiles uploads the queue one file at a time and collects the returned ids in sb, and
 * addIntroduce then sends all the note fields together. Category choice is shared by an inline
 * grid and a lazily built full-screen dialog grid, and only one of them holds a selection at a
 * time. Location arrives by broadcast into locationBean and is attached to camera captures.
 */
package com.garvonor.wheretogo.uinew.yj;

import com.garvonor.wheretogo.event.EventCode;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.CommonType;
import com.garvonor.wheretogo.bean.MapLocationBean;
import com.garvonor.wheretogo.bean.MatchingImageBean;
import com.garvonor.wheretogo.bean.PicTypesBean;
import com.garvonor.wheretogo.bean.ShopBean;
import com.garvonor.wheretogo.event.Event;
import com.garvonor.wheretogo.event.EventBusUtils;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.ui.map.AliMapLocation;
import com.garvonor.wheretogo.ui.travel.adapter.TravelAddTypeAdapter;
import com.garvonor.wheretogo.ui.travel.adapter.TravelAddTypeMoreAdapter;
import com.garvonor.wheretogo.ui.upload.UploadInfo;
import com.garvonor.wheretogo.uinew.yj.adaprer.YJEditPicAdapter;
import com.garvonor.wheretogo.uinew.yj.bean.YJListBean;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.FileSizeUtil;
import com.garvonor.wheretogo.utils.NetworkUtils;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.TimeUtil;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.garvonor.wheretogo.view.TextLinearLayout;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YJEditPicActivity extends BaseMVPActivity {

    private TextLinearLayout myLinearLayout;
    private EditText ed_title;
    private TextView ed_content;
    private RadioGroup radio_group;
    private RadioButton rb_center;
    private RadioButton rb_left;
    private TextView tv_type_name;
    private TextView tv_shop_name;

    private YJEditPicAdapter adapter;
    private TravelAddTypeAdapter typeAdapter;
    private TextView tv_type_more;

    /**
     * Comma-separated picture ids sent on save; addPic resets it, then ids of kept items are
     * appended first and ids of newly uploaded files follow in upload order.
     */
    protected StringBuilder sb = new StringBuilder();
    /**
     * Current media shown in the grid; an item with picId 0 is a local file still to be uploaded,
     * and any other value is an id the server already has.
     */
    protected List<LocalMedia> selectList;
    /**
     * Number of the file now being uploaded, starting at 1, used only in the progress text.
     */
    private int uploadIndex = 0;//当前上传的序号（第几张）
    private int sumIndex;//总上传的数量
    private List<UploadInfo> mUploadData; // 上传文件
    /**
     * Picker option last chosen in the add popup (1 camera, 2 note picture selector, 3 image
     * gallery, 4 video list); setDate reads it when the picked media comes back.
     */
    private int picType;
    /**
     * Last location received from the "map_location" broadcast; null until the first broadcast
     * arrives.
     */
    private MapLocationBean locationBean;
    private List<PicTypesBean> typeList;
    protected YJListBean data;
    private String id;
    /**
     * Category id sent as picType on save; an empty string means no category is selected.
     */
    protected String navigationBookTypeId;
    private EditText ed_type;
    private TravelAddTypeMoreAdapter moreAdapter;
    private List<CommonType> shopSelectList;
    protected String shopId;
    private Dialog moreDialog;

    /**
     * Opens the editor for the note with this id; getData closes the screen again if the id is
     * empty.
     */
    public static void startActivity(Activity context, String id) {
        context.startActivity(new Intent(context, YJEditPicActivity.class).putExtra(ContantParmer.ID, id));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_yj_add_pic_edit;
    }

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("编辑图文");
        // Location is started here and stopped in onDestroy, so location broadcasts can reach
        // onReceiverData while the screen is open.
        AliMapLocation.getSingleton().startLocation();

        ScrollView scrollView = findViewById(R.id.scrollView);
        myLinearLayout = findViewById(R.id.MyLinearLayout);
        ed_title = findViewById(R.id.ed_title);
        ed_content = findViewById(R.id.ed_content);
        radio_group = findViewById(R.id.radio_group);
        rb_center = findViewById(R.id.rb_center);
        rb_left = findViewById(R.id.rb_left);
        tv_type_more = findViewById(R.id.tv_type_more);
        tv_type_name = findViewById(R.id.tv_type_name);
        tv_shop_name = findViewById(R.id.tv_shop_name);
        myLinearLayout.setParentScrollview(scrollView);
        myLinearLayout.setEditeText(ed_content);


        RecyclerView recycle = findViewById(R.id.recycle);
        // The grid does not scroll by itself, so it scrolls with the enclosing ScrollView.
        recycle.setLayoutManager(new GridLayoutManager(activity, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        recycle.setAdapter(adapter = new YJEditPicAdapter(activity, listener));
        // Alignment is read from rb_center on every change, so it also covers changes made by
        // getTravelNotesPic through setChecked.
        radio_group.setOnCheckedChangeListener((radioGroup, i) -> ed_content.setGravity(rb_center.isChecked() ? Gravity.CENTER_HORIZONTAL | Gravity.TOP : Gravity.LEFT));

        RecyclerView recycle_type = findViewById(R.id.recycle_type);
        recycle_type.setLayoutManager(new GridLayoutManager(activity, 3));
        recycle_type.setAdapter(typeAdapter = new TravelAddTypeAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View v, int pos) {
                // Clearing the dialog grid and resetting the "more" label color keeps the dialog
                // and the inline grid from both showing a selection.
                if (moreAdapter != null){
                    moreAdapter.setChose(-1);
                }
                tv_type_more.setTextColor(ToolUtils.showColor(activity, R.color.white));

                typeAdapter.setChose(pos);
                // setChose works as a toggle, so the selection is read back afterwards: a selected
                // item gives its id and name, and a deselected one clears both.
                if (typeAdapter.getChoseData(pos).isSelect()) {
                    navigationBookTypeId = typeAdapter.getChoseData(pos).getId();
                    tv_type_name.setText(typeAdapter.getChoseData(pos).getName());
                } else {
                    navigationBookTypeId = "";
                    tv_type_name.setText("");
                }

            }
        }));

        tv_type_more.setOnClickListener(v -> {
            // The dialog is built once on the first tap and reused after that; later type lists
            // reach it through moreAdapter in listTravelNotesTypePic.
            if (moreDialog == null){
                showMoreList(typeList);

            }else {
                moreDialog.show();
            }
        });
        tv_shop_name.setOnClickListener(v -> {
            showLoading(true);
            Map<String, Object> params = new HashMap<>();
            // Shops are requested for the location id held by ValueYJTools; the result arrives in
            // listShopInfo, which also hides this loading indicator.
            params.put("locationId", ValueYJTools.getInstance().locId);
            mPresenter.listShopInfo(params);
        });
        findViewById(R.id.tv_add).setOnClickListener(v -> addPic());

        findViewById(R.id.ed_content).setOnClickListener(v -> {
            // The text is edited in a popup that receives the current alignment, and the text it
            // returns replaces the field content.
            PopYJ.newInstance().showEditTextDialogs(activity, ed_content.getText().toString(), rb_center.isChecked() ? Gravity.CENTER_HORIZONTAL | Gravity.TOP : Gravity.LEFT, new OnSelectListenerImpl<String>() {
                @Override
                public void onConfig(String data) {
                    ed_content.setText(data);
                }
            });
        });

    }

    @Override
    protected void getData() {
        id = getIntent().getStringExtra(ContantParmer.ID);
        // Without an id there is nothing to load, so the screen shows an error and closes.
        if (TextUtils.isEmpty(id)) {
            ToastUtils.showShort(activity, "id错误！");
            finish();
            return;
        }
        mPresenter.getTravelNotesPic(id);
        // selectList is created here, before the async response that fills it in
        // getTravelNotesPic.
        selectList = new ArrayList<>();
    }

    @Override
    public void getTravelNotesPic(BaseModel<YJListBean> data) {
        if (data.isSuccess()) {
            // The type list is requested only after the note has loaded, because
            // listTravelNotesTypePic compares each type against this.data.picType.
            mPresenter.listTravelNotesTypePic();
            this.data = data.getData();

            ed_title.setText(this.data.title);
            ed_content.setText(this.data.explainText);
            ed_content.setGravity(this.data.explainStyle == 0 ? Gravity.CENTER : Gravity.LEFT);
            if (this.data.explainStyle == 0){
                rb_center.setChecked(true);
            }else {
                rb_left.setChecked(true);
            }
            tv_type_name.setText(this.data.picTypeName);
            tv_shop_name.setText(this.data.shopName);
            shopId = this.data.shopId;
            // The stored category is kept as a string so it matches PicTypesBean ids; if the user
            // keeps it, the same value is sent again on save.
            navigationBookTypeId = String.valueOf(this.data.picType);

            List<YJListBean> list = this.data.picList;
            if (ToolUtils.isList(list)) {
                // Each existing picture becomes a LocalMedia that keeps its server picId, so
                // addPic sends its id instead of uploading it again.
                for (YJListBean item : list) {
                    LocalMedia media = new LocalMedia();
                    media.setPicType(item.picType);
                    media.setPath(item.picPath);
                    media.setPicId(ToolUtils.getIntValue(item.picId));
                    selectList.add(media);
                }
                adapter.setData(selectList);
            }

        } else {
            ToastUtils.showShort(activity, data.getMessage());
        }
    }

    @Override
    public void listTravelNotesTypePic(BaseModel<List<PicTypesBean>> data) {
        if (data.getData() == null) {
            return;
        }
        typeList = data.getData();
        // Marks the type whose id matches the note's category, so the inline grid opens with the
        // saved category selected.
        for (PicTypesBean item : typeList) {
            if (item.getId().equals(String.valueOf(this.data.picType))) {
                item.setSelect(true);
            }
        }
        typeAdapter.setData(typeList);
        // The dialog grid exists only after the first tap on "more"; once it exists it receives
        // each refreshed list, for example after a new type is added.
        if (moreAdapter != null){
            moreAdapter.setData(typeList);
        }

    }

    /**
     * 添加
     */
    private void addPic() {
        // Without a network connection only a notice is shown and nothing is saved.
        if (!NetworkUtils.isNetworkConnected(activity)) {
            PopUtils.newIntence().showNormalDialog(activity, true, "无手机信号或Wifi，上传功能不能使用。", new OnSelectListenerImpl());
            return;
        }

        String title = ed_title.getText().toString();
        String introduce = ed_content.getText().toString();
        List<LocalMedia> medias = adapter.getData();
        // When there is no media, no title and no text, the screen closes without sending any
        // request.
        if (!ToolUtils.isList(medias) && TextUtils.isEmpty(title) && TextUtils.isEmpty(introduce)) {
            finish();
            return;
        }

        mUploadData = new ArrayList<>();
        sb = new StringBuilder();
        for (int i = 0; i < medias.size(); ++i) {
            LocalMedia localMedia = medias.get(i);
            // Only items with picId 0 are queued for upload; the others go straight into sb as ids
            // already on the server.
            if (localMedia.getPicId() == 0) {
                Map<String, Object> params = new HashMap<>();
                // The server type is 1 for video (local type 2) and 0 otherwise.
                params.put("type", localMedia.getType() == 2 ? 1 : 0);
                params.put("longitude", localMedia.getLon());
                params.put("latitude", localMedia.getLat());
                params.put("isOpen", ValueYJTools.getInstance().isOpen ? 1 : 7);

                // The phone model is set only in upload(int, list), so only media that went
                // through that path send altitude, brand, model and shooting time.
                if (!TextUtils.isEmpty(localMedia.getPhoneBrandType())) {
                    params.put("altitude", localMedia.getAltitude());
                    params.put("phoneBrand", localMedia.getPhoneBrand());
                    params.put("phoneBrandType", localMedia.getPhoneBrandType());
                    params.put("shootingTime", localMedia.getCreateTime());
                }

                File file = new File(localMedia.getPath());
                UploadInfo uploadInfo = new UploadInfo();
                uploadInfo.setFilePath(file.getPath());//文件路径
                uploadInfo.setFileName(file.getName());//文件名称
                uploadInfo.setTotal(file.length());//文件大小
                uploadInfo.setMap(params);
                mUploadData.add(uploadInfo);
            } else {
                sb.append(localMedia.getPicId()).append(",");
            }
        }

        // Files are uploaded one at a time, starting with the head of the queue; upLoadFiles
        // continues the chain. For example, items [new A, kept 7, new B] leave sb as "7," and the
        // queue as [A, B] before the first upload.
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
    public void upLoadFiles(BaseModel<UploadInfo> data) {
        // After each success the returned id is appended, the uploaded head is removed, and the
        // next head is sent; once the queue is empty, the note itself is saved.
        if (data.isSuccess()) {
            uploadIndex++;
            showLocationProgress(true, "上传中（" + uploadIndex + "/" + sumIndex + "）...");
            UploadInfo info = data.getData();
            sb.append(info.getPicId()).append(",");
            mUploadData.remove(0);
            if (mUploadData.size() > 0) {
                mPresenter.upLoadFiles(mUploadData.get(0));
            } else {
                showLoading(false);
                addIntroduce();
            }
        } else {
            // A failed upload clears the queue and stops the chain, so addIntroduce is not called
            // and the note is not saved.
            mUploadData.clear();
            showLoading(false);
            ToastUtils.showShort(activity, data.getMessage());
        }
    }

    /**
     * 添加介绍
     */
    protected void addIntroduce() {
        showLocationProgress(true, "保存游记图片中...");
        Map<String, Object> params = new HashMap<>();
        params.put("title", ed_title.getText().toString());
        params.put("explainText", ed_content.getText().toString());
        params.put("explainStyle", rb_center.isChecked() ? 0 : 1);

        // Ids are assigned to picId1, picId2 and picId3 by position; for example "7,12," splits to
        // [7, 12], which gives picId1=7 and picId2=12 and leaves picId3 unset.
        String picIds = sb.toString();
        if (!TextUtils.isEmpty(picIds)) {
            String[] picIdList = picIds.split(",");
            if (picIdList.length >= 1)
                params.put("picId1", picIdList[0]);
            if (picIdList.length >= 2)
                params.put("picId2", picIdList[1]);
            if (picIdList.length == 3)
                params.put("picId3", picIdList[2]);
        }

        // Category, shop and note id come from fields filled by getTravelNotesPic and by any later
        // choices the user made.
        params.put("picType", navigationBookTypeId);
        params.put("shopId", shopId);
        params.put("id", id);
        params.put("type", 0);
        mPresenter.updateTravelNotesPic(params);
    }

    @Override
    public void updateTravelNotesPic(BaseModel model) {
        // The result is handled after a fixed 2000 ms delay. On success an update event is posted
        // for listeners and the screen closes; on failure the message is shown and the screen
        // stays open.
        new Handler().postDelayed(() -> {
            showLoading(false);
            if (model.isSuccess()) {
                EventBusUtils.sendEvent(new Event<>(EventCode.YJ_CHAPTER_UPDATE_EDIT_CHILD, 1));
                finish();
            } else {
                ToastUtils.showShort(activity, model.getMessage());
            }
        }, 2000);
    }

    /**
     * Picker callbacks tag images with 1010 and videos with 1011, and upload(int, list) turns the
     * tag into media type 1 or 2.
     */
    @Override
    protected void loadPics(LocalMedia media) {
        ArrayList<LocalMedia> list = new ArrayList<>();
        list.add(media);
        setDate(1010, list);
    }

    @Override
    protected void loadPicList(ArrayList<LocalMedia> list) {
        setDate(1010, list);
    }

    @Override
    protected void loadVideos(LocalMedia media) {
        ArrayList<LocalMedia> list = new ArrayList<>();
        list.add(media);
        setDate(1011, list);
    }


    private void setDate(int aType, ArrayList<LocalMedia> list) {
        // For the video list option only the first file's size is checked, using FileSizeUtil with
        // argument 3; anything above 50 is rejected with a toast.
        if (picType == 4 && FileSizeUtil.getFileOrFilesSize(list.get(0).getPath(), 3) > 50) {
            ToastUtils.showLong(activity, "您上传的视频规格不符合要求，请调整后再上传。视频上传规格限制为：视频大小不大于30M。");
            return;
        }

        // Gallery images and videos are typed from picType (3 gives 1, 4 gives 2) and passed
        // through picIsLocation before they are added; other options go through upload(int, list),
        // which attaches the current location.
        if (picType == 3 || picType == 4) {
            for (LocalMedia item : list) {
                item.setType(picType == 3 ? 1 : 2);
            }
            selectList.addAll(picIsLocation(list, false));
            adapter.setData(selectList);
        } else {
            // With no location yet, the add waits 2000 ms and then goes ahead even if locationBean
            // is still null, in which case the media has no location fields.
            if (locationBean == null) {
                showLocationProgress(true, "等待定位...");
                new Handler().postDelayed(() -> {
                    showLocationProgress(false, "");
                    upload(aType, list);
                }, 2000);
            } else {
                upload(aType, list);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) return;
        // 1215 is the request code used when opening YJPicEditSelectActivity from option 2 of the
        // add popup.
        if (requestCode == 1215) {
            upload((List<MatchingImageBean>) data.getSerializableExtra(ContantParmer.DATA));
        }
    }

    /**
     * Pictures chosen from already uploaded note pictures keep their picId, so saving does not
     * upload them again. Their path is the CDN prefix joined with the stored path, and videos
     * (picType 1) get a path built by ToolUtils.videoPath.
     */
    private void upload(List<MatchingImageBean> list) {
        for (MatchingImageBean item : list) {
            LocalMedia media = new LocalMedia();
            media.setPicId(ToolUtils.getIntValue(item.getPicId()));
            media.setPath("http://cdn.example/imageUploadPath3" + item.getPicPath());
            if (item.getPicType() == 1) {
                media.setPath(ToolUtils.videoPath("http://cdn.example/imageUploadPath3", item.getPicPath()));
            }
            // The bean's picType 0 becomes local type 1 (image), and any other value becomes 2
            // (video).
            media.setType(item.getPicType() == 0 ? 1 : 2);
            selectList.add(media);
        }
        adapter.setData(selectList);
    }

    private void upload(int aType, ArrayList<LocalMedia> list) {

        // Only the first item of the list is used, and its type comes from the tag given by the
        // picker callback.
        LocalMedia media = list.get(0);
        switch (aType) {
            case 1010:
                media.setType(1);
                break;
            case 1011:
                media.setType(2);
                break;
        }

        if (locationBean != null) {
            media.setAddress(ToolUtils.getString(locationBean.getAddress()));
            media.setLat(locationBean.getLat());
            media.setLon(locationBean.getLon());
            media.setAltitude(locationBean.getAltitude());
            media.setCreateTime(TimeUtil.stampToDate(locationBean.getTimes()));
        }

        // Brand and model are always set here, which makes addPic send the extra shooting fields
        // for this media.
        media.setPhoneBrand(Build.BRAND);//品牌
        media.setPhoneBrandType(Build.MODEL);//手机型号

        selectList.add(media);
        adapter.setData(selectList);
    }

    private final OnAdapterClickListenerImpl listener = new OnAdapterClickListenerImpl() {
        @Override
        public void onAddItemListener(int pos) {
            PopYJ.newInstance().showChapterPic(activity, new OnSelectListenerImpl() {
                @Override
                public void onIndex(int index) {
                    // If no slots are left, every option is blocked with a toast; otherwise the
                    // pickers are limited to the remaining count.
                    if (ContantParmer.MAX_NOTE_PIC_NUM - adapter.getData().size() == 0) {
                        ToastUtils.showShort(activity, "最多可上传" + ContantParmer.MAX_NOTE_PIC_NUM + "张图片/视频");
                        return;
                    }
                    switch (index) {
                        case 1:
                            openCamera();
                            break;
                        case 2:
                            startActivityForResult(new Intent(activity, YJPicEditSelectActivity.class).putExtra("num", ContantParmer.MAX_NOTE_PIC_NUM - adapter.getData().size()), 1215);
                            break;
                        case 3:
                            openImage(ContantParmer.MAX_NOTE_PIC_NUM - adapter.getData().size());
                            break;
                        case 4:
                            openVideoList();
                            break;
                        default:
                    }
                    // Set after the picker is launched; picker results arrive later, so setDate
                    // sees this value.
                    picType = index;
                }
            });
        }

        @Override
        public void onDelItemListener(int pos) {
            PopUtils.newIntence().showNormalDialog(activity, false, "确认删除？", new OnSelectListenerImpl() {
                @Override
                public void onConfig() {
                    // The item is removed from both the adapter and selectList at the same
                    // position.
                    adapter.remorve(pos);
                    selectList.remove(pos);
                }
            });
        }
    };

    @Override
    protected void registerMyReceiver(String[] actions) {
        // The actions passed in are ignored, and only the location broadcast is registered.
        super.registerMyReceiver(new String[]{"map_location"});
    }

    @Override
    public void onReceiverData(Intent intent) {
        super.onReceiverData(intent);
        if (intent == null) {
            return;
        }
        String action = ToolUtils.getString(intent.getAction());
        // The location comes in a bundle under "extra_bundle", keyed by ContantParmer.DATA; an
        // intent without that bundle leaves the last location unchanged.
        if (action.equals("map_location")) {
            Bundle bundle = intent.getBundleExtra("extra_bundle");
            if (bundle != null) {
                locationBean = (MapLocationBean) bundle.getSerializable(ContantParmer.DATA);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AliMapLocation.getSingleton().stopLocation();
    }

    /**
     * Builds the full-screen bottom dialog with its own type grid; the list passed in may be null
     * if it was not loaded yet, and it is filled later by listTravelNotesTypePic.
     */
    public void showMoreList(List<PicTypesBean> list) {
        moreDialog = new Dialog(activity, R.style.dialog);
        View v = LayoutInflater.from(activity).inflate(R.layout.pop_more_type_list_new, null);

        RecyclerView recyclerView = v.findViewById(R.id.recycle);
        recyclerView.setLayoutManager(new GridLayoutManager(this.activity, 3));

        ed_type = v.findViewById(R.id.ed_type);
        recyclerView.setAdapter(moreAdapter = new TravelAddTypeMoreAdapter(this.activity, new OnAdapterClickListenerImpl() {

            @Override
            public void onItemClickListener(View v, int pos) {
                // A dialog choice clears the inline grid and colors the "more" label; unlike the
                // inline grid, it always sets the id and name with no deselect check.
                typeAdapter.setChose(-1);
                tv_type_more.setTextColor(ToolUtils.showColor(activity, R.color.read));
                moreAdapter.setChose(pos);
                navigationBookTypeId = moreAdapter.getChoseData(pos).getId();
                tv_type_name.setText(moreAdapter.getChoseData(pos).getName());

            }
        }));

        moreAdapter.setData(list);

        // Confirm and cancel both just close the dialog, because a choice is applied as soon as it
        // is tapped.
        v.findViewById(R.id.tv_config).setOnClickListener(v1 -> {
            moreDialog.dismiss();

        });
        v.findViewById(R.id.tv_type_add).setOnClickListener(v12 -> typeAdd());
        v.findViewById(R.id.iv_cancel).setOnClickListener(v13 -> {
            moreDialog.dismiss();
        });
        moreDialog.setContentView(v);
        Window window = moreDialog.getWindow();
        window.setWindowAnimations(R.style.mapDialogAnim);
        //设置弹窗布局满屏幕显示
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
        moreDialog.show();

    }

    /**
     * An empty name only shows a prompt; otherwise the new type is sent, and the dialog's input
     * field is where the name is read from.
     */
    private void typeAdd() {
        String s = ed_type.getText().toString();
        if (TextUtils.isEmpty(s)) {
            com.hjq.toast.ToastUtils.show("输入分类名称");
            return;
        }
        mPresenter.addTravelNotesTypePic(s);
    }

    @Override
    public void addTravelNotesTypePic(BaseModel data) {
        // The input is cleared and the type list is reloaded whatever the result, so both grids
        // show the server's current list.
        ed_type.setText("");
        mPresenter.listTravelNotesTypePic();
    }

    @Override
    public void listShopInfo(BaseModel<List<ShopBean>> data) {
        showLoading(false);
        if (data.isSuccess()) {
            List<ShopBean> list = data.getData();
            // Shops are turned into name and id pairs for the picker; an empty result only shows a
            // toast, and a failed response shows nothing.
            if (ToolUtils.isList(list)) {
                shopSelectList = new ArrayList<>();
                for (ShopBean item : list) {
                    shopSelectList.add(new CommonType(item.getShopName(), item.getId()));
                }
                showShopLists();
            } else {
                ToastUtils.showShort(activity, "当前区域暂无店家院馆");
            }
        }
    }

    /**
     * The chosen shop's name is shown and its id is kept in shopId, which addIntroduce sends on
     * save.
     */
    private void showShopLists() {
        // 展示 站点选择
        PopUtils.newIntence().showBottomDialog(activity, shopSelectList, "添加店家院馆", 0, new OnSelectListenerImpl<CommonType>() {
            @Override
            public void onConfig(CommonType data) {
                tv_shop_name.setText(data.getName());
                shopId = data.getId();
            }
        });
    }

}
