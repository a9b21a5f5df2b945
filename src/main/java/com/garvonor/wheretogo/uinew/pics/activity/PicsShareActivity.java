/*
 * Manages the user's picture collections: listing them in sections, creating new ones, reordering
 * them, setting their region and toggling whether they are open. The list is fetched again in
 * onResume and after each update. searchShareList rebuilds it from three server lists, putting a
 * name-only header row before each non-empty section. Creating runs createPop → addShare, then
 * goes either straight to PicsShareAddActivity or first through createPop2 and
 * updateShareShowTime, with transmitBean carrying the new id between these steps. Several fields
 * hold state between a user action and the presenter's later reply: choseData for the row being
 * edited, locId1..3 for the chosen region, and sortNum and sortNumIndex for batched order updates.
 */
package com.garvonor.wheretogo.uinew.pics.activity;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.IDBean;
import com.garvonor.wheretogo.bean.NearbyImageBean;
import com.garvonor.wheretogo.bean.SearchShareBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.ui.pop.four.OnRegionDataSetListener2;
import com.garvonor.wheretogo.ui.pop.four.RegionBean;
import com.garvonor.wheretogo.ui.pop.four.RegionLevel;
import com.garvonor.wheretogo.ui.pop.four.TravelAreaDialog;
import com.garvonor.wheretogo.uinew.pics.adapter.PicsShareListAdapter;
import com.garvonor.wheretogo.utils.EditUtils;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.TimeUtil;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PicsShareActivity extends BaseMVPActivity {
    private PicsShareListAdapter adapter;
    private LinearLayout lin_empty;
    private TextView tv_my_pics,tv_edit_pic,tv_open_pic;
    /**
     * Type sent with addShare. The radio buttons in createPop set it, and addShare reads it again
     * to choose the next step.
     */
    private int shareType = 105;
    /**
     * Built in addShare from the new id and shareType. createPop2 and updateShareShowTime both use
     * it, so it must be set before either runs.
     */
    private NearbyImageBean transmitBean;
    /**
     * Display mode picked in createPop2, either 0 or 1; it keeps its last value between dialogs.
     */
    private int showType;
    private TravelAreaDialog areaDialog;
    /**
     * Region ids picked in the area dialog, from widest to narrowest. Empty or null ids are left
     * out of the request.
     */
    private String locId1,locId2,locId3;
    /**
     * Row most recently used for a region or open-state change; setCity reads it when the dialog
     * reports a selection.
     */
    private NearbyImageBean choseData;
    private int sortNum;//排序数量
    private int sortNumIndex;//排序序号

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("图片集列表");

        tv_my_pics = (TextView)findViewById(R.id.tv_my_pics);
        tv_edit_pic = (TextView)findViewById(R.id.tv_edit_pic);
        tv_open_pic = (TextView)findViewById(R.id.tv_open_pic);
        lin_empty = (LinearLayout)findViewById(R.id.lin_empty);
        RecyclerView recyclerView = (RecyclerView)findViewById(R.id.recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter = new PicsShareListAdapter(activity, new OnAdapterClickListenerImpl(){
            @Override
            public void onItemClickListener(View v, int pos) {
                NearbyImageBean data = adapter.getChoseData(pos);
                // Header rows from searchShareList set only a name, so when the id is empty the
                // click is skipped here instead of opening details.
                if(TextUtils.isEmpty(data.getId())){
                    return;
                }

                PicsShareDetailsActivity.startActivity(activity, data);
            }

            @Override
            public void onChoseListener(int pos) {
                choseData = adapter.getChoseData(pos);
                showAreaDialog();
            }

            @Override
            public void onChildListener(int pos, int cose) {
                choseData = adapter.getChoseData(pos);

                Map<String,Object> map = new HashMap<>();
                map.put("id",choseData.getId());
                // cose is passed through unchanged as the isOpen value, and the reply reloads the
                // list.
                map.put("isOpen",cose);
                mPresenter.updateShareIsOpen(map);
            }
        }));



        tv_my_pics.setOnClickListener(this);
        tv_edit_pic.setOnClickListener(this);
        tv_open_pic.setOnClickListener(this);
        findViewById(R.id.tv_create).setOnClickListener(this);
        findViewById(R.id.tv_save).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getMyData();
    }



    private void getMyData() {
        showLoading(true);
        mPresenter.searchShareList();
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()){
            case R.id.tv_create:
                createPop();
                break;
            case R.id.tv_save:
                save();
                break;
        }
    }

    @Override
    public void searchShareList(BaseModel<SearchShareBean> data) {
        SearchShareBean transmitData = data.getData();

        List<NearbyImageBean> list = new ArrayList<>();
        // Sections are added in a fixed order, and a header is inserted only for a non-empty one.
        // Example: 2 created, none collected and 1 uploaded gives header, 2 rows, header, 1 row =
        // 5 rows.
        if(ToolUtils.isList(transmitData.shareListCrater)){
            NearbyImageBean bean = new NearbyImageBean();
            bean.setName("您创建的图集");
            list.add(bean);
            // Only created sets are tagged, and save later sends order updates just for tagged
            // rows.
            for (NearbyImageBean bean1 : transmitData.shareListCrater) {
                bean1.myType = "1";//标识我创建的图集
            }
            list.addAll(transmitData.shareListCrater);
        }
        if(ToolUtils.isList(transmitData.shareListCollect)){
            NearbyImageBean bean = new NearbyImageBean();
            bean.setName("收集了您图片的图集");
            list.add(bean);
            list.addAll(transmitData.shareListCollect);
        }
        if(ToolUtils.isList(transmitData.shareListUpload)){
            NearbyImageBean bean = new NearbyImageBean();
            bean.setName("您上传图片的他人创建公开图集");
            list.add(bean);
            list.addAll(transmitData.shareListUpload);
        }

        adapter.setData(list);
        if(ToolUtils.isList(list)){
            lin_empty.setVisibility(View.GONE);
        }else {
            lin_empty.setVisibility(View.VISIBLE);
        }

        showLoading(false);
    }

    @Override
    public void addShare(BaseModel<IDBean> data) {
        showLoading(false);

        if(data.isSuccess()){
            long id = data.getData().getId();
            transmitBean = new NearbyImageBean();
            transmitBean.setId(String.valueOf(id));
            transmitBean.setType(shareType);
            // 105 and 106 open the add screen at once; 107 first asks for a show time in
            // createPop2, and any other value does nothing more.
            if(shareType == 105 || shareType == 106){
                PicsShareAddActivity.startActivity(activity, transmitBean);
            }else if(shareType == 107){
                createPop2();
            }
        }

    }

    @Override
    protected void getData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pics_share;
    }


    private void createPop() {
        // Reset on every open because the radio listener fires only on a change; if the user never
        // changes the selection, 105 is sent.
        shareType = 105;
        Dialog dialog = new Dialog(activity, R.style.dialog);
        View inflate = LayoutInflater.from(activity).inflate(R.layout.pop_create_pics2, null);
        RadioGroup radioGroup = (RadioGroup) inflate.findViewById(R.id.radio);
        radioGroup.setOnCheckedChangeListener((radioGroup1, i) -> {
            switch (i){
                case R.id.rb_mine:
                    shareType = 105;
                    break;
                case R.id.rb_collect:
                    shareType = 106;
                    break;
                case R.id.rb_open:
                    shareType = 107;
                    break;
            }
        });

        EditText ed_name = inflate.findViewById(R.id.ed_name);
        EditUtils.showEditNoEmoji(ed_name);
        ed_name.setOnFocusChangeListener((v, hasFocus) -> {
            if(hasFocus){
                ed_name.setHint("");
            }
        });

        inflate.findViewById(R.id.dia_con).setOnClickListener(view -> {
            String name = ed_name.getText().toString();
            // An empty name keeps the dialog open and shows a toast. Otherwise the request is sent
            // and the dialog closes, and addShare later hides the loader.
            if(TextUtils.isEmpty(name)){
                ToastUtils.showLong(activity,"图集名称不允许为空");
                return;
            }

            showLoading(true);
            mPresenter.addShare(name,shareType);
            dialog.dismiss();
        });
        ToolUtils.setDialogBottomSetting(dialog,inflate, Gravity.CENTER);
        dialog.show();
    }

    private void createPop2() {
        Dialog dialog = new Dialog(activity, R.style.dialog);
        View inflate = LayoutInflater.from(activity).inflate(R.layout.pop_create_pics3, null);
        RadioGroup radioGroup = (RadioGroup) inflate.findViewById(R.id.radio);
        radioGroup.setOnCheckedChangeListener((radioGroup1, i) -> {
            switch (i){
                case R.id.rb_one:
                    showType = 0;
                    break;
                case R.id.rb_two:
                    showType = 1;
                    break;
            }
        });

        TextView tv_time = inflate.findViewById(R.id.tv_time);
        // The default date text comes from TimeUtil in yyyy-MM-dd form, and the picker starts from
        // whatever text the view shows at that moment.
        tv_time.setText(TimeUtil.getTime("yyyy-MM-dd",30));
        tv_time.setOnClickListener(v -> PopUtils.newIntence().showPickTime30Day(activity, tv_time.getText().toString(), new OnSelectListenerImpl(){
            @Override
            public void onTimeSelect(String time) {
                tv_time.setText(time);
            }
        }));

        inflate.findViewById(R.id.dia_con).setOnClickListener(view -> {
            String showTime = tv_time.getText().toString();
            dialog.dismiss();
            showLoading(true);
            // Sends the id created by addShare together with the chosen time and showType.
            mPresenter.updateShareShowTime(transmitBean.getId(),showTime,showType);
        });
        ToolUtils.setDialogBottomSetting(dialog,inflate, Gravity.CENTER);
        dialog.show();
    }

    @Override
    public void updateShareShowTime(BaseModel data) {
        showLoading(false);
        ToastUtils.showToast(data.getMessage());
        // Only a successful update moves on to the add screen; the message is shown either way.
        if(data.isSuccess()){
            PicsShareAddActivity.startActivity(activity, transmitBean);
        }
    }

    private void save() {
        // Both counters reset at the start of each save. If no row has myType, no request goes out
        // and the loading indicator is not shown.
        sortNum = 0;
        sortNumIndex = 0;
        ToolUtils.closeSoft(activity);
        // Each tagged row sends its current getOrderBy value, one request per row, and sortNum
        // counts them. Untagged rows (headers, collected sets and uploaded sets) are skipped.
        for (NearbyImageBean bean : adapter.getData()) {
            if(!TextUtils.isEmpty(bean.myType)){
                showLoading(true);
                sortNum ++;
                mPresenter.updateOrderBy(bean.getId(),bean.getOrderBy());
            }
        }

    }

    @Override
    public void updateOrderBy(BaseModel data) {
        // Counts replies, successful or not. Only the reply that brings the count to sortNum hides
        // the loader, shows its message and reloads. Example: 3 tagged rows send 3 requests; the
        // first two replies raise the count to 1 and 2, and the third matches 3.
        sortNumIndex ++;
        if(sortNum == sortNumIndex){
            showLoading(false);
            ToastUtils.showToast(data.getMessage());
            getMyData();
        }
    }

    public void showAreaDialog() {
        // Created once and reused, so its listener and the locId fields carry over between
        // openings.
        if(areaDialog == null){
            areaDialog = new TravelAreaDialog(activity, RegionLevel.LEVEL_THREE);
            areaDialog.setOnRegionDataSetListenr(new OnRegionDataSetListener2(){
                @Override
                public void setOnProvinceSelected(RegionBean mShop) {
                    // A new province clears city and zone, so stale lower-level ids are not sent
                    // with it.
                    activity.runOnUiThread(() -> {
                        locId1 = mShop.getId();
                        locId2 = "";
                        locId3 = "";
                    });
                }

                @Override
                public void setOnCitySelected(RegionBean mShop) {
                    activity.runOnUiThread(() -> {
                        locId2 = mShop.getId();
                        locId3 = "";
                    });


                }

                @Override
                public void setOnZoneSelected(RegionBean mShop) {
                    // Choosing the narrowest level sends the update straight away, without waiting
                    // for config.
                    activity.runOnUiThread(() -> {
                        locId3 = mShop.getId();
                        setCity();

                    });



                }

                @Override
                public void setOnAreaSelected(RegionBean mShop) {
                    activity.runOnUiThread(() -> {
                        locId3 = mShop.getId();

                        setCity();

                    });



                }

                @Override
                public void config(int type) {
                    // Confirming sends the update only when at least a province was picked; with
                    // no province, nothing is sent.
                    if(!TextUtils.isEmpty(locId1)){
                        setCity();
                    }
                }

                @Override
                public void clear() {

                }
            });
        }
        areaDialog.showDialog();
    }

    /**
     * Builds the update for choseData from whichever levels are set. Example: locId1 "A", locId2
     * "B" and locId3 "" give id, dicCountryId=A and dicProvinceId=B, with no dicCityId.
     */
    private void setCity() {
        Map<String,Object> map = new HashMap<>();
        map.put("id",choseData.getId());
        if(!TextUtils.isEmpty(locId1)){
            map.put("dicCountryId",locId1);
        }
        if(!TextUtils.isEmpty(locId2)){
            map.put("dicProvinceId",locId2);
        }
        if(!TextUtils.isEmpty(locId3)){
            map.put("dicCityId",locId3);
        }

        mPresenter.updateShareLoc(map);
    }

    @Override
    public void updateShareLoc(BaseModel data) {
        // This handler and updateShareIsOpen both show the message and reload, whether or not the
        // update succeeded.
        ToastUtils.showToast(data.getMessage());
        getMyData();
    }

    @Override
    public void updateShareIsOpen(BaseModel data) {
        ToastUtils.showToast(data.getMessage());
        getMyData();
    }
}
