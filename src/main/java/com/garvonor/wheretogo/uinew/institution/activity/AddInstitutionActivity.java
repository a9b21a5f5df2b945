/*
 * Collects a title, a category and an area, then submits a new recommended institution through the
 * presenter. Categories come from listOrganizationType: "3" fills the inline grid, and "2" fills a
 * full-screen bottom dialog. The showMore flag decides which grid a response goes to. Tapping
 * either grid clears the other's selection and stores organizationTypeId. The area dialog stores
 * the area ID in city. On success, add broadcasts INSTITUTION_ADD and finishes with RESULT_OK.
 */
package com.garvonor.wheretogo.uinew.institution.activity;

import com.garvonor.wheretogo.event.EventCode;
import android.app.Dialog;
import android.content.Intent;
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
import com.garvonor.wheretogo.bean.IDBean;
import com.garvonor.wheretogo.bean.PicTypesBean;
import com.garvonor.wheretogo.event.Event;
import com.garvonor.wheretogo.event.EventBusUtils;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.ui.pop.InstitutionDialog;
import com.garvonor.wheretogo.ui.travel.adapter.TravelAddTypeAdapter;
import com.garvonor.wheretogo.ui.travel.adapter.TravelAddTypeMoreAdapter;
import com.garvonor.wheretogo.utils.Constant;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.hjq.toast.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddInstitutionActivity extends BaseMVPActivity {
    /**
     * ed_type is bound only when showMoreList builds the dialog, and typeAdd, which reads it, is
     * reachable only from a button inside that dialog.
     */
    private EditText ed_title,ed_type;

    private TextView tv_name,tv_type_more,tv_city;

    private TravelAddTypeAdapter typeAdapter;

    private TravelAddTypeMoreAdapter moreAdapter;

    /**
     * Built once by showMoreList; later taps on tv_type_more show this same dialog, with its
     * selection kept.
     */
    private Dialog moreDialog;//更多类型弹窗

    /**
     * Routes listOrganizationType responses: false fills the inline grid, true fills or creates
     * the dialog list. Code here sets it to true before each "2" request and never sets it back to
     * false.
     */
    private boolean showMore;//是否显示更多 展示

    /**
     * Cache of the area tree, so reopening the area dialog skips the request; while it is null or
     * empty, showAreSearchDialog asks the presenter instead.
     */
    private List<AreList> areSearchList;//选择地址

    private InstitutionDialog areSearchDialog;

    /**
     * Set by whichever grid was tapped last; add refuses to submit while it is empty.
     */
    private String organizationTypeId;//机构分类ID

    /**
     * Holds the area ID from the dialog callback, not the displayed name; its length chooses
     * levelType in add.
     */
    private String city;//摄影地点

    @Override
    protected int getLayoutId() {
        return R.layout.activity_institution_add;
    }

    @Override
    protected void initView() {
        findTopBar();//标题
        setTopTitle("创建推介机构");

        ed_title = findViewById(R.id.ed_title);
        tv_name = findViewById(R.id.tv_name);
        tv_type_more = findViewById(R.id.tv_type_more);
        tv_city = findViewById(R.id.tv_city);//城市

        tv_type_more.setOnClickListener(this);
        tv_city.setOnClickListener(this);

        // Without a user bean the name view keeps its layout text.
        if (Constant.getmUserBean()!=null){
            tv_name.setText(Constant.getmUserBean().getUserName());
        }

        //机构分类
        RecyclerView recycle_type = findViewById(R.id.recycle_type);
        recycle_type.setLayoutManager(new GridLayoutManager(activity,3));
        // An inline pick clears any dialog selection with -1, turns the "more" label white and
        // takes the category ID from this grid.
        typeAdapter = new TravelAddTypeAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View view, int position) {
                if (moreAdapter!=null){
                    moreAdapter.setChose(-1);//取消更多 选中状态
                }

                tv_type_more.setTextColor(ToolUtils.showColor(activity,R.color.white));
                typeAdapter.setChose(position);
                organizationTypeId = typeAdapter.getChoseData(position).getId();
            }
        });


        recycle_type.setAdapter(typeAdapter);

        findViewById(R.id.btn_add).setOnClickListener(this);
    }

    @Override
    protected void getData() {
        // Runs while showMore is still false, so this "3" response goes to typeAdapter.
        mPresenter.listOrganizationType("3");
    }

    @Override
    public void listOrganizationType(BaseModel<List<PicTypesBean>> model) {
        //数据
        if (!showMore){
            typeAdapter.setData(model.getData());
        }else {
            // The first "2" response builds the dialog; later ones, such as the refresh after
            // typeAdd, only replace the dialog's list.
            if (moreAdapter==null){
                showMoreList(model.getData());
            }else {
                moreAdapter.setData(model.getData());
            }
        }
    }

    @Override
    protected void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_add://创建
                add();
                break;
            case R.id.tv_city://选择城市
                showAreSearchDialog();
                break;
            case R.id.tv_type_more://更多分类
                // On the first tap the dialog does not exist yet, so the list is fetched and the
                // dialog is built in the response callback.
                if (moreDialog==null){
                    showMore = true;
                    mPresenter.listOrganizationType("2");
                }else {
                    moreDialog.show();
                }
                break;
        }
    }

    private void add(){
        String organizationName = ed_title.getText().toString();

        // Checks title, then category, then area; the first empty one shows a toast, and nothing
        // is sent.
        if (TextUtils.isEmpty(organizationName)){
            ToastUtils.show("请输入标题");
            return;
        }

        if (TextUtils.isEmpty(organizationTypeId)){
            ToastUtils.show("请选择分类");
            return;
        }

        if (TextUtils.isEmpty(city)){
            ToastUtils.show("请选择地区");
            return;
        }

        // Hidden again in addShootingLocManageOrganization for both success and failure.
        showLoading(true);

        Map<String,Object> params = new HashMap<>();

        params.put("organizationName",organizationName);
        params.put("photographerId", ContantParmer.getUserId());
        params.put("type", 2);
        // The id key carries the chosen area ID.
        params.put("id", city);

        //市/区
        if (city.length()==5){
            params.put("levelType", 2);
        }else {
            params.put("levelType", 3);
        }

        params.put("organizationTypeId",organizationTypeId);

        mPresenter.addShootingLocManageOrganization(params);
    }

    @Override
    public void addShootingLocManageOrganization(BaseModel<IDBean> model) {
       showLoading(false);

        if (model.isSuccess()){
            // The event lets other listening screens refresh; the result tells the launching
            // screen that an institution was created.
            EventBusUtils.sendEvent(new Event<>(EventCode.INSTITUTION_ADD, ""));

            setResult(RESULT_OK,new Intent());

            finish();
        }else {
            // On failure the screen stays open with the server message, so the user can retry.
            com.garvonor.wheretogo.utils.ToastUtils.showShort(activity,model.getMessage());
        }
    }


    /**
     * Sends a new category name; the reply arrives in addOrganizationType.
     */
    private void typeAdd(){

        String type = ed_type.getText().toString();

        if (TextUtils.isEmpty(type)){
            ToastUtils.show("输入分类名称");
            return;
        }

        mPresenter.addOrganizationType(type);
    }

    @Override
    public void addOrganizationType(BaseModel model) {
        // Runs on every reply: it clears the input and shows the server message, then refetches
        // the "2" list into the open dialog, so a new category appears there.
        ed_type.setText("");
        com.garvonor.wheretogo.utils.ToastUtils.showShort(activity,model.getMessage());
        showMore = true;
        mPresenter.listOrganizationType("2");
    }

    public void showMoreList(List<PicTypesBean> data){
        // Shown at the bottom, full width and full height, with its own animation.
        moreDialog = new Dialog(activity, R.style.dialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.pop_more_type_list_new, null);
        TextView tv_name = view.findViewById(R.id.tv_name);
        ed_type = view.findViewById(R.id.ed_type);
        tv_name.setText("推介机构分类");

        Window win = moreDialog.getWindow();
        RecyclerView recycle = view.findViewById(R.id.recycle);
        recycle.setLayoutManager(new GridLayoutManager(activity,3));
        moreAdapter = new TravelAddTypeMoreAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View view, int position) {
                // A dialog pick clears the inline selection and marks the "more" label with the
                // read colour, so the label shows that the chosen category came from the dialog.
                typeAdapter.setChose(-1);
                tv_type_more.setTextColor(ToolUtils.showColor(activity,R.color.read));
                moreAdapter.setChose(position);
                organizationTypeId = moreAdapter.getChoseData(position).getId();
            }
        });
        moreAdapter.setData(data);
        recycle.setAdapter(moreAdapter);

        // Confirm and cancel both only dismiss, because a tap already applied the selection.
        view.findViewById(R.id.tv_config).setOnClickListener(v -> moreDialog.dismiss());
        view.findViewById(R.id.tv_type_add).setOnClickListener(v -> {
            typeAdd();
        });
        view.findViewById(R.id.iv_cancel).setOnClickListener(v -> moreDialog.dismiss());

        moreDialog.setContentView(view);
        win.setWindowAnimations(R.style.mapDialogAnim);
        WindowManager.LayoutParams params = win.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        win.setAttributes(params);
        moreDialog.show();
    }

    //展示 选择国家和地区
    private void showAreSearchDialog(){
        // Created once; its callback puts the first name into tv_city and the ID into city.
        if (areSearchDialog==null){
            areSearchDialog = new InstitutionDialog(activity, new OnSelectListenerImpl<Object>() {
                @Override
                public void onChoseData(String name1, String name2,String id) {
                    tv_city.setText(name1);
                    city = id;
                }
            });
        }

        // With a cached tree the dialog opens at once; otherwise listCountryAndCity loads it and
        // opens it.
        if (ToolUtils.isList(areSearchList)){
            areSearchDialog.show();
        }else {
            mPresenter.listCountryAndCity();
        }
    }

    //具体地点
    @Override
    public void listCountryAndCity(BaseModel<List<AreList>> model) {
        // Cached so the next open of the dialog skips the request.
        areSearchList = model.getData();
        areSearchDialog.setData(areSearchList);
        areSearchDialog.show();
    }

}
