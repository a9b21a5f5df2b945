/*
 * Shows the pictures of one location in a 3-column grid, taken from the NearbyImageBean passed in
 * the intent. A radio group switches between two queries: the left button sets webSelectPic to 1
 * and sends no paging values, the right sets 0 and sends page and pageSize. On the first reply, a
 * list that is empty or has 12 or fewer items switches to the right tab. When the createPic extra
 * is true, a button builds a shared album from the pictures currently in the adapter.
 */
package com.garvonor.wheretogo.ui.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.IDBean;
import com.garvonor.wheretogo.bean.NearbyImageBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.adapter.NearbyShootAdapter;
import com.garvonor.wheretogo.ui.base.BaseListNewActivity;
import com.garvonor.wheretogo.ui.image.HomeBigPicIdActivity;
import com.garvonor.wheretogo.uinew.pics.activity.PicsShareDetailsActivity;
import com.garvonor.wheretogo.utils.Constant;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NearbyShootActivity extends BaseListNewActivity implements RadioGroup.OnCheckedChangeListener {

    private RadioButton radioButton_left;
    private RadioButton radioButton_right;
    private NearbyShootAdapter adapter;
    private NearbyImageBean bean;
    /**
     * 1 for the left tab, 0 for the right tab; only 0 adds paging values to the request.
     */
    private int webSelectPic = 1;
    /**
     * True until the first getPicInfoList reply arrives; it limits the automatic tab switch to
     * that reply.
     */
    private boolean first = true;
    /**
     * Keeps the title entered in the create popup, so the addShare reply can put it on the new
     * share.
     */
    private String picTitle="";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_nearby_shoot;
    }

    @Override
    protected void initView() {
        findTopBar();
        bean = (NearbyImageBean) getIntent().getSerializableExtra(Constant.DATA);
        // Without the bean there is no user or location id to query. The return stops the null
        // bean from reaching setTopTitle and the view setup below.
        if (bean == null) {
            finish();
            return;
        }
        boolean createPic = getIntent().getBooleanExtra("createPic", false);
        if (createPic) {
            TextView tv_create_pic = findViewById(R.id.tv_create_pic);
            tv_create_pic.setVisibility(View.VISIBLE);
            tv_create_pic.setOnClickListener(this);
        }
        setTopTitle(bean.getName());
        findRefresh();
        RadioGroup radioGroup = findViewById(R.id.radioGroup_id);
        radioButton_left = findViewById(R.id.radioButton_left);
        radioButton_right = findViewById(R.id.radioButton_right);
        radioGroup.setOnCheckedChangeListener(this);
    }

    @Override
    protected void getData() {
        // Example: on the right tab at page 2, the map holds userId, locId, webSelectPic 0, page 2
        // and pageSize pic_size. On the left tab it holds only the first three keys.
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("userId", bean.getPhotographerId());
        hashMap.put("locId", bean.getId());
        hashMap.put("webSelectPic", webSelectPic);
        if (webSelectPic == 0) {
            hashMap.put("page", NEW_PAGE);
            hashMap.put("pageSize", pic_size);
        }
        mPresenter.getPicInfoList(hashMap, true);
    }

    @Override
    protected void onViewClick(View view) {
        super.onViewClick(view);
        if (view.getId() == R.id.tv_create_pic) {
            createPic();
        }
    }

    private void createPic() {
        List<NearbyImageBean> data = adapter.getData();
        // Counts only the pictures already loaded in the adapter. With 2 pictures a toast is shown
        // and no popup opens.
        if (data.size() < 3) {
            ToastUtils.showToast("抱歉！不能生成图集。\n生成图片集时，图片数量不得少于3张…");
            return;
        }
        // The popup has two callbacks. The first gets a title, keeps it and calls addShare with
        // type 105. The second gets a NearbyImageBean and opens the add-picture screen with the
        // current adapter list.
        PopUtils.newIntence().createMyPicPop(activity, new OnSelectListenerImpl<String>() {
            @Override
            public void onConfig(String result) {
                picTitle =result;
                showLoading(true);
                mPresenter.addShare(result, 105);
            }
        }, new OnSelectListenerImpl<NearbyImageBean>() {
            @Override
            public void onConfig(NearbyImageBean result) {
                List<NearbyImageBean> data = adapter.getData();
                PicsShareDetailsActivity.startActivityAddPic(activity, result, data);
            }
        });
    }

    /**
     * Loading stops first. On success a bean carrying the saved title and the new id opens the
     * share details with the current pictures; on failure nothing else happens.
     */
    @Override
    public void addShare(BaseModel<IDBean> result) {
        showLoading(false);
        if (result.isSuccess()) {
            NearbyImageBean nearbyImageBean = new NearbyImageBean();
            nearbyImageBean.shareMsg = picTitle;
            IDBean data = result.getData();
            nearbyImageBean.setId(String.valueOf(data.getId()));
            PicsShareDetailsActivity.startActivity(activity, nearbyImageBean, adapter.getData());
        }
    }

    @Override
    public void getPicInfoList(BaseModel<List<NearbyImageBean>> result) {
        List<NearbyImageBean> data = result.getData();
        // Replaces the grid on page 1 or on the unpaged left tab, and appends otherwise. For
        // example, the right tab at page 2 appends.
        if (NEW_PAGE == 1 || webSelectPic == 1) {
            adapter.setData(data);
        } else {
            adapter.setMoreData(data);
        }
        // setGone gets the negation of ToolUtils.isList(data).
        setGone(!ToolUtils.isList(data));
        // Checking the right button fires onCheckedChanged, which reloads with webSelectPic 0 from
        // page 1. For example, 8 pictures on the first reply switch tabs, while 20 stay on the
        // left tab.
        if (!ToolUtils.isList(data) && first) {
            radioButton_right.setChecked(true);
        } else if (first && data.size() <= 12) {
            radioButton_right.setChecked(true);
        }
        // Cleared after the first reply, so later loads and tab changes never switch tabs on their
        // own.
        first = false;
    }


    /**
     * The list hook just reruns getData with the current NEW_PAGE and webSelectPic.
     */
    @Override
    protected void getList() {
        getData();
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        // Assigns the field while returning it, so createPic, getPicInfoList and addShare use this
        // same adapter instance. A tapped item opens the large-picture viewer on the full list at
        // that position.
        return adapter = new NearbyShootAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View v, int pos) {
                List<NearbyImageBean> data = adapter.getData();
                HomeBigPicIdActivity.startMyPicActivity(activity, HomeBigPicIdActivity.toList(data), pos);
            }
        });
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new GridLayoutManager(activity, 3);
    }

    /**
     * Both branches reset NEW_PAGE to 1 before reloading, so the reply replaces the grid instead
     * of adding to it.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        switch (i) {
            case R.id.radioButton_left:
                radioButton_left.setBackgroundResource(R.drawable.info_shape_left_select);
                radioButton_right.setBackgroundResource(R.drawable.info_shape_right_no);
                webSelectPic = 1;
                NEW_PAGE = 1;
                getData();
                break;
            case R.id.radioButton_right:
                radioButton_left.setBackgroundResource(R.drawable.info_shape_left_no);
                radioButton_right.setBackgroundResource(R.drawable.info_shape_right_select);
                webSelectPic = 0;
                NEW_PAGE = 1;
                getData();
                break;
        }
    }
}
