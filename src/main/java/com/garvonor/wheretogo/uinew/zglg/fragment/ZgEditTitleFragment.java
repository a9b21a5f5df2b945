/*
 * Shows and saves three on/off settings of a travel note, namely open, show footprint and show
 * track, each as a pair of radio buttons. setInfoData copies the bean's flags into the buttons,
 * and it runs only after both the bean is set and the views are bound. save sends the checked
 * states as 1 or 0, using the id held by the ValueYJTools singleton. On success the handler writes
 * the same choices into ValueYJTools and posts YJ_CHAPTER_UPDATE_CHILD_MAP. The server message is
 * shown whether or not the request succeeds.
 */
package com.garvonor.wheretogo.uinew.zglg.fragment;

import com.garvonor.wheretogo.event.EventCode;
import android.view.View;
import android.widget.RadioButton;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.event.Event;
import com.garvonor.wheretogo.event.EventBusUtils;
import com.garvonor.wheretogo.ui.base.BaseMVPFragment;
import com.garvonor.wheretogo.uinew.yj.ValueYJTools;
import com.garvonor.wheretogo.uinew.yj.bean.YJListBean;
import com.garvonor.wheretogo.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class ZgEditTitleFragment extends BaseMVPFragment {

    public static ZgEditTitleFragment newInstance() {
        return new ZgEditTitleFragment();
    }


    private RadioButton rb_open;
    private RadioButton rb_noOpen;
    private RadioButton rb_show_footprint;
    private RadioButton rb_hide_footprint;
    private RadioButton rb_show_track;
    private RadioButton rb_hide_track;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_z_g_edit_title;
    }

    @Override
    public void initData() {

    }

    /**
     * Only used to set up the buttons; save reads the buttons and takes the id from ValueYJTools
     * instead.
     */
    private YJListBean bean;

    @Override
    public void initViews() {
        rb_open = findView(R.id.rb_open);
        rb_noOpen = findView(R.id.rb_noOpen);
        rb_show_footprint = findView(R.id.rb_show_footprint);
        rb_hide_footprint = findView(R.id.rb_hide_footprint);
        rb_show_track = findView(R.id.rb_show_track);
        rb_hide_track = findView(R.id.rb_hide_track);
        findView(R.id.btn_save).setOnClickListener(this);
        setInfoData();
    }

    public void setTravelNotesData(YJListBean bean) {
        this.bean = bean;
        setInfoData();
    }

    private void setInfoData() {
        if (bean == null) {
            return;
        }
        // rb_open stands in for all six buttons, since initViews binds them together.
        if (rb_open == null) {
            return;
        }
        // Any value other than 1 checks the "off" button of its pair; for example, isOpen 0 or 2
        // checks rb_noOpen.
        if (bean.isOpen == 1) {
            rb_open.setChecked(true);
        } else {
            rb_noOpen.setChecked(true);
        }
        if (bean.isShowNavigation == 1) {
            rb_show_footprint.setChecked(true);
        } else {
            rb_hide_footprint.setChecked(true);
        }
        if (bean.isShowTrajectory == 1) {
            rb_show_track.setChecked(true);
        } else {
            rb_hide_track.setChecked(true);
        }
    }

    @Override
    protected void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_save:
                save();
                break;
        }
    }

    private void save() {
        showLoading(true);
        Map<String, Object> params = new HashMap<>();
        params.put("id", ValueYJTools.getInstance().id);
        // Each flag is 1 only when its open or show button is checked, so if neither button of a
        // pair is checked, 0 is sent.
        params.put("isOpen", rb_open.isChecked() ? 1 : 0);
        params.put("isShowNavigation", rb_show_footprint.isChecked() ? 1 : 0);
        params.put("isShowTrajectory", rb_show_track.isChecked() ? 1 : 0);
        mPresenter.updateTravelNotesFootprint(params);
    }

    @Override
    public void updateTravelNotesFootprint(BaseModel baseData) {
        showLoading(false);
        if (baseData.isSuccess()) {
            // This updates the shared YJBean, not this fragment's bean. The open state is stored
            // as a boolean on ValueYJTools rather than on the bean.
            YJListBean listBean = ValueYJTools.getInstance().YJBean;
            if (rb_show_footprint.isChecked()) {
                listBean.isShowNavigation = 1;
            } else {
                listBean.isShowNavigation = 0;
            }
            if (rb_show_track.isChecked()) {
                listBean.isShowTrajectory = 1;
            } else {
                listBean.isShowTrajectory = 0;
            }
            ValueYJTools.getInstance().isOpen = rb_open.isChecked();

            EventBusUtils.sendEvent(new Event<>(EventCode.YJ_CHAPTER_UPDATE_CHILD_MAP, 1));
        }
        // Shown after both success and failure, and after the shared state has been updated.
        ToastUtils.showShort(activity, baseData.getMessage());
    }

}
