package com.garvonor.wheretogo.stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Platform pictures: pictures nearby, same city, region and recent; photographers, others'
 * albums, special invitation. Pictures, labels and albums are the picture area's (PictureRoutes.data),
 * read here only; this area keeps who is a signed photographer and the applications.
 */
public final class PlatformRoutes {

    /** An application for special invitation (申请特邀), waiting for the platform's review. */
    public static final class Application {
        public long userId;
        /** How many of the applicant's pictures the app showed when applying. */
        public int picCount;
        public String time;
    }

    /** What the platform area keeps. */
    public static final class PlatformData {
        /** Signed photographers (达人/签约摄影师), as the platform decided after an application. */
        public final Set<Long> signed = new LinkedHashSet<>();
        /** Pending applications, by applicant. */
        public final Map<Long, Application> applications = new LinkedHashMap<>();
    }

    /** The centre of each city of the region dictionary (PictureRoutes.REGIONS): id, latitude, longitude. */
    static final Object[][] CITY_CENTRES = {
            {"3301", 30.274, 120.155}, {"3302", 29.868, 121.544}, {"1101", 39.904, 116.407}};
    /** A position farther than this from every city centre lies in no known city. */
    static final double CITY_RADIUS_KM = 100;
    /** The pictures within this many metres of a picture are its neighbours (near/nearPicByPicId). */
    static final int NEAR_PIC_M = 1000;

    private PlatformRoutes() {
    }

    public static PlatformData data(StubServer s) {
        return s.store().area("platform", PlatformData::new);
    }

