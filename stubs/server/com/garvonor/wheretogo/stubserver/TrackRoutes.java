/*
 * Registers session-only handlers on the server for a user's footprint points, tracks, track and
 * point pictures, footprint notes and the navigation and track services set on pictures, and keeps
 * all of them in one TrackData that the store makes on first use under the area name "tracks" and
 * drops when reset() replaces the store. Ids for points, tracks, notes and pictures all come from
 * the store's one counter, so they never collide with each other. Most handlers that read or
 * change a record first check that its userId is the session user's and otherwise throw Fail,
 * which the server turns into a refusal. Pictures arrive as Base64, are decoded into the store's
 * files under "/footprint/<id>.jpg", and rows point back to them by that path. The list handlers
 * filter by owner, sort with sort() and page with StubServer.page, and the track rows are built by
 * traceRow from the form fields kept in each Trace.
 */
package com.garvonor.wheretogo.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Footprint and track jobs: footprint points (footprint/saveCoordinate
 * and their pictures), tracks (footprint/savePhotographerTrace and the pictures along them), footprint
 * notes, and the lists, details and deletions the management screens read.
 */
public final class TrackRoutes {

    /** A footprint point as uploaded by saveCoordinate. */
    public static final class Footprint {
        public long id;
        public long userId;
        public double longitude;
        public double latitude;
        public int altitude;
        public String collectionDate;
        public String coordinateName;
        public String coordinateDesc;
        public String collectionMode;
        public String uploadDate;
        /** Server ids of the pictures uploaded to it (uploadMemoryImgOne). */
        public final List<Long> pics = new ArrayList<>();
    }

    /** A track as uploaded by savePhotographerTrace, with its points and pictures. */
    public static final class Trace {
        public long id;
        public long userId;
        public JsonObject fields;
        public JsonArray points;
        public String uploadDate;
        public final List<Map<String, Object>> pics = new ArrayList<>();
    }

    /** A footprint note (footprintNote/addFootprintNote). */
    public static final class Note {
        public long id;
        public long userId;
        public JsonObject fields;
        public String voicePath;
    }

    /** The collections of this area (reset with the store). */
    public static final class TrackData {
        public final Map<Long, Footprint> footprints = new LinkedHashMap<>();
        public final Map<Long, Trace> traces = new LinkedHashMap<>();
        public final Map<Long, Note> notes = new LinkedHashMap<>();
        /** The navigation service items a seller set on a picture (savePicAvailableServiceItems). */
        public final Map<Long, JsonObject> picServices = new LinkedHashMap<>();
        /** The track service a seller set on a picture (saveTraceService). */
        public final Map<Long, JsonObject> traceServices = new LinkedHashMap<>();
    }

    /** The lowest price a seller may ask for a navigation or track service, in yuan. */
    public static final double MIN_SERVICE_PRICE = 1;

    private TrackRoutes() {
    }

    /** This area's collections, for tests to look at. */
    public static TrackData data(StubServer s) {
        return s.store().area("tracks", TrackData::new);
    }

