/*
 * Bottom-anchored dialog that lets the user pick a photo match, shows that match's details, and
 * passes the choice back through an OnSelectListener. onCreate styles the window and calls
 * initView, which wires three RecyclerViews and starts the match-list request. setGameList puts at
 * most five matches in the inline list, keeps the rest for a drop-down PopupWindow, and loads
 * details for the first match. Any pick, inline or from the drop-down, calls gameDetails, whose
 * response refills the pic-type, address, phone-model, count and prize views. Picking in either
 * list clears the other list's selection, and config reads whichever list still holds one.
 */
package com.garvonor.wheretogo.ui.pop;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.GameDetailsBean;
import com.garvonor.wheretogo.bean.GameListBean;
import com.garvonor.wheretogo.http.HttpUtil;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.intef.OnSelectListener;
import com.garvonor.wheretogo.ui.pop.adapter.GameAwardAdapter;
import com.garvonor.wheretogo.ui.pop.adapter.GameDialogAdapter;
import com.garvonor.wheretogo.ui.pop.adapter.GamePicTypeDialogAdapter;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.ScreenUtil;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 选择弹窗
 */
public class Game3Dialog extends Dialog implements View.OnClickListener {

    /**
     * Context used for the dialog theme, inflating, adapters, screen measurements and toasts.
     */
    private final Context activity;
    /**
     * Receives onConfig with the chosen match map and onTimeSelect with the id of a match picked
     * from the drop-down.
     */
    private final OnSelectListener<Object> clickListener;
    /**
     * gameAdapter backs the inline list; gameAdapter2 backs the drop-down and stays null until the
     * popup is first opened.
     */
    private GameDialogAdapter gameAdapter, gameAdapter2;
    private GamePicTypeDialogAdapter picTypeAdapter;
    private GameAwardAdapter awardAdapter;
    private TextView tv_address, tv_phone, tv_number, tv_noMeg, tv_more;
    private LinearLayout lin_move_list;
    /**
     * Built on the first open of the drop-down and reused after that.
     */
    private PopupWindow popupWindow;
    /**
     * Matches beyond the first five; assigned only when the list has more than five entries.
     */
    private List<GameListBean> listMove;

