/*
 * Edits one group whose id arrives in the launching Intent. getData asks the presenter for the
 * group's details and for the user's active group, and the results come back through the
 * overridden callbacks named after each request. Dialogs and pickers change widgets and the local
 * ids for politician, finance and member-to-delete; nothing goes to the server until save calls
 * cofing, except adding or deleting members. Deleting first leaves the active group when this
 * group is the active one. Switching sets isSwitch so the next active-group reply rewrites the
 * local group tables and closes the screen.
 */
package com.garvonor.wheretogo.ui.activity.group;

import com.garvonor.wheretogo.event.EventCode;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.event.Event;
import com.garvonor.wheretogo.event.EventBusUtils;
import com.garvonor.wheretogo.gen.DaoUtlis;
import com.garvonor.wheretogo.gen.bean.GroupListBean;
import com.garvonor.wheretogo.gen.bean.MyGroupBean;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.activity.ScanActivity;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.utils.Constant;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.NetworkUtils;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.TimeUtil;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.github.promeg.pinyinhelper.Pinyin;
import com.google.zxing.integration.android.IntentIntegrator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyGroupDetailsActivity extends BaseMVPActivity {
    private EditText ed_groupExplain;
    private TextView tv_money, tv_userName, tv_zengwei, tv_zhangfang, tv_member, tv_delUser, tv_startTime, tv_stopTime;
    private EditText ed_addUser, ed_groupName;
    /**
     * Group id from the Intent; -1 when the extra is absent. It is sent as a string and compared
     * with groupId as a string.
     */
    private long id;
    private String politicianId;//政委
    private String financeId;//账房
    /**
     * Set only by the member picker behind ll_del and read by btn_del; btn_del refuses while it is
     * empty.
     */
    private String teamPhotographerId;//要删除的团员id
    private ImageView iv_sys;
    private String leaderId;//团长id
    /**
     * Null until listTeamInfoPeople succeeds; the pickers check ToolUtils.isList before opening.
     */
    private List<GroupListBean> tuanYuanList;
    /**
     * Null until getTeamInfo succeeds; save, add, delete and scan-result paths all call
     * data.getId().
     */
    private GroupListBean data;//团详情部分数据
    private RadioGroup radio;//是否允许编号
    private RadioButton rb_yes, rb_no;
    private EditText ed_number, ed_psw;//编号、密码
    private LinearLayout lin_psw;//编号密码栏
    private ImageView del_zf, del_zw;//删除账房、政委
    /**
     * True only after addPhotographerActiveTeam succeeds; it makes getPhotographerActiveTeamApp
     * perform the switch instead of just recording groupId.
     */
    private boolean isSwitch = false;//是否切换了团
    /**
     * Team id of the user's active group, recorded by getPhotographerActiveTeamApp when not
     * switching; tv_del and deleteTeamInfo compare it with id.
     */
    private String groupId;//我当前选择的团

    @Override
    protected void initView() {
        id = getIntent().getLongExtra(ContantParmer.ID, -1);
        findTopBar();
        setTopTitle("组团信息");
        ed_groupExplain = findViewById(R.id.ed_groupExplain);
        tv_money = findViewById(R.id.tv_money);
        tv_userName = findViewById(R.id.tv_userName);
        tv_zengwei = findViewById(R.id.tv_zengwei);
        tv_zhangfang = findViewById(R.id.tv_zhangfang);
        tv_member = findViewById(R.id.tv_member);
        ed_addUser = findViewById(R.id.ed_addUser);
        tv_delUser = findViewById(R.id.tv_delUser);
        tv_startTime = findViewById(R.id.tv_startTime);
        tv_stopTime = findViewById(R.id.tv_stopTime);
        ed_groupName = findViewById(R.id.ed_groupName);
        iv_sys = findViewById(R.id.iv_sys);
        del_zf = findViewById(R.id.del_zf);
        del_zw = findViewById(R.id.del_zw);

        findViewById(R.id.tv_del).setOnClickListener(this);
        findViewById(R.id.tv_save).setOnClickListener(this);
        findViewById(R.id.btn_add).setOnClickListener(this);
        findViewById(R.id.btn_del).setOnClickListener(this);
        findViewById(R.id.ll_money).setOnClickListener(this);
        findViewById(R.id.ll_del).setOnClickListener(this);
        findViewById(R.id.ll_zhengwei).setOnClickListener(this);
        findViewById(R.id.ll_zhangfang).setOnClickListener(this);
        findViewById(R.id.tv_switch).setOnClickListener(this);
        tv_startTime.setOnClickListener(this);
        tv_stopTime.setOnClickListener(this);
        iv_sys.setOnClickListener(this);
        del_zf.setOnClickListener(this);
        del_zw.setOnClickListener(this);

        lin_psw = findViewById(R.id.lin_psw);
        ed_number = findViewById(R.id.ed_number);
        ed_psw = findViewById(R.id.ed_psw);
        radio = findViewById(R.id.radio);
        // The listener also fires when getTeamInfo calls setChecked on a child button, so the
        // loaded isAllowId value shows or hides the number and password row.
        radio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_yes) {
                    lin_psw.setVisibility(View.VISIBLE);
                }
                if (checkedId == R.id.rb_no) {
                    lin_psw.setVisibility(View.GONE);
                }
            }
        });
        rb_yes = findViewById(R.id.rb_yes);
        rb_no = findViewById(R.id.rb_no);
    }

    @Override
    protected void getData() {
        // The loading indicator is hidden in the getTeamInfo callback; the active-group reply does
        // not hide it.
        showLoading(true);
        mPresenter.getTeamInfo(id + "");
        // With isSwitch still false this reply only records groupId, which tv_del later needs.
        mPresenter.getPhotographerActiveTeamApp();
    }


    @Override
    public void getTeamInfo(BaseModel<GroupListBean> bean) {
        showLoading(false);
        if (bean.isSuccess()) {
            data = bean.getData();
            // Kept so the member-deletion picker can refuse to select the leader.
            leaderId = data.getLeaderId();
            Map<String, Object> map = new HashMap<>();

            map.put("id", data.getId());
            // Copied into fields so the pickers and clear buttons can change them locally; cofing
            // sends whatever they hold at save time.
            politicianId = data.getPoliticianId();
            financeId = data.getFinanceId();
            // The member list request is chained here because it needs the id from this reply.
            mPresenter.listTeamInfoPeople(map);


            ed_groupExplain.setText(ToolUtils.getString(data.getGroupExplain()));
            tv_money.setText(ToolUtils.getString(data.getCurrency()));
            tv_userName.setText(ToolUtils.getString(data.getUserName()));
            tv_zengwei.setText(ToolUtils.getString(data.getPoliticianName()));
            tv_zhangfang.setText(ToolUtils.getString(data.getFinanceName()));
            ed_groupName.setText(ToolUtils.getString(data.getName()));
            tv_startTime.setText(ToolUtils.getString(data.getAggregateTime()));
            tv_stopTime.setText(ToolUtils.getString(data.getDissolutionTime()));
            // A value of 0 checks "no"; any other value checks "yes".
            if (data.getIsAllowId() == 0) {
                rb_no.setChecked(true);
            } else {
                rb_yes.setChecked(true);
            }
            ed_number.setText(ToolUtils.getString(data.getGroupId()));
            ed_psw.setText(ToolUtils.getString(data.getGroupPassword()));

        } else {
            ToastUtils.showShort(activity, bean.getMessage());
        }
    }


    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.btn_add:
                PopUtils.newIntence().showNormalDialog(activity, false, "确认要添加该团员吗?", new OnSelectListenerImpl() {
                    @Override
                    public void onConfig() {
                        // The empty check runs only after the user confirms, so an empty field
                        // still shows the confirmation dialog first.
                        if (TextUtils.isEmpty(ed_addUser.getText().toString())) {
                            ToastUtils.showLong(activity, "请输入编号、手机号、用户名");
                        } else {
                            showLoading(true);
                            // The text is sent as typed; the prompt accepts a number, phone number
                            // or user name. The reply arrives in addTeamInfoPeople.
                            mPresenter.addTeamInfoPeople(data.getId() + "", ed_addUser.getText().toString());
                        }
                    }
                });

                break;

            case R.id.btn_del:
                //删除团员不调用修改团接口
                if (TextUtils.isEmpty(teamPhotographerId)) {
                    ToastUtils.showLong(activity, "请选择要删除的团员");
                    return;
                }

                PopUtils.newIntence().showNormalDialog(activity, false, "确认删除该成员吗？", new OnSelectListenerImpl() {
                    @Override
                    public void onConfig() {
                        showLoading(true);
                        mPresenter.deleteTeamInfoPeople(data.getId() + "", teamPhotographerId);
                    }
                });
                break;

            // Clearing only blanks the local id and label; the server sees the change when tv_save
            // sends the empty financeId. If no finance member is set, the tap does nothing.
            case R.id.del_zf://删除账房
                if (TextUtils.isEmpty(financeId)) {
                } else {
                    PopUtils.newIntence().showNormalDialog(activity, false, "确认清除账房？", new OnSelectListenerImpl() {
                        @Override
                        public void onConfig() {
                            financeId = "";
                            tv_zhangfang.setText("");
                        }
                    });
                }

                break;
            // Same as the finance case: politicianId becomes an empty string and is sent on save.
            case R.id.del_zw://删除政委
                if (TextUtils.isEmpty(politicianId)) {
                } else {

                    PopUtils.newIntence().showNormalDialog(activity, false, "确认清除政委？", new OnSelectListenerImpl() {
                        @Override
                        public void onConfig() {
                            politicianId = "";
                            tv_zengwei.setText("");
                        }
                    });
                }


                break;
            // Starts a QR scan in ScanActivity; the scanned value comes back through
            // onActivityResult and is added as a member.
            case R.id.iv_sys:
                IntentIntegrator integrator = new IntentIntegrator(activity);
                integrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE_TYPES);
                integrator.setCaptureActivity(ScanActivity.class);
                integrator.setPrompt("将二维码放入框内将自动扫描");// 设置提示语
                integrator.setCameraId(0);// 使用后置摄像头
                integrator.setBeepEnabled(true);// 启用扫码成功后的声音提示
                integrator.setBarcodeImageEnabled(true);// 启用保存扫码成功后的条码图片
                integrator.initiateScan();// 初始化扫码窗口
                break;
            case R.id.ll_del:
                // With no members loaded this tap does nothing, unlike the finance and politician
                // pickers, which show a toast.
                if (ToolUtils.isList(tuanYuanList)) {
                    PopUtils.newIntence().showTuanYuanList(activity, tuanYuanList, new OnSelectListenerImpl<GroupListBean>() {
                        @Override
                        public void onConfig(GroupListBean bean) {
                            // The leader is identified by comparing team photographer ids with
                            // leaderId from getTeamInfo.
                            if (leaderId.equals(bean.getTeamPhotographerId())) {
                                ToastUtils.showLong(activity, "不能删除团长");
                                return;
                            }
                            //只记录要删除的团员, 不调用修改团接口
                            tv_delUser.setText(bean.getUserName());
                            teamPhotographerId = bean.getTeamPhotographerId();
                        }
                    });
                }

                break;
            case R.id.ll_money:
                PopUtils.newIntence().showMoneyList(activity, new OnSelectListenerImpl<String>() {
                    @Override
                    public void onConfig(String t) {
                        tv_money.setText(t);
                    }
                });
                break;
            case R.id.ll_zhangfang:
                if (ToolUtils.isList(tuanYuanList)) {
                    PopUtils.newIntence().showTuanYuanList(activity, tuanYuanList, new OnSelectListenerImpl<GroupListBean>() {
                        @Override
                        public void onConfig(GroupListBean bean) {
                            tv_zhangfang.setText(bean.getUserName());
                            financeId = bean.getTeamPhotographerId();
                        }
                    });
                } else {
                    ToastUtils.showLong(activity, "当前没有团员");

                }
                break;
            case R.id.ll_zhengwei:
                if (ToolUtils.isList(tuanYuanList)) {
                    PopUtils.newIntence().showTuanYuanList(activity, tuanYuanList, new OnSelectListenerImpl<GroupListBean>() {
                        @Override
                        public void onConfig(GroupListBean bean) {
                            tv_zengwei.setText(bean.getUserName());
                            politicianId = bean.getTeamPhotographerId();
                        }
                    });
                } else {
                    ToastUtils.showLong(activity, "当前没有团员");
                }
                break;
            case R.id.tv_del:
                PopUtils.newIntence().showNormalDialog(activity, false, "确认删除该团吗？", new OnSelectListenerImpl() {
                    @Override
                    public void onConfig() {
                        showLoading(true);
                        // For example, with id 42 and groupId "42" the group is the active one, so
                        // the user first leaves it and returnActiveTeam then deletes it; otherwise
                        // it is deleted directly.
                        if (ToolUtils.getString(groupId).equals(String.valueOf(id))) {
                            mPresenter.returnActiveTeam(Constant.getmUserBean().getUserId());
                        } else {
                            mPresenter.deleteTeamInfo(data.getId() + "");
                        }
                    }
                });

                break;
            case R.id.tv_save:
                cofing();
                break;
            case R.id.tv_startTime:
                PopUtils.newIntence().showPickTimes(activity, new OnSelectListenerImpl() {
                    @Override
                    public void onTimeSelect(String startTime) {
                        tv_startTime.setText(startTime);
                    }
                });
                break;
            case R.id.tv_stopTime:
                PopUtils.newIntence().showPickTimes(activity, new OnSelectListenerImpl() {
                    @Override
                    public void onTimeSelect(String startTime) {
                        tv_stopTime.setText(startTime);
                    }
                });
                break;
            case R.id.tv_switch:
                // Switching needs the network, so without a connection only a message dialog is
                // shown.
                if (!NetworkUtils.isNetworkConnected(activity)) {
                    PopUtils.newIntence().showNormalDialog(activity, true, "无手机信号或Wifi，当前功能不能使用。", new OnSelectListenerImpl());
                    return;
                }
                showLoading(true);
                // On success addPhotographerActiveTeam sets isSwitch and asks again for the active
                // group, which finishes the switch.
                mPresenter.addPhotographerActiveTeam(id);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a null Intent is filtered out; requestCode and resultCode are not checked before
        // the ID extra is passed on.
        if (data == null) {
            return;
        }
        // This local id and the Intent parameter named data shadow the fields, so the group id is
        // read through this.data.
        String id = data.getStringExtra(ContantParmer.ID);
        showLoading(true);
        mPresenter.addTeamInfoPeople(this.data.getId() + "", id);
    }

    /**
     * Builds the update request from the current widget text and the local role ids, so every
     * field is sent on each save.
     */
    private void cofing() {
        String number = ed_number.getText().toString();
        String psw = ed_psw.getText().toString();

        if (rb_yes.isChecked()) {
            // For example, number "12" is rejected, while "123" with password "abc" passes. When
            // "no" is checked nothing is validated, and both fields are still sent.
            if (TextUtils.isEmpty(number) || TextUtils.isEmpty(psw) || number.length() < 3 || psw.length() < 3) {
                ToastUtils.showLong(activity, "编号和密码最少三位数的组合");
                return;
            }
        }
        showLoading(true);
        Map<String, Object> map = new HashMap<>();

        map.put("groupExplain", ed_groupExplain.getText().toString());
        map.put("id", data.getId());
        map.put("politicianId", politicianId);
        map.put("financeId", financeId);
        map.put("currency", tv_money.getText().toString());
        map.put("name", ed_groupName.getText().toString());
        map.put("aggregateTime", tv_startTime.getText().toString());
        map.put("dissolutionTime", tv_stopTime.getText().toString());
        // The 1/0 mapping matches how getTeamInfo reads isAllowId, where 0 means not allowed.
        map.put("isAllowId", rb_yes.isChecked() ? 1 : 0);
        map.put("groupId", ed_number.getText().toString());
        map.put("groupPassword", ed_psw.getText().toString());
        mPresenter.updateTeamInfo(map);
    }

    @Override
    public void updateTeamInfo(BaseModel bean) {
        // On success the caller gets RESULT_OK and the screen closes; the server message is
        // toasted in either case.
        showLoading(false);
        super.updateTeamInfo(bean);
        if (bean.isSuccess()) {
            setResult(Activity.RESULT_OK, new Intent());
            finish();
        }
        ToastUtils.showShort(activity, bean.getMessage());
    }

    @Override
    public void getPhotographerActiveTeamApp(BaseModel<GroupListBean> bean) {
        // A successful reply with null data changes nothing, so groupId keeps its previous value.
        if (bean.isSuccess()) {
            GroupListBean data = bean.getData();
            if (data != null) {
                if (isSwitch) {
                    // num is 1 when a local group record existed and its track, uploading and list
                    // tables were wiped, and 9 when none existed. The event and the TYPE result
                    // extra both carry it.
                    int num = 1;
                    if (DaoUtlis.queryMyGroup() != null) {
                        DaoUtlis.deleteGroupTrack();
                        DaoUtlis.deleteGroupUploading();
                        DaoUtlis.DelMyGroupList();
                    } else {
                        num = 9;
                    }
                    // Runs in both branches, so only the newly inserted active-group record
                    // remains, stamped with the current time.
                    DaoUtlis.DelMyGroup();
                    MyGroupBean bean2 = new MyGroupBean();
                    bean2.setName(ToolUtils.getString(data.getName()));
                    bean2.setTeamId(data.getTeamId());
                    bean2.setTime(TimeUtil.stampToDate(System.currentTimeMillis()));
                    DaoUtlis.insertMyGroup(bean2);
                    EventBusUtils.sendEvent(new Event(EventCode.GROUP_SWITCHOVER, num));//事件发送
                    setResult(Activity.RESULT_OK, new Intent().putExtra(ContantParmer.TYPE, num));
                    finish();
                } else {
                    // Records the active team id for the delete path, which needs to know whether
                    // this group is the active one.
                    groupId = data.getTeamId();
                }
            }
        } else {
            ToastUtils.showShort(activity, bean.getMessage());
        }
    }

    /**
     * Deletion follows whether or not leaving the active group succeeded, since bean is not
     * checked.
     */
    @Override
    public void returnActiveTeam(BaseModel bean) {
        //退出当前活动团后, 调用删除当前团接口
        mPresenter.deleteTeamInfo(data.getId() + "");
    }

    @Override
    public void deleteTeamInfo(BaseModel bean) {
        // On failure only the loading indicator is hidden; the screen stays open with no message.
        showLoading(false);
        if (bean.isSuccess()) {
            String string = ToolUtils.getString(groupId);
            // TYPE 2 tells the caller that the active group was deleted and its local tables
            // cleared; TYPE 3 tells it another group was deleted.
            if (string.equals(String.valueOf(id))) {
                DaoUtlis.DelMyGroup();
                DaoUtlis.deleteGroupTrack();
                DaoUtlis.deleteGroupUploading();
                DaoUtlis.DelMyGroupList();
                setResult(Activity.RESULT_OK, new Intent().putExtra(ContantParmer.TYPE, 2));
                ToastUtils.showShort(activity, bean.getMessage());
                finish();
            } else {
                setResult(Activity.RESULT_OK, new Intent().putExtra(ContantParmer.TYPE, 3));
                ToastUtils.showShort(activity, bean.getMessage());
                finish();
            }
        }
    }

    @Override
    public void deleteTeamInfoPeople(BaseModel bean) {
        // The selected-member label is cleared whatever the outcome. On success only the member
        // list is reloaded, not the group details.
        super.deleteTeamInfoPeople(bean);
        showLoading(false);
        tv_delUser.setText("");
        if (bean.isSuccess()) {
            Map<String, Object> map = new HashMap<>();
            map.put("id", data.getId());
            mPresenter.listTeamInfoPeople(map);
            ToastUtils.showShort(activity, bean.getMessage());
        } else {
            PopUtils.newIntence().showMessageDialog(activity, bean.getMessage(), new OnSelectListenerImpl());
        }
    }

    @Override
    public void addTeamInfoPeople(BaseModel bean) {
        super.addTeamInfoPeople(bean);
        showLoading(false);
        // The input is cleared even when adding fails, so the user must retype it.
        ed_addUser.setText("");
        if (bean.isSuccess()) {
            // getData reloads the details and the active group, and the details reply then reloads
            // the member list.
            getData();

        }
        ToastUtils.showShort(activity, bean.getMessage());
    }


    @Override
    public void listTeamInfoPeople(BaseModel<List<GroupListBean>> bean) {
        if (bean.isSuccess()) {
            // Each member with a non-empty user name gets the pinyin of its first character as its
            // letter before ToolUtils.tuanNameSort runs. The sorted names are then joined with
            // commas and the trailing comma removed, so "Li,Wang," becomes "Li,Wang"; an empty
            // list leaves the label blank.
            tv_member.setText("");
            tuanYuanList = bean.getData();
            for (int i = 0; i < tuanYuanList.size(); i++) {
                GroupListBean data = tuanYuanList.get(i);
                if (!TextUtils.isEmpty(ToolUtils.getString(data.getUserName()))) {
                    // TinyPinyin converts a Chinese character to its pinyin; other characters are
                    // returned as they are.
                    data.setLetter(Pinyin.toPinyin(data.getUserName().charAt(0)));
                }
            }
            ToolUtils.tuanNameSort(tuanYuanList);

            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < tuanYuanList.size(); i++) {
                builder.append(tuanYuanList.get(i).getUserName()).append(",");
            }
            if (!TextUtils.isEmpty(builder.toString())) {
                tv_member.setText(builder.toString().substring(0, builder.toString().length() - 1));
            }
        } else {
            ToastUtils.showShort(activity, bean.getMessage());
        }
    }


    @Override
    public void addPhotographerActiveTeam(BaseModel bean) {
        showLoading(false);
        if (bean.isSuccess()) {
            // Set before the follow-up request so its reply performs the switch and finishes the
            // screen.
            isSwitch = true;
            //只要成功, 就调用我参与的团接口
            mPresenter.getPhotographerActiveTeamApp();
        }
        ToastUtils.showShort(activity, bean.getMessage());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_group_details;
    }

}
