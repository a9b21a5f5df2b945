/*
 * Shows the city introduction for the organization bean passed in the fragment arguments. When
 * that bean has an introduce id, the content panel is shown and the presenter is asked for the
 * details; otherwise the empty panel is shown. The presenter callback fills the title, user and
 * organization texts and the chapter list, then broadcasts the loaded details on the event bus.
 * Media taps open picture or video screens, and the buttons open the create, edit, add-chapter or
 * delete flows. Event codes H, J and K trigger reloads, and a successful delete broadcasts code G.
 */
package com.garvonor.wheretogo.ui.trip.city;

import com.garvonor.wheretogo.event.EventCode;
import android.content.Intent;
import android.os.Bundle;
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
import com.garvonor.wheretogo.bean.ManageOrganizationBean;
import com.garvonor.wheretogo.event.Event;
import com.garvonor.wheretogo.event.EventBusUtils;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.activity.NewPicIdActivity;
import com.garvonor.wheretogo.ui.activity.NewVideoIdActivity;
import com.garvonor.wheretogo.ui.adapter.IntroducePicListsAdapter;
import com.garvonor.wheretogo.ui.base.BaseFragment;
import com.garvonor.wheretogo.ui.base.BaseMVPFragment;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.hjq.toast.ToastUtils;
import com.luck.picture.lib.entity.LocalMedia;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

@BaseFragment.BindEventBus
public class IntroduceCityFragment extends BaseMVPFragment {

    private LinearLayout lin_empty;
    private LinearLayout lin_content;
    private TextView tv_title;
    private TextView tv_userName;
    private TextView tv_organizationName;
    /**
     * Read from the arguments in initViews and replaced by an H event. Its introduce id decides
     * which panel shows, and its search id is copied into the details as loc id before they are
     * handed to another screen.
     */
    private ManageOrganizationBean manageOrganizationBean;
    private IntroducePicListsAdapter adapter;
    /**
     * Null until the presenter returns details, and set back to null when a load returns no data.
     * The edit, add-chapter, delete and chapter-edit handlers all return early while it is null.
     */
    private IntroduceDetailsBean introduceDetailsBean;

    /**
     * The bundle must hold a ManageOrganizationBean under ContantParmer.DATA, because initViews
     * casts it and setData dereferences it without a null check.
     */
    public static IntroduceCityFragment newInstance(Bundle bundle) {
        IntroduceCityFragment fragment = new IntroduceCityFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_introduce_city;
    }

