/*
 * Fragment that edits a navigation book's title, region and book type and can delete the book.
 * initViews takes the book from the arguments unless setDetailsBean already supplied one, wires
 * the views and asks the presenter for type list "3" for the inline grid. Tapping "more" asks for
 * list "2", and its first reply builds a bottom dialog grid. locId and navigationBookTypeId hold
 * the pending choices that save validates and sends, and showMore tells the single
 * navigationBookType callback which grid a reply belongs to. A successful delete sends TRAVEL_9,
 * sets RESULT_OK and finishes the hosting activity.
 */
package com.garvonor.wheretogo.ui.travel.child;

import com.garvonor.wheretogo.event.EventCode;
import android.app.Dialog;
import android.content.Intent;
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
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.NavigationBookDetails;
import com.garvonor.wheretogo.bean.PicTypesBean;
import com.garvonor.wheretogo.event.Event;
import com.garvonor.wheretogo.event.EventBusUtils;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseMVPFragment;
import com.garvonor.wheretogo.ui.travel.OnTravelListenerImpl;
import com.garvonor.wheretogo.ui.travel.TravelAreaView;
import com.garvonor.wheretogo.ui.travel.adapter.TravelAddTypeAdapter;
import com.garvonor.wheretogo.ui.travel.adapter.TravelAddTypeMoreAdapter;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 编辑导航书头部: title, region and book type of the book in TravelEditActivity. A saved change
 * sends event 4753 so the activity reloads the book and hands it back through setDetailsBean.
 */
public class TravelTitleEditFragment extends BaseMVPFragment {

    /**
     * The bundle carries the book's NavigationBookDetails under DATA.
     */
    public static TravelTitleEditFragment newInstance(Bundle bundle) {
        TravelTitleEditFragment fragment = new TravelTitleEditFragment();
        // The framework keeps arguments when it recreates the fragment, so the book is still there
        // when initViews reads it.
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Holds either the copy from the arguments or the latest one from setDetailsBean. A bean set
     * before initViews runs is kept in place of the argument copy.
     */
    private NavigationBookDetails detailsBean;
    private EditText ed_title;
    private TextView tv_loc;
    private TextView tv_type_name;
    private TextView tv_type_more;
    private EditText ed_type;
    private TravelAreaView areaView;
    private TravelAddTypeAdapter typeAdapter;
    private TravelAddTypeMoreAdapter moreAdapter;
    private Dialog moreDialog;
    /**
     * Routes navigationBookType replies: false sends them to the inline grid, true to the more
     * dialog. initViews sets it false, and every list "2" request sets it true first.
     */
    private boolean showMore;
    /**
     * Pending region and type ids that save sends. setInfoData seeds them from the book, and the
     * area picker or either grid overwrites them.
     */
    private String locId;
    private String navigationBookTypeId;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_travel_title_edit;
    }

