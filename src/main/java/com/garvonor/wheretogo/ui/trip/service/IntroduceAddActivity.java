/*
 * Adds or edits the title of an introduction entry for an organization or scenic area, and
 * registers itself for EventBus events. A type extra of "1" means a new entry, with a
 * ManageOrganizationBean in DATA, and any other value means an edit, with an IntroduceDetailsBean
 * in DATA and a visible delete button. Which of the two beans is set decides what the save button
 * sends. A successful request posts an EventCode.G event. In add mode the screen then waits for an
 * EventCode.I event carrying the created entry, opens IntroduceAddChapterActivity with it and
 * finishes.
 */
package com.garvonor.wheretogo.ui.trip.service;

import com.garvonor.wheretogo.event.EventCode;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.IntroduceDetailsBean;
import com.garvonor.wheretogo.bean.ManageOrganizationBean;
import com.garvonor.wheretogo.event.Event;
import com.garvonor.wheretogo.event.EventBusUtils;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseActivity;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.hjq.toast.ToastUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description:机构/景区信息介绍添加
 */
@BaseActivity.BindEventBus
public class IntroduceAddActivity extends BaseMVPActivity {
    /*机构数据*/
    private ManageOrganizationBean manageOrganizationBean;
    /*介绍标题*/
    private EditText ed_title;
    /*介绍数据*/
    private IntroduceDetailsBean introduceDetailsBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_introduce_add;
    }

    @Override
    protected void initView() {
        findTopBar();
        ed_title = (EditText) findViewById(R.id.ed_title);
        TextView tv_organizationName = (TextView) findViewById(R.id.tv_organizationName);
        TextView tv_del_introduce = (TextView) findViewById(R.id.tv_del_introduce);
        TextView tv_add_introduce = (TextView) findViewById(R.id.tv_add_introduce);
        /*1、添加 2、编辑*/
        String type = getIntent().getStringExtra(ContantParmer.TYPE);
        // The type extra is compared as a String, so only the exact text "1" selects add mode.
        if (type.equals("1")) {
            /*新添加 */
            manageOrganizationBean = (ManageOrganizationBean) getIntent().getSerializableExtra(ContantParmer.DATA);
            setTopTitle("机构/景区介绍添加");
            tv_organizationName.setText(ToolUtils.getStrings(manageOrganizationBean.getName()));
            tv_add_introduce.setText("添加介绍文档");
        } else {
            /*修改*/
            introduceDetailsBean = (IntroduceDetailsBean) getIntent().getSerializableExtra(ContantParmer.DATA);
            setTopTitle("机构/景区介绍编辑");
            tv_organizationName.setText(ToolUtils.getStrings(introduceDetailsBean.getOrganizationName()));
            ed_title.setText(introduceDetailsBean.getTitle());
            tv_add_introduce.setText("编辑保存");
            tv_del_introduce.setVisibility(View.VISIBLE);
        }
        // initView assigns only one of the two beans, so a tap sends either the add or the title
        // update, with the title text as typed.
        tv_add_introduce.setOnClickListener(v -> {
            if (manageOrganizationBean != null)
                mPresenter.addShootingLocManageIntroduce(ed_title.getText().toString(), manageOrganizationBean.getId(), 1);
            if (introduceDetailsBean != null)
                mPresenter.updateShootingLocManageIntroduceTitle(ed_title.getText().toString(), introduceDetailsBean.getId());
        });
        tv_del_introduce.setOnClickListener(v -> {
            PopUtils.newIntence().showNormalDialog(activity, false, "确认删除？", new OnSelectListenerImpl() {
                @Override
                public void onConfig() {
                    // Deletion uses introduceDetailsBean, which is assigned only in edit mode.
                    mPresenter.deleteShootingLocManageIntroduce(introduceDetailsBean.getId());
                }
            });
        });

    }

    @Override
    protected void getData() {
    }

    /*新添加*/
    @Override
    public void addShootingLocManageIntroduce(BaseModel data) {
        // In add mode the screen stays open after success, because it leaves only when the
        // EventCode.I event with the created entry arrives; the toast shows on success and failure
        // alike.
        if (data.isSuccess()) {
            EventBusUtils.sendEvent(new Event(EventCode.G, ""));
        }
        ToastUtils.show(data.getMessage());
    }

    /*新添加接口返回*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvents(Event<IntroduceDetailsBean> event) {
        // Only EventCode.I is handled, and only in add mode, where the payload gets the
        // organization's locId before being passed to the chapter screen.
        if (event.getCode() == EventCode.I) {
            if (manageOrganizationBean != null) {
                IntroduceDetailsBean data = event.getData();
                data.setLocId(manageOrganizationBean.getLocId());
                /*跳到编辑界面*/
                startActivity(new Intent(activity, IntroduceAddChapterActivity.class).putExtra(ContantParmer.DATA, data));
                finish();
            }
        }
    }

    /*编辑*/
    @Override
    public void updateShootingLocManageIntroduceTitle(BaseModel data) {
        // Editing finishes the screen on success, and the toast still shows the server message
        // either way.
        if (data.isSuccess()) {
            EventBusUtils.sendEvent(new Event(EventCode.G, ""));
            finish();
        }
        ToastUtils.show(data.getMessage());
    }

    @Override
    public void deleteShootingLocManageIntroduce(BaseModel data) {
        if (data.isSuccess()) {
            EventBusUtils.sendEvent(new Event(EventCode.G, ""));
            finish();
        }
        ToastUtils.show(data.getMessage());
    }
}
