/*
 * Robolectric tests that drive the group features of the app through its real screens against a
 * stub server, then check the server's records and the phone's local store. Each test starts from
 * a fresh server from Host.prepare and seeds users and groups through GroupHost, where the most
 * recent login or switchTo decides whose session the app uses. It then launches the home screen
 * and clicks through the views. Server replies arrive asynchronously, so checks poll with
 * Host.waitFor or GroupHost.settled. Results from finished screens are handed back by hand with
 * GroupHost.deliver or a shadow's receiveResult.
 */
package com.garvonor.wheretogo.groups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.Host;
import com.garvonor.wheretogo.MainActivity;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.account.Start;
import com.garvonor.wheretogo.pictures.PicHost;
import com.garvonor.wheretogo.stubserver.GroupRoutes;
import com.garvonor.wheretogo.stubserver.PictureRoutes;
import com.garvonor.wheretogo.stubserver.StubServer;
import com.garvonor.wheretogo.gen.DaoUtlis;
import com.garvonor.wheretogo.ui.activity.GroupShoot1Activity;
import com.garvonor.wheretogo.ui.ShareHomeImageMoreNewActivity;
import com.garvonor.wheretogo.ui.activity.MyTeamActivity;
import com.garvonor.wheretogo.ui.activity.RoomActivity;
import com.garvonor.wheretogo.ui.activity.ScanActivity;
import com.garvonor.wheretogo.ui.activity.group.AAGroupActivity;
import com.garvonor.wheretogo.ui.activity.group.GroupSwitchoverActivity;
import com.garvonor.wheretogo.uinew.home.HomeNew3Fragment;
import com.garvonor.wheretogo.ui.activity.group.GroupSwitchoverDetailsActivity;
import com.garvonor.wheretogo.ui.adapter.groupadapter.GroupSwitchoverAdapter;
import com.garvonor.wheretogo.ui.fragment.GroupParticipateFragment;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.ui.activity.group.FaNewGroupActivity;
import com.garvonor.wheretogo.ui.activity.group.MyGroupActivity;
import com.garvonor.wheretogo.ui.activity.group.MyGroupDetailsActivity;
import com.garvonor.wheretogo.utils.ZxingUtils;
import com.garvonor.wheretogo.view.DecoratedBarcodeView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;
import com.garvonor.wheretogo.ui.activity.group.LuoNewGroupActivity;
import com.garvonor.wheretogo.ui.activity.group.NewGroupActivity;
import com.garvonor.wheretogo.ui.fragment.NewGroupFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Map;

/** The tour group jobs, each from the home page as a user reaches it. */
@RunWith(RobolectricTestRunner.class)
public class GroupJobsTest {

