package com.garvonor.wheretogo.ui.travel.child;

import com.garvonor.wheretogo.event.EventCode;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.NavigationBookDetails;
import com.garvonor.wheretogo.bean.NearbyImageBean;
import com.garvonor.wheretogo.event.Event;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseFragment;
import com.garvonor.wheretogo.ui.base.BaseMVPFragment;
import com.garvonor.wheretogo.ui.travel.ValueTravelTools;
import com.garvonor.wheretogo.ui.travel.adapter.TravelTopTabAdapter;
import com.garvonor.wheretogo.ui.travel.sm.TravelIntroduceListActivity;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * 导航书设置: the book's lines as tabs, and for the chosen line its pictures, tracks and notes,
 * with the screens that add or take them down and the line's explanation. Those screens report
 * back through events 288 to 296, which reload the lines or the changed part of the chosen line.
 */
@BaseFragment.BindEventBus
public class TravelSettingFragment extends BaseMVPFragment {

    /**
     * The bundle carries the book's NavigationBookDetails under DATA.
     */
    public static TravelSettingFragment newInstance(Bundle bundle) {
        TravelSettingFragment fragment = new TravelSettingFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private NavigationBookDetails detailsBean;
    private TravelTopTabAdapter topTabAdapter;
    private TextView tv_line_name, tv_pic_num, tv_track_num, tv_note_num;
    /**
     * The chosen line; its lineId is sent by every per-line request and screen.
     */
    private NearbyImageBean lineBean;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_travel_setting;
    }

