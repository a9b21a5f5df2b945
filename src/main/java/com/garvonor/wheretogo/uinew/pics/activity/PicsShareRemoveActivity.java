/*
 * Shows the pictures of a shared atlas in a grid, lets the user tick some and takes them down
 * after confirmation. getData reads the atlas bean and getList asks the presenter for its
 * pictures; sharePicLists puts them in the adapter and updates the count and the empty view. The
 * tv_remove button sends the adapter's selected ids through deleteSharePic, whose callback reloads
 * the list and broadcasts PICS_REMOVE_PIC on success.
 */
package com.garvonor.wheretogo.uinew.pics.activity;

import com.garvonor.wheretogo.event.EventCode;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.NearbyImageBean;
import com.garvonor.wheretogo.event.Event;
import com.garvonor.wheretogo.event.EventBusUtils;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.uinew.pics.adapter.PicsRemoveSelectAdapter;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.hjq.toast.ToastUtils;

import java.util.List;

/**
 * @describe: 分享图集下架图片
 * @function 分享图集下架图片
 */
public class PicsShareRemoveActivity extends BaseMVPActivity {
    private LinearLayout lin_empty;
    private RecyclerView recycle;
    private PicsRemoveSelectAdapter adapter;

    /**
     * Grid column count, 5 until a button in radioGroup_pic changes it.
     */
    private int number = 5;
    private NearbyImageBean bean;
    private TextView tv_pic_number;
    /**
     * Number of pictures in the last loaded list; on each tap it is passed to the adapter together
     * with the selection count.
     */
    private int picSumCount;
    private List<NearbyImageBean> picList;

    public static void startActivity(Activity activity, NearbyImageBean bean) {
        activity.startActivity(new Intent(activity, PicsShareRemoveActivity.class)
                .putExtra(ContantParmer.DATA, bean)
        );
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pics_share_remove;
    }

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("分享图集下架图片");
        lin_empty = (LinearLayout) findViewById(R.id.lin_empty);
        tv_pic_number = (TextView) findViewById(R.id.tv_pic_number);
        recycle = (RecyclerView) findViewById(R.id.recycle);
        recycle.setLayoutManager(new GridLayoutManager(activity, number));
        adapter = new PicsRemoveSelectAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View view, int position) {
                // A tap goes to the adapter's setChose with the selection count plus picSumCount;
                // with 20 pictures and 3 ticked it receives 23.
                adapter.setChose(position, adapter.getSelectNumber() + picSumCount);
            }
        });
        recycle.setAdapter(adapter);
        RadioGroup rp = findViewById(R.id.radioGroup_pic);
        // Only the layout manager and the adapter's column number change; the data is not
        // reloaded.
        rp.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.radio_thr:
                    number = 3;
                    break;
                case R.id.radio_five:
                    number = 5;
                    break;
                case R.id.radio_seven:
                    number = 7;
                    break;
            }
            recycle.setLayoutManager(new GridLayoutManager(activity, number));
            adapter.setNumber(number);
        });
        findViewById(R.id.tv_remove).setOnClickListener(this);
    }

    @Override
    protected void getData() {
        bean = (NearbyImageBean) getIntent().getSerializableExtra(ContantParmer.DATA);
        if (bean == null) {
            return;
        }
        getList();
    }

    private void getList() {
        mPresenter.sharePicLists(bean.getId());
    }

    @Override
    protected void onViewClick(View view) {
        super.onViewClick(view);
        // Before the bean is read, or without one, this handler does nothing beyond the base call,
        // since the request needs the bean's id.
        if (bean == null) {
            return;
        }
        if (view.getId() == R.id.tv_remove) {
            PopUtils.newIntence().showNormalDialog(activity, false, "确认下架图片？", new OnSelectListenerImpl() {
                @Override
                public void onConfig() {
                    // The ids are whatever the adapter has selected at the moment the dialog is
                    // confirmed.
                    mPresenter.deleteSharePic(bean.getId(), adapter.getPicIds());
                }
            });
        }
    }

    @Override
    public void sharePicLists(BaseModel<List<NearbyImageBean>> baseModel) {
        picList = baseModel.getData();
        // A null data list counts as zero pictures.
        picSumCount = picList == null ? 0 : picList.size();
        tv_pic_number.setText("图片数：" + picSumCount + " 张");
        adapter.setData(picList);
        if (ToolUtils.isList(picList)) {
            lin_empty.setVisibility(View.GONE);
        } else {
            lin_empty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void deleteSharePic(BaseModel baseModel) {
        // A successful takedown reloads the list, which recomputes picSumCount; the server message
        // is shown either way.
        if (baseModel.isSuccess()){
            getList();
            EventBusUtils.sendEvent(new Event<>(EventCode.PICS_REMOVE_PIC));
        }
        ToastUtils.show(baseModel.getMessage());
    }

}
