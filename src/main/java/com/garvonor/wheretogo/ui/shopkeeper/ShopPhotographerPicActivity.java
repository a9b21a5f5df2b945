/*
 * Shows one photographer's pictures in a three-column grid, filtered by year, label or location.
 * The filter options come from photographerPicSearchThree, which is requested once in initView and
 * stored in data. Each filter opens a bottom dialog, records selectType and selectId, resets the
 * other two headers to their default text and colour so that only one filter is active, and
 * reloads through getData. getData turns selectType and selectId into the request map for
 * showPicThreeApp. Labels marked with a password open a password dialog first, and the filter is
 * applied only when the typed text matches.
 */
package com.garvonor.wheretogo.ui.shopkeeper;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.CommonType;
import com.garvonor.wheretogo.bean.NearbyImageBean;
import com.garvonor.wheretogo.bean.PicSearchBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.adapter.NearbyShootAdapter;
import com.garvonor.wheretogo.ui.base.BaseListActivity;
import com.garvonor.wheretogo.ui.image.BigPicIdActivity;
import com.garvonor.wheretogo.utils.GlideUtils;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopPhotographerPicActivity extends BaseListActivity {

    private NearbyShootAdapter picAdapter;
    private TextView tv_time, tv_tag, tv_are;
    /**
     * Value 0 is the starting state and filters by the location stored in ValueShopTools.
     */
    private int selectType;//1年月 2标签 3所在地
    /**
     * Holds the year name for type 1 and the chosen option's id for types 2 and 3.
     */
    private String selectId;
    /**
     * The label waiting for its password check, read again by getSharePic once the check passes.
     */
    private CommonType selectSharePic;
    /**
     * Filter options; it stays null until the search answer succeeds.
     */
    private PicSearchBean data;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, ShopPhotographerPicActivity.class));
    }

    @Override
    protected void initView() {
        findTopBar();
        findRefresh();
        setTopTitle("图片列表");
        tv_time = findViewById(R.id.tv_time);
        tv_tag = findViewById(R.id.tv_tag);
        tv_are = findViewById(R.id.tv_are);
        ((TextView) findViewById(R.id.tv_userName)).setText(ValueShopTools.getInstance().userName);
        ImageView iv_photo = findViewById(R.id.iv_photo);
        GlideUtils.loadImageCircle(activity,
                "http://cdn.sample-host.example/imageUploadPath3" + ValueShopTools.getInstance().avatar, iv_photo);
        findViewById(R.id.ll_time).setOnClickListener(this);
        findViewById(R.id.ll_tag).setOnClickListener(this);
        findViewById(R.id.ll_are).setOnClickListener(this);
        mPresenter.photographerPicSearchThree(ValueShopTools.getInstance().photographerId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_pic_photographer;
    }

    @Override
    public void photographerPicSearchThree(BaseModel<PicSearchBean> model) {
        if (model.isSuccess()) {
            data = model.getData();
        } else {
            ToastUtils.showLong(activity, model.getMessage());
        }
    }

    @Override
    protected void getList() {
        getData();
    }

    @Override
    protected void getData() {
        Map<String, Object> setParms = new HashMap<>();
        // In the default state the type comes from the length of locId: a 5-character id such as
        // "12345" sends type 1 and a 7-character id sends type 2. Any other length sends the id
        // with no type.
        if (selectType == 0) {
            setParms.put("id", ValueShopTools.getInstance().locId);
            if (ValueShopTools.getInstance().locId.length() == 5) {
                setParms.put("type", 1);
            } else if (ValueShopTools.getInstance().locId.length() == 7) {
                setParms.put("type", 2);
            }
        }
        if (selectType == 1) {
            // A year filter sends only the date, with no type or id.
            setParms.put("date", selectId);
        }
        if (selectType == 2) {
            setParms.put("type", 4);
            setParms.put("id", selectId);
        }
        if (selectType == 3) {
            setParms.put("type", 3);
            setParms.put("id", selectId);
        }
        // Added whatever the filter, so every request is limited to this photographer.
        setParms.put("photographerId", ValueShopTools.getInstance().photographerId);
        mPresenter.showPicThreeApp(setParms);
    }

    @Override
    public void showPicThreeApp(BaseModel<List<NearbyImageBean>> picBean) {
        List<NearbyImageBean> lists = picBean.getData();
        picAdapter.setData(lists);
        // setGone receives the negation of what ToolUtils.isList reports for the returned data.
        setGone(!ToolUtils.isList(lists));
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        picAdapter = new NearbyShootAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View view, int posi) {
                // Opens the large-picture viewer on the adapter's current data, starting at the
                // tapped position.
                BigPicIdActivity.startMyPicActivity(activity, BigPicIdActivity.toList(picAdapter.getData()), posi);
            }
        });
        return picAdapter;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new GridLayoutManager(activity, 3);
    }

    @Override
    public void onClick(View v) {
        // Until the filter options arrive, taps on all three filters do nothing.
        if (data == null) return;
        switch (v.getId()) {
            case R.id.ll_time:
                PopUtils.newIntence().showBottomDialog(activity, data.getPicDate(), "拍摄年份", 0, new OnSelectListenerImpl<CommonType>() {
                    @Override
                    public void onConfig(CommonType bean) {
                        // Years use the option's name as the value, while labels and locations use
                        // its id.
                        selectId = bean.getName();
                        selectType = 1;
                        tv_time.setText(bean.getName());
                        tv_time.setTextColor(getResources().getColor(R.color.read));
                        tv_tag.setText("分享图集");
                        tv_are.setText("拍摄地");
                        tv_tag.setTextColor(getResources().getColor(R.color.color_333333));
                        tv_are.setTextColor(getResources().getColor(R.color.color_333333));
                        getData();
                    }
                });
                break;
            case R.id.ll_tag:
                PopUtils.newIntence().showBottomDialog(activity, data.getPicLabel(), "图片标签", 0, new OnSelectListenerImpl<CommonType>() {
                    @Override
                    public void onConfig(CommonType bean) {
                        selectSharePic = bean;
                        // An isPassword value of 1 means the label is protected; any other value
                        // applies the filter at once.
                        if (bean.getIsPassword() == 1) {
                            showPicPswDialog();
                        } else {
                            getSharePic();
                        }
                    }
                });
                break;
            case R.id.ll_are:
                PopUtils.newIntence().showBottomDialog(activity, data.getPicLoc(), "拍摄地", 0, new OnSelectListenerImpl<CommonType>() {
                    @Override
                    public void onConfig(CommonType bean) {
                        selectId = bean.getId();
                        selectType = 3;
                        tv_are.setText(bean.getName());
                        tv_are.setTextColor(getResources().getColor(R.color.read));
                        tv_tag.setText("分享图集");
                        tv_time.setText("拍摄年份");
                        tv_tag.setTextColor(getResources().getColor(R.color.color_333333));
                        tv_time.setTextColor(getResources().getColor(R.color.color_333333));
                        getData();
                    }
                });
                break;
        }
    }

    /**
     * Applies the label held in selectSharePic. It runs either straight after the choice or after
     * a correct password.
     */
    private void getSharePic() {
        selectId = selectSharePic.getId();
        selectType = 2;
        tv_tag.setText(selectSharePic.getName());
        tv_tag.setTextColor(getResources().getColor(R.color.read));
        tv_time.setText("拍摄年份");
        tv_are.setText("拍摄地");
        tv_time.setTextColor(getResources().getColor(R.color.color_333333));
        tv_are.setTextColor(getResources().getColor(R.color.color_333333));
        getData();
    }

    /**
     * Built on first use and set back to null by both buttons, so the next protected label opens a
     * new dialog with an empty input box.
     */
    private Dialog pswDialog;

    public void showPicPswDialog() {
        if (pswDialog == null) {
            pswDialog = new Dialog(activity, R.style.dialog);
            View pswDialogView = LayoutInflater.from(activity).inflate(R.layout.mess_pic_psw, null);
            EditText ed_content = pswDialogView.findViewById(R.id.ed_content);
            pswDialogView.findViewById(R.id.dia_con).setOnClickListener(v -> {
                String pas = ed_content.getText().toString();
                // An empty entry only shows a toast and keeps the dialog open.
                if (TextUtils.isEmpty(pas)) {
                    ToastUtils.showShort(activity, "请输入密码");
                    return;
                }
                // Compares the typed text with the password carried by the chosen label; the
                // dialog closes only on an exact match.
                if (pas.equals(selectSharePic.getPassword())) {
                    pswDialog.dismiss();
                    pswDialog = null;
                    getSharePic();
                } else {
                    ToastUtils.showShort(activity, "密码错误！请核对后再次输入…");
                }
            });
            pswDialogView.findViewById(R.id.dia_can).setOnClickListener(v -> {
                pswDialog.dismiss();
                pswDialog = null;
            });
            Window dialogWindow = pswDialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // -1 is MATCH_PARENT, so the dialog spans the full width of the window.
            lp.width = -1;
            dialogWindow.setAttributes(lp);
            // Touching outside does not close the dialog, so the buttons are the usual way out of
            // it.
            pswDialog.setCanceledOnTouchOutside(false);
            pswDialog.setContentView(pswDialogView);
        }
        pswDialog.show();
    }
}
