/*
 * Shows a set of photo items, taken from the intent's bean or from the list saved in GlobalValue,
 * and measures each item's straight-line distance from the device's current location. initView
 * starts location, builds three adapters over two RecyclerViews and wires two RadioGroups: one
 * picks a single-column list or a 3- or 5-column grid, the other picks one of two grid styles.
 * getData gives the same list to all three adapters, then picks a mode after a delay by checking a
 * radio button. The create button runs a popup, then the presenter's addShare, then opens the
 * details screen. A HOME_PIC_CHILD event removes an item by id, and onDestroy clears the saved
 * list and stops location.
 */
package com.garvonor.wheretogo.ui.activity;

import com.garvonor.wheretogo.event.EventCode;
import android.os.Handler;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.HomeNearbyImageBean;
import com.garvonor.wheretogo.bean.IDBean;
import com.garvonor.wheretogo.bean.NearbyImageBean;
import com.garvonor.wheretogo.event.Event;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.GlobalValue;
import com.garvonor.wheretogo.ui.adapter.NewHomeNearbyAdapter;
import com.garvonor.wheretogo.ui.adapter.NewNearbyShootAdapter;
import com.garvonor.wheretogo.ui.adapter.NewNearbyShootZAdapter;
import com.garvonor.wheretogo.ui.base.BaseActivity;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.ui.image.HomeBigPicIdActivity;
import com.garvonor.wheretogo.ui.map.AliMapLocation;
import com.garvonor.wheretogo.uinew.pics.activity.PicsShareDetailsActivity;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 照片图集列表
 */
@BaseActivity.BindEventBus
public class NewHomeListActivity extends BaseMVPActivity {


