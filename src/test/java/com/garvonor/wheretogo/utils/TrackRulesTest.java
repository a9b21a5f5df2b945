/*
 * Builds synthetic tracks from TrackBean points and checks DouglasUtil.myDouglas by object
 * identity, so the points it keeps must be the caller's own instances. It also checks
 * ToolUtils.encrypt against the static factors held in Constant and ContantParmer. Robolectric
 * runs the tests so that the encrypt toast can be read back through ShadowToast.
 */
package com.garvonor.wheretogo.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.garvonor.wheretogo.bean.TrackBean;
import com.garvonor.wheretogo.bean.UserInfoBean;
import com.garvonor.wheretogo.utils.douglas.DouglasUtil;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The track simplification and the coordinate factor that the track and footprint jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class TrackRulesTest {

    private static TrackBean point(double lat, double lon) {
        TrackBean t = new TrackBean();
        t.setLatitude(lat);
        t.setLongitude(lon);
        return t;
    }

    @Test
    public void douglasKeepsTheEndsAndTheCornerOfAnLShapedTrack() {
        List<TrackBean> track = new ArrayList<>();
        for (int i = 0; i < 40; i++) {
            track.add(point(39.90 + i * 0.0001, 116.40));          // north, ~11 m a step
        }
        for (int i = 1; i <= 40; i++) {
            track.add(point(39.9039, 116.40 + i * 0.0001));        // then east
        }
        // The corner at index 39 lies about 268 m off the line from first to last point, given
        // legs of about 433 m north and 341 m east. The straight-leg points in between lie on a
        // line.
        List<TrackBean> simple = DouglasUtil.myDouglas(track, 5);
        assertTrue(simple.size() < 10);
        assertSame(track.get(0), simple.get(0));
        assertSame(track.get(track.size() - 1), simple.get(simple.size() - 1));
        assertTrue(simple.contains(track.get(39)));

        // These 49 points are the north leg plus 9 east steps, and they must come back as the very
        // same list object, unsimplified.
        List<TrackBean> shortTrack = track.subList(0, 49);
        assertSame(shortTrack, DouglasUtil.myDouglas(shortTrack, 5));
    }

    @Test
    public void douglasKeepsTheFarEndOfARoundTrip() {
        // The track starts and ends on one point, so the first-to-last chord has zero length;
        // index 30, the turning point, must still be kept.
        List<TrackBean> roundTrip = new ArrayList<>();
        for (int i = 0; i <= 30; i++) {
            roundTrip.add(point(39.90 + i * 0.0001, 116.40));      // out north
        }
        for (int i = 29; i >= 0; i--) {
            roundTrip.add(point(39.90 + i * 0.0001, 116.40));      // and back
        }
        assertTrue(DouglasUtil.myDouglas(roundTrip, 5).contains(roundTrip.get(30)));
    }

    @Test
    public void encryptUsesTheUsersFactorThenTheStoredOneElseToastsAndGivesZero() {
        Constant.setmUserBean(new Gson().fromJson("{\"coordinateEncryption\":3}", UserInfoBean.class));
        assertEquals(7365.5, ToolUtils.encrypt(7364.5), 1e-9);

        // With the user bean cleared, encrypt falls back to the stored factor: 2 gives 7365.0,
        // against 7365.5 for the user's 3.
        Constant.setmUserBean(null);
        ContantParmer.setCoordinateEncryption(2);
        assertEquals(7365.0, ToolUtils.encrypt("7364.5"), 1e-9);

        // With no user bean and a stored factor of 0, encrypt returns 0 and shows the re-login
        // toast.
        ContantParmer.setCoordinateEncryption(0);
        assertEquals(0, ToolUtils.encrypt(7364.5), 0);
        assertEquals("用户信息获取失败，请重新登录！", ShadowToast.getTextOfLatestToast());
    }
}
