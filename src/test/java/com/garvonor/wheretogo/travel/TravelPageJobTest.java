package com.garvonor.wheretogo.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.garvonor.wheretogo.Host;
import com.garvonor.wheretogo.MainActivity;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.TrackBean;
import com.garvonor.wheretogo.gen.DaoUtlis;
import com.garvonor.wheretogo.gen.bean.SaveLocationBean;
import com.garvonor.wheretogo.uinew.home.TravelActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Job 44: the travel page shows the local track by its days; the picture list needs pictures. */
@RunWith(RobolectricTestRunner.class)
public class TravelPageJobTest {

    @After
    public void leaveScreens() {
        TravelSession.unsubscribeAll();
    }

    /** A local track (type 2, not uploaded) over two days, as GuiJiSaveActivity stores one. */
    static SaveLocationBean localTrack(String name) {
        List<TrackBean> points = new ArrayList<>();
        for (int i = 0; i < 120; i++) {
            TrackBean p = new TrackBean();
            p.setLatitude(30.25 + i * 0.0005);
            p.setLongitude(120.15 + i * 0.0005);
            p.setAltitude(20 + i);
            p.setTime((i < 60 ? "2024-05-01 " : "2024-05-02 ") + String.format("%02d:%02d:00", 8 + i / 60, i % 60));
            points.add(p);
        }
        SaveLocationBean b = new SaveLocationBean();
        b.setType(2);
        b.setUploadStatus(0);
        b.setLocationName(name);
        b.setCreateTime("2024-05-01 08:00:00");
        b.setLastTime("2024-05-02 09:59:00");
        b.setLat(30.25);
        b.setLon(120.15);
        b.setTrackPoints(points);
        return b;
    }

    private static MainActivity home() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void travelPageShowsLocalTrackByDays() {
        TravelSession.login(Host.prepare(), "13800000044", "traveller");
        DaoUtlis.insertFile(localTrack("西湖环线"));

        MainActivity home = home();
        Host.idle(100);
        home.findViewById(R.id.lin_guiji).performClick();
        TravelActivity travel = TravelSession.next(home, TravelActivity.class);
        TextView name = travel.findViewById(R.id.tv_track_name);
        Host.waitFor(() -> name.getText().toString().startsWith("西湖环线"));
        assertTrue(name.getText().toString().contains("km"));
        // two days of points: the date filter is offered
        assertTrue(travel.findViewById(R.id.tv_track_time).isClickable());

        // the page builds no picture request for the track's days (TravelActivity.onSelectArea
        // never sends one), so its list of pictures on the map stays empty and is refused
        travel.findViewById(R.id.tv_list).performClick();
        assertEquals("抱歉！对应选择尚无图片…", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noLocalTrackKeepsHomeAndSays() {
        Host.prepare();
        MainActivity home = home();
        Host.idle(100);
        home.findViewById(R.id.lin_guiji).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
