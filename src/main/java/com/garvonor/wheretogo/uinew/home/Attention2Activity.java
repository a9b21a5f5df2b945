/*
 * Shows the signed-in user's followed users in a list that can be reordered by name or by picture
 * count, and lets the user search for and follow another user. The list is reloaded from the
 * presenter on every resume and again after a follow succeeds. Both sorts reorder the adapter's
 * own list in place and then refresh it. A search sends the typed text to the presenter, and the
 * result opens a dialog whose follow button calls the presenter's focus request.
 */
package com.garvonor.wheretogo.uinew.home;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.NearbyImageBean;
import com.garvonor.wheretogo.bean.SearchUserBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.activity.IdBean;
import com.garvonor.wheretogo.ui.adapter.Attention2Adapter;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.github.promeg.pinyinhelper.Pinyin;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Attention2Activity extends BaseMVPActivity {

    /**
     * These fields are static, so the values picked on the last row tap outlive this activity
     * instance.
     */
    public static String userName;
    public static String userIcon;
    private Attention2Adapter adapter;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, Attention2Activity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_attention2;
    }

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("关注者列表");

        RecyclerView recycle = findViewById(R.id.recycle);
        recycle.setLayoutManager(new LinearLayoutManager(activity));
        // A row tap reads that row's bean, stores its name and avatar, and opens MineListActivity
        // in look mode for that user's id. The static fields on MineListActivity are set before it
        // starts so that its new instance can read them.
        adapter = new Attention2Adapter(this, new OnAdapterClickListenerImpl() {
            @Override
            public void onChoseListener(int position) {
                NearbyImageBean data = adapter.getChoseData(position);

                userName = data.getUserName();
                userIcon = data.getAvatar();

                MineListActivity.userName = data.getUserName();
                MineListActivity.lookPage = true;
                MineListActivity.startMineListActivity(activity, data.userId);
            }
        });
        recycle.setAdapter(adapter);

        findViewById(R.id.lin_attention).setOnClickListener(v -> nameSort());
        findViewById(R.id.lin_count).setOnClickListener(v -> countSort());
        findViewById(R.id.lin_search).setOnClickListener(v -> searchName());
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void onResume() {
        // Reloading here rather than in getData keeps the list current each time the screen comes
        // back to the front.
        super.onResume();
        mPresenter.myFocusUserByPicCountList();
    }

    @Override
    public void myFocusUserByPicCountList(BaseModel<List<NearbyImageBean>> model) {
        adapter.setData(model.getData());
        // The adapter is given the data first, so an empty or missing result still clears the list
        // before the toast appears.
        if (!ToolUtils.isList(model.getData()))
            ToastUtils.showToast("暂无数据");
    }

    /**
     * Sort direction for the next name sort: true means ascending. It starts true, so the first
     * tap sorts A to Z and the second tap sorts Z to A.
     */
    private boolean name = true;
    private void nameSort() {
        List<NearbyImageBean> data = adapter.getData();
        if (!ToolUtils.isList(data))
            return;

        for (int i = 0; i < data.size(); i++) {
            NearbyImageBean bean = data.get(i);
            // The sort key is the pinyin of the first character only. Empty names get "", which
            // compares lower than any other key and so comes first when sorting ascending.
            if (!TextUtils.isEmpty(bean.getUserName())){
                bean.letter=Pinyin.toPinyin(bean.getUserName().charAt(0));
            }else{
                bean.letter="";
            }
        }

        // Equal keys fall back to comparing full names, so the same order holds in both
        // directions. With keys "LI" and "WANG", an ascending sort puts LI first and a descending
        // sort puts WANG first.
        Collections.sort(data, (X, Y) -> {
            if (X.letter.equals(Y.letter)) {
                return ToolUtils.getString(X.getUserName()).compareTo(ToolUtils.getString(Y.getUserName()));
            } else {
                // #开头的在最后，无视其他
                if ("#".equals(X.letter)) {
                    return 1;
                }
                if ("#".equals(Y.letter)) {
                    return -1;
                }
                // 都不是#的情况，按照首字母排序
                if (name) {
                    return X.letter.compareTo(Y.letter);
                } else {
                    return Y.letter.compareTo(X.letter);
                }
            }
        });

        // The direction flips only after a sort has run. An empty list returns early and leaves
        // the direction unchanged.
        name = !name;
        adapter.notifyDataSetChanged();
    }

    private boolean count = true;

    private void countSort() {
        List<NearbyImageBean> data = adapter.getData();
        if (ToolUtils.isList(data)) {
            // The comparator reads the count flag at sort time, and the flag flips after the sort,
            // so taps alternate between fewest-first and most-first pictures. The flag flips even
            // when the list is empty.
            Collections.sort(data, (X, Y) -> {
                int xcount = X.picCount;
                int ycount = Y.picCount;

                if (count) {
                    return Integer.compare(xcount, ycount);
                } else {
                    return Integer.compare(ycount, xcount);
                }
            });
        }

        count = !count;
        adapter.notifyDataSetChanged();
    }

    public void searchName() {
        Dialog dialog = new Dialog(activity, R.style.dialog);
        View inflate = LayoutInflater.from(activity).inflate(R.layout.pop_search_user, null);
        EditText ed_search = inflate.findViewById(R.id.ed_search);
        inflate.findViewById(R.id.tv_search).setOnClickListener(v -> {
            String text = ed_search.getText().toString();
            // With empty input the dialog stays open and only a hint is shown.
            if (TextUtils.isEmpty(text)){
                ToastUtils.showLong(activity,"请输入用户名或手机号...");
                return;
            }
            dialog.dismiss();
            showLoading(true);
            mPresenter.getUserInfoByPhoneOrName(text);
        });

        ed_search.setFocusable(true);
        ed_search.setFocusableInTouchMode(true);
        ed_search.requestFocus();
        // The delay posts the keyboard call behind the dialog.show() below, so it runs once the
        // dialog is on screen.
        new Handler().postDelayed(() -> ToolUtils.showSoft(activity), 300);

        ToolUtils.setDialogBottomSetting(dialog, inflate, Gravity.BOTTOM);
        dialog.show();
    }

    @Override
    public void getUserInfoByPhoneOrName(BaseModel<SearchUserBean> model) {
        showLoading(false);

        if (model.isSuccess()) {
            SearchUserBean data = model.getData();

            Dialog dialog = new Dialog(activity, R.style.dialog);
            View inflate = LayoutInflater.from(activity).inflate(R.layout.mess_search_user_info, null);
            TextView dia_mes1 = inflate.findViewById(R.id.dia_mes1);
            TextView dia_mes2 = inflate.findViewById(R.id.dia_mes2);
            // Name and mobile are joined with no separator.
            dia_mes1.setText(ToolUtils.getString(data.userName) + ToolUtils.getString(data.mobile));
            dia_mes2.setText(ToolUtils.getString(data.openPicCount));

            TextView tv_attention = inflate.findViewById(R.id.tv_attention);

            inflate.findViewById(R.id.tv_cancel).setOnClickListener(v -> dialog.dismiss());
            tv_attention.setOnClickListener(v -> {
                dialog.dismiss();
                showLoading(true);
                Map<String, Object> map = new HashMap<>();
                // The request body names the target user's id as shootLocId, with type 0 and
                // status 1. The response arrives in focus() below.
                map.put("shootLocId", data.getUserId());
                map.put("type", 0);
                map.put("status", 1);
//                关注/取关
                mPresenter.focus(map);
            });

            // This runs after setOnClickListener because Android's setOnClickListener makes a view
            // clickable again. Setting clickable to false afterwards is what keeps an
            // already-followed user from being followed twice.
            if (data.isFocus == 1) {
                tv_attention.setText("已关注");
                tv_attention.setClickable(false);
            }

            ToolUtils.setDialogBottomSetting(dialog, inflate, Gravity.CENTER);
            dialog.show();
        } else {
            ToastUtils.showToast(model.getMessage());
        }

    }

    @Override
    public void focus(BaseModel<IdBean> model) {
        showLoading(false);
        // On success the list is reloaded, so the newly followed user shows up without leaving the
        // screen.
        if (model.isSuccess())
            mPresenter.myFocusUserByPicCountList();
        String message = model.getMessage();
        String s = ToolUtils.getString(message);
    }

}
