/*
 * Checks the background upload under Robolectric. saveOffline writes four unsent records straight
 * into the local database; the app is then started through its splash screen, and the clock is
 * idled past the 30 s tick. The first test keeps mobile data for one tick, then switches to Wi-Fi
 * and resumes the home activity so the next tick uploads everything, and the server ids must rise
 * in the order track, footprint, picture, note. The second test makes the note route always fail
 * and counts its calls.
 */
package com.garvonor.wheretogo.tracks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;

import com.garvonor.wheretogo.Host;
import com.garvonor.wheretogo.MainActivity;
import com.garvonor.wheretogo.bean.TrackBean;
import com.garvonor.wheretogo.gen.DaoUtlis;
import com.garvonor.wheretogo.gen.bean.NoteBean;
import com.garvonor.wheretogo.gen.bean.SaveLocationBean;
import com.garvonor.wheretogo.stubserver.Fail;
import com.garvonor.wheretogo.stubserver.PictureRoutes;
import com.garvonor.wheretogo.stubserver.StubServer;
import com.garvonor.wheretogo.stubserver.TrackRoutes;
import com.garvonor.wheretogo.ui.base.SplashActivity;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Records saved offline (a track with a photo, a footprint point, a home photo, a note) wait
 * on mobile data and go up on Wi-Fi, 30 s after the home page resumes: tracks, then footprints,
 * then photos, then notes.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundUploadJobTest {

    /**
     * Writes a real 8x8 JPEG into the cache folder and returns its path, so the upload code reads
     * an actual image file; an IO error fails the test.
     */
    static String photo(String name) {
        try {
            File dir = new File(TrackHost.app().getCacheDir(), "photos");
            // The result is ignored because the folder already exists after the first call.
            dir.mkdirs();
            File f = new File(dir, name);
            Bitmap b = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
            try (FileOutputStream out = new FileOutputStream(f)) {
                b.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            return f.getPath();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Only the path and position vary; the altitude and time are fixed.
     */
    static LocalMedia media(String path, double lat, double lon) {
        LocalMedia m = new LocalMedia();
        m.setPath(path);
        m.setLat(lat);
        m.setLon(lon);
        m.setAltitude(10);
        m.setCreateTime("2026-05-01 09:30:00");
        return m;
    }

    static TrackBean point(double lat, double lon, String time) {
        TrackBean t = new TrackBean();
        t.setLatitude(lat);
        t.setLongitude(lon);
        t.setAltitude(12);
        t.setAccuracy(5);
        t.setTime(time);
        return t;
    }

    /**
     * The saved types are the ones queried later: 2 is a track with three points and one photo, 1
     * is a footprint point with an empty photo list, 3 is a home photo record; the note is stored
     * as not uploaded.
     */
    private static void saveOffline() {
        SaveLocationBean track = new SaveLocationBean();
        track.setType(2);
        track.setLocationName("西湖环线");
        track.setCreateTime("2026-05-01 09:00:00");
        track.setLastTime("2026-05-01 10:00:00");
        List<TrackBean> points = new ArrayList<>();
        points.add(point(30.25, 120.15, "2026-05-01 09:00:00"));
        points.add(point(30.26, 120.16, "2026-05-01 09:30:00"));
        points.add(point(30.27, 120.17, "2026-05-01 10:00:00"));
        track.setTrackPoints(points);
        List<LocalMedia> trackPics = new ArrayList<>();
        trackPics.add(media(photo("t1.jpg"), 30.26, 120.16));
        track.setPicturesList(trackPics);
        DaoUtlis.insertFile(track);

        SaveLocationBean point = new SaveLocationBean();
        point.setType(1);
        point.setLocationName("断桥");
        point.setLat(30.26);
        point.setLon(120.15);
        point.setCreateTime("2026-05-01 09:10:00");
        point.setPicturesList(new ArrayList<>());
        DaoUtlis.insertFile(point);

        SaveLocationBean homePic = new SaveLocationBean();
        homePic.setType(3);
        List<LocalMedia> pics = new ArrayList<>();
        pics.add(media(photo("h1.jpg"), 30.27, 120.17));
        homePic.setPicturesList(pics);
        DaoUtlis.insertFile(homePic);

        NoteBean note = new NoteBean();
        note.setTitle("游记");
        note.setContext("湖边散步");
        note.setLat(30.25);
        note.setLon(120.15);
        note.setIsUpload(false);
        DaoUtlis.insertNote(note);
    }

    @Test
    public void offlineRecordsWaitForWifiThenGoUpTracksFirstNotesLast() {
        StubServer server = TrackHost.prepare();
        TrackHost.login(server, "13800000043", "walker");
        // Mobile data is set before anything is saved or launched, so no tick can ever see Wi-Fi
        // in this phase.
        TrackHost.network(false);
        saveOffline();

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Two seconds of idle let the splash screen start its next activity, whose intent then
        // builds the home activity the way the app starts it.
        Host.idle(2000);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup();
        // 31 s of idle passes the 30 s delay after resume.
        Host.idle(31_000);
        // The tick looks at the network on a worker thread: the network changes only after it has
        // (else it may see Wi-Fi, start a run, and the next tick a second one beside it).
        Host.waitFor(() -> ShadowLog.getLogsForTag("=====").stream().anyMatch(l -> l.msg.startsWith("非wifi环境")));
        TrackRoutes.TrackData d = TrackRoutes.data(server);
        assertTrue("nothing goes up on mobile data", d.traces.isEmpty() && d.footprints.isEmpty());
        // The track is still waiting locally.
        assertEquals(1, DaoUtlis.queryNoUploaded(2).size());

        TrackHost.network(true);
        // Pausing and resuming restarts the 30 s wait, so the next idle triggers a run on Wi-Fi.
        main.pause().resume();
        Host.idle(31_000);
        // Notes go up last, so an empty unsent-note list marks the end of the whole run.
        Host.waitFor(() -> DaoUtlis.queryNoteNoUploadAll().isEmpty());

        assertEquals(1, d.traces.size());
        assertEquals(1, d.footprints.size());
        assertEquals(1, d.notes.size());
        PictureRoutes.PictureData p = PictureRoutes.data(server);
        assertEquals(1, p.pics.size());
        TrackRoutes.Trace trace = d.traces.values().iterator().next();
        // The trace arrives with all three points and its one photo.
        assertEquals(3, trace.points.size());
        assertEquals(1, trace.pics.size());
        long traceId = trace.id;
        long pointId = d.footprints.keySet().iterator().next();
        long picId = p.pics.keySet().iterator().next();
        long noteId = d.notes.keySet().iterator().next();
        // The ids are compared as the order of arrival; the message prints all four, so a wrong
        // order shows which record came early.
        assertTrue(traceId + " " + pointId + " " + picId + " " + noteId, traceId < pointId && pointId < picId && picId < noteId);

        assertTrue(DaoUtlis.queryNoUploaded(2).isEmpty());
        assertTrue(DaoUtlis.queryNoUploaded(1).isEmpty());
        assertTrue("the home photo record is removed once sent", DaoUtlis.queryPicAll(3).isEmpty());
        assertTrue(DaoUtlis.queryNoteNoUploadAll().isEmpty());
    }

    @Test
    public void aNoteTheServerRefusesIsSentOncePerRunNotOverAndOver() throws InterruptedException {
        StubServer server = TrackHost.prepare();
        TrackHost.login(server, "13800000043", "walker");
        TrackHost.network(true);
        NoteBean note = new NoteBean();
        note.setTitle("游记");
        note.setLat(30.25);
        note.setLon(120.15);
        note.setIsUpload(false);
        DaoUtlis.insertNote(note);
        AtomicInteger sent = new AtomicInteger();
        // Every call to the note route is counted and fails with a server error, so the note can
        // never be marked sent.
        server.auth("footprintNote/addFootprintNote", r -> {
            sent.incrementAndGet();
            throw new Fail("笔记保存失败");
        });

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Host.idle(2000);
        Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
        Host.idle(31_000);
        Host.waitFor(() -> sent.get() > 0);
        // Fifty rounds give 5 s of looper time and about 1 s of real time for worker threads,
        // enough for any retry to show in the count.
        for (int i = 0; i < 50; i++) {
            Host.idle(100);
            Thread.sleep(20);
        }
        assertEquals("the refused note waits for a later run", 1, sent.get());
        // The refused note is still stored as not uploaded.
        assertEquals(1, DaoUtlis.queryNoteNoUploadAll().size());
    }
}
