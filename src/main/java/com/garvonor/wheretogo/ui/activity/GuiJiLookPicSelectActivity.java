/*
 * Lets the user pick pictures from a list handed over through the GlobalValue singleton and
 * returns the chosen ones to the caller. The grid can be filtered by shooting year and shown with
 * 3, 5 or 7 columns. Tapping a picture opens a large view, and the chose callback updates the
 * selection count. The add button returns the selection as a Serializable extra with RESULT_OK.
 */
package com.garvonor.wheretogo.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.NearbyImageBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.GlobalValue;
import com.garvonor.wheretogo.ui.adapter.GuiJiLookPicSelectAdapter;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.ui.image.HomeBigPicIdActivity;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.TimeUtil;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.hjq.toast.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * 轨迹选择图片
 */
public class GuiJiLookPicSelectActivity extends BaseMVPActivity {
    private List<NearbyImageBean> list;
    private TextView tv_year, tv_number, tv_pic_number;
    private String[] years;

    public static void startActivity(Activity activity, List<NearbyImageBean> list) {
        // The list travels through GlobalValue instead of the intent. The caller must match
        // request code 96 when the result comes back.
        GlobalValue.getInstance().setSaveImageList(list);
        activity.startActivityForResult(new Intent(activity, GuiJiLookPicSelectActivity.class), 96);
    }

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("挑选图片");

        tv_year = findViewById(R.id.tv_year);
        tv_number = findViewById(R.id.tv_number);
        tv_pic_number = findViewById(R.id.tv_pic_number);
        recycle = findViewById(R.id.recycle);
        adapter = new GuiJiLookPicSelectAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View view, int position) {
                NearbyImageBean item = adapter.getChoseData(position);
                // The tapped picture opens alone, as a one-item list shown from index 0.
                HomeBigPicIdActivity.startMyPicActivity(activity, HomeBigPicIdActivity.toList2(item.getPicId(), item
                        .getPicPath()), 0);
            }

            @Override
            public void onChoseListener(int position) {
                adapter.setChose(position);
                // The selection goes through the adapter, and the count label is rebuilt from
                // getSelectNumber.
                tv_pic_number.setText("图片数：" + adapter.getSelectNumber() + " 张");
            }
        });
        recycle.setAdapter(adapter);

        findViewById(R.id.ll_are).setOnClickListener(this);
        findViewById(R.id.ll_time).setOnClickListener(this);
        findViewById(R.id.tv_add).setOnClickListener(this);
        tv_number.setOnClickListener(this);
        findViewById(R.id.vew_video).setOnClickListener(v -> {
            // The video entry is inert apart from this toast.
            ToastUtils.show("抱歉！暂不允许检索视频。");
        });
    }

    @Override
    protected void getData() {
        // If ToolUtils.isList rejects the stored list, the grid gets no layout manager and no
        // data.
        list = GlobalValue.getInstance().getSaveImageList();
        if (ToolUtils.isList(list)) {
            // Lists of 15 pictures or fewer use 3 columns, and larger ones keep the default of 5.
            // For example, 12 pictures give 3 columns and 40 give 5.
            if (list.size() <= 15) {
                number = 3;
                tv_number.setText(number + " 图");
            }
            recycle.setLayoutManager(new GridLayoutManager(activity, number));
            adapter.setNumber(number);
            getList();
            getYear(list);
        }
    }

    private void getList() {
        // Every selection flag is cleared on each call, so changing the year also drops any
        // pictures already picked.
        for (NearbyImageBean item : list) {
            item.setSelect(false);
        }
        // "全部年份" shows the whole list. Any other label keeps only pictures whose shooting time,
        // reformatted to "yyyy", equals that label.
        if (tv_year.getText().toString().equals("全部年份")) {
            adapter.setData(list);
        } else {
            List<NearbyImageBean> nearbyImageBeans = new ArrayList<>();
            for (NearbyImageBean item : list) {
                String memoryPicShootingTime = TimeUtil.getTimes(item.getMemoryPicShootingTime(), "yyyy-MM-dd HH:mm:ss", "yyyy");
                if (tv_year.getText().toString().equals(memoryPicShootingTime)) {
                    nearbyImageBeans.add(item);
                }
            }
            adapter.setData(nearbyImageBeans);
        }
    }

    /**
     * Menu positions 0, 1 and 2 map to 3, 5 and 7 columns.
     */
    private String[] number_arr = {"3 图", "5 图", "7 图"};
    private int number = 5;
    private GuiJiLookPicSelectAdapter adapter;

    @Override
    protected void onViewClick(View v) {
        // The base class sees the click before the cases below run.
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.ll_time: //选择年份
                new XPopup.Builder(activity)
                        .maxHeight(1200)
                        .hasShadowBg(false)
                        .isDestroyOnDismiss(true) //对于某些懒加载的PopupView，可以节省内存
                        .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                        .atView(tv_year)  // 依附于所点击的View，内部会自动判断在上方或者下文显示
                        .popupPosition(PopupPosition.Bottom)
                        .asAttachList(years, null, (position, text) -> {
                            // Picking a year relabels tv_year and rebuilds the grid through
                            // getList.
                            tv_year.setText(text);
                            getList();
                        }, 0, R.layout.item_xpop)
                        .show();
                break;
            case R.id.tv_number:
                new XPopup.Builder(activity)
                        .maxHeight(1200)
                        .hasShadowBg(false)
                        .isDestroyOnDismiss(true) //对于某些懒加载的PopupView，可以节省内存
                        .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                        .atView(tv_number)  // 依附于所点击的View，内部会自动判断在上方或者下文显示
                        .popupPosition(PopupPosition.Bottom)
                        .asAttachList(number_arr, null, (position, text) -> {
                            if (position == 0) {
                                number = 3;
                            }
                            if (position == 1) {
                                number = 5;
                            }
                            if (position == 2) {
                                number = 7;
                            }
                            tv_number.setText(number + " 图");
                            // A new layout manager applies the column count, and the adapter is
                            // given the same number.
                            recycle.setLayoutManager(new GridLayoutManager(activity, number));
                            adapter.setNumber(number);
                        }, 0, R.layout.item_xpop)
                        .show();
                break;
            case R.id.tv_add: //返回所选图片
                List<NearbyImageBean> selectList = adapter.getSelectList();
                // With nothing selected, a toast is shown and the screen stays open.
                if (!ToolUtils.isList(selectList)) {
                    ToastUtils.show("请选择添加图片");
                    return;
                }
                setResult(Activity.RESULT_OK, new Intent().putExtra(ContantParmer.DATA, (Serializable) selectList));
                finish();
                break;
        }

    }

    private RecyclerView recycle;

    /**
     * 年份选择
     *
     * @param list
     */
    private void getYear(List<NearbyImageBean> list) {
        // "全部年份" always comes first, followed by each picture's shooting year in list order.
        List<String> data = new ArrayList<>();
        data.add(0, "全部年份");
        for (NearbyImageBean item : list) {
            String memoryPicShootingTime = TimeUtil.getTimes(item.getMemoryPicShootingTime(), "yyyy-MM-dd HH:mm:ss", "yyyy");
            data.add(memoryPicShootingTime);
        }
        // On API 24 and above, repeated years are dropped and the first occurrence keeps its
        // position. On older versions the list keeps duplicates.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            data = data.stream()
                    .distinct().collect(Collectors.toList());
        }
        // The labels are copied into an array for the year popup's asAttachList.
        years = new String[data.size()];
        for (int i = 0; i < data.size(); i++) {
            years[i] = data.get(i);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pics_guiji_pic;
    }
}
