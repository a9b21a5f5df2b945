/*
 * Hosts three track fragments in one frame and switches between them with text tabs: an edit list,
 * a view of the user's own tracks with a share button, and a merge view. Fragments that the
 * manager restored after recreation are reused. Every switch goes through showFragment, which
 * leaves exactly one of the three visible. While tabs that hide the delete button are open, its
 * visibility is kept in delShow. A merge-save event brings the screen back to the edit tab at a
 * given index.
 */
package com.garvonor.wheretogo.ui.activity;

import com.garvonor.wheretogo.event.EventCode;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.event.Event;
import com.garvonor.wheretogo.ui.base.BaseActivity;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.ui.fragment.MyTrackFragment;
import com.garvonor.wheretogo.ui.fragment.childfragment.TrackFragment;
import com.garvonor.wheretogo.ui.fragment.childfragment.TrackMergeFragment;
import com.garvonor.wheretogo.uinew.del.DelLocalLocusActivity;
import com.garvonor.wheretogo.uinew.del.DelNetLocusActivity;
import com.garvonor.wheretogo.utils.ToolUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BaseActivity.BindEventBus
public class TrackTrackingActivity extends BaseMVPActivity {
    /**
     * The order is edit, show, merge; showFragment walks this list to show one fragment and hide
     * the other two.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    private TextView tv_all_del;
    private TextView tv_server_show;
    private TextView tv_share;
    private TextView tv_track_edit;
    private TextView tv_track_merge;
    private TextView tv_track_show;
    private TrackFragment trackFragment;
    private MyTrackFragment myTrackFragment;
    private TrackMergeFragment mergeFragment;
    /**
     * True when the delete button belongs on the edit tab. The merge and show tabs hide the
     * button, but first copy its visibility here so the edit tab can bring it back.
     */
    private boolean delShow;
    /**
     * Chooses the delete screen: 0 opens local deletion, 1 opens network deletion, and any other
     * value opens nothing.
     */
    private int selectType;
    /**
     * The pending switch of event 16435: taken off the handler when the screen stops and posted
     * again when it starts, as fragments cannot change after the state is saved.
     */
    private final Handler handler = new Handler();
    private Runnable editTabSwitch;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_track_tracking;
    }

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("轨迹·循迹与编辑");
        tv_track_edit = findViewById(R.id.tv_track_edit);
        tv_track_show = findViewById(R.id.tv_track_show);
        tv_server_show = findViewById(R.id.tv_server_show);
        tv_track_merge = findViewById(R.id.tv_track_merge);
        tv_share = findViewById(R.id.tv_share);
        tv_all_del = findViewById(R.id.tv_all_del);
        tv_track_edit.setOnClickListener(this);
        tv_track_show.setOnClickListener(this);
        tv_server_show.setOnClickListener(this);
        tv_all_del.setOnClickListener(this);
        tv_track_merge.setOnClickListener(this);

        Bundle bundle = new Bundle();
        // After the activity is recreated, the fragment manager re-adds the fragments it held.
        // Picking them up here instead of creating new ones keeps a single copy of each in the
        // frame.
        for (Fragment restored : getSupportFragmentManager().getFragments()) {
            if (restored instanceof TrackFragment) {
                trackFragment = (TrackFragment) restored;
            } else if (restored instanceof MyTrackFragment) {
                myTrackFragment = (MyTrackFragment) restored;
            } else if (restored instanceof TrackMergeFragment) {
                mergeFragment = (TrackMergeFragment) restored;
            }
        }
        // The same empty bundle serves every fragment created here.
        if (trackFragment == null) {
            trackFragment = TrackFragment.newInstance(bundle);
        }
        if (myTrackFragment == null) {
            myTrackFragment = MyTrackFragment.newInstance(bundle);
        }
        if (mergeFragment == null) {
            mergeFragment = TrackMergeFragment.newInstance(bundle);
        }

        fragments.add(trackFragment);
        fragments.add(myTrackFragment);
        fragments.add(mergeFragment);

        selectTabView(tv_track_edit);
        showFragment(trackFragment);

        // Share acts on the show tab's fragment; only the show tab's click makes this button
        // visible.
        tv_share.setOnClickListener(view -> myTrackFragment.share());
    }

    /**
     * Records which list the delete button serves and whether it is shown, and applies the
     * visibility at once whichever tab is current.
     */
    public void setDelView(int type, boolean delShow) {
        this.selectType = type;
        tv_all_del.setVisibility(delShow ? View.VISIBLE : View.GONE);
        this.delShow = delShow;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_all_del:
                if (selectType == 0) {
                    startActivity(new Intent(activity, DelLocalLocusActivity.class));
                } else if (selectType == 1) {
                    startActivity(new Intent(activity, DelNetLocusActivity.class));
                }
                break;
            case R.id.tv_track_edit:
                tv_all_del.setVisibility(delShow ? View.VISIBLE : View.GONE);
                tv_share.setVisibility(View.GONE);
                selectTabView(tv_track_edit);
                showFragment(trackFragment);
                break;
            case R.id.tv_track_merge:
                // Only a false value is refreshed, so a true flag survives. With the button
                // visible on edit, tapping merge keeps delShow true and hides the button; tapping
                // edit again shows it.
                if (!delShow) delShow = tv_all_del.getVisibility() == View.VISIBLE;
                tv_all_del.setVisibility(View.GONE);
                tv_share.setVisibility(View.GONE);
                selectTabView(tv_track_merge);
                showFragment(mergeFragment);
                mergeFragment.initData();
                break;
            case R.id.tv_track_show:
                // When limit() refuses, the tab colours, the buttons and the visible fragment all
                // stay as they were.
                if (!limit()) {
                    return;
                }
                if (!delShow) {
                    delShow = tv_all_del.getVisibility() == View.VISIBLE;
                }
                tv_all_del.setVisibility(View.GONE);
                tv_share.setVisibility(View.VISIBLE);
                selectTabView(tv_track_show);
                showFragment(myTrackFragment);
                break;
        }
    }

    /**
     * Gives the selected colour to the passed tab and the other colour to each remaining tab, so a
     * view that is none of the four leaves all four unselected.
     */
    private void selectTabView(TextView tabView) {
        int selectColor = ToolUtils.showColor(activity, R.color.read);
        int unSelectColor = ToolUtils.showColor(activity, R.color.color_333333);
        tv_track_edit.setTextColor(tabView == tv_track_edit ? selectColor : unSelectColor);
        tv_track_show.setTextColor(tabView == tv_track_show ? selectColor : unSelectColor);
        tv_server_show.setTextColor(tabView == tv_server_show ? selectColor : unSelectColor);
        tv_track_merge.setTextColor(tabView == tv_track_merge ? selectColor : unSelectColor);
    }

    @Override
    protected void getData() {

    }

    /**
     * 显示指定的frag
     */
    private void showFragment(Fragment fragment) {
        // A single transaction adds the target on first use, shows it and hides every other
        // fragment in the list. Changes take effect when commit runs.
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fg = fragments.get(i);
            if (fg.equals(fragment)) {
                // 若Fragment未被添加，则添加Fragment
                if (!fg.isAdded()) {
                    transaction.add(R.id.navigation_frame, fg);
                }
                // 显示所需Fragment
                transaction.show(fg);
            } else {
                transaction.hide(fg);
            }
        }
        transaction.commit();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvents(Event<Integer> event) {
        switch (event.getCode()) {
            case EventCode.TRACK_SAVE_MERGE:
                // The switch runs after a one-second delay on the screen's main-thread handler; the
                // event object is read only when it fires.
                editTabSwitch = () -> {
                    // Cleared first so that a later onStart does not post a switch that has
                    // already run.
                    editTabSwitch = null;
                    // The index is handed to the edit fragment only after that fragment has been
                    // made visible.
                    int index = event.getData();
                    tv_all_del.setVisibility(delShow ? View.VISIBLE : View.GONE);
                    tv_share.setVisibility(View.GONE);
                    selectTabView(tv_track_edit);
                    showFragment(trackFragment);
                    trackFragment.setIndex(index);
                };
                handler.postDelayed(editTabSwitch, 1000);
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Removing before posting keeps at most one copy queued; the switch then waits a fresh
        // second from the restart.
        if (editTabSwitch != null) {
            handler.removeCallbacks(editTabSwitch);
            handler.postDelayed(editTabSwitch, 1000);
        }
    }

    @Override
    protected void onStop() {
        // Drops every pending message but leaves editTabSwitch set, which is how onStart knows a
        // switch is still owed.
        handler.removeCallbacksAndMessages(null);
        super.onStop();
    }
}
