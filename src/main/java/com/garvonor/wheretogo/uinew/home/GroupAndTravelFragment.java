/*
 * Home screen fragment combining a group panel (MyHomeGroupView) with a China map that highlights
 * provinces the user has travelled to. The map is refreshed from the presenter's visited-places
 * list on resume, on creation when a stored session id exists, and on login or user-update
 * broadcasts. It is reset to plain colors on logout. The group panel shows server data from
 * getPhotographerActiveTeamApp when a session id exists and the network check passes, and its
 * local data otherwise. Map and shortcut buttons open their screens only if the same network check
 * and isLogin both pass; failing the network check shows a dialog instead.
 */
package com.garvonor.wheretogo.uinew.home;

import com.garvonor.wheretogo.event.EventCode;
import android.content.Intent;
import android.text.TextUtils;

import com.garvonor.wheretogo.MainActivity;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.AreList;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.event.Event;
import com.garvonor.wheretogo.event.EventBusUtils;
import com.garvonor.wheretogo.gen.bean.GroupListBean;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.activity.MyTeamActivity;
import com.garvonor.wheretogo.ui.base.BaseFragment;
import com.garvonor.wheretogo.ui.base.BaseMVPFragment;
import com.garvonor.wheretogo.ui.fragment.MyHomeGroupView;
import com.garvonor.wheretogo.ui.travel.OnTravelListenerImpl;
import com.garvonor.wheretogo.uinew.yj.fragment.YJActivity;
import com.garvonor.wheretogo.uinew.zglg.ZgActivity;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.NetworkUtils;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.StorageUtil;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.garvonor.wheretogo.view.chinamapview.model.ChinaMapModel;
import com.garvonor.wheretogo.view.chinamapview.model.ProvinceModel;
import com.garvonor.wheretogo.view.chinamapview.view.ChinaMapView;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BaseFragment.BindEventBus
public class GroupAndTravelFragment extends BaseMVPFragment {
    public static GroupAndTravelFragment newInstance() {
        return new GroupAndTravelFragment();
    }

    /**
     * Created in initViews; setLocData and the receiver and network callbacks dereference it
     * without a null check, so they rely on initViews having run first.
     */
    private MyHomeGroupView homeGroupView;
    private ChinaMapView map;

    @Override
    public void initViews() {
        findView(R.id.tv_showGroup).setOnClickListener(view -> startActivity(new Intent(activity, MyTeamActivity.class).putExtra(ContantParmer.TYPE, 1)));
        homeGroupView = new MyHomeGroupView(activity, contView, new OnTravelListenerImpl<Object>() {
            @Override
            public void onIndex(int index) {
                // Index 1 opens the group screen at position 0 and index 2 opens the group-open
                // screen; other indexes are ignored.
                if (index == 1) {
                    ((MainActivity) activity).showGroup(0);
                }
                if (index == 2) {
                    ((MainActivity) activity).showGroupOpen();
                }
            }
        });
        // Requested before the map is set up; its result goes only to homeGroupView, which already
        // exists at this point.
        getMyGroup();
        map = (ChinaMapView) findView(R.id.map);
        ChinaMapModel chinaMapModel = map.getChinaMapModel();
        chinaMapModel.setShowName(true);
        // Gives every province a gray border and name before any visited data arrives;
        // getTravelNotesAddressList later overrides fill and name colors.
        for (ProvinceModel model : chinaMapModel.getProvincesList()) {
            model.setNormalBorderColor(getResources().getColor(R.color.color999999));
            model.setNameColor(getResources().getColor(R.color.color999999));
        }
        map.notifyDataChanged();
        // The clicked province name is ignored; every province opens ZgActivity with 0, the same
        // target as the tv_zglg button.
        map.setOnProvinceClickLisener(name -> {
            if (NetworkUtils.is5G(activity)) {
                if (isLogin()) {
                    ZgActivity.startActivity(activity, 0);
                }
            } else {
                PopUtils.newIntence().showNormalDialog(activity, true, "无手机信号或Wifi\n当前功能不能使用", new OnSelectListenerImpl());
            }
        });
        findView(R.id.tv_yj).setOnClickListener(view -> {
            if (NetworkUtils.is5G(activity)) {
                if (isLogin()) {
                    YJActivity.startYJActivity(activity, 0);
                }
            } else {
                PopUtils.newIntence().showNormalDialog(activity, true, "无手机信号或Wifi，当前功能不能使用。", new OnSelectListenerImpl());
            }
        });
        findView(R.id.tv_zglg).setOnClickListener(view -> {
            if (NetworkUtils.is5G(activity)) {
                if (isLogin()) {
                    ZgActivity.startActivity(activity, 0);
                }
            } else {
                PopUtils.newIntence().showNormalDialog(activity, true, "无手机信号或Wifi，当前功能不能使用。", new OnSelectListenerImpl());
            }
        });
        // Sends HOME_TRAVEL with -1 for the subscribed listener to handle instead of closing the
        // fragment here.
        findView(R.id.topBack).setOnClickListener(view -> EventBusUtils.sendEvent(new Event<>(EventCode.HOME_TRAVEL, Integer.valueOf(-1))));
        initData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_new_home;
    }

