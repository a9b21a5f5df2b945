/*
 * Shows an organization's introduction and its chapters, using the organization bean passed in the
 * arguments. setData shows the content panel and requests the details only when the bean has an
 * introduce id. Otherwise it shows the empty panel. The details response fills the header texts
 * and the chapter adapter, then rebroadcasts the details with code I. The buttons open add or edit
 * screens, or delete the introduction after a confirmation. handleEvents reloads on codes H, J and
 * K, and a successful delete posts code G.
 */
package com.garvonor.wheretogo.ui.trip.service;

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

@BaseFragment.BindEventBus
public class IntroduceFragment extends BaseMVPFragment {

    private LinearLayout lin_empty;
    private LinearLayout lin_content;
    private TextView tv_title;
    private TextView tv_userName;
    private TextView tv_organizationName;
    private IntroducePicListsAdapter adapter;
    /**
     * Comes from the arguments and is replaced on event H. Its introduce id decides in setData
     * whether details are requested, and its locId is stamped onto the details before they are
     * handed to the edit screens.
     */
    private ManageOrganizationBean manageOrganizationBean;
    /**
     * Null until getShootingLocManageIntroduce runs. It becomes null again if a response carries
     * no data, and the delete, add and chapter handlers return early while it is null.
     */
    private IntroduceDetailsBean introduceDetailsBean;

    public static IntroduceFragment newInstance(Bundle bundle) {
        IntroduceFragment fragment = new IntroduceFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_introduce;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {
        // getArguments() is dereferenced directly, so the fragment must be built through
        // newInstance with a bundle holding the bean under DATA.
        manageOrganizationBean = (ManageOrganizationBean) getArguments().getSerializable(ContantParmer.DATA);
        lin_empty = findView(R.id.lin_empty);
        lin_content = findView(R.id.lin_content);

        tv_title = findView(R.id.tv_title);
        tv_userName = findView(R.id.tv_userName);
        tv_organizationName = findView(R.id.tv_organizationName);

        RecyclerView recycle = findView(R.id.recycle);
        // canScrollVertically returns false, so this RecyclerView never scrolls vertically on its
        // own.
        recycle.setLayoutManager(new LinearLayoutManager(activity){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // The adapter field is assigned inside the call, so the callbacks below can use it. They
        // only run on later clicks, by which time it is set.
        recycle.setAdapter(adapter = new IntroducePicListsAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onTypeListener(int position, int pos) {
                // pos selects the chapter and position selects the media inside it. For example,
                // pos 1 and position 2 give the third media of the second chapter. A picType of 0
                // opens the picture viewer, and any other value opens the video viewer.
                IntroduceChapterBean choseData = adapter.getChoseData(pos);
                LocalMedia localMedia = choseData.getIntroducePic().get(position);
                if(localMedia.getPicType()==0){
                    NewPicIdActivity.startMyPicActivity(activity,String.valueOf(localMedia.getPicId()));
                }else{
                    NewVideoIdActivity.startMyPicActivity(activity,String.valueOf(localMedia.getPicId()));
                }
            }

            @Override
            public void onAddItemListener(int position) {
                // introduceDetailsBean is only set after the details load, so a tap on a chapter
                // before that response arrives does nothing.
                if(introduceDetailsBean==null)return;
                // Copies the current location id onto the shared details bean so the edit screen
                // receives it together with the chapter.
                introduceDetailsBean.setLocId(manageOrganizationBean.getLocId());
                IntroduceChapterBean introduceChapterBean = adapter.getChoseData(position);
                introduceChapterBean.setTitle(tv_title.getText().toString());
                // number is 1-based and sum is the total chapter count. For example, tapping index
                // 2 of five chapters sends number 3 and sum 5.
                introduceChapterBean.setNumber(position+1);
                introduceChapterBean.setSum(adapter.getData().size());
                startActivity(new Intent(activity, IntroduceEditChapterActivity.class)
                        .putExtra(ContantParmer.DATA, introduceChapterBean).putExtra(ContantParmer.DATA_BEAN, introduceDetailsBean));
            }
        }));


        findView(R.id.tv_edit).setOnClickListener(this);
        findView(R.id.tv_add_introduce).setOnClickListener(this);
        findView(R.id.tv_del).setOnClickListener(this);
        findView(R.id.tv_add).setOnClickListener(this);

        setData();
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.tv_edit: {//修改
                // TYPE "2" sends the details bean, while tv_add_introduce sends TYPE "1" with the
                // organization bean, so IntroduceAddActivity gets a different DATA type for each
                // mode.
                startActivity(new Intent(activity, IntroduceAddActivity.class).putExtra(ContantParmer.DATA, introduceDetailsBean).putExtra(ContantParmer.TYPE,"2"));
                break;
            }
            case R.id.tv_del: {//删除
                if(introduceDetailsBean==null)return;
                // The delete request is only sent after the user confirms the dialog, and its
                // answer arrives in deleteShootingLocManageIntroduce.
                PopUtils.newIntence().showNormalDialog(activity, false, "确认删除？", new OnSelectListenerImpl() {
                    @Override
                    public void onConfig() {
                        mPresenter.deleteShootingLocManageIntroduce(introduceDetailsBean.getId());
                    }
                });
                break;
            }
            case R.id.tv_add: {//增加
                if(introduceDetailsBean==null)return;
                introduceDetailsBean.setLocId(manageOrganizationBean.getLocId());
                startActivity(new Intent(activity, IntroduceAddChapterActivity.class).putExtra(ContantParmer.DATA, introduceDetailsBean));
                break;
            }
            case R.id.tv_add_introduce: {//添加
                startActivity(new Intent(activity, IntroduceAddActivity.class).putExtra(ContantParmer.DATA, manageOrganizationBean).putExtra(ContantParmer.TYPE,"1"));
                break;
            }
        }
    }

