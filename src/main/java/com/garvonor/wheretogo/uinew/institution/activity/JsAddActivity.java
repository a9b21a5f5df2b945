/*
 * Adds a new introduce entry for the current institution, or edits or deletes an existing one, as
 * chosen by the TYPE intent extra. In add mode the title is sent with the institution id held by
 * ValueInstitutionTools. Success broadcasts the new id over EventBus, and the screen closes only
 * when an INSTITUTION_DEL_DATA event delivers the details, which are then forwarded to
 * JsAddChapterActivity. In edit mode the DATA extra supplies the entry whose title is updated or
 * which is deleted after confirmation, and each success broadcasts an event and finishes.
 */
package com.garvonor.wheretogo.uinew.institution.activity;

import com.garvonor.wheretogo.event.EventCode;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.IntroduceDetailsBean;
import com.garvonor.wheretogo.event.Event;
import com.garvonor.wheretogo.event.EventBusUtils;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.activity.IdBean;
import com.garvonor.wheretogo.ui.base.BaseActivity;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.uinew.institution.ValueInstitutionTools;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.hjq.toast.ToastUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BaseActivity.BindEventBus
public class JsAddActivity extends BaseMVPActivity {

    private EditText ed_title;
    /**
     * "1" selects add mode; any other value selects edit mode, which reads the DATA extra.
     */
    private String type;
    /**
     * Set only in edit mode. It stays null in add mode, which keeps the click handler from also
     * sending an update.
     */
    private IntroduceDetailsBean introduceDetailsBean;

    @Override
    protected void initView() {
        findTopBar();
        ed_title = findViewById(R.id.ed_title);
        TextView tv_organizationName = findViewById(R.id.tv_organizationName);
        TextView tv_del_introduce = findViewById(R.id.tv_del_introduce);
        TextView tv_add_introduce = findViewById(R.id.tv_add_introduce);
        type = getIntent().getStringExtra(ContantParmer.TYPE);
        // getStringExtra returns null when TYPE is absent, so every caller must pass it.
        if (type.equals("1")) {
            tv_organizationName.setText(ToolUtils.getStrings(ValueInstitutionTools.getInstance().name));
            setTopTitle("推介介绍添加");
            tv_add_introduce.setText("添加介绍文档");
        } else {
            introduceDetailsBean = (IntroduceDetailsBean) getIntent().getSerializableExtra(ContantParmer.DATA);
            setTopTitle("推介介绍编辑");
            tv_organizationName.setText(ToolUtils.getStrings(ValueInstitutionTools.getInstance().name));
            ed_title.setText(introduceDetailsBean.getTitle());
            tv_add_introduce.setText("编辑保存");
            tv_del_introduce.setVisibility(View.VISIBLE);
        }

        // Two independent checks: in add mode introduceDetailsBean is null, so each click sends
        // exactly one request.
        tv_add_introduce.setOnClickListener(v -> {
            if (type.equals("1")) {
                showLoading(true);
                // The title is sent as typed, with no empty check on this side.
                mPresenter.addShootingLocManageIntroduce(ed_title.getText().toString(), ValueInstitutionTools.getInstance().id, 1);
            }
            if (introduceDetailsBean != null) {
                mPresenter.updateShootingLocManageIntroduceTitle(ed_title.getText().toString(), introduceDetailsBean.getId());
            }
        });
        tv_del_introduce.setOnClickListener(v -> {
            // Deletion goes through a confirmation dialog, and the request is sent only from its
            // confirm callback.
            PopUtils.newIntence().showNormalDialog(activity, false, "确认删除？", new OnSelectListenerImpl() {
                @Override
                public void onConfig() {
                    mPresenter.deleteShootingLocManageIntroduce(introduceDetailsBean.getId());
                }
            });
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_introduce_add_shop;
    }

    @Override
    protected void getData() {
    }

    /**
     * 添加
     */
    @Override
    public void addShootingLocManageIntroduce(BaseModel<IdBean> model) {
        showLoading(false);
        if (model.isSuccess()) {
            // The new id becomes a string payload, and the activity stays open here rather than
            // finishing.
            int id = model.getData().getId();
            EventBusUtils.sendEvent(new Event<>(EventCode.INSTITUTION_ADD_INTRODUCE, id + ""));
        } else ToastUtils.show(model.getMessage());
    }

    /**
     * ThreadMode.MAIN delivers this on the main thread, so it can start an activity and finish
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvents(Event<IntroduceDetailsBean> event) {
        switch (event.getCode()) {
            // Only this code is handled. Its payload is forwarded as DATA to the chapter screen,
            // and finishing removes this screen from the back stack.
            case EventCode.INSTITUTION_DEL_DATA:
                IntroduceDetailsBean data = event.getData();
                startActivity(new Intent(activity, JsAddChapterActivity.class).putExtra(ContantParmer.DATA, data));
                finish();
                break;
        }
    }

    /***
     * 修改
     */
    @Override
    public void updateShootingLocManageIntroduceTitle(BaseModel model) {
        if (model.isSuccess()) {
            // The screen finishes only on success, but the message toast below shows on success
            // and failure alike.
            EventBusUtils.sendEvent(new Event<>(EventCode.INSTITUTION_EDIT_INTRODUCE, ""));
            finish();
        }
        ToastUtils.show(model.getMessage());
    }

    /**
     * 删除
     */
    @Override
    public void deleteShootingLocManageIntroduce(BaseModel model) {
        if (model.isSuccess()) {
            // Same pattern as the title update: broadcast INSTITUTION_DEL_INTRODUCE with an empty
            // payload, then finish. The toast still shows in either case.
            EventBusUtils.sendEvent(new Event<>(EventCode.INSTITUTION_DEL_INTRODUCE, ""));
            finish();
        }
        ToastUtils.show(model.getMessage());
    }
}
