/*
 * Edits an institution's basic settings: its title, category, region, photographer and up to two
 * assistants. setInfoData fills the form from an IntroduceBean and requests the category list, and
 * the showMore flag decides whether each list reply fills the main grid or the "more" dialog.
 * Saving validates the form and may ask for confirmation. It then either calls editInfo directly
 * or first sends a region change through editOrganizationLoc, whose success callback calls
 * editInfo. The ValueInstitutionTools singleton holds the current institution id and region id,
 * which save compares against and which the region update overwrites. The searchType field routes
 * each user-search result to one of three person slots.
 */
package com.garvonor.wheretogo.uinew.institution.fragment;

import com.garvonor.wheretogo.event.EventCode;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.AreList;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.PicTypesBean;
import com.garvonor.wheretogo.bean.SearchUserBean;
import com.garvonor.wheretogo.event.Event;
import com.garvonor.wheretogo.event.EventBusUtils;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseMVPFragment;
import com.garvonor.wheretogo.ui.pop.InstitutionDialog;
import com.garvonor.wheretogo.ui.travel.adapter.TravelAddTypeAdapter;
import com.garvonor.wheretogo.ui.travel.adapter.TravelAddTypeMoreAdapter;
import com.garvonor.wheretogo.uinew.institution.ValueInstitutionTools;
import com.garvonor.wheretogo.uinew.institution.bean.IntroduceBean;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.hjq.toast.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SettingInfoFragment extends BaseMVPFragment {


    private EditText ed_title;
    private TextView ed_photographer_Name, ed_assistant_name, ed_assistants_name,
            tv_type_more, tv_city, tv_type_name, tv_msg;
    private RecyclerView recycle_type;
    private TravelAddTypeAdapter typeAdapter;
    private Dialog moreDialog;

    private TravelAddTypeMoreAdapter moreAdapter;


    /**
     * Category id chosen from either the main grid or the "more" dialog; clicking in one adapter
     * clears the other's selection, so only one shows as chosen.
     */
    private String organizationTypeId;//分类id
    private String locId = "";//地址id
    /**
     * These three ids hold the selected photographer, the first assistant and the second
     * assistant; editInfo sends them with the form.
     */
    private String photographerId = "";
    private String assistantId = "";
    private String assistantTowId = "";
    //更多分类
    private EditText ed_type;//更多分类
    /**
     * Set before each listOrganizationType request; false sends the reply to the main grid, true
     * sends it to the "more" dialog.
     */
    private boolean showMore;//是否展示更多
    /**
     * Photographer id as loaded by setInfoData; save compares the current id against it to decide
     * whether the extra confirmation dialog is needed.
     */
    private String oldPhotographerId;


    public static SettingInfoFragment newInstance() {
        SettingInfoFragment fragment = new SettingInfoFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_introduce_setting_info;
    }

    @Override
    public void initData() {

    }

    /**
     * Created on first use and kept; the area list is cached after its first fetch, so later taps
     * show the dialog without a new request.
     */
    private InstitutionDialog areSearchDialog;
    private List<AreList> areSearchList;

    @Override
    public void initViews() {
        ed_title = (EditText) findView(R.id.ed_title);//标题
        ed_photographer_Name = (TextView) findView(R.id.ed_photographer_Name);//协拍人
        ed_assistant_name = (TextView) findView(R.id.ed_assistant_name);//摄影助理
        ed_assistants_name = (TextView) findView(R.id.ed_assistants_name);//摄影助理2
        tv_type_more = (TextView) findView(R.id.tv_type_more);//更多分类
        tv_city = (TextView) findView(R.id.tv_city);//城市
        tv_type_name = (TextView) findView(R.id.tv_type_name);//类型名称
        tv_msg = (TextView) findView(R.id.tv_msg);//提示信息


        tv_type_more.setOnClickListener(this);
        tv_city.setOnClickListener(this);


        recycle_type = (RecyclerView) findView(R.id.recycle_type);
        recycle_type.setLayoutManager(new GridLayoutManager(activity, 3));
        recycle_type.setAdapter(typeAdapter = new TravelAddTypeAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View v, int position) {
                // Picking from the main grid clears any "more" selection and resets the "more"
                // button to white, then copies the item's id and name into the form.
                if (moreAdapter != null)
                    moreAdapter.setChose(-1);
                tv_type_more.setTextColor(ToolUtils.showColor(activity, R.color.white));
                typeAdapter.setChose(position);
                organizationTypeId = typeAdapter.getChoseData(position).getId();
                tv_type_name.setText(typeAdapter.getChoseData(position).getName());
            }
        }));

        findView(R.id.btn_del).setOnClickListener(this);
        findView(R.id.btn_save).setOnClickListener(this);

        findView(R.id.tv_photographer_replace).setOnClickListener(this);
        findView(R.id.tv_assistant_replace).setOnClickListener(this);
        findView(R.id.tv_assistants_replace).setOnClickListener(this);


    }

    /**
     * The assistant fields and ids are cleared first so a previous bean's assistants do not
     * remain. The first assistant is always taken from a non-empty list. The second slot is filled
     * only when the list has exactly two entries: a list of one fills slot one only.
     */
    public void setInfoData(IntroduceBean bean) {
        tv_city.setText(bean.getLocName());
        locId = bean.getLocId();
        ed_title.setText(bean.getName());
        ed_photographer_Name.setText(bean.getUserName());
        photographerId = bean.getPhotographerId();
        oldPhotographerId = bean.getPhotographerId();
        ed_assistant_name.setText("");
        ed_assistants_name.setText("");
        assistantId = "";
        assistantTowId = "";
        List<IntroduceBean.AssistantNameBean> assistantName = bean.getAssistantName();
        if (ToolUtils.isList(assistantName)) {
            IntroduceBean.AssistantNameBean assistantNameBean = assistantName.get(0);
            ed_assistant_name.setText(assistantNameBean.getUserName());
            assistantId = assistantNameBean.getUserId();
            if (assistantName.size() == 2) {
                IntroduceBean.AssistantNameBean assistantNameBean2 = assistantName.get(1);
                ed_assistants_name.setText(assistantNameBean2.getUserName());
                assistantTowId = assistantNameBean2.getUserId();
            }
        }
        organizationTypeId = bean.getOrganizationTypeId();

        // The hint is hidden only when isAudit is 1 and shown for any other value.
        tv_msg.setVisibility(bean.getIsAudit() == 1 ? View.GONE : View.VISIBLE);

        // Reset so the category reply requested next fills the main grid, not the dialog.
        showMore = false;
        mPresenter.listOrganizationType("3");//分类接口
    }

    @Override
    public void listOrganizationType(BaseModel<List<PicTypesBean>> listBaseModel) {
        if (!showMore) {
            typeAdapter.setData(listBaseModel.getData());
            typeAdapter.setChoseId(organizationTypeId);
        } else {
            if (moreAdapter == null)
                showMoreList(listBaseModel.getData());
            else
                moreAdapter.setData(listBaseModel.getData());
        }

        for (PicTypesBean t : listBaseModel.getData()) {
            if (t.getId().equals(organizationTypeId))
                tv_type_name.setText(t.getName());
        }
    }

    @Override
    protected void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_del:
                del();
                break;
            case R.id.btn_save:
                save();
                break;
            case R.id.tv_city:
                showAreSearchDialog();
                break;
            case R.id.tv_type_more:
                // The first tap requests the list, and the dialog is built in
                // listOrganizationType; later taps only reopen the existing dialog.
                if (moreDialog == null) {
                    showMore = true;
                    mPresenter.listOrganizationType("2");//分类接口
                } else
                    moreDialog.show();
                break;
            // The code passed as the second argument (1, 2 or 3) is stored in searchType and picks
            // the slot that existWebPhotographer fills.
            case R.id.tv_photographer_replace://协拍人
                searchUser(ed_photographer_Name.getText().toString(), 1);
                break;
            case R.id.tv_assistant_replace:
                searchUser(ed_assistant_name.getText().toString(), 2);
                break;
            case R.id.tv_assistants_replace:
                searchUser(ed_assistants_name.getText().toString(), 3);
                break;
        }
    }

    private void del() {
        // The delete request is sent only after two confirmations in a row; cancelling either
        // dialog stops it.
        PopUtils.newIntence().showNormalDialog(activity, false, "确认删除？删除时将同时删除推介机构的图片集等全部信息！", new OnSelectListenerImpl() {
            @Override
            public void onConfig() {
                PopUtils.newIntence().showNormalDialog(activity, false, "需要您再次确认？", new OnSelectListenerImpl() {
                    @Override
                    public void onConfig() {
                        showLoading(true);
                        Map<String, Object> params = new HashMap<>();
                        params.put("organizationId", ValueInstitutionTools.getInstance().id);
                        params.put("id", ValueInstitutionTools.getInstance().locId);
                        // levelType depends only on the length of the stored region id: a
                        // 5-character id sends 2, and any other length (for example 6) sends 3.
                        if (ValueInstitutionTools.getInstance().locId.length() == 5) {
                            params.put("levelType", 2);
                        } else {
                            params.put("levelType", 3);
                        }
                        mPresenter.deleteShootingLocManageOrganization(params);
                    }
                });
            }
        });
    }

    //保存
    private void save() {
        // Checks run in this order, and the first failing one shows a toast and stops the save.
        if (TextUtils.isEmpty(ed_title.getText().toString())) {
            ToastUtils.show("请输入标题");
            return;
        }

        if (TextUtils.isEmpty(organizationTypeId)) {
            ToastUtils.show("请选择分类");
            return;
        }

        if (TextUtils.isEmpty(locId)) {
            ToastUtils.show("请选择地区");
            return;
        }

        if (TextUtils.isEmpty(photographerId)) {
            ToastUtils.show("发起人不得为空");
            return;
        }

        // A changed photographer first needs shoSettingInfoDialog confirmed, and then the region
        // check below runs. A changed region needs one more confirmation and goes through
        // editOrganizationLoc, which calls editInfo only after success. With neither change,
        // editInfo runs directly.
        if (!oldPhotographerId.equals(photographerId)) {
            PopUtils.newIntence().shoSettingInfoDialog(activity, new OnSelectListenerImpl() {
                @Override
                public void onConfig() {
                    if (!ValueInstitutionTools.getInstance().locId.equals(locId)) {
                        PopUtils.newIntence().showNormalDialog(activity, false, "您已修改隶属的省或州地市。确认？", new OnSelectListenerImpl() {
                            @Override
                            public void onConfig() {
                                editOrganizationLoc();
                            }
                        });
                    } else {
                        editInfo();
                    }
                }
            });
        } else if (!ValueInstitutionTools.getInstance().locId.equals(locId)) {
            PopUtils.newIntence().showNormalDialog(activity, false, "您已修改隶属的省或州地市。确认？", new OnSelectListenerImpl() {
                @Override
                public void onConfig() {
                    editOrganizationLoc();
                }
            });
        } else {
            editInfo();
        }
    }

    /**
     * Sends the stored region id as "id" and the newly picked one as "newId". The loading
     * indicator is left on until the final editInfo reply or a failure.
     */
    private void editOrganizationLoc() {
        showLoading(true);
        Map<String, Object> params = new HashMap<>();
        params.put("id", ValueInstitutionTools.getInstance().locId);
        params.put("type", "2");
        params.put("organizationId", ValueInstitutionTools.getInstance().id);
        params.put("newId", locId);
        mPresenter.updateOrganizationLoc(params);
    }

    @Override
    public void updateShootingLocManageThree(BaseModel baseModel) {
        showLoading(false);
        if (baseModel.isSuccess()) {
            EventBusUtils.sendEvent(new Event<>(EventCode.INSTITUTION_UPDATE, ""));
        }
        com.garvonor.wheretogo.utils.ToastUtils.showShort(activity, baseModel.getMessage());
    }

    @Override
    public void deleteShootingLocManageOrganization(BaseModel baseModel) {
        showLoading(false);
        if (baseModel.isSuccess()) {
            EventBusUtils.sendEvent(new Event<>(EventCode.INSTITUTION_UPDATE, ""));
            activity.finish();
        }
        com.garvonor.wheretogo.utils.ToastUtils.showShort(activity, baseModel.getMessage());
    }

    @Override
    public void updateOrganizationLoc(BaseModel baseModel) {
        if (baseModel.isSuccess()) {
            ValueInstitutionTools.getInstance().locId = locId;
            editInfo();
        } else {
            showLoading(false);
            com.garvonor.wheretogo.utils.ToastUtils.showShort(activity, baseModel.getMessage());
        }
    }

    //编辑基本信息
    private void editInfo() {
        Map<String, Object> params = new HashMap<>();

        params.put("organizationName", ed_title.getText().toString());
        params.put("photographerId", photographerId);
        if (TextUtils.isEmpty(ed_assistant_name.getText().toString())) assistantId = "";
        if (TextUtils.isEmpty(ed_assistants_name.getText().toString())) assistantTowId = "";
        if (!TextUtils.isEmpty(assistantId) && !TextUtils.isEmpty(assistantTowId)) {//两个助理都有
            params.put("assistantId", assistantId + "," + assistantTowId);
        } else if (!TextUtils.isEmpty(assistantId)) {//只有第一个助理
            params.put("assistantId", assistantId);
        } else if (!TextUtils.isEmpty(assistantTowId)) {
            params.put("assistantId", assistantTowId);
        }
        params.put("organizationId", ValueInstitutionTools.getInstance().id);
        params.put("organizationTypeId", organizationTypeId);
        mPresenter.updateShootingLocManageThree(params);
    }

    /**
     * ed_type exists only after showMoreList has built the dialog, so this is reachable only from
     * that dialog. An empty name shows a toast and sends nothing.
     */
    private void typeAdd() {
        String type = ed_type.getText().toString();
        if (TextUtils.isEmpty(type)) {
            ToastUtils.show("输入分类名称");
            return;
        }
        mPresenter.addOrganizationType(type);
    }

    @Override
    public void addOrganizationType(BaseModel s) {
        ed_type.setText("");
        showMore = true;
        mPresenter.listOrganizationType("2");//分类接口
    }

    /**
     * Builds the full-screen, bottom-anchored category dialog and creates moreAdapter and ed_type,
     * which typeAdd and listOrganizationType depend on later.
     */
    public void showMoreList(List<PicTypesBean> list) {
        moreDialog = new Dialog(activity, R.style.dialog);
        View mMenuView = LayoutInflater.from(activity).inflate(R.layout.pop_more_type_list_new, null);

        TextView tv_name = mMenuView.findViewById(R.id.tv_name);
        ed_type = mMenuView.findViewById(R.id.ed_type);
        tv_name.setText("推介机构分类");
        //recycle
        RecyclerView recycle = mMenuView.findViewById(R.id.recycle);
        recycle.setLayoutManager(new GridLayoutManager(activity, 3));
        recycle.setAdapter(moreAdapter = new TravelAddTypeMoreAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View v, int position) {
                // Picking here clears the main grid's selection and colours the "more" button with
                // R.color.read to show that the choice came from the dialog.
                typeAdapter.setChose(-1);
                tv_type_more.setTextColor(ToolUtils.showColor(activity, R.color.read));
                moreAdapter.setChose(position);
                tv_type_name.setText(moreAdapter.getChoseData(position).getName());
                organizationTypeId = moreAdapter.getChoseData(position).getId();
            }
        }));
        moreAdapter.setData(list);

        // Confirm and cancel both only dismiss the dialog; the selection was already applied when
        // the item was tapped.
        mMenuView.findViewById(R.id.tv_config).setOnClickListener(v -> moreDialog.dismiss());
        //新增分类
        mMenuView.findViewById(R.id.tv_type_add).setOnClickListener(v -> typeAdd());
        mMenuView.findViewById(R.id.iv_cancel).setOnClickListener(v -> moreDialog.dismiss());

        moreDialog.setContentView(mMenuView);
        Window window = moreDialog.getWindow();

        window.setWindowAnimations(R.style.mapDialogAnim);
        //获得window窗口的属性
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        //设置窗口宽度为充满全屏
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        //设置窗口高度为充满全屏
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        //将属性设置给窗口
        window.setAttributes(lp);
        moreDialog.show();
    }



    /**
     * On the first call the dialog is created; a picked area writes its name to tv_city and its id
     * to locId, which save later compares with the stored region.
     */
    private void showAreSearchDialog() {
        if (areSearchDialog == null) {
            areSearchDialog = new InstitutionDialog(activity, new OnSelectListenerImpl<Object>() {
                @Override
                public void onChoseData(String name, String value, String id) {
                    tv_city.setText(name);
                    locId = id;
                }
            });
        }
        // Shows the dialog right away when the list is cached; otherwise it requests the list, and
        // listCountryAndCity fills and shows the dialog.
        if (ToolUtils.isList(areSearchList)) {
            areSearchDialog.show();
        } else {
            mPresenter.listCountryAndCity();
        }
    }

    @Override
    public void listCountryAndCity(BaseModel<List<AreList>> listCarousel) {
        areSearchList = listCarousel.getData();
        areSearchDialog.setData(areSearchList);
        areSearchDialog.show();
    }

    /**
     * Slot code of the last search: 1 is the photographer, 2 the first assistant and 3 the second
     * assistant.
     */
    private int searchType;

    /**
     * searchType is stored even when the name is empty; in that case a toast is shown and no
     * request is sent.
     */
    private void searchUser(String name, int type) {
        this.searchType = type;
        if (TextUtils.isEmpty(name)) {
            ToastUtils.show("请输入注册用户名称或手机号");
            return;
        }
        mPresenter.existWebPhotographer(name);
    }


    @Override
    public void existWebPhotographer(BaseModel<SearchUserBean> searchUserBeanBaseModel) {
        if (searchUserBeanBaseModel.isSuccess()) {
            SearchUserBean data = searchUserBeanBaseModel.getData();
            PopUtils.newIntence().showSearchNameDialog(activity, data.getUserName(), new OnSelectListenerImpl<Void>() {

                @Override
                public void onConfig() {
                    if (searchType == 1) {
                        ed_photographer_Name.setText(data.getUserName());
                        photographerId = data.getUserId();
                    } else if (searchType == 2) {
                        ed_assistant_name.setText(data.getUserName());
                        assistantId = data.getUserId();
                    } else if (searchType == 3) {
                        ed_assistants_name.setText(data.getUserName());
                        assistantTowId = data.getUserId();
                    }
                }
            });
        } else {
            com.garvonor.wheretogo.utils.ToastUtils.showShort(activity, searchUserBeanBaseModel.getMessage());
        }
    }
}