    @Override
    public void initViews() {
        // Arguments are read only when setDetailsBean has not already given a book. A newer book
        // is therefore not overwritten when the view is rebuilt.
        if (detailsBean == null) {
            detailsBean = (NavigationBookDetails) getArguments().getSerializable(ContantParmer.DATA);
        }
        tv_line_name = findView(R.id.tv_line_name);
        tv_pic_num = findView(R.id.tv_pic_num);
        tv_track_num = findView(R.id.tv_track_num);
        tv_note_num = findView(R.id.tv_note_num);

        RecyclerView recycle_tab = findView(R.id.recycle_tab);
        recycle_tab.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        recycle_tab.setAdapter(topTabAdapter = new TravelTopTabAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onChoseListener(int position) {
                // A tab tap reloads that line's counts through selectLine.
                selectLine(topTabAdapter.getChoseData(position));
            }
        }));

        findView(R.id.tv_line_custom).setOnClickListener(this);
        findView(R.id.tv_introduce).setOnClickListener(this);
        findView(R.id.tv_pic_add).setOnClickListener(this);
        findView(R.id.tv_track_add).setOnClickListener(this);
        findView(R.id.tv_track_del).setOnClickListener(this);
        findView(R.id.tv_note_add).setOnClickListener(this);
        findView(R.id.tv_note_del).setOnClickListener(this);
        setInfoData();
    }

    @Override
    public void initData() {
    }

    /**
     * Called by TravelEditActivity after every reload; may arrive before or after initViews.
     */
    public void setDetailsBean(NavigationBookDetails detailsBean) {
        this.detailsBean = detailsBean;
        setInfoData();
    }

    private void setInfoData() {
        // With topTabAdapter null the views are not built yet. initViews calls this again once
        // they are.
        if (detailsBean == null || topTabAdapter == null) {
            return;
        }
        setLines(detailsBean.getNavigationBookLines());
    }

    /**
     * Keeps the chosen line when it is still in the list, otherwise chooses the first one.
     */
    private void setLines(List<NearbyImageBean> lines) {
        // The list is set before the empty check so that an empty book also clears the tabs.
        topTabAdapter.setData(lines);
        if (!ToolUtils.isList(lines)) {
            // A null line blocks every per-line action in onViewClick and the 294–296 reloads in
            // handleEvents.
            lineBean = null;
            tv_line_name.setText("");
            tv_pic_num.setText("0");
            tv_track_num.setText("0");
            tv_note_num.setText("0");
            return;
        }
        int index = 0;
        if (lineBean != null) {
            // There is no break, so the last match wins. If the chosen line is gone, index stays 0
            // and the first line is chosen.
            for (int i = 0; i < lines.size(); i++) {
                if (ToolUtils.getString(lines.get(i).getLineId()).equals(lineBean.getLineId())) {
                    index = i;
                }
            }
        }
        // Marks the tab before selectLine so the tab and the loaded counts agree.
        topTabAdapter.setChose(index);
        selectLine(lines.get(index));
    }

    private void selectLine(NearbyImageBean bean) {
        lineBean = bean;
        // The explanation screens opened from here read the chosen line from the shared
        // ValueTravelTools, so it is set before any of them can open.
        ValueTravelTools.lineBean = bean;
        tv_line_name.setText(ToolUtils.getString(bean.getName()));
        // Three separate requests; each count updates on its own as its reply arrives, in any
        // order.
        mPresenter.listNavigationBookLinePic(bean.getLineId());
        mPresenter.listNavigationBookLineTrace(bean.getLineId());
        mPresenter.listNavigationBookLineNote(bean.getLineId());
    }

    @Override
    public void navigationBookLine(BaseModel<List<NearbyImageBean>> result) {
        if (result.isSuccess()) {
            setLines(result.getData());
        } else {
            ToastUtils.showShort(activity, result.getMessage());
        }
    }

    @Override
    public void listNavigationBookLinePic(BaseModel<List<NearbyImageBean>> result) {
        // An empty list shows 0.
        tv_pic_num.setText(String.valueOf(ToolUtils.isList(result.getData()) ? result.getData().size() : 0));
    }

    @Override
    public void listNavigationBookLineTrace(BaseModel<List<NearbyImageBean>> result) {
        tv_track_num.setText(String.valueOf(ToolUtils.isList(result.getData()) ? result.getData().size() : 0));
    }

    @Override
    public void listNavigationBookLineNote(BaseModel<List<NearbyImageBean>> result) {
        tv_note_num.setText(String.valueOf(ToolUtils.isList(result.getData()) ? result.getData().size() : 0));
    }

    @Override
    protected void onViewClick(View v) {
        if (detailsBean == null) {
            return;
        }
        // 自定义线路 works on the whole book, so it is the only action open without a line.
        if (v.getId() == R.id.tv_line_custom) {
            // Gets the whole book, not a line, which is why it is allowed with no line chosen.
            startActivity(new Intent(activity, TravelCustomLineActivity.class).putExtra(ContantParmer.DATA, detailsBean));
            return;
        }
        if (lineBean == null) {
            ToastUtils.showShort(activity, "请先添加线路");
            return;
        }
        switch (v.getId()) {
            case R.id.tv_introduce: // 线路说明
                startActivity(new Intent(activity, TravelIntroduceListActivity.class));
                break;
            case R.id.tv_pic_add: // 添加图片
                startActivity(new Intent(activity, TravelPicMyAddActivity.class).putExtra(ContantParmer.DATA, detailsBean));
                break;
            case R.id.tv_track_add: // 添加轨迹
                // TYPE 1 opens the screen to add tracks and TYPE 2 to take them down, both for the
                // chosen line.
                startActivity(new Intent(activity, TravelAddShootingActivity.class)
                        .putExtra(ContantParmer.TYPE, 1).putExtra(ContantParmer.SERVICE_ID, lineBean.getLineId()));
                break;
            case R.id.tv_track_del: // 下架轨迹
                startActivity(new Intent(activity, TravelAddShootingActivity.class)
                        .putExtra(ContantParmer.TYPE, 2).putExtra(ContantParmer.SERVICE_ID, lineBean.getLineId()));
                break;
            case R.id.tv_note_add: // 添加笔记
                // TYPE 1 adds notes and TYPE 2 takes them down, both for the chosen line.
                startActivity(new Intent(activity, TravelNoteListActivity.class)
                        .putExtra(ContantParmer.TYPE, 1).putExtra(ContantParmer.SERVICE_ID, lineBean.getLineId()));
                break;
            case R.id.tv_note_del: // 下架笔记
                startActivity(new Intent(activity, TravelNoteListActivity.class)
                        .putExtra(ContantParmer.TYPE, 2).putExtra(ContantParmer.SERVICE_ID, lineBean.getLineId()));
                break;
        }
    }

    /**
     * 288 explanation deleted, 289 explanation added, 291 and 292 chapters changed, 293 lines
     * changed: the lines are reloaded, since they carry the explanation id. 294 pictures, 295
     * tracks and 296 notes reload only that part of the chosen line. The data is not read, so 290,
     * which carries an IntroduceDetailsBean for the title screens, is simply ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvents(Event<Object> event) {
        int code = event.getCode();
        if (detailsBean == null) {
            return;
        }
        // Reloading the lines ends in setLines and then selectLine, so these events also refresh
        // all three counts of the chosen line.
        if (code == EventCode.TRAVEL_0 || code == EventCode.TRAVEL_1 || code == EventCode.TRAVEL_3 || code == EventCode.TRAVEL_4 || code == EventCode.TRAVEL_5) {
            mPresenter.navigationBookLine(detailsBean.getId());
        }
        // A lines reload may already have been requested above. This only stops the part-reloads
        // when no line is chosen.
        if (lineBean == null) {
            return;
        }
        if (code == EventCode.TRAVEL_6) {
            mPresenter.listNavigationBookLinePic(lineBean.getLineId());
        }
        if (code == EventCode.TRAVEL_7) {
            mPresenter.listNavigationBookLineTrace(lineBean.getLineId());
        }
        if (code == EventCode.TRAVEL_8) {
            mPresenter.listNavigationBookLineNote(lineBean.getLineId());
        }
    }
}
