/*
 * Binds a home-screen group panel to the locally stored active group and routes its taps either
 * back to the host through onSelectListener.onIndex or to the team, group-photo and cost screens.
 * The constructor finds the views, registers this object as their click listener and loads the
 * stored group through setLocData. setData later replaces the shown group with an entry from a
 * server list. The isShow flag, set from outside, decides whether a tap reports an index to the
 * host or opens another screen. Each screen launch first passes limit or limits, which check group
 * choice, network and login.
 */
package com.garvonor.wheretogo.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.gen.DaoUtlis;
import com.garvonor.wheretogo.gen.bean.GroupListBean;
import com.garvonor.wheretogo.gen.bean.MyGroupBean;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.GlobalValue;
import com.garvonor.wheretogo.ui.activity.GroupShoot1Activity;
import com.garvonor.wheretogo.ui.activity.Main2Activity;
import com.garvonor.wheretogo.ui.activity.MyTeamActivity;
import com.garvonor.wheretogo.ui.activity.group.AAGroupActivity;
import com.garvonor.wheretogo.ui.travel.OnTravelListenerImpl;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.NetworkUtils;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.TimeUtil;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;

public class MyHomeGroupView implements View.OnClickListener {
   private TextView tv_group_name;
   private TextView tv_record;
   private TextView tv_view;
   private ImageView iv_weizhi;
   private Activity activity;
   private View view;
   /**
    * Expanded state written only by isShow(boolean); onClick reads it to choose between notifying
    * the host and launching screens.
    */
   private boolean isShow;
   private OnTravelListenerImpl<Object> onSelectListener;
   /**
    * Team id of the shown group, or the empty string when none is chosen; limit treats empty as no
    * group and blocks the photo and cost screens.
    */
   private String groupId;
   /**
    * Locally stored group row, null when the database holds none; setData writes a new row only
    * while this is null.
    */
   private MyGroupBean myGroupBean;

   public MyHomeGroupView(Activity activity, View view, OnTravelListenerImpl<Object> onSelectListener) {
      this.activity = activity;
      this.view = view;
      this.onSelectListener = onSelectListener;
      initView();
   }

   private void initView() {
      tv_group_name = (TextView) view.findViewById(R.id.tv_group_name);
      iv_weizhi = (ImageView) view.findViewById(R.id.iv_weizhi);
      tv_view = (TextView) view.findViewById(R.id.tv_view);
      tv_record = (TextView) view.findViewById(R.id.tv_record);
      tv_view.setOnClickListener(this);
      tv_group_name.setOnClickListener(this);
      iv_weizhi.setOnClickListener(this);
      view.findViewById(R.id.layout_group).setOnClickListener(this);
      view.findViewById(R.id.iv_cost).setOnClickListener(this);
      view.findViewById(R.id.iv_groupPic).setOnClickListener(this);
      // Runs last because it writes to tv_group_name and tv_view, which must already be found
      // above.
      setLocData();
   }

   /**
    * True shows tv_record and hides tv_view, false does the reverse, and the location icon swaps
    * with it; the host listener is not called here.
    */
   public void isShow(boolean isShow) {
      this.isShow = isShow;
      iv_weizhi.setImageResource(isShow ? R.mipmap.groupkai : R.mipmap.groupguan);
      tv_record.setVisibility(isShow ? View.VISIBLE : View.GONE);
      tv_view.setVisibility(isShow ? View.GONE : View.VISIBLE);
   }


