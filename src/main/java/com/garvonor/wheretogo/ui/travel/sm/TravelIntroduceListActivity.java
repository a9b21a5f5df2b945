/*
 * Shows the navigation introduce attached to the current line (taken from
 * ValueTravelTools.lineBean) and lets the user add, edit or delete it and open its chapters.
 * getData decides between the empty and content views and asks the presenter for the introduce;
 * the getShootingLocManageIntroduce callback fills the header and chapter list and rebroadcasts
 * the result as TRAVEL_2. Other screens drive refreshes through EventBus codes: TRAVEL_0 and
 * TRAVEL_1 change the stored introduce id before reloading, while TRAVEL_0_1, TRAVEL_3 and
 * TRAVEL_4 only reload. A successful delete posts TRAVEL_0, which this same activity receives to
 * switch back to the empty view.
 */
package com.garvonor.wheretogo.ui.travel.sm;

import com.garvonor.wheretogo.event.EventCode;
import android.content.Intent;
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
import com.garvonor.wheretogo.bean.NavigationBookDetails;
import com.garvonor.wheretogo.bean.NearbyImageBean;
import com.garvonor.wheretogo.event.Event;
import com.garvonor.wheretogo.event.EventBusUtils;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.activity.NewPicIdActivity;
import com.garvonor.wheretogo.ui.activity.NewVideoIdActivity;
import com.garvonor.wheretogo.ui.adapter.IntroducePicListsAdapter;
import com.garvonor.wheretogo.ui.base.BaseActivity;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.ui.travel.ValueTravelTools;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.TimeUtil;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.hjq.toast.ToastUtils;
import com.luck.picture.lib.entity.LocalMedia;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * 导航说明列表
 */
@BaseActivity.BindEventBus
public class TravelIntroduceListActivity extends BaseMVPActivity {
    private TextView tv_title,tv_userName,tv_time;
    private IntroducePicListsAdapter adapter;
    private NearbyImageBean lineBean;
    /**
     * Last introduce returned by the presenter; null until the first successful query, and the
     * add-chapter, edit and delete buttons do nothing while it is null.
     */
    private IntroduceDetailsBean introduceDetailsBean;
    private LinearLayout lin_empty, lin_content;

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("导航说明编辑");
        lineBean = ValueTravelTools.lineBean;

        lin_empty = findViewById(R.id.lin_empty);
        lin_content = findViewById(R.id.lin_content);
        tv_title = findViewById(R.id.tv_title);
        tv_userName = findViewById(R.id.tv_userName);
        tv_time = findViewById(R.id.tv_time);

