/*
 * Edits the header of a travel note: its title, its area, its category and four public/show flags,
 * then saves or deletes it through the presenter. setInfoData fills the form from the bound bean,
 * but only once both the bean and the views exist, so it runs from both initViews and
 * setTravelNotesData. Presenter callbacks deliver the category list, the area list and the save
 * and delete results. Categories can be picked in an inline grid or in a lazily built "more"
 * dialog; a pick in one list clears the other. A successful save copies the flag state into the
 * shared ValueYJTools bean and posts an update event.
 */
package com.garvonor.wheretogo.uinew.yj.fragment;

import com.garvonor.wheretogo.event.EventCode;
import android.app.Dialog;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.PicTypesBean;
import com.garvonor.wheretogo.event.Event;
import com.garvonor.wheretogo.event.EventBusUtils;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseMVPFragment;
import com.garvonor.wheretogo.ui.pop.four.RegionBean;
import com.garvonor.wheretogo.ui.travel.OnTravelListenerImpl;
import com.garvonor.wheretogo.ui.travel.adapter.TravelAddTypeAdapter;
import com.garvonor.wheretogo.ui.travel.adapter.TravelAddTypeMoreAdapter;
import com.garvonor.wheretogo.uinew.yj.ValueYJTools;
import com.garvonor.wheretogo.uinew.yj.bean.YJListBean;
import com.garvonor.wheretogo.uinew.yj.pop.YJAreaView;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 编辑旅次头部
 */
public class YJEditTitleFragment extends BaseMVPFragment {



    /**
     * Takes no arguments; the note to edit arrives later through setTravelNotesData.
     */
    public static YJEditTitleFragment newInstance() {
        YJEditTitleFragment fragment = new YJEditTitleFragment();

        return fragment;
    }


    /**
     * Cached result of listLocPubs; showAreaDialog reuses it instead of calling the presenter
     * again.
     */
    private List<RegionBean> provinceBeans;
    private YJAreaView view;
    private EditText ed_title;

    private TextView tv_loc;

    private RadioButton rb_open;
    private RadioButton rb_noOpen;

    private RadioButton rb_show_footprint;
    private RadioButton rb_hide_footprint;

    private RadioButton rb_show_track;
    private RadioButton rb_hide_track;

    private RadioButton rb_show_footprint_track;
    private RadioButton rb_hide_footprint_track;

    /**
     * Selected area id, set from the bean, the area picker or the clear button; save refuses to
     * send while it is empty.
     */
    private String locId;
    private TextView tv_type_name;
    private TravelAddTypeAdapter typeAdapter;

    private List<PicTypesBean> typeList;

