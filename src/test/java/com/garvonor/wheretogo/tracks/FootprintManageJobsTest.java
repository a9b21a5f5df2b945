/*
 * Tests the footprint management screens against a stub server. uploaded seeds points straight
 * into the server's footprint map for the logged-in user, and the helpers find fragments and tap
 * list rows. The copy tests open the copy screen through the home tile, the edit fragment and its
 * on-phone tab, select the first row and copy it. The other tests check that recreating the
 * management activity keeps one edit fragment with one shown child, and that deleting two selected
 * points removes them on the server.
 */
package com.garvonor.wheretogo.tracks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.Host;
import com.garvonor.wheretogo.MainActivity;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.gen.DaoUtlis;
import com.garvonor.wheretogo.gen.bean.SaveLocationBean;
import com.garvonor.wheretogo.stubserver.StubServer;
import com.garvonor.wheretogo.stubserver.TrackRoutes;
import com.garvonor.wheretogo.ui.activity.MeUploadZBActivity;
import com.garvonor.wheretogo.ui.fragment.childfragment.LocationMyFragment;
import com.garvonor.wheretogo.uinew.del.DelNetFootmarkActivity;
import com.garvonor.wheretogo.uinew.home.NewLocNavigationActivity;
import com.garvonor.wheretogo.uinew.home.fragment.FootprintEditFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The footprint management screen, and copying my uploaded points to the phone. */
@RunWith(RobolectricTestRunner.class)
public class FootprintManageJobsTest {

    /** A point the user uploaded earlier, as footprint/saveCoordinate keeps it. */
    static void uploaded(StubServer server, String session, String name) {
        TrackRoutes.Footprint f = new TrackRoutes.Footprint();
        // The id comes from the store's nextId, as for records the server makes itself.
        f.id = server.store().nextId();
        f.userId = server.store().userOfSession(session).id;
        f.latitude = 30.2;
        f.longitude = 120.1;
        f.altitude = 8;
        f.coordinateName = name;
        // The day is the number of stored points plus one, so the first point gets day 1 and the
        // second day 2, and each later point reads as newer.
        f.collectionDate = "2026-04-0" + (TrackRoutes.data(server).footprints.size() + 1) + " 10:00:00";
        TrackRoutes.data(server).footprints.put(f.id, f);
    }

