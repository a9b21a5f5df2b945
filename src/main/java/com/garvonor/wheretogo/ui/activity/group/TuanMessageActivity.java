/*
 * Shows the active team returned by the presenter and lets the user send a chosen instruction to
 * it. initView requests the team, and its callback stores it in data and displays its name and its
 * dissolution time formatted as yyyy-MM-dd. Tapping the instruct view opens a dialog listing
 * ToolUtils.getZhiLingList entries, and the chosen string is sent with the stored team id through
 * addTeamInstruction. The reply's message is then shown as a toast.
 */
package com.garvonor.wheretogo.ui.activity.group;

import android.view.View;
import android.widget.TextView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.gen.bean.GroupListBean;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.TimeUtil;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;

//团内指令
public class TuanMessageActivity extends BaseMVPActivity {

    private TextView tv_name,tv_dissolutionTime,tv_instruct;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tuan_message;
    }
 
    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("团内指令");
        tv_name=findViewById(R.id.tv_name);
        tv_dissolutionTime=findViewById(R.id.tv_dissolutionTime);
        tv_instruct=findViewById(R.id.tv_instruct);

        tv_instruct.setOnClickListener(this);

        mPresenter.getPhotographerActiveTeamApp();
    }

    @Override
    public void getPhotographerActiveTeamApp(BaseModel<GroupListBean> baseModel) {
        if (baseModel.isSuccess()){
            GroupListBean data=baseModel.getData();
            // The result is stored even when it is null, so a successful reply without a team
            // leaves instruction sending disabled.
            this.data=data;
            if (data!=null){
                tv_name.setText(ToolUtils.getString(data.getName()));
                tv_dissolutionTime.setText(TimeUtil.getTime(this.data.getDissolutionTime(), "yyyy-MM-dd"));
            }

        }else{
            ToastUtils.showShort(activity,baseModel.getMessage());
        }
    }

    /**
     * data is null until a successful load returns a team, and the instruction callback reads
     * getTeamId from it.
     */
    private GroupListBean data;
    @Override
    protected void onViewClick(View view) {
        super.onViewClick(view);
        switch (view.getId()){
            case R.id.tv_instruct:
                PopUtils.newIntence().showInstructDialog(activity, ToolUtils.getZhiLingList(), new OnSelectListenerImpl<String>() {
                    @Override
                    public void onConfig(String commonType) {
                        // no active team loaded yet
                        if (data==null){
                            return;
                        }
                        mPresenter.addTeamInstruction(data.getTeamId(),commonType);
                    }
                });
                break;
        }
    }

    @Override
    public void addTeamInstruction(BaseModel baseModel) {
        super.addTeamInstruction(baseModel);
        // The server message is shown whether or not the instruction was accepted.
        ToastUtils.showLong(activity,baseModel.getMessage());
    }

    @Override
    protected void getData() {

    }
}
