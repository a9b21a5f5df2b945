/*
 * Attaches a priced navigation description to a picture, either for a collected coordinate point
 * (type 1) or for a trace (type 2). initView reads the picture id, the mode and a serialized bean
 * from the Intent, fills the labels and asks the presenter for the picture's service data. The
 * getPicService or getTrajectory callback then fills the image, the description and minPrice. The
 * radio callbacks switch between shooting-location and parking data and set locFinalWay. Tapping
 * tv_matching_pictures runs config, then matching sends the map to a presenter save call, and the
 * save callback sets RESULT_OK and closes the screen.
 */
package com.garvonor.wheretogo.ui.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.MyUplaodNavigationBean;
import com.garvonor.wheretogo.bean.PicServieceImager;
import com.garvonor.wheretogo.bean.TrackingDetailsBean;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.ui.map.MapUtlis;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.EditTextUtil;
import com.garvonor.wheretogo.utils.GlideUtils;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;

import java.util.HashMap;
import java.util.Map;

public class DianMatchingImgActivity extends BaseMVPActivity implements RadioGroup.OnCheckedChangeListener {
    private String picId;
    /**
     * Mode from the Intent, defaulting to 1 when the extra is absent. 1 selects the
     * coordinate-point branches and any other value the trace branches of the second block in
     * initView and of matching.
     */
    private int type;
    private TextView tv_location, tv_time, tv_picCount;

