/*
 * Shares photo collections as mini-program messages, either by opening separate share-list screens
 * or by collecting a message in a dialog and passing an id, a type code, a title and the message
 * to the base class's shareAppMessage or shareAppImageMessage. Region sharing needs a set order:
 * getData asks the presenter for the top-level region list, listLocPubs stores it, and the
 * four-level dialog built in pop() walks down that tree, updating serialNumber and the level
 * names. tv_share then asks the presenter for a cover picture, and shareShootLocPic builds the
 * message. Picked pictures come back through onActivityResult, which sends one picture to the
 * single-image screen and several to a grid dialog.
 */
package com.garvonor.wheretogo.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.MatchingImageBean;
import com.garvonor.wheretogo.bean.SharesBean;
import com.garvonor.wheretogo.bean.UserInfoBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.adapter.ImageShareAdapter;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.ui.pop.four.OnRegionDataSetListener;
import com.garvonor.wheretogo.ui.pop.four.RegionBean;
import com.garvonor.wheretogo.ui.pop.four.RegionLevel;
import com.garvonor.wheretogo.ui.pop.four.RegionSelectShareDialog;
import com.garvonor.wheretogo.ui.share.BookShareListActivity;
import com.garvonor.wheretogo.ui.share.GroupShareListActivity;
import com.garvonor.wheretogo.ui.share.OpenShareListActivity;
import com.garvonor.wheretogo.ui.share.ShopShareListActivity;
import com.garvonor.wheretogo.utils.Constant;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.TimeUtil;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;

import java.util.List;

public class ShareBaseActivity extends BaseMVPActivity {

    /**
     * Value 1 shares everyone's pictures for the chosen region and 2 shares only the current
     * user's; it is set by the two scope rows in onClick and read by both tv_share and
     * shareShootLocPic.
     */
    private int shareType = 1;//1全部 2个人

    private UserInfoBean userInfoBean;
    private ImageView iv_all_image;
    private ImageView iv_my_image;
    /**
     * Id of the deepest region level picked so far, overwritten at each level of the region
     * dialog; tv_share and shareShootLocPic read its length to decide how deep the selection went.
     */
    private String serialNumber = "";// 行政地点id
    private TextView tv_address;
    private RegionSelectShareDialog regionSelectDialog;


    /**
     * Each field starts as a placeholder label and is replaced when its level is picked, so a
     * share title uses the placeholder for any level not yet reached.
     */
    private String dicCountry = "国家";
    private String dicProvince = "省";
    private String dicCity = "州地市";
    private String shootingLocation = "拍摄地";

