/*
 * Lets the user fill in a new travel note and send it: initView wires the title field, region
 * label, type grid and add button, then getData asks the presenter for the note types, which come
 * back in listTravelNotesType. The region list is fetched only on the first tap of the region
 * label and answered in listLocPubs. The area view's callback and the type grid's click fill locId
 * and navigationBookTypeId, which add checks and sends with the title and open flag; the answer
 * returns in addTravelNotes.
 */
package com.garvonor.wheretogo.uinew.yj;

import com.garvonor.wheretogo.event.EventCode;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.IDBean;
import com.garvonor.wheretogo.bean.PicTypesBean;
import com.garvonor.wheretogo.event.Event;
import com.garvonor.wheretogo.event.EventBusUtils;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.ui.pop.four.RegionBean;
import com.garvonor.wheretogo.ui.travel.OnTravelListenerImpl;
import com.garvonor.wheretogo.ui.travel.adapter.TravelAddTypeAdapter;
import com.garvonor.wheretogo.uinew.yj.pop.YJAreaView;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Screen for adding a new travel note by hand (自定义添加游记): title, region, note type and
 * whether it is open. It is the manual counterpart of the auto option in YJAddActivity and, like
 * it, tells other screens through event 512 before it closes.
 */
public class YJAddCustomActivity extends BaseMVPActivity {

    private EditText ed_title;
    private TextView tv_loc;
    private TextView tv_type_name;
    private RadioButton rb_open;
    private TravelAddTypeAdapter typeAdapter;
    private YJAreaView areaView;
    private List<RegionBean> provinceBeans;
    private String locId;
    private String navigationBookTypeId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_yj_add_custom;
    }

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("添加新游记");
        ed_title = findViewById(R.id.ed_title);
        tv_loc = findViewById(R.id.tv_loc);
        tv_type_name = findViewById(R.id.tv_type_name);
        rb_open = findViewById(R.id.rb_open);

        // This callback is the only place locId is set, so add stops at the region check until a
        // region is picked.
        areaView = new YJAreaView(activity, new OnTravelListenerImpl<Object>() {
            @Override
            public void onSelectArea(String areaName, String id) {
                tv_loc.setText(areaName);
                locId = id;
            }
        });
        tv_loc.setOnClickListener(v -> showAreaDialog());

        RecyclerView recycle_type = findViewById(R.id.recycle_type);
        recycle_type.setLayoutManager(new GridLayoutManager(activity, 3));
        // The adapter is stored in typeAdapter inside the setAdapter call, and the click listener
        // reads that field later, once a tap happens.
        recycle_type.setAdapter(typeAdapter = new TravelAddTypeAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View view, int position) {
                // setChose runs first, so the check below reads the selection as it stands after
                // this tap.
                typeAdapter.setChose(position);
                // A second tap deselects the type, and then no type is chosen.
                if (typeAdapter.getChoseData(position).isSelect()) {
                    navigationBookTypeId = typeAdapter.getChoseData(position).getId();
                    tv_type_name.setText(typeAdapter.getChoseData(position).getName());
                } else {
                    navigationBookTypeId = "";
                    tv_type_name.setText("");
                }
            }
        }));

        findViewById(R.id.btn_add).setOnClickListener(v -> add());
    }

    @Override
    protected void getData() {
        // Only the types are fetched when the screen opens; regions wait for the first tap on the
        // region label.
        mPresenter.listTravelNotesType();
    }

    @Override
    public void listTravelNotesType(BaseModel<List<PicTypesBean>> model) {
        typeAdapter.setData(model.getData());
    }

    /**
     * Regions load once; later taps reuse the cached list.
     */
    private void showAreaDialog() {
        if (ToolUtils.isList(provinceBeans)) {
            areaView.showAreaDialog();
        } else {
            // The loading view stays up until listLocPubs answers and hides it.
            showLoading(true);
            mPresenter.listLocPubs();
        }
    }

    @Override
    public void listLocPubs(BaseModel<List<RegionBean>> model) {
        showLoading(false);
        provinceBeans = model.getData();
        // The list is cached before it goes to the area view, so a later tap finds it and opens
        // the dialog without a request.
        areaView.setAreaData(provinceBeans);
    }

    /**
     * Checks run in order title, region, type, as in YJEditTitleFragment.
     */
    private void add() {
        String title = ed_title.getText().toString();
        // TextUtils.isEmpty counts only null and "" as empty, so a title of spaces passes and is
        // sent as typed.
        if (TextUtils.isEmpty(title)) {
            ToastUtils.showShort(activity, "请输入标题");
            return;
        }
        if (TextUtils.isEmpty(locId)) {
            ToastUtils.showShort(activity, "请选择隶属区划");
            return;
        }
        // navigationBookTypeId is null before any tap and "" after a deselect; both stop here.
        if (TextUtils.isEmpty(navigationBookTypeId)) {
            ToastUtils.showShort(activity, "请选择游记分类");
            return;
        }
        // Loading shows only after all three checks pass; a failed check just toasts and returns.
        showLoading(true);
        Map<String, Object> map = new HashMap<>();
        map.put("title", title);
        map.put("navigationBookType", navigationBookTypeId);
        map.put("locId", locId);
        map.put("isOpen", rb_open.isChecked() ? 1 : 0);
        mPresenter.addTravelNotes(map);
    }

    @Override
    public void addTravelNotes(BaseModel<IDBean> model) {
        // Loading is hidden and the server's message toasted whether or not the add succeeded;
        // only success sends the event and closes.
        showLoading(false);
        ToastUtils.showShort(activity, model.getMessage());
        if (model.isSuccess()) {
            // Same as the auto option: event 512 reloads the note list, and the screen closes
            // after 1.5 s so the toast stays readable.
            EventBusUtils.sendEvent(new Event<>(EventCode.YJ_ADD, 1));
            new Handler().postDelayed(() -> finish(), 1500);
        }
    }
}