    @Override
    public void initViews() {
        if (detailsBean == null) {
            detailsBean = (NavigationBookDetails) getArguments().getSerializable(ContantParmer.DATA);
        }
        ed_title = findView(R.id.ed_title);
        tv_loc = findView(R.id.tv_loc);
        tv_type_name = findView(R.id.tv_type_name);
        tv_type_more = findView(R.id.tv_type_more);
        tv_loc.setOnClickListener(this);
        tv_type_more.setOnClickListener(this);
        areaView = new TravelAreaView(activity, new OnTravelListenerImpl<Object>() {
            @Override
            public void onSelectArea(String areaName, String id) {
                // The area dialog reports both the name for display and the id that save sends.
                tv_loc.setText(areaName);
                locId = id;
            }
        });

        RecyclerView recycler = findView(R.id.recycle_type);
        recycler.setLayoutManager(new GridLayoutManager(activity, 3));
        // Picking a type in the main grid clears any pick in the "more" dialog, keeping exactly
        // one active selection across both lists.
        recycler.setAdapter(typeAdapter = new TravelAddTypeAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View view, int position) {
                // moreAdapter stays null until the more dialog is first built.
                if (moreAdapter != null) {
                    moreAdapter.setChose(-1);
                }
                // White marks the more label as not holding the choice; the dialog's tap handler
                // sets it to R.color.read instead.
                tv_type_more.setTextColor(ToolUtils.showColor(activity, R.color.white));
                typeAdapter.setChose(position);
                // The type id is what save sends; the name only labels the choice.
                navigationBookTypeId = typeAdapter.getChoseData(position).getId();
                tv_type_name.setText(typeAdapter.getChoseData(position).getName());
            }
        }));
        findView(R.id.btn_save).setOnClickListener(this);
        findView(R.id.btn_del).setOnClickListener(this);
        // Fills the views if a bean is already present; otherwise setDetailsBean does it once the
        // activity hands one over.
        setInfoData();
        // Requested here rather than in initData, which runs only for pages shown through
        // setUserVisibleHint, not for the show/hide tabs of TravelEditActivity.
        showMore = false;
        mPresenter.navigationBookType("3");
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
        if (detailsBean == null) {
            return;
        }
        // setDetailsBean can come before initViews has found the views. This early return skips
        // that call, and initViews' own call fills the views later from the kept bean.
        if (ed_title == null) {
            return;
        }
        ed_title.setText(detailsBean.getTitle());
        // Seeding the ids lets save pass its checks without the user picking region or type again.
        locId = detailsBean.getLocId();
        tv_loc.setText(detailsBean.getLocName());
        navigationBookTypeId = detailsBean.getNavigationBookType();
    }

    @Override
    public void navigationBookType(BaseModel<List<PicTypesBean>> result) {
        // One callback serves both lists: showMore decides whether the result fills the inline
        // grid ("3") or the dialog grid ("2").
        if (!showMore) {
            // The inline grid gets the reply to the "3" request sent from initViews.
            typeAdapter.setData(result.getData());
        } else {
            if (moreAdapter == null) {
                // The first "2" reply builds the dialog; a later one, after typeAdd, refreshes its
                // list.
                showMoreList(result.getData());
            } else {
                moreAdapter.setData(result.getData());
            }
        }
    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save:
                save();
                break;
            case R.id.btn_del:
                delNavigationBook();
                break;
            case R.id.tv_loc:
                areaView.showAreaDialog();
                break;
            case R.id.tv_type_more:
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

    /**
     * Checks run in order title, region, type, so only the first missing field is reported.
     */
    private void save() {
        // The text is checked as typed, without trimming, so a title made only of spaces passes
        // TextUtils.isEmpty.
        String title = ed_title.getText().toString();
        if (TextUtils.isEmpty(title)) {
            ToastUtils.showShort(activity, "请输入标题");
            return;
        }
        if (TextUtils.isEmpty(locId)) {
            ToastUtils.showShort(activity, "请选择隶属区划");
            return;
        }
        if (TextUtils.isEmpty(navigationBookTypeId)) {
            ToastUtils.showShort(activity, "请选择导航书分类");
            return;
        }
        // The indicator stays on until updateNavigationBook turns it off.
        showLoading(true);
        Map<String, Object> map = new HashMap<>();
        // detailsBean must be set by now, because its id names the book the server updates.
        map.put("id", detailsBean.getId());
        map.put("title", title);
        map.put("locId", locId);
        map.put("navigationBookType", navigationBookTypeId);
        mPresenter.updateNavigationBook(map);
    }

    @Override
    public void updateNavigationBook(BaseModel result) {
        // Turned off before the outcome is checked, so a failed update also clears the indicator.
        showLoading(false);
        if (result.isSuccess()) {
            // Event 4753 makes TravelEditActivity reload the book.
            EventBusUtils.sendEvent(new Event<>(EventCode.TRAVEL_10, ""));
        }
        // The server's message is shown for success and failure alike.
        ToastUtils.showShort(activity, result.getMessage());
    }

    /**
     * Deletion needs two confirmations before the request is sent.
     */
    private void delNavigationBook() {
        PopUtils.newIntence().showNormalDialog(activity, false, "是否删除导航书？删除后无法恢复！", new OnSelectListenerImpl() {
            @Override
            public void onConfig() {
                PopUtils.newIntence().showNormalDialog(activity, false, "确认删除导航书？", new OnSelectListenerImpl() {
                    @Override
                    public void onConfig() {
                        // Loading and the request start only inside the second confirmation's
                        // callback.
                        showLoading(true);
                        mPresenter.deleteNavigationBook(detailsBean.getId());
                    }
                });
            }
        });
    }

    @Override
    public void deleteNavigationBook(BaseModel result) {
        // The message is shown before the success check, so a failed delete leaves the screen open
        // showing the server's reason.
        showLoading(false);
        ToastUtils.showShort(activity, result.getMessage());
        if (result.isSuccess()) {
            EventBusUtils.sendEvent(new Event<>(EventCode.TRAVEL_9, 1));
            // The details screen opened the editor with request 1003 and closes on any result
            // that carries an Intent.
            activity.setResult(android.app.Activity.RESULT_OK, new Intent());
            activity.finish();
        }
    }

    private void typeAdd() {
        // ed_type exists only after showMoreList has built the dialog that holds this input and
        // its add button.
        String s = ed_type.getText().toString();
        // An empty name is refused here, and no request is sent.
        if (TextUtils.isEmpty(s)) {
            com.hjq.toast.ToastUtils.show("输入分类名称");
            return;
        }
        mPresenter.addNavigationBookType(s);
    }

    @Override
    public void addNavigationBookType(BaseModel result) {
        // Clears the input and asks for list "2" again with showMore true, so the reply refreshes
        // moreAdapter inside the existing dialog. This happens whatever the result says.
        ed_type.setText("");
        showMore = true;
        mPresenter.navigationBookType("2");
    }

    /**
     * Picking here clears the main grid selection and recolours the "more" label to show where the
     * active choice is.
     */
    public void showMoreList(List<PicTypesBean> list) {
        // Stored before it is shown, so later taps on the more label reshow this dialog instead of
        // requesting the list again.
        moreDialog = new Dialog(activity, R.style.dialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.pop_more_type_list_new, null);
        TextView tv_name = view.findViewById(R.id.tv_name);
        ed_type = view.findViewById(R.id.ed_type);
        tv_name.setText("导航书分类");
        RecyclerView recycler = view.findViewById(R.id.recycle);
        recycler.setLayoutManager(new GridLayoutManager(activity, 3));
        recycler.setAdapter(moreAdapter = new TravelAddTypeMoreAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View view, int position) {
                typeAdapter.setChose(-1);
                tv_type_more.setTextColor(ToolUtils.showColor(activity, R.color.read));
                moreAdapter.setChose(position);
                navigationBookTypeId = moreAdapter.getChoseData(position).getId();
                tv_type_name.setText(moreAdapter.getChoseData(position).getName());
            }
        }));
        moreAdapter.setData(list);
        view.findViewById(R.id.tv_type_add).setOnClickListener(v -> typeAdd());
        // Confirm and close only dismiss the dialog, because a tap in the grid has already stored
        // the choice.
        view.findViewById(R.id.tv_config).setOnClickListener(v -> moreDialog.dismiss());
        view.findViewById(R.id.iv_cancel).setOnClickListener(v -> moreDialog.dismiss());
        moreDialog.setContentView(view);
        Window dialogWindow = moreDialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.mapDialogAnim);
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        // Anchored to the bottom and filling the screen, with the mapDialogAnim window animation.
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(layoutParams);
        moreDialog.show();
    }
}
