/*
 * Lists selectable pictures in a three-column grid for the organization and location taken from
 * the details bean in the intent. getList requests a page using the base class's PAGE, and
 * footprintAllPic hands each page result to showListData. Tapping a picture requests its full
 * details, and getPicInfoDetailThree returns them as RESULT_OK under DATA, then closes. Both
 * opening and finish pass 0, 0 to overridePendingTransition, so no window animation plays either
 * way.
 */
package com.garvonor.wheretogo.ui.trip.service;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.BasePageModel;
import com.garvonor.wheretogo.bean.IntroduceDetailsBean;
import com.garvonor.wheretogo.bean.MatchingImageBean;
import com.garvonor.wheretogo.bean.PicDetailsBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.adapter.PicEditSelectAdapter;
import com.garvonor.wheretogo.ui.base.BaseListActivity;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.StatusBarUtil;
import com.garvonor.wheretogo.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * description :   文章选择图片
 */
public class IntroducePicSelectActivity extends BaseListActivity {
    private PicEditSelectAdapter adapter;
    private IntroduceDetailsBean introduceDetailsBean;

    @Override
    protected void setStatubarColor() {
        StatusBarUtil.setStatusBarColor(this, true, R.color.white10000000);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_service_pic;
    }

    @Override
    protected void initView() {
        overridePendingTransition(0, 0);
        findRefresh();
        // getList dereferences this bean immediately, so the launching intent must carry an
        // IntroduceDetailsBean under DATA.
        introduceDetailsBean = (IntroduceDetailsBean) getIntent().getSerializableExtra(ContantParmer.DATA);
        getList();
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void getList() {
        showLoading(true);
        // The organization id and location id both come from the bean. The locId is stamped on by
        // the introduction screen before it reaches this activity.
        mPresenter.introducePic(introduceDetailsBean.getOrganizationId(),introduceDetailsBean.getLocId(),PAGE);
    }

    @Override
    public void footprintAllPic(BaseModel<BasePageModel<MatchingImageBean>> t) {
        showLoading(false);
        showListData(t);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        // The adapter field is assigned while it is returned, so the click callback can look up
        // the tapped item through it.
        return adapter = new PicEditSelectAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View view, int position) {
                // The loading indicator shown here is hidden in getPicInfoDetailThree on both
                // success and failure.
                showLoading(true);
                MatchingImageBean choseData = adapter.getChoseData(position);
                Map<String, Object> params = new HashMap<>();
                params.put("picId", choseData.getPicId());
                mPresenter.getPicInfoDetailThree(params);
            }
        });
    }

    @Override
    public void getPicInfoDetailThree(BaseModel<PicDetailsBean> t) {
        showLoading(false);
        // On failure the message is shown and the activity stays open, so the user can pick
        // another picture.
        if (!t.isSuccess()) {
            ToastUtils.showLong(activity, t.getMessage());
            return;
        }
        PicDetailsBean data = t.getData();
        // The caller receives the PicDetailsBean under DATA in its result intent.
        setResult(RESULT_OK,new Intent().putExtra(ContantParmer.DATA,data));
        finish();
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new GridLayoutManager(activity, 3);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result carrying non-null data marks this activity RESULT_OK with an empty intent,
        // without finishing it.
        if (data == null) return;
        setResult(RESULT_OK, new Intent());
    }
}
