/*
 * Lets one member's excused cost categories, or excused dates, be edited and saved, but only when
 * the leader flag is set. The launching Intent carries a NoExpenseTimeBean with the member's
 * current choices, a TYPE picking categories (1) or dates (any other value), and that flag.
 * initView asks mPresenter for the available options, and the matching callback ticks the member's
 * stored picks. The save button sends the adapter's selection back as a comma-separated string,
 * and a successful save returns RESULT_OK and closes the page.
 */
package com.garvonor.wheretogo.ui.activity.group;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.CommonType;
import com.garvonor.wheretogo.bean.MoneyBean;
import com.garvonor.wheretogo.bean.NoExpenseTimeBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.adapter.groupadapter.PopPaySettingsAdapter;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;

import java.util.ArrayList;
import java.util.List;

public class ChangeFeiYongActivity extends BaseMVPActivity {

    private TextView tv_title, tv_content;
    /**
     * 1 edits categories with adapter_one. Any other value, including the default -1, edits dates
     * with adapter_two. Only the matching adapter is created.
     */
    private int type;
    private RecyclerView recycle;
    private PopPaySettingsAdapter adapter_one;
    private PopPaySettingsAdapter adapter_two;
    private NoExpenseTimeBean bean;
    private List<CommonType> infoBeans = new ArrayList<>();
    private List<CommonType> timeBeans = new ArrayList<>();
    private String teamId, id;
    /**
     * Leader flag from the Intent. When it is false, saving is refused with a toast.
     */
    private boolean state;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_fei_yong;
    }

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("修改不承担费用类别");
        type = getIntent().getIntExtra(ContantParmer.TYPE, -1);
        state = getIntent().getBooleanExtra(ContantParmer.STATE, false);
        bean = (NoExpenseTimeBean) getIntent().getSerializableExtra(ContantParmer.DATA);
        // Without a bean nothing is loaded and the save button never gets a listener.
        if (bean == null)
            return;
        teamId = bean.getTeamId();
        id = bean.getTeamPhotographerId();
        recycle = findViewById(R.id.recycle);
        recycle.setLayoutManager(new LinearLayoutManager(activity));

        tv_title = findViewById(R.id.tv_title);
        tv_content = findViewById(R.id.tv_content);
        tv_title.setText("不承担费用团员：" + ToolUtils.getString(bean.getUserName()));
        if (type == 1) {
            adapter_one = new PopPaySettingsAdapter(activity, new OnAdapterClickListenerImpl());
            recycle.setAdapter(adapter_one);
            tv_content.setText("不承担费用类别：");
            mPresenter.getDicTeamCostInfos();
        } else {
            adapter_two = new PopPaySettingsAdapter(activity, new OnAdapterClickListenerImpl());
            recycle.setAdapter(adapter_two);
            tv_content.setText("不承担费用日期：");
            mPresenter.noExpenseTime(teamId);
        }
        findViewById(R.id.tv_setting).setOnClickListener(this);
    }

    @Override
    public void getDicTeamCostInfos(BaseModel<List<MoneyBean>> model) {
        super.getDicTeamCostInfos(model);
        if (model.isSuccess()) {
            List<MoneyBean> costTypes = model.getData();
            for (int i = 0; i < costTypes.size(); i++)
                infoBeans.add(new CommonType(costTypes.get(i).getName(), costTypes.get(i).getId()));

            // The stored category ids are comma-separated. For example, "3,5" splits into 3 and 5,
            // and every option whose id equals either one is ticked.
            String[] split = ToolUtils.getString(bean.getNoExpenseTypeId()).split(",");
            for (int i = 0; i < split.length; i++) {
                for (int j = 0; j < infoBeans.size(); j++) {
                    if (infoBeans.get(j).getId().equals(split[i]))
                        infoBeans.get(j).setSelect(true);
                }
            }
            adapter_one.setData(infoBeans);
        } else
            ToastUtils.showShort(activity, model.getMessage());
    }

    @Override
    public void noExpenseTime(BaseModel<List<MoneyBean>> model) {
        super.noExpenseTime(model);
        if (model.isSuccess()) {
            List<MoneyBean> bean = model.getData();
            for (int i = 0; i < bean.size(); i++)
                timeBeans.add(new CommonType(bean.get(i).getTime(), "0", false));

            // Stored dates are matched to options by exact text equality with each option's name.
            String[] split = ToolUtils.getString(this.bean.getNoExpenseTypeTime()).split(",");
            for (int i = 0; i < split.length; i++) {
                for (int j = 0; j < timeBeans.size(); j++) {
                    if (timeBeans.get(j).getName().equals(split[i]))
                        timeBeans.get(j).setSelect(true);
                }
            }
            adapter_two.setData(timeBeans);
        } else
            ToastUtils.showShort(activity, model.getMessage());
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        if (v.getId() == R.id.tv_setting) {
            if (!state) {
                ToastUtils.showLong(activity, "只有团长才可以进行设置");
                return;
            }
            if (type == 1) {
                List<CommonType> select = adapter_one.getSelect();
                // When ToolUtils.isList accepts the selection, ids are joined with a trailing
                // comma that substring then drops: ids 3 and 5 give "3,5," and then "3,5".
                // Otherwise an empty string is sent.
                if (ToolUtils.isList(select)) {
                    StringBuilder builder = new StringBuilder();
                    for (int i = 0; i < select.size(); i++)
                        builder.append(select.get(i).getId()).append(",");
                    mPresenter.addNoExpenseApp(teamId, id, builder.substring(0, builder.length() - 1));
                } else
                    mPresenter.addNoExpenseApp(teamId, id, "");
            } else {
                List<CommonType> select = adapter_two.getSelect();
                if (ToolUtils.isList(select)) {
                    StringBuilder builder = new StringBuilder();
                    for (int i = 0; i < select.size(); i++)
                        builder.append(select.get(i).getName()).append(",");
                    mPresenter.addNoExpenseTimeApp(teamId, id, builder.substring(0, builder.length() - 1));
                } else
                    mPresenter.addNoExpenseTimeApp(teamId, id, "");
            }
        }
    }

    @Override
    public void addNoExpenseTimeApp(BaseModel model) {
        super.addNoExpenseTimeApp(model);
        if (model.isSuccess()) {
            // On success a non-null empty Intent is returned with RESULT_OK and the page closes.
            // The server message is shown as a toast whether or not the save worked.
            setResult(RESULT_OK, new Intent());
            finish();
        }
        ToastUtils.showLong(activity, model.getMessage());
    }

    @Override
    public void addNoExpenseApp(BaseModel model) {
        super.addNoExpenseApp(model);
        if (model.isSuccess()) {
            setResult(RESULT_OK, new Intent());
            finish();
        }
        ToastUtils.showLong(activity, model.getMessage());
    }
}
