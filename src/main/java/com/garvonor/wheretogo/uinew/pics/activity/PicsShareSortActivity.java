/*
 * Lets the user reorder the pictures of one shared album and submit the new order. The album bean
 * arrives as a Serializable intent extra; getData reads it and asks the presenter for the album's
 * pictures, and sharePicLists puts the returned list into a drag-enabled grid adapter. The user
 * can drag items, re-sort by shooting time or upload time, or change the column count. Confirming
 * the sort dialog sends the album id and the adapter's picture ids through the presenter. A
 * successful updateSharePic posts a PICS_SORT_PIC event and closes the screen.
 */
package com.garvonor.wheretogo.uinew.pics.activity;

import com.garvonor.wheretogo.event.EventCode;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.NearbyImageBean;
import com.garvonor.wheretogo.event.Event;
import com.garvonor.wheretogo.event.EventBusUtils;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.uinew.pics.adapter.PicsSortItemDragCallback;
import com.garvonor.wheretogo.uinew.pics.adapter.PicsSortSelectAdapter;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.ToolUtils;

import java.util.List;

public class PicsShareSortActivity extends BaseMVPActivity {

    private RecyclerView recycle;
    private PicsSortSelectAdapter adapter;
    private NearbyImageBean bean;
    /**
     * Grid column count. It starts at 5, and the radio group changes it to 3, 5 or 7.
     */
    private int number = 5;
    private LinearLayout lin_empty;

    //分享图集
    public static void startActivity(Activity activity, NearbyImageBean bean) {
        activity.startActivity(new Intent(activity, PicsShareSortActivity.class).putExtra(ContantParmer.DATA, bean));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pics_share_sort;
    }

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("分享图集排序");
        lin_empty = findViewById(R.id.lin_empty);
        recycle = (RecyclerView) findViewById(R.id.recycle);
        recycle.setLayoutManager(new GridLayoutManager(activity, number));
        adapter = new PicsSortSelectAdapter(activity, new OnAdapterClickListenerImpl());
        PicsSortItemDragCallback callback = new PicsSortItemDragCallback(adapter);
        // ItemTouchHelper passes touch gestures on the grid to the callback built around the
        // adapter.
        ItemTouchHelper helper = new ItemTouchHelper(callback);//设置拖拽刷选处理
        helper.attachToRecyclerView(recycle);
        recycle.setAdapter(adapter);
        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.radioGroup_pic);
        // A checked id that matches none of the three cases keeps the previous number. The layout
        // manager is rebuilt with the new span count, and the adapter is given the same count and
        // set again so its items rebind.
        radioGroup.setOnCheckedChangeListener((radioGroup1, i) -> {
            switch (i) {
                case R.id.radio_five:
                    number = 5;
                    break;
                case R.id.radio_thr:
                    number = 3;
                    break;
                case R.id.radio_seven:
                    number = 7;
                    break;
            }
            recycle.setLayoutManager(new GridLayoutManager(activity, number));
            adapter.setNumber(number);
            recycle.setAdapter(adapter);
        });
        findViewById(R.id.tv_sort).setOnClickListener(this);
        findViewById(R.id.tv_shooting_time).setOnClickListener(v -> {
            // Both sort buttons reorder the adapter's own list in place, and notifyDataSetChanged
            // then redraws the grid.
            ToolUtils.sortPicTime(adapter.getData());//拍摄时间排序
            adapter.notifyDataSetChanged();
        });
        findViewById(R.id.tv_upload_time).setOnClickListener(v -> {
            ToolUtils.sortUploadTime(adapter.getData());//上传时间最新排序
            adapter.notifyDataSetChanged();
        });
    }

    @Override
    protected void getData() {
        bean = (NearbyImageBean) getIntent().getSerializableExtra(ContantParmer.DATA);
        // Without the bean there is no album id, so nothing is loaded, and onViewClick also
        // ignores clicks.
        if (bean == null) return;
        getList();//获取图片列表
    }

    private void getList() {
        mPresenter.sharePicLists(bean.getId());
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        if (bean == null) return;
        if (v.getId() == R.id.tv_sort)//排序
            PopUtils.newIntence().showNormalDialog(activity,
                    false,
                    "确认排序图片？",
                    new OnSelectListenerImpl() {
                        @Override
                        public void onConfig() {
                            showLoading(true);
                            // The picture ids are read from the adapter only when the user
                            // confirms. The loading indicator stays up until updateSharePic hides
                            // it.
                            mPresenter.updateSharePic(bean.getId(), adapter.getPicIds());//排序图集内图片
                        }
                    });
    }

    @Override
    public void sharePicLists(BaseModel<List<NearbyImageBean>> model) {
        // Uses adapter and lin_empty, both created in initView. The empty-state view is shown when
        // ToolUtils.isList rejects the data and hidden otherwise.
        List<NearbyImageBean> data = model.getData();
        adapter.setData(data);
        if (ToolUtils.isList(data))
            lin_empty.setVisibility(View.GONE);
        else
            lin_empty.setVisibility(View.VISIBLE);
    }

    @Override
    public void updateSharePic(BaseModel model) {
        showLoading(false);
        // On failure the loading indicator is already hidden and the screen stays open.
        if (model.isSuccess()) {
            EventBusUtils.sendEvent(new Event<>(EventCode.PICS_SORT_PIC));
            finish();
        }
    }
}