    /**
     * TextUtils.isEmpty treats both null and "" as no introduction, so only a non-empty id
     * triggers a network load.
     */
    private void setData() {
        if (!TextUtils.isEmpty(manageOrganizationBean.getIntroduceId())){//有
            lin_empty.setVisibility(View.GONE);
            lin_content.setVisibility(View.VISIBLE);
            mPresenter.getShootingLocManageIntroduce(manageOrganizationBean.getIntroduceId());
        }else{//没有
            lin_empty.setVisibility(View.VISIBLE);
            lin_content.setVisibility(View.GONE);
        }
    }

    @Override
    public void getShootingLocManageIntroduce(BaseModel<IntroduceDetailsBean> t) {
        // Assigned before the null check, so an empty response clears earlier details. The tap
        // guards then ignore input, while the text views keep their old values.
        this.introduceDetailsBean = t.getData();
        if(introduceDetailsBean==null)return;
        tv_title.setText(introduceDetailsBean.getTitle());
        tv_userName.setText(introduceDetailsBean.getUserName());
        tv_organizationName.setText(introduceDetailsBean.getOrganizationName());
        // When the chapter list fails ToolUtils.isList, the adapter is given null instead of the
        // list.
        if(ToolUtils.isList(introduceDetailsBean.getIntroduceChapter())){
            adapter.setData(introduceDetailsBean.getIntroduceChapter());
        }else{
            adapter.setData(null);
        }
        EventBusUtils.sendEvent(new Event<>(EventCode.I, introduceDetailsBean));
    }

    //    获取通知
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvents(Event<ManageOrganizationBean> event) {
        // H swaps in the new organization before reloading. J reloads with the current one.
        if (event.getCode() == EventCode.H) { //切换基地
            this.manageOrganizationBean = event.getData();
            setData();
        }
        if (event.getCode() == EventCode.J) { //添加修改 章节刷新列表
            setData();
        }
        if (event.getCode() == EventCode.K) { //编辑 图片
            // K requests the details directly, skipping setData's empty check and panel toggling.
            mPresenter.getShootingLocManageIntroduce(manageOrganizationBean.getIntroduceId());
        }

    }

    /**
     * The server message is always toasted. Code G is posted only on success, and handleEvents
     * here does not act on G.
     */
    @Override
    public void deleteShootingLocManageIntroduce(BaseModel t) {
        ToastUtils.show(t.getMessage());
        if(t.isSuccess()){
            EventBusUtils.sendEvent(new Event<>(EventCode.G, ""));
        }
    }

}
