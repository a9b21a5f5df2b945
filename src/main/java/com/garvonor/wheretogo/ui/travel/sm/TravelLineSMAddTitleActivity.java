/*
 * Adds, edits or deletes the title of an introduction entry on the current travel line. The TYPE
 * extra picks the mode: "1" adds under ValueTravelTools.lineBean, and any other value edits the
 * IntroduceDetailsBean passed as DATA. Results are passed on to other screens through EventBus
 * events. Update and delete close the screen on success, while add waits for a TRAVEL_2 event
 * before moving on to the chapter screen.
 */
package com.garvonor.wheretogo.ui.travel.sm;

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
import com.garvonor.wheretogo.ui.travel.ValueTravelTools;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.hjq.toast.ToastUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BaseActivity.BindEventBus
public class TravelLineSMAddTitleActivity extends BaseMVPActivity {
    private EditText ed_title;
    /**
     * "1" means add. Any other value means edit, and in that case introduceDetailsBean is set and
     * used by the save and delete actions.
     */
    private String type;
    private IntroduceDetailsBean introduceDetailsBean;
    @Override
    protected void initView() {
        findTopBar();
        ed_title = findViewById(R.id.ed_title);
        TextView tv_organizationName = findViewById(R.id.tv_organizationName);
        TextView tv_del_introduce = findViewById(R.id.tv_del_introduce);
        TextView tv_add_introduce = findViewById(R.id.tv_add_introduce);

        type = getIntent().getStringExtra(ContantParmer.TYPE);
        if (type.equals("1")) {
            setTopTitle("导航书说明添加");
            tv_organizationName.setText(ValueTravelTools.lineBean.getName());
            tv_add_introduce.setText("添加导航书说明");
        } else {
            // This runs only in edit mode, and the delete button is made visible only here, so the
            // delete action always has this bean.
            introduceDetailsBean =(IntroduceDetailsBean) getIntent().getSerializableExtra(ContantParmer.DATA);
            setTopTitle("导航书说明编辑");
            tv_organizationName.setText(ToolUtils.getStrings(introduceDetailsBean.getBookName()));
            ed_title.setText(introduceDetailsBean.getTitle());
            tv_add_introduce.setText("编辑保存");
            tv_del_introduce.setVisibility(View.VISIBLE);
        }

        tv_add_introduce.setOnClickListener(view -> {
            // Add sends the typed title with the line id and the fixed value 5. Edit sends only
            // the title and the existing id.
            if (type.equals("1"))
                mPresenter.addShootingLocManageIntroduce(ed_title.getText().toString(), ValueTravelTools.lineBean.getLineId(), 5);
            else
                mPresenter.updateShootingLocManageIntroduceTitle(ed_title.getText().toString(), introduceDetailsBean.getId());
        });

        tv_del_introduce.setOnClickListener(view -> {
            // Deletion runs only after the user confirms in the dialog.
            PopUtils.newIntence().showNormalDialog(activity, false, "确认删除？", new OnSelectListenerImpl() {
                @Override
                public void onConfig() {
                    mPresenter.deleteShootingLocManageIntroduce(introduceDetailsBean.getId());
                }
            });

        });
    }

    @Override
    public void addShootingLocManageIntroduce(BaseModel<IdBean> data) {
        if (data.isSuccess()) {
            // On success the new id is broadcast as a string under TRAVEL_1 and the screen stays
            // open. The toast shows the server message whether or not the call succeeded.
            EventBusUtils.sendEvent(new Event<>(EventCode.TRAVEL_1, String.valueOf(data.getData().getId())));
        }
        ToastUtils.show(data.getMessage());
    }

    /**
     * EventBus matches on the Event class, not on its type argument, so Event posts with any
     * payload type reach this method. The TRAVEL_2 check filters them, and MAIN delivery keeps
     * startActivity on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvents(Event<IntroduceDetailsBean> event) {
        if (event.getCode() == EventCode.TRAVEL_2) {
            IntroduceDetailsBean bean = event.getData();
            // Hands the received introduction to the chapter screen and closes this one, which
            // ends the add flow.
            startActivity(new Intent(activity, TravelLineAddChapterActivity.class).putExtra(ContantParmer.DATA, bean));
            finish();
        }
    }

    @Override
    public void updateShootingLocManageIntroduceTitle(BaseModel data) {
        if (data.isSuccess()) {
            // Update and delete notify listeners with different codes and an empty payload, then
            // close. On failure the screen stays open so the user can try again.
            EventBusUtils.sendEvent(new Event<>(EventCode.TRAVEL_0_1, ""));
            finish();
        }
        ToastUtils.show(data.getMessage());
    }


    @Override
    public void deleteShootingLocManageIntroduce(BaseModel data) {
        if (data.isSuccess()) {
            EventBusUtils.sendEvent(new Event<>(EventCode.TRAVEL_0, ""));
            finish();
        }
        ToastUtils.show(data.getMessage());
    }

    @Override
    protected void getData() {

    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_travel_line_introduce_add;

    }
}
