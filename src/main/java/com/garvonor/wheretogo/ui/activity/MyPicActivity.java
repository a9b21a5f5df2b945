/*
 * Shows the pictures held in the local database in a three-column grid, split into four tabs, and
 * lets the user save, delete, upload or submit the ones they select. Switching tabs goes through
 * showLay, which sets mType and then calls getList; getList prunes pictures whose files are gone,
 * re-saves the records and flattens the rest into the adapter. Selection mode is tracked by
 * isSelect, and each path that leaves it also resets the right title, the adapter and the bottom
 * bar. Uploads run one at a time: uploads sends the head of the queue, and the presenter's
 * callback upLoadFiles removes it and starts the next.
 */
package com.garvonor.wheretogo.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.gen.DaoUtlis;
import com.garvonor.wheretogo.gen.bean.SaveLocationBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.adapter.MyPicImgAdapter;
import com.garvonor.wheretogo.ui.base.BaseListActivity;
import com.garvonor.wheretogo.ui.pop.Game3Dialog;
import com.garvonor.wheretogo.ui.pop.Game4Dialog;
import com.garvonor.wheretogo.ui.upload.UploadInfo;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.FileUtil;
import com.garvonor.wheretogo.utils.NetworkUtils;
import com.garvonor.wheretogo.utils.PermissionUtils;
import com.garvonor.wheretogo.utils.PhotoUtils;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 我的拍照图片
 */

public class MyPicActivity  extends BaseListActivity {

    /**
     * The four tab buttons plus the button whose label changes between upload and contest
     * submission depending on the tab.
     */
    private TextView tv_search_left, tv_search_mid2, tv_search_mid1, tv_search_right,tv_upload;
    private LinearLayout ll_select;
    /**
     * Whether selection mode is on; click handling in the adapter branches on it.
     */
    private boolean isSelect;
    private MyPicImgAdapter adapter;

    /**
     * Current tab, 1 to 4. It starts at 0, so the first showLay(1) is not skipped by its same-tab
     * guard.
     */
    private int mType;
    /**
     * Flattened pictures of every record in the current tab, in record order; cleared at the start
     * of each getList.
     */
    private List<LocalMedia> picList = new ArrayList<>();
    /**
     * Records last queried for the current tab. Deletion and the tab-1 item click both walk it, so
     * it must match the order of picList.
     */
    private List<SaveLocationBean> list;
    /**
     * Kept as a field because onActivityResult forwards request 1018 results into this dialog.
     */
    private Game4Dialog game4Dialog;

