/*
 * Adds or edits the title of an organization's introduce, depending on the TYPE extra. "1" means
 * add mode with a ManageOrganizationBean; any other value means edit mode with an
 * IntroduceDetailsBean, where delete is also offered. Which bean is non-null decides what the save
 * button sends. Edit and delete post an EventCode.G event and close on success. Add mode posts the
 * same event but stays open until an EventCode.I event arrives, then forwards that event's bean to
 * the chapter screen and closes.
 */
package com.garvonor.wheretogo.ui.trip.city;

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

@BaseActivity.BindEventBus
public class IntroduceAddCityActivity extends BaseMVPActivity {
    private EditText ed_title;
    /**
     * Exactly one of these two beans is set in initView, chosen by the TYPE extra.
     */
    private ManageOrganizationBean manageOrganizationBean;
    private IntroduceDetailsBean introduceDetailsBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_introduce_add;
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void initView() {
        findTopBar();
        ed_title = findViewById(R.id.ed_title);
        TextView tv_organizationName = findViewById(R.id.tv_organizationName);
        TextView tv_del_introduce = findViewById(R.id.tv_del_introduce);
        TextView tv_add_introduce = findViewById(R.id.tv_add_introduce);

        // The TYPE extra is required, since equals is called on it directly.
        if (getIntent().getStringExtra(ContantParmer.TYPE).equals("1")) {
            manageOrganizationBean = (ManageOrganizationBean) getIntent().getSerializableExtra(ContantParmer.DATA);
            setTopTitle("宣传介绍添加");
            tv_organizationName.setText(ToolUtils.getStrings(manageOrganizationBean.getName()));
            tv_add_introduce.setText("添加介绍文档");
        } else {
            introduceDetailsBean = (IntroduceDetailsBean) getIntent().getSerializableExtra(ContantParmer.DATA);
            setTopTitle("宣传介绍编辑");
            tv_organizationName.setText(ToolUtils.getStrings(introduceDetailsBean.getOrganizationName()));
            ed_title.setText(introduceDetailsBean.getTitle());
            tv_add_introduce.setText("编辑保存");
            // The delete option is shown only in edit mode, where introduceDetailsBean is set.
            tv_del_introduce.setVisibility(View.VISIBLE);
        }

        // adds a new introduce in add mode, or saves the edited title in edit mode
        tv_add_introduce.setOnClickListener(v -> {
            if (manageOrganizationBean != null)
                mPresenter.addShootingLocManageIntroduce(ed_title.getText().toString(), manageOrganizationBean.getId(), 1);
            if (introduceDetailsBean != null)
                mPresenter.updateShootingLocManageIntroduceTitle(ed_title.getText().toString(), introduceDetailsBean.getId());

        });
        tv_del_introduce.setOnClickListener(v -> {
            // The delete request is sent only after the user confirms the dialog.
            PopUtils.newIntence().showNormalDialog(activity, false, "确认删除？", new OnSelectListenerImpl() {
                @Override
                public void onConfig() {
                    mPresenter.deleteShootingLocManageIntroduce(introduceDetailsBean.getId());
                }
            });

        });
    }

    @Override
    public void addShootingLocManageIntroduce(BaseModel t) {
        // Add does not finish here; the screen stays open until an EventCode.I event arrives in
        // handleEvents.
        if (t.isSuccess()) {
            EventBusUtils.sendEvent(new Event(EventCode.G, ""));
        }
        ToastUtils.show(t.getMessage());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvents(Event<IntroduceDetailsBean> events) {
        switch (events.getCode()) {
            case EventCode.I:
                if (manageOrganizationBean == null)
                    return;
                // This local bean shadows the field, which stays null in add mode.
                IntroduceDetailsBean introduceDetailsBean = events.getData();
                introduceDetailsBean.setLocId(manageOrganizationBean.getSearchId());
                startActivity(new Intent(activity, CityIntroduceAddChapterActivity.class)
                        .putExtra(ContantParmer.DATA, introduceDetailsBean));
                finish();
                break;
        }
    }

    @Override
    public void updateShootingLocManageIntroduceTitle(BaseModel t) {
        // On failure the screen stays open and shows the server message so the user can retry.
        if (t.isSuccess()) {
            EventBusUtils.sendEvent(new Event(EventCode.G, ""));
            finish();
        }
        ToastUtils.show(t.getMessage());

    }

    @Override
    public void deleteShootingLocManageIntroduce(BaseModel t) {
        // As with the title update, only a successful delete closes the screen.
        if (t.isSuccess()) {
            EventBusUtils.sendEvent(new Event(EventCode.G, ""));
            finish();
        }
        ToastUtils.show(t.getMessage());
    }
}
