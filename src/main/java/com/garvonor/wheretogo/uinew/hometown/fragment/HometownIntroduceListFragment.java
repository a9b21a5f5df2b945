/*
 * Shows a single introduction article: its title, author name, a formatted date and a list of
 * chapters with their pictures and videos. initViews builds the chapter list and then reads
 * introduceId from the shared ValueInstitutionTools singleton. An empty id hides the content block
 * and skips loading; otherwise the presenter fetches the details and calls back into
 * getShootingLocManageIntroduce, which fills the header fields and hands the chapters to
 * IntroducePicListsLookAdapter. Tapping a media item opens a picture screen or a video screen,
 * depending on the item's type.
 */
package com.garvonor.wheretogo.uinew.hometown.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.IntroduceChapterBean;
import com.garvonor.wheretogo.bean.IntroduceDetailsBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.activity.NewPicIdActivity;
import com.garvonor.wheretogo.ui.activity.NewVideoIdActivity;
import com.garvonor.wheretogo.ui.adapter.IntroducePicListsLookAdapter;
import com.garvonor.wheretogo.ui.base.BaseMVPFragment;
import com.garvonor.wheretogo.uinew.institution.ValueInstitutionTools;
import com.garvonor.wheretogo.utils.TimeUtil;
import com.luck.picture.lib.entity.LocalMedia;

public class HometownIntroduceListFragment extends BaseMVPFragment {

    private LinearLayout lin_list;
    private TextView tv_title, tv_userName, tv_organizationName;
    /**
     * Kept as a field because the click callback needs it to look up chapters by position.
     */
    private IntroducePicListsLookAdapter adapter;


    public static HometownIntroduceListFragment newInstance() {
        return new HometownIntroduceListFragment();
    }

    @Override
    public void initViews() {
        lin_list = findView(R.id.lin_list);
        tv_title = findView(R.id.tv_title);
        tv_userName = findView(R.id.tv_userName);
        tv_organizationName = findView(R.id.tv_organizationName);
        RecyclerView recycle = findView(R.id.recycle);
        recycle.setLayoutManager(new LinearLayoutManager(activity));
        recycle.setAdapter(adapter = new IntroducePicListsLookAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onTypeListener(int childPosition, int groupPosition) {
                // onTypeListener passes the media index first and the chapter index second, so the
                // chapter is found with groupPosition and the media inside it with childPosition.
                IntroduceChapterBean choseData = adapter.getChoseData(groupPosition);
                LocalMedia localMedia = choseData.getIntroducePic().get(childPosition);

                // picType 0 opens the picture viewer and any other value opens the video viewer;
                // both screens receive the id converted to a string.
                if (localMedia.getPicType() == 0) {
                    NewPicIdActivity.startMyPicActivity(activity, String.valueOf(localMedia.getPicId()));
                } else {
                    NewVideoIdActivity.startMyPicActivity(activity, String.valueOf(localMedia.getPicId()));
                }
            }
        }));

        // introduceId must already be set in ValueInstitutionTools when the views are built,
        // because it is read only here and a later change does not trigger a reload.
        if (TextUtils.isEmpty(ValueInstitutionTools.getInstance().introduceId)) {
            lin_list.setVisibility(View.GONE);
        } else {
            lin_list.setVisibility(View.VISIBLE);
            // The request is sent only when an id exists, so the callback below never runs while
            // the block is hidden.
            mPresenter.getShootingLocManageIntroduce(ValueInstitutionTools.getInstance().introduceId);
        }
    }


    /**
     * 获取人文介绍详情
     */
    @Override
    public void getShootingLocManageIntroduce(BaseModel<IntroduceDetailsBean> baseModel) {
        IntroduceDetailsBean introduceBean = baseModel.getData();
        // A null data payload changes nothing on screen, so the header and chapter list stay as
        // they were.
        if (introduceBean != null) {
            adapter.setData(introduceBean.getIntroduceChapter());
            tv_title.setText(introduceBean.getTitle());
            tv_userName.setText(introduceBean.getUserName());
            // The time is formatted with the pattern yyyy-MM-dd and shown in the
            // tv_organizationName view.
            tv_organizationName.setText(TimeUtil.getTime(introduceBean.getTime(), "yyyy-MM-dd"));
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_introduce_shop;
    }

    /**
     * Left empty because loading already starts from initViews.
     */
    @Override
    public void initData() {

    }
}
