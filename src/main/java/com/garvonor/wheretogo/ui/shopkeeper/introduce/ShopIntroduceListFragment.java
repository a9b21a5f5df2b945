/*
 * Read-only view of a shop's introduce. The ShopBean in the arguments decides whether the list
 * block is hidden or the details are requested. The presenter's reply then fills the title,
 * author, date and chapter list through a viewing adapter that offers only media taps.
 */
package com.garvonor.wheretogo.ui.shopkeeper.introduce;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.IntroduceChapterBean;
import com.garvonor.wheretogo.bean.IntroduceDetailsBean;
import com.garvonor.wheretogo.bean.ShopBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.activity.NewPicIdActivity;
import com.garvonor.wheretogo.ui.activity.NewVideoIdActivity;
import com.garvonor.wheretogo.ui.adapter.IntroducePicListsLookAdapter;
import com.garvonor.wheretogo.ui.base.BaseMVPFragment;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.TimeUtil;
import com.luck.picture.lib.entity.LocalMedia;

public class ShopIntroduceListFragment extends BaseMVPFragment {
    private LinearLayout lin_list;
    private TextView tv_title, tv_userName, tv_organizationName;
    private IntroducePicListsLookAdapter adapter;
    private ShopBean shopBean;

    /**
     * The bundle must carry a ShopBean under ContantParmer.DATA, since initViews casts and
     * dereferences it without a null check.
     */
    public static ShopIntroduceListFragment newInstance(Bundle bundle) {
        ShopIntroduceListFragment fragment = new ShopIntroduceListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_introduce_shop;
    }

    @Override
    public void initViews() {
        shopBean = (ShopBean) getArguments().getSerializable(ContantParmer.DATA);
        lin_list = findView(R.id.lin_list);
        tv_title = findView(R.id.tv_title);
        tv_userName = findView(R.id.tv_userName);
        tv_organizationName = findView(R.id.tv_organizationName);
        RecyclerView rl_list = findView(R.id.recycle);
        rl_list.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new IntroducePicListsLookAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onTypeListener(int position, int parentPosition) {
                IntroduceChapterBean bean = adapter.getChoseData(parentPosition);
                LocalMedia media = bean.getIntroducePic().get(position);
                if (media.getPicType() == 0) {
                    NewPicIdActivity.startMyPicActivity(activity, String.valueOf(media.getPicId()));
                } else {
                    NewVideoIdActivity.startMyPicActivity(activity, String.valueOf(media.getPicId()));
                }
            }
        });
        rl_list.setAdapter(adapter);
        // Only a null introduce id hides the list; an empty string still shows it and sends a
        // request.
        if (shopBean.getIntroduceId() == null) {
            lin_list.setVisibility(View.GONE);
        } else {
            lin_list.setVisibility(View.VISIBLE);
            mPresenter.getShootingLocManageIntroduce(shopBean.getIntroduceId());
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public void getShootingLocManageIntroduce(BaseModel<IntroduceDetailsBean> model) {
        IntroduceDetailsBean introduceDetailsBean = model.getData();
        if (introduceDetailsBean != null) {
            adapter.setData(introduceDetailsBean.getIntroduceChapter());
            tv_title.setText(introduceDetailsBean.getTitle());
            tv_userName.setText(introduceDetailsBean.getUserName());
            tv_organizationName.setText(TimeUtil.getTime(introduceDetailsBean.getTime(), "yyyy-MM-dd"));
        }
    }
}