    // 上传
    private int picIndex = 1;
    /**
     * Total pictures in the current upload run; shown with picIndex as progress text.
     */
    private int picSum;
    /**
     * Upload queue; the head is the item currently being sent and is removed only in upLoadFiles.
     */
    private List<UploadInfo> upload = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_pic;
    }

    @Override
    protected void initView() {
        findTopBar();
        findRefresh();

        setTopTitle("拍照图片管理");
        setRightTitle("选择");

        tv_search_left = findViewById(R.id.tv_search_left);
        tv_search_right = findViewById(R.id.tv_search_right);
        tv_search_mid1 = findViewById(R.id.tv_search_mid1);
        tv_search_mid2 = findViewById(R.id.tv_search_mid2);
        ll_select = findViewById(R.id.ll_select);
        tv_upload = findViewById(R.id.tv_upload);
        tv_upload.setOnClickListener(this);

        findViewById(R.id.tv_save).setOnClickListener(this);
        findViewById(R.id.tv_del).setOnClickListener(this);

        tv_search_mid1.setOnClickListener(this);
        tv_search_mid2.setOnClickListener(this);
        tv_search_left.setOnClickListener(this);
        tv_search_right.setOnClickListener(this);

        // Loads the first tab; with mType still 0 the guard in showLay lets this pass.
        showLay(1);
    }

    @Override
    protected void getData() {
    }

    @Override
    protected void getList() {
        picList.clear();
        switch (mType) {
            case 1:
                list = DaoUtlis.queryPicAll(3);
                break;
            case 2:
                list = DaoUtlis.queryPicAll(1);
                break;
            case 3:
                list = DaoUtlis.queryPicAll(2);
                break;
            case 4:
                list = DaoUtlis.queryPicAll(4);
                break;
        }
        // Every record is saved back, even when none of its pictures were removed. The iterator's
        // remove is used so the list can shrink while it is being walked.
        for (int i = 0; i < list.size(); i++) {
            SaveLocationBean bean = list.get(i);
            List<LocalMedia> picturesList = bean.getPicturesList();
            Iterator<LocalMedia> iterator = picturesList.iterator();
            while (iterator.hasNext()) {
                LocalMedia picImg = iterator.next();
                boolean fileIsExists = FileUtil.fileIsExists(picImg.getPath());
                if (!fileIsExists) {
                    iterator.remove();
                    Log.e("删除照片","======6");
                }
            }
            DaoUtlis.insertFile(bean);
        }

        switch (mType) {
            case 1:
                list = DaoUtlis.queryPicAll(3);
                break;
            case 2:
                list = DaoUtlis.queryPicAll(1);
                break;
            case 3:
                list = DaoUtlis.queryPicAll(2);
                break;
            case 4:
                list = DaoUtlis.queryPicAll(4);
                break;
        }
        // In tabs 1 and 4, records with no pictures are skipped and the record id is stamped onto
        // the first picture. Tab-4 submission later deletes by the id read from a selected
        // picture.
        if (mType == 1 || mType == 4) {
            for (int i = 0; i < list.size(); i++) {
                SaveLocationBean bean = list.get(i);
                List<LocalMedia> picturesList = bean.getPicturesList();
                if (!ToolUtils.isList(picturesList)) {
                    continue;
                }
                picturesList.get(0).setId(bean.getId());
                picList.addAll(picturesList);
            }
        } else {
            // Tabs 2 and 3 add every picture without the empty check or id stamping.
            for (int i = 0; i < list.size(); i++) {
                SaveLocationBean bean = list.get(i);
                List<LocalMedia> picturesList = bean.getPicturesList();
                picList.addAll(picturesList);
            }
        }
        adapter.setData(picList);
        closeRefresh();
    }

    @Override
    protected void clickRight() {
        super.clickRight();
        if (!isSelect) {
            isSelect = true;
            setRightTitle("取消");
            adapter.setSelect(true);
            ll_select.setVisibility(View.VISIBLE);
            tv_upload.setText(mType ==4 ? "比赛投稿" : "上传图片");
        } else {
            isSelect = false;
            setRightTitle("选择");
            adapter.setSelect(false);
            ll_select.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Screen buttons map to tabs as left→1, mid1→4, mid2→2, right→3, so the on-screen order
        // differs from the mType numbers.
        switch (v.getId()) {
            case R.id.tv_search_left:
                showLay(1);
                break;
            case R.id.tv_search_mid1: {
                showLay(4);
                break;
            }
            case R.id.tv_search_mid2:
                showLay(2);
                break;
            case R.id.tv_search_right:
                showLay(3);
                break;
            case R.id.tv_save:
                // Inside this callback, mType is the callback parameter, not the tab field. Each
                // selected picture is decoded from its path and written to the gallery under the
                // current millisecond time as its name.
                PermissionUtils.newIntence().requestPerssion(activity, ContantParmer.PERSSION_KEEP, 1, new PermissionUtils.IPermission() {
                    @Override
                    public void success(int mType) {
                        List<LocalMedia> select = adapter.getSelect();
                        for (int i = 0; i < select.size(); i++) {
                            Bitmap bmp = BitmapFactory.decodeFile(select.get(i).getPath());
                            saveBmpGallery(bmp, System.currentTimeMillis() + "");
                        }
                        isSelect = false;
                        setRightTitle("选择");
                        adapter.setSelect(false);
                        ll_select.setVisibility(View.GONE);
                    }
                });
                break;
            case R.id.tv_del:
                // After confirmation, each selected picture is matched by path against every
                // record. The break only ends the scan of one record, so every record holding that
                // path loses its first match and is saved, and getList then reloads.
                PopUtils.newIntence().showNormalDialog(activity, false, "删除后图片将不可恢复，确定要删除吗?", new OnSelectListenerImpl() {
                    @Override
                    public void onConfig() {
                        List<LocalMedia> select = adapter.getSelect();
                        for (int i = 0; i < select.size(); i++) {
                            LocalMedia picImg = select.get(i);
                            for (int j = 0; j < list.size(); j++) {
                                SaveLocationBean saveLocationBean = list.get(j);
                                List<LocalMedia> picturesList = saveLocationBean.getPicturesList();
                                for (int k = 0; k < picturesList.size(); k++) {
                                    LocalMedia localMedia = picturesList.get(k);
                                    if (localMedia.getPath().equals(picImg.getPath())) {
                                        picturesList.remove(k);
                                        DaoUtlis.insertFile(saveLocationBean);
                                        break;
                                    }
                                }
                            }
                        }
                        getList();
                        isSelect = false;
                        setRightTitle("选择");
                        adapter.setSelect(false);
                        ll_select.setVisibility(View.GONE);
                    }
                });
                break;

            case R.id.tv_upload:
                // Tab 4 submits only the first selected picture. Game3Dialog's result map gets the
                // picture added under "localMedia" and is handed to Game4Dialog, whose confirm
                // deletes the record by that picture's id.
                if (mType == 4) {
                    // 未选择图片时不投稿
                    if (!ToolUtils.isList(adapter.getSelect())) {
                        break;
                    }
                    LocalMedia localMedia = adapter.getSelect().get(0);
                    Game3Dialog dialog3 = new Game3Dialog(activity, new OnSelectListenerImpl() {
                        @Override
                        public void onConfig(Object obj) {
                            Map<String, Object> map = (Map<String, Object>) obj;
                            map.put("localMedia", localMedia);
                            game4Dialog = new Game4Dialog(activity, map, new OnSelectListenerImpl() {
                                @Override
                                public void onConfig() {
                                    // Reads the selection again at confirm time rather than using
                                    // the captured localMedia.
                                    DaoUtlis.queryDelId(adapter.getSelect().get(0).getId());
                                    getList();
                                    isSelect = false;
                                    setRightTitle("选择");
                                    adapter.setSelect(false);
                                    ll_select.setVisibility(View.GONE);
                                }
                            });
                            game4Dialog.show();
                        }
                    });
                    dialog3.show();
                } else {
                    uploadPicLocations();
                }
                break;
        }
    }


    /**
     * 上传图片
     */
    private void uploadPicLocations() {

        // 判断是否有网络
        if (!NetworkUtils.isNetworkConnected(activity)) {
            // With no network, a dialog is shown and neither the queue nor the selection changes;
            // an empty selection also returns quietly.
            PopUtils.newIntence().showNormalDialog(activity, true, "无手机信号，有信号后再上传。", null);
            return;
        }
        List<LocalMedia> select = adapter.getSelect();
        if (!ToolUtils.isList(select)) {
            return;
        }

        picSum = select.size();
        // With three pictures selected, this first shows "上传中（1/3）张图片...".
        showLocationProgress(true, "上传中（" + picIndex + "/" + picSum + "）张图片...");
        for (LocalMedia locationPicBean : select) {

            Map<String, Object> map = new HashMap<>();
            // The same constant type is sent for every picture.
            map.put("type", 0);
            // Tab 1 pictures carry the open choice made when they were stored; the footprint and
            // track pictures of the other tabs have none and are sent as open.
            map.put("isOpen", mType == 1 && !locationPicBean.isOpen() ? 0 : 1);
            map.put("longitude", locationPicBean.getLon());
            map.put("latitude", locationPicBean.getLat());
            map.put("altitude", locationPicBean.getAltitude());
            map.put("phoneBrand", Build.BRAND);
            map.put("phoneBrandType", Build.MODEL);
            map.put("shootingTime", ToolUtils.getString(locationPicBean.getCreateTime()));

            // Story and label are sent only when non-empty, while price is always put into the
            // map.
            if (!TextUtils.isEmpty(locationPicBean.getPicStory())) {
                map.put("picStory", locationPicBean.getPicStory());
            }
            map.put("price",locationPicBean.getPrice());
            if (!TextUtils.isEmpty(locationPicBean.getPicLabel())) {
                map.put("picLabel", locationPicBean.getPicLabel());
            }

            File file = new File(locationPicBean.getPath());
            UploadInfo uploadInfo = new UploadInfo();
            // The picture id becomes the localityId that upLoadFiles passes to queryDelId after a
            // successful upload.
            uploadInfo.setLocalityId(locationPicBean.getId());
            uploadInfo.setFilePath(file.getPath());
            uploadInfo.setFileName(file.getName());
            // File.length returns 0 when the path no longer exists, so such a picture is queued
            // with total 0.
            uploadInfo.setTotal(file.length());
            uploadInfo.setMap(map);
            // Items are appended, so the queue is only empty at the start if the previous run
            // drained it.
            upload.add(uploadInfo);
        }

        uploads();
    }

    /**
     * 循环上传图片
     */
    private void uploads() {
        // Sends only the head; the presenter's reply arrives in upLoadFiles, which calls back
        // here, so the files go strictly one after another.
        if (ToolUtils.isList(upload)) {
            UploadInfo uploadInfo = upload.get(0);
            mPresenter.upLoadFiles(uploadInfo);
            // The local record is deleted only once the server has accepted it, in upLoadFiles.
        } else {
            // Queue drained: hide progress, reset the counters for the next run, leave selection
            // mode and reload so deleted records disappear.
            showLocationProgress(false, "");
            ToastUtils.showShort(activity, "上传成功！");
            picSum = 0;
            picIndex = 1;
            isSelect = false;
            setRightTitle("选择");
            adapter.setSelect(false);
            ll_select.setVisibility(View.GONE);
            getList();
        }
    }

    @Override
    public void upLoadFiles(BaseModel<UploadInfo> upLoadBean) {
        // A failed upload still drops the head, so it is skipped rather than retried, and its
        // local record stays.
        if (ToolUtils.isList(upload)) {
            if (upLoadBean.isSuccess()) {
                DaoUtlis.queryDelId(upload.get(0).getLocalityId());
            }
            upload.remove(0);
        }
        // With two pictures, progress goes from 1/2 to 2/2 after the first reply, before uploads
        // sends the next file.
        picIndex++;
        showLocationProgress(true, "上传中（" + picIndex + "/" + picSum + "）张图片...");
        uploads();
    }

    private void showLay(int type) {
        // Tapping the current tab does nothing; otherwise the tab leaves selection mode and
        // reloads.
        if (mType == type) {
            return;
        }
        isSelect = false;
        setRightTitle("选择");
        adapter.setSelect(false);
        ll_select.setVisibility(View.GONE);

        // Set before getList, since getList picks the query category from mType.
        mType = type;
        switch (type) {
            case 1:
                tv_search_left.setSelected(true);
                tv_search_mid1.setSelected(false);
                tv_search_mid2.setSelected(false);
                tv_search_right.setSelected(false);

                getList();
                break;
            case 2:
                tv_search_left.setSelected(false);
                tv_search_mid1.setSelected(false);
                tv_search_mid2.setSelected(true);
                tv_search_right.setSelected(false);

                getList();
                break;
            case 3:
                tv_search_left.setSelected(false);
                tv_search_mid1.setSelected(false);
                tv_search_mid2.setSelected(false);
                tv_search_right.setSelected(true);

                getList();
                break;
            case 4:
                tv_search_left.setSelected(false);
                tv_search_mid1.setSelected(true);
                tv_search_mid2.setSelected(false);
                tv_search_right.setSelected(false);

                getList();
                break;
        }
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        adapter = new MyPicImgAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View view, int position) {
                // In selection mode, tab 4 first calls setClear(false) and only ever sets the
                // tapped picture checked; the other tabs toggle it.
                if (isSelect) {
                    if (mType == 4) {
                        adapter.setClear(false);
                        LocalMedia localMedia = adapter.getChoseData(position);
                        localMedia.setChecked(true);
                        adapter.notifyDataSetChanged();
                    } else {
                        LocalMedia choseData = adapter.getChoseData(position);
                        choseData.setChecked(!choseData.isChecked());
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    if (mType == 2) {
                        // Tab 2 opens the viewer at the tapped position over the whole flattened
                        // list; taps in tabs 3 and 4 do nothing.
                        PhotoUtils.showPic(activity, position, adapter.getData());
                    } else if (mType == 3) {

                    } else {
                        if (mType == 1) {
                            // The position indexes the flattened picture list, so it is mapped
                            // back to the record that holds that picture.
                            SaveLocationBean bean = null;
                            // Example: records holding 2, 0 and 3 pictures with position 3. The
                            // first has 2, so index becomes 1; the empty one is skipped, as
                            // getList skipped it; the third has 3 > 1, so it is chosen.
                            int index = position;
                            for (SaveLocationBean item : list) {
                                List<LocalMedia> pics = item.getPicturesList();
                                if (!ToolUtils.isList(pics)) {
                                    continue;
                                }
                                if (index < pics.size()) {
                                    bean = item;
                                    break;
                                }
                                index -= pics.size();
                            }
                            if (bean == null) {
                                return;
                            }
                            // Request code 1; when that screen returns data, onActivityResult
                            // reloads the list.
                            startActivityForResult(new Intent(activity, HomePicturesActivity.class).putExtra(ContantParmer.DATA, bean), 1);
                        } else if (mType == 4) {

                        }
                    }
                }
            }

            @Override
            public void onItemLongClickListener(View v, int position) {
                // Long press enters selection mode but does not check the pressed picture.
                isSelect = true;
                setRightTitle("取消");
                adapter.setSelect(true);
                tv_upload.setText(mType ==4 ? "比赛投稿" : "上传图片");
                ll_select.setVisibility(View.VISIBLE);
            }
        });
        return adapter;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new GridLayoutManager(activity, 3);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data causes no reload, whatever the request code.
        if (data == null) {
            return;
        }
        // 1018 carries a map for the open Game4Dialog; any other request code with data reloads
        // the list.
        if (requestCode == 1018) {
            Map<String, Object> map = (Map<String, Object>) data.getSerializableExtra(ContantParmer.DATA);
            if (map != null) {
                game4Dialog.setPicShooting(map);
            }

        } else {
            getList();
        }

    }


    /**
     * Writes the bitmap as JPEG at quality 90 to DCIM/Camera/<name>.jpg on external storage, then
     * broadcasts a media scan so the gallery picks it up.
     */
    public void saveBmpGallery(Bitmap bmp, String name) {
        File file = null;
        String Dir = Environment.getExternalStorageDirectory() + File.separator
                + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator;
        FileOutputStream out = null;
        try {
            file = new File(Dir, name + ".jpg");
            String s = file.toString();
            out = new FileOutputStream(s);
            // BitmapFactory.decodeFile returns null for an unreadable file, so compress then
            // throws, the failure toast is shown and no scan is broadcast.
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showLong(activity, "图片保存失败");
            return;
        } finally {
            // The finally block also runs on the early return from the catch, so the stream is
            // closed either way.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        activity.sendBroadcast(intent);
        ToastUtils.showLong(activity, "图片保存成功");
    }

}
