/*
 * Creates or edits an introduce record, depending on the TYPE extra. "1" creates one for the
 * ShopBean passed in DATA; any other value edits the IntroduceDetailsBean in DATA and shows a
 * delete button. Create posts SHOP_ADD_INTRODUCE with the new id and stays open until a
 * SHOP_DEL_DATA event brings back an IntroduceDetailsBean, then continues to
 * ShopAddChapterActivity. Edit and delete post their own event codes and close on success.
 */
package com.garvonor.wheretogo.ui.shopkeeper.introduce;

import com.garvonor.wheretogo.event.EventCode;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.IntroduceDetailsBean;
import com.garvonor.wheretogo.bean.ShopBean;
import com.garvonor.wheretogo.event.Event;
import com.garvonor.wheretogo.event.EventBusUtils;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.activity.IdBean;
import com.garvonor.wheretogo.ui.base.BaseActivity;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.hjq.toast.ToastUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BaseActivity.BindEventBus
public class ShopIntroduceAddActivity extends BaseMVPActivity {

    private EditText ed_title;
    /**
     * Only one of these two is set, chosen by TYPE; the button handler and event handler branch on
     * which one is non-null.
     */
    private ShopBean shopBean;
    private IntroduceDetailsBean introduceDetailsBean;

    @Override
    protected void initView() {
        findTopBar();
        ed_title = findViewById(R.id.ed_title);
        TextView tv_organizationName = findViewById(R.id.tv_organizationName);
        TextView tv_del_introduce = findViewById(R.id.tv_del_introduce);
        TextView tv_add_introduce = findViewById(R.id.tv_add_introduce);
        String type = getIntent().getStringExtra(ContantParmer.TYPE);
        // TYPE must be present because equals is called on it; only the exact value "1" selects
        // create mode.
        if (type.equals("1")) {
            shopBean = (ShopBean) getIntent().getSerializableExtra(ContantParmer.DATA);
            tv_organizationName.setText(ToolUtils.getStrings(shopBean.getShopName()));
            setTopTitle("推介介绍添加");
            tv_add_introduce.setText("添加介绍文档");

        } else {
            introduceDetailsBean = (IntroduceDetailsBean)
                    getIntent().getSerializableExtra(ContantParmer.DATA);
            setTopTitle("推介介绍编辑");
            tv_organizationName.setText(ToolUtils.getStrings(introduceDetailsBean.getOrganizationName()));
            ed_title.setText(introduceDetailsBean.getTitle());
            tv_add_introduce.setText("编辑保存");
            tv_del_introduce.setVisibility(View.VISIBLE);
        }

        // Create shows loading and passes the shop id with the constant 4; edit sends the new
        // title for the existing id without showing loading.
        tv_add_introduce.setOnClickListener(v -> {
            if (shopBean != null) {
                showLoading(true);
                mPresenter.addShootingLocManageIntroduce(ed_title.getText().toString(),
                        shopBean.getId(), 4);
            } if (introduceDetailsBean != null) {
                mPresenter.updateShootingLocManageIntroduceTitle(ed_title.getText().toString(),
                        introduceDetailsBean.getId());
            }
        });

        // The button is visible only in edit mode, so introduceDetailsBean is set when this runs.
        tv_del_introduce.setOnClickListener(v -> {
            PopUtils.newIntence().showNormalDialog(activity, false, "确认删除？", new OnSelectListenerImpl() {
                @Override
                public void onConfig() {
                    mPresenter.deleteShootingLocManageIntroduce(introduceDetailsBean.getId());
                }
            });
        });
    }

    @Override
    protected void getData() {

    }

    @Override
    public void addShootingLocManageIntroduce(BaseModel<IdBean> baseModel) {
        showLoading(false);
        // On success only the event is sent and the page stays open; the next step arrives through
        // handleEvents.
        if (baseModel.isSuccess()) {
            int id = baseModel.getData().getId();
            EventBusUtils.sendEvent(new Event(EventCode.SHOP_ADD_INTRODUCE, "" + id));
        } else {
            ToastUtils.show(baseModel.getMessage());
        }
    }

    /**
     * Acts only on SHOP_DEL_DATA and only in create mode: it copies the shop's location id and id
     * onto the received bean, opens the chapter page with it and closes this one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvents(Event<IntroduceDetailsBean> events) {
        switch (events.getCode()) {
            case EventCode.SHOP_DEL_DATA:
                if (shopBean != null) {
                    IntroduceDetailsBean data = events.getData();
                    data.setLocId(shopBean.getLocationId());
                    data.setShopId(shopBean.getId());
                    startActivity(new Intent(activity, ShopAddChapterActivity.class)
                            .putExtra(ContantParmer.DATA, data));
                    finish();
                }
                break;
        }
    }

    @Override
    public void updateShootingLocManageIntroduceTitle(BaseModel baseModel) {
        // The server message is shown on both success and failure; only success posts the event
        // and closes the page.
        if (baseModel.isSuccess()) {
            EventBusUtils.sendEvent(new Event(EventCode.SHOP_EDIT_INTRODUCE, ""));
            finish();
        }
        ToastUtils.show(baseModel.getMessage());
    }

    @Override
    public void deleteShootingLocManageIntroduce(BaseModel baseModel) {
        // Same pattern as the title update: SHOP_DEL_INTRODUCE is posted and the page closes only
        // on success, and the message is always shown.
        if (baseModel.isSuccess()) {
            EventBusUtils.sendEvent(new Event(EventCode.SHOP_DEL_INTRODUCE, ""));
            finish();
        }
        ToastUtils.show(baseModel.getMessage());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_introduce_add_shop;
    }
}
