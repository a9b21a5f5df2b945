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
import com.garvonor.wheretogo.bean.IDBean;
import com.garvonor.wheretogo.http.RetrofitApi;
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

    /**
     * Every test user has the same password, so switchTo needs only the mobile number.
     */
    static final String PASSWORD = "secret1";

    private GroupHost() {
    }

    /** Registers the user and logs in as the login screen does; returns the user id. */
    static long login(StubServer server, String mobile, String name) {
        // The server returns the id as a string.
        UserInfoBean u = Session.logIn(server, mobile, name, PASSWORD);
        return Long.parseLong(u.getUserId());
    }

    /** Registers another user (not logged in on this phone); returns the user id. */
    static long register(StubServer server, String mobile, String name) {
        // Goes straight to the stub server, so no session is stored on the phone.
        server.registerUser(mobile, name, PASSWORD);
        return server.store().byMobile(mobile).id;
    }

    /** Logs in on this phone as an already registered user, stored as Main2Activity does. */
    static void switchTo(String mobile) {
        // The previous user logged out first, which clears the local group tables.
        com.garvonor.wheretogo.gen.DaoUtlis.DelMyGroup();
        com.garvonor.wheretogo.gen.DaoUtlis.DelMyGroupList();
        com.garvonor.wheretogo.gen.DaoUtlis.deleteGroupTrack();
        com.garvonor.wheretogo.gen.DaoUtlis.deleteGroupUploading();
        // The credentials are sent encrypted, as the login screen sends them.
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
        // The session id, login data, user bean and user id are stored as the app stores them
        // after login, so screens started later see this user.
        StorageUtil.saveSetting(activity, ContantParmer.SESSIONID, user.getAccessToken());
        StorageUtil.saveSetting(activity, ContantParmer.LOGIN_DATA, new Gson().toJson(bean.getData()));
        Constant.setmUserBean(user);
        StorageUtil.saveSetting(activity, ContantParmer.USERID, user.getUserId() + "");
    }

    /** Sends one of the app's own requests (as the presenters build them) and returns the reply. */
    static <M extends BaseModel> M call(retrofit2.Call<M> c) {
        // A network error fails the test. For a non-2xx reply, Retrofit's body() is null.
        try {
            return c.execute().body();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    static RetrofitApi api() {
        return HttpUtil.getIntence().create();
    }

    static String sid() {
        return ContantParmer.getSessionId();
    }

    /** A group the logged-in user creates, as NewGroupActivity sends it; returns its id. */
    static long newGroup(String name, String from, String to) {
        Map<String, Object> hm = new HashMap<>();
        // Only the name and dates vary; the explanation is empty and the currency is fixed.
        hm.put("name", name);
        hm.put("groupExplain", "");
        hm.put("aggregateTime", from);
        hm.put("dissolutionTime", to);
        hm.put("currency", "人民币");
        BaseModel<IDBean> b = call(api().addGroup(sid(), hm));
        if (!b.isSuccess()) {
            throw new AssertionError(b.getMessage());
        }
        return b.getData().getId();
    }

    /** Opens the group for joining with number and password, as NewGroupActivity's password dialog does. */
    static void openForJoining(long team, String number, String password) {
        Map<String, Object> m = new HashMap<>();
        m.put("id", team);
        m.put("isAllowId", 1);
        m.put("groupId", number);
        m.put("groupPassword", password);
        BaseModel b = call(api().updateTeamInfoPassword(sid(), m));
        if (!b.isSuccess()) {
            throw new AssertionError(b.getMessage());
        }
    }

    /** Sets the group active for the logged-in user, as GroupSwitchoverDetailsActivity does. */
    static void activate(long team) {
        Map<String, Object> m = new HashMap<>();
        m.put("teamId", team);
        ok(call(api().addPhotographerActiveTeam(sid(), m)));
    }

    /** Gives roles, as MyGroupDetailsActivity saves them (the logged-in user leads the group). */
    static void roles(long team, long politician, long finance) {
        Map<String, Object> m = new HashMap<>();
        m.put("id", team);
        m.put("politicianId", String.valueOf(politician));
        m.put("financeId", String.valueOf(finance));
        m.put("isAllowId", 0);
        ok(call(api().updateTeamInfo(sid(), m)));
    }

    /** An expense (payType 0/1) or allowance (2), as CostTallyDetailsActivity sends it. */
    static BaseModel expense(long team, String payType, long member, String category, String day, String money) {
        Map<String, Object> m = new HashMap<>();
        m.put("teamId", String.valueOf(team));
        // A member of 0 means none, so fund expenses send no photographerId.
        if (member != 0) {
            m.put("photographerId", String.valueOf(member));
        }
        m.put("content", "");
        m.put("time", day);
        m.put("dicTeamCostTypeId", category);
        m.put("payMoney", money);
        m.put("payType", payType);
        return call(api().addTeamCostExpenseApp(sid(), m));
    }

    /** A fee a member handed in, as GroupPayTallyDetailsActivity sends it. */
    static BaseModel fee(long team, long member, String day, String money) {
        Map<String, Object> m = new HashMap<>();
        m.put("teamId", String.valueOf(team));
        m.put("content", "");
        m.put("photographerId", String.valueOf(member));
        m.put("time", day);
        m.put("amount", money);
        return call(api().addTeamCostEarningApp(sid(), m));
    }

    /** Exempts a member from categories, as PaySettingActivity sends it. */
    static BaseModel exemptCategories(long team, long member, String ids) {
        return call(api().addNoExpenseApp(sid(), map("teamId", String.valueOf(team), "teamPhotographerId", String.valueOf(member), "noExpenseTypeId", ids)));
    }

    /** Exempts a member on dates, as PaySettingActivity sends it. */
    static BaseModel exemptDates(long team, long member, String days) {
        return call(api().addNoExpenseTimeApp(sid(), map("teamId", String.valueOf(team), "teamPhotographerId", String.valueOf(member), "noExpenseTypeTime", days)));
    }

    /**
     * Takes pairs of key and value. The keys must be Strings and the count even, or the cast or
     * kv[i + 1] throws.
     */
    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    static BaseModel ok(BaseModel b) {
        if (!b.isSuccess()) {
            throw new AssertionError(b.getMessage());
        }
        return b;
    }

    /** Adds a member as MyGroupDetailsActivity does (the logged-in user must lead the group). */
    static void addMember(long team, long user) {
        Map<String, Object> m = new HashMap<>();
        m.put("id", String.valueOf(team));
        m.put("userId", String.valueOf(user));
        BaseModel b = call(api().addTeamInfoPeople(sid(), m));
        if (!b.isSuccess()) {
            throw new AssertionError(b.getMessage());
        }
    }

    /**
     * While the phone shares its position: the GPS gives a new fix every second of program time
     * (timers run with it) until the condition holds, up to 10 s of real time (uploads and their
     * replies run on the program's threads in real time).
     */
    static void sharing(java.util.function.BooleanSupplier done) {
        // The counter is an array because the lambda may only capture effectively final locals.
        // Each round moves the fix 0.001 in latitude: 30.120, 30.121, and so on.
        int[] n = {0};
        Host.waitFor(() -> {
            com.garvonor.wheretogo.pictures.PicHost.feed(30.12 + n[0]++ * 0.001, 118.16);
            // Each round advances one second of program time, so timers fire between fixes.
            Host.idle(1000);
            return done.getAsBoolean();
        });
    }

    /**
     * Waits until every request the program has sent is answered and its reply has run, replies
     * that send further requests included. For screens that ask for several things at once (or
     * for one list twice) whose replies show nothing that tells them apart.
     */
    static void settled() {
        okhttp3.Dispatcher d = dispatcher();
        Host.waitFor(() -> {
            // Any request still running or queued means the program has not settled.
            if (d.runningCallsCount() + d.queuedCallsCount() > 0) {
                return false;
            }
            // OkHttp counts a call finished only after its callback has posted the reply
            Host.idle(0);
            // Checked again after idling, because a reply's callback may have sent a new request.
            return d.runningCallsCount() + d.queuedCallsCount() == 0;
        });
    }

    /**
     * HttpUtil keeps its Retrofit service in the private field "retrofitApi". That service is a
     * proxy whose handler holds the Retrofit instance, which is found by type. The call factory is
     * cast to OkHttpClient.
     */
    private static okhttp3.Dispatcher dispatcher() {
        try {
            java.lang.reflect.Field api = HttpUtil.class.getDeclaredField("retrofitApi");
            api.setAccessible(true);
            Object handler = java.lang.reflect.Proxy.getInvocationHandler(api.get(HttpUtil.getIntence()));
            for (java.lang.reflect.Field f : handler.getClass().getDeclaredFields()) {
                if (f.getType() == retrofit2.Retrofit.class) {
                    f.setAccessible(true);
                    return ((okhttp3.OkHttpClient) ((retrofit2.Retrofit) f.get(handler)).callFactory()).dispatcher();
                }
            }
            // If the handler has no Retrofit field, this fails instead of waiting on nothing.
            throw new NoSuchFieldException("Retrofit of " + handler.getClass());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A picture the user uploaded earlier, taken at that time (kept by the picture area). */
    static long picture(StubServer server, long user, String taken) {
        // The picture goes straight into the stub's picture store, not through an upload. Its id
        // comes from the store's shared counter.
        com.garvonor.wheretogo.stubserver.PictureRoutes.Pic p = new com.garvonor.wheretogo.stubserver.PictureRoutes.Pic();
        p.id = server.store().nextId();
        p.userId = user;
        p.picPath = "/pic/" + user + "_" + p.id + ".jpg";
        p.latitude = 30.13;
        p.longitude = 118.17;
        p.shootingTime = taken;
        p.picDate = taken;
        p.createTime = taken;
        com.garvonor.wheretogo.stubserver.PictureRoutes.data(server).pics.put(p.id, p);
        return p.id;
    }

    /** Waits for a showing dialog (not necessarily the last one) whose message contains the text. */
    static AlertDialog shown(String text) {
        AlertDialog[] found = new AlertDialog[1];
        Host.waitFor(() -> {
            // Looks through all shown dialogs, so a dialog shown later on top does not hide this
            // one.
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d instanceof AlertDialog && d.isShowing()
                        && String.valueOf(shadowOf((AlertDialog) d).getMessage()).contains(text)) {
                    found[0] = (AlertDialog) d;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Taps the view until a dialog with this title shows (the screen's lists may still be loading). */
    static void openDialog(View v, String title) {
        Host.waitFor(() -> {
            AlertDialog d = dialog();
            // A list dialog with no entries yet is dismissed and the view tapped again. A dialog
            // without a list (items null) is accepted as it is.
            if (d != null && d.isShowing() && title.equals(String.valueOf(shadowOf(d).getTitle()))) {
                CharSequence[] items = shadowOf(d).getItems();
                if (items == null || items.length > 0) {
                    return true;
                }
                d.dismiss();
            }
            // This is also the first tap, made when no matching dialog is showing yet.
            v.performClick();
            Host.idle(0);
            return false;
        });
    }

    /** The entries of the list dialog shown last. */
    static String[] items() {
        CharSequence[] items = shadowOf(dialog()).getItems();
        String[] s = new String[items.length];
        for (int i = 0; i < items.length; i++) {
            s[i] = String.valueOf(items[i]);
        }
        return s;
    }

    /** Chooses the entry with this text in the list dialog shown last. */
    static void chooseItem(String text) {
        CharSequence[] items = shadowOf(dialog()).getItems();
        for (int i = 0; i < items.length; i++) {
            // Matches by prefix, and the first matching entry wins.
            if (String.valueOf(items[i]).startsWith(text)) {
                chooseItem(i);
                return;
            }
        }
        throw new AssertionError("no entry " + text + " in " + java.util.Arrays.toString(items));
    }

    static GroupRoutes.GroupData data(StubServer server) {
        return GroupRoutes.data(server);
    }

    /** The one group whose name is given. */
    static GroupRoutes.Team team(StubServer server, String name) {
        // Returns the first group with that name.
        for (GroupRoutes.Team t : data(server).teams.values()) {
            if (name.equals(t.name)) {
                return t;
            }
        }
        throw new AssertionError("no group " + name);
    }

    /** The program from its start: consent on the first start, straight to the home page later. */
    static MainActivity start() {
        // Unless consent is stored as "1", the start goes through Start.home. Otherwise the splash
        // runs and gets 2000 ms of program time before MainActivity is expected.
        if (!"1".equals(StorageUtil.getSetting(RuntimeEnvironment.getApplication(), "yingshizhengce"))) {
            return com.garvonor.wheretogo.account.Start.home();
        }
        com.garvonor.wheretogo.ui.base.SplashActivity splash =
                org.robolectric.Robolectric.buildActivity(com.garvonor.wheretogo.ui.base.SplashActivity.class).setup().get();
        Host.idle(2000);
        MainActivity main = Host.next(splash, MainActivity.class);
        Host.idle(0);
        return main;
    }

    /** Home page → the group status line → the group page (NewGroupFragment). */
    static NewGroupFragment groupPage(MainActivity main) {
        // The connectivity broadcast is sticky on a device: a receiver registered later gets the
        // current state at once (the group page loads its group on it).
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
        HomeNew3Fragment home = (HomeNew3Fragment) main.getSupportFragmentManager().findFragmentById(R.id.main_frame);
        home.getView().findViewById(R.id.tv_group_status).performClick();
        Host.idle(0);
        // Only a visible NewGroupFragment counts.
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
        // Months are 1-based here but 0-based in DatePicker, so pickDate(2026, 5, 1) sets 1 May.
        d.updateDate(year, month - 1, day);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle(0);
    }

    static AlertDialog dialog() {
        // This is the latest AlertDialog, whether or not it is still showing; the helpers below
        // act on it.
        return ShadowAlertDialog.getLatestAlertDialog();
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
        // Searches depth-first and returns the first match, or null if the tree has none.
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

    /** The row view of a position of a list, bound by the list's own adapter as it would show it. */
    @SuppressWarnings("unchecked")
    static View row(RecyclerView rv, int position) {
        Host.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > position);
        RecyclerView.Adapter<RecyclerView.ViewHolder> a = (RecyclerView.Adapter<RecyclerView.ViewHolder>) rv.getAdapter();
        // Binds a new holder outside the list's layout, so changes the row makes to the list are
        // not seen; laidOutRow covers those rows.
        RecyclerView.ViewHolder h = a.createViewHolder(rv, a.getItemViewType(position));
        a.bindViewHolder(h, position);
        return h.itemView;
    }

    /** A row as the list itself laid it out (for rows whose views write back into the list). */
    static View laidOutRow(RecyclerView rv, int position) {
        Host.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > position);
        // Lets any pending layout run before looking up the holder.
        Host.idle(100);
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
        if (h == null) {
            // The row is not laid out yet, so the list is measured 1080 wide and up to 20000 high
            // to place it.
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
            rv.layout(0, 0, 1080, rv.getMeasuredHeight());
            h = rv.findViewHolderForAdapterPosition(position);
        }
        if (h == null) {
            throw new AssertionError("row " + position + " not laid out");
        }
        return h.itemView;
    }

    /** Hands the result a finished screen set back to the screen that started it. */
    static void deliver(Activity parent, Activity child, int requestCode) {
        // The intent is rebuilt for the child's class, and the child's result code and data are
        // passed as the child set them.
        Intent started = new Intent(parent, child.getClass());
        shadowOf(parent).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        Host.idle(0);
    }
}