    /** Group page → 创建团队 → a blank group with number and password, then from a photography group and a community. */
    @Test
    public void createGroupBlankFromPhotographyGroupAndFromCommunity() {
        // A fresh stub server per test, so group ids, member lists and positions begin empty and
        // the ids returned below refer only to this test's data.
        StubServer server = Host.prepare();
        Start.wifi();
        // me is the logged-in user and so becomes the creator and leader; li and zhao only exist
        // on the server until they are used as members later.
        long me = GroupHost.login(server, "13800000050", "老王");
        long li = GroupHost.register(server, "13800000051", "小李");
        long zhao = GroupHost.register(server, "13800000052", "小赵");
        MainActivity main = Start.home();
        NewGroupFragment page = GroupHost.groupPage(main);

        page.getView().findViewById(R.id.tv_newGroup).performClick();
        NewGroupActivity form = Host.next(main, NewGroupActivity.class);
        // Saving with an empty name must stop at the name check before anything is sent, so no
        // team exists yet when the name is filled in.
        form.findViewById(R.id.tv_save).performClick();
        assertEquals("请输入团队名称", Start.toast());
        ((EditText) form.findViewById(R.id.ed_name)).setText("黄山摄影团");
        form.findViewById(R.id.ll_one).performClick();
        GroupHost.pickDate(2026, 5, 1);
        form.findViewById(R.id.ll_two).performClick();
        GroupHost.pickDate(2026, 5, 3);
        form.findViewById(R.id.ll_thr).performClick();
        // Index 0 of the currency list is the item the assertion below expects to be stored as the
        // currency.
        GroupHost.chooseItem(0);
        form.findViewById(R.id.tv_save).performClick();
        // Confirming the join-password prompt is what leads to isAllowId being 1; the two inputs
        // that follow are taken as the group number and then the password, in that order.
        GroupHost.shown("是否为团队设置加入密码").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the follow-up input dialog come up before text is typed into it.
        Host.idle(0);
        GroupHost.input("HS2026");
        GroupHost.input("abc123");
        // The form closes only after the server accepted the group, so the lookup by name below
        // sees the saved record.
        Host.waitFor(form::isFinishing);
        GroupRoutes.Team t = GroupHost.team(server, "黄山摄影团");
        assertEquals("2026-05-01", t.aggregateTime);
        assertEquals("2026-05-03", t.dissolutionTime);
        assertEquals("人民币", t.currency);
        assertEquals(1, t.isAllowId);
        assertEquals("HS2026", t.groupId);
        assertEquals("abc123", t.groupPassword);
        // The creator is the only member of a blank group.
        assertEquals(Arrays.asList(me), t.members);

        // Seeds a photography group owned by me with li in it, which becomes row 0 of the list
        // FaNewGroupActivity shows.
        GroupRoutes.addPhotographyGroup(server, me, "秋季摄影团", li);
        page.getView().findViewById(R.id.tv_newGroup).performClick();
        NewGroupActivity form2 = Host.next(main, NewGroupActivity.class);
        form2.findViewById(R.id.ll_newGroup).performClick();
        FaNewGroupActivity fa = Host.next(form2, FaNewGroupActivity.class);
        GroupHost.row((RecyclerView) fa.findViewById(R.id.recycle), 0).findViewById(R.id.ll_lin).performClick();
        fa.findViewById(R.id.tv_save).performClick();
        Host.waitFor(fa::isFinishing);
        // A group created from a photography group copies its people: the leader first, then li.
        assertEquals(Arrays.asList(me, li), GroupHost.team(server, "秋季摄影团").members);
        // Passes fa's outcome back to form2 under code 1; form2 closes on it, which the next
        // assertion checks.
        GroupHost.deliver(form2, fa, 1);
        assertTrue(form2.isFinishing());

        // zhao owns this community and me and li belong to it, so the group built from it should
        // hold all three.
        GroupRoutes.addCommunity(server, zhao, "徒步社", me, li);
        page.getView().findViewById(R.id.tv_newGroup).performClick();
        NewGroupActivity form3 = Host.next(main, NewGroupActivity.class);
        form3.findViewById(R.id.ll_newGrouptwo).performClick();
        LuoNewGroupActivity luo = Host.next(form3, LuoNewGroupActivity.class);
        GroupHost.row((RecyclerView) luo.findViewById(R.id.recycle), 0).findViewById(R.id.ll_lin).performClick();
        luo.findViewById(R.id.tv_save).performClick();
        Host.waitFor(luo::isFinishing);
        GroupRoutes.Team c = GroupHost.team(server, "徒步社");
        assertEquals(me, c.leaderId);
        // The creator becomes leader and heads the list, followed by the community's owner and
        // then its other member.
        assertEquals(Arrays.asList(me, zhao, li), c.members);
    }

    /** Group page → 我的组建团 → a group: add members by ID and by a QR code read from an image, remove one, edit, delete. */
    @Test
    public void manageMyGroupAddByIdAndQrRemoveEditDelete() throws Exception {
        StubServer server = Host.prepare();
        Start.wifi();
        long me = GroupHost.login(server, "13800000050", "老王");
        long li = GroupHost.register(server, "13800000051", "小李");
        long zhao = GroupHost.register(server, "13800000052", "小赵");
        // Seeds one group led by me directly through the API, so the list on MyGroupActivity has
        // exactly one row.
        long id = GroupHost.newGroup("黄山摄影团", "2026-05-01", "2026-05-03");
        // The scan button later opens the camera screen, which needs this permission granted up
        // front to start without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = Start.home();
        NewGroupFragment page = GroupHost.groupPage(main);

        page.getView().findViewById(R.id.iv_formGroup).performClick();
        MyGroupActivity mine = Host.next(main, MyGroupActivity.class);
        GroupHost.row((RecyclerView) mine.findViewById(R.id.recycle), 0).findViewById(R.id.ll_lin).performClick();
        MyGroupDetailsActivity det = Host.next(mine, MyGroupDetailsActivity.class);
        // The leader's name appearing means the group details have loaded; typing earlier could
        // race with that load.
        Host.waitFor(() -> "老王".equals(((TextView) det.findViewById(R.id.tv_userName)).getText().toString()));

        // by ID (here the mobile); an unknown one is refused
        ((EditText) det.findViewById(R.id.ed_addUser)).setText("nobody");
        det.findViewById(R.id.btn_add).performClick();
        // Adding a member asks for confirmation first; the positive button sends the request.
        GroupHost.button(DialogInterface.BUTTON_POSITIVE);
        Start.waitForToast("该用户不存在");
        ((EditText) det.findViewById(R.id.ed_addUser)).setText("13800000051");
        det.findViewById(R.id.btn_add).performClick();
        GroupHost.button(DialogInterface.BUTTON_POSITIVE);
        Start.waitForToast("添加成功");

        // by QR code: the scanner screen; the camera's decoder reads 小赵's code (MyQcCodeActivity's content: the user id)
        det.findViewById(R.id.iv_sys).performClick();
        // Robolectric records the started activity instead of opening it, so the scanner is built
        // from that same intent and its result is fed back by hand further on.
        Intent scanIntent = shadowOf(det).getNextStartedActivityForResult().intent;
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class, scanIntent).setup().get();
        ShadowMediaPlayer.setMediaInfoProvider(beep -> new ShadowMediaPlayer.MediaInfo()); // the phone's player knows the beep
        BarcodeView camera = ((DecoratedBarcodeView) scan.findViewById(R.id.zxing_barcode_scanner)).getBarcodeView();
        // The decoder's reply handler is private; a decode-succeeded message posted to it stands
        // in for a camera frame, since no camera produces frames under Robolectric.
        Field decoded = BarcodeView.class.getDeclaredField("resultHandler");
        decoded.setAccessible(true);
        Message.obtain((Handler) decoded.get(camera), R.id.zxing_decode_succeeded, new BarcodeResult(new Result(
                ZxingUtils.saveQrCodeCotent(String.valueOf(zhao)), null, null, BarcodeFormat.QR_CODE), null)).sendToTarget();
        Host.waitFor(scan::isFinishing);
        // Feeds the scanner's result intent into det's onActivityResult, which sends the add
        // request for zhao.
        shadowOf(det).receiveResult(scanIntent, Activity.RESULT_OK, shadowOf(scan).getResultIntent());
        Host.waitFor(() -> GroupHost.data(server).teams.get(id).members.contains(zhao));
        Host.waitFor(() -> ((TextView) det.findViewById(R.id.tv_member)).getText().toString().contains("小赵"));

