/*
 * Checks the stub server's album and shop rules by calling RetrofitApi methods directly and
 * executing them synchronously. Each test inspects response codes, BaseModel success flags and
 * messages, or the server's stored data. Every test starts from Host.prepare, and
 * TravelSession.login leaves the session id in ContantParmer, where the tests read it as the
 * token. map builds request parameters from alternating keys and values, and names turns returned
 * area lists into one string for comparison.
 */
package com.garvonor.wheretogo.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garvonor.wheretogo.Host;
import com.garvonor.wheretogo.bean.AreList;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.http.HttpUtil;
import com.garvonor.wheretogo.http.RetrofitApi;
import com.garvonor.wheretogo.stubserver.StubServer;
import com.garvonor.wheretogo.stubserver.TravelRoutes;
import com.garvonor.wheretogo.stubserver.User;
import com.garvonor.wheretogo.utils.ContantParmer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

/** The album and shop rules the travel jobs rest on, through the app's own HTTP interface. */
@RunWith(RobolectricTestRunner.class)
public class TravelRulesTest {

    /**
     * A new RetrofitApi is made on each call from HttpUtil.getIntence().
     */
    private static RetrofitApi api() {
        return HttpUtil.getIntence().create();
    }

    /**
     * The arguments alternate key and value: map("id", "7") gives {id=7}. An odd count throws on
     * kv[i + 1], a non-String key fails the cast, and a repeated key keeps its last value.
     */
    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    @Test
    public void albumNeedsSessionAndBelongsToItsOwner() throws IOException {
        StubServer s = Host.prepare();
        // With no session the server answers with the NO_SESSION status code instead of a body.
        Response<?> none = api().addTravelNotesFootprint(null).execute();
        assertEquals(StubServer.NO_SESSION, none.code());

        TravelSession.login(s, "13800000061", "other");
        // The other user's album id is kept so it can later be requested with my token.
        String otherAlbum = String.valueOf(api().addTravelNotesFootprint(ContantParmer.getSessionId()).execute().body().getData().getId());
        TravelSession.login(s, "13800000062", "me");
        String token = ContantParmer.getSessionId();
        String mine = String.valueOf(api().addTravelNotesFootprint(token).execute().body().getData().getId());
        // made once: asking again gives the same album
        assertEquals(mine, String.valueOf(api().addTravelNotesFootprint(token).execute().body().getData().getId()));

        // Asking for another user's album with my token is refused as if it did not exist.
        BaseModel<?> foreign = api().getTravelNotesShow(token, map("id", otherAlbum)).execute().body();
        assertFalse(foreign.isSuccess());
        assertEquals("游记不存在", foreign.getMessage());
    }

    @Test
    public void chaptersAndEntriesRefuseEmptyOrUnknown() throws IOException {
        StubServer s = Host.prepare();
        User u = TravelSession.login(s, "13800000063", "me");
        String token = ContantParmer.getSessionId();
        api().addTravelNotesFootprint(token).execute();
        // A new album starts with one chapter, whose id is taken from the stored data.
        String chapter = TravelRoutes.data(s).albums.get(u.id).chapters.get(0).id;

        // That chapter is the only one, so deleting it must be refused.
        BaseModel<?> last = api().deleteTravelNotesChapter(token, map("chapterId", chapter)).execute().body();
        assertEquals("至少保留一个章节", last.getMessage());

        // A type-0 entry with an empty title and text is refused and nothing is stored.
        BaseModel<?> empty = api().addTravelNotesPic(token, map("chapterId", chapter, "type", 0, "title", "", "explainText", "")).execute().body();
        assertEquals("请添加图片或文字", empty.getMessage());
        assertTrue(TravelRoutes.data(s).albums.get(u.id).chapters.get(0).entries.isEmpty());

        // A chapter id the server does not know is refused with its own message.
        BaseModel<?> unknown = api().addTravelNotesPic(token, map("chapterId", "1", "type", 0, "title", "x")).execute().body();
        assertEquals("章节不存在", unknown.getMessage());
    }

    @Test
    public void visitedPlacesFollowTheFootprints() throws IOException {
        StubServer s = Host.prepare();
        User u = TravelSession.login(s, "13800000064", "me");
        String token = ContantParmer.getSessionId();
        // Three entries: 西湖 in 2023, then 外滩 and 东京 in 2024.
        TravelRoutes.addEntry(s, u.id, 1, 30.26, 120.17, "西湖", "2023-04-01 09:00:00", null);
        TravelRoutes.addEntry(s, u.id, 1, 31.23, 121.47, "外滩", "2024-04-01 09:00:00", null);
        TravelRoutes.addEntry(s, u.id, 1, 35.68, 139.69, "东京", "2024-05-01 09:00:00", null);

        // type 1 with an empty year covers all years: the two Chinese places give 中国, and 东京 gives
        // 境外.
        List<AreList> countries = api().getTravelNotesAddressList(token, map("type", 1, "uploadYear", "")).execute().body().getData();
        assertEquals("[中国, 境外]", names(countries));
        // For 2024 only 外滩 yields a province; 东京, though also from 2024, is abroad and adds none.
        List<AreList> provinces2024 = api().getTravelNotesAddressList(token, map("type", 2, "uploadYear", "2024")).execute().body().getData();
        assertEquals("[上海市]", names(provinces2024));
        // type 3 lists the cities of the named province, so only 西湖's 杭州市 appears.
        List<AreList> zhejiang = api().getTravelNotesAddressList(token, map("type", 3, "provinceName", "浙江省", "uploadYear", "")).execute().body().getData();
        assertEquals("[杭州市]", names(zhejiang));
    }

    @Test
    public void shopAlbumKeepsItsUploadLimit() throws IOException {
        StubServer s = Host.prepare();
        TravelSession.login(s, "13800000065", "me");
        String token = ContantParmer.getSessionId();
        TravelRoutes.Shop shop = TravelRoutes.addShop(s, "楼外楼", 30.25, 120.15);
        shop.uploadPicLimit = 1;

        // With a limit of 1 and nothing uploaded yet, the check still allows an upload.
        assertTrue(api().uploadPicLimit(token, map("id", shop.id)).execute().body().isSuccess());
        assertTrue(api().addAnniversaryPic(token, map("picId", "501", "albumId", shop.id)).execute().body().isSuccess());
        BaseModel<?> second = api().addAnniversaryPic(token, map("picId", "502", "albumId", shop.id)).execute().body();
        assertEquals("每人最多上传1张图片", second.getMessage());
        // After one picture the limit is reached, so both the second upload and the check now
        // fail, and only one picture is stored.
        assertFalse(api().uploadPicLimit(token, map("id", shop.id)).execute().body().isSuccess());
        assertEquals(1, shop.albumPics.size());
    }

    private static String names(List<AreList> l) {
        StringBuilder b = new StringBuilder("[");
        for (AreList a : l) {
            // A separator is added only once the builder holds more than "[", so no comma comes
            // before the first name and an empty list gives "[]".
            b.append(b.length() > 1 ? ", " : "").append(a.name);
        }
        return b.append("]").toString();
    }
}
