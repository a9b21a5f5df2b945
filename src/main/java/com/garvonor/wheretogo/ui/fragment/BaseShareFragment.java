/*
 * Drives the share home screen, where a user shares photo sets, travel albums or region galleries,
 * or opens other share lists. initViews wires the click handlers, asks the presenter for the
 * region tree and builds the four-level region picker. Presenter results come back through
 * sharePic, shareShootLocPic and listLocPubs. The first two open dialogs that finish by calling
 * shareImageMoreMessage or shareAppImageMessage. Fields carry state between steps: serverType,
 * time1 and time2 are set when a request is sent and read later when the batch dialog's share
 * button is pressed. serialNumber and the region names set by the picker decide the level, id and
 * title of a region share.
 */
package com.garvonor.wheretogo.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.MainActivity;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.MatchingImageBean;
import com.garvonor.wheretogo.bean.SharesBean;
import com.garvonor.wheretogo.bean.UserInfoBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.activity.SharePicSelectActivity;
import com.garvonor.wheretogo.ui.activity.ShareSingleImageActivity;
import com.garvonor.wheretogo.ui.adapter.ImageShareAdapter;
import com.garvonor.wheretogo.ui.base.BaseMVPFragment;
import com.garvonor.wheretogo.ui.pop.four.OnRegionDataSetListener;
import com.garvonor.wheretogo.ui.pop.four.RegionBean;
import com.garvonor.wheretogo.ui.pop.four.RegionLevel;
import com.garvonor.wheretogo.ui.pop.four.RegionSelectShareDialog;
import com.garvonor.wheretogo.ui.share.BookShareListActivity;
import com.garvonor.wheretogo.ui.share.GroupShareListActivity;
import com.garvonor.wheretogo.ui.share.OpenShareListActivity;
import com.garvonor.wheretogo.ui.share.PicTypeShareListActivity;
import com.garvonor.wheretogo.ui.share.ShopShareListActivity;
import com.garvonor.wheretogo.utils.Constant;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.TimeUtil;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;

import java.util.List;

/**
 * 分享首页
 */
public class BaseShareFragment extends BaseMVPFragment {
    /**
     * Radio-like indicators for the "all" and "mine" toggles; onClick swaps their images so only
     * the chosen one shows the selected icon.
     */
    private ImageView iv_all_image, iv_my_image;
    private UserInfoBean userInfoBean;
    private TextView tv_address;
    /**
     * provinceBeans is the top-level list from listLocPubs; each lower list holds the children of
     * the item picked one level up, and the picker callbacks index into the level above with pos.
     */
    private List<RegionBean> provinceBeans, cityList, districtList, shootingList;
    /**
     * Created once in pop() during initViews, so the tv_address click can show it without a null
     * check.
     */
    private RegionSelectShareDialog regionSelectDialog;
    /**
     * shareType decides whether a region share sends the user id; serverType is set just before
     * each sharePic request and read only when the batch dialog's button is pressed, so it
     * reflects the latest request.
     */
    private int shareType = 1, serverType = 1;//分享内容 1全部 2我的; 服务器分享接口请求 1摄影师网分享 2旅行相册分享

    //区域编号及各级区域名称
    private String serialNumber = "", dicCountry = "国家", dicProvince = "省",
            dicCity = "州地市", shootingLocation = "拍摄地", time1 = "", time2 = "";

    @Override
    public int getLayoutId() {
        return R.layout.fragment_share_layout;
    }

