/*
 * Shows one shop's introduction booklet for editing. initViews reads the ShopBean argument and
 * calls setData. If the shop has an introduce id, setData asks the presenter for the booklet
 * detail; otherwise it shows the empty layout. The detail callback fills the title, author, date
 * and chapter list, caches the detail in introduceDetailsBean and rebroadcasts it on the event
 * bus. Buttons open activities to edit the whole booklet, add a booklet, add a chapter, or delete
 * after a confirmation. Event-bus messages about those changes update the shop's introduce id and
 * call setData again, so the screen reloads after each edit.
 */
package com.garvonor.wheretogo.ui.shopkeeper.fragment;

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
import com.garvonor.wheretogo.bean.ShopBean;
import com.garvonor.wheretogo.event.Event;
import com.garvonor.wheretogo.event.EventBusUtils;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.activity.NewPicIdActivity;
import com.garvonor.wheretogo.ui.activity.NewVideoIdActivity;
import com.garvonor.wheretogo.ui.adapter.IntroducePicListsAdapter;
import com.garvonor.wheretogo.ui.base.BaseFragment;
import com.garvonor.wheretogo.ui.base.BaseMVPFragment;
import com.garvonor.wheretogo.ui.shopkeeper.introduce.ShopAddChapterActivity;
import com.garvonor.wheretogo.ui.shopkeeper.introduce.ShopIntroduceAddActivity;
import com.garvonor.wheretogo.ui.shopkeeper.introduce.ShopIntroduceEditChapterActivity;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.TimeUtil;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.hjq.toast.ToastUtils;
import com.luck.picture.lib.entity.LocalMedia;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BaseFragment.BindEventBus
public class ShopEditIntroduceFragment extends BaseMVPFragment {

    private LinearLayout lin_empty,lin_content;
    private TextView tv_title, tv_userName, tv_time;
    private IntroducePicListsAdapter adapter;

    private ShopBean shopBean;
    /**
     * The last detail returned by the server. It is null before the first load and after a load
     * whose data was null, which is why the click handlers check it before use.
     */
    private IntroduceDetailsBean introduceDetailsBean;

    public static ShopEditIntroduceFragment newInstance(Bundle bundle) {
        ShopEditIntroduceFragment fragment = new ShopEditIntroduceFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_shop_edit_introduce;
    }