   @Override
   public void onClick(View v) {
      switch (v.getId()) {
         case R.id.tv_group_name:
         case R.id.tv_view:
            // While shown, a tap on the name or view label only reports index 1. Otherwise
            // MyTeamActivity opens with TYPE 2 once limits passes, with no check that a group is
            // chosen.
            if (isShow)
               onSelectListener.onIndex(1);
            else if (limits())
               activity.startActivity(new Intent(activity, MyTeamActivity.class).putExtra(ContantParmer.TYPE, 2));
            break;
         case R.id.iv_weizhi:
            // When shown, a dialog reports 2 on confirm and 1 on cancel, so cancelling keeps the
            // host on index 1; when hidden, 2 is reported at once.
            if (isShow) {
               PopUtils.newIntence().showCloseGroupDialogs(activity, new OnSelectListenerImpl() {
                  @Override
                  public void onConfig() {
                     onSelectListener.onIndex(2);
                  }

                  @Override
                  public void onCancle() {
                     onSelectListener.onIndex(1);
                  }
               });
            } else {
               onSelectListener.onIndex(2);
            }
            break;
         case R.id.layout_group:
            if (isShow) {
               onSelectListener.onIndex(1);
            }
            break;
         case R.id.iv_groupPic:
            // limit, not limits, is used here and for iv_cost because both screens need a
            // non-empty groupId.
            if (limit())
               GroupShoot1Activity.startActivity(activity, groupId);
            break;
         case R.id.iv_cost:
            if (limit()) {
               activity.startActivity(new Intent(activity, AAGroupActivity.class)
                      .putExtra(ContantParmer.ID, groupId));
            }
            break;
      }
   }

   /**
    * Reads the stored group; without one the label shows a prompt to pick a group, groupId becomes
    * empty and tv_view is hidden.
    */
   public void setLocData() {
      myGroupBean = DaoUtlis.queryMyGroup();
      if (myGroupBean != null) {
         groupId = myGroupBean.getTeamId();
         tv_group_name.setText(ToolUtils.getString(myGroupBean.getName()));
         tv_view.setVisibility(View.VISIBLE);
      } else {
         tv_group_name.setText("【点击选择活跃团】");
         groupId = "";
         tv_view.setVisibility(View.GONE);
      }
   }

   /**
    * A row is written only when myGroupBean is null: the table is cleared with DelMyGroup first,
    * then the new row with the current time is inserted. An existing row stays as it is, while the
    * label, groupId and the global album id follow the passed bean. Null resets the display the
    * same way setLocData does without a stored group.
    */
   public void setData(GroupListBean groupListBean) {
      if (groupListBean != null) {
         if (myGroupBean == null) {
            DaoUtlis.DelMyGroup();
            myGroupBean = new MyGroupBean();
            myGroupBean.setName(ToolUtils.getString(groupListBean.getName()));
            myGroupBean.setTeamId(groupListBean.getTeamId());
            myGroupBean.setTime(TimeUtil.stampToDate(System.currentTimeMillis()));
            DaoUtlis.insertMyGroup(myGroupBean);
         }
         GlobalValue.getInstance().groupPicId = groupListBean.getAlbumId();
         groupId = groupListBean.getTeamId();
         tv_group_name.setText(groupListBean.getName());
         tv_view.setVisibility(View.VISIBLE);
      } else {
         tv_group_name.setText("【点击选择活跃团】");
         groupId = "";
         tv_view.setVisibility(View.GONE);
      }
   }

   /**
    * Checks run in order: group chosen, NetworkUtils.is5G, then isLogin. The first failure shows
    * its toast or dialog and returns false, so an empty groupId never reaches the network check.
    */
   protected boolean limit() {
      if (TextUtils.isEmpty(groupId)) {
         ToastUtils.showLong(activity, "请先选择活跃团");
         return false;
      } else if (!NetworkUtils.is5G(activity)) {
         PopUtils.newIntence().showNormalDialog(activity,
                  true, "无手机信号或Wifi，当前功能不能使用。", null);
         return false;
      } else {
         return isLogin();
      }
   }

   /**
    * Same as limit without the group check, for screens that work before a group is chosen.
    */
   protected boolean limits() {
      if (!NetworkUtils.is5G(activity)) {
         PopUtils.newIntence().showNormalDialog(activity,
                  true, "无手机信号或Wifi，当前功能不能使用。", null);
         return false;
      } else {
         return isLogin();
      }
   }

   /**
    * An empty session id counts as logged out: a dialog offers login and on confirm starts
    * Main2Activity for result with request code 1. False is returned at once, before the user
    * answers.
    */
   protected boolean isLogin() {
      if (TextUtils.isEmpty(ContantParmer.getSessionId())) {
         PopUtils.newIntence().showNormalDialog(activity, "提示",
                  "您还未登录,是否登录?", false, new OnSelectListenerImpl() {
                     @Override
                     public void onConfig() {
                        Intent intent = new Intent(activity, Main2Activity.class);
                        activity.startActivityForResult(intent, 1);
                     }
                  });
         return false;
      }
      return true;
   }
}