        // remove: not the leader; then 小李
        det.findViewById(R.id.ll_del).performClick();
        // Choosing the leader must be refused on the client with a toast before any delete is
        // sent.
        GroupHost.chooseItem("老王");
        assertEquals("不能删除团长", Start.toast());
        det.findViewById(R.id.ll_del).performClick();
        GroupHost.chooseItem("小李");
        det.findViewById(R.id.btn_del).performClick();
        GroupHost.button(DialogInterface.BUTTON_POSITIVE);
        // Waits for the server to drop li, then checks that the order of the other two members is
        // kept.
        Host.waitFor(() -> !GroupHost.data(server).teams.get(id).members.contains(li));
        assertEquals(Arrays.asList(me, zhao), GroupHost.data(server).teams.get(id).members);

        // edit: name and politician
        Host.waitFor(() -> !((TextView) det.findViewById(R.id.tv_member)).getText().toString().contains("小李"));
        det.findViewById(R.id.ll_zhengwei).performClick();
        GroupHost.chooseItem("小赵");
        ((EditText) det.findViewById(R.id.ed_groupName)).setText("黄山团");
        det.findViewById(R.id.tv_save).performClick();
        // Saving sends both the new name and the chosen politician and closes the screen once they
        // are stored.
        Host.waitFor(det::isFinishing);
        assertEquals("黄山团", GroupHost.data(server).teams.get(id).name);
        assertEquals(Long.valueOf(zhao), GroupHost.data(server).teams.get(id).politicianId);