    @Override
    public void initViews() {
        // This must run before setData at the end of this method, which reads the bean.
        manageOrganizationBean = (ManageOrganizationBean) getArguments().getSerializable(ContantParmer.DATA);
        lin_empty = findView(R.id.lin_empty);
        lin_content = findView(R.id.lin_content);
        tv_title = findView(R.id.tv_title);
        tv_userName = findView(R.id.tv_userName);
        tv_organizationName = findView(R.id.tv_organizationName);

        RecyclerView recycle = findView(R.id.recycle);
        // Vertical scrolling is switched off, so the chapter list does not scroll within itself.
        recycle.setLayoutManager(new LinearLayoutManager(activity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // The adapter is assigned to the field inside the argument so the callbacks below can
        // reach it through that field.
        recycle.setAdapter(adapter = new IntroducePicListsAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onTypeListener(int pos, int index) {
                // index selects the chapter and pos the media within it. A pic type of 0 opens the
                // picture screen and any other type opens the video screen, both keyed by the pic
                // id as a string.
                List<LocalMedia> localMediaList = adapter.getChoseData(index).getIntroducePic();
                LocalMedia data = localMediaList.get(pos);
                if (data.getPicType() == 0) {
                    NewPicIdActivity.startMyPicActivity(activity, String.valueOf(data.getPicId()));
                } else {
                    NewVideoIdActivity.startMyPicActivity(activity, String.valueOf(data.getPicId()));
                }
            }

            @Override
            public void onAddItemListener(int pos) {
                // Chapters are listed only after a load has set introduceDetailsBean, but a reload
                // without data nulls it and keeps them, so the tap then does nothing; the loc id
                // is refreshed before the bean is passed on.
                if (introduceDetailsBean == null) return;
                introduceDetailsBean.setLocId(manageOrganizationBean.getSearchId());
                IntroduceChapterBean data = adapter.getChoseData(pos);
                data.setTitle(tv_title.getText().toString());
                // Chapter numbers are 1-based and sum is the chapter count, so a tap on pos 2 of
                // five chapters sends number 3 and sum 5.
                data.setNumber(pos + 1);
                data.setSum(adapter.getData().size());
                startActivity(new Intent(activity, CityIntroduceEditChapterActivity.class).putExtra(ContantParmer.DATA, data).putExtra(ContantParmer.DATA_BEAN, introduceDetailsBean));
            }
        }));

        findView(R.id.tv_edit).setOnClickListener(this);
        findView(R.id.tv_add_introduce).setOnClickListener(this);
        findView(R.id.tv_del).setOnClickListener(this);
        findView(R.id.tv_add).setOnClickListener(this);
        setData();
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onViewClick(View view) {
        super.onViewClick(view);
        switch (view.getId()) {
            case R.id.tv_edit:
                if (introduceDetailsBean == null) return;
                // Editing passes the loaded details with TYPE "2", while the create branch below
                // passes the organization bean with "1".
                startActivity(new Intent(activity, IntroduceAddCityActivity.class).putExtra(ContantParmer.DATA, introduceDetailsBean).putExtra(ContantParmer.TYPE, "2"));
                break;
            case R.id.tv_add_introduce:
                startActivity(new Intent(activity, IntroduceAddCityActivity.class).putExtra(ContantParmer.DATA, manageOrganizationBean).putExtra(ContantParmer.TYPE, "1"));
                break;
            case R.id.tv_add:
                if (introduceDetailsBean == null) return;
                introduceDetailsBean.setLocId(manageOrganizationBean.getSearchId());
                startActivity(new Intent(activity, CityIntroduceAddChapterActivity.class).putExtra(ContantParmer.DATA, introduceDetailsBean));
                break;
            case R.id.tv_del:
                if (introduceDetailsBean == null) return;
                // Only the confirm callback sends the delete request, keyed by the details id; the
                // reply arrives in deleteShootingLocManageIntroduce.
                PopUtils.newIntence().showNormalDialog(activity, false, "确认删除？", new OnSelectListenerImpl() {
                    @Override
                    public void onConfig() {
                        mPresenter.deleteShootingLocManageIntroduce(introduceDetailsBean.getId());
                    }
                });
                break;
        }
    }

    private void setData() {
        // A null or empty introduce id shows the empty panel and sends no request. Otherwise the
        // content panel is shown before the reply arrives.
        if (!TextUtils.isEmpty(manageOrganizationBean.getIntroduceId())) {
            lin_empty.setVisibility(View.GONE);
            lin_content.setVisibility(View.VISIBLE);
            mPresenter.getShootingLocManageIntroduce(manageOrganizationBean.getIntroduceId());

        } else {
            lin_empty.setVisibility(View.VISIBLE);
            lin_content.setVisibility(View.GONE);
        }
    }

    @Override
    public void getShootingLocManageIntroduce(BaseModel<IntroduceDetailsBean> model) {
        // The result is stored even when it is null, which blocks the handlers. On null no view
        // changes, so earlier texts and chapters stay on screen.
        introduceDetailsBean = model.getData();
        if (introduceDetailsBean==null) return;
        tv_title.setText(introduceDetailsBean.getTitle());
        tv_userName.setText(introduceDetailsBean.getUserName());
        tv_organizationName.setText(introduceDetailsBean.getOrganizationName());
        if (ToolUtils.isList(introduceDetailsBean.getIntroduceChapter())) {
            adapter.setData(introduceDetailsBean.getIntroduceChapter());
        } else {
            // When ToolUtils.isList rejects the chapter list, the adapter is given null.
            adapter.setData(null);
        }
        EventBusUtils.sendEvent(new Event<>(EventCode.I, introduceDetailsBean));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvents(Event<ManageOrganizationBean> event) {
        // H swaps in a new organization bean and reruns setData. J reruns setData with the current
        // bean. K re-requests the details directly and leaves panel visibility as it is.
        if (event.getCode() == EventCode.H) {
            manageOrganizationBean = event.getData();
            setData();
        }
        if (event.getCode() == EventCode.J) {
            setData();
        }
        if (event.getCode() == EventCode.K) {
            mPresenter.getShootingLocManageIntroduce(manageOrganizationBean.getIntroduceId());
        }
    }

    @Override
    public void deleteShootingLocManageIntroduce(BaseModel model) {
        // The server message is shown whatever the outcome; code G is sent only on success.
        ToastUtils.show(model.getMessage());
        if (model.isSuccess()) {
            EventBusUtils.sendEvent(new Event<>(EventCode.G, ""));
        }
    }

}