    public Game3Dialog(Context activity, OnSelectListener<Object> clickListener) {
        super(activity, R.style.addressDialog);
        this.activity = activity;
        this.clickListener = clickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_game3);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);//设置将布局内容放在底部
        window.setWindowAnimations(R.style.dialogAnim);//设置dialog出现时的动画效果
        WindowManager.LayoutParams params = window.getAttributes();
        // MATCH_PARENT width together with bottom gravity makes the dialog a full-width sheet
        // along the bottom edge.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        initView();
    }

    private void initView() {
        tv_noMeg = (TextView) findViewById(R.id.tv_noMeg);
        tv_more = (TextView) findViewById(R.id.tv_more);
        lin_move_list = (LinearLayout) findViewById(R.id.lin_move_list);
        lin_move_list.setOnClickListener(this);
        findViewById(R.id.tv_config).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);

        LinearLayout ll_pop_lay = findViewById(R.id.ll_pop_lay);//根布局
        // The root height is fixed at 90% of the screen height; for example, a 2000 px screen
        // gives 1800.0, which intValue turns into 1800.
        Double screenHeight = ScreenUtil.getScreenHeight(activity) * 0.9;
        ViewGroup.LayoutParams pam = ll_pop_lay.getLayoutParams();
        pam.height = screenHeight.intValue();
        ll_pop_lay.setLayoutParams(pam);

        RecyclerView recycle = findViewById(R.id.recycle);
        recycle.setLayoutManager(new LinearLayoutManager(activity));
        gameAdapter = new GameDialogAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View view, int pos) {
                // gameAdapter2 exists only after the drop-down has been opened; clearing it keeps
                // one list selected at a time and resets the drop-down label to its default text.
                if (gameAdapter2 != null) {
                    gameAdapter2.setClear();
                    tv_more.setText("更多比赛…(下拉选择)");
                }
                gameAdapter.setChose(pos);
                GameListBean choseData = gameAdapter.getChoseData(pos);
                String id = choseData.getId();
                gameDetails(id);
            }
        });
        recycle.setAdapter(gameAdapter);

        RecyclerView recyclePicType = findViewById(R.id.recyclePicType);
        recyclePicType.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        // The pic-type and prize adapters get a default listener, and their rows are filled only
        // by setGameDetails.
        picTypeAdapter = new GamePicTypeDialogAdapter(activity, new OnAdapterClickListenerImpl());
        recyclePicType.setAdapter(picTypeAdapter);

        RecyclerView recycle_prize = findViewById(R.id.recycle_prize);
        recycle_prize.setLayoutManager(new LinearLayoutManager(activity));
        awardAdapter = new GameAwardAdapter(activity, new OnAdapterClickListenerImpl());
        recycle_prize.setAdapter(awardAdapter);

        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_number = (TextView) findViewById(R.id.tv_number);

        // The list request is sent only after every view and adapter exists, because its callback
        // writes into them.
        getGameList();
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.tv_config:
                config();
                break;
            case R.id.iv_back:
                dismiss();
                break;
            case R.id.lin_move_list:
                // The overflow matches are passed on each tap, and the popup adapter is refilled
                // every time it opens.
                showHostPopupWindow(lin_move_list, listMove);
                break;
        }
    }

    private void config() {
        Map<String, Object> parmer = new HashMap<>();
        // The inline selection takes priority, and the drop-down is checked only when the inline
        // list has none.
        GameListBean select = gameAdapter.getSelect();
        if (select != null) {
            parmer.put("picMatchId", select.getId());
            parmer.put("picMatchName", select.getName());
            // picList is taken from whatever details were loaded last.
            parmer.put("picList", picTypeAdapter.getData());
            clickListener.onConfig(parmer);
            dismiss();
        } else {
            // If the drop-down was never opened, no selection exists anywhere, so the user is
            // prompted.
            if (gameAdapter2 == null) {
                ToastUtils.showShort(activity, "请先选择一项比赛…");
                return;
            }
            GameListBean select2 = gameAdapter2.getSelect();
            if (select2 != null) {
                parmer.put("picMatchId", select2.getId());
                parmer.put("picMatchName", select2.getName());
                parmer.put("picList", picTypeAdapter.getData());
                clickListener.onConfig(parmer);
                dismiss();
            } else {
                ToastUtils.showShort(activity, "请先选择一项比赛…");
            }
        }
    }

    /**
     * 比赛列表
     */
    private void getGameList() {
        // The request runs asynchronously with the session id; a failure or an empty body is
        // ignored, which leaves the list empty and loads no details.
        Call<BaseModel<List<GameListBean>>> call = HttpUtil.getIntence().create().listCommunityPicMatchPhone(ContantParmer.getSessionId());
        call.enqueue(new Callback<BaseModel<List<GameListBean>>>() {
            @Override
            public void onResponse(Call<BaseModel<List<GameListBean>>> call, Response<BaseModel<List<GameListBean>>> response) {
                BaseModel<List<GameListBean>> body = response.body();
                if (body == null) {
                    return;
                }
                List<GameListBean> data = body.getData();
                setGameList(data);
            }

            @Override
            public void onFailure(Call<BaseModel<List<GameListBean>>> call, Throwable t) {
            }
        });
    }

    /**
     * 比赛列表
     */
    public void setGameList(List<GameListBean> data) {
        if (ToolUtils.isList(data)) {
            // The list is split at five: 8 matches put indexes 0 to 4 inline and 5 to 7 in
            // listMove, and the more row is shown. With five or fewer, the row's visibility is
            // left as it is.
            if (data.size() > 5) {
                lin_move_list.setVisibility(View.VISIBLE);
                List<GameListBean> listSpare = new ArrayList<>();
                listMove = new ArrayList<>();
                for (int i = 0; i < data.size(); i++) {
                    if (i < 5) {
                        listSpare.add(data.get(i));
                    } else {
                        listMove.add(data.get(i));
                    }
                }
                gameAdapter.setData(listSpare);
            } else {
                gameAdapter.setData(data);
            }
            // The first match is flagged selected on its bean and its details are requested, so
            // the dialog opens with a default choice.
            data.get(0).setSelect(true);
            gameDetails(data.get(0).getId());
        }
    }

    /**
     * 比赛详情
     */
    private void gameDetails(String id) {
        Map<String, Object> paramer = new HashMap<>();
        // Details are requested under the key picMatchId, the same key that config sends back.
        paramer.put("picMatchId", id);
        Call<BaseModel<GameDetailsBean>> call = HttpUtil.getIntence().create().getCommunityPicMatchPhone(ContantParmer.getSessionId(), paramer);
        // Each pick sends a new request, and the views show whichever response is handled last.
        call.enqueue(new Callback<BaseModel<GameDetailsBean>>() {
            @Override
            public void onResponse(Call<BaseModel<GameDetailsBean>> call, Response<BaseModel<GameDetailsBean>> response) {
                BaseModel<GameDetailsBean> body = response.body();
                // As with the list request, a missing body or data leaves the details already on
                // screen unchanged.
                if (body == null || body.getData() == null) {
                    return;
                }
                GameDetailsBean data = body.getData();
                setGameDetails(data);
            }

            @Override
            public void onFailure(Call<BaseModel<GameDetailsBean>> call, Throwable t) {
            }
        });
    }

    /**
     * 比赛详情
     */
    public void setGameDetails(GameDetailsBean data) {
        // data is not null-checked here; gameDetails drops a response body whose data is null.
        picTypeAdapter.setData(data.getPicTypes());
        String country = data.getCountry();
        String province = data.getProvince();
        String city = data.getCity();
        // The address uses the longest leading run of non-empty country, province and city; for
        // example, a country and a province with an empty city give "country-province". With an
        // empty country no branch runs and the earlier text stays.
        if (!TextUtils.isEmpty(country) && !TextUtils.isEmpty(province) && !TextUtils.isEmpty(city)) {
            tv_address.setText(country + "-" + province + "-" + data.getCity());
        } else if (!TextUtils.isEmpty(country) && !TextUtils.isEmpty(province)) {
            tv_address.setText(country + "-" + province);
        } else if (!TextUtils.isEmpty(country)) {
            tv_address.setText(country);
        }
        tv_phone.setText(data.getPhoneModels());
        // The contribution limit is shown with a unit suffix appended, so 10 becomes "10张".
        tv_number.setText(data.getContributionCountLimit() + "张");
        List<GameDetailsBean.CommunityPicMatchPrizesBean> prizesBeans = data.getCommunityPicMatchPrizes();
        // When the prize list is empty, the adapter's rows are cleared and the no-prize
        // message is shown.
        if (ToolUtils.isList(prizesBeans)) {
            awardAdapter.setData(prizesBeans);
            tv_noMeg.setVisibility(View.GONE);
        } else {
            awardAdapter.setData(new ArrayList<GameDetailsBean.CommunityPicMatchPrizesBean>());
            tv_noMeg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 滑动列表
     */
    public void showHostPopupWindow(LinearLayout view, List<GameListBean> data) {
        // The first call builds the popup with a width of the screen width minus 80 dp and a
        // height that wraps its content.
        if (popupWindow == null) {
            View v = LayoutInflater.from(activity).inflate(R.layout.popuplayout, null);
            popupWindow = new PopupWindow(v);
            popupWindow.setWidth(ScreenUtil.getScreenWidth(activity) - ScreenUtil.dip2px(activity, 80));
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            RecyclerView recycle = v.findViewById(R.id.recycle);
            // Outside-touchable, focusable and a background drawable together let a tap outside
            // the popup dismiss it.
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            gameAdapter2 = new GameDialogAdapter(activity, new OnAdapterClickListenerImpl() {
                @Override
                public void onItemClickListener(View view, int pos) {
                    // Picking from the drop-down clears the inline selection, so config() falls
                    // through to gameAdapter2. As with an inline pick, this loads match
                    // details. The id is also passed to onTimeSelect.
                    gameAdapter.setClear();
                    gameAdapter2.setChose(pos);
                    GameListBean choseData = gameAdapter2.getChoseData(pos);
                    String id = choseData.getId();
                    clickListener.onTimeSelect(id);
                    // The more row shows the chosen match's name until an inline pick restores the
                    // default label.
                    tv_more.setText(choseData.getName());
                    gameDetails(id);
                }
            });
            recycle.setLayoutManager(new LinearLayoutManager(activity));
            recycle.setAdapter(gameAdapter2);
        }
        // The data is reset and the popup is shown below the more row on every open.
        gameAdapter2.setData(data);
        popupWindow.showAsDropDown(view);
    }
}
