/*
 * Collects a new navigation book's title, region and type, checks them and sends them to the
 * presenter's addNavigationBook. The region comes from TravelAreaView's callback into locId. The
 * type comes from one of two grids: the inline grid, loaded with "3" in getData, or a bottom
 * dialog grid, loaded with "2" on the first "more" tap, where new types can also be added. Both
 * lists arrive through the single navigationBookType callback, routed by the showMore flag, and
 * whichever grid was tapped last writes navigationBookTypeId.
 */
package com.garvonor.wheretogo.ui.travel.child;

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
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.IDBean;
import com.garvonor.wheretogo.bean.PicTypesBean;
import com.garvonor.wheretogo.event.Event;
import com.garvonor.wheretogo.event.EventBusUtils;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.ui.travel.OnTravelListenerImpl;
import com.garvonor.wheretogo.ui.travel.TravelAreaView;
import com.garvonor.wheretogo.ui.travel.adapter.TravelAddTypeAdapter;
import com.garvonor.wheretogo.ui.travel.adapter.TravelAddTypeMoreAdapter;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 新建导航书: title, region and book type; on success the new book opens in TravelEditActivity
 * so its lines can be set up.
 */
public class TravelAddActivity extends BaseMVPActivity {

    /**
     * Stays null until the first "more" list reply builds it in showMoreList; onViewClick uses
     * that null check to choose between requesting the list and reshowing the dialog.
     */
    private Dialog moreDialog;
    /**
     * Exists only after showMoreList inflates the dialog; typeAdd, its only reader, is reachable
     * only from that dialog's add button.
     */
    private EditText ed_type;
    private EditText ed_title;
    private TextView tv_loc;
    private TextView tv_type_more, tv_type_msg;
    private TravelAddTypeAdapter typeAdapter;
    private TravelAddTypeMoreAdapter moreAdapter;
    private TravelAreaView areaView;
    /**
     * Once set to true by the "more" tap or by adding a type, it stays true; only getData sets it
     * back to false.
     */
    private boolean showMore;
    /**
     * Filled by the area picker callback; add refuses to send while it or navigationBookTypeId is
     * empty.
     */
    private String locId;
    private String navigationBookTypeId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_travel_add;
    }

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("新建导航书");

        ed_title = findViewById(R.id.ed_title);
        tv_loc = findViewById(R.id.tv_loc);
        tv_type_more = findViewById(R.id.tv_type_more);
        tv_type_more.setOnClickListener(this);
        tv_type_msg = findViewById(R.id.tv_type_msg);

        areaView = new TravelAreaView(activity, new OnTravelListenerImpl<Object>() {
            @Override
            public void onSelectArea(String areaName, String id) {
                tv_loc.setText(areaName);
                locId = id;
            }
        });
        tv_loc.setOnClickListener(this);

        RecyclerView recycle_type = findViewById(R.id.recycle_type);
        // Three columns, the same grid the dialog list uses.
        recycle_type.setLayoutManager(new GridLayoutManager(activity, 3));
        recycle_type.setAdapter(typeAdapter = new TravelAddTypeAdapter(activity, new OnAdapterClickListenerImpl() {

            @Override
            public void onItemClickListener(View view, int position) {
                // Selections in the two grids are mutually exclusive, so navigationBookTypeId
                // always reflects a single pick.
                if (moreAdapter != null) {
                    moreAdapter.setChose(-1);
                }
                tv_type_more.setTextColor(ToolUtils.showColor(activity, R.color.white));
                typeAdapter.setChose(position);
                navigationBookTypeId = typeAdapter.getChoseData(position).getId();
                tv_type_msg.setText(typeAdapter.getChoseData(position).getName());
            }
        }));

        findViewById(R.id.btn_add).setOnClickListener(this);
    }

    @Override
    protected void getData() {
        // Reset before the request so that this reply fills the inline grid and not the dialog.
        showMore = false;
        mPresenter.navigationBookType("3");
    }

    @Override
    public void navigationBookType(BaseModel<List<PicTypesBean>> baseModel) {
        // One callback serves both lists: showMore decides whether the result fills the inline
        // grid ("3") or the dialog grid ("2").
        if (!showMore) {
            typeAdapter.setData(baseModel.getData());
        } else {
            // The first dialog-list reply builds the dialog and shows it; later replies, such as
            // the reload after adding a type, only refresh its adapter.
            if (moreAdapter == null) {
                showMoreList(baseModel.getData());
            } else {
                moreAdapter.setData(baseModel.getData());
            }
        }
    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add: // 新建
                add();
                break;
            case R.id.tv_loc: // 隶属区划
                areaView.showAreaDialog();
                break;
            case R.id.tv_type_more: // 导航书分类
                // The dialog is built once, on the first "more" reply; later taps only reshow it.
                if (moreDialog == null) {
                    showMore = true;
                    mPresenter.navigationBookType("2");
                } else {
                    moreDialog.show();
                }
                break;
        }
    }

    private void add() {
        String title = ed_title.getText().toString();
        if (TextUtils.isEmpty(title)) {
            com.hjq.toast.ToastUtils.show("请输入标题");
            return;
        }
        // For example, a title "A" with no region picked shows "请完善信息" and sends nothing, so no
        // loading indicator is left showing.
        if (TextUtils.isEmpty(locId) || TextUtils.isEmpty(navigationBookTypeId)) {
            com.hjq.toast.ToastUtils.show("请完善信息");
            return;
        }

        // The loading indicator is hidden again in addNavigationBook, for both replies.
        showLoading(true);
        // The type id travels under the key navigationBookType, not navigationBookTypeId.
        Map<String, Object> parmer = new HashMap<>();
        parmer.put("title", title);
        parmer.put("locId", locId);
        parmer.put("navigationBookType", navigationBookTypeId);
        mPresenter.addNavigationBook(parmer);
    }

    @Override
    public void addNavigationBook(BaseModel<IDBean> s) {
        showLoading(false);
        if (s.isSuccess()) {
            // The new book opens in the edit screen, using the id returned by the server; event
            // 297 reloads the "mine" book lists.
            IDBean data = s.getData();
            // The numeric id is passed as a string extra under ContantParmer.ID, and this screen
            // finishes so back does not return to the form.
            startActivity(new Intent(activity, TravelEditActivity.class).putExtra(ContantParmer.ID, String.valueOf(data.getId())));
            EventBusUtils.sendEvent(new Event<>(EventCode.TRAVEL_9, 1));
            finish();
        } else {
            ToastUtils.showShort(activity, s.getMessage());
        }
    }

    /**
     * Reads the dialog's input field; the request's reply arrives in addNavigationBookType.
     */
    private void typeAdd() {
        String trim = ed_type.getText().toString();
        if (TextUtils.isEmpty(trim)) {
            com.hjq.toast.ToastUtils.show("输入分类名称");
            return;
        }
        mPresenter.addNavigationBookType(trim);
    }

    @Override
    public void addNavigationBookType(BaseModel s) {
        // The reply's success is not checked: the field is cleared and the list reloaded in either
        // case.
        ed_type.setText("");
        // After adding a type the dialog list is reloaded.
        showMore = true;
        mPresenter.navigationBookType("2");
    }

    /**
     * Called only from navigationBookType, once, with the first "2" list; it builds the dialog,
     * keeps it in moreDialog and shows it.
     */
    public void showMoreList(List<PicTypesBean> list) {
        moreDialog = new Dialog(activity, R.style.dialog);
        View inflate = LayoutInflater.from(activity).inflate(R.layout.pop_more_type_list_new, null);
        TextView tv_name = inflate.findViewById(R.id.tv_name);
        ed_type = inflate.findViewById(R.id.ed_type);
        tv_name.setText("导航书分类");

        RecyclerView recycle = inflate.findViewById(R.id.recycle);
        recycle.setLayoutManager(new GridLayoutManager(activity, 3));
        recycle.setAdapter(moreAdapter = new TravelAddTypeMoreAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View view, int position) {
                // setChose(-1) passes the range check, since -1 is below the size, and deselects
                // every inline row; "more" turns to the highlight colour to show where the pick
                // lives.
                typeAdapter.setChose(-1);
                tv_type_more.setTextColor(ToolUtils.showColor(activity, R.color.read));
                moreAdapter.setChose(position);
                navigationBookTypeId = moreAdapter.getChoseData(position).getId();
                tv_type_msg.setText(moreAdapter.getChoseData(position).getName());
            }
        }));
        // Filled straight away from the reply that triggered the build, so the first showing is
        // not empty.
        moreAdapter.setData(list);

        inflate.findViewById(R.id.tv_type_add).setOnClickListener(v -> typeAdd());
        // Confirm and close only dismiss; the type was stored on the row tap, so closing does not
        // undo the pick.
        inflate.findViewById(R.id.tv_config).setOnClickListener(v -> moreDialog.dismiss());
        inflate.findViewById(R.id.iv_cancel).setOnClickListener(v -> moreDialog.dismiss());
        moreDialog.setContentView(inflate);

        // Full width and height, anchored to the bottom, with the map dialog's animation style.
        Window window = moreDialog.getWindow();
        window.setWindowAnimations(R.style.mapDialogAnim);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(attributes);
        moreDialog.show();
    }
}
