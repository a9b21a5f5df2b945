/*
 * Drives MinePicEditSelectActivity through its year and category filters against a StubServer
 * holding three of the logged-in user's pictures. The pictures were shot in 2025, 2026 and 2024,
 * with picture types 1, 25 and 25. The test opens the screen from the home fragment and waits
 * until both the list and the year entries match that data. It then taps each filter bar and picks
 * a popup entry by its text through choose, waiting after each pick for the new list count. years
 * reads the activity's year entries directly, so they can be compared without opening the popup.
 */
package com.garvonor.wheretogo.pictures;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.Host;
import com.garvonor.wheretogo.MainActivity;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.stubserver.StubServer;
import com.garvonor.wheretogo.ui.activity.MinePicEditSelectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;

/** My pictures in MinePicEditSelectActivity, filtered by year and by category. */
@RunWith(RobolectricTestRunner.class)
public class PictureFilterJobTest {

    /** The entries of the year popup as the screen has them now (from the server's year lists). */
    private static String[] years(MinePicEditSelectActivity a) {
        try {
            // years is a private field, so it is read by reflection; if the field is renamed,
            // every call throws IllegalStateException instead of comparing stale data.
            java.lang.reflect.Field f = MinePicEditSelectActivity.class.getDeclaredField("years");
            f.setAccessible(true);
            return (String[]) f.get(a);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Taps the entry with this text in the attached list (XPopup) shown last. */
    private static void choose(String entry) {
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The row container is taken two levels down from the popup's content view (first child of
        // the first child); a different popup layout breaks this cast chain before any row is
        // searched.
        ViewGroup list = (ViewGroup) ((ViewGroup) ((ViewGroup) content).getChildAt(0)).getChildAt(0);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Rows are matched by the exact text of their tv_text view, so the entry must equal
            // the shown label character for character, e.g. "2026".
            if (entry.equals(((TextView) list.getChildAt(i).findViewById(R.id.tv_text)).getText().toString())) {
                list.getChildAt(i).performClick();
                return;
            }
        }
        // Failing here when no row matches stops the test at the wrong label instead of leaving a
        // later waitFor to time out.
        throw new AssertionError("no entry " + entry);
    }

    @Test
    public void filterMyPicturesByYearAndCategory() throws Exception {
        StubServer server = Host.prepare();
        String session = PicSession.login(server, "13800000160", "摄影师160");
        PicHost.grantAll();
        File dir = PicHost.pickerDir();
        // Shared query prefix: every upload is open and located, and each one appends its own
        // shootingTime (the space encoded as %20) and picTypeId.
        String at = "type=0&isOpen=1&latitude=30.1&longitude=120.1&shootingTime=";
        // Years 2025, 2026, 2024 and types 1, 25, 25: the 2026 filter then keeps only b, and type
        // 25 keeps b and c, whose years are 2026 and 2024.
        PicHost.upload(server, session, PicHost.jpeg(dir, "a.jpg", 0, 0, 1), at + "2025-04-01%2010:00:00&picTypeId=1");
        PicHost.upload(server, session, PicHost.jpeg(dir, "b.jpg", 0, 0, 1), at + "2026-04-01%2010:00:00&picTypeId=25");
        PicHost.upload(server, session, PicHost.jpeg(dir, "c.jpg", 0, 0, 1), at + "2024-04-01%2010:00:00&picTypeId=25");

        MainActivity main = PicHost.home();
        PicHost.homeFragment(main).getView().findViewById(R.id.lin_pic_edit).performClick();
        MinePicEditSelectActivity list = Host.next(main, MinePicEditSelectActivity.class);
        RecyclerView rv = list.findViewById(R.id.recycle);
        // Waiting on both conditions keeps the taps below from running before the year entries
        // exist; the two fixed entries come first, then the years newest first.
        Host.waitFor(() -> rv.getAdapter().getItemCount() == 3
                && Arrays.equals(years(list), new String[]{"全部年份", "无年份", "2026", "2025", "2024"}));

        list.findViewById(R.id.ll_time).performClick();
        choose("2026");
        // Only b.jpg was shot in 2026.
        Host.waitFor(() -> rv.getAdapter().getItemCount() == 1);

        // a category clears the year; the year popup then lists only that category's years
        list.findViewById(R.id.ll_label).performClick();
        choose("人文");
        // Two rows (b and c) show that the 2026 year was dropped, and 2025 is gone from the years
        // because only a, of type 1, was shot then.
        Host.waitFor(() -> rv.getAdapter().getItemCount() == 2
                && Arrays.equals(years(list), new String[]{"全部年份", "无年份", "2026", "2024"}));
        list.findViewById(R.id.ll_time).performClick();
        choose("2024");
        // Inside type 25, 2024 keeps only c.jpg, so the year and category filters combine.
        Host.waitFor(() -> rv.getAdapter().getItemCount() == 1);
    }
}