        RecyclerView recyclerView = findViewById(R.id.recycle);
        // Vertical scrolling is switched off in the layout manager, so the chapter list cannot
        // scroll by itself.
        recyclerView.setLayoutManager(new LinearLayoutManager(activity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyclerView.setAdapter(adapter = new IntroducePicListsAdapter(activity, new OnAdapterClickListenerImpl() {
            // type is the chapter index in the adapter and position is the media index inside that
            // chapter; a media picType of 0 opens the picture viewer, and any other value opens
            // the video viewer.
            @Override
            public void onTypeListener(int position, int type) {
                //查看大图
                List<LocalMedia> selectList = adapter.getChoseData(type).getIntroducePic();
                LocalMedia localMedia = selectList.get(position);
                if (localMedia.getPicType() == 0) {
                    NewPicIdActivity.startMyPicActivity(activity, String.valueOf(localMedia.getPicId()));
                } else {
                    NewVideoIdActivity.startMyPicActivity(activity, String.valueOf(localMedia.getPicId()));
                }
            }

            @Override
            public void onAddItemListener(int index) {//修改
                // Before opening the chapter editor, the chapter is given the introduce title, its
                // 1-based position and the chapter total, e.g. index 0 of 3 chapters gives number
                // 1 and sum 3.
                IntroduceChapterBean item= adapter.getChoseData(index);
                item.setTitle(tv_title.getText().toString());
                item.setNumber(index+1);
                item.setSum(adapter.getData().size());
                startActivity(new Intent(activity, TraveLineSmEditChapterActivity.class).putExtra(ContantParmer.DATA,item));
            }
        }));
        findViewById(R.id.tv_edit).setOnClickListener(this);
        findViewById(R.id.tv_add_introduce).setOnClickListener(this);
        findViewById(R.id.tv_del).setOnClickListener(this);
        findViewById(R.id.tv_add).setOnClickListener(this);
    }

    @Override
    protected void getData() {
        // With no introduce id, only the empty view is shown and no request is made.
        if (!TextUtils.isEmpty(lineBean.getIntroduceId())) {
            lin_empty.setVisibility(View.GONE);
            lin_content.setVisibility(View.VISIBLE);
            mPresenter.getShootingLocManageIntroduce(lineBean.getIntroduceId());
        } else {
            lin_empty.setVisibility(View.VISIBLE);
            lin_content.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.tv_add:
                //添加章节
                if (introduceDetailsBean==null){
                    return;
                }
                startActivity(new Intent(activity, TravelLineAddChapterActivity.class).putExtra(ContantParmer.DATA,introduceDetailsBean));
                break;
            case R.id.tv_add_introduce://添加导航说明
                // TYPE "1" opens the title screen in add mode with no data; the edit branch below
                // passes "2" together with the current introduce.
                startActivity(new Intent(activity, TravelLineSMAddTitleActivity.class).putExtra(ContantParmer.TYPE,"1"));
                break;
            case R.id.tv_del://删除导航说明
                if (introduceDetailsBean==null){
                    return;
                }
                PopUtils.newIntence().showNormalDialog(activity, false, "确认删除？", new OnSelectListenerImpl() {
                    @Override
                    public void onConfig() {
                        mPresenter.deleteShootingLocManageIntroduce(introduceDetailsBean.getId());
                    }
                });
                break;
            case R.id.tv_edit:
                //编辑
                if (introduceDetailsBean==null){
                    return;
                }
                // The book name is refreshed from the current line so the edit screen shows it.
                introduceDetailsBean.setBookName(ValueTravelTools.lineBean.getName());
                startActivity(new Intent(activity, TravelLineSMAddTitleActivity.class)
                        .putExtra(ContantParmer.DATA,introduceDetailsBean).putExtra(ContantParmer.TYPE,"2"));
                break;
            default:
                break;
        }
    }

    /**
     * 查询导航说明
     */
    @Override
    public void getShootingLocManageIntroduce(BaseModel<IntroduceDetailsBean> item) {
        // A null payload leaves the previous views and list untouched.
        introduceDetailsBean = item.getData();
        if (introduceDetailsBean==null){
            return;
        }
        tv_title.setText(introduceDetailsBean.getTitle());
        tv_userName.setText(introduceDetailsBean.getUserName());
        tv_time.setText(TimeUtil.getTime(introduceDetailsBean.getTime(),"yyyy-MM-dd"));
        // An empty or missing chapter list clears the adapter with null, so chapters from an
        // earlier load do not remain.
        if (ToolUtils.isList(introduceDetailsBean.getIntroduceChapter())){
            adapter.setData(introduceDetailsBean.getIntroduceChapter());
        }else{
            adapter.setData(null);
        }
        // Passes the freshly loaded introduce on to other subscribers as TRAVEL_2.
        EventBusUtils.sendEvent(new Event<>(EventCode.TRAVEL_2, introduceDetailsBean));
    }


    /**
     * EventBus matches subscribers by the erased Event class, so this handler and handleEventsData
     * both receive every Event; each filters on the code.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvents(Event<NavigationBookDetails> event) {
        if (event.getCode() == EventCode.TRAVEL_3) {//更新导航
           getData();
        }
        if (event.getCode() == EventCode.TRAVEL_4) {//更新章节
            // TRAVEL_4 refetches the introduce directly without re-checking whether the id is
            // empty.
            mPresenter.getShootingLocManageIntroduce(lineBean.getIntroduceId());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEventsData(Event<String> event) {
        if (event.getCode() == EventCode.TRAVEL_0) {//删除导航说明
            // The id is cleared before getData so the empty view is shown instead of querying the
            // deleted introduce.
            lineBean.setIntroduceId(null);
            getData();
        }
         if (event.getCode() == EventCode.TRAVEL_0_1) {
            getData();
        }
        if (event.getCode() == EventCode.TRAVEL_1) {
            // The event data becomes the new introduce id, so getData shows the content view and
            // queries it.
            lineBean.setIntroduceId(event.getData());
            getData();
        }
    }

    /**
     * 删除导航说明
     */
    @Override
    public void deleteShootingLocManageIntroduce(BaseModel item) {
        // The server message is shown on failure as well as on success.
        ToastUtils.show(item.getMessage());
        if (item.isSuccess()) {
            // Posts TRAVEL_0, which handleEventsData in this activity also receives, clearing the
            // id and showing the empty view.
            EventBusUtils.sendEvent(new Event<>(EventCode.TRAVEL_0, ""));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_travel_introduce_list;
    }
}