    /**
     * Set only by a successful getPicService, so it stays null in trace mode and before the first
     * response, and onCheckedChanged then leaves minPrice alone.
     */
    private PicServieceImager picBean;
    private MyUplaodNavigationBean navigationBean;
    private ImageView iv_icon;
    private EditText ed_explain, ed_price;
    private RadioGroup radio_location, radio_type;
    private TextView tv_dd;
    /**
     * Read from the Intent only when type is 2, and null otherwise.
     */
    private TrackingDetailsBean trackingDetailsBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dianmatchingimg;
    }

    @Override
    protected void initView() {
        findTopBar();
        tv_location = (TextView) findViewById(R.id.tv_location);
        tv_time = (TextView) findViewById(R.id.tv_time);
        iv_icon = (ImageView) findViewById(R.id.iv_icon);
        ed_explain = (EditText) findViewById(R.id.ed_explain);
        ed_price = (EditText) findViewById(R.id.ed_price);
        tv_picCount = (TextView) findViewById(R.id.tv_picCount);

        picId = getIntent().getStringExtra(ContantParmer.ID);
        type = getIntent().getIntExtra(ContantParmer.TYPE, 1);
        if (type == 1) {
            navigationBean = (MyUplaodNavigationBean) getIntent().getSerializableExtra(ContantParmer.DATA);
        } else if (type == 2) {
            trackingDetailsBean = (TrackingDetailsBean) getIntent().getSerializableExtra(ContantParmer.DATA);

            // Uses trackingDetailsBean straight away, so a type 2 Intent without the DATA extra
            // throws here.
            mPresenter.getTraceDetailPicCountBase(trackingDetailsBean.getTraceId());
        }
        // Reuses the bean read above: in point mode navigationBean must be present, otherwise
        // getLongitude throws.
        if (type == 1) {
            setTopTitle("打点坐标匹配图片");
            tv_location.setText("坐标：" + MapUtlis.getLocation(navigationBean.getLongitude(), navigationBean.getLatitude()));
            tv_time.setText("坐标采集时间：" + navigationBean.getCollectionDate());
            mPresenter.getPicService(picId);
            // Only point mode makes ll_mid visible, and in trace mode it keeps its layout
            // visibility.
            findViewById(R.id.ll_mid).setVisibility(View.VISIBLE);
        } else {
            setTopTitle("轨迹匹配图片");
            mPresenter.getTrajectory(picId);
            tv_location.setText("轨迹名称：" + trackingDetailsBean.getTraceName());
            tv_time.setText("轨迹采集时间：" + trackingDetailsBean.lastTime);
        }
        ed_price.addTextChangedListener(watcher);
        radio_location = (RadioGroup) findViewById(R.id.radio_location);
        radio_type = (RadioGroup) findViewById(R.id.radio_type);
        tv_dd = (TextView) findViewById(R.id.tv_dd);
        radio_location.setOnCheckedChangeListener(this);
        radio_type.setOnCheckedChangeListener(this);
        findViewById(R.id.tv_finish).setOnClickListener(this);
        findViewById(R.id.tv_matching_pictures).setOnClickListener(this);
    }

    /**
     * The picture's stored service item, filled by getPicService. It stays null in trace mode,
     * which makes config save without the overwrite prompt.
     */
    private PicServieceImager.PicServiceItemBean data;

    @Override
    public void getPicService(BaseModel<PicServieceImager> bean) {
        super.getPicService(bean);
        if (bean.isSuccess()) {
            picBean = bean.getData();
            // Starts from the shooting-location price because navigationType starts at 1. Choosing
            // rb_tc later swaps in the parking price.
            minPrice = picBean.getNavigationPrice();
            data = picBean.getPicServiceItem();
            // The image URL is the fixed CDN prefix followed directly by picPath.
            Glide.with(activity).load("http://cdn.photoguide.example/imageUploadPath3" + data.getPicPath()).placeholder(R.mipmap.morentu).into(iv_icon);
            ed_explain.setText(ToolUtils.getString(data.getShootingLocNavDesc()));
        } else {
            ToastUtils.showLong(activity, bean.getMessage());
        }
    }

    @Override
    public void getTrajectory(BaseModel<PicServieceImager> bean) {
        super.getTrajectory(bean);
        if (bean.isSuccess()) {
            PicServieceImager data = bean.getData();
            // In trace mode this is the only source of minPrice, because the radio callbacks need
            // picBean, which stays null here.
            minPrice = data.getMinPrice();
            GlideUtils.loadImageRound(activity, "http://cdn.photoguide.example/imageUploadPath3" + data.getPicPath(), iv_icon, 3);

            ed_explain.setText(ToolUtils.getString(data.getTracingDesc()));
        } else {
            ToastUtils.showLong(activity, bean.getMessage());
        }
    }

    @Override
    protected void getData() {
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.tv_finish:
                finish();
                break;
            case R.id.tv_matching_pictures:
                config();
                break;
        }
    }

    /**
     * Lowest price config accepts. It is 0 until a response arrives, so any entry that is not
     * negative passes before then.
     */
    private double minPrice;
    /**
     * 1 means shooting location and 2 means parking. It is sent as "type" and chooses which key
     * set matching fills.
     */
    private int navigationType = 1;
    /**
     * Travel mode chosen in the radio group. It stays empty if none is picked, and only
     * shooting-location saves send it.
     */
    private String locFinalWay = "";

    /**
     * Checks the price, then decides whether to ask before saving. With minPrice 5.0, an entry of
     * "4.5" shows "最低限价5.0元" and stops, while "5" goes on.
     */
    private void config() {
        if (TextUtils.isEmpty(ed_price.getText().toString())) {
            ToastUtils.showLong(activity, "请输入信息价格");
            return;
        }
        if (Double.parseDouble(ed_price.getText().toString()) < minPrice) {
            ToastUtils.showLong(activity, "最低限价" + minPrice + "元");
            return;
        }
        // A stored position counts as present when any of the four coordinates is nonzero; all
        // four at zero means nothing is stored yet, so the save runs without asking.
        if (data != null) {
            if (data.getParkLongitude() == 0 && data.getParkLatitude() == 0
                    && data.getShootingLocLatitude() == 0 && data.getShootingLocLongitude() == 0) {
                matching();
            } else {
                // The save runs only from the dialog's confirm callback, so cancelling leaves
                // nothing sent.
                PopUtils.newIntence().showNormalDialog(activity, false, "匹配图片已存储拍摄位置或停车位置导航坐标，是否更新？", new OnSelectListenerImpl() {
                    @Override
                    public void onConfig() {
                        matching();
                    }
                });
            }

        } else {
            matching();
        }
    }

    /**
     * Builds the request from the current fields. Point mode always sends type, picId and
     * coordinateId plus one key set, and trace mode sends its own keys. Price and description go
     * as the raw typed strings.
     */
    private void matching() {
        Map<String, Object> values = new HashMap<>();
        if (type == 1) {
            values.put("type", navigationType);
            values.put("picId", picId);
            values.put("coordinateId", navigationBean.getId());
            if (navigationType == 1) {
                // The longitude key gets getLongitude() and the latitude key gets getLatitude().
                // The park branch below follows the same order.
                values.put("shootingLocLongitude", MapUtlis.getLocation(navigationBean.getLongitude()));
                values.put("shootingLocLatitude", MapUtlis.getLocation(navigationBean.getLatitude()));
                values.put("shootingLocNavDescPrice", ed_price.getText().toString());
                values.put("shootingLocNavDesc", ed_explain.getText().toString());
                values.put("locFinalWay", locFinalWay);
            } else {
                // The parking branch reuses the same point coordinates under park keys and does
                // not send locFinalWay.
                values.put("parkLongitude", MapUtlis.getLocation(navigationBean.getLongitude()));
                values.put("parkLatitude", MapUtlis.getLocation(navigationBean.getLatitude()));
                values.put("parkNavDesc", ed_explain.getText().toString());
                values.put("parkNavDescPrice", ed_price.getText().toString());
            }
            mPresenter.savePicAvailableServiceItems(values);
        } else {
            values.put("tracingDesc", ed_explain.getText().toString());
            values.put("picId", picId);
            values.put("tracingDescPrice", ed_price.getText().toString());
            values.put("traceId", trackingDetailsBean.getTraceId());
            mPresenter.saveTraceService(values);
        }
    }

    /**
     * The server message is shown in every case. Only on success does the screen return RESULT_OK
     * with an empty Intent and close.
     */
    @Override
    public void saveTraceService(BaseModel bean) {
        ToastUtils.showLong(activity, bean.getMessage());
        if (bean.isSuccess()) {
            setResult(RESULT_OK, new Intent());
            finish();
        }
    }

    /**
     * Same handling as saveTraceService, for point-mode saves.
     */
    @Override
    public void savePicAvailableServiceItems(BaseModel bean) {
        ToastUtils.showLong(activity, bean.getMessage());
        if (bean.isSuccess()) {
            setResult(RESULT_OK, new Intent());
            finish();
        }
    }

    /**
     * Updates the matched-picture count label from the returned bean. A null bean only hides the
     * loading indicator.
     */
    @Override
    public void getTraceDetailBase(BaseModel<TrackingDetailsBean> bean) {
        showLoading(false);
        TrackingDetailsBean traceBean = bean.getData();
        if (traceBean != null) {
            tv_picCount.setText("已匹配图片数量：" + traceBean.picCount);
        }
    }

    /**
     * On every change to the price text this calls EditTextUtil.keepTwoDecimals on ed_price, so
     * the format rule lives in that helper.
     */
    TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            EditTextUtil.keepTwoDecimals(ed_price, 10);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Both radio groups report here. rb_ps and rb_tc switch navigationType and minPrice and show
     * or hide the travel-mode controls, and the other three ids only set locFinalWay.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_ps:
                navigationType = 1;
                radio_type.setVisibility(View.VISIBLE);
                tv_dd.setVisibility(View.VISIBLE);
                if (picBean != null)
                    minPrice = picBean.getNavigationPrice();
                break;
            case R.id.rb_tc:
                navigationType = 2;
                // Hiding the travel-mode group keeps the last locFinalWay, but parking saves never
                // send it.
                radio_type.setVisibility(View.GONE);
                tv_dd.setVisibility(View.GONE);
                if (picBean != null)
                    minPrice = picBean.getParkNavigationPrice();
                break;
            case R.id.rb_tb:
                locFinalWay = "徒步";
                break;
            case R.id.rb_kc:
                locFinalWay = "车辆";
                break;
            case R.id.rb_pas:
                locFinalWay = "爬山";
                break;
        }
    }
}
