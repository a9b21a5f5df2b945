/*
 * Drives the shared-cost screens against the stub server. group() registers three users and builds
 * a team with roles. trip() records fees, expenses, an allowance and exemptions with the same
 * requests the screens send. aa() starts the program as one member and opens the AA overview from
 * the group page. Every test calls group() first, and trip() when it needs recorded costs, so
 * server, team and the three ids are set before use. Tests then tap through screens and check the
 * stored entries, check the figures the screens show, or call the API directly to check the
 * server's refusals.
 */
package com.garvonor.wheretogo.groups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.Host;
import com.garvonor.wheretogo.MainActivity;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.account.Start;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.stubserver.GroupRoutes;
import com.garvonor.wheretogo.stubserver.StubServer;
import com.garvonor.wheretogo.ui.activity.group.AAGroupActivity;
import com.garvonor.wheretogo.ui.activity.group.CostCollectActivity;
import com.garvonor.wheretogo.ui.activity.group.CostTallyActivity;
import com.garvonor.wheretogo.ui.activity.group.CostTallyDetailsActivity;
import com.garvonor.wheretogo.ui.activity.group.GroupPayTallyActivity;
import com.garvonor.wheretogo.ui.activity.group.GroupPayTallyDetailsActivity;
import com.garvonor.wheretogo.ui.activity.group.PaySettingActivity;
import com.garvonor.wheretogo.ui.adapter.groupadapter.ExpenseAuditActivity;
import com.garvonor.wheretogo.ui.fragment.NewGroupFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * The shared-cost (AA) jobs. A group of three: 老王 leads, 小李 is
 * the treasurer (账房), 小赵 the politician (政委); the trip runs 2026-05-01 to 2026-05-03.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupCostJobsTest {

    /**
     * The three members' mobile numbers; switchTo logs in by them.
     */
    static final String LAO = "13800000050", LI = "13800000051", ZHAO = "13800000052";

    private StubServer server;
    /**
     * Team id and the three user ids, filled by group().
     */
    private long team, lao, li, zhao;

    private void group() {
        // Host.prepare gives the stub server whose stored group data the tests inspect later.
        server = Host.prepare();
        Start.wifi();
        lao = GroupHost.login(server, LAO, "老王");
        li = GroupHost.login(server, LI, "小李");
        zhao = GroupHost.login(server, ZHAO, "小赵");
        // 老王 creates the group, so he leads it; roles() needs the leader logged in.
        GroupHost.switchTo(LAO);
        team = GroupHost.newGroup("黄山摄影团", "2026-05-01", "2026-05-03");
        GroupHost.addMember(team, li);
        GroupHost.addMember(team, zhao);
        // Arguments are politician then finance: 小赵 approves entries and 小李 keeps the accounts.
        GroupHost.roles(team, zhao, li);
    }

    /**
     * Fees 小李 300 and 小赵 300; the fund pays dinner 90 and the hotel 300 on 05-01; 小赵 pays tickets 60
     * on 05-02; 老王 owes 30 for a single room (allowance, 住宿 05-01). 老王 does not share tickets
     * (category), 小李 is away on 05-02 (date). Everyone shares dinner 30 and the hotel (300-30)/3 = 90;
     * only 小赵 shares the tickets.
     */
    private void trip() {
        // Fees and fund expenses may only be recorded by the leader or the treasurer, and
        // allowances only by the treasurer, so these go in as 小李.
        GroupHost.switchTo(LI);
        GroupHost.ok(GroupHost.fee(team, li, "2026-05-01", "300"));
        GroupHost.ok(GroupHost.fee(team, zhao, "2026-05-01", "300"));
        // payType "0" is paid from the fund and member 0 leaves photographerId out; category "3"
        // is dinner and "2" the hotel.
        GroupHost.ok(GroupHost.expense(team, "0", 0, "3", "2026-05-01", "90"));
        GroupHost.ok(GroupHost.expense(team, "0", 0, "2", "2026-05-01", "300"));
        // payType "2" is an allowance charged to 老王: it is added to his share and taken off the
        // hotel cost before that is split.
        GroupHost.ok(GroupHost.expense(team, "2", lao, "2", "2026-05-01", "30"));
        GroupHost.switchTo(ZHAO);
        // payType "1" is a member's direct payment, which only the payer may record, so 小赵 records
        // his own tickets.
        GroupHost.ok(GroupHost.expense(team, "1", 0, "4", "2026-05-02", "60"));
        GroupHost.switchTo(LAO);
        // Exemptions are for the leader only; category "4" is the tickets.
        GroupHost.ok(GroupHost.exemptCategories(team, lao, "4"));
        GroupHost.ok(GroupHost.exemptDates(team, li, "2026-05-02"));
    }

    /** The program from its start as this user, with this group active: group page → 团队费用 (AA). */
    private AAGroupActivity aa(String mobile) {
        // The screens read the logged-in user and the active group from the server, so both are
        // set before the program starts.
        GroupHost.switchTo(mobile);
        GroupHost.activate(team);
        MainActivity main = GroupHost.start();
        NewGroupFragment page = GroupHost.groupPage(main);
        try {
            Host.waitFor(() -> "黄山摄影团".equals(((TextView) page.getView().findViewById(R.id.tv_name)).getText().toString()));
        } catch (AssertionError e) {
            // On timeout the group page's name, last toast, the server's active group and the user
            // are added to the failure message.
            throw new AssertionError("name: " + ((TextView) page.getView().findViewById(R.id.tv_name)).getText() + " toast " + Start.toast() + " active " + GroupHost.data(server).active + " user " + com.garvonor.wheretogo.utils.Constant.getmUserBean());
        }
        // The cost icon on the group page opens the AA overview, which loads the team again; the
        // name shows once it has arrived.
        page.getView().findViewById(R.id.iv_cost).performClick();
        AAGroupActivity aa = Host.next(main, AAGroupActivity.class);
        Host.waitFor(() -> "黄山摄影团".equals(text(aa, R.id.tv_groupName)));
        return aa;
    }

    /**
     * Overloads: this one reads a TextView in an activity, the next reads one in a list row.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(android.view.View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The AA overview shows the group's totals and my own part. */
    @Test
    public void overview() {
        group();
        trip();
        AAGroupActivity aa = aa(LAO);
        // Waiting on the fee total (300 + 300) means the overview's figures have arrived before
        // the other fields are read.
        Host.waitFor(() -> "600".equals(text(aa, R.id.tv_paidGroupFeeSum)));
        // 390 fund expenses + 60 direct payment = 450; the 30 allowance is counted within the
        // hotel's 300.
        assertEquals("450.00（包括需补差费用）", text(aa, R.id.tv_sumAmount));
        assertEquals("390", text(aa, R.id.tv_groupFeeSum));
        assertEquals("60", text(aa, R.id.tv_memberFeeSum));
        assertEquals("30", text(aa, R.id.tv_compensationSum));
        // Team balance: 600 fees − 390 paid from the fund = 210.
        assertEquals("210", text(aa, R.id.tv_teamBalance));
        assertEquals("0", text(aa, R.id.tv_paidGroupFee));
        // 老王's share: dinner 90 / 3 = 30 plus hotel (300 − 30) / 3 = 90; tickets are exempt, so
        // 120.
        assertEquals("120", text(aa, R.id.tv_assessedAmount));
        assertEquals("30", text(aa, R.id.tv_compensationAmount));
        // Still to pay: share 120 + allowance 30 − paid 0 = 150.
        assertEquals("150", text(aa, R.id.tv_againPayAmount));
        assertEquals("3", text(aa, R.id.tv_groupCount));
    }

    /** The treasurer records a fund expense and an allowance; a member records what they paid. */
    @Test
    public void recordExpensesAndAllowances() {
        group();
        AAGroupActivity aa = aa(LI);
        // As treasurer, 小李 can record both fund expenses and allowances.
        aa.findViewById(R.id.iv_three).performClick();
        CostTallyActivity tally = Host.next(aa, CostTallyActivity.class);
        // the team (treasurer and leader, which the allowance tab's add button checks) has arrived
        Host.waitFor(() -> "黄山摄影团".equals(text(tally, R.id.tv_groupName)));
        tally.findViewById(R.id.tv_add).performClick();
        CostTallyDetailsActivity d = Host.next(tally, CostTallyDetailsActivity.class);
        d.findViewById(R.id.tv_add).performClick();
        // Saving with no category is refused with a toast before anything is sent.
        assertEquals("请选择费用类别", Start.toast());
        GroupHost.openDialog(d.findViewById(R.id.ll_one_feiyong), "费用类别");
        GroupHost.chooseItem("餐饮");
        d.findViewById(R.id.ll_one_time).performClick();
        GroupHost.pickDate(2026, 5, 1);
        ((EditText) d.findViewById(R.id.ed_one_price)).setText("90");
        // The payment way is chosen from a list dialog; "团费支付" makes a fund expense (payType 0).
        d.findViewById(R.id.ll_one_zhifu).performClick();
        GroupHost.chooseItem("团费支付");
        d.findViewById(R.id.tv_add).performClick();
        Host.waitFor(d::isFinishing);

        // The second tab holds the allowance form (ll_two_*, tv_add2), which also asks for the
        // member charged.
        tally.findViewById(R.id.tv_search_cen).performClick();
        tally.findViewById(R.id.tv_add).performClick();
        CostTallyDetailsActivity d2 = Host.next(tally, CostTallyDetailsActivity.class);
        GroupHost.openDialog(d2.findViewById(R.id.ll_two_feiyong), "费用类别");
        GroupHost.chooseItem("住宿");
        d2.findViewById(R.id.ll_two_time).performClick();
        GroupHost.pickDate(2026, 5, 1);
        GroupHost.openDialog(d2.findViewById(R.id.ll_two_tuanyuan), "团员");
        GroupHost.chooseItem("老王");
        ((EditText) d2.findViewById(R.id.ed_two_price)).setText("30");
        d2.findViewById(R.id.tv_add2).performClick();
        Host.waitFor(d2::isFinishing);

        // 小赵 is neither leader nor treasurer, so his form's payment way defaults to direct
        // payment, awaited below before filling it in.
        AAGroupActivity aa2 = aa(ZHAO);
        aa2.findViewById(R.id.iv_three).performClick();
        CostTallyActivity tally2 = Host.next(aa2, CostTallyActivity.class);
        tally2.findViewById(R.id.tv_add).performClick();
        CostTallyDetailsActivity d3 = Host.next(tally2, CostTallyDetailsActivity.class);
        Host.waitFor(() -> "团员直接支付".equals(text(d3, R.id.tv_one_zhifu)));
        GroupHost.openDialog(d3.findViewById(R.id.ll_one_feiyong), "费用类别");
        GroupHost.chooseItem("门票");
        d3.findViewById(R.id.ll_one_time).performClick();
        GroupHost.pickDate(2026, 5, 2);
        ((EditText) d3.findViewById(R.id.ed_one_price)).setText("60");
        d3.findViewById(R.id.tv_add).performClick();
        Host.waitFor(d3::isFinishing);

        // Three entries are expected, in the order they were recorded; amounts come back with two
        // decimals.
        GroupRoutes.Entry[] e = GroupHost.data(server).entries.values().toArray(new GroupRoutes.Entry[0]);
        assertEquals(3, e.length);
        // The fund expense has no member, so photographerId reads as 0.
        assertEquals(Arrays.asList("0", "3", "2026-05-01", "90.00", 0L),
                Arrays.asList(e[0].payType, e[0].dicTeamCostTypeId, e[0].time, e[0].amount.toPlainString(), e[0].photographerId));
        assertEquals(Arrays.asList("2", "2", lao, "30.00"), Arrays.asList(e[1].payType, e[1].dicTeamCostTypeId, e[1].photographerId, e[1].amount.toPlainString()));
        assertEquals(Arrays.asList("1", "4", zhao, "60.00"), Arrays.asList(e[2].payType, e[2].dicTeamCostTypeId, e[2].photographerId, e[2].amount.toPlainString()));

        // The finished detail screen's result goes back to the tally screen, which then reloads
        // its list to two rows.
        GroupHost.deliver(tally2, d3, 1002);
        RecyclerView list = tally2.findViewById(R.id.recycle_one);
        Host.waitFor(() -> list.getAdapter().getItemCount() == 2);
    }

    /** The treasurer records a fee a member handed in; an ordinary member may not. */
    @Test
    public void recordFeesCollected() {
        group();
        AAGroupActivity aa = aa(ZHAO);
        // The fees tab of the AA overview; 小赵 may open it but not add.
        aa.findViewById(R.id.iv_two).performClick();
        GroupPayTallyActivity pay = Host.next(aa, GroupPayTallyActivity.class);
        // the add button checks the team's treasurer and leader, which refuse everyone until they arrive
        Host.waitFor(() -> "黄山摄影团".equals(text(pay, R.id.tv_groupName)));
        pay.findViewById(R.id.tv_add).performClick();
        // The refusal is local, from the team's roles the screen has loaded.
        assertEquals("仅团长与账房先生可添加…", Start.toast());

        AAGroupActivity aa2 = aa(LI);
        aa2.findViewById(R.id.iv_two).performClick();
        GroupPayTallyActivity pay2 = Host.next(aa2, GroupPayTallyActivity.class);
        Host.waitFor(() -> "黄山摄影团".equals(text(pay2, R.id.tv_groupName)));
        pay2.findViewById(R.id.tv_add).performClick();
        GroupPayTallyDetailsActivity d = Host.next(pay2, GroupPayTallyDetailsActivity.class);
        d.findViewById(R.id.ll_time).performClick();
        GroupHost.pickDate(2026, 5, 1);
        // The member dialog is filled from the team's members, so it is awaited by title before
        // choosing.
        d.findViewById(R.id.ll_number).performClick();
        Start.waitForDialog("团员");
        GroupHost.chooseItem("小赵");
        ((TextView) d.findViewById(R.id.tv_price)).setText("300");
        d.findViewById(R.id.tv_add).performClick();
        Host.waitFor(d::isFinishing);
        GroupRoutes.Entry e = GroupHost.data(server).entries.values().iterator().next();
        // A fee is stored with payType "-1", apart from the expense and allowance kinds.
        assertEquals(Arrays.asList("-1", zhao, "300.00", "2026-05-01"), Arrays.asList(e.payType, e.photographerId, e.amount.toPlainString(), e.time));
    }

    /** The politician approves an entry; an approved entry can no longer be changed. */
    @Test
    public void approveEntries() {
        group();
        trip();
        AAGroupActivity aa = aa(ZHAO);
        // 小赵 as politician may approve; this opens the approval list.
        aa.findViewById(R.id.iv_for).performClick();
        ExpenseAuditActivity audit = Host.next(aa, ExpenseAuditActivity.class);
        RecyclerView list = audit.findViewById(R.id.recycle_one);
        // Of the entries trip() records, three show up in the approval list.
        Host.waitFor(() -> list.getAdapter().getItemCount() == 3);
        // the team has arrived: it tells the screen the approver's role, which the approval sends
        Host.waitFor(() -> "黄山摄影团".equals(text(audit, R.id.tv_groupName)));
        // Tapping a row asks to approve it; the positive button sends the approval.
        GroupHost.row(list, 0).performClick();
        GroupHost.button(DialogInterface.BUTTON_POSITIVE);
        Start.waitForToast("审核通过");
        // The entry whose auditStatus became "1" is the approved one.
        GroupRoutes.Entry first = null;
        for (GroupRoutes.Entry e : GroupHost.data(server).entries.values()) {
            if ("1".equals(e.auditStatus)) {
                first = e;
            }
        }
        // The approved entry's type is "1".
        assertEquals("1", first.type);
        GroupHost.switchTo(LI);
        // Deleting as treasurer is refused once the entry has been approved.
        BaseModel b = GroupHost.call(GroupHost.api().deleteTeamCostExpenseApp(GroupHost.sid(),
                GroupHost.map("id", String.valueOf(first.id), "teamId", String.valueOf(team))));
        assertEquals("已审核的记账不能修改", b.getMessage());
    }

    /** The leader exempts a member from a category and on a date; others may not. */
    @Test
    public void exemptMember() {
        group();
        AAGroupActivity aa = aa(LAO);
        // Exemptions are set on the pay-setting screen, open to the leader.
        aa.findViewById(R.id.iv_five).performClick();
        PaySettingActivity set = Host.next(aa, PaySettingActivity.class);
        // team, members, categories and trip days are asked for at once; the dialogs offer them as they are
        GroupHost.settled();
        GroupHost.openDialog(set.findViewById(R.id.tv_setting), "选择成员");
        GroupHost.chooseItem("小李");
        // Ticking the fourth category stores category id "4" (tickets) for 小李.
        GroupHost.tick(3);
        Host.waitFor(() -> GroupHost.data(server).exemptCategories.containsKey(team));
        assertEquals(Arrays.asList("4"), GroupHost.data(server).exemptCategories.get(team).get(li));
        // The right tab switches the same member dialog to exempt dates.
        set.findViewById(R.id.tv_search_right).performClick();
        GroupHost.openDialog(set.findViewById(R.id.tv_setting), "选择成员");
        GroupHost.chooseItem("小李");
        // The second trip day is ticked, stored as 2026-05-02.
        GroupHost.tick(1);
        Host.waitFor(() -> GroupHost.data(server).exemptDates.containsKey(team));
        assertEquals(Arrays.asList("2026-05-02"), GroupHost.data(server).exemptDates.get(team).get(li));
    }

    /** The settlement: per day, per day and category (who shares, who not), per member. */
    @Test
    public void settlement() {
        group();
        trip();
        AAGroupActivity aa = aa(LAO);
        aa.findViewById(R.id.iv_one).performClick();
        CostCollectActivity c = Host.next(aa, CostCollectActivity.class);
        RecyclerView days = c.findViewById(R.id.recycle1);
        RecyclerView items = c.findViewById(R.id.recycle2);
        RecyclerView members = c.findViewById(R.id.recycle3);
        // Two days (05-01, 05-02), three categories and three members once all lists are loaded.
        Host.waitFor(() -> days.getAdapter().getItemCount() == 2 && items.getAdapter().getItemCount() == 3
                && members.getAdapter().getItemCount() == 3);
        android.view.View day1 = GroupHost.row(days, 0);
        // Day 1: 390 from the fund, 30 allowance, and 390 − 30 = 360 left to share.
        assertEquals("390.00", text(day1, R.id.tv_two));
        assertEquals("30.00", text(day1, R.id.tv_thr));
        assertEquals("360.00", text(day1, R.id.tv_for));
        // Hotel: 270 shared by three, 90 each.
        android.view.View hotel = GroupHost.row(items, 0);
        assertEquals("住宿", text(hotel, R.id.tv_title));
        assertEquals("3人", text(hotel, R.id.tv_apportionment));
        assertEquals("90.00", text(hotel, R.id.tv_assessedAmount));
        // Tickets: 老王 exempt by category and 小李 absent on 05-02, so 小赵 alone bears 60.
        android.view.View tickets = GroupHost.row(items, 2);
        assertEquals("门票", text(tickets, R.id.tv_title));
        assertEquals("1人", text(tickets, R.id.tv_apportionment));
        assertEquals("老王,小李", text(tickets, R.id.tv_noCommitmentName));
        assertEquals("60.00", text(tickets, R.id.tv_assessedAmount));
        // Columns: name, fee paid, direct payment, share, allowance, still to pay (share +
        // allowance − fee − direct). 小李: 120 − 300 = −180; 小赵: 180 − 300 − 60 = −180.
        String[][] expected = {{"老王", "0.00", "0.00", "120.00", "30.00", "150.00"},
                {"小李", "300.00", "0.00", "120.00", "0.00", "-180.00"},
                {"小赵", "300.00", "60.00", "180.00", "0.00", "-180.00"}};
        for (int i = 0; i < 3; i++) {
            android.view.View m = GroupHost.row(members, i);
            assertEquals(Arrays.asList(expected[i]), Arrays.asList(text(m, R.id.tv_name), text(m, R.id.tv_paidGroupFee),
                    text(m, R.id.tv_directPayment), text(m, R.id.tv_assessedAmount), text(m, R.id.tv_compensationAmount),
                    text(m, R.id.tv_againPayAmount)));
        }
    }

    /** The role checks and refusals the cost jobs rest on. */
    @Test
    public void costRulesRolesAndRefusals() {
        group();
        GroupHost.switchTo(ZHAO);
        // 小赵 holds only the politician role, so each of these is refused with its own message.
        assertEquals("仅团长与账房先生可记团费收取", GroupHost.fee(team, zhao, "2026-05-01", "300").getMessage());
        assertEquals("仅团长与账房先生可记团费支付", GroupHost.expense(team, "0", 0, "3", "2026-05-01", "90").getMessage());
        assertEquals("补差记账仅限账房先生", GroupHost.expense(team, "2", lao, "2", "2026-05-01", "30").getMessage());
        // A direct payment may only be recorded for oneself, here one charged to 小李.
        assertEquals("只能记自己支付的费用", GroupHost.expense(team, "1", li, "3", "2026-05-01", "30").getMessage());
        assertEquals("仅团长可以操作", GroupHost.exemptCategories(team, li, "4").getMessage());
        GroupHost.switchTo(LI);
        // A zero amount is refused even for the treasurer.
        assertEquals("金额必须大于0", GroupHost.expense(team, "0", 0, "3", "2026-05-01", "0").getMessage());
        GroupHost.ok(GroupHost.expense(team, "0", 0, "3", "2026-05-01", "90"));
        // The only stored entry is the one just accepted.
        long id = GroupHost.data(server).entries.keySet().iterator().next();
        // The treasurer may not approve; only the leader and the politician may.
        BaseModel refused = GroupHost.call(GroupHost.api().auditTeamCostExpenseApp(GroupHost.sid(),
                GroupHost.map("id", String.valueOf(id), "teamId", String.valueOf(team), "auditStatus", "1", "type", "0")));
        assertEquals("仅团长与政委可审核", refused.getMessage());
        GroupHost.switchTo(LAO);
        // Exempt dates must lie inside the trip's 05-01 to 05-03.
        assertEquals("日期不在团期内: 2026-05-09", GroupHost.exemptDates(team, li, "2026-05-09").getMessage());
        // everyone exempt from a category: the cost is still shared by all
        GroupHost.ok(GroupHost.exemptCategories(team, lao, "3"));
        GroupHost.ok(GroupHost.exemptCategories(team, li, "3"));
        GroupHost.ok(GroupHost.exemptCategories(team, zhao, "3"));
        BaseModel<java.util.List<com.garvonor.wheretogo.bean.MemberBean>> m = GroupHost.call(GroupHost.api().memberAASummary(GroupHost.sid(),
                GroupHost.map("teamId", String.valueOf(team))));
        // With only the 90 dinner recorded, each member's share is 90 / 3 = 30 despite the
        // exemptions.
        assertEquals("30.00", m.getData().get(1).getAssessedAmount());
        assertFalse(m.getData().isEmpty());
        assertTrue(m.isSuccess());
    }
}
