/*
 * Adds or edits the title of a navigation book introduction, chosen by the TYPE extra: "1" means
 * add and any other value means edit. Add mode keeps the book in bookDetails and edit mode keeps
 * the introduction in introduceDetailsBean; the save button checks which one is set to pick the
 * presenter call. Presenter results are broadcast as event-bus events, and after an add the screen
 * waits for a TRAVEL_2 event before moving on to the chapter screen.
 */
package com.garvonor.wheretogo.ui.travel.child;

import com.garvonor.wheretogo.event.EventCode;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.IntroduceDetailsBean;
import com.garvonor.wheretogo.bean.NavigationBookDetails;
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
public class TravelIntroduceAddTitleActivity extends BaseMVPActivity {

	private EditText ed_title;
	private NavigationBookDetails bookDetails;
	private IntroduceDetailsBean introduceDetailsBean;

	@Override
	protected void initView() {
		findTopBar();
		ed_title = findViewById(R.id.ed_title);
		TextView tv_organizationName = findViewById(R.id.tv_organizationName);

		TextView tv_del_introduce = findViewById(R.id.tv_del_introduce);
		TextView tv_add_introduce = findViewById(R.id.tv_add_introduce);

		// Only one of bookDetails and introduceDetailsBean is filled here, which the save handler
		// below relies on.
		String value = getIntent().getStringExtra(ContantParmer.TYPE);
		if (value.equals("1")) {
			//新增
			bookDetails = (NavigationBookDetails) getIntent().getSerializableExtra(ContantParmer.DATA);
			setTopTitle("导航书说明添加");
			tv_organizationName.setText(ToolUtils.getStrings(bookDetails.getTitle()));
			tv_add_introduce.setText("添加导航书说明");
		} else {
			//修改
			introduceDetailsBean = (IntroduceDetailsBean) getIntent().getSerializableExtra(ContantParmer.DATA);
			setTopTitle("导航书说明编辑");
			tv_organizationName.setText(ToolUtils.getStrings(introduceDetailsBean.getBookName()));
			ed_title.setText(introduceDetailsBean.getTitle());
			tv_add_introduce.setText("编辑保存");
			tv_del_introduce.setVisibility(View.VISIBLE);
		}
		tv_add_introduce.setOnClickListener(view -> {
			if (bookDetails != null) {
				// The title is sent with the book id and the fixed type value 3.
				mPresenter.addShootingLocManageIntroduce(ed_title.getText().toString(), bookDetails.getId(), 3);
			}
			if (introduceDetailsBean != null) {
				mPresenter.updateShootingLocManageIntroduceTitle(ed_title.getText().toString(), introduceDetailsBean.getId());
			}
		});

		// The delete button is made visible only in edit mode, so introduceDetailsBean is set
		// whenever this dialog can open.
		tv_del_introduce.setOnClickListener(view ->
				PopUtils.newIntence().showNormalDialog(activity, false, "确认删除？", new OnSelectListenerImpl() {
					@Override
					public void onConfig() {
						mPresenter.deleteShootingLocManageIntroduce(introduceDetailsBean.getId());
					}
				}));
	}

	@Override
	protected void getData() {

	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_travel_introduce_add;
	}

	@Override
	public void addShootingLocManageIntroduce(BaseModel<IdBean> data) {
		if (data.isSuccess()) {
			// On success the new id is broadcast as a string under TRAVEL_1 and the screen stays
			// open; the toast shows the server message whether or not the call succeeded.
			EventBusUtils.sendEvent(new Event<>(EventCode.TRAVEL_1, String.valueOf(data.getData().getId())));
		}
		ToastUtils.show(data.getMessage());
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void handleEvents(Event<IntroduceDetailsBean> event) {
		// Acts only in add mode: it opens the chapter screen with both the book and the
		// introduction carried by the event, then closes this one.
		if (event.getCode() == EventCode.TRAVEL_2 && bookDetails != null) {
			IntroduceDetailsBean bean = event.getData();
			startActivity(new Intent(activity, TravelAddChapterActivity.class)
					.putExtra(ContantParmer.DATA_BEAN, bookDetails)
					.putExtra(ContantParmer.DATA, bean));
			finish();
		}
	}


	@Override
	public void updateShootingLocManageIntroduceTitle(BaseModel data) {
		if (data.isSuccess()) {
			// After an edit TRAVEL_0_1 is sent, after a delete TRAVEL_0; the screen closes only on
			// success, so a failed call leaves the user here to try again.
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
}