    /**
     * provinceBeans comes from listLocPubs, and each deeper list is the getDicPubs children of the
     * item picked one level up, so these lists fill top-down in the order the dialog callbacks
     * run.
     */
    private List<RegionBean> provinceBeans;
    private List<RegionBean> cityList;// 地级市
    private List<RegionBean> districtList;// 区县
    private List<RegionBean> shootingList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share_base;
    }


    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("专享小程序分享");
        userInfoBean = Constant.getmUserBean();
        iv_all_image = findViewById(R.id.iv_all_image);
        iv_my_image = findViewById(R.id.iv_my_image);
        tv_address = findViewById(R.id.tv_address);
        findViewById(R.id.tv_photographer_web).setOnClickListener(this);
        findViewById(R.id.tv_travel_photo).setOnClickListener(this);
        findViewById(R.id.tv_group_pic).setOnClickListener(this);
        findViewById(R.id.open_pic).setOnClickListener(this);
        findViewById(R.id.tv_book).setOnClickListener(this);
        findViewById(R.id.tv_shop).setOnClickListener(this);
        findViewById(R.id.lin_all_image).setOnClickListener(this);
        findViewById(R.id.lin_my_image).setOnClickListener(this);
        findViewById(R.id.tv_share).setOnClickListener(this);
        findViewById(R.id.tv_pic_select).setOnClickListener(this);
        tv_address.setOnClickListener(this);
        // Builds the region dialog during setup so regionSelectDialog already exists when the
        // address label is first tapped.
        pop();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_photographer_web://摄影师链接
                tv_photographer_web();
                break;
            case R.id.tv_travel_photo://旅行相册
                tv_travel_photo();
                break;
            case R.id.tv_group_pic://组合图
                tv_group_pic();
                break;
            case R.id.lin_all_image://全部图集
                // Only the scope and the two selection icons change here; the chosen region is
                // kept.
                shareType = 1;
                iv_all_image.setImageResource(R.mipmap.xuan4);
                iv_my_image.setImageResource(R.mipmap.xuan3);
                break;
            case R.id.lin_my_image://个人图集
                shareType = 2;
                iv_my_image.setImageResource(R.mipmap.xuan4);
                iv_all_image.setImageResource(R.mipmap.xuan3);
                break;
            case R.id.tv_address://行政区划
                regionSelectDialog.showDialog();
                break;
            case R.id.tv_share://立即分享
                tv_share();
                break;
            case R.id.open_pic://开屏设置
                open_pic();
                break;
            case R.id.tv_book://整组略图
                book();
                break;
            case R.id.tv_shop://商品列表
                shop();
                break;
            case R.id.tv_pic_select:
                // Request code 1002 is the one onActivityResult matches on.
                startActivityForResult(new Intent(activity, SharePicSelectActivity.class), 1002);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns no Intent, so there is nothing to read.
        if (data == null) {
            return;
        }
        if (requestCode == 1002) {
            List<MatchingImageBean> picsDatas = (List<MatchingImageBean>) data.getSerializableExtra(ContantParmer.PIC_DATA);
            // One picked picture opens the single-image screen by its id; two or more open the
            // multi-picture dialog, for example four pictures go to picsShare.
            if (ToolUtils.isList(picsDatas)) {
                if (picsDatas.size() == 1) {
                    String picId = picsDatas.get(0).getPicId();
                    startActivity(new Intent(activity, ShareSingleImageActivity.class).putExtra(ContantParmer.ID, picId));
                } else {
                    picsShare(picsDatas);
                }
            }
        }
    }

    /**
     * 摄影师链接
     */
    private void tv_photographer_web() {
        PopUtils.newIntence().showImageLeaveWordDialog(activity, new OnSelectListenerImpl<String>() {
            @Override
            public void onConfig(String msg) {
                // Type code 3 with the user id as share id, the user's name plus a fixed suffix as
                // title, and the message typed in the dialog.
                shareAppMessage(ContantParmer.getUserId(), 3, userInfoBean.getUserName() + "·专属小程序", "", msg);
            }
        });
    }


    /**
     * 旅行相册
     */
    private void tv_travel_photo() {
        // Two dialogs run in sequence, first the date range and then the message, and the share
        // happens only after both are confirmed.
        PopUtils.newIntence().showTimeScreen(activity, new OnSelectListenerImpl() {
            @Override
            public void onChoseData(String time1, String time2) {
                PopUtils.newIntence().showImageLeaveWordDialog(activity, new OnSelectListenerImpl<String>() {
                    @Override
                    public void onConfig(String msg) {
                        // The share id joins the user id and both raw date strings with commas;
                        // the subtitle shows the start date with its year and the end date without
                        // it, joined by a dash.
                        String shareId = ContantParmer.getUserId() + "," + time1 + "," + time2;
                        String startDate = TimeUtil.getTimes(time1, "yyyy-MM-dd", "yyyy.MM.dd");
                        String endDate = TimeUtil.getTimes(time2, "yyyy-MM-dd", "MM.dd");
                        String title = userInfoBean.getUserName() + "·旅行相册";
                        String dateRange = startDate + "-" + endDate;
                        shareAppMessage(shareId, 9, title, dateRange, msg);
                    }
                });
            }
        });
    }

    /**
     * 组合图
     */
    private void tv_group_pic() {
        Intent intent = new Intent(activity, GroupShareListActivity.class);
        startActivity(intent);
    }

    /**
     * 开屏页设置
     */
    private void open_pic() {
        Intent intent = new Intent(activity, OpenShareListActivity.class);
        startActivity(intent);
    }

    /**
     * 整书略图
     */
    private void book() {
        Intent intent = new Intent(activity, BookShareListActivity.class);
        startActivity(intent);
    }

    /**
     * 商品
     */
    private void shop() {
        Intent intent = new Intent(activity, ShopShareListActivity.class);
        startActivity(intent);
    }

    /**
     * 立即分享
     */
    private void tv_share() {
        // An id of three characters or fewer, including the initial empty string, stops here with
        // a toast instead of calling the presenter.
        if (serialNumber.length() <= 3) {
            ToastUtils.showLong(activity, "请先选择分享的行政区划、拍摄地…");
            return;
        }
        // The id length picks the level code sent to the presenter: 5 characters give 5, 7 give 4,
        // and any other length above 3 gives 0; for example a 7-character id sends 4.
        int cityType = 0;
        if (serialNumber.length() == 5) {//省直辖
            cityType = 5;
        } else if (serialNumber.length() == 7) {//省州地市
            cityType = 4;
        }
        showLoading(true);
        // An empty user id requests the all-pictures scope and the current user id the personal
        // one; the answer arrives in shareShootLocPic.
        mPresenter.shareShootLocPic(serialNumber, shareType == 1 ? "" : ContantParmer.getUserId(), cityType);
    }


    @Override
    public void shareShootLocPic(BaseModel<SharesBean> model) {
        // On success the returned picture path becomes the cover image, and the message is asked
        // for in a dialog before sharing.
        showLoading(false);
        if (model.isSuccess()) {
            SharesBean data = model.getData();
            PopUtils.newIntence().showImageLeaveWordDialog(activity, new OnSelectListenerImpl<String>() {
                @Override
                public void onConfig(String msg) {
                    // The level code here is worked out separately from tv_share: 5 characters
                    // give 1 with the province title, 7 give 2 with province/city, and anything
                    // else gives 3 with all three names; for example a 7-character id with
                    // province A and city B yields title "A/B·图集" and share id serialNumber plus
                    // ",2".
                    int cityType = 0;
                    String title = "";
                    if (serialNumber.length() == 5) {
                        cityType = 1;
                        title = dicProvince;
                    } else if (serialNumber.length() == 7) {
                        cityType = 2;
                        title = dicProvince + "/" + dicCity;
                    } else {
                        cityType = 3;
                        title = dicProvince + "/" + dicCity + "/" + shootingLocation;
                    }
                    String shareId = serialNumber + "," + cityType;
                    // In personal scope the user id is appended to the share id and the user's
                    // name is put in front of the title.
                    if (shareType == 2) {
                        shareId = serialNumber + "," + cityType + "," + ContantParmer.getUserId();
                        title = Constant.getmUserBean().getUserName() + "·" + title;
                    }
                    title += "·图集";
                    String str_key = "";
                    // Type code 8, the same code ShareSingleImageActivity uses for collection
                    // shares; the picture path is appended to a fixed base address and the key is
                    // left empty.
                    shareAppImageMessage(shareId, 8, "http://cdn.photoshare.example/imageUploadPath2" + data.getPicPath(), title, str_key, msg);
                }
            });


        } else {
            ToastUtils.showLong(activity, model.getMessage());
        }
    }

    @Override
    protected void getData() {
        // Loads the top-level region list; listLocPubs receives it and hides the progress.
        showLocationProgress(true, "加载中...");
        mPresenter.listLocPubs();
    }

    @Override
    public void listLocPubs(BaseModel<List<RegionBean>> model) {
        showLocationProgress(false, "");
        // The region dialog reads this list through setProvinceList, so the picker shows whatever
        // arrived here.
        provinceBeans = model.getData();
    }

    /**
     * 行政区划
     */
    private void pop() {
        // Four levels, labelled on screen as country, province, city and shooting place.
        regionSelectDialog = new RegionSelectShareDialog(this, RegionLevel.LEVEL_FOUR);
        regionSelectDialog.setOnRegionDataSetListenr(new OnRegionDataSetListener() {
            @Override
            public List<RegionBean> setProvinceList() {
                return provinceBeans;
            }

            @Override
            public List<RegionBean> setOnProvinceSelected(int provincePosition, RegionBean data) {
                // Label and field updates are posted to the UI thread, while the child list for
                // the next level is returned to the dialog at once.
                runOnUiThread(() -> {
                    dicCountry = data.getName();
                    serialNumber = data.getId();
                    tv_address.setText(dicCountry + " - 省 - 州地市 - 拍摄地");
                });
                // The position indexes into the list cached by the previous callback, here
                // provinceBeans.
                cityList = provinceBeans.get(provincePosition).getDicPubs();
                return cityList;
            }

            @Override
            public List<RegionBean> setOnCitySelected(int cityPosition, RegionBean data) {
                runOnUiThread(() -> {
                    dicProvince = data.getName();
                    serialNumber = data.getId();
                    tv_address.setText(dicCountry + " - " + dicProvince + " - 州地市 - 拍摄地");
                });
                districtList = cityList.get(cityPosition).getDicPubs();
                return districtList;
            }

            @Override
            public List<RegionBean> setOnZoneSelected(int HomeTownPosition, RegionBean data) {
                runOnUiThread(() -> {
                    dicCity = data.getName();
                    serialNumber = data.getId();
                    tv_address.setText(dicCountry + " - " + dicProvince + " - " + dicCity + " - 拍摄地");
                });
                shootingList = districtList.get(HomeTownPosition).getDicPubs();
                return shootingList;
            }


            @Override
            public void setOnAreaSelected(RegionBean data) {
                runOnUiThread(() -> {
                    shootingLocation = data.getName();
                    serialNumber = data.getId();
                    tv_address.setText(dicCountry + " - " + dicProvince + " - " + dicCity + " - " + shootingLocation);
                });
            }

            // Both config and clear are left empty, so confirming or clearing in the dialog
            // changes no state here.
            @Override
            public void config(int selectLevel) {

            }

            @Override
            public void clear() {

            }
        });
    }


    /**
     * Builds a centred dialog with the picture count, a grid preview, a close button and a share
     * button; sharing sends type 101 with the whole list, the user's name plus a suffix as title
     * and the typed message, then closes the dialog.
     */
    public void picsShare(List<MatchingImageBean> picsDatas) {
        Dialog sharedDialog = new Dialog(activity, R.style.dialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.pop_pics, null);
        EditText ed_message = view.findViewById(R.id.ed_message);
        TextView tv_size = view.findViewById(R.id.tv_size);
        tv_size.setText("(分享" + picsDatas.size() + "张)");
        view.findViewById(R.id.iv_close).setOnClickListener(v -> {
            sharedDialog.dismiss();
        });
        view.findViewById(R.id.tv_share).setOnClickListener(v -> {
            String title = userInfoBean.getUserName() + "·作品";
            shareImageMoreMessage(101, picsDatas, title, ed_message.getText().toString());
            sharedDialog.dismiss();
        });
        RecyclerView recycle = view.findViewById(R.id.recycle);
        // Column count is the picture count capped at 3: two pictures give 2 columns and five give
        // 3.
        recycle.setLayoutManager(new GridLayoutManager(activity, Math.min(picsDatas.size(), 3)));
        ImageShareAdapter adapter = new ImageShareAdapter(activity, new OnAdapterClickListenerImpl());
        recycle.setAdapter(adapter);
        adapter.setData(picsDatas);
        ToolUtils.setDialogBottomSetting(sharedDialog, view, Gravity.CENTER);
        sharedDialog.show();
    }

}
