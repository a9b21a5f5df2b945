/*
 * Shows a photographer's picture statistics: header counts and a list of picture groups, either
 * for the signed-in user or, when lookPage is set, for a followed photographer.
 * startMineListActivity stores the target id in static fields that MineListMapActivity also reads,
 * and restoreUserId refills them from the intent if they are empty. initView builds the list and
 * requests the self-introduction, while getData requests the card summary. The getPhotographerCard
 * reply fills the header and then asks for the group list, which picSumInfoList hands to the
 * adapter. The introduction text is kept in introduce; it can be edited in a dialog on one's own
 * page and is shown read-only otherwise.
 */
package com.garvonor.wheretogo.uinew.home;

import android.app.Activity;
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
import com.garvonor.wheretogo.bean.PhotographerCardBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.activity.IdBean;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.uinew.home.adapter.MineListAdapter;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.NetworkUtils;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.Unregistrar;

/**
 * 我的图片列表
 */

public class MineListActivity extends BaseMVPActivity {

    /**
     * Created in initView; the click callbacks read it back to resolve a row position into its
     * group bean.
     */
    private MineListAdapter adapter;
    private TextView picCount,picCount2,newTime;
    private TextView tv_attention_no;
    /**
     * Static switch read here and by MineListMapActivity: true selects the followed-photographer
     * view (public counts, unfollow button, read-only introduction), false the owner's view.
     */
    public static boolean lookPage=false;
    /**
     * Static so MineListMapActivity can use the same id for its requests without it being passed
     * along.
     */
    public static String userId;
    public static boolean isMine;
    private String introduce;
    /**
     * Quoted in the header text only in lookPage mode.
     */
    public static String userName;

    /**
     * Sets the static fields before starting and also puts the id in the intent for restoreUserId.
     * userId must be non-null, because equals is called on it.
     */
    public static void startMineListActivity(Context context,String userId){
        MineListActivity.userId=userId;
        isMine=userId.equals(ContantParmer.getUserId());
        context.startActivity(new Intent(context,MineListActivity.class).putExtra("userId",userId));
    }

    /**
     * Fills the statics from the intent only when the static id is null. A non-null value left
     * from an earlier start is kept.
     */
    private void restoreUserId() {
        if (userId == null && getIntent() != null && getIntent().getStringExtra("userId") != null) {
            userId = getIntent().getStringExtra("userId");
            isMine = userId.equals(ContantParmer.getUserId());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_list;
    }

    @Override
    protected void getData() {
        // The loading indicator is shown first; it is hidden again in getPhotographerCard.
        showLoading(true);
        if (NetworkUtils.is5G(activity) && !TextUtils.isEmpty(ContantParmer.getSessionId())) {
            // The first argument is 0 here and 1 for the query button; both replies arrive in
            // getPhotographerCard.
            mPresenter.getPhotographerCard(0,userId);
        }
    }

    @Override
    protected void initView() {
        // Must run first, because userId is used at the end of initView for the visibility check
        // and the intro request.
        restoreUserId();
        findTopBar();
        if (lookPage){
            setTopTitle("关注者信息统计");
        }else {
            setTopTitle("图片分类分组");
        }
        RecyclerView recy=findViewById(R.id.recycle);
        recy.setLayoutManager(new LinearLayoutManager(activity));
        recy.setAdapter(adapter = new MineListAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onChoseListener(int pos) {
                NearbyImageBean bean = adapter.getChoseData(pos);
                // Groups with no pictures are not opened, since the map screen would have nothing
                // to show.
                if (bean.picCount==0){
                    return;
                }
                // A sub-position of -1 makes MineListMapActivity hide its tab bar and load
                // footprints by date instead of one sub-group.
                MineListMapActivity.startActivity(activity,bean,-1);
            }

            @Override
            public void onChildListener(int subPos, int pos) {
                NearbyImageBean bean= adapter.getChoseData(pos);
                // subPos indexes the group's sumList, which the map screen uses to pick the
                // sub-entry's name and filter code.
                MineListMapActivity.startActivity(activity,bean,subPos);
            }
        }));


        picCount=findViewById(R.id.picCount);
        picCount2=findViewById(R.id.picCount2);
        newTime=findViewById(R.id.newTime);
        tv_attention_no=findViewById(R.id.tv_attention_no);
        TextView intro=findViewById(R.id.introduce);
        intro.setText(lookPage?"介绍自己":"自我介绍");
        findViewById(R.id.tv_hint_3).setVisibility(lookPage?View.GONE:View.VISIBLE);
        tv_attention_no.setVisibility(lookPage?View.VISIBLE:View.GONE);
        // On one's own page the unfollow button is hidden even in lookPage mode.
        if (userId.equals(ContantParmer.getUserId())){
            tv_attention_no.setVisibility(View.GONE);
        }
        findViewById(R.id.query).setOnClickListener(v->{
            if (limit()) {
                //查询
                showLocationProgress(true, "统计中…");
                mPresenter.getPhotographerCard(1,userId);
            }
        });

        intro.setOnClickListener(v -> {
            if (!lookPage){
                showIntroduceDialog(activity,introduce);
            }else {
                showIntroduceShowDialog(activity,TextUtils.isEmpty(introduce)?"您关注的朋友，尚未介绍自己…":introduce);
            }
        });

