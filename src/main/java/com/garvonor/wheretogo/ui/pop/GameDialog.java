/*
 * Shows a full-width bottom sheet for choosing a game. The first five games sit in the main list,
 * and any further games go into a dropdown popup that has its own adapter. A pick in either list
 * clears the other, so at most one selection exists across both, and each pick is reported through
 * onTimeSelect. setGameDetails fills the address, phone, count and prize views from a details
 * bean. Confirming sends the chosen id and name to onConfig as a map, or calls onCancle when
 * setNet has not set isNet to true. setGameList and setGameDetails use views bound in onCreate, so
 * the dialog must be created before they are called.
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
import com.garvonor.wheretogo.bean.GameDetailsBean;
import com.garvonor.wheretogo.bean.GameListBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.intef.OnSelectListener;
import com.garvonor.wheretogo.ui.pop.adapter.GameAwardAdapter;
import com.garvonor.wheretogo.ui.pop.adapter.GameDialogAdapter;
import com.garvonor.wheretogo.ui.pop.adapter.GamePicTypeDialogAdapter;
import com.garvonor.wheretogo.utils.ScreenUtil;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameDialog extends Dialog implements View.OnClickListener {
    private final Context activity;
    private final OnSelectListener<Object> clickListener;
    /**
     * gameAdapter holds up to five games, while gameAdapter2 stays null until the popup is first
     * opened, which is why every use of gameAdapter2 outside the popup checks for null.
     */
    private GameDialogAdapter gameAdapter,gameAdapter2;
    private List<GameListBean> listMove;
    private GamePicTypeDialogAdapter picTypeAdapter;
    private GameAwardAdapter awardAdapter;
    private TextView tv_address, tv_phone, tv_number, tv_noMeg,tv_more;
    private LinearLayout lin_move_list;
    /**
     * Built on the first open and reused afterwards, so later opens only reload its list.
     */
    private PopupWindow popupWindow;
    /**
     * Defaults to false, so confirming before setNet(true) only calls onCancle and sends no
     * selection.
     */
    private boolean isNet;

    public GameDialog(Context activity, OnSelectListener<Object> clickListener) {
        super(activity, R.style.addressDialog);
        this.activity = activity;
        this.clickListener = clickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_game1);
        Window window = getWindow();
        // Anchors the window to the bottom of the screen and, with MATCH_PARENT below, stretches
        // it across the full width.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogAnim);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        initView();
    }

    private void initView() {
        tv_noMeg = findViewById(R.id.tv_noMeg);
        tv_more= findViewById(R.id.tv_more);
        lin_move_list = findViewById(R.id.lin_move_list);
        lin_move_list.setOnClickListener(this);
        findViewById(R.id.tv_config).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        LinearLayout ll_pop_lay = findViewById(R.id.ll_pop_lay);
        ViewGroup.LayoutParams layoutParams = ll_pop_lay.getLayoutParams();
        // Fixes the content height at 90 percent of the screen, e.g. a 2000 px screen gives 1800
        // px, truncated to an int.
        layoutParams.height = (int) (ScreenUtil.getScreenHeight(activity) * 0.9);
        ll_pop_lay.setLayoutParams(layoutParams);
        RecyclerView recycle = findViewById(R.id.recycle);
        recycle.setLayoutManager(new LinearLayoutManager(activity));
        gameAdapter = new GameDialogAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View view, int position) {
                // A pick in the main list drops any popup pick and restores the dropdown hint, so
                // config never finds two selections.
                if (gameAdapter2!=null){
                    gameAdapter2.setClear();
                    tv_more.setText("更多比赛…(下拉选择)");
                }
                gameAdapter.setChose(position);
                GameListBean choseData = gameAdapter.getChoseData(position);
                String id = choseData.getId();
                clickListener.onTimeSelect(id);
            }
        });
        recycle.setAdapter(gameAdapter);
        RecyclerView recyclePicType = findViewById(R.id.recyclePicType);
        recyclePicType.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        // The picture type and prize lists are display only, and their listener is passed without
        // overrides.
        picTypeAdapter = new GamePicTypeDialogAdapter(activity, new OnAdapterClickListenerImpl());
        recyclePicType.setAdapter(picTypeAdapter);
        RecyclerView recycle_prize = findViewById(R.id.recycle_prize);
        recycle_prize.setLayoutManager(new LinearLayoutManager(activity));
        awardAdapter = new GameAwardAdapter(activity,new OnAdapterClickListenerImpl());
        recycle_prize.setAdapter(awardAdapter);
        tv_address = findViewById(R.id.tv_address);
        tv_phone = findViewById(R.id.tv_phone);
        tv_number = findViewById(R.id.tv_number);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                dismiss();
                break;
            case R.id.lin_move_list:
                // listMove is only filled when there are more than five games; with five or fewer
                // it is null and the row is hidden.
                showHostPopupWindow(lin_move_list,listMove);
                break;
            case R.id.tv_config:
                config();
                break;
        }
    }

    /**
     * The main-list selection wins, and the popup selection is read only when the main list has
     * none. When neither list has a selection, or the popup was never opened, a toast asks for a
     * pick and the dialog stays open.
     */
    private void config() {
        if (!isNet){
            clickListener.onCancle();
            return;
        }
        Map<String,Object> map=new HashMap<>();
        GameListBean select = gameAdapter.getSelect();
        if (select!=null){
            map.put("picMatchId",select.getId());
            map.put("picMatchName",select.getName());
            clickListener.onConfig(map);
            dismiss();
        }else {
            // A null popup adapter means the popup was never opened, so no selection can be read
            // from it.
            if (gameAdapter2==null){
                ToastUtils.showShort(activity,"请先选择一项比赛…");
                return;
            }
            select = gameAdapter2.getSelect();
            if (select!=null){
                map.put("picMatchId",select.getId());
                map.put("picMatchName",select.getName());
                clickListener.onConfig(map);
                dismiss();
            }else {
                ToastUtils.showShort(activity,"请先选择一项比赛…");
            }
        }
    }

    public void setGameList(List<GameListBean> gameList) {
        // When ToolUtils.isList rejects the list, nothing changes and no game is reported.
        if (ToolUtils.isList(gameList)) {
            // With five or fewer games the row for more games is hidden, listMove is cleared and
            // any popup selection is dropped.
            if (gameList.size()>5) {
                lin_move_list.setVisibility(View.VISIBLE);
                List<GameListBean> list=new ArrayList<>();
                listMove = new ArrayList<>();
                // Splits the list at index 5, e.g. eight games put indexes 0–4 in the main adapter
                // and indexes 5–7 in listMove for the popup.
                for (int i = 0; i < gameList.size(); i++) {
                    GameListBean gameListBean = gameList.get(i);
                    if (i < 5) {
                        list.add(gameListBean);
                    } else {
                        listMove.add(gameListBean);
                    }
                }
                gameAdapter.setData(list);
            }else {
                lin_move_list.setVisibility(View.GONE);
                listMove = null;
                if (gameAdapter2!=null){
                    gameAdapter2.setClear();
                    tv_more.setText("更多比赛…(下拉选择)");
                }
                gameAdapter.setData(gameList);
            }
            // The first game's bean, which is the same object the main adapter received, is
            // flagged as selected and its id is reported at once, without waiting for a tap.
            gameList.get(0).setSelect(true);
            clickListener.onTimeSelect(gameList.get(0).getId());
        }
    }

    /**
     * Builds the address from its non-empty parts in order only. With A, B and an empty city it
     * shows A-B, a city without a province is dropped, and with no country the previous address
     * text stays in place.
     */
    public void setGameDetails(GameDetailsBean detailsBean) {
        picTypeAdapter.setData(detailsBean.getPicTypes());
        String country = detailsBean.getCountry();
        String province = detailsBean.getProvince();
        String city = detailsBean.getCity();
        if (!TextUtils.isEmpty(country)&&!TextUtils.isEmpty(province)&&!TextUtils.isEmpty(city)){
            tv_address.setText(country+"-"+province+"-"+detailsBean.getCity());
        }else if (!TextUtils.isEmpty(country)&&!TextUtils.isEmpty(province)){
            tv_address.setText(country+"-"+province);
        }else if (!TextUtils.isEmpty(country)){
            tv_address.setText(country);
        }
        tv_phone.setText(detailsBean.getPhoneModels());
        // The count limit gets the unit 张 appended, e.g. 10 shows as 10张.
        tv_number.setText(detailsBean.getContributionCountLimit()+"张");
        List<GameDetailsBean.CommunityPicMatchPrizesBean> communityPicMatchPrizes = detailsBean.getCommunityPicMatchPrizes();
        // Without prizes, the list is emptied and the no-message text is shown, so prizes from a
        // previously selected game don't linger.
        if (ToolUtils.isList(communityPicMatchPrizes)){
            awardAdapter.setData(communityPicMatchPrizes);
            tv_noMeg.setVisibility(View.GONE);
        }else {
            awardAdapter.setData(new ArrayList<>());
            tv_noMeg.setVisibility(View.VISIBLE);
        }
    }
    /**
     * The parameter lin_move_list shadows the field of the same name, and the popup drops down
     * below whichever view is passed in.
     */
    public void showHostPopupWindow(LinearLayout lin_move_list,List<GameListBean> list) {
        if (popupWindow==null){
            View layout = LayoutInflater.from(activity).inflate(R.layout.popuplayout, null);
            popupWindow = new PopupWindow(layout);
            popupWindow.setWidth(ScreenUtil.getScreenWidth(activity)- ScreenUtil.dip2px(activity,80));
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            RecyclerView recycle =layout.findViewById(R.id.recycle);
            // Outside-touchable and focusable, together with a background drawable, let a tap
            // outside the popup close it.
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            gameAdapter2 = new GameDialogAdapter(activity, new OnAdapterClickListenerImpl() {
                @Override
                public void onItemClickListener(View view, int position) {
                    // A popup pick clears the main list and replaces the dropdown hint with the
                    // chosen game's name.
                    gameAdapter.setClear();
                    gameAdapter2.setChose(position);
                    GameListBean choseData = gameAdapter2.getChoseData(position);
                    String id = choseData.getId();
                    clickListener.onTimeSelect(id);
                    tv_more.setText(choseData.getName());
                }
            });
            recycle.setLayoutManager(new LinearLayoutManager(activity));
            recycle.setAdapter(gameAdapter2);
        }
        // Reloaded on every open, so the popup shows the games from the latest setGameList call.
        gameAdapter2.setData(list);
        popupWindow.showAsDropDown(lin_move_list);
    }

    public void setNet(boolean isNet) {
        this.isNet = isNet;
    }
}
