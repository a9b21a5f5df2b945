/*
 * Shows one shop's introduce to its owner and lets them add, retitle, delete and open its
 * chapters. The ShopBean from the intent supplies the introduce id. setData either shows the empty
 * block or requests the details. The presenter's reply arrives in getShootingLocManageIntroduce,
 * which fills the header and chapter adapter and keeps the details for later edits. Click and
 * adapter handlers stamp shop ids onto those details before launching the add, edit and chapter
 * screens. handleEventsData updates the introduce id where needed and calls setData again.
 */
package com.garvonor.wheretogo.ui.shopkeeper.introduce;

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
import com.garvonor.wheretogo.bean.ShopBean;
import com.garvonor.wheretogo.event.Event;
import com.garvonor.wheretogo.event.EventBusUtils;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.activity.NewPicIdActivity;
import com.garvonor.wheretogo.ui.activity.NewVideoIdActivity;
import com.garvonor.wheretogo.ui.adapter.IntroducePicListsAdapter;
import com.garvonor.wheretogo.ui.base.BaseActivity;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.TimeUtil;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.hjq.toast.ToastUtils;
import com.luck.picture.lib.entity.LocalMedia;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BaseActivity.BindEventBus
public class ShopIntroduceListActivity extends BaseMVPActivity {
    private LinearLayout lin_empty, lin_content;
    private TextView tv_title, tv_userName, tv_time;
    private IntroducePicListsAdapter adapter;
    private ShopBean shopBean;
    /**
     * Null until the detail request returns; the add-chapter, edit-title, delete and chapter-edit
     * handlers do nothing while it is null.
     */
    private IntroduceDetailsBean introduceDetailsBean;//详细信息