        // delete
        GroupHost.deliver(mine, det, 1002);
        GroupHost.row((RecyclerView) mine.findViewById(R.id.recycle), 0).findViewById(R.id.ll_lin).performClick();
        MyGroupDetailsActivity det2 = Host.next(mine, MyGroupDetailsActivity.class);
        // The name field showing the new name means det2 has loaded the saved group before delete
        // is pressed.
        Host.waitFor(() -> "黄山团".equals(((EditText) det2.findViewById(R.id.ed_groupName)).getText().toString()));
        det2.findViewById(R.id.tv_del).performClick();
        GroupHost.button(DialogInterface.BUTTON_POSITIVE);
        Host.waitFor(det2::isFinishing);
        // The one group in this test is gone from the server after the confirmed delete.
        assertTrue(GroupHost.data(server).teams.isEmpty());
    }

    /** Group page → 发起与参加团队 → join with number and password (a wrong one refused); switch the active group; clear it; leave a group. */
    @Test
    public void joinSwitchClearAndLeave() {
        StubServer server = Host.prepare();
        Start.wifi();
        GroupHost.login(server, "13800000050", "老王");
        // Only this group gets a join number and password; the second group below stays closed and
        // li is put into it directly by the leader.
        long hs = GroupHost.newGroup("黄山摄影团", "2026-05-01", "2026-05-03");
        GroupHost.openForJoining(hs, "HS2026", "abc123");
        long ws = GroupHost.newGroup("武夷山团", "2026-06-01", "2026-06-03");
        // li logs in so the account exists; the switches that follow act as the leader to add li,
        // then return to li, whose session the app runs on.
        long li = GroupHost.login(server, "13800000051", "小李");
        GroupHost.switchTo("13800000050");
        GroupHost.addMember(ws, li);
        GroupHost.switchTo("13800000051");
        MainActivity main = Start.home();
        NewGroupFragment page = GroupHost.groupPage(main);

        page.getView().findViewById(R.id.iv_showGroup).performClick();
        MyTeamActivity teams = Host.next(main, MyTeamActivity.class);
        // Switches MyTeamActivity to the tab holding GroupParticipateFragment; idling lets the
        // fragment be attached before it is searched for.
        teams.findViewById(R.id.tv_search_right).performClick();
        Host.idle(0);
        GroupParticipateFragment joined = null;
        // The fragment manager may hold other fragments, so the one with the join button is picked
        // by type.
        for (Fragment f : teams.getSupportFragmentManager().getFragments()) {
            if (f instanceof GroupParticipateFragment) {
                joined = (GroupParticipateFragment) f;
            }
        }
        joined.getView().findViewById(R.id.tv_add).performClick();
        Dialog join = ShadowDialog.getLatestDialog();
        ((EditText) join.findViewById(R.id.ed_number)).setText("HS2026");
        ((EditText) join.findViewById(R.id.ed_psw)).setText("abc999");
        join.findViewById(R.id.tv_add).performClick();
        Start.waitForToast("团队编号或密码错误");
        // A wrong password leaves the group with its first member alone, the leader.
        assertEquals(Arrays.asList(GroupHost.data(server).teams.get(hs).members.get(0)), GroupHost.data(server).teams.get(hs).members);
        joined.getView().findViewById(R.id.tv_add).performClick();
        Dialog join2 = ShadowDialog.getLatestDialog();
        ((EditText) join2.findViewById(R.id.ed_number)).setText("HS2026");
        ((EditText) join2.findViewById(R.id.ed_psw)).setText("abc123");
        join2.findViewById(R.id.tv_add).performClick();
        GroupHost.shown("成功加入新团队").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle(0);
        assertTrue(teams.isFinishing());
        assertTrue(GroupHost.data(server).teams.get(hs).members.contains(li));
        // A successful join also makes the group li's active one, both on the server and in the
        // phone's local store.
        assertEquals(Long.valueOf(hs), GroupHost.data(server).active.get(li));
        assertEquals(String.valueOf(hs), DaoUtlis.queryMyGroup().getTeamId());

        // switch to the other group
        Host.waitFor(() -> "黄山摄影团".equals(((TextView) page.getView().findViewById(R.id.tv_name)).getText().toString()));
        page.getView().findViewById(R.id.tv_name).performClick();
        GroupSwitchoverActivity sw = Host.next(main, GroupSwitchoverActivity.class);
        RecyclerView list = sw.findViewById(R.id.recycle);
        Host.waitFor(() -> list.getAdapter().getItemCount() == 2);
        // The switchover list's order is not fixed, so the other group's row is found by its name
        // in row 0.
        int wsRow = "武夷山团".equals(((GroupSwitchoverAdapter) list.getAdapter()).getChoseData(0).getName()) ? 0 : 1;
        GroupHost.row(list, wsRow).findViewById(R.id.ll_lin).performClick();
        GroupSwitchoverDetailsActivity det = Host.next(sw, GroupSwitchoverDetailsActivity.class);
        // the screen has learnt the active group (another one: no "clear" button); a later answer
        // would be taken for the switch's own
        Host.waitFor(() -> det.findViewById(R.id.tv_finishTuan).getVisibility() == View.GONE);
        det.findViewById(R.id.tv_save).performClick();
        Host.waitFor(det::isFinishing);
        // The switch updates the active group on the server and in the local store alike.
        assertEquals(Long.valueOf(ws), GroupHost.data(server).active.get(li));
        assertEquals(String.valueOf(ws), DaoUtlis.queryMyGroup().getTeamId());

        // clear the active group, then leave 黄山摄影团
        GroupHost.deliver(sw, det, 1);
        // Opens the details of the now active group directly by its id; for the active group the
        // clear button shows.
        Intent again = new Intent(sw, GroupSwitchoverDetailsActivity.class).putExtra(ContantParmer.ID, String.valueOf(ws));
        GroupSwitchoverDetailsActivity det2 = Robolectric.buildActivity(GroupSwitchoverDetailsActivity.class, again).setup().get();
        Host.waitFor(() -> det2.findViewById(R.id.tv_finishTuan).getVisibility() == View.VISIBLE);
        det2.findViewById(R.id.tv_finishTuan).performClick();
        GroupHost.button(DialogInterface.BUTTON_POSITIVE);
        Host.waitFor(det2::isFinishing);
        // Clearing removes the active group on the server and deletes the local record, so the
        // query returns null.
        assertEquals(null, GroupHost.data(server).active.get(li));
        assertEquals(null, DaoUtlis.queryMyGroup());
        // hs is no longer active, so leaving it only removes li from its members.
        Intent leave = new Intent(sw, GroupSwitchoverDetailsActivity.class).putExtra(ContantParmer.ID, String.valueOf(hs));
        GroupSwitchoverDetailsActivity det3 = Robolectric.buildActivity(GroupSwitchoverDetailsActivity.class, leave).setup().get();
        det3.findViewById(R.id.tv_finish).performClick();
        GroupHost.button(DialogInterface.BUTTON_POSITIVE);
        Host.waitFor(det3::isFinishing);
        assertTrue(!GroupHost.data(server).teams.get(hs).members.contains(li));
    }

    /** Leaving the active group takes it off the phone too: the home AA tile then opens no group. */
    @Test
    public void leaveTheActiveGroup() {
        StubServer server = Host.prepare();
        Start.wifi();
        GroupHost.login(server, "13800000050", "老王");
        long hs = GroupHost.newGroup("黄山摄影团", "2026-05-01", "2026-05-03");
        long ws = GroupHost.newGroup("武夷山团", "2026-06-01", "2026-06-03");
        long li = GroupHost.login(server, "13800000051", "小李");
        GroupHost.switchTo("13800000050");
        GroupHost.addMember(hs, li);
        GroupHost.addMember(ws, li);
        GroupHost.switchTo("13800000051");
        // Makes the group li is about to leave the active one, so leaving has to clear it as well.
        GroupHost.activate(hs);
        MainActivity main = GroupHost.start();
        NewGroupFragment page = GroupHost.groupPage(main);
        Host.waitFor(() -> "黄山摄影团".equals(((TextView) page.getView().findViewById(R.id.tv_name)).getText().toString()));
        page.getView().findViewById(R.id.tv_name).performClick();
        GroupSwitchoverActivity sw = Host.next(main, GroupSwitchoverActivity.class);
        RecyclerView list = sw.findViewById(R.id.recycle);
        Host.waitFor(() -> list.getAdapter().getItemCount() == 2);
        int hsRow = "黄山摄影团".equals(((GroupSwitchoverAdapter) list.getAdapter()).getChoseData(0).getName()) ? 0 : 1;
        GroupHost.row(list, hsRow).findViewById(R.id.ll_lin).performClick();
        GroupSwitchoverDetailsActivity det = Host.next(sw, GroupSwitchoverDetailsActivity.class);
        // the screen has learnt that this is the active group
        Host.waitFor(() -> det.findViewById(R.id.tv_finishTuan).getVisibility() == View.VISIBLE);
        det.findViewById(R.id.tv_finish).performClick();
        GroupHost.button(DialogInterface.BUTTON_POSITIVE);
        Host.waitFor(det::isFinishing);
        assertTrue(!GroupHost.data(server).teams.get(hs).members.contains(li));

        // Returns to the home page, and the visible HomeNew3Fragment is found by type so its AA
        // tile can be clicked.
        main.onBackPressed();
        Host.idle(0);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeNew3Fragment && f.isVisible()) {
                f.getView().findViewById(R.id.lin_AA).performClick();
            }
        }
        AAGroupActivity aa = Host.next(main, AAGroupActivity.class);
        // With the active group gone from the phone, the tile passes an empty id to
        // AAGroupActivity.
        assertEquals("", aa.getIntent().getStringExtra(ContantParmer.ID));
    }

    /** Group page → 团队房间: the hotel name, room numbers, a car and a sub-group; a member may set only their own row. */
    @Test
    public void assignRoomsCarsAndSubGroups() {
        StubServer server = Host.prepare();
        Start.wifi();
        long me = GroupHost.login(server, "13800000050", "老王");
        long li = GroupHost.login(server, "13800000051", "小李");
        GroupHost.switchTo("13800000050");
        // me leads a group with li as member and made active, so RoomActivity lists exactly two
        // rows.
        long id = GroupHost.newGroup("黄山摄影团", "2099-05-01", "2099-05-03");
        GroupHost.addMember(id, li);
        GroupHost.activate(id);
        MainActivity main = GroupHost.start();
        NewGroupFragment page = GroupHost.groupPage(main);
        Host.waitFor(() -> "黄山摄影团".equals(((TextView) page.getView().findViewById(R.id.tv_name)).getText().toString()));
        page.getView().findViewById(R.id.iv_room).performClick();
        RoomActivity rooms = Host.next(main, RoomActivity.class);
        RecyclerView list = rooms.findViewById(R.id.recyclerView);
        // the room list is asked for twice and the team (hotel name, rights) once: a later answer
        // would replace the rows typed into
        GroupHost.settled();
        assertEquals(2, list.getAdapter().getItemCount());
        ((EditText) rooms.findViewById(R.id.ed_roomName)).setText("黄山宾馆");
        ((EditText) GroupHost.laidOutRow(list, 0).findViewById(R.id.ed_code)).setText("301");
        ((EditText) GroupHost.laidOutRow(list, 1).findViewById(R.id.ed_code)).setText("302");
        rooms.findViewById(R.id.tv_save).performClick();
        // Both the room rows and the hotel name are read from the server only after their replies
        // arrive.
        GroupHost.settled(); // both saves (rooms, hotel name) answered
        assertEquals("301", GroupHost.data(server).teams.get(id).home.get(me).get("roomNumber"));
        assertEquals("302", GroupHost.data(server).teams.get(id).home.get(li).get("roomNumber"));
        assertEquals("黄山宾馆", GroupHost.data(server).teams.get(id).hotelName);

        // Switches the list to the car view; the wait confirms both rows are back before typing a
        // plate into row 0.
        rooms.findViewById(R.id.tv_search_mid).performClick();
        Host.waitFor(() -> list.getAdapter().getItemCount() == 2);
        ((EditText) GroupHost.laidOutRow(list, 0).findViewById(R.id.ed_code)).setText("皖A12345");
        // Saves the car entry, then switches to the sub-group view and saves row 1; both saves are
        // checked together after the final settle.
        rooms.findViewById(R.id.tv_save).performClick();
        rooms.findViewById(R.id.tv_search_cen).performClick();
        Host.waitFor(() -> list.getAdapter().getItemCount() == 2);
        ((EditText) GroupHost.laidOutRow(list, 1).findViewById(R.id.ed_code)).setText("二组");
        rooms.findViewById(R.id.tv_save).performClick();
        GroupHost.settled();
        // Which member's record got each value is not checked; each value only has to be stored
        // for some member.
        assertTrue(GroupHost.data(server).teams.get(id).home.values().stream().anyMatch(h -> "二组".equals(h.get("photographerGroup"))));
        assertTrue(GroupHost.data(server).teams.get(id).home.values().stream().anyMatch(h -> "皖A12345".equals(h.get("platesNumber"))));

        // a member sets their own room but not another's
        GroupHost.switchTo("13800000051");
        // A member's own row and another's row, each carrying a room value under the hotelName
        // key; the stored roomNumber below shows where it lands.
        Map<String, Object> own = GroupHost.map("teamId", String.valueOf(id), "userId", String.valueOf(li), "status", "1", "hotelName", "305");
        Map<String, Object> other = GroupHost.map("teamId", String.valueOf(id), "userId", String.valueOf(me), "status", "1", "hotelName", "305");
        // A batch that includes another member's row is refused as a whole for an ordinary member.
        assertEquals("仅限团长、政委与账房先生修改他人信息", GroupHost.call(GroupHost.api().updateTeamInfoPeopleHomeMany(GroupHost.sid(),
                GroupHost.map("teamId", String.valueOf(id), "teamInfo", Arrays.asList(own, other)))).getMessage());
        // With only li's own row the same call succeeds and the room number is stored for li.
        GroupHost.ok(GroupHost.call(GroupHost.api().updateTeamInfoPeopleHomeMany(GroupHost.sid(),
                GroupHost.map("teamId", String.valueOf(id), "teamInfo", Arrays.asList(own)))));
        assertEquals("305", GroupHost.data(server).teams.get(id).home.get(li).get("roomNumber"));
        // Setting the group's hotel name is kept to the leader, politician and accountant roles,
        // so li is refused.
        assertEquals("仅限团长、政委与账房先生", GroupHost.call(GroupHost.api().updateTeamInfoHotelName(GroupHost.sid(),
                GroupHost.map("teamId", String.valueOf(id), "hotelName", "x"))).getMessage());
    }

    /** Group page → 位置 on: my position goes up on the timer; the members with their latest positions come back and are listed. */
    @Test
    public void shareLivePositionAndSeeMembers() {
        StubServer server = Host.prepare();
        Start.wifi();
        long me = GroupHost.login(server, "13800000050", "老王");
        long li = GroupHost.login(server, "13800000051", "小李");
        GroupHost.switchTo("13800000050");
        long id = GroupHost.newGroup("黄山摄影团", "2099-05-01", "2099-05-03");
        GroupHost.addMember(id, li);
        GroupHost.switchTo("13800000051");
        GroupHost.activate(id);
        // 小李's phone shares a point, as NewGroupFragment sends it
        Map<String, Object> point = GroupHost.map("latitude", 30.13, "longitude", 118.17, "altitude", 1800,
                "time", System.currentTimeMillis(), "uploadTime", "2099-05-01 09:00:00");
        // This point is stored first, at index 0 of the server's positions, so the first upload
        // from the app is expected at index 1.
        GroupHost.ok(GroupHost.call(GroupHost.api().addPhotographerRealTrajectory(GroupHost.sid(), GroupHost.map("id", "1",
                "photographerRealTrajectoryList", Arrays.asList(point), "teamId", String.valueOf(id), "photographerId", String.valueOf(li)))));
        GroupHost.switchTo("13800000050");
        GroupHost.activate(id);
        // Grants the app's permissions up front so location sharing can start without prompts.
        PicHost.grantAll();
        MainActivity main = GroupHost.start();
        NewGroupFragment page = GroupHost.groupPage(main);
        Host.waitFor(() -> "黄山摄影团".equals(((TextView) page.getView().findViewById(R.id.tv_name)).getText().toString()));

        page.getView().findViewById(R.id.iv_weizhi).performClick();
        // Waits on the sharing timer until a second position reaches the server.
        GroupHost.sharing(() -> GroupHost.data(server).positions.size() >= 2);
        GroupRoutes.Position mine = GroupHost.data(server).positions.get(1);
        assertEquals(me, mine.userId);
        assertEquals(118.16, mine.longitude, 0.02); // after the map kit's coordinate conversion
        // the status line shows the members of the upload's reply (only while the GPS gives fixes)
        GroupHost.sharing(() -> ((TextView) page.getView().findViewById(R.id.tv_number)).getText().toString().contains("2人"));

        page.getView().findViewById(R.id.tv_number).performClick();
        Start.waitForDialog("团员");
        // The dialog lists li first and the leader last, with a leader tag after the name.
        assertEquals(Arrays.asList("小李", "老王（团长）"), Arrays.asList(GroupHost.items()));
    }

    /** Group page → 团队相册: the pictures members took during the trip (not others', not other days). */
    @Test
    public void groupAlbum() {
        StubServer server = Host.prepare();
        Start.wifi();
        // The last login is the session used, so me acts as leader; the stranger and li only serve
        // as picture owners.
        long stranger = GroupHost.login(server, "13800000059", "路人");
        long li = GroupHost.login(server, "13800000051", "小李");
        GroupHost.login(server, "13800000050", "老王");
        long id = GroupHost.newGroup("黄山摄影团", "2026-05-01", "2026-05-03");
        GroupHost.addMember(id, li);
        GroupHost.activate(id);
        // The one picture taken within the trip and before its last day; the loop adds five more
        // on the last day, at hours 10 to 14.
        long inTrip = GroupHost.picture(server, li, "2026-05-02 10:00:00");
        for (int i = 0; i < 5; i++) {
            GroupHost.picture(server, li, "2026-05-03 1" + i + ":00:00");
        }
        // Outside the trip's dates, so it is left out of the album.
        GroupHost.picture(server, li, "2026-06-01 10:00:00");
        // Within the trip but by a non-member, so also left out.
        GroupHost.picture(server, stranger, "2026-05-02 11:00:00");
        MainActivity main = GroupHost.start();
        NewGroupFragment page = GroupHost.groupPage(main);
        Host.waitFor(() -> "黄山摄影团".equals(((TextView) page.getView().findViewById(R.id.tv_name)).getText().toString()));
        page.getView().findViewById(R.id.iv_groupPic).performClick();
        GroupShoot1Activity album = Host.next(main, GroupShoot1Activity.class);
        Host.waitFor(() -> "黄山摄影团".equals(((TextView) album.findViewById(R.id.tv_name)).getText().toString()));
        RecyclerView grid = album.findViewById(R.id.recycle_two);
        // the grid pads the pictures with ten empty cells (BaseModeView.setScrollData)
        Host.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 6 + 10);
        // The first cell is the earliest trip picture.
        assertEquals(String.valueOf(inTrip), ((com.garvonor.wheretogo.bean.NearbyImageBean)
                ((com.garvonor.wheretogo.ui.base.BaseRecyclerAdapter) grid.getAdapter()).getChoseData(0)).getPicId());

        // sharing the album as three-picture cards with a message
        album.findViewById(R.id.iv_mine_share).performClick();
        // Item 1 of the share choices gives the three-picture card layout; the following input is
        // the share message.
        GroupHost.chooseItem(1);
        GroupHost.input("黄山之旅");
        Intent share = shadowOf(album).getNextStartedActivity();
        assertEquals(ShareHomeImageMoreNewActivity.class.getName(), share.getComponent().getClassName());
        // the card asks the server for the share's QR code (dic/appPicShare), which keeps the share, and shows it
        ShareHomeImageMoreNewActivity card = Robolectric.buildActivity(ShareHomeImageMoreNewActivity.class, share).setup().get();
        Host.waitFor(() -> ((android.widget.ImageView) card.findViewById(R.id.iv_qrCode)).getDrawable() != null);
        // Exactly one share exists after the card loads, as this is the only share made in the
        // test.
        PictureRoutes.PicShare kept = PictureRoutes.picShares(server).values().iterator().next();
        assertEquals("黄山之旅", kept.shareMsg);
        assertEquals(inTrip, (long) kept.pics.get(0));
        // All six album pictures are kept in the share, with the earliest first.
        assertEquals(6, kept.pics.size());
        // The server also wrote the share's QR image under a name built from the share's type and
        // id.
        assertTrue(server.store().files.containsKey("share/26_" + kept.id + ".png"));
    }

    /** The album of a group with no pictures yet says so and takes its loading indicator away. */
    @Test
    public void emptyGroupAlbum() {
        StubServer server = Host.prepare();
        Start.wifi();
        GroupHost.login(server, "13800000050", "老王");
        long id = GroupHost.newGroup("黄山摄影团", "2026-05-01", "2026-05-03");
        GroupHost.activate(id);
        MainActivity main = GroupHost.start();
        NewGroupFragment page = GroupHost.groupPage(main);
        Host.waitFor(() -> "黄山摄影团".equals(((TextView) page.getView().findViewById(R.id.tv_name)).getText().toString()));
        page.getView().findViewById(R.id.iv_groupPic).performClick();
        GroupShoot1Activity album = Host.next(main, GroupShoot1Activity.class);
        // The empty album reports itself with this toast instead of a grid.
        Host.waitFor(() -> "暂无图片！".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        // Runs pending fragment transactions, so a dismissed loading dialog is really removed
        // before the lookup by tag.
        album.getFragmentManager().executePendingTransactions();
        // No loading dialog remains once the empty answer is handled.
        assertEquals(null, album.getFragmentManager().findFragmentByTag("iosLoadingDialog"));
    }

    /** The group rules the jobs rest on: only the leader manages a group; join numbers are unique; outsiders see nothing. */
    @Test
    public void groupRulesLeaderOnlyUniqueNumbersMembersOnly() {
        // Calls the API directly with no screens; the last login, the leader, is the session until
        // switchTo changes it.
        StubServer server = Host.prepare();
        long li = GroupHost.login(server, "13800000051", "小李");
        long zhao = GroupHost.login(server, "13800000052", "小赵");
        GroupHost.login(server, "13800000050", "老王");
        long id = GroupHost.newGroup("黄山摄影团", "2026-05-01", "2026-05-03");
        GroupHost.openForJoining(id, "HS2026", "abc123");
        GroupHost.addMember(id, li);
        // li is already a member from the line above, so adding again is refused.
        assertEquals("该用户已是团员", GroupHost.call(GroupHost.api().addTeamInfoPeople(GroupHost.sid(),
                GroupHost.map("id", String.valueOf(id), "userId", "小李"))).getMessage());
        // A number shorter than three characters is refused even with a valid password.
        assertEquals("编号和密码最少三位数的组合", GroupHost.call(GroupHost.api().updateTeamInfoPassword(GroupHost.sid(),
                GroupHost.map("id", id, "isAllowId", 1, "groupId", "HS", "groupPassword", "abc123"))).getMessage());
        GroupHost.switchTo("13800000051");
        // li is a member but not the leader, so adding and deleting are refused.
        assertEquals("仅团长可以操作", GroupHost.call(GroupHost.api().addTeamInfoPeople(GroupHost.sid(),
                GroupHost.map("id", String.valueOf(id), "userId", String.valueOf(zhao)))).getMessage());
        assertEquals("仅团长可以操作", GroupHost.call(GroupHost.api().deleteTeamInfo(GroupHost.sid(),
                GroupHost.map("id", String.valueOf(id)))).getMessage());
        long own = GroupHost.newGroup("小李的团", "2026-05-01", "2026-05-03");
        // Join numbers are unique across groups: li's own group can't take the number hs already
        // uses.
        assertEquals("该团队编号已被使用", GroupHost.call(GroupHost.api().updateTeamInfoPassword(GroupHost.sid(),
                GroupHost.map("id", own, "isAllowId", 1, "groupId", "HS2026", "groupPassword", "xyz789"))).getMessage());
        GroupHost.switchTo("13800000052");
        // zhao is not a member, so the group is reported as not existing rather than as forbidden.
        assertEquals("团队不存在", GroupHost.call(GroupHost.api().getTeamInfo(GroupHost.sid(),
                GroupHost.map("id", String.valueOf(id)))).getMessage());
        // a member's closed picture can't be shared by someone outside the group
        long closed = GroupHost.picture(server, li, "2026-05-02 10:00:00");
        assertEquals("图片不存在或已删除", GroupHost.call(GroupHost.api().appPicShare(GroupHost.sid(),
                GroupHost.map("id", zhao, "type", 26, "showPicId", closed + ","))).getMessage());
        // Run last, because it leaves the leader as the session user.
        assertEquals("团长不能退团，可删除该团", leaveAsLeader(id));
    }

    /**
     * Switches the session back to the leader and tries to leave the group, returning the server's
     * message; the leader is refused and told to delete the group instead.
     */
    private static String leaveAsLeader(long id) {
        GroupHost.switchTo("13800000050");
        return GroupHost.call(GroupHost.api().returnTeam(GroupHost.sid(), GroupHost.map("id", String.valueOf(id)))).getMessage();
    }
}