    /**
     * Shows imageAdapter in single-column mode or picAdapter in grid mode; recycle_two only ever
     * shows picZAdapter.
     */
    private RecyclerView recycle;
    private RecyclerView recycle_two;
    private NewHomeNearbyAdapter imageAdapter;
    private NewNearbyShootAdapter picAdapter;
    private NewNearbyShootZAdapter picZAdapter;
    private RadioButton rb_one, rb_the, rb_five, rb_pic_ys;
    /**
     * The one list shared by all three adapters: getData sets it, the event handler removes from
     * it, and createPic and addShare pass it on.
     */
    private List<NearbyImageBean> nearPic;
    /**
     * Set to 1, 3 or 5, but only the grid branches read it as a span count.
     */
    private int num;
    private HomeNearbyImageBean topBean;
    /**
     * Title typed in the popup, kept until the addShare response so it can label the new bean.
     */
    private String picTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_list_new;
    }
    @Override
    protected void initView() {
        // Started first so AliMapLocation can supply a position when getData measures distances;
        // onDestroy stops it.
        AliMapLocation.getSingleton().startLocation();
        findTopBar();
        setTopTitle("图片列表");
        // May be null, in which case getData falls back to the GlobalValue list.
        topBean = (HomeNearbyImageBean) getIntent().getSerializableExtra(ContantParmer.DATA);
        // The create-picture button stays hidden unless the caller passes createPic as true.
        if(getIntent().getBooleanExtra("createPic",false)){
            TextView tv_create_pic=findViewById(R.id.tv_create_pic);
            tv_create_pic.setVisibility(View.VISIBLE);
            tv_create_pic.setOnClickListener(this);
        }
        RadioGroup radio_pic = findViewById(R.id.radio_pic);
        RadioGroup radio_pic_bl = findViewById(R.id.radio_pic_bl);
        rb_one = findViewById(R.id.rb_one);
        rb_the = findViewById(R.id.rb_the);
        rb_five = findViewById(R.id.rb_five);
        rb_pic_ys = findViewById(R.id.rb_pic_ys);
        // Registered before recycle is assigned further down, but it only fires on later checks,
        // by which time recycle and the adapters exist.
        radio_pic.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rb_one) {
                // Rechecking the original-style button means a later switch back to a grid starts
                // in the picAdapter style; the style group is hidden in list mode.
                rb_pic_ys.setChecked(true);
                recycle.setVisibility(View.VISIBLE);
                recycle_two.setVisibility(View.GONE);
                radio_pic_bl.setVisibility(View.GONE);
                recycle.setLayoutManager(new LinearLayoutManager(activity));
                recycle.setAdapter(imageAdapter);
            }
            // Both recyclers get a new GridLayoutManager and both adapters get the same span
            // count; their visibility is left alone, so the style chosen last stays on screen.
            if (checkedId == R.id.rb_the) {
                num = 3;
                radio_pic_bl.setVisibility(View.VISIBLE);
                recycle.setLayoutManager(new GridLayoutManager(activity, num));
                recycle.setAdapter(picAdapter);
                picAdapter.setNumber(num);
                recycle_two.setLayoutManager(new GridLayoutManager(activity, num));
                recycle_two.setAdapter(picZAdapter);
                picZAdapter.setNumber(num);
            }
            if (checkedId == R.id.rb_five) {
                num = 5;
                radio_pic_bl.setVisibility(View.VISIBLE);
                recycle.setLayoutManager(new GridLayoutManager(activity, num));
                recycle.setAdapter(picAdapter);
                picAdapter.setNumber(num);
                recycle_two.setLayoutManager(new GridLayoutManager(activity, num));
                recycle_two.setAdapter(picZAdapter);
                picZAdapter.setNumber(num);
            }
        });
        // Each style button shows exactly one of the two recyclers.
        radio_pic_bl.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rb_pic_ys) {
                recycle_two.setVisibility(View.GONE);
                recycle.setVisibility(View.VISIBLE);
            }
            if (checkedId == R.id.rb_pic_zf) {
                recycle.setVisibility(View.GONE);
                recycle_two.setVisibility(View.VISIBLE);
            }
        });
        recycle = findViewById(R.id.recycle);
        // Temporary 3-span grid until the delayed check in getData picks the real mode.
        recycle.setLayoutManager(new GridLayoutManager(activity, 3));
        // Each adapter's click opens HomeBigPicIdActivity with that adapter's own data, converted
        // by toList, and the tapped position; this list adapter uses onChoseListener and the grid
        // ones use onItemClickListener.
        imageAdapter = new NewHomeNearbyAdapter(activity, true, new OnAdapterClickListenerImpl() {
            @Override
            public void onChoseListener(int position) {
                List<NearbyImageBean> list = imageAdapter.getData();
                HomeBigPicIdActivity.startMyPicActivity(activity, HomeBigPicIdActivity.toList(list), position);
            }
        });
        picAdapter = new NewNearbyShootAdapter(activity, true, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View v, int position) {
                List<NearbyImageBean> list = picAdapter.getData();
                HomeBigPicIdActivity.startMyPicActivity(activity, HomeBigPicIdActivity.toList(list), position);
            }
        });
        recycle_two = findViewById(R.id.recycle_two);
        recycle_two.setLayoutManager(new GridLayoutManager(activity, 3));
        picZAdapter = new NewNearbyShootZAdapter(activity, true, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View v, int position) {
                List<NearbyImageBean> list = picZAdapter.getData();
                HomeBigPicIdActivity.startMyPicActivity(activity, HomeBigPicIdActivity.toList(list), position);
            }
        });
        // recycle gets no adapter here; it gets one only when a mode button is checked.
        recycle_two.setAdapter(picZAdapter);
    }

    @Override
    protected void getData() {
        if (topBean != null) {
            // The intent's own list is used when ToolUtils.isList accepts it; otherwise the
            // GlobalValue saved list is used.
            nearPic = (ToolUtils.isList(topBean.getNearPic()) ? topBean.getNearPic() : GlobalValue.getInstance().getSaveImageList());
        } else {
            nearPic = GlobalValue.getInstance().getSaveImageList();
        }
        if (ToolUtils.isList(nearPic)) {
            // The two loops differ only in whether the item's coordinates pass through
            // ToolUtils.encrypt before measuring, chosen by topBean.isDecryption.
            if (topBean != null && topBean.isDecryption()) {
                for (NearbyImageBean bean : nearPic) {
                    // Items whose latitude or longitude is exactly 0.0 are skipped and keep
                    // whatever distance they already had.
                    if (bean.getLatitude() != 0.0 && bean.getLongitude() != 0.0) {//两点间直线距离
                        bean.setDistances(AMapUtils.calculateLineDistance(
                                new LatLng(AliMapLocation.getLatitude(), AliMapLocation.getLongitude()),
                                new LatLng(ToolUtils.encrypt(bean.getLatitude()), ToolUtils.encrypt(bean.getLongitude()))
                        ));
                    }
                }
            } else {
                for (NearbyImageBean bean : nearPic) {
                    if (bean.getLatitude() != 0.0 && bean.getLongitude() != 0.0) {//两点间直线距离
                        bean.setDistances(AMapUtils.calculateLineDistance(
                                new LatLng(AliMapLocation.getLatitude(), AliMapLocation.getLongitude()),
                                new LatLng(bean.getLatitude(), bean.getLongitude())
                        ));
                    }
                }
            }
        }
        // All three adapters receive the same list instance.
        imageAdapter.setData(nearPic);
        picAdapter.setData(nearPic);
        picZAdapter.setData(nearPic);
        // After 500 ms a mode is chosen by size: 30 items gives 5 columns, 10 gives 3 and 4 gives
        // the single list; 25 is the lowest count for 5 and 6 the highest for 1. Checking the
        // button fires the radio_pic listener, which does the layout.
        new Handler().postDelayed(() -> {
            if (nearPic.size() >= 25) {
                num = 5;
                rb_five.setChecked(true);
            } else if (nearPic.size() <= 6) {
                num = 1;
                rb_one.setChecked(true);
            } else {
                num = 3;
                rb_the.setChecked(true);
            }
        }, 500);
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        if (v.getId() == R.id.tv_create_pic) {
            createPic();
        }
    }
    private void createPic() {
        // Fewer than 3 pictures only shows a toast.
        if (nearPic.size() < 3) {
            ToastUtils.showToast("抱歉！不能生成图集。\n生成图片集时，图片数量不得少于3张…");
        } else {
            // The first callback receives the typed title and creates the share through the
            // presenter with type 105, with the result arriving in addShare; the second opens the
            // add-picture details screen for the chosen item.
            PopUtils.newIntence().createMyPicPop(activity, new OnSelectListenerImpl<String>() {
                @Override
                public void onConfig(String t) {
                    picTitle=t;
                    // Loading stays visible until addShare hides it.
                    showLoading(true);
                    mPresenter.addShare(t, 105);
                }
            }, new OnSelectListenerImpl<NearbyImageBean>() {
                @Override
                public void onConfig(NearbyImageBean t) {
                    PicsShareDetailsActivity.startActivityAddPic(activity, t, nearPic);
                }
            });
        }
    }
    @Override
    public void addShare(BaseModel<IDBean> model) {
        showLoading(false);
        // On failure only the loading view is hidden; on success a bean carrying the title and the
        // returned id is opened with the current list.
        if (model.isSuccess()) {
            NearbyImageBean bean=new NearbyImageBean();
            bean.shareMsg=picTitle;
            bean.setId(String.valueOf(model.getData().getId()));
            PicsShareDetailsActivity.startActivity(activity, bean, nearPic);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//主线程执行
    public void handleEventUpdate(Event<Integer> event) {
        // The event's data is a picture id as an Integer, matched against each item's string
        // getPicId.
        if (event.getCode() == EventCode.HOME_PIC_CHILD) {
            int nid = event.getData();
            int pos=-1;
            // The loop does not break, so if several items match, the last index wins and only
            // that one is removed.
            for (int i = 0; i < nearPic.size(); i++) {
                if (nearPic.get(i).getPicId().equals(String.valueOf(nid))) {
                    pos=i;
                }
            }
            if(pos!=-1){
                nearPic.remove(pos);
            }
            // The adapters are reset even when no item matched.
            imageAdapter.setData(nearPic);
            picAdapter.setData(nearPic);
            picZAdapter.setData(nearPic);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Replacing the saved list with an empty one stops the next open from falling back to
        // these images.
        GlobalValue.getInstance().setSaveImageList(new ArrayList<>());
        AliMapLocation.getSingleton().stopLocation();
    }
}
