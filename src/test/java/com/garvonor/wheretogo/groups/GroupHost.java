package com.garvonor.wheretogo.groups;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.Host;
import com.garvonor.wheretogo.MainActivity;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.account.Session;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.LoginBean;
import com.garvonor.wheretogo.bean.UserInfoBean;
import com.garvonor.wheretogo.http.HttpUtil;
import com.garvonor.wheretogo.stubserver.GroupRoutes;
import com.garvonor.wheretogo.stubserver.StubServer;
import com.garvonor.wheretogo.ui.fragment.NewGroupFragment;
import com.garvonor.wheretogo.uinew.home.HomeNew3Fragment;
import com.garvonor.wheretogo.utils.AESUtils;
import com.garvonor.wheretogo.utils.Constant;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.StorageUtil;
import com.google.gson.Gson;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/** Users, the group page and the app's dialogs, for the group jobs. */
public final class GroupHost {

    static final String PASSWORD = "secret1";

    private GroupHost() {
    }

    /** Registers the user and logs in as the login screen does; returns the user id. */
    static long login(StubServer server, String mobile, String name) {
        UserInfoBean u = Session.logIn(server, mobile, name, PASSWORD);
        return Long.parseLong(u.getUserId());
    }

    /** Registers another user (not logged in on this phone); returns the user id. */
    static long register(StubServer server, String mobile, String name) {
        server.registerUser(mobile, name, PASSWORD);
        return server.store().byMobile(mobile).id;
    }

    /** Logs in on this phone as an already registered user, stored as Main2Activity does. */
    static void switchTo(String mobile) {
        Map<String, Object> mm = new HashMap<>();
        mm.put("username", AESUtils.encrypt(mobile));
        mm.put("password", AESUtils.encrypt(PASSWORD));
        mm.put("terminal", "android");
        BaseModel<LoginBean> bean;
        try {
            bean = HttpUtil.getIntence().create().sign_in(mm).execute().body();
        } catch (IOException e) {
            throw new AssertionError("login request failed", e);
        }
        Context activity = RuntimeEnvironment.getApplication();
        UserInfoBean user = bean.getData().getUserInfoLoginReturn();
        StorageUtil.saveSetting(activity, ContantParmer.SESSIONID, user.getAccessToken());
        StorageUtil.saveSetting(activity, ContantParmer.LOGIN_DATA, new Gson().toJson(bean.getData()));
        Constant.setmUserBean(user);
        StorageUtil.saveSetting(activity, ContantParmer.USERID, user.getUserId() + "");
    }

    static GroupRoutes.GroupData data(StubServer server) {
        return GroupRoutes.data(server);
    }

    /** The one group whose name is given. */
    static GroupRoutes.Team team(StubServer server, String name) {
        for (GroupRoutes.Team t : data(server).teams.values()) {
            if (name.equals(t.name)) {
                return t;
            }
        }
        throw new AssertionError("no group " + name);
    }

    /** Home page → the group status line → the group page (NewGroupFragment). */
    static NewGroupFragment groupPage(MainActivity main) {
        HomeNew3Fragment home = (HomeNew3Fragment) main.getSupportFragmentManager().findFragmentById(R.id.main_frame);
        home.getView().findViewById(R.id.tv_group_status).performClick();
        Host.idle(0);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof NewGroupFragment && f.isVisible()) {
                return (NewGroupFragment) f;
            }
        }
        throw new AssertionError("group page not shown");
    }

    /** Picks a date in the date dialog shown last. */
    static void pickDate(int year, int month, int day) {
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        d.updateDate(year, month - 1, day);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle(0);
    }

    static AlertDialog dialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Taps an entry of the list dialog shown last. */
    static void chooseItem(int index) {
        shadowOf(dialog()).clickOnItem(index);
        Host.idle(0);
    }

    /** Taps a button of the dialog shown last. */
    static void button(int which) {
        dialog().getButton(which).performClick();
        Host.idle(0);
    }

    /** Types into the text dialog shown last and confirms. */
    static void input(String text) {
        AlertDialog d = dialog();
        EditText e = find(shadowOf(d).getView(), EditText.class);
        e.setText(text);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle(0);
    }

    /** Ticks entries of the multiple-choice dialog shown last and confirms. */
    static void tick(int... indexes) {
        AlertDialog d = dialog();
        for (int i : indexes) {
            shadowOf(d).clickOnItem(i);
        }
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle(0);
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return (T) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** The row view at a position of a list, once the list has it laid out. */
    static View row(RecyclerView rv, int position) {
        Host.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > position);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
        if (h == null) {
            throw new AssertionError("row " + position + " not laid out");
        }
        return h.itemView;
    }

    /** Hands the result a finished screen set back to the screen that started it. */
    static void deliver(Activity parent, Activity child, int requestCode) {
        Intent started = new Intent(parent, child.getClass());
        shadowOf(parent).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        Host.idle(0);
    }
}
