/*
 * Creates a line introduction, or edits or deletes an existing one. When the TYPE extra is "1",
 * the screen opens in add mode with the line passed as a NearbyImageBean. Any other value opens
 * edit mode with an existing IntroduceDetailsBean and reveals a delete button. The mode is kept
 * only by which bean is set, and both the save button and handleEvents branch on that. Presenter
 * callbacks broadcast an EventCode.M event on success. In add mode, an EventCode.I event carrying
 * the introduction then opens LineAddChapterActivity.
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
import com.garvonor.wheretogo.bean.NearbyImageBean;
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
public class LineIntroduceAddActivity extends BaseMVPActivity {

  private EditText ed_title;

  /**
   * Set only in add mode; handleEvents copies its locId and organizationId into the introduction
   * it forwards.
   */
  private NearbyImageBean lineBean;
  /**
   * Set only in edit mode; its id is used by both the update request and the delete request.
   */
  private IntroduceDetailsBean introduceDetailsBean;

  @Override
  protected void initView() {
    findTopBar();
    ed_title = findViewById(R.id.ed_title);

    TextView tv_organizationName = findViewById(R.id.tv_organizationName);
    TextView tv_del_introduce = findViewById(R.id.tv_del_introduce);
    TextView tv_add_introduce = findViewById(R.id.tv_add_introduce);

    // The extra is compared as the string "1", not as an int.
    if (getIntent().getStringExtra(ContantParmer.TYPE).equals("1")) { //添加
      lineBean = (NearbyImageBean) getIntent().getSerializableExtra(ContantParmer.DATA);
      tv_organizationName.setText(ToolUtils.getStrings(lineBean.getLineName()));
      setTopTitle("线路介绍添加");
      tv_add_introduce.setText("添加介绍文档");

    } else {
      introduceDetailsBean = (IntroduceDetailsBean) getIntent().getSerializableExtra(ContantParmer.DATA);
      setTopTitle("线路介绍编辑");
      tv_organizationName.setText(ToolUtils.getStrings(introduceDetailsBean.getOrganizationName()));
      ed_title.setText(introduceDetailsBean.getTitle());
      tv_add_introduce.setText("编辑保存");
      tv_del_introduce.setVisibility(View.VISIBLE);

    }

    // Each mode sets only one of the beans, so one request is sent. Only the add request shows the
    // loading indicator.
    tv_add_introduce.setOnClickListener(v -> {
      if (lineBean != null) {
        showLoading(true);
        mPresenter.addShootingLocManageIntroduce(ed_title.getText().toString(), lineBean.getId(), 2);
      }

      if (introduceDetailsBean != null) {
        mPresenter.updateShootingLocManageIntroduceTitle(ed_title.getText().toString(), introduceDetailsBean.getId());
      }

    });

    tv_del_introduce.setOnClickListener(v -> {
      PopUtils.newIntence().showNormalDialog(activity, false, "确认删除？", new OnSelectListenerImpl() {
        @Override
        public void onConfig() {
          // The delete button is made visible only in edit mode, where introduceDetailsBean is
          // set.
          mPresenter.deleteShootingLocManageIntroduce(introduceDetailsBean.getId());

        }
      });
    });


  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_introduce_add_line;
  }

  @Override
  protected void getData() {

  }

  @Override
  public void addShootingLocManageIntroduce(BaseModel<IdBean> idBean) {
    showLoading(false);
    if (idBean.isSuccess()) {
      // Success broadcasts M but does not finish; the screen stays open until handleEvents
      // receives EventCode.I.
      EventBusUtils.sendEvent(new Event<>(EventCode.M, ""));

    } else {
      ToastUtils.show(idBean.getMessage());

    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void handleEvents(Event<IntroduceDetailsBean> event) {
    switch (event.getCode()) {
      case EventCode.I:
        if (lineBean != null) {
          IntroduceDetailsBean data = event.getData();
          // Before forwarding, the introduction takes the location and organization ids from the
          // line.
          data.setLocId(lineBean.getLocId());
          data.setOrganizationId(lineBean.getOrganizationId());
          startActivity(new Intent(activity, LineAddChapterActivity.class).putExtra(ContantParmer.DATA, data));
          finish();
        }
        break;
    }
  }


  @Override
  public void updateShootingLocManageIntroduceTitle(BaseModel baseModel) {

    if (baseModel.isSuccess()) {
      EventBusUtils.sendEvent(new Event<>(EventCode.M, ""));
      finish();
    }
    // The server message is toasted whether the update succeeded or failed.
    ToastUtils.show(baseModel.getMessage());
  }

  @Override
  public void deleteShootingLocManageIntroduce(BaseModel baseModel) {
    if (baseModel.isSuccess()) {
      EventBusUtils.sendEvent(new Event<>(EventCode.M, ""));
      finish();
    }
    ToastUtils.show(baseModel.getMessage());
  }
}