    static void install(final StubServer s) {
        // Requests with no owner (or with the platform screen's filters) ask for the platform's open
        // pictures; the rest stay with the picture area's "my pictures" / one photographer's pictures.
        final StubServer.Handler ownerPictures = s.authHandler("picInfo/getPicInfoList");
        s.auth("picInfo/getPicInfoList", r -> !PictureRoutes.given(r, "userId") || r.has("isSpecialPhotographer")
                ? platformPics(s, r) : ownerPictures.handle(r));

        // The shooting spots (景区景点) of the open pictures in the region or nearby, with their picture count.
        s.auth("near/nearPicLoc", r -> {
            Map<String, Map<String, Object>> spots = new LinkedHashMap<>();
            for (PictureRoutes.Pic p : matching(s, r)) {
                if (p.shootingLocationId == null || p.shootingLocationId.isEmpty()) {
                    continue;
                }
                Map<String, Object> m = spots.get(p.shootingLocationId);
                if (m == null) {
                    m = new LinkedHashMap<>();
                    m.put("id", p.shootingLocationId);
                    m.put("name", spotName(s, p.shootingLocationId));
                    m.put("latitude", p.latitude);
                    m.put("longitude", p.longitude);
                    m.put("sumCount", 0);
                    spots.put(p.shootingLocationId, m);
                }
                m.put("sumCount", (Integer) m.get("sumCount") + 1);
            }
            return new ArrayList<>(spots.values());
        });

        // A picture and the open pictures within NEAR_PIC_M of it, nearest first, as PicBean (the
        // radius and the list): HomeBigPicIdActivity's strip of pictures nearby.
        s.auth("near/nearPicByPicId", r -> {
            PictureRoutes.Pic at = PictureRoutes.visiblePic(s, r, r.lng("id", -1));
            List<PictureRoutes.Pic> near = new ArrayList<>();
            for (PictureRoutes.Pic p : PictureRoutes.data(s).pics.values()) {
                if (p == at || p.isOpen == 1 && at.located() && p.located()
                        && km(p, at.latitude, at.longitude) * 1000 <= NEAR_PIC_M) {
                    near.add(p);
                }
            }
            near.sort(Comparator.comparingDouble(p -> p == at ? -1 : km(p, at.latitude, at.longitude)));
            List<Map<String, Object>> l = new ArrayList<>();
            for (PictureRoutes.Pic p : near) {
                l.add(PictureRoutes.nearby(s, p, r.user()));
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("distance", NEAR_PIC_M);
            m.put("picList", l);
            return m;
        });

        // Signed photographers with an open album in the region (RegionBean: name, id).
        s.auth("dic/shareSignPhotographerList", r -> {
            Set<Long> who = new LinkedHashSet<>();
            for (PictureRoutes.Album a : openAlbums(s, r.str("locId"))) {
                who.add(a.userId);
            }
            List<Map<String, Object>> l = new ArrayList<>();
            for (Long id : who) {
                User u = s.store().users.get(id);
                l.add(PictureRoutes.common(String.valueOf(id), u == null ? "" : u.userName));
            }
            return l;
        });

        // The open albums of signed photographers (or of the one given) in the region, in their order.
        // A row carries its track (traceId and the span shown, which GoodWork2Activity loads and
        // draws) while that track is still stored.
        s.auth("share/atlasList", r -> {
            List<Map<String, Object>> l = new ArrayList<>();
            for (PictureRoutes.Album a : openAlbums(s, r.str("locId"))) {
                if (!PictureRoutes.given(r, "photographerId") || r.str("photographerId").equals(String.valueOf(a.userId))) {
                    Map<String, Object> m = PictureRoutes.albumMap(s, a);
                    if (TrackRoutes.albumTrace(s, a) == null) {
                        m.remove("traceId");
                        m.remove("traceStartTime");
                        m.remove("traceStopTime");
                    }
                    l.add(m);
                }
            }
            return l;
        });

        // The names of the labels with the given ids ("3,7,"), as RegionBean (name, id).
        s.auth("dic/picLabelListByLabelId", r -> {
            List<Map<String, Object>> l = new ArrayList<>();
            for (PictureRoutes.Label b : PictureRoutes.data(s).labels.values()) {
                if (PictureRoutes.hasId(r.str("id"), String.valueOf(b.id))) {
                    l.add(PictureRoutes.common(String.valueOf(b.id), b.name));
                }
            }
            return l;
        });

        // Applying for special invitation: once, and not by a photographer already signed.
        s.auth("picInfo/addApplySpecialInvitation", r -> {
            r.need("picCount");
            int count = r.integer("picCount", 0);
            long me = r.user().id;
            if (data(s).signed.contains(me)) {
                throw new Fail("您已是特邀达人，无需申请");
            }
            if (data(s).applications.containsKey(me)) {
                throw new Fail("您已提交申请，请等待审核");
            }
            Application a = new Application();
            a.userId = me;
            a.picCount = count;
            a.time = PictureRoutes.now();
            data(s).applications.put(me, a);
            return StubServer.ok(null, "申请已提交，请等待审核");
        });

        // The province and city of a position (type 4, "my location"), as HometownBean.
        s.auth("myHometown/myHometown", r -> {
            String city = cityAt(r.dbl("latitude", 0), r.dbl("longitude", 0));
            if (city == null) {
                throw new Fail("当前位置不在可选区划内");
            }
            String province = parent(city);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("countryName", PictureRoutes.regionName(parent(province)));
            m.put("provinceId", province);
            m.put("provinceName", PictureRoutes.regionName(province));
            m.put("cityId", city);
            m.put("cityName", PictureRoutes.regionName(city));
            return m;
        });
    }

    /** Open pictures by the platform screen's filters; nearest first with a distance, else newest first. */
    static List<Map<String, Object>> platformPics(StubServer s, Req r) {
        List<PictureRoutes.Pic> pics = matching(s, r);
        if (PictureRoutes.given(r, "userId")) {
            pics.removeIf(p -> !r.str("userId").equals(String.valueOf(p.userId)));
        }
        if (r.integer("isSpecialPhotographer", 0) == 1) {
            pics.removeIf(p -> !data(s).signed.contains(p.userId));
        }
        if (PictureRoutes.given(r, "picTypeId") && !"0".equals(r.str("picTypeId"))) {
            pics.removeIf(p -> !r.str("picTypeId").equals(p.picTypeId));
        }
        if (r.integer("days", 0) > 0) {
            long since = System.currentTimeMillis() - r.integer("days", 0) * 24L * 3600 * 1000;
            pics.removeIf(p -> PictureRoutes.time(p.createTime) < since);
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (PictureRoutes.Pic p : pics) {
            Map<String, Object> m = PictureRoutes.nearby(s, p, r.user());
            m.put("userId", String.valueOf(p.userId));
            m.put("picLabel", p.picLabel);
            if (r.dbl("distance", 0) > 0) {
                m.put("distances", km(p, r.dbl("latitude", 0), r.dbl("longitude", 0)));
            }
            if (r.has("paramType")) {
                m.put("paramType", r.integer("paramType", 0));
            }
            rows.add(m);
        }
        if (!r.has("page")) {
            return rows;
        }
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> page = (List<Map<String, Object>>) StubServer.page(rows,
                r.integer("page", 1) - 1, r.integer("pageSize", 20)).get("list");
        return page;
    }

    /**
     * Open pictures in the region "locId" (country, province, city or shooting spot) and/or within
     * "distance" km of the position, nearest first when a distance is given, else newest first.
     */
    static List<PictureRoutes.Pic> matching(StubServer s, Req r) {
        List<PictureRoutes.Pic> l = new ArrayList<>();
        double distance = r.dbl("distance", 0);
        double lat = r.dbl("latitude", 0);
        double lon = r.dbl("longitude", 0);
        for (PictureRoutes.Pic p : PictureRoutes.data(s).pics.values()) {
            if (p.isOpen != 1) {
                continue;
            }
            if (PictureRoutes.given(r, "locId") && !regionsOf(p).contains(r.str("locId"))) {
                continue;
            }
            if (distance > 0 && (!p.located() || km(p, lat, lon) > distance)) {
                continue;
            }
            l.add(0, p);
        }
        if (distance > 0) {
            l.sort(Comparator.comparingDouble(p -> km(p, lat, lon)));
        }
        return l;
    }

    /** A picture's region ids: those its owner set, else the city of its position and the regions above. */
    static List<String> regionsOf(PictureRoutes.Pic p) {
        List<String> ids = new ArrayList<>();
        if (p.dicCountryId != null || p.dicProvinceId != null || p.dicCityId != null) {
            ids.add(p.dicCountryId);
            ids.add(p.dicProvinceId);
            ids.add(p.dicCityId);
        } else if (p.located()) {
            for (String id = cityAt(p.latitude, p.longitude); id != null; id = parent(id)) {
                ids.add(id);
            }
        }
        ids.add(p.shootingLocationId);
        return ids;
    }

    /** Open albums (isOpen 1) of signed photographers in the region (any region when locId is empty). */
    static List<PictureRoutes.Album> openAlbums(StubServer s, String locId) {
        List<PictureRoutes.Album> l = new ArrayList<>();
        for (PictureRoutes.Album a : PictureRoutes.data(s).albums.values()) {
            if (a.isOpen != 1 || !data(s).signed.contains(a.userId)) {
                continue;
            }
            if (locId == null || locId.isEmpty() || locId.equals(a.dicCountryId) || locId.equals(a.dicProvinceId)
                    || locId.equals(a.dicCityId)) {
                l.add(a);
            }
        }
        l.sort(Comparator.comparingInt(a -> a.orderBy));
        return l;
    }

    /** The known city whose centre is nearest the position, within CITY_RADIUS_KM, or null. */
    static String cityAt(double lat, double lon) {
        String best = null;
        double bestKm = CITY_RADIUS_KM;
        for (Object[] c : CITY_CENTRES) {
            double d = km((Double) c[1], (Double) c[2], lat, lon);
            if (d <= bestKm) {
                best = (String) c[0];
                bestKm = d;
            }
        }
        return best;
    }

    static String parent(String id) {
        for (String[] c : PictureRoutes.REGIONS) {
            if (c[0].equals(id)) {
                return c[2];
            }
        }
        return null;
    }

    static String spotName(StubServer s, String id) {
        for (String[] c : PictureRoutes.data(s).spots) {
            if (c[0].equals(id)) {
                return c[1];
            }
        }
        return PictureRoutes.regionName(id);
    }

    static double km(PictureRoutes.Pic p, double lat, double lon) {
        return km(p.latitude, p.longitude, lat, lon);
    }

    /** Great-circle distance in km. */
    static double km(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