        tv_attention_no.setOnClickListener(v->{
            PopUtils.newIntence().showNormalDialog(activity,false, "取消关注该摄影师？", new OnSelectListenerImpl() {
                @Override
                public void onConfig() {
                    showLoading(true);
                    // The request uses the followed user's id with status 2, which marks an
                    // unfollow. The reply is handled in focus.
                    Map<String,Object> map=new HashMap<>();
                    map.put("shootLocId",userId);//关注的ID
                    map.put("type",0);
                    map.put("status",2);//取消关注
                    mPresenter.focus(map);
                }
            });
        });

        // Runs alongside the card request; introduce stays null until getPhotographerCardIntro
        // answers.
        mPresenter.getPhotographerCardIntro(userId);

    }

    @Override
    public void picSumInfoList(BaseModel<List<NearbyImageBean>> data) {
        List<NearbyImageBean> list = data.getData();
        adapter.setData(list);
    }

    @Override
    public void getPhotographerCard(BaseModel<PhotographerCardBean> data) {
        // The group list is requested only after the card reply. It passes 1 in lookPage mode and
        // 0 otherwise.
        mPresenter.picSumInfoList(userId,lookPage?1:0);
        PhotographerCardBean bean = data.getData();
        showLoading(false);
        if (bean != null) {
            if (lookPage){
                // The count without location info is derived by subtraction: 10 public pictures
                // with 7 navigable gives 3.
                picCount.setText("“"+userName+"”"+"已上传 " + bean.getOpenPicCount() + " 张公开浏览图片:");
                picCount2.setText("可地图显示与导航的机位图片 " + bean.getOpenNavigationPicCount() + " 张,"
                        +"无机位信息图片 "+(bean.getOpenPicCount()-bean.getOpenNavigationPicCount())+" 张");
            }else {
                picCount.setText("您已上传 " + bean.getPicCount() + " 张图片:");
                picCount2.setText("可地图显示与导航的机位图片 " + bean.getNavigationPicCount() + " 张,"
                        +"无机位信息图片 "+(bean.getPicCount()-bean.getNavigationPicCount())+" 张");
            }
            newTime.setText(bean.getNewTime());
        } else {
            // A missing card body is reported with the server message, and the header is left
            // unchanged.
            ToastUtils.showToast(data.getMessage());
        }
    }

    @Override
    public void focus(BaseModel<IdBean> data) {
        showLoading(false);
        ToastUtils.showToast(data.getMessage());
        // After an unfollow the page closes, whatever the reply message.
        finish();
    }


    /**
     * Editable introduction dialog. Saving sends the text to the server and closes the dialog.
     */
    public void showIntroduceDialog(Activity context, String introduceStr) {
        Dialog mDialog = new Dialog(context,R.style.dialog);
        View root = LayoutInflater.from(context).inflate(R.layout.pop_mine_introduce, null);

        EditText edContent=root.findViewById(R.id.ed_content);
        edContent.setText(introduceStr);
        root.findViewById(R.id.tv_close).setOnClickListener(v -> {
            mDialog.dismiss();
        });
        root.findViewById(R.id.tv_save).setOnClickListener(v -> {
            String str=edContent.getText().toString();
            // Text over 1000 characters is rejected with a toast, and the dialog stays open for
            // editing.
            if (str.length()>1000){
                ToastUtils.showToast("介绍自己，限1000字…");
                return;
            }
            // The local copy is replaced before the server confirms, so reopening the dialog shows
            // the new text.
            introduce=str;
            showLoading(true);
            mPresenter.updatePhotographerCardIntro(str);
            mDialog.dismiss();
        });

        //将属性设置给窗体
        ToolUtils.setDialogBottomSetting(mDialog, root,Gravity.CENTER);
        mDialog.show();
        edContent.setFocusable(true);
        edContent.setFocusableInTouchMode(true);
        edContent.requestFocus();
        // Closing the soft keyboard also closes the dialog. The listener is unregistered on
        // dismiss so it does not outlive the dialog.
        Unregistrar unregistrar = KeyboardVisibilityEvent.registerEventListener(context,isOpen -> {
            if (!isOpen){
                mDialog.dismiss();
            }
        });
        mDialog.setOnDismissListener(d -> unregistrar.unregister());
        // The keyboard is raised 300 ms later rather than at once, after the dialog has been shown
        // and focus requested.
        new Handler().postDelayed(()->ToolUtils.showSoft(context), 300);
    }

    @Override
    public void updatePhotographerCardIntro(BaseModel data) {
        showLoading(false);
        ToastUtils.showToast(data.getMessage());
    }

    /**
     * Read-only variant: the field cannot take focus, and the button only dismisses.
     */
    public void showIntroduceShowDialog(Activity context, String introduceStr) {
        Dialog mDialog = new Dialog(context,R.style.dialog);
        View root = LayoutInflater.from(context).inflate(R.layout.pop_mine_introduce_show, null);

        EditText edContent=root.findViewById(R.id.ed_content);
        edContent.setText(introduceStr);
        edContent.setFocusable(false);
        edContent.setFocusableInTouchMode(false);
        root.findViewById(R.id.tv_save).setOnClickListener(v -> {
            mDialog.dismiss();
        });

        //将属性设置给窗体
        ToolUtils.setDialogBottomSetting(mDialog, root,Gravity.CENTER);
        mDialog.show();
    }

    @Override
    public void getPhotographerCardIntro(BaseModel<NearbyImageBean> data) {
        // An empty string is stored for a missing body, so the viewer dialog falls back to its
        // placeholder text.
        if (data.getData()==null){
            introduce="";
            return;
        }
        introduce=ToolUtils.getString(data.getData().introduce);
    }


}