    /**
     * Searches only the direct children of parent and returns the first one of the type; it fails
     * the test if there is none.
     */
    static <T extends Fragment> T child(Fragment parent, Class<T> type) {
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * The same search, over the activity's top-level support fragments.
     */
    static <T extends Fragment> T fragment(androidx.fragment.app.FragmentActivity a, Class<T> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Taps a view in one row of a list, laid out as on a tall screen. */
    static void tap(RecyclerView list, int position, int viewId) {
        // A layout of 1080 by 20000 pixels gives every row of a short list a view holder; without
        // a layout pass, findViewHolderForAdapterPosition can return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(position);
        if (h == null) {
            // The message dumps the list's state to show why the row has no holder.
            throw new AssertionError("no row " + position + ": children " + list.getChildCount() + " lm " + list.getLayoutManager()
                    + " items " + list.getAdapter().getItemCount() + " h " + list.getMeasuredHeight() + " attached " + list.isAttachedToWindow());
        }
        h.itemView.findViewById(viewId).performClick();
    }

    /** Home "footprint edit" tile, the "on the phone" tab, then "copy my uploaded points". */
    private static MeUploadZBActivity openCopyScreen() {
        MainActivity main = FootprintJobsTest.home();
        FootprintJobsTest.homeFragment(main).getView().findViewById(R.id.lin_zuji_edit).performClick();
        NewLocNavigationActivity manage = Host.next(main, NewLocNavigationActivity.class);
        // The short idle lets the fragments attach before they are looked up.
        Host.idle(100);
        FootprintEditFragment edit = fragment(manage, FootprintEditFragment.class);
        edit.getView().findViewById(R.id.tv_synchronization_loc).performClick();
        Host.idle(100);
        LocationMyFragment phone = child(edit, LocationMyFragment.class);
        phone.getView().findViewById(R.id.mb_mess).performClick();
        MeUploadZBActivity copy = Host.next(manage, MeUploadZBActivity.class);
        RecyclerView list = copy.findViewById(R.id.recycle);
        // Waits until both seeded points have loaded, then lays out the list so the callers' row
        // lookups find holders.
        Host.waitFor(() -> list.getAdapter().getItemCount() == 2);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return copy;
    }

    @Test
    public void copyMyUploadedPointsToThePhone() {
        StubServer server = TrackHost.prepare();
        String session = TrackHost.login(server, "13800000035", "walker");
        TrackHost.network(true);
        uploaded(server, session, "灵隐寺");
        uploaded(server, session, "雷峰塔");

        MeUploadZBActivity copy = openCopyScreen();
        RecyclerView list = copy.findViewById(R.id.recycle);
        // Row 0 holds the newer point, which is the one found copied below.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_xuan).performClick();
        copy.findViewById(R.id.tv_tb).performClick();

        // Exactly one type-1 point is on the phone, carrying the server user's id as a string.
        assertEquals(1, DaoUtlis.queryMyUploadAll(1).size());
        SaveLocationBean synced = DaoUtlis.queryMyUploadAll(1).get(0);
        assertEquals("雷峰塔", synced.getLocationName());
        assertEquals(String.valueOf(server.store().userOfSession(session).id), synced.getUserId());
        assertTrue(copy.isFinishing());
    }

    @Test
    public void pointsSyncedForAnotherAccountAreOnlyReplacedAfterConsent() {
        StubServer server = TrackHost.prepare();
        String session = TrackHost.login(server, "13800000038", "walker");
        TrackHost.network(true);
        uploaded(server, session, "灵隐寺");
        uploaded(server, session, "雷峰塔");
        // A point already synced for a different user id, with status 4; its presence makes the
        // copy ask first.
        SaveLocationBean other = new SaveLocationBean();
        other.setType(1);
        other.setUploadStatus(4);
        other.setUserId("999");
        other.setLocationName("别人的点");
        DaoUtlis.insertFile(other);

        MeUploadZBActivity copy = openCopyScreen();
        RecyclerView list = copy.findViewById(R.id.recycle);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_xuan).performClick();
        copy.findViewById(R.id.tv_tb).performClick();
        // Until the question is answered, the other account's point stays.
        assertEquals("别人的点", DaoUtlis.queryMyUploadAll(1).get(0).getLocationName());

        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle(10);
        // Accepting replaces it, leaving only the selected point.
        assertEquals(1, DaoUtlis.queryMyUploadAll(1).size());
        assertEquals("雷峰塔", DaoUtlis.queryMyUploadAll(1).get(0).getLocationName());
    }

    /** Turning the phone (the screen is recreated) keeps one edit fragment and one visible list. */
    @Test
    public void turningThePhoneKeepsOneList() {
        StubServer server = TrackHost.prepare();
        TrackHost.login(server, "13800000134", "walker");
        MainActivity main = FootprintJobsTest.home();
        FootprintJobsTest.homeFragment(main).getView().findViewById(R.id.lin_zuji_edit).performClick();
        // The intent is taken and the activity built by hand, so it can be recreated right after
        // setup.
        android.content.Intent intent = org.robolectric.Shadows.shadowOf(main).getNextStartedActivity();
        NewLocNavigationActivity manage = org.robolectric.Robolectric.buildActivity(NewLocNavigationActivity.class, intent)
                .setup().recreate().get();
        Host.idle(100);
        int edits = 0;
        for (Fragment f : manage.getSupportFragmentManager().getFragments()) {
            edits += f instanceof FootprintEditFragment ? 1 : 0;
        }
        // Recreation must not add a second edit fragment.
        assertEquals(1, edits);
        int shown = 0;
        for (Fragment f : fragment(manage, FootprintEditFragment.class).getChildFragmentManager().getFragments()) {
            shown += f.isHidden() ? 0 : 1;
        }
        // Among the edit fragment's children, exactly one is not hidden.
        assertEquals(1, shown);
    }

    @Test
    public void deleteSeveralUploadedPoints() {
        StubServer server = TrackHost.prepare();
        String session = TrackHost.login(server, "13800000034", "walker");
        TrackHost.network(true);
        for (String name : new String[]{"一", "二", "三", "四"}) {
            uploaded(server, session, name);
        }
        MainActivity main = FootprintJobsTest.home();
        FootprintJobsTest.homeFragment(main).getView().findViewById(R.id.lin_zuji_edit).performClick();
        NewLocNavigationActivity manage = Host.next(main, NewLocNavigationActivity.class);
        Host.idle(100);
        FootprintEditFragment edit = fragment(manage, FootprintEditFragment.class);
        // The server tab shows the delete-all button only once its list is loaded.
        edit.getView().findViewById(R.id.tv_server_loc).performClick();
        Host.waitFor(() -> manage.findViewById(R.id.tv_all_del).getVisibility() == View.VISIBLE);
        manage.findViewById(R.id.tv_all_del).performClick();
        DelNetFootmarkActivity del = Host.next(manage, DelNetFootmarkActivity.class);
        RecyclerView list = del.findViewById(R.id.recycle);
        Host.waitFor(() -> list.getAdapter().getItemCount() == 4);
        // Newest first: 四, 三, ...
        tap(list, 0, R.id.linear);
        tap(list, 1, R.id.linear);
        // Deleting asks for confirmation; the positive button sends the delete, and the list
        // shrinks from four rows to two.
        del.findViewById(R.id.tv_del).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.waitFor(() -> list.getAdapter().getItemCount() == 2);

        java.util.List<String> left = new java.util.ArrayList<>();
        for (TrackRoutes.Footprint f : TrackRoutes.data(server).footprints.values()) {
            left.add(f.coordinateName);
        }
        // Only the two older points remain on the server, in their seeded order.
        assertEquals(java.util.Arrays.asList("一", "二"), left);
    }
}
