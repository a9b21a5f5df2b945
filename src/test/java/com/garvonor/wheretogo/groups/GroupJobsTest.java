package com.garvonor.wheretogo.groups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.Host;
import com.garvonor.wheretogo.MainActivity;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.account.Start;
import com.garvonor.wheretogo.stubserver.GroupRoutes;
import com.garvonor.wheretogo.stubserver.StubServer;
import com.garvonor.wheretogo.ui.activity.group.FaNewGroupActivity;
import com.garvonor.wheretogo.ui.activity.group.LuoNewGroupActivity;
import com.garvonor.wheretogo.ui.activity.group.NewGroupActivity;
import com.garvonor.wheretogo.ui.fragment.NewGroupFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The tour group jobs (jobs.md section 3, jobs 50-61), each from the home page as a user reaches it. */
@RunWith(RobolectricTestRunner.class)
public class GroupJobsTest {

    /** Job 50: group page → 创建团队 → a blank group with number and password, then from a photography group and a community. */
    @Test
    public void job50CreateGroupBlankFromPhotographyGroupAndFromCommunity() {
        StubServer server = Host.prepare();
        Start.wifi();
        long me = GroupHost.login(server, "13800000050", "老王");
        long li = GroupHost.register(server, "13800000051", "小李");
        long zhao = GroupHost.register(server, "13800000052", "小赵");
        MainActivity main = Start.home();
        NewGroupFragment page = GroupHost.groupPage(main);

        page.getView().findViewById(R.id.tv_newGroup).performClick();
        NewGroupActivity form = Host.next(main, NewGroupActivity.class);
        form.findViewById(R.id.tv_save).performClick();
        assertEquals("请输入团队名称", Start.toast());
        ((EditText) form.findViewById(R.id.ed_name)).setText("黄山摄影团");
        form.findViewById(R.id.ll_one).performClick();
        GroupHost.pickDate(2026, 5, 1);
        form.findViewById(R.id.ll_two).performClick();
        GroupHost.pickDate(2026, 5, 3);
        form.findViewById(R.id.ll_thr).performClick();
        GroupHost.chooseItem(0);
        form.findViewById(R.id.tv_save).performClick();
        Start.waitForDialog("是否为团队设置加入密码");
        GroupHost.button(DialogInterface.BUTTON_POSITIVE);
        GroupHost.input("HS2026");
        GroupHost.input("abc123");
        Host.waitFor(form::isFinishing);
        GroupRoutes.Team t = GroupHost.team(server, "黄山摄影团");
        assertEquals("2026-05-01", t.aggregateTime);
        assertEquals("2026-05-03", t.dissolutionTime);
        assertEquals("人民币", t.currency);
        assertEquals(1, t.isAllowId);
        assertEquals("HS2026", t.groupId);
        assertEquals("abc123", t.groupPassword);
        assertEquals(Arrays.asList(me), t.members);

        GroupRoutes.addPhotographyGroup(server, me, "秋季摄影团", li);
        page.getView().findViewById(R.id.tv_newGroup).performClick();
        NewGroupActivity form2 = Host.next(main, NewGroupActivity.class);
        form2.findViewById(R.id.ll_newGroup).performClick();
        FaNewGroupActivity fa = Host.next(form2, FaNewGroupActivity.class);
        GroupHost.row((RecyclerView) fa.findViewById(R.id.recycle), 0).findViewById(R.id.ll_lin).performClick();
        fa.findViewById(R.id.tv_save).performClick();
        Host.waitFor(fa::isFinishing);
        assertEquals(Arrays.asList(me, li), GroupHost.team(server, "秋季摄影团").members);
        GroupHost.deliver(form2, fa, 1);
        assertTrue(form2.isFinishing());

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
        assertEquals(Arrays.asList(me, zhao, li), c.members);
    }
}
