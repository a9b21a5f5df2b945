/*
 * Shows one team's member assignments on four tabs and lets permitted users edit, clear and save
 * them. The tabs are rooms, cars, groups and fee payments (mType 1 to 4), and a second switch
 * (mTypes 1 or 2) picks how rows are sorted on the first three tabs. showLay and showLays change
 * those two values and ask the presenter for a list; the reply is routed to the adapter of
 * whichever tab is showing. getTeamInfo loads the hotel name and sets jurisdiction. save rebuilds
 * the shown rows into plain beans and sends them back with the team id.
 */
package com.garvonor.wheretogo.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.TeamInfoPeopleHomeBean;
import com.garvonor.wheretogo.gen.bean.GroupListBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.adapter.CostAdapter;
import com.garvonor.wheretogo.ui.adapter.RoomAdapter;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;

import java.util.ArrayList;
import java.util.List;

public class RoomActivity extends BaseMVPActivity {
    private RecyclerView recyclerView;
    /**
     * Current tab: 1 rooms, 2 cars, 3 groups, 4 fees. It starts at 0, so the showLay(1) call in
     * initView does not hit its early return.
     */
    public int mType;
    private TextView tv_search_left, tv_search_mid, tv_search_cen, tv_search_right, tv_sort_room, tv_sort_name, tv_title;
    private RoomAdapter roomAdapter;
    private RoomAdapter groupAdapter;
    private RoomAdapter carAdapter;
    private CostAdapter costAdapter;
    private String groupId;
    private LinearLayout ll_name_sort, lin_room_name;
    private EditText ed_roomName;
    private TextView tv_remark, tv_remarks, tv_del, tv_save;
    private boolean isFirst = true;
    /**
     * Sort mode: 1 sorts by the tab's own value, 2 by name. It is 0 until initView calls
     * showLays(1).
     */
    public int mTypes;
    /**
     * Team info from getTeamInfo. It stays null until that call succeeds, and save does nothing
     * while it is null.
     */
    private GroupListBean data;
    private String leaderId, financeId, politicianId;
    private String userId;
    /**
     * Starts false and becomes true only when the current user id equals the team's leader,
     * finance or politician id.
     */
    private boolean jurisdiction;//是否有修改权限