    @Override
    public void onResume() {
        super.onResume();
        //已去旅行的地点
        mPresenter.getTravelNotesAddressList(2);
    }


    @Override
    public void getTravelNotesAddressList(BaseModel<List<AreList>> data) {
        List<AreList> lists = data.getData();
        // Each province is first reset to white with a gray name, then turned to the highlight
        // color if any returned area name contains the province's name as a substring. Example: an
        // area named "X City, Y" marks a province named "X". Provinces with empty names never
        // match.
        if (ToolUtils.isList(lists)) {
            for (ProvinceModel model : map.getChinaMapModel().getProvincesList()) {
                model.setColor(getResources().getColor(R.color.white));
                model.setNameColor(getResources().getColor(R.color.color999999));
                for (AreList area : lists) {
                    if (!TextUtils.isEmpty(model.getName()) && area.name.contains(model.getName())) {
                        model.setColor(getResources().getColor(R.color.color_go_map));
                        model.setNameColor(getResources().getColor(R.color.white));
                    }
                }
            }
            map.notifyDataChanged();
        } else {
            // An empty result clears all highlights, so a previous user's provinces do not stay
            // colored.
            for (ProvinceModel model : map.getChinaMapModel().getProvincesList()) {
                model.setColor(getResources().getColor(R.color.white));
                model.setNameColor(getResources().getColor(R.color.color999999));
            }
            map.notifyDataChanged();
        }
    }

    /**
     * Null-guarded, so it may be called before initViews has built the panel.
     */
    public void isShow(boolean show) {
        if (homeGroupView != null) {
            homeGroupView.isShow(show);
        }
    }

    public void setLocData() {
        homeGroupView.setLocData();
    }

    @Override
    public void initData() {
        // The session id is read from stored settings here, while getMyGroup reads it through
        // ContantParmer.getSessionId().
        if (!TextUtils.isEmpty(StorageUtil.getSetting(activity, ContantParmer.SESSIONID))) {
            //已去旅行的地点
            mPresenter.getTravelNotesAddressList(2);
        }
    }

    @Override
    protected void registerMyReceiver(String[] actions) {
        // The actions argument is ignored; these three fixed actions are always registered.
        super.registerMyReceiver(new String[]{"action_updata_user", "LOGIN", "OUT_LOGIN"});
    }

    @Override
    public void onReceiverData(Intent intent) {
        super.onReceiverData(intent);
        if (intent != null) {
            String action = intent.getAction();
            // Login and user-update broadcasts both refetch visited places and the group panel.
            if (ToolUtils.getString(action).equals("LOGIN") || ToolUtils.getString(action).equals("action_updata_user")) {
                initData();
                getMyGroup();
            } else if (ToolUtils.getString(action).equals("OUT_LOGIN")) {
                // Logout reverts the panel to local data and clears all map highlights without any
                // network request.
                homeGroupView.setLocData();
                for (ProvinceModel model : map.getChinaMapModel().getProvincesList()) {
                    model.setColor(getResources().getColor(R.color.white));
                    model.setNameColor(getResources().getColor(R.color.color999999));
                }
                map.notifyDataChanged();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(Event<Integer> event) {
        switch (event.getCode()) {
            case EventCode.GROUP_UPDATE:
            // Both codes fall through to the same refetch, and other codes are ignored.
            case EventCode.GROUP_UPDATE_CLEAR:
                getMyGroup();
                break;
        }
    }

    private void getMyGroup() {
        // The server request needs both a non-empty session id and a passing network check;
        // failing either shows local data.
        if (!TextUtils.isEmpty(ContantParmer.getSessionId()) && NetworkUtils.is5G(activity)) {
            mPresenter.getPhotographerActiveTeamApp();
        } else {
            homeGroupView.setLocData();
        }
    }

    @Override
    public void getPhotographerActiveTeamApp(BaseModel<GroupListBean> data) {
        // A failed response falls back to local data rather than leaving earlier server data
        // displayed.
        if (data.isSuccess()) {
            homeGroupView.setData(data.getData());
        } else {
            homeGroupView.setLocData();
        }
    }
}
