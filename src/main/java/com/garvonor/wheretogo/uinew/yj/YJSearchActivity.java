/*
 * Lets the user filter a list of travel-note entries by city and type, then pick one entry to hand
 * back to the caller. getData loads the type names and an initial list. Choosing a city in the
 * dialog or a type in the popup updates cityId or typeId and refetches with both current filters.
 * City data is fetched on the first tap of tv_city and then cached in areSearchList. Picking an
 * item stores its id in the ValueYJTools singleton, not in the result Intent, and then finishes
 * with RESULT_OK.
 */
package com.garvonor.wheretogo.uinew.yj;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.AreList;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.PicTypesBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.ui.pop.TripAddressDialog;
import com.garvonor.wheretogo.uinew.yj.adaprer.YJSearchListAdapter;
import com.garvonor.wheretogo.uinew.yj.bean.YJListBean;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;

import java.util.List;

/**
 * @describe 游记检索
 */
public class YJSearchActivity extends BaseMVPActivity {

    private TextView tv_city,tv_type,tv_empty;

    private TripAddressDialog areSearchDialog;
    /**
     * typeId stays null until a type is chosen in showAllSearchType, so the first getList call
     * sends a null type.
     */
    public String typeId;
    private String cityId="101";
    private YJSearchListAdapter adapter;

    /**
     * Holds the type names in the same order as typeList, so one popup position indexes both
     * alike.
     */
    private String[] SEARCH_NAME;
    private List<PicTypesBean> typeList;
    private List<AreList> areSearchList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_yjsearch;
    }

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("游记检索");
        tv_city = findViewById(R.id.tv_city);
        tv_type = findViewById(R.id.tv_type);
        tv_empty = findViewById(R.id.tv_empty);
        tv_city.setOnClickListener(this);
        tv_type.setOnClickListener(this);
        RecyclerView recycle = findViewById(R.id.recycle);
        recycle.setLayoutManager(new LinearLayoutManager(activity));
        recycle.setAdapter(adapter = new YJSearchListAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View view, int position) {
                YJListBean choseData = adapter.getChoseData(position);
                ValueYJTools.getInstance().id = choseData.id;
                setResult(RESULT_OK,new Intent());
                finish();
            }
        }));

        areSearchDialog = new TripAddressDialog(activity, new OnSelectListenerImpl<Object>() {
            @Override
            public void onChoseData(String province, String city, String county) {
                // Only the province name is shown on the label, while the county value becomes the
                // filter id.
                tv_city.setText(province+"↓");
                //传id
                cityId = county;
                getList();
            }
        });
    }

    private void getList() {
        mPresenter.listTravelNotes(typeId, cityId);
    }

    @Override
    public void listTravelNotes(BaseModel<List<YJListBean>> model) {
        // On a failed response the adapter keeps its previous rows and the empty view is left as
        // it was.
        if (model.isSuccess()){
            List<YJListBean> list = model.getData();
            adapter.setData(list);
            // tv_empty is hidden only when ToolUtils.isList accepts the returned list.
            if (ToolUtils.isList(list)){
                tv_empty.setVisibility(View.GONE);
            }else {
                tv_empty.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void getData() {
        // The type request and the list request are sent back to back; the list does not wait for
        // the types.
        mPresenter.listTravelNotesType();
        getList();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_city:
                // Once areSearchList holds data, the cached dialog is reused. Otherwise the tap
                // only starts the load, and listCountryAndCity opens the dialog when the data
                // arrives.
                if (ToolUtils.isList(areSearchList)) {
                    areSearchDialog.show();
                }else{
                    mPresenter.listCountryAndCity();
                }
                break;
            case R.id.tv_type:
                showAllSearchType();
                break;
        }
    }

    @Override
    public void listCountryAndCity(BaseModel<List<AreList>> model) {
        // Caching here makes later tv_city taps open the dialog directly.
        areSearchList = model.getData();
        areSearchDialog.setData(areSearchList);
        areSearchDialog.show();
    }

    @Override
    public void listTravelNotesType(BaseModel<List<PicTypesBean>> model) {
        // A null data list leaves any earlier SEARCH_NAME and typeList untouched.
        if (model.getData() == null) {
            return;
        }
        typeList = model.getData();
        SEARCH_NAME=new String[typeList.size()];
        for (int i = 0; i < typeList.size(); i++) {
            SEARCH_NAME[i]=typeList.get(i).getName();
        }
    }

    /**
     * 全部类型
     */
    private void showAllSearchType() {
        // Until listTravelNotesType has delivered a non-empty list, only a toast appears.
        if (SEARCH_NAME!=null&&SEARCH_NAME.length>0) {
            new XPopup.Builder(activity)
                    .hasShadowBg(false)
                    .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                    .atView(tv_type)
                    .popupPosition(PopupPosition.Bottom)//手动指定位置优化性能
                    .asAttachList(SEARCH_NAME, null, (position, name) -> {
                        tv_type.setText(name+"↓");
                        // position comes from SEARCH_NAME, whose order matches typeList, so it
                        // picks the type of the tapped name; cityId is kept.
                        typeId = typeList.get(position).getId();
                        getList();
                    }, 0, R.layout.item_xpop).show();
        }else {
            ToastUtils.showShort(activity,"当前暂无检索项");
        }
    }



}