    @Override
    public void initViews() {
        shopBean = (ShopBean) getArguments().getSerializable(ContantParmer.DATA);
        lin_empty = findView(R.id.lin_empty);
        lin_content = findView(R.id.lin_content);
        tv_title = findView(R.id.tv_title);
        tv_userName = findView(R.id.tv_userName);
        tv_time = findView(R.id.tv_time);

        RecyclerView recyclerView = findView(R.id.recycle);
        // Returning false stops this list from scrolling vertically by itself, so touch scrolling
        // is left to the layout that contains it.
        recyclerView.setLayoutManager(new LinearLayoutManager(activity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyclerView.setAdapter(adapter = new IntroducePicListsAdapter(activity, new OnAdapterClickListenerImpl() {

            @Override
            public void onTypeListener(int pos, int key) {
                // key indexes the chapter and pos indexes the media inside that chapter. Pic type
                // 0 opens the picture viewer and any other type opens the video viewer; both
                // receive the media id as a string.
                IntroduceChapterBean chapterBean = adapter.getChoseData(key);
                LocalMedia localMedia = chapterBean.getIntroducePic().get(pos);
                if (localMedia.getPicType() == 0) {
                    NewPicIdActivity.startMyPicActivity(activity, String.valueOf(localMedia.getPicId()));
                } else {
                    NewVideoIdActivity.startMyPicActivity(activity, String.valueOf(localMedia.getPicId()));
                }
            }

            @Override
            public void onAddItemListener(int key) {
                // A reload that sent back no data leaves introduceDetailsBean null while the old
                // chapters stay listed; the tap then does nothing.
                if (introduceDetailsBean == null) return;
                // These setters change the cached detail itself, so the location and organization
                // ids stay set on it after the editor opens.
                introduceDetailsBean.setLocId(shopBean.getLocationId());
                introduceDetailsBean.setOrganizationId(shopBean.getId());

                IntroduceChapterBean chapterBean = adapter.getChoseData(key);
                chapterBean.setTitle(tv_title.getText().toString());
                // Chapter numbers are 1-based and sum is the total chapter count. Tapping the
                // third of five chapters (key 2) sends number 3 and sum 5.
                chapterBean.setNumber(key + 1);
                chapterBean.setSum(adapter.getData().size());
                // The chapter editor gets both the tapped chapter and the whole booklet detail.
                startActivity(new Intent(activity, ShopIntroduceEditChapterActivity.class).putExtra(ContantParmer.DATA, chapterBean).putExtra(ContantParmer.DATA_BEAN, introduceDetailsBean));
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
    protected void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.tv_edit://整册编辑
                if (introduceDetailsBean == null) return;
                // Type "2" with the loaded detail opens the add screen in edit mode. The
                // add-booklet case below opens the same screen with type "1" and the ShopBean
                // instead.
                introduceDetailsBean.setOrganizationName(shopBean.getShopName());
                startActivity(new Intent(activity, ShopIntroduceAddActivity.class)
                        .putExtra(ContantParmer.DATA, introduceDetailsBean)
                        .putExtra(ContantParmer.TYPE, "2"));
                break;
            case R.id.tv_add_introduce://添加册子
                startActivity(new Intent(activity, ShopIntroduceAddActivity.class)
                        .putExtra(ContantParmer.DATA, shopBean)
                        .putExtra(ContantParmer.TYPE, "1"));
                break;
            case R.id.tv_del://删除册子
                if (introduceDetailsBean == null) return;
                // Only the dialog's confirm button sends the delete request. The reply arrives in
                // deleteShootingLocManageIntroduce.
                PopUtils.newIntence().showNormalDialog(activity, false, "确认删除？", new OnSelectListenerImpl() {
                    @Override
                    public void onConfig() {
                        mPresenter.deleteShootingLocManageIntroduce(introduceDetailsBean.getId());
                    }
                });
                break;
            case R.id.tv_add://添加章节
                // The same null precondition applies here: tapping before the detail loads
                // returns early.
                if (introduceDetailsBean == null) return;
                introduceDetailsBean.setLocId(shopBean.getLocationId());
                // Here the shop id goes into shopId, while the chapter-editor path puts the same
                // id into organizationId.
                introduceDetailsBean.setShopId(shopBean.getId());
                startActivity(new Intent(activity, ShopAddChapterActivity.class)
                        .putExtra(ContantParmer.DATA, introduceDetailsBean));
                break;
        }
    }

    private void setData() {
        // With an empty or null introduce id, no request is made and only the empty layout shows.
        // Otherwise the content layout is made visible before the detail has arrived.
        if (TextUtils.isEmpty(shopBean.getIntroduceId())) {
            lin_empty.setVisibility(View.VISIBLE);
            lin_content.setVisibility(View.GONE);
        } else {
            lin_empty.setVisibility(View.GONE);
            lin_content.setVisibility(View.VISIBLE);
            mPresenter.getShootingLocManageIntroduce(shopBean.getIntroduceId());
        }
    }


    @Override
    public void getShootingLocManageIntroduce(BaseModel<IntroduceDetailsBean> model) {
        //获取介绍页详情
        introduceDetailsBean = model.getData();
        // A null payload leaves the previous title, author, date and chapters on screen.
        if (introduceDetailsBean == null) return;
        tv_title.setText(introduceDetailsBean.getTitle());
        tv_userName.setText(introduceDetailsBean.getUserName());
        // The time is shown as a date only, in yyyy-MM-dd form.
        tv_time.setText(TimeUtil.getTime(introduceDetailsBean.getTime(), "yyyy-MM-dd"));
        // When ToolUtils.isList rejects the chapter list, the adapter is given null, which clears
        // the old chapters.
        if (ToolUtils.isList(introduceDetailsBean.getIntroduceChapter())) {
            adapter.setData(introduceDetailsBean.getIntroduceChapter());
        } else {
            adapter.setData(null);
        }
        // Every load that returns a detail broadcasts it under SHOP_DEL_DATA.
        EventBusUtils.sendEvent(new Event<>(EventCode.SHOP_DEL_DATA, introduceDetailsBean));
    }


    /**
     * Runs on the main thread. An add event stores the new introduce id and reloads. A delete
     * event clears the id, so setData switches to the empty layout. Chapter add/edit and booklet
     * edit events reload with the current id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEventsData(Event<String> event) {
        if (event.getCode() == EventCode.SHOP_ADD_INTRODUCE) {
            String introduceId = event.getData();
            shopBean.setIntroduceId(introduceId);
            setData();
        }
        if (event.getCode() == EventCode.SHOP_DEL_INTRODUCE) {
            shopBean.setIntroduceId(null);
            setData();
        }
        if (event.getCode() == EventCode.SHOP_ADD_DATA_CHAPTER || event.getCode() == EventCode.SHOP_EDIT_INTRODUCE || event.getCode() == EventCode.SHOP_EDIT_DATA_CHAPTER) {
            setData();
        }
    }

    @Override
    public void deleteShootingLocManageIntroduce(BaseModel model) {
        ToastUtils.show(model.getMessage());
        // The server message is toasted whether or not the call succeeded. On success,
        // SHOP_DEL_INTRODUCE is posted with an empty payload; this fragment's own handleEventsData
        // receives it and shows the empty layout.
        if (model.isSuccess()) {
            //通知删除
            EventBusUtils.sendEvent(new Event<>(EventCode.SHOP_DEL_INTRODUCE,""));
        }
    }
}