    @Override
    protected int getLayoutId() {
        return R.layout.activity_room;
    }

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("住宿房间/车辆分配");
        ed_roomName = findViewById(R.id.ed_roomName);
        tv_search_left = findViewById(R.id.tv_search_left);
        tv_search_mid = findViewById(R.id.tv_search_mid);
        tv_search_cen = findViewById(R.id.tv_search_cen);
        tv_search_right = findViewById(R.id.tv_search_right);
        tv_sort_room = findViewById(R.id.tv_sort_room);
        tv_sort_name = findViewById(R.id.tv_sort_name);
        tv_title = findViewById(R.id.tv_title);
        lin_room_name = findViewById(R.id.lin_room_name);
        ll_name_sort = findViewById(R.id.ll_name_sort);
        tv_remark = findViewById(R.id.tv_remark);
        tv_remarks = findViewById(R.id.tv_remarks);
        tv_del = findViewById(R.id.tv_del);
        tv_save = findViewById(R.id.tv_save);
        tv_search_left.setOnClickListener(this);
        tv_search_right.setOnClickListener(this);
        tv_search_mid.setOnClickListener(this);
        tv_search_cen.setOnClickListener(this);
        tv_sort_room.setOnClickListener(this);
        tv_sort_name.setOnClickListener(this);
        tv_del.setOnClickListener(this);
        tv_save.setOnClickListener(this);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // Each tab keeps its own adapter, so switching tabs keeps each list's contents. The int
        // passed matches the mType value the adapter is shown for, and the empty listeners leave
        // row clicks to OnAdapterClickListenerImpl's defaults.
        roomAdapter = new RoomAdapter(activity, 1, new OnAdapterClickListenerImpl() {
        });
        carAdapter = new RoomAdapter(activity, 2, new OnAdapterClickListenerImpl() {
        });
        groupAdapter = new RoomAdapter(activity, 3, new OnAdapterClickListenerImpl() {
        });
        costAdapter = new CostAdapter(activity, new OnAdapterClickListenerImpl() {
        });
        // Every presenter call below sends this team id.
        groupId = getIntent().getStringExtra(ContantParmer.ID);
        // Both calls request data. showLay(1) requests status 1, then showLays(1) runs getMyList
        // with mType 1 and mTypes 1, which requests status 1 again.
        showLay(1);
        showLays(1);
    }

    @Override
    protected void getData() {
        // The team info reply drives jurisdiction and the hotel name field.
        mPresenter.getTeamInfo(groupId);
    }

    @Override
    public void listTeamInfoPeopleHome(BaseModel<List<TeamInfoPeopleHomeBean>> data) {
        if (data.isSuccess()) {
            List<TeamInfoPeopleHomeBean> list = data.getData();
            // The target is chosen by the tab showing when the reply arrives, not by the status
            // that was requested. For example, on tab 2 with name sort, getMyList requests status
            // "4" and carAdapter receives that list.
            switch (mType) {
                case 1:
                    roomAdapter.setData(list);
                    break;
                case 2:
                    carAdapter.setData(list);
                    break;
                case 3:
                    groupAdapter.setData(list);
                    break;
                case 4:
                    costAdapter.setData(list);
                    break;
            }
        } else {
            ToastUtils.showShort(activity, data.getMessage());
        }
    }

    @Override
    public void getTeamInfo(BaseModel<GroupListBean> data) {
        if (data.isSuccess()) {
            this.data = data.getData();
            ed_roomName.setText(ToolUtils.getString(this.data.getHotelName()));
            leaderId = this.data.getLeaderId();
            financeId = this.data.getFinanceId();
            politicianId = this.data.getPoliticianId();
            userId = ContantParmer.getUserId();
            // Any one of the three team roles grants edit rights. The check uses the id stored for
            // the logged-in user.
            if (userId.equals(leaderId) || userId.equals(financeId) || userId.equals(politicianId)) {
                jurisdiction = true;
            } else {
                // Only the no-rights branch touches the field, which leaves the hotel name
                // read-only.
                ToolUtils.setNoFocusable(ed_roomName);
                jurisdiction = false;
            }
            // All four adapters get the flag, so every tab renders with the same edit rights.
            roomAdapter.setJurisdiction(jurisdiction);
            carAdapter.setJurisdiction(jurisdiction);
            groupAdapter.setJurisdiction(jurisdiction);
            costAdapter.setJurisdiction(jurisdiction);
        } else {
            ToastUtils.showShort(activity, data.getMessage());
        }
    }

    @Override
    public void onClick(View v) {
        // Top tabs go through showLay and the sort buttons through showLays. Clear and save act on
        // the tab that is showing.
        switch (v.getId()) {
            case R.id.tv_sort_room:
                showLays(1);
                break;
            case R.id.tv_sort_name:
                showLays(2);
                break;
            case R.id.tv_search_cen:
                showLay(3);
                break;
            case R.id.tv_search_left:
                showLay(1);
                break;
            case R.id.tv_search_mid:
                showLay(2);
                break;
            case R.id.tv_search_right:
                showLay(4);
                break;
            case R.id.tv_del:
                // jurisdiction is set only in getTeamInfo. Tapping clear before that reply arrives
                // is refused like a user without the right.
                if (!jurisdiction) {
                    ToastUtils.showLong(activity, "仅限团长、政委与账房先生…");
                    break;
                } else {
                    PopUtils.newIntence().showNormalDialog(activity, "提示", "确定要清空全部吗？", false, new OnSelectListenerImpl() {
                        @Override
                        public void onConfig() {
                            // After confirmation, only the current tab's type is cleared, since
                            // mType is sent as the type.
                            mPresenter.removeTeamInfoPeopleHome(groupId, mType);
                        }
                    });

                }
                break;
            case R.id.tv_save:
                save();
                break;
            default:
                break;
        }
    }

    @Override
    public void removeTeamInfoPeopleHome(BaseModel data) {
        if (data.isSuccess()) {
            // The reload goes through getMyList, so it keeps the current sort mode.
            getMyList();
        }
        // The server message is shown whether or not the clear succeeded.
        ToastUtils.showShort(activity, data.getMessage());
    }

    //保存
    private void save() {
        // Nothing can be saved before the team info has loaded.
        if (data == null) {
            return;
        }
        ToolUtils.closeSoft(activity);
        String roomName = ed_roomName.getText().toString();
        // The hotel name is sent only when it differs from the loaded value. Its reply and the
        // list reply each show a success toast, so two toasts can appear.
        if (!roomName.equals(data.getHotelName())) {
            mPresenter.updateTeamInfoHotelName(groupId, roomName);
        }

        List<TeamInfoPeopleHomeBean> adapterList = null;
        List<TeamInfoPeopleHomeBean> list = new ArrayList<>();
        if (mType == 1) {
            adapterList = roomAdapter.getData();
        } else if (mType == 2) {
            adapterList = carAdapter.getData();
        } else if (mType == 3) {
            adapterList = groupAdapter.getData();
        } else if (mType == 4) {
            adapterList = costAdapter.getData();
        }
        // Each row becomes a new bean holding only the team, status, value and user, and the tab's
        // value goes into the hotelName field. For example, on the room tab a row with roomNumber
        // "301" is sent with hotelName "301" and status "1".
        if (mType == 1 || mType == 2 || mType == 3) {
            for (int i = 0; i < adapterList.size(); i++) {
                TeamInfoPeopleHomeBean bean = adapterList.get(i);
                TeamInfoPeopleHomeBean teamInfoPeopleHomeBean = new TeamInfoPeopleHomeBean();
                teamInfoPeopleHomeBean.setTeamId(groupId);
                teamInfoPeopleHomeBean.setStatus(String.valueOf(mType));
                if (mType == 1) {
                    teamInfoPeopleHomeBean.setHotelName(bean.getRoomNumber());
                } else if (mType == 2) {
                    teamInfoPeopleHomeBean.setHotelName(bean.getPlatesNumber());
                } else if (mType == 3) {
                    teamInfoPeopleHomeBean.setHotelName(bean.getPhotographerGroup());
                }
                teamInfoPeopleHomeBean.setUserId(bean.getTeamPhotographerId());
                list.add(teamInfoPeopleHomeBean);
            }
        } else if (mType == 4) {
            // On the fee tab, sumCost is sent as text in hotelName, along with feesPaid.
            for (int i = 0; i < adapterList.size(); i++) {
                TeamInfoPeopleHomeBean bean = adapterList.get(i);
                TeamInfoPeopleHomeBean teamInfoPeopleHomeBean = new TeamInfoPeopleHomeBean();
                teamInfoPeopleHomeBean.setTeamId(groupId);
                teamInfoPeopleHomeBean.setStatus(String.valueOf(mType));
                teamInfoPeopleHomeBean.setHotelName(String.valueOf(bean.getSumCost()));
                teamInfoPeopleHomeBean.setFeesPaid(bean.getFeesPaid());
                teamInfoPeopleHomeBean.setUserId(bean.getTeamPhotographerId());
                list.add(teamInfoPeopleHomeBean);
            }
        }
        // The whole list is sent in one request, even when it is empty.
        mPresenter.updateTeamInfoPeopleHomeMany(groupId, list);
    }

    @Override
    public void updateTeamInfoHotelName(BaseModel data) {
        if (data.isSuccess()) {
            success();
        } else {
            ToastUtils.showShort(activity, data.getMessage());
        }
    }

    @Override
    public void updateTeamInfoPeopleHomeMany(BaseModel data) {
        if (data.isSuccess()) {
            success();
            // Only the fee tab reloads after saving. The other tabs keep what the adapter already
            // holds.
            if (mType == 4) {
                mPresenter.listTeamInfoPeopleHome(groupId, String.valueOf(4));
            }
        } else {
            ToastUtils.showShort(activity, data.getMessage());
        }
    }

    private void success() {
        ToastUtils.showToastOne(activity, "保存成功");
    }

    /**
     * Tapping the tab already showing returns early, so it neither reloads nor resets the views.
     * The request below always uses the tab's own status and does not read mTypes.
     */
    private void showLay(int postion) {
        if (mType == postion) {
            return;
        }
        mType = postion;
        // The fee tab has no sort row, so it shows the remarks line in its place.
        tv_remarks.setVisibility(mType == 4 ? View.VISIBLE : View.GONE);
        ll_name_sort.setVisibility(mType == 4 ? View.GONE : View.VISIBLE);
        if (mType == 1) {//房间号
            mPresenter.listTeamInfoPeopleHome(groupId, String.valueOf(1));
            tv_del.setVisibility(View.VISIBLE);
            tv_save.setVisibility(View.VISIBLE);
            tv_search_left.setSelected(true);
            tv_search_mid.setSelected(false);
            tv_search_right.setSelected(false);
            tv_search_cen.setSelected(false);
            tv_title.setText("住宿房间信息");
            lin_room_name.setVisibility(View.VISIBLE);
            tv_sort_room.setText("房间号");
            tv_remark.setText("说明：团员可添加与修改自己的信息，\n团长、政委与账房先生可编辑全部团员信息与酒店名称。");
            recyclerView.setAdapter(roomAdapter);
        } else if (mType == 2) {//车辆
            mPresenter.listTeamInfoPeopleHome(groupId, String.valueOf(2));
            tv_del.setVisibility(View.VISIBLE);
            tv_save.setVisibility(View.VISIBLE);
            // INVISIBLE keeps the hotel row's space in the layout. The fee tab never changes this
            // row, so it stays as the previous tab left it.
            lin_room_name.setVisibility(View.INVISIBLE);
            tv_search_left.setSelected(false);
            tv_search_mid.setSelected(true);
            tv_search_right.setSelected(false);
            tv_search_cen.setSelected(false);
            tv_title.setText("车辆分配信息");
            tv_sort_room.setText("车牌号");
            tv_remark.setText("说明：团员可添加与修改自己的信息，\n团长、政委与账房先生可编辑全部团员信息。");
            recyclerView.setAdapter(carAdapter);
        } else if (mType == 3) {//组别
            mPresenter.listTeamInfoPeopleHome(groupId, String.valueOf(3));
            tv_del.setVisibility(View.VISIBLE);
            tv_save.setVisibility(View.VISIBLE);
            lin_room_name.setVisibility(View.INVISIBLE);
            tv_search_cen.setSelected(true);
            tv_search_left.setSelected(false);
            tv_search_mid.setSelected(false);
            tv_search_right.setSelected(false);
            tv_title.setText("分组信息");
            tv_sort_room.setText("组  别");
            recyclerView.setAdapter(groupAdapter);
            tv_remark.setText("说明：团员可添加与修改自己的信息，\n团长、政委与账房先生可编辑全部团员信息。");
        } else if (mType == 4) {
            mPresenter.listTeamInfoPeopleHome(groupId, String.valueOf(4));
            // Same check as on clear: until getTeamInfo sets jurisdiction, the buttons stay
            // hidden. showLay(4) only runs after a user tap.
            if (jurisdiction) {
                tv_del.setVisibility(View.VISIBLE);
                tv_save.setVisibility(View.VISIBLE);
            } else {
                tv_del.setVisibility(View.GONE);
                tv_save.setVisibility(View.GONE);
            }
            tv_search_cen.setSelected(false);
            tv_search_left.setSelected(false);
            tv_search_mid.setSelected(false);
            tv_search_right.setSelected(true);
            recyclerView.setAdapter(costAdapter);
            tv_title.setText("费用缴纳信息");
            tv_remark.setText("说明：限团长、政委与账房先生编辑。");
        }
    }

    /**
     * Returns early when the sort is unchanged. Otherwise it marks the chosen sort button and
     * reloads.
     */
    private void showLays(int position) {
        if (mTypes == position) {
            return;
        }
        mTypes = position;
        if (mTypes == 1) {//房间号
            tv_sort_room.setSelected(true);
            tv_sort_name.setSelected(false);
        } else if (mTypes == 2) {//姓名
            tv_sort_room.setSelected(false);
            tv_sort_name.setSelected(true);
        }
        getMyList();
    }

    /**
     * Maps tab and sort to a request status. Name sort always requests "4", and so does the fee
     * tab. For example, mType 3 with mTypes 1 requests "3".
     */
    private void getMyList() {
        if (mType == 1) {
            if (mTypes == 1) {
                mPresenter.listTeamInfoPeopleHome(groupId, String.valueOf(1));
            } else if (mTypes == 2) {
                mPresenter.listTeamInfoPeopleHome(groupId, String.valueOf(4));
            }
        } else if (mType == 2) {
            if (mTypes == 1) {
                mPresenter.listTeamInfoPeopleHome(groupId, String.valueOf(2));
            } else if (mTypes == 2) {
                mPresenter.listTeamInfoPeopleHome(groupId, String.valueOf(4));
            }
        } else if (mType == 3) {
            if (mTypes == 1) {
                mPresenter.listTeamInfoPeopleHome(groupId, String.valueOf(3));
            } else if (mTypes == 2) {
                mPresenter.listTeamInfoPeopleHome(groupId, String.valueOf(4));
            }
        } else if (mType == 4) {
            mPresenter.listTeamInfoPeopleHome(groupId, String.valueOf(4));
        }
    }
}
