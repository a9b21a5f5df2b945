/*
 * Stores location records through DaoUtlis, then checks three things: the queries by type and
 * upload status pick out the right records, track points come back in order, and storing a fetched
 * record again changes it instead of adding a copy.
 */
package com.garvonor.wheretogo.gen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garvonor.wheretogo.App;
import com.garvonor.wheretogo.bean.TrackBean;
import com.garvonor.wheretogo.gen.bean.SaveLocationBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** App's greenDAO session ("forestry-db") through DaoUtlis, as the offline queue uses it. */
@RunWith(RobolectricTestRunner.class)
public class DaoUtlisTest {

    /**
     * Builds an unsaved record with three track points at latitudes 39.900, 39.901 and 39.902; the
     * name encodes type and status, so two records never share one.
     */
    private static SaveLocationBean record(int type, int uploadStatus) {
        SaveLocationBean b = new SaveLocationBean();
        b.setType(type);
        b.setUploadStatus(uploadStatus);
        b.setLocationName("n" + type + "-" + uploadStatus);
        List<TrackBean> points = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            TrackBean t = new TrackBean();
            t.setLatitude(39.9 + i * 0.001);
            t.setLongitude(116.4);
            points.add(t);
        }
        b.setTrackPoints(points);
        return b;
    }

    @Test
    public void queriesFindRecordsByTypeAndUploadStatus() {
        assertTrue(App.getDaoSession() != null);
        // The id insertFile returns is kept so this record can be fetched again below.
        long track = DaoUtlis.insertFile(record(2, 1));
        DaoUtlis.insertFile(record(2, 3));
        DaoUtlis.insertFile(record(2, 4));
        DaoUtlis.insertFile(record(1, 1));

        // Of the four records, only type 2 with status 1 or 3 count as waiting; status 4 and type
        // 1 do not.
        List<SaveLocationBean> waiting = DaoUtlis.queryNoUploaded(2);
        assertEquals(2, waiting.size());
        for (SaveLocationBean b : waiting) {
            assertEquals(2, b.getType());
            assertTrue(b.getUploadStatus() == 1 || b.getUploadStatus() == 3);
        }
        assertEquals(1, DaoUtlis.queryMyUploadAll(2).size());
        assertEquals(2, DaoUtlis.queryAll(2).size());

        SaveLocationBean stored = DaoUtlis.queryId(track).get(0);
        assertEquals(3, stored.getTrackPoints().size());
        // Point 2 is 39.9 + 2 × 0.001 = 39.902; the 1e-9 tolerance absorbs floating-point error.
        assertEquals(39.902, stored.getTrackPoints().get(2).getLatitude(), 1e-9);

        // Saving the record again with status 4 should update it, so only the status-3 record is
        // still waiting.
        stored.setUploadStatus(4);
        DaoUtlis.insertFile(stored);
        assertEquals(1, DaoUtlis.queryNoUploaded(2).size());
    }
}
