/*
 * Lists the user's uploaded coordinates page by page and flags those already stored locally. On
 * sync, each selected coordinate is written straight into the local database as a type 1 record,
 * with its picture ids kept as paths; no per-item network call is made. After that the screen
 * finishes with RESULT_OK. When no user is cached but a session id is stored, the user info is
 * fetched at start so the sync button's user check can pass.
 */
package com.garvonor.wheretogo.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.BasePageModel;
import com.garvonor.wheretogo.bean.MyUplaodNavigationBean;
import com.garvonor.wheretogo.bean.UserInfoBean;
import com.garvonor.wheretogo.gen.DaoUtlis;
import com.garvonor.wheretogo.gen.bean.SaveLocationBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.adapter.UploadZBAdapter;
import com.garvonor.wheretogo.ui.base.BaseListActivity;
import com.garvonor.wheretogo.utils.Constant;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.StorageUtil;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc: 我上传
 * @Package: com.garvonor.wheretogo.ui.activity
 */
public class MeUploadZBActivity extends BaseListActivity {

    /**
     * Created in getAdapter; getSelect() supplies the coordinates to sync.
     */
    private UploadZBAdapter adapter;

    @Override
    protected void initView() {
        findTopBar();
        findRefresh();
        setTopTitle("我上传的坐标同步");
        onrefresh();
        findViewById(R.id.tv_tb).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Constant.getmUserBean() == null) {
                    ToastUtils.showShort(activity, "用户信息获取失败");
                    return;
                }
                // On an account mismatch, confirming the dialog deletes the local synced records
                // before the new ones are written.
                if (isSameAccount()) {
                    //判断是否上传坐标的是本地购买的同一个用户
                    //上传
                    upload();
                } else {
                    //是否删除本地已经上传的
                    PopUtils.newIntence().showNormalDialog(activity, false, "您现在同步的用户与本地已同步坐标的购买用户不一致，删除本地已经同步信息继续？", new OnSelectListenerImpl() {
                        @Override
                        public void onConfig() {
                            locationBeans.clear();
                            DaoUtlis.queryTongBuADel();
                            upload();
                        }
                    });
                }
            }
        });
        // Fetched only when no user is cached and a non-empty session id is stored; the response
        // caches the user through Constant.setmUserBean.
        if (Constant.getmUserBean() == null && !TextUtils.isEmpty(StorageUtil.getSetting(activity, ContantParmer.SESSIONID))) {
            mPresenter.getUserInfo();
        }
    }

    @Override
    public void getUserInfo(BaseModel<UserInfoBean> result) {
        super.getUserInfo(result);
        if (result.isSuccess()) {
            UserInfoBean data = result.getData();
            if (null != data) {
                Constant.setmUserBean(data);
            }
        } else {
            ToastUtils.showShort(activity, "用户信息获取失败");
        }
    }

    /**
     * Writes all selected coordinates in one pass on the calling thread, then reports success and
     * finishes. An empty selection shows a message and returns without writing.
     */
    private void upload() {
        List<MyUplaodNavigationBean> uplaodNavigationBeans = adapter.getSelect();
        if (!ToolUtils.isList(uplaodNavigationBeans)) {
            ToastUtils.showLong(activity, "请选择要同步的数据");
            return;
        }
        for (int i = 0; i < uplaodNavigationBeans.size(); i++) {
            MyUplaodNavigationBean uplaodNavigationBean = uplaodNavigationBeans.get(i);
            SaveLocationBean locationBean = new SaveLocationBean();
            //上传坐标
            locationBean.setLat(uplaodNavigationBean.getLatitude());
            locationBean.setLon(uplaodNavigationBean.getLongitude());
            locationBean.setNavigationId(uplaodNavigationBean.getId());
            // The id is parsed as a long, and Long.valueOf throws NumberFormatException for
            // non-numeric text. isSelect matches against this serviceId later.
            locationBean.setServiceId(Long.valueOf(uplaodNavigationBean.getId()));
            locationBean.setLocationName(uplaodNavigationBean.getCoordinateName());
            locationBean.setLocationExplain(uplaodNavigationBean.getCoordinateDesc());
            locationBean.setAltitude(uplaodNavigationBean.getAltitude());
            locationBean.setSaveTime(uplaodNavigationBean.getCollectionDate());
            // The click handler has already checked that a cached user exists.
            locationBean.setUserId(Constant.getmUserBean().getUserId());
            // Type 1 marks coordinate records; getList loads them back with queryMyUploadAll(1).
            locationBean.setType(1);
            locationBean.setUploadStatus(4);
            List<MyUplaodNavigationBean.NavigationPicInfosBean> pics = uplaodNavigationBean.getNavigationPicInfos();
            List<LocalMedia> picturesList = new ArrayList<>();
            for (int j = 0; j < pics.size(); j++) {
                LocalMedia localMedia = new LocalMedia();
                // The picture id is stored as the media path; no file is downloaded.
                localMedia.setPath(pics.get(j).getPicId());
                picturesList.add(localMedia);
            }
            locationBean.setPicturesList(picturesList);
            DaoUtlis.insertFile(locationBean);
        }
        ToastUtils.showLong(activity, "同步成功");
        setResult(RESULT_OK, new Intent());
        finish();
    }

    /**
     * Local coordinate records reloaded by each getList and used only to flag entries already
     * synced.
     */
    private List<SaveLocationBean> locationBeans;

    @Override
    protected void getList() {
        super.getList();
        // Loaded before the request so the response is matched against the current database
        // contents.
        locationBeans = DaoUtlis.queryMyUploadAll(1);
        mPresenter.photographerNavigation(PAGE);
    }

    private List<MyUplaodNavigationBean> list;

    @Override
    public void photographerNavigation(BaseModel<BasePageModel<MyUplaodNavigationBean>> result) {
        super.photographerNavigation(result);
        if (result.isSuccess()) {
            BasePageModel<MyUplaodNavigationBean> model = result.getData();
            if (null != model) {
                pages = model.getPages();
                list = model.getList();
                isSelect();
                if (PAGE == 0) {
                    adapter.setData(list);
                } else {
                    adapter.setMoreData(list);
                }
                if (ToolUtils.isList(list)) {
                    setGone(false);
                } else {
                    setGone(true);
                }
            } else {
                setGone(true);
            }
        } else {
            setGone(true);
            ToastUtils.showShort(activity, result.getMessage());
        }
    }

    /**
     * Compares each coordinate id with each local serviceId written as decimal text; id "12"
     * matches serviceId 12 and gets its locality flag set to true.
     */
    private void isSelect() {
        if (ToolUtils.isList(locationBeans)) {
            for (int i = 0; i < list.size(); i++) {
                String navigationId = list.get(i).getId();
                for (int j = 0; j < locationBeans.size(); j++) {
                    if (navigationId.equals("" + locationBeans.get(j).getServiceId())) {
                        list.get(i).setLocality(true);
                    }
                }
            }
        }
    }

    @Override
    protected void getData() {

    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        adapter = new UploadZBAdapter(activity, new OnAdapterClickListenerImpl() {
        });
        return adapter;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(activity);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_meuploadzb;
    }
}