    /**
     * Arguments are attached with setArguments before the fragment is added, so they survive
     * re-creation.
     */
    public static BaseShareFragment newInstance(Bundle bundle) {
        BaseShareFragment fragment = new BaseShareFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initViews() {
        // Cached user bean; both batch-share dialogs read its user name to build share titles.
        userInfoBean = Constant.getmUserBean();
        iv_all_image = findView(R.id.iv_all_image);
        iv_my_image = findView(R.id.iv_my_image);
        tv_address = findView(R.id.tv_address);
        findView(R.id.tv_photographer_web).setOnClickListener(this);
        findView(R.id.tv_travel_photo).setOnClickListener(this);
        findView(R.id.tv_group_pic).setOnClickListener(this);
        findView(R.id.open_pic).setOnClickListener(this);
        findView(R.id.tv_book).setOnClickListener(this);
        findView(R.id.tv_shop).setOnClickListener(this);
        findView(R.id.lin_all_image).setOnClickListener(this);
        findView(R.id.lin_my_image).setOnClickListener(this);
        findView(R.id.tv_share).setOnClickListener(this);
        findView(R.id.tv_pic_select).setOnClickListener(this);
        findView(R.id.tv_pic_type).setOnClickListener(this);
        tv_address.setOnClickListener(this);
        findView(R.id.tv_home).setOnClickListener(this);
        // This progress stays visible until the listLocPubs callback hides it.
        showLocationProgress(true, "加载中...");
        // pop() can build the picker before this request returns because the picker reads
        // provinceBeans lazily through setProvinceList.
        mPresenter.listLocPubs();
        pop();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // The two toggles exclude each other: each sets shareType and gives itself xuan4 and
            // the other xuan3.
            case R.id.lin_all_image:
                shareType = 1;
                iv_all_image.setImageResource(R.mipmap.xuan4);
                iv_my_image.setImageResource(R.mipmap.xuan3);
                break;
            case R.id.lin_my_image:
                shareType = 2;
                iv_my_image.setImageResource(R.mipmap.xuan4);
                iv_all_image.setImageResource(R.mipmap.xuan3);
                break;
            case R.id.tv_pic_select://我的图集-多选分享
                // Request code 1002 is the one onActivityResult checks for the picked pictures.
                startActivityForResult(new Intent(activity, SharePicSelectActivity.class), 1002);
                break;
            case R.id.tv_travel_photo://分享 摄影作品--旅行相册
                tv_travel_photo();
                break;
            case R.id.tv_photographer_web://分享 摄影作品--摄影师网
                showLoading(true);
                // Setting serverType before the request makes the resulting batch dialog share
                // with the user id alone and code 3.
                serverType = 1;
                mPresenter.sharePic(ContantParmer.getUserId(), serverType);
                break;
            case R.id.tv_group_pic://群图集
                tv_group_pic();
                break;
            case R.id.open_pic://开放图集
                open_pic();
                break;
            case R.id.tv_book://推荐书籍
                book();
                break;
            case R.id.tv_shop://推荐商品
                shop();
                break;
            case R.id.tv_pic_type://图片类型
                tv_pic_type();
                break;
            case R.id.tv_share://分享
                tv_share();
                break;
            case R.id.tv_address://分享地址选择
                regionSelectDialog.showDialog();
                break;
            case R.id.tv_home://首页
                ((MainActivity) activity).goHome();
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no Intent carries no pictures, so nothing is done; the result code itself
        // is not checked.
        if (data == null) {
            return;
        }
        if (requestCode == 1002) {//我的图集-多选分享
            List<MatchingImageBean> datas = (List<MatchingImageBean>) data.getSerializableExtra(ContantParmer.PIC_DATA);
            if (ToolUtils.isList(datas)) {
                // Exactly one picture goes to the single-image share screen by its picId; two or
                // more open the picsShare dialog; a list that ToolUtils.isList rejects is ignored.
                if (datas.size() == 1) {
                    String picId = datas.get(0).getPicId();
                    startActivity(new Intent(activity, ShareSingleImageActivity.class).putExtra(ContantParmer.ID, picId));

                } else {
                    picsShare(datas);
                }
            }
        }
    }

    @Override
    public void initData() {

    }

    /**
     * 可分享图片列表-批量分享
     */
    @Override
    public void sharePic(BaseModel<List<MatchingImageBean>> baseModel) {
        // Shared callback for both the photographer and the travel-album requests; serverType, set
        // when the request was sent, tells the dialog which one this was.
        showLoading(false);
        List<MatchingImageBean> datas = baseModel.getData();
        if (ToolUtils.isList(datas)) {
            picsShareDialog(datas);
        } else {
            ToastUtils.showLong(activity, "没有可分享的图片");
        }
    }

    /**
     * 批量分享弹窗
     */
    public void picsShareDialog(List<MatchingImageBean> datas) {
        // A new dialog is built on each call; the click lambdas capture datas and the dialog
        // itself.
        Dialog mDialog = new Dialog(activity, R.style.dialog);
        View inflate = LayoutInflater.from(activity).inflate(R.layout.pop_share_pics, null);
        EditText ed_message = inflate.findViewById(R.id.ed_message);
        inflate.findViewById(R.id.iv_close).setOnClickListener((v) -> {
            mDialog.dismiss();
        });
        inflate.findViewById(R.id.tv_share).setOnClickListener((c) -> {
            String message = ed_message.getText().toString();
            // Two separate checks rather than else-if; serverType is only ever set to 1 or 2 in
            // this class, so exactly one branch runs.
            if (serverType == 1) {
                shareImageMoreMessage(ContantParmer.getUserId(), 3, datas, userInfoBean.getUserName() + "·专属小程序", "", message);
            }
            if (serverType == 2) {
                // The id joins user id, start and end with commas; the subtitle turns the
                // yyyy-MM-dd start into yyyy.MM.dd and the end into MM.dd, joined by "-".
                String id = ContantParmer.getUserId() + "," + time1 + "," + time2;
                String startDate = TimeUtil.getTimes(time1, "yyyy-MM-dd", "yyyy.MM.dd");
                String endDate = TimeUtil.getTimes(time2, "yyyy-MM-dd", "MM.dd");
                shareImageMoreMessage(id, 9, datas, userInfoBean.getUserName() + "·旅行相册", startDate + "-" + endDate, message);
            }
            mDialog.dismiss();
        });
        RecyclerView recycle = inflate.findViewById(R.id.recycle);
        // Columns are capped at three: one picture gives one column, two give two, five give three
        // columns over two rows.
        recycle.setLayoutManager(new GridLayoutManager(activity, Math.min(datas.size(), 3)));
        ImageShareAdapter shareAdapter = new ImageShareAdapter(activity, new OnAdapterClickListenerImpl());
        recycle.setAdapter(shareAdapter);
        shareAdapter.setData(datas);
        ToolUtils.setDialogBottomSetting(mDialog, inflate, Gravity.CENTER);
        mDialog.show();
    }

    /**
     * 旅行相册分享
     */
    private void tv_travel_photo() {
        // Only the chosen-range callback touches serverType, time1 and time2, so closing the
        // picker without a choice leaves the previous values.
        PopUtils.newIntence().showTimeScreen(activity, new OnSelectListenerImpl() {
            @Override
            public void onChoseData(String start, String end) {
                showLoading(true);
                serverType = 2;
                time1 = start;
                time2 = end;
                mPresenter.sharePic(ContantParmer.getUserId(), start, end, serverType);
            }
        });
    }

    /**
     * 群图集
     */
    private void tv_group_pic() {
        startActivity(new Intent(activity, GroupShareListActivity.class));
    }

    /**
     * 开放图集
     */
    private void open_pic() {
        startActivity(new Intent(activity, OpenShareListActivity.class));
    }

    /**
     * 推荐书籍
     */
    private void book() {
        startActivity(new Intent(activity, BookShareListActivity.class));
    }

    /**
     * 推荐商品
     */
    private void shop() {
        startActivity(new Intent(activity, ShopShareListActivity.class));
    }

    /**
     * 图片类型
     */
    private void tv_pic_type() {
        startActivity(new Intent(activity, PicTypeShareListActivity.class));
    }

    /**
     * 图集区域分享
     */
    private void tv_share() {
        // serialNumber starts empty and is overwritten with the id of the most recently picked
        // region; ids of three characters or fewer, including the initial empty string, are
        // refused.
        if (serialNumber.length() <= 3) {
            ToastUtils.showLong(activity, "请先选择分享的行政区划、拍摄地…");
            return;
        }
        // The id length selects the request level: 5 characters gives 5, 7 gives 4, and any other
        // length above 3 keeps 0.
        int type = 0;
        if (serialNumber.length() == 5) {//省级
            type = 5;
        } else if (serialNumber.length() == 7) {//地市
            type = 4;
        }
        showLoading(true);
        // "All" sends an empty user id, "mine" sends the current user's id.
        mPresenter.shareShootLocPic(serialNumber, shareType == 1 ? "" : ContantParmer.getUserId(), type);
    }

    /**
     * 图集区域分享-留言分享弹窗
     */
    @Override
    public void shareShootLocPic(BaseModel<SharesBean> baseModel) {
        showLoading(false);
        if (baseModel.isSuccess()) {
            SharesBean data = baseModel.getData();
            PopUtils.newIntence().showImageLeaveWordDialog(activity, new OnSelectListenerImpl<String>() {
                @Override
                public void onConfig(String word) {
                    // The level is derived again from the id length, with different codes from
                    // tv_share: 5 characters gives 1 with the province as title, 7 gives 2 with
                    // province/city, anything else gives 3 with the full path.
                    int type;
                    String title;
                    if (serialNumber.length() == 5) {//省级
                        type = 1;
                        title = dicProvince;
                    } else if (serialNumber.length() == 7) {//地市
                        type = 2;
                        title = dicProvince + "/" + dicCity;
                    } else {//拍摄地
                        type = 3;
                        title = dicProvince + "/" + dicCity + "/" + shootingLocation;
                    }
                    // For an id "12345" this yields "12345,1"; a "mine" share appends the user id
                    // and prefixes the title with the user name.
                    String id = serialNumber + "," + type;
                    if (shareType == 2) {//我的分享：区划编号,级别,用户id
                        id = serialNumber + "," + type + "," + ContantParmer.getUserId();
                        title = Constant.getmUserBean().getUserName() + "·" + title;
                    }
                    // The picture address is a fixed prefix plus data.getPicPath(), and "·图集" is
                    // appended to the title.
                    shareAppImageMessage(id, 8, "http://cdn.example/imageUploadPath2" + data.getPicPath(), title + "·图集", "", word);
                }
            });
        } else {
            ToastUtils.showLong(activity, baseModel.getMessage());
        }
    }

    /**
     * 区域列表
     */
    @Override
    public void listLocPubs(BaseModel<List<RegionBean>> baseModel) {
        showLocationProgress(false, "");
        // provinceBeans stays null until this callback runs, and the picker reads it only when it
        // needs the top-level list.
        provinceBeans = baseModel.getData();
    }

    private void pop() {
        // Each selection callback stores the chosen name and id, updates the address label, and
        // returns the children of the chosen item for the next level.
        regionSelectDialog = new RegionSelectShareDialog(activity, RegionLevel.LEVEL_FOUR);
        regionSelectDialog.setOnRegionDataSetListenr(new OnRegionDataSetListener() {
            @Override
            public void clear() {

            }

            @Override
            public List<RegionBean> setProvinceList() {
                // Returns whatever provinceBeans holds when the picker asks, so it is null if the
                // region request has not returned yet.
                return provinceBeans;
            }

            @Override
            public void config(int level) {

            }

            /**
             * 国家
             */
            @Override
            public List<RegionBean> setOnProvinceSelected(int pos, RegionBean info) {
                // The field and label updates are posted to the UI thread, while the child lookup
                // below runs at once on the calling thread, so the returned list does not wait for
                // them.
                activity.runOnUiThread(() -> {
                    dicCountry = info.getName();
                    serialNumber = info.getId();
                    tv_address.setText(dicCountry + " - 省 - 州地市 - 拍摄地");
                });
                // The chosen country's children become cityList, which the next level indexes by
                // pos.
                cityList = provinceBeans.get(pos).getDicPubs();
                return cityList;
            }

            /**
             * 省
             */
            @Override
            public List<RegionBean> setOnCitySelected(int pos, RegionBean info) {
                activity.runOnUiThread(() -> {
                    dicProvince = info.getName();
                    serialNumber = info.getId();
                    tv_address.setText(dicCountry + " - " + dicProvince + " - 州地市 - 拍摄地");
                });
                // districtList is the chosen province's children, indexed by the next callback.
                districtList = cityList.get(pos).getDicPubs();
                return districtList;
            }

            /**
             * 地市
             */
            @Override
            public List<RegionBean> setOnZoneSelected(int pos, RegionBean info) {
                activity.runOnUiThread(() -> {
                    dicCity = info.getName();
                    serialNumber = info.getId();
                    tv_address.setText(dicCountry + " - " + dicProvince + " - " + dicCity + " - 拍摄地");
                });
                // shootingList is the chosen city's children, the places offered at the last
                // level.
                shootingList = districtList.get(pos).getDicPubs();
                return shootingList;
            }

            /**
             * 拍摄地
             */
            @Override
            public void setOnAreaSelected(RegionBean info) {
                // The last level returns nothing; it only records the place name and its id as
                // serialNumber.
                activity.runOnUiThread(() -> {
                    shootingLocation = info.getName();
                    serialNumber = info.getId();
                    tv_address.setText(dicCountry + " - " + dicProvince + " - " + dicCity + " - " + shootingLocation);
                });
            }

        });
    }

    /**
     * 选择图 批量分享
     */
    public void picsShare(List<MatchingImageBean> datas) {
        // Like picsShareDialog, but always shares with code 101 and a "·作品" title, and shows how
        // many pictures are sent.
        Dialog mDialog = new Dialog(activity, R.style.dialog);
        View inflate = LayoutInflater.from(activity).inflate(R.layout.pop_pics, null);
        EditText ed_message = inflate.findViewById(R.id.ed_message);
        TextView tv_size = inflate.findViewById(R.id.tv_size);
        // Four pictures, for example, show "(分享4张)".
        tv_size.setText("(分享" + datas.size() + "张)");
        inflate.findViewById(R.id.iv_close).setOnClickListener((v) -> {
            mDialog.dismiss();
        });
        inflate.findViewById(R.id.tv_share).setOnClickListener((c) -> {
            shareImageMoreMessage(101, datas, userInfoBean.getUserName() + "·作品", ed_message.getText().toString());
            mDialog.dismiss();
        });
        RecyclerView recycle = inflate.findViewById(R.id.recycle);
        recycle.setLayoutManager(new GridLayoutManager(activity, Math.min(datas.size(), 3)));
        ImageShareAdapter shareAdapter = new ImageShareAdapter(activity, new OnAdapterClickListenerImpl());
        recycle.setAdapter(shareAdapter);
        shareAdapter.setData(datas);
        ToolUtils.setDialogBottomSetting(mDialog, inflate, Gravity.CENTER);
        mDialog.show();
    }
}