    static void install(final StubServer s) {
        // A new point, or (with id) a change to one of the user's own points.
        s.auth("footprint/saveCoordinate", r -> {
            TrackData d = data(s);
            Footprint f;
            if (r.has("id")) {
                f = d.footprints.get(r.lng("id", 0));
                if (f == null || f.userId != r.user().id) {
                    throw new Fail("足迹不存在");
                }
            } else {
                f = new Footprint();
                f.id = s.store().nextId();
                f.userId = r.user().id;
                f.uploadDate = now();
            }
            f.longitude = r.dbl("longitude", 0);
            f.latitude = r.dbl("latitude", 0);
            if (f.longitude == 0 && f.latitude == 0) {
                throw new Fail("坐标不能为空");
            }
            f.altitude = r.integer("altitude", 0);
            f.collectionDate = r.str("collectionDate");
            f.coordinateName = r.need("coordinateName");
            f.coordinateDesc = r.str("coordinateDesc");
            f.collectionMode = r.str("collectionMode");
            d.footprints.put(f.id, f);
            return idOf(f.id);
        });
        // One picture (Base64) of a point; picStatus comes back so the app can match the reply.
        s.auth("footprint/uploadMemoryImgOne", r -> {
            Footprint f = data(s).footprints.get(r.lng("fieldStr", 0));
            if (f == null || f.userId != r.user().id) {
                throw new Fail("足迹不存在");
            }
            long picId = storeImage(s, r.need("imgFileOne"));
            f.pics.add(picId);
            return imageReply(r.str("picStatus"), picId);
        });
        s.auth("footprint/savePhotographerTrace", r -> {
            JsonElement list = r.json("list");
            if (list == null || !list.isJsonArray() || list.getAsJsonArray().size() < 2) {
                throw new Fail("轨迹点太少，无法保存");
            }
            TrackData d = data(s);
            Trace t;
            // With traceId the app uploads an edited or refreshed copy of a track it uploaded before.
            if (r.has("traceId")) {
                t = d.traces.get(r.lng("traceId", 0));
                if (t == null || t.userId != r.user().id) {
                    throw new Fail("轨迹不存在");
                }
            } else {
                t = new Trace();
                t.id = s.store().nextId();
                t.userId = r.user().id;
                t.uploadDate = now();
            }
            t.fields = r.all();
            t.fields.remove("list");
            t.points = list.getAsJsonArray();
            d.traces.put(t.id, t);
            return idOf(t.id);
        });
        // One picture taken along a track.
        s.auth("footprint/uploadMemoryImageOne", r -> {
            Trace t = data(s).traces.get(r.lng("traceId", 0));
            if (t == null || t.userId != r.user().id) {
                throw new Fail("轨迹不存在");
            }
            long picId = storeImage(s, r.need("imgFileOne"));
            Map<String, Object> p = new LinkedHashMap<>();
            p.put("picId", picId);
            p.put("recordDate", r.str("recordDate"));
            p.put("longitude", r.dbl("startLongitude", 0));
            p.put("latitude", r.dbl("startLatitude", 0));
            p.put("altitude", r.integer("trackStartingAltitude", 0));
            p.put("remarks", r.str("remarks"));
            t.pics.add(p);
            return imageReply(r.str("picStatus"), picId);
        });
        // My uploaded points (MeUploadZBActivity, LocationUploadLocFragment), by name or time, paged.
        s.auth("navigation/photographerNavigation", r -> {
            List<Footprint> mine = new ArrayList<>();
            String name = r.str("name");
            for (Footprint f : data(s).footprints.values()) {
                if (f.userId == r.user().id && (name == null || name.isEmpty()
                        || String.valueOf(f.coordinateName).contains(name))) {
                    mine.add(f);
                }
            }
            sort(mine, r.integer("orderBy", 0), f -> f.coordinateName, f -> f.collectionDate);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Footprint f : mine) {
                rows.add(footprintMap(s, f));
            }
            return StubServer.page(rows, r.integer("page", 0), r.integer("pageSize", 20));
        });
        // One id or several joined by commas (the multi-delete screens); all must be the user's own.
        s.auth("footprint/deletePhotographerNavigation", r -> {
            TrackData d = data(s);
            List<Long> ids = ids(r.need("id"));
            for (Long id : ids) {
                Footprint f = d.footprints.get(id);
                if (f == null || f.userId != r.user().id) {
                    throw new Fail("足迹不存在");
                }
            }
            d.footprints.keySet().removeAll(ids);
            return StubServer.ok(null, "删除成功");
        });
        // My uploaded tracks (NavigationBean rows), by name or time, paged.
        s.auth("navigation/photographerTraceNew", r -> {
            List<Trace> mine = new ArrayList<>();
            String name = r.str("name");
            for (Trace t : data(s).traces.values()) {
                if (t.userId == r.user().id && (name == null || name.isEmpty() || text(t, "traceName").contains(name))) {
                    mine.add(t);
                }
            }
            sort(mine, r.integer("orderBy", 0), t -> text(t, "traceName"), t -> text(t, "recordDate"));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Trace t : mine) {
                rows.add(traceRow(t));
            }
            return StubServer.page(rows, r.integer("page", 0), r.integer("pageSize", 20));
        });
        // A track with its points and pictures (TrackingDetailsNewBean): the owner's; with type 1
        // (getTraceDetailAppNoPsw, an album's track) also one attached to an open album, for anyone.
        s.auth("footprint/getTraceDetailApp", r -> {
            Trace shared = data(s).traces.get(r.lng("traceId", 0));
            Trace t = r.integer("type", 0) == 1 && shared != null && onOpenAlbum(s, shared)
                    ? shared : ownTrace(s, r, r.lng("traceId", 0));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("traceList", t.points);
            m.put("traceDetails", traceRow(t));
            m.put("imageAll", images(t));
            return m;
        });
        s.auth("footprint/getTraceDetailBase", r -> traceRow(ownTrace(s, r, r.lng("traceId", 0))));
        // The home page's footprint tab (摄影本): my uploaded points of the last dayCount days
        // (by their collection time, else the upload time), newest first, as NearbyImageBean.
        s.auth("footprint/photographerNavigationThree", r -> {
            int days = r.integer("dayCount", 0);
            long since = System.currentTimeMillis() - days * 24L * 3600 * 1000;
            List<Footprint> mine = new ArrayList<>();
            for (Footprint f : data(s).footprints.values()) {
                if (f.userId == r.user().id && (days <= 0 || PictureRoutes.time(when(f)) >= since)) {
                    mine.add(f);
                }
            }
            sort(mine, 0, f -> f.coordinateName, TrackRoutes::when);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Footprint f : mine) {
                Map<String, Object> m = footprintMap(s, f);
                m.put("name", f.coordinateName);
                rows.add(m);
            }
            return rows;
        });
        // Whether the user has anything uploaded yet: isThreeNo when none of the three (pictures,
        // footprint points, tracks) exists, which the home page answers with its first-steps hint.
        s.auth("dic/existTraceNavigation", r -> {
            long who = r.lng("photographerId", r.user().id);
            boolean any = false;
            for (PictureRoutes.Pic p : PictureRoutes.data(s).pics.values()) {
                any |= p.userId == who;
            }
            for (Footprint f : data(s).footprints.values()) {
                any |= f.userId == who;
            }
            for (Trace t : data(s).traces.values()) {
                any |= t.userId == who;
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", who);
            m.put("isThreeNo", !any);
            return m;
        });
        s.auth("footprint/deletePhotographerTrace", r -> {
            List<Long> ids = ids(r.need("id"));
            for (Long id : ids) {
                ownTrace(s, r, id);
            }
            data(s).traces.keySet().removeAll(ids);
            return StubServer.ok(null, "删除成功");
        });
        // The map of my uploaded tracks (MyTrackFragment): recorded from startTime to stopTime, newest first.
        s.auth("footprintNote/listTraceMapThreeNew", r -> {
            String from = r.str("startTime"), to = r.str("stopTime");
            List<Trace> mine = new ArrayList<>();
            for (Trace t : data(s).traces.values()) {
                String day = text(t, "recordDate");
                if (t.userId == r.user().id && (from == null || from.isEmpty() || day.compareTo(from) >= 0)
                        && (to == null || to.isEmpty() || day.substring(0, Math.min(day.length(), to.length())).compareTo(to) <= 0)) {
                    mine.add(t);
                }
            }
            sort(mine, 0, t -> text(t, "traceName"), t -> text(t, "recordDate"));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Trace t : mine) {
                rows.add(traceRow(t));
            }
            return rows;
        });
        // One of them with its points and pictures, as that map draws it (a list of one NoteTrackListBean).
        s.auth("footprintNote/getTraceDetailsList", r -> {
            Trace t = ownTrace(s, r, r.lng("id", 0));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("traceDetails", traceRow(t));
            m.put("traceList", t.points);
            m.put("imageAll", images(t));
            List<Map<String, Object>> l = new ArrayList<>();
            l.add(m);
            return l;
        });
        // The owner renames an uploaded track and sets its text, difficulty and openness.
        s.auth("footprint/updatePhotographerTraceThree", r -> {
            Trace t = ownTrace(s, r, r.lng("traceId", 0));
            t.fields.addProperty("traceName", r.need("traceName"));
            t.fields.addProperty("traceDesc", r.str("traceDesc"));
            t.fields.addProperty("difficultyTrace", r.str("difficultyTrace"));
            t.fields.addProperty("startContrary", r.str("startContrary"));
            t.fields.addProperty("type", r.str("openTrace"));
            return StubServer.ok(null, "修改成功");
        });
        // The photographer to give a track to, by mobile or name (SearchUserBean).
        s.auth("recommend/existWebPhotographer", r -> {
            String keyword = r.need("photographerId").trim();
            for (User u : s.store().users.values()) {
                if (keyword.equals(u.mobile) || keyword.equals(u.userName) || keyword.equals(u.loginUserName)) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("userId", String.valueOf(u.id));
                    m.put("userName", u.userName);
                    m.put("mobile", u.mobile);
                    return m;
                }
            }
            throw new Fail("该摄影师不存在");
        });
        // Giving: the photographer gets a copy of my uploaded track, with its points and pictures.
        s.auth("footprint/addPhotographerTraceShare", r -> {
            Trace t = ownTrace(s, r, r.lng("traceId", 0));
            User to = s.store().users.get(r.lng("photographerId", 0));
            if (to == null) {
                throw new Fail("该摄影师不存在");
            }
            if (to.id == r.user().id) {
                throw new Fail("不能赠送给自己");
            }
            Trace copy = new Trace();
            copy.id = s.store().nextId();
            copy.userId = to.id;
            copy.fields = t.fields.deepCopy();
            copy.points = t.points.deepCopy();
            copy.uploadDate = now();
            copy.pics.addAll(t.pics);
            data(s).traces.put(copy.id, copy);
            return StubServer.ok(null, "赠送成功");
        });
        // The break filter of a track: gaps longer than filterTime minutes split it ("0" turns it off).
        s.auth("footprint/traceFilter", r -> {
            Trace t = ownTrace(s, r, r.lng("traceId", 0));
            t.fields.addProperty("filterTime", r.need("filterTime"));
            return StubServer.ok(null, "操作成功");
        });
        // Shooting places (footprint points) inside the map's visible box.
        s.auth("footprint/locList", r -> {
            double lat1 = r.dbl("latitude", 0), lon1 = r.dbl("longitude", 0);
            double lat2 = r.dbl("latitude1", 0), lon2 = r.dbl("longitude1", 0);
            List<Map<String, Object>> l = new ArrayList<>();
            for (Footprint f : data(s).footprints.values()) {
                if (f.latitude >= Math.min(lat1, lat2) && f.latitude <= Math.max(lat1, lat2)
                        && f.longitude >= Math.min(lon1, lon2) && f.longitude <= Math.max(lon1, lon2)) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("id", String.valueOf(f.id));
                    m.put("name", f.coordinateName);
                    m.put("latitude", f.latitude);
                    m.put("longitude", f.longitude);
                    m.put("altitude", f.altitude);
                    m.put("sumCount", f.pics.size());
                    m.put("type", 112);
                    l.add(m);
                }
            }
            return l;
        });
        // The pictures of one shooting place.
        s.auth("footprint/picCollection", r -> {
            Footprint f = data(s).footprints.get(r.lng("id", 0));
            if (f == null) {
                throw new Fail("拍摄地不存在");
            }
            List<Map<String, Object>> l = new ArrayList<>();
            for (Long id : f.pics) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", String.valueOf(id));
                m.put("picId", String.valueOf(id));
                m.put("picPath", "/footprint/" + id + ".jpg");
                m.put("latitude", f.latitude);
                m.put("longitude", f.longitude);
                m.put("name", f.coordinateName);
                m.put("type", 111);
                l.add(m);
            }
            return l;
        });
        // Matching pictures (seller side): the years of my pictures, then my pictures by year, to match to a point or track.
        s.auth("footprint/search", r -> {
            java.util.TreeSet<String> years = new java.util.TreeSet<>(java.util.Collections.reverseOrder());
            for (PictureRoutes.Pic p : PictureRoutes.data(s).pics.values()) {
                if (p.userId == r.user().id && p.shootingTime != null && p.shootingTime.length() >= 4) {
                    years.add(p.shootingTime.substring(0, 4));
                }
            }
            List<Map<String, Object>> yl = new ArrayList<>();
            for (String y : years) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("year", y);
                yl.add(m);
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("yearList", yl);
            m.put("shootLocList", new ArrayList<>());
            return m;
        });
        // The album's picture pickers: the years and shooting spots of my pictures,
        // in the region addressId when given.
        s.auth("footprint/searchPic", r -> {
            String loc = r.str("addressId");
            java.util.TreeSet<String> years = new java.util.TreeSet<>(java.util.Collections.reverseOrder());
            Map<String, Map<String, Object>> spots = new LinkedHashMap<>();
            for (PictureRoutes.Pic p : PictureRoutes.data(s).pics.values()) {
                if (p.userId != r.user().id
                        || (loc != null && !loc.isEmpty() && !loc.equals(p.dicCityId) && !loc.equals(p.dicProvinceId))) {
                    continue;
                }
                if (p.shootingTime != null && p.shootingTime.length() >= 4) {
                    years.add(p.shootingTime.substring(0, 4));
                }
                if (p.shootingLocationId != null && !p.shootingLocationId.isEmpty()) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("shootLocId", p.shootingLocationId);
                    m.put("shootLocName", PictureRoutes.regionName(p.shootingLocationId));
                    spots.put(p.shootingLocationId, m);
                }
            }
            List<Map<String, Object>> yl = new ArrayList<>();
            for (String y : years) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("year", y);
                yl.add(m);
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("yearList", yl);
            m.put("shootLocList", new ArrayList<>(spots.values()));
            return m;
        });
        s.auth("footprint/allPic", r -> {
            String year = r.str("year");
            String loc = r.str("addressId");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (PictureRoutes.Pic p : PictureRoutes.data(s).pics.values()) {
                if (p.userId != r.user().id
                        || (year != null && !year.isEmpty() && !String.valueOf(p.shootingTime).startsWith(year))
                        || (loc != null && !loc.isEmpty() && !loc.equals(p.dicCityId) && !loc.equals(p.dicProvinceId))
                        || (r.has("picType") && p.picType != r.integer("picType", 0))
                        || (PictureRoutes.given(r, "shootLocId") && !r.str("shootLocId").equals(p.shootingLocationId))) {
                    continue;
                }
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("picId", String.valueOf(p.id));
                m.put("picPath", p.picPath);
                m.put("latitude", p.latitude);
                m.put("longitude", p.longitude);
                m.put("picType", p.picType);
                rows.add(m);
            }
            return StubServer.page(rows, r.integer("page", 1) - 1, r.integer("pageSize", 20));
        });
        s.auth("footprint/getPicService", r -> {
            PictureRoutes.Pic p = ownPic(s, r);
            JsonObject item = data(s).picServices.get(p.id);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("picPath", p.picPath);
            m.put("navigationPrice", MIN_SERVICE_PRICE);
            m.put("parkNavigationPrice", MIN_SERVICE_PRICE);
            JsonObject shown = item == null ? new JsonObject() : item.deepCopy();
            shown.addProperty("picId", String.valueOf(p.id));
            shown.addProperty("picPath", p.picPath);
            m.put("picServiceItem", shown);
            return m;
        });
        // Shooting place (type 1) or parking (type 2) directions to a picture, from one of my points.
        s.auth("footprint/savePicAvailableServiceItems", r -> {
            PictureRoutes.Pic p = ownPic(s, r);
            Footprint f = data(s).footprints.get(r.lng("coordinateId", 0));
            if (f == null || f.userId != r.user().id) {
                throw new Fail("足迹不存在");
            }
            int type = r.integer("type", 1);
            String price = type == 2 ? r.need("parkNavDescPrice") : r.need("shootingLocNavDescPrice");
            price(price);
            JsonObject item = data(s).picServices.computeIfAbsent(p.id, k -> new JsonObject());
            for (Map.Entry<String, JsonElement> e : r.all().entrySet()) {
                if (!e.getKey().equals("type") && !e.getKey().equals("picId")) {
                    item.add(e.getKey(), e.getValue());
                }
            }
            return StubServer.ok(null, "匹配成功");
        });
        s.auth("footprint/getTrajectory", r -> {
            PictureRoutes.Pic p = ownPic(s, r);
            JsonObject item = data(s).traceServices.get(p.id);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("picPath", p.picPath);
            m.put("minPrice", MIN_SERVICE_PRICE);
            if (item != null) {
                m.put("tracingId", item.get("traceId").getAsString());
                m.put("tracingDesc", item.get("tracingDesc").getAsString());
                m.put("tracingDescPrice", item.get("tracingDescPrice").getAsString());
            }
            return m;
        });
        s.auth("footprint/saveTraceService", r -> {
            PictureRoutes.Pic p = ownPic(s, r);
            ownTrace(s, r, r.lng("traceId", 0));
            price(r.need("tracingDescPrice"));
            JsonObject item = new JsonObject();
            item.addProperty("traceId", r.need("traceId"));
            item.addProperty("tracingDesc", String.valueOf(r.str("tracingDesc")));
            item.addProperty("tracingDescPrice", r.need("tracingDescPrice"));
            data(s).traceServices.put(p.id, item);
            return StubServer.ok(null, "匹配成功");
        });
        // What a shared track picture shows around it: my pictures in the box taken while
        // the track was recorded, and my footprint notes in the box.
        s.auth("footprintNote/shareTrajectory", r -> {
            double lat1 = r.dbl("latitude", 0), lon1 = r.dbl("longitude", 0);
            double lat2 = r.dbl("latitude1", 0), lon2 = r.dbl("longitude1", 0);
            String from = r.str("startTime"), to = r.str("stopTime");
            long me = r.user().id;
            List<Map<String, Object>> pics = new ArrayList<>();
            for (PictureRoutes.Pic p : PictureRoutes.data(s).pics.values()) {
                String when = String.valueOf(p.shootingTime);
                if (p.userId == me && inBox(p.latitude, p.longitude, lat1, lon1, lat2, lon2)
                        && (from == null || from.isEmpty() || when.compareTo(from) >= 0)
                        && (to == null || to.isEmpty() || when.compareTo(to) <= 0)) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("picId", String.valueOf(p.id));
                    m.put("picPath", p.picPath);
                    m.put("latitude", p.latitude);
                    m.put("longitude", p.longitude);
                    m.put("memoryPicShootingTime", p.shootingTime);
                    pics.add(m);
                }
            }
            List<JsonObject> notes = new ArrayList<>();
            for (Note n : data(s).notes.values()) {
                JsonElement la = n.fields.get("latitude"), lo = n.fields.get("longitude");
                if (n.userId == me && la != null && lo != null
                        && inBox(la.getAsDouble(), lo.getAsDouble(), lat1, lon1, lat2, lon2)) {
                    JsonObject o = n.fields.deepCopy();
                    o.addProperty("id", String.valueOf(n.id));
                    notes.add(o);
                }
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("userName", r.user().userName);
            m.put("nearPics", pics);
            m.put("nearPicCount", pics.size());
            m.put("footprintNotes", notes);
            m.put("footprintNoteCount", notes.size());
            return m;
        });
        s.auth("footprintNote/addFootprintNote", r -> {
            Note n = new Note();
            n.id = s.store().nextId();
            n.userId = r.user().id;
            n.fields = r.all();
            data(s).notes.put(n.id, n);
            return idOf(n.id);
        });
    }

    /** When a point was taken: its collection time, else its upload time. */
    static String when(Footprint f) {
        return f.collectionDate != null && !f.collectionDate.isEmpty() ? f.collectionDate : f.uploadDate;
    }

    /** The stored track attached to the album, or null (none attached, or deleted since). */
    static Trace albumTrace(StubServer s, PictureRoutes.Album a) {
        if (a.traceId == null || a.traceId.isEmpty()) {
            return null;
        }
        try {
            return data(s).traces.get(Long.parseLong(a.traceId));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Whether the track is attached to an album its owner made open (isOpen 1). */
    static boolean onOpenAlbum(StubServer s, Trace t) {
        for (PictureRoutes.Album a : PictureRoutes.data(s).albums.values()) {
            if (a.isOpen == 1 && a.userId == t.userId && albumTrace(s, a) == t) {
                return true;
            }
        }
        return false;
    }

    static PictureRoutes.Pic ownPic(StubServer s, Req r) {
        PictureRoutes.Pic p = PictureRoutes.data(s).pics.get(r.lng("picId", 0));
        if (p == null || p.userId != r.user().id) {
            throw new Fail("图片不存在");
        }
        return p;
    }

    static void price(String text) {
        double v;
        try {
            v = Double.parseDouble(text);
        } catch (NumberFormatException e) {
            throw new Fail("价格有误");
        }
        if (v < MIN_SERVICE_PRICE) {
            throw new Fail("最低限价" + MIN_SERVICE_PRICE + "元");
        }
    }

    static boolean inBox(double lat, double lon, double lat1, double lon1, double lat2, double lon2) {
        return lat >= Math.min(lat1, lat2) && lat <= Math.max(lat1, lat2)
                && lon >= Math.min(lon1, lon2) && lon <= Math.max(lon1, lon2);
    }

    static List<Long> ids(String joined) {
        List<Long> l = new ArrayList<>();
        for (String part : joined.split(",")) {
            if (!part.trim().isEmpty()) {
                try {
                    l.add(Long.parseLong(part.trim()));
                } catch (NumberFormatException e) {
                    throw new Fail("参数不是数字: id");
                }
            }
        }
        return l;
    }

    static Trace ownTrace(StubServer s, Req r, long id) {
        Trace t = data(s).traces.get(id);
        if (t == null || t.userId != r.user().id) {
            throw new Fail("轨迹不存在");
        }
        return t;
    }

    static String text(Trace t, String field) {
        JsonElement e = t.fields.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static double number(Trace t, String field) {
        JsonElement e = t.fields.get(field);
        try {
            return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
        } catch (NumberFormatException ex) {
            return 0;
        }
    }

    /** orderBy 1 name ascending, 2 name descending, 3 date ascending, otherwise newest first. */
    static <T> void sort(List<T> l, int orderBy, java.util.function.Function<T, String> name,
                         java.util.function.Function<T, String> date) {
        java.util.Comparator<T> byName = java.util.Comparator.comparing(x -> String.valueOf(name.apply(x)));
        java.util.Comparator<T> byDate = java.util.Comparator.comparing(x -> String.valueOf(date.apply(x)));
        if (orderBy == 1) {
            l.sort(byName);
        } else if (orderBy == 2) {
            l.sort(byName.reversed());
        } else if (orderBy == 3) {
            l.sort(byDate);
        } else {
            l.sort(byDate.reversed());
        }
    }

    static Map<String, Object> footprintMap(StubServer s, Footprint f) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", String.valueOf(f.id));
        m.put("coordinateName", f.coordinateName);
        m.put("coordinateDesc", f.coordinateDesc);
        m.put("latitude", f.latitude);
        m.put("longitude", f.longitude);
        m.put("altitude", f.altitude);
        m.put("collectionDate", f.collectionDate);
        m.put("uploadDate", f.uploadDate);
        List<Map<String, Object>> pics = new ArrayList<>();
        for (Long id : f.pics) {
            Map<String, Object> p = new LinkedHashMap<>();
            p.put("picId", String.valueOf(id));
            p.put("picPath", "/footprint/" + id + ".jpg");
            pics.add(p);
        }
        m.put("navigationPicInfos", pics);
        return m;
    }

    /** A track's summary, as NavigationBean and TrackingDetailsBean read it. */
    static Map<String, Object> traceRow(Trace t) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", String.valueOf(t.id));
        m.put("traceId", String.valueOf(t.id));
        m.put("traceName", text(t, "traceName"));
        m.put("traceDesc", text(t, "traceDesc"));
        m.put("recordDate", text(t, "recordDate"));
        m.put("lastTime", text(t, "lastTime"));
        m.put("modeTrace", text(t, "modeTrace"));
        m.put("collectionMode", text(t, "collectionMode"));
        m.put("difficultyTrace", text(t, "difficultyTrace"));
        m.put("startContrary", (int) number(t, "startContrary"));
        m.put("openTrace", (int) number(t, "type"));
        m.put("trackStartingAltitude", (int) number(t, "trackStartingAltitude"));
        m.put("distance", (int) number(t, "distances"));
        m.put("distances", number(t, "distances"));
        m.put("duration", (long) number(t, "cumulativeTime"));
        m.put("latitude", number(t, "startLatitude"));
        m.put("longitude", number(t, "startLongitude"));
        m.put("lastLatitude", number(t, "stopLatitude"));
        m.put("lastLongitude", number(t, "stopLongitude"));
        m.put("uploadDate", t.uploadDate);
        m.put("filterTime", text(t, "filterTime"));
        m.put("filterTimeList", filterTimeList(t));
        return m;
    }

    /** The times of the points after which the track pauses longer than its filterTime minutes. */
    public static String filterTimeList(Trace t) {
        long minutes = (long) number(t, "filterTime");
        StringBuilder b = new StringBuilder();
        if (minutes <= 0 || t.points == null) {
            return "";
        }
        java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        for (int i = 0; i + 1 < t.points.size(); i++) {
            try {
                String a = t.points.get(i).getAsJsonObject().get("time").getAsString();
                String c = t.points.get(i + 1).getAsJsonObject().get("time").getAsString();
                if (f.parse(c).getTime() - f.parse(a).getTime() > minutes * 60_000L) {
                    b.append(b.length() == 0 ? "" : ",").append(a);
                }
            } catch (Exception e) {
                // a point without a readable time splits nothing
            }
        }
        return b.toString();
    }

    static List<Map<String, Object>> images(Trace t) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> p : t.pics) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("picId", String.valueOf(p.get("picId")));
            m.put("picPath", "/footprint/" + p.get("picId") + ".jpg");
            m.put("latitude", p.get("latitude"));
            m.put("longitude", p.get("longitude"));
            m.put("memoryPicShootingTime", p.get("recordDate"));
            l.add(m);
        }
        return l;
    }

    static String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
    }

    static Map<String, Object> idOf(long id) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", id);
        return m;
    }

    /** Keeps the decoded picture in the store's files; returns its id. */
    static long storeImage(StubServer s, String base64) {
        byte[] bytes;
        try {
            bytes = java.util.Base64.getMimeDecoder().decode(base64);
        } catch (IllegalArgumentException e) {
            throw new Fail("图片数据有误");
        }
        long id = s.store().nextId();
        s.store().files.put("/footprint/" + id + ".jpg", bytes);
        return id;
    }

    static Map<String, Object> imageReply(String picStatus, long picId) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("picStatus", picStatus);
        m.put("picId", picId);
        return m;
    }
}