    @Override
    protected void getData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_introduce_list;
    }

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("推介介绍");
        // Without a ShopBean extra the method stops before any view is bound or listener set, so
        // no request is ever sent.
        shopBean = (ShopBean) getIntent().getSerializableExtra(ContantParmer.DATA);
        if (shopBean == null) {
            return;
        }
        lin_empty = findViewById(R.id.lin_empty);
        lin_content = findViewById(R.id.lin_content);
        tv_title = findViewById(R.id.tv_title);
        tv_userName = findViewById(R.id.tv_userName);
        tv_time = findViewById(R.id.tv_time);
        RecyclerView rl_list = findViewById(R.id.recycle);
        // The layout manager refuses vertical scrolling, so the chapter list never scrolls by
        // itself.
        rl_list.setLayoutManager(new LinearLayoutManager(activity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        adapter = new IntroducePicListsAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onTypeListener(int position, int ParentPosition) {
                IntroduceChapterBean bean = adapter.getChoseData(ParentPosition);
                LocalMedia media = bean.getIntroducePic().get(position);
                if (media.getPicType() == 0) {
                    NewPicIdActivity.startMyPicActivity(activity, String.valueOf(media.getPicId()));
                } else {
                    NewVideoIdActivity.startMyPicActivity(activity, String.valueOf(media.getPicId()));
                }
            }

            @Override
            public void onAddItemListener(int position) {
                if (introduceDetailsBean == null) return;
                introduceDetailsBean.setLocId(shopBean.getLocationId());
                introduceDetailsBean.setOrganizationId(shopBean.getId());
                IntroduceChapterBean introduceChapterBean = adapter.getChoseData(position);
                introduceChapterBean.setTitle(tv_title.getText().toString());
                introduceChapterBean.setNumber(position + 1);
                introduceChapterBean.setSum(adapter.getData().size());
                startActivity(new Intent(activity, ShopIntroduceEditChapterActivity.class)
                        .putExtra(ContantParmer.DATA, introduceChapterBean)//本条数据
                        .putExtra(ContantParmer.DATA_BEAN, introduceDetailsBean)//主数据
                );//编辑本条
            }
        });
        rl_list.setAdapter(adapter);
        findViewById(R.id.tv_edit).setOnClickListener(this);
        findViewById(R.id.tv_add_introduce).setOnClickListener(this);
        findViewById(R.id.tv_del).setOnClickListener(this);
        findViewById(R.id.tv_add).setOnClickListener(this);
        setData();
    }

    @Override
    protected void onViewClick(View view) {
        super.onViewClick(view);
        Intent intent;
        switch (view.getId()) {
            case R.id.tv_add://新增章节
                if (introduceDetailsBean == null) return;
                // This path stores the shop id with setShopId, while the chapter-edit path uses
                // setOrganizationId.
                introduceDetailsBean.setLocId(shopBean.getLocationId());
                introduceDetailsBean.setShopId(shopBean.getId());
                intent = new Intent(activity, ShopAddChapterActivity.class);
                intent.putExtra(ContantParmer.DATA, introduceDetailsBean);
                startActivity(intent);
                break;
            // Adding passes the ShopBean with type "1"; editing the title passes the loaded
            // details with type "2". Both go to the same add screen.
            case R.id.tv_add_introduce://添加推介
                intent = new Intent(activity, ShopIntroduceAddActivity.class)
                        .putExtra(ContantParmer.DATA, shopBean)
                        .putExtra(ContantParmer.TYPE, "1");
                startActivity(intent);
                break;
            case R.id.tv_del://删除推介
                if (introduceDetailsBean == null) return;
                // The delete request is sent only from the dialog's onConfig callback.
                PopUtils.newIntence().showNormalDialog(activity, false, "确认删除？", new OnSelectListenerImpl() {
                    @Override
                    public void onConfig() {
                        mPresenter.deleteShootingLocManageIntroduce(introduceDetailsBean.getId());
                    }
                });
                break;
            case R.id.tv_edit://编辑标题
                if (introduceDetailsBean == null) return;
                introduceDetailsBean.setOrganizationName(shopBean.getShopName());
                intent = new Intent(activity, ShopIntroduceAddActivity.class)
                        .putExtra(ContantParmer.DATA, introduceDetailsBean)
                        .putExtra(ContantParmer.TYPE, "2");
                startActivity(intent);
                break;
        }
    }

    /**
     * A non-empty introduce id shows the content block and requests the details. A null or empty
     * id shows the empty block and sends no request, leaving introduceDetailsBean as it was.
     */
    private void setData() {
        if (!TextUtils.isEmpty(shopBean.getIntroduceId())) {
            lin_empty.setVisibility(View.GONE);
            lin_content.setVisibility(View.VISIBLE);
            mPresenter.getShootingLocManageIntroduce(shopBean.getIntroduceId());
        } else {
            lin_empty.setVisibility(View.VISIBLE);
            lin_content.setVisibility(View.GONE);
        }
    }

    @Override
    public void getShootingLocManageIntroduce(BaseModel<IntroduceDetailsBean> model) {
        introduceDetailsBean = model.getData();
        if (introduceDetailsBean == null) return;
        tv_title.setText(introduceDetailsBean.getTitle());
        tv_userName.setText(introduceDetailsBean.getUserName());
        tv_time.setText(TimeUtil.getTime(introduceDetailsBean.getTime(), "yyyy-MM-dd"));
        // When ToolUtils.isList accepts the chapter list it goes to the adapter; otherwise the
        // adapter is given null.
        if (ToolUtils.isList(introduceDetailsBean.getIntroduceChapter())) {
            adapter.setData(introduceDetailsBean.getIntroduceChapter());
        } else {
            adapter.setData(null);
        }
        //刷新主页面数据
        EventBusUtils.sendEvent(new Event<>(EventCode.SHOP_DEL_DATA, introduceDetailsBean));
    }

    @Override
    public void deleteShootingLocManageIntroduce(BaseModel model) {
        ToastUtils.show(model.getMessage());
        if (model.isSuccess()) {
            //刷新主页面数据
            EventBusUtils.sendEvent(new Event<>(EventCode.SHOP_DEL_INTRODUCE, ""));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEventsData(Event<String> event) {
        if (event.getCode() == EventCode.SHOP_ADD_INTRODUCE) {
            String data = event.getData();
            shopBean.setIntroduceId(data);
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
}
