package com.garvonor.wheretogo.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.garvonor.wheretogo.Host;
import com.garvonor.wheretogo.MainActivity;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.stubserver.StubServer;
import com.garvonor.wheretogo.stubserver.TravelRoutes;
import com.garvonor.wheretogo.stubserver.User;
import com.garvonor.wheretogo.uinew.home.FootprintFragment;
import com.garvonor.wheretogo.uinew.home.TravelActivity;
import com.garvonor.wheretogo.utils.TimeUtil;
import com.garvonor.wheretogo.view.chinamapview.model.ProvinceModel;
import com.garvonor.wheretogo.view.chinamapview.view.ChinaMapView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Job 45: the yearly footprint album opens on the footprint list and shows provinces visited. */
@RunWith(RobolectricTestRunner.class)
public class FootprintAlbumJobTest {

    static String thisYear(String rest) {
        return TimeUtil.getCurrentYear() + rest;
    }

    /** Home footprint tile → travel page on its album tab, with the album fragment shown. */
    static FootprintFragment openAlbum(TravelActivity[] out) {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.idle(100);
        home.findViewById(R.id.lin_zuji).performClick();
        TravelActivity travel = Host.next(home, TravelActivity.class);
        out[0] = travel;
        Host.waitFor(() -> {
            Fragment f = travel.getSupportFragmentManager().findFragmentById(R.id.footprint_frame);
            return f != null && f.isAdded() && FootprintFragment.qg_type == 4;
        });
        return (FootprintFragment) travel.getSupportFragmentManager().findFragmentById(R.id.footprint_frame);
    }

    @Test
    public void albumOpensOnFootprintsAndColoursVisitedProvinces() {
        StubServer s = Host.prepare();
        User u = TravelSession.login(s, "13800000045", "traveller");
        TravelRoutes.addEntry(s, u.id, 1, 30.26, 120.17, "西湖", thisYear("-01-15 09:00:00"), null);
        TravelRoutes.addEntry(s, u.id, 1, 39.91, 116.39, "天安门", thisYear("-02-01 10:00:00"), null);

        TravelActivity[] t = new TravelActivity[1];
        FootprintFragment album = openAlbum(t);
        View root = album.getView();
        assertNotNull(root);

        // province map: the provinces of the two footprints are coloured
        root.findViewById(R.id.tv_two).performClick();
        ChinaMapView map = root.findViewById(R.id.china_map);
        int visited = album.getResources().getColor(R.color.color_go_map);
        Host.waitFor(() -> coloured(map, visited).size() == 2);
        List<String> names = coloured(map, visited);
        assertTrue(names.toString(), names.toString().contains("浙江") && names.toString().contains("北京"));
    }

    private static List<String> coloured(ChinaMapView map, int color) {
        List<String> l = new ArrayList<>();
        for (ProvinceModel p : map.getChinaMapModel().getProvincesList()) {
            if (p.getColor() == color) {
                l.add(p.getName());
            }
        }
        return l;
    }
}