    private Dialog moreDialog;
    private TravelAddTypeMoreAdapter moreAdapter;
    private TextView tv_type_more;
    private YJListBean bean;
    /**
     * Selected category id, taken from the bean or from a click in either category grid.
     */
    private String navigationBookTypeId;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_y_j_edit_title;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {
        // Creates the area picker up front; its callback only writes tv_loc after the user selects
        // an area, by which time the views are bound.
        initArea();
        ed_title = findView(R.id.ed_title);
        tv_type_more = findView(R.id.tv_type_more);
        tv_loc = findView(R.id.tv_loc);
        tv_type_name = findView(R.id.tv_type_name);
        rb_open = findView(R.id.rb_open);
        rb_noOpen = findView(R.id.rb_noOpen);
        rb_show_footprint = findView(R.id.rb_show_footprint);
        rb_hide_footprint = findView(R.id.rb_hide_footprint);
        rb_show_track = findView(R.id.rb_show_track);
        rb_hide_track = findView(R.id.rb_hide_track);
        rb_show_footprint_track = findView(R.id.rb_show_footprint_track);
        rb_hide_footprint_track = findView(R.id.rb_hide_footprint_track);
        tv_type_more.setOnClickListener(this);
        tv_loc.setOnClickListener(this);
        RecyclerView recycler = findView(R.id.recycle_type);
        // Three category cells per row; showMoreList uses the same layout.
        recycler.setLayoutManager(new GridLayoutManager(activity, 3));
        recycler.setAdapter(typeAdapter = new TravelAddTypeAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View view, int position) {
                // moreAdapter is null until the more dialog is first built, so there is nothing to
                // clear before then.
                if (moreAdapter != null) {
                    moreAdapter.setChose(-1);
                }
                // The colour of tv_type_more marks which list holds the pick: white for the inline
                // grid, R.color.read for the dialog.
                tv_type_more.setTextColor(ToolUtils.showColor(activity, R.color.white));
                typeAdapter.setChose(position);
                navigationBookTypeId = typeAdapter.getChoseData(position).getId();
                tv_type_name.setText(typeAdapter.getChoseData(position).getName());
            }
        }));
        findView(R.id.btn_del).setOnClickListener(this);
        findView(R.id.btn_save).setOnClickListener(this);
        findView(R.id.tv_city_clear).setOnClickListener(this);
        // Covers the case where setTravelNotesData ran before the views existed and so returned
        // early.
        setInfoData();
    }

    public void setTravelNotesData(YJListBean bean) {
        this.bean = bean;
        setInfoData();
    }

    private void setInfoData() {
        if (bean == null) {
            return;
        }
        // A null view means initViews has not run yet; the same data is applied when it does.
        if (ed_title == null) {
            return;
        }
        ed_title.setText(bean.title);
        tv_loc.setText(bean.locName);
        tv_type_name.setText(bean.typeName);
        locId = bean.locId;
        navigationBookTypeId = bean.navigationBookType;
        if (bean.isOpen == 1) {
            rb_open.setChecked(true);
        } else {
            rb_noOpen.setChecked(true);
        }
        if (bean.isShowNavigation == 1) {
            rb_show_footprint.setChecked(true);
        } else {
            rb_hide_footprint.setChecked(true);
        }
        if (bean.isShowTrajectory == 1) {
            rb_show_track.setChecked(true);
        } else {
            rb_hide_track.setChecked(true);
        }
        if (bean.isShowAll == 1) {
            rb_show_footprint_track.setChecked(true);
        } else {
            rb_hide_footprint_track.setChecked(true);
        }
        // Requested after navigationBookTypeId is set, so listTravelNotesType can flag the
        // matching category.
        mPresenter.listTravelNotesType();
    }

    @Override
    public void listTravelNotesType(BaseModel<List<PicTypesBean>> rsp) {
        // On null data, typeList keeps its previous value and the adapter is left unchanged.
        if (rsp.getData() == null) {
            return;
        }
        typeList = rsp.getData();
        for (PicTypesBean bean : typeList) {
            // Matches on id; with a null navigationBookTypeId no entry is flagged. The flagged
            // objects are the same ones handed to the adapter below.
            if (bean.getId().equals(navigationBookTypeId)) {
                bean.setSelect(true);
            }
        }
        typeAdapter.setData(rsp.getData());
    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {

            case R.id.btn_save: {
                save();
            }
            break;

            case R.id.btn_del: {
                delTravelNotes();
            }
            break;

            case R.id.tv_city_clear: {
                // The clear button resets to a fixed label and id rather than to empty, so save
                // still passes its area check.
                tv_loc.setText("中国");
                locId = "101";
            }
            break;

            case R.id.tv_loc: {
                showAreaDialog();
            }
            break;

            case R.id.tv_type_more: {
                // The dialog is built once, from typeList as it is at the first click; later
                // clicks only show it again.
                if (moreDialog == null) {
                    showMoreList(typeList);
                } else {
                    moreDialog.show();
                }
            }
            break;

        }
    }

    /**
     * Checks the title, then the area, then the category; the first empty one produces a toast and
     * no request is sent.
     */
    private void save() {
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
            ToastUtils.showShort(activity, "请选择游记分类");
            return;
        }
        showLoading(true);
        Map<String, Object> travelNotes = new HashMap<>();
        // The note id comes from the ValueYJTools singleton, not from the bound bean.
        travelNotes.put("id", ValueYJTools.getInstance().id);
        travelNotes.put("title", title);
        travelNotes.put("navigationBookType", navigationBookTypeId);
        travelNotes.put("locId", locId);
        // Each flag is sent as 1 when the "show"/"open" button of its pair is checked, else 0; for
        // example, a checked rb_show_track sends isShowTrajectory=1.
        travelNotes.put("isOpen", rb_open.isChecked() ? 1 : 0);
        travelNotes.put("isShowNavigation", rb_show_footprint.isChecked() ? 1 : 0);
        travelNotes.put("isShowTrajectory", rb_show_track.isChecked() ? 1 : 0);
        travelNotes.put("isShowAll", rb_show_footprint_track.isChecked() ? 1 : 0);
        mPresenter.updateTravelNotes(travelNotes);
    }

    @Override
    public void updateTravelNotes(BaseModel rsp) {
        // Loading is hidden and the server message is shown whether or not the save succeeded.
        showLoading(false);
        if (rsp.isSuccess()) {
           // Only the three show flags and isOpen are copied into shared state; title, area and
           // category are not written back here. isOpen is stored on the singleton as a boolean,
           // not on the bean.
           YJListBean bean = ValueYJTools.getInstance().YJBean;
                if (rb_show_footprint_track.isChecked()) {
                    bean.isShowAll = 1;
                } else {
                    bean.isShowAll = 0;
                }
                if (rb_show_footprint.isChecked()) {
                    bean.isShowNavigation = 1;
                } else {
                    bean.isShowNavigation = 0;
                }
                if (rb_show_track.isChecked()) {
                    bean.isShowTrajectory = 1;
                } else {
                    bean.isShowTrajectory = 0;
                }
                ValueYJTools.getInstance().isOpen = rb_open.isChecked();
            // Lets other subscribers refresh from the updated shared bean.
            EventBusUtils.sendEvent(new Event<>(EventCode.YJ_CHAPTER_UPDATE_CHILD_MAP, 1));
        }
        ToastUtils.showShort(activity, rsp.getMessage());
    }

    private void delTravelNotes() {
        // Two nested confirmations are needed; the delete request goes out only after the second
        // one is confirmed.
        PopUtils.newIntence().showNormalDialog(activity, false, "是否删除游记？删除后无法恢复！", new OnSelectListenerImpl() {
            @Override
            public void onConfig() {
                PopUtils.newIntence().showNormalDialog(activity, false, "确认删除游记？", new OnSelectListenerImpl() {
                    @Override
                    public void onConfig() {
                        mPresenter.deleteTravelNotes();
                    }
                });
            }
        });
    }


    @Override
    public void deleteTravelNotes(BaseModel rsp) {
        // Toasts the message, posts YJ_UPDATE, and closes the host activity 1500 ms later.
        showLoading(false);
        ToastUtils.showShort(activity, rsp.getMessage());
        EventBusUtils.sendEvent(new Event<>(EventCode.YJ_UPDATE, 1));
        new Handler().postDelayed(() -> activity.finish(), 1500);
    }


    private void initArea() {
        // The picker's callback replaces both the shown area name and locId.
        view = new YJAreaView(activity, new OnTravelListenerImpl<Object>() {
            @Override
            public void onSelectArea(String areaName, String id) {
                tv_loc.setText(areaName);
                locId = id;
            }
        });
    }


    private void showAreaDialog() {
        // When ToolUtils.isList accepts the cached list, the picker is shown directly; otherwise
        // the list is fetched and listLocPubs passes it to the view.
        if (ToolUtils.isList(provinceBeans)) {
            view.showAreaDialog();
        } else {
            showLoading(true);
            mPresenter.listLocPubs();
        }
    }

    @Override
    public void listLocPubs(BaseModel<List<RegionBean>> resp) {
        showLoading(false);
        // The response overwrites the cache, so the next tap uses it without another request.
        provinceBeans = resp.getData();
        view.setAreaData(provinceBeans);
    }

    /**
     * Builds the full-screen category dialog and stores it in moreDialog and its adapter in
     * moreAdapter, so both are reused and clicks in the inline grid can clear this adapter.
     */
    public void showMoreList(List<PicTypesBean> bean) {
        moreDialog = new Dialog(activity, R.style.dialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.pop_yj_more_type_list_new, null);
        RecyclerView recycler = view.findViewById(R.id.recycle);
        recycler.setLayoutManager(new GridLayoutManager(activity, 3));
        recycler.setAdapter(moreAdapter = new TravelAddTypeMoreAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View view, int position) {
                // Mirrors the inline grid's handler: it clears the inline pick, colours
                // tv_type_more and takes the id and name from this adapter.
                typeAdapter.setChose(-1);
                tv_type_more.setTextColor(ToolUtils.showColor(activity, R.color.read));
                moreAdapter.setChose(position);
                navigationBookTypeId = moreAdapter.getChoseData(position).getId();
                tv_type_name.setText(moreAdapter.getChoseData(position).getName());
            }
        }));
        moreAdapter.setData(bean);
        // Confirm only dismisses the dialog; the selection was already applied on the item click.
        view.findViewById(R.id.tv_config).setOnClickListener(v -> moreDialog.dismiss());
        moreDialog.setContentView(view);
        Window dialogWindow = moreDialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.mapDialogAnim);
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        // Anchored at the bottom and sized to match the parent in both directions, with the
        // mapDialogAnim window animation.
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(layoutParams);
        moreDialog.show();
    }

}
