package com.garvonor.wheretogo.stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Picture jobs. Tests read what was stored through {@link #data}. */
public final class PictureRoutes {

    /** The server's picture categories (dic/picTypeList): id and name, as PicTypesBean reads them. */
    static final String[][] CATEGORIES = {
            {"1", "风光"}, {"25", "人文"}, {"28", "建筑"}, {"29", "美食"}, {"30", "生态"}, {"31", "其他"}};

    /** One uploaded picture or video. */
    public static final class Pic {
        public long id;
        public long userId;
        public String picPath;
        /** 0 picture, 1 video (footprintNote/addFootprintNotePic "type"). */
        public int picType;
        public String picTypeId;
        /** Label ids joined with commas, as sent ("3,7,"). */
        public String picLabel;
        public String picStory;
        public double latitude;
        public double longitude;
        public int altitude;
        public int isOpen;
        /** 1 taken with the camera, 0 picked from the album. */
        public int status;
        public String shootingTime;
        public String createTime;
        public String phoneBrand;
        public String phoneBrandType;
        /** The position's price as the photographer set it ("price"); 0 is free. */
        public double price;
        /** The picture's date as the owner set it (PicEditActivity), by default the shooting time. */
        public String picDate;
        public String dicCountryId;
        public String dicProvinceId;
        public String dicCityId;
        public String shootingLocationId;

        boolean located() {
            return latitude != 0 || longitude != 0;
        }
    }

    /** A user's own picture label. */
    public static final class Label {
        public long id;
        public long userId;
        public String name;
        public String orderBy;
    }

    /** A comment on a picture, or a reply to one (parentId). */
    public static final class Comment {
        public long id;
        public long picId;
        public long userId;
        public Long parentId;
        public String content;
        public String date;
        public final java.util.Set<Long> likes = new java.util.LinkedHashSet<>();
        /** Reporter id → reason id. */
        public final Map<Long, String> reports = new LinkedHashMap<>();
    }

    /** The server's reasons for reporting a comment (communicationNotice/reportMessage). */
    static final String[][] REPORT_REASONS = {{"1", "垃圾广告"}, {"2", "低俗色情"}, {"3", "人身攻击"}, {"4", "其他"}};

    /** What the picture area keeps. */
    public static final class PictureData {
        public final Map<Long, Pic> pics = new LinkedHashMap<>();
        public final Map<Long, Label> labels = new LinkedHashMap<>();
        /** Picture id → users who liked it. */
        public final Map<Long, java.util.Set<Long>> likes = new java.util.HashMap<>();
        /** Picture id → users who collected it, in order of collecting. */
        public final Map<Long, java.util.Set<Long>> collects = new java.util.HashMap<>();
        public final Map<Long, Comment> comments = new LinkedHashMap<>();
        /** User id → the photographers that user has blocked. */
        public final Map<Long, java.util.Set<Long>> blocked = new java.util.HashMap<>();
        /** User id → pictures whose free position that user took into "my orders". */
        public final Map<Long, java.util.Set<Long>> orders = new java.util.HashMap<>();
        /** User id → the intro on that user's photographer card. */
        public final Map<Long, String> intros = new java.util.HashMap<>();
        /** Shooting spots users created (pictureText/addShootingLoc): id, name, city id. */
        public final List<String[]> spots = new ArrayList<>();
        /** Picture albums ("图片集", share/*), by id. */
        public final Map<Long, Album> albums = new LinkedHashMap<>();
    }

    /** A picture album. */
    public static final class Album {
        public long id;
        public long userId;
        public String shareMsg;
        /** 105 my pictures, 106 collected, 107 open for others' uploads (PicsShareActivity.shareType). */
        public int type;
        public int orderBy;
        public int isOpen;
        public String dicCountryId;
        public String dicProvinceId;
        public String dicCityId;
        public String showTime;
        public int showType;
        public String createTime;
        /** Picture ids, in album order. */
        public final List<Long> pics = new ArrayList<>();
        /** The album's intro and its alignment (0 centred, 1 left). */
        public String introduce;
        public int introduceStyle;
        /** The attached track (TrackRoutes), and the span of it the album shows. */
        public String traceId;
        public String traceStartTime;
        public String traceStopTime;
    }

    private PictureRoutes() {
    }

    /** The names of all stored labels, in the order they were added (for tests). */
    public static List<String> labelsOf(StubServer s) {
        List<String> l = new ArrayList<>();
        for (Label b : data(s).labels.values()) {
            l.add(b.name);
        }
        return l;
    }

    public static PictureData data(StubServer s) {
        return s.store().area("pictures", PictureData::new);
    }

    static void install(final StubServer s) {
        s.auth("dic/picTypeList", r -> {
            List<Map<String, Object>> l = new ArrayList<>();
            for (String[] c : CATEGORIES) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", c[0]);
                m.put("name", c[1]);
                l.add(m);
            }
            return l;
        });

        // Uploads one picture or video (part "file") with its fields in the query.
        s.auth("footprintNote/addFootprintNotePic", r -> {
            List<Req.Part> files = r.files("file");
            if (files.isEmpty() || files.get(0).data.length == 0) {
                throw new Fail("请选择要上传的文件");
            }
            Req.Part f = files.get(0);
            Pic p = new Pic();
            p.id = s.store().nextId();
            p.userId = r.user().id;
            p.picType = r.integer("type", 0);
            String ext = f.fileName != null && f.fileName.lastIndexOf('.') > 0
                    ? f.fileName.substring(f.fileName.lastIndexOf('.')) : (p.picType == 1 ? ".mp4" : ".jpg");
            p.picPath = "/pic/" + p.userId + "_" + p.id + ext;
            s.store().files.put(p.picPath.substring(1), f.data);
            p.isOpen = r.integer("isOpen", 0);
            p.latitude = r.dbl("latitude", 0);
            p.longitude = r.dbl("longitude", 0);
            p.altitude = r.integer("altitude", 0);
            p.picStory = r.str("picStory");
            p.picTypeId = r.str("picTypeId");
            p.picLabel = r.str("picLabel");
            p.status = r.integer("status", 0);
            p.shootingTime = r.str("shootingTime");
            p.phoneBrand = r.str("phoneBrand");
            p.phoneBrandType = r.str("phoneBrandType");
            p.createTime = now();
            p.price = r.dbl("price", 0);
            p.picDate = p.shootingTime;
            data(s).pics.put(p.id, p);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("picId", p.id);
            m.put("picPath", p.picPath);
            return StubServer.ok(m, p.located() ? "上传成功" : "上传成功，照片没有位置信息");
        });

        // One picture as NearbyImageBean (PicDialogActivity, picture detail): the owner's, or an open one.
        s.auth("near/getNearPicNewThree", r -> {
            Pic p = visiblePic(s, r, r.lng("id", -1));
            return nearby(s, p, r.user());
        });

        // My pictures: filtered by type (0 picture, 1 video), category, label, year and spot; page from 1.
        s.auth("picInfo/getPicInfoList", r -> {
            long owner = r.has("userId") && !r.str("userId").isEmpty() ? r.lng("userId", r.user().id) : r.user().id;
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Pic p : picsOf(s, owner)) {
                if (owner != r.user().id && p.isOpen != 1) {
                    continue;
                }
                // picType 2 (the map of my pictures) asks for pictures and videos alike.
                if (r.has("picType") && r.integer("picType", 0) != 2 && p.picType != r.integer("picType", 0)) {
                    continue;
                }
                if (given(r, "picTypeId") && !r.str("picTypeId").equals(p.picTypeId)) {
                    continue;
                }
                if (given(r, "picLabel") && !hasId(p.picLabel, r.str("picLabel").replace(",", ""))) {
                    continue;
                }
                if (given(r, "shootingYear") && !year(p).equals(r.str("shootingYear"))) {
                    continue;
                }
                // a shooting spot, or a region (the map of my pictures by region)
                if (given(r, "locId") && !r.str("locId").equals(p.shootingLocationId) && !r.str("locId").equals(p.dicCityId)) {
                    continue;
                }
                // The map of my pictures: taken in "year".
                if (given(r, "year") && !year(p).equals(r.str("year"))) {
                    continue;
                }
                // Uploaded from startTime to stopTime (my pictures' upload batches, the travel page's days): a
                // day alone is the whole day, an empty bound is open.
                String from = given(r, "startTime") ? r.str("startTime") : "", to = given(r, "stopTime") ? r.str("stopTime") : "";
                String up = p.createTime == null ? "" : p.createTime;
                if (up.compareTo(from.length() == 10 ? from + " 00:00:00" : from) < 0
                        || !to.isEmpty() && up.compareTo(to.length() == 10 ? to + " 23:59:59" : to) > 0) {
                    continue;
                }
                rows.add(nearby(s, p, r.user()));
            }
            int size = r.integer("pageSize", 20);
            return StubServer.page(rows, r.integer("page", 1) - 1, size).get("list");
        });
        // The years in which my pictures were taken (optionally at one spot), newest first.
        s.auth("footprint/searchYearList", r -> {
            java.util.TreeSet<String> years = new java.util.TreeSet<>(java.util.Collections.reverseOrder());
            for (Pic p : picsOf(s, r.user().id)) {
                if (!given(r, "shootLocId") || r.str("shootLocId").equals(p.shootingLocationId)) {
                    if (!year(p).isEmpty()) {
                        years.add(year(p));
                    }
                }
            }
            List<Map<String, Object>> l = new ArrayList<>();
            for (String y : years) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("year", y);
                l.add(m);
            }
            return l;
        });
        // The years of the photographer's pictures of one category or one label (the year popup of
        // MinePicEditSelectActivity after either filter), newest first, as FootprintYearBean names.
        s.auth("goldExclusive/myselfPicSearch", r -> {
            long owner = r.lng("photographerId", r.user().id);
            java.util.TreeSet<String> years = new java.util.TreeSet<>(java.util.Collections.reverseOrder());
            for (Pic p : picsOf(s, owner)) {
                if ((owner == r.user().id || p.isOpen == 1) && !year(p).isEmpty()
                        && (!given(r, "picTypeId") || r.str("picTypeId").equals(p.picTypeId))
                        && (!given(r, "picLabel") || hasId(p.picLabel, r.str("picLabel")))) {
                    years.add(year(p));
                }
            }
            List<Map<String, Object>> l = new ArrayList<>();
            for (String y : years) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("name", y);
                l.add(m);
            }
            return l;
        });
        // The owner's picture, or an open one of another user (the share card shows others' pictures too).
        s.auth("picEdit/getPicInfoDetailThree", r -> detail(s, visiblePic(s, r, r.has("picId") ? r.lng("picId", -1) : r.lng("id", -1))));
        s.auth("picEdit/updatePicInfoThree", r -> {
            Pic p = ownPic(s, r);
            if (r.has("picTypeId")) {
                p.picTypeId = r.str("picTypeId");
            }
            if (r.has("picLabel")) {
                p.picLabel = r.str("picLabel");
            }
            if (r.has("picStory")) {
                p.picStory = r.str("picStory");
            }
            p.isOpen = r.integer("isOpen", p.isOpen);
            if (r.has("shootingLocLatitude") || r.has("shootingLocLongitude")) {
                double lat = r.dbl("shootingLocLatitude", 0);
                double lon = r.dbl("shootingLocLongitude", 0);
                if (lat < -90 || lat > 90 || lon < -180 || lon > 180) {
                    throw new Fail("经纬度无效");
                }
                p.latitude = lat;
                p.longitude = lon;
                p.altitude = r.integer("shootingLocAltitude", p.altitude);
            }
            if (given(r, "picDate")) {
                p.picDate = r.str("picDate");
            }
            p.dicCountryId = r.has("dicCountryId") ? r.str("dicCountryId") : p.dicCountryId;
            p.dicProvinceId = r.has("dicProvinceId") ? r.str("dicProvinceId") : p.dicProvinceId;
            p.dicCityId = r.has("dicCityId") ? r.str("dicCityId") : p.dicCityId;
            p.shootingLocationId = r.has("shootingLocationId") ? r.str("shootingLocationId") : p.shootingLocationId;
            return StubServer.ok(null, "修改成功");
        });
        s.auth("picEdit/deletePic", r -> {
            Pic p = ownPic(s, r);
            data(s).pics.remove(p.id);
            s.store().files.remove(p.picPath.substring(1));
            return StubServer.ok(null, "删除成功");
        });

        // Like and collect: the same call adds and removes (the app flips its state on success).
        s.auth("picInfo/thumbsUp", r -> {
            Pic p = visiblePic(s, r, r.lng("picId", -1));
            boolean now = toggle(data(s).likes, p.id, r.user().id);
            return StubServer.ok(null, now ? "点赞成功" : "已取消点赞");
        });
        s.auth("theme/addThemePicThree", r -> {
            Pic p = visiblePic(s, r, r.lng("picId", -1));
            boolean now = toggle(data(s).collects, p.id, r.user().id);
            return StubServer.ok(null, now ? "收藏成功" : "已取消收藏");
        });

        // Comments. Comments of photographers the reader blocked are not shown to the reader.
        s.auth("picComment/listPicComment", r -> {
            Pic p = visiblePic(s, r, r.lng("picId", -1));
            java.util.Set<Long> blocked = data(s).blocked.getOrDefault(r.user().id, java.util.Collections.emptySet());
            List<Map<String, Object>> l = new ArrayList<>();
            for (Comment c : data(s).comments.values()) {
                if (c.picId == p.id && c.parentId == null && !blocked.contains(c.userId)) {
                    Map<String, Object> m = commentMap(s, c);
                    List<Map<String, Object>> replies = new ArrayList<>();
                    for (Comment x : data(s).comments.values()) {
                        if (x.parentId != null && x.parentId == c.id && !blocked.contains(x.userId)) {
                            replies.add(commentMap(s, x));
                        }
                    }
                    m.put("againLeavingCount", String.valueOf(replies.size()));
                    m.put("picCommentInfos", replies);
                    l.add(0, m);
                }
            }
            return l;
        });
        s.auth("picComment/addPicComment", r -> {
            Pic p = visiblePic(s, r, r.lng("picId", -1));
            addComment(s, r, p.id, null);
            return StubServer.ok(null, "评论成功");
        });
        s.auth("picComment/addPicCommentInfo", r -> {
            Comment parent = comment(s, r);
            addComment(s, r, parent.picId, parent.id);
            return StubServer.ok(null, "回复成功");
        });
        s.auth("picComment/addPicCommentThumbsUp", r -> {
            Comment c = comment(s, r);
            boolean now = c.likes.add(r.user().id) || !c.likes.remove(r.user().id);
            return StubServer.ok(null, now ? "点赞成功" : "已取消点赞");
        });
        s.auth("picComment/picCommentThumbsUpList", r -> {
            List<Map<String, Object>> l = new ArrayList<>();
            for (Long u : comment(s, r).likes) {
                User who = s.store().users.get(u);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("photographerId", String.valueOf(u));
                m.put("userName", who == null ? null : who.userName);
                l.add(m);
            }
            return l;
        });
        // The lists on a picture: who liked it (type 1) or collected it (other types), who commented.
        s.auth("picEdit/picInfoThumbsUpList", r -> {
            Pic p = visiblePic(s, r, r.lng("picId", -1));
            Map<Long, java.util.Set<Long>> by = r.integer("type", 1) == 1 ? data(s).likes : data(s).collects;
            return people(s, by.getOrDefault(p.id, java.util.Collections.emptySet()));
        });
        s.auth("picComment/picCommentPhotographerList", r -> {
            Pic p = visiblePic(s, r, r.lng("picId", -1));
            java.util.Set<Long> who = new java.util.LinkedHashSet<>();
            for (Comment c : data(s).comments.values()) {
                if (c.picId == p.id) {
                    who.add(c.userId);
                }
            }
            return people(s, who);
        });
        s.auth("communicationNotice/reportMessage", r -> {
            List<Map<String, Object>> l = new ArrayList<>();
            for (String[] c : REPORT_REASONS) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", c[0]);
                m.put("name", c[1]);
                l.add(m);
            }
            return l;
        });
        s.auth("picComment/addPicCommentReport", r -> {
            Comment c = comment(s, r);
            String reason = r.need("problemId");
            if (c.reports.containsKey(r.user().id)) {
                throw new Fail("您已举报过该评论");
            }
            c.reports.put(r.user().id, reason);
            return StubServer.ok(null, "举报成功");
        });
        // The app's "withdraw" sends the picture, not a comment: the caller's own comments on it go.
        s.auth("picComment/deletePicComment", r -> {
            long picId = r.lng("picId", -1);
            boolean any = false;
            for (java.util.Iterator<Comment> it = data(s).comments.values().iterator(); it.hasNext(); ) {
                Comment c = it.next();
                if (c.picId == picId && c.userId == r.user().id) {
                    it.remove();
                    any = true;
                }
            }
            if (!any) {
                throw new Fail("您没有可撤回的评论");
            }
            data(s).comments.values().removeIf(c -> c.parentId != null && !data(s).comments.containsKey(c.parentId));
            return StubServer.ok(null, "撤回成功");
        });
        s.auth("communicationNotice/addPulledBlack", r -> {
            long who = r.lng("blockedPhotographerId", -1);
            if (who == r.user().id) {
                throw new Fail("不能拉黑自己");
            }
            if (!s.store().users.containsKey(who)) {
                throw new Fail("用户不存在");
            }
            data(s).blocked.computeIfAbsent(r.user().id, k -> new java.util.LinkedHashSet<>()).add(who);
            return StubServer.ok(null, "已拉黑");
        });

        // A free position into "my orders": 10100 taken now, 10105 already there; a paid one is refused.
        s.auth("order/freeNavigationAndTraceNew", r -> {
            Pic p = visiblePic(s, r, r.lng("picId", -1));
            if (!p.located()) {
                throw new Fail("该图片没有机位信息");
            }
            if (p.price != 0 && p.userId != r.user().id) {
                throw new Fail("该机位为付费机位，请先购买");
            }
            boolean added = data(s).orders.computeIfAbsent(r.user().id, k -> new java.util.LinkedHashSet<>()).add(p.id);
            Map<String, Object> nav = new LinkedHashMap<>();
            nav.put("picId", String.valueOf(p.id));
            nav.put("picPath", p.picPath);
            nav.put("name", p.picStory);
            nav.put("latitude", p.latitude);
            nav.put("longitude", p.longitude);
            nav.put("shootingLocLatitude", p.latitude);
            nav.put("shootingLocLongitude", p.longitude);
            nav.put("photographerId", String.valueOf(p.userId));
            nav.put("payTime", now());
            return added ? StubServer.ok(nav, "添加成功", 10100) : StubServer.ok(nav, "该机位已在“我的订单”中", 10105);
        });

        // Labels: the user's own, in orderBy order.
        s.auth("picInfo/listPicLabel", r -> {
            List<Map<String, Object>> l = new ArrayList<>();
            for (Label b : labelsOf(s, r.user().id)) {
                l.add(labelMap(s, b));
            }
            return l;
        });
        s.auth("picInfo/addPicLabel", r -> {
            String name = r.need("name").trim();
            if (name.isEmpty()) {
                throw new Fail("请输入标签名称");
            }
            for (Label b : labelsOf(s, r.user().id)) {
                if (b.name.equals(name)) {
                    throw new Fail("标签已存在");
                }
            }
            Label b = new Label();
            b.id = s.store().nextId();
            b.userId = r.user().id;
            b.name = name;
            b.orderBy = r.str("orderBy");
            data(s).labels.put(b.id, b);
            return StubServer.ok(null, "添加成功");
        });
        s.auth("picInfo/updatePicLabel", r -> {
            Label b = ownLabel(s, r);
            String name = r.need("name").trim();
            for (Label o : labelsOf(s, r.user().id)) {
                if (o != b && o.name.equals(name)) {
                    throw new Fail("标签已存在");
                }
            }
            b.name = name;
            if (r.has("orderBy")) {
                b.orderBy = r.str("orderBy");
            }
            return StubServer.ok(null, "修改成功");
        });
        s.auth("picInfo/deletePicLabel", r -> {
            Label b = ownLabel(s, r);
            data(s).labels.remove(b.id);
            // The label is taken off the user's pictures too.
            for (Pic p : data(s).pics.values()) {
                if (p.userId == b.userId && p.picLabel != null) {
                    p.picLabel = removeId(p.picLabel, String.valueOf(b.id));
                }
            }
            return StubServer.ok(null, "删除成功");
        });
        s.auth("picInfo/picLabelCount", r -> {
            Label b = ownLabel(s, r);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("picCount", labelUse(s, b));
            return m;
        });
        installMore(s);
    }

    /** Sharing (24), my collection (30, 31) and my counts (25). */
    static void installMore(final StubServer s) {
        // The mini-program code of what is shared (type 7 a picture): a QR image kept with the files.
        s.auth("dic/appletPic", r -> {
            String id = r.str("id");
            if (id == null || id.isEmpty()) {
                throw new Fail("分享内容不存在");
            }
            if (r.integer("type", 0) == 7) {
                visiblePic(s, r, r.lng("id", -1));
            }
            String path = "applet/" + r.integer("type", 0) + "_" + id.replace(",", "_") + ".png";
            s.store().files.put(path, qrPng("pages/share/share?type=" + r.integer("type", 0) + "&id=" + id));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("picPath", s.url() + path);
            return m;
        });

        // The app's share card (type 26 pictures of a page or group album, 27 a track with its pictures): the
        // share is kept, and its QR code (kept with the files) opens it by the record's id.
        s.auth("dic/appPicShare", r -> {
            int type = r.integer("type", 0);
            if (!given(r, "id") || (type != 26 && type != 27)) {
                throw new Fail("分享内容不存在");
            }
            if (r.lng("id", -1) != r.user().id) {
                throw new Fail("只能分享自己的内容");
            }
            PicShare sh = new PicShare();
            sh.id = s.store().nextId();
            sh.userId = r.user().id;
            sh.type = type;
            sh.shareMsg = r.str("shareMsg");
            if (type == 27) {
                TrackRoutes.Trace t = TrackRoutes.data(s).traces.get(r.lng("traceId", -1));
                if (t == null || (t.userId != sh.userId && !TrackRoutes.onOpenAlbum(s, t))) {
                    throw new Fail("轨迹不存在");
                }
                sh.traceId = String.valueOf(t.id);
                sh.isOverlayDisplay = r.integer("isOverlayDisplay", 0);
                sh.startTime = r.str("startTime");
                sh.stopTime = r.str("stopTime");
            }
            for (Long id : TrackRoutes.ids(r.str("showPicId") == null ? "" : r.str("showPicId"))) {
                sh.pics.add(sharablePic(s, r, id).id);
            }
            if (type == 26 && sh.pics.isEmpty()) {
                throw new Fail("请选择要分享的图片");
            }
            sh.createTime = now();
            picShares(s).put(sh.id, sh);
            String path = "share/" + type + "_" + sh.id + ".png";
            s.store().files.put(path, qrPng("pages/share/share?type=" + type + "&id=" + sh.id));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("picPath", s.url() + path);
            return m;
        });

        // My collected pictures that are still visible, by province (locId) and year (picDate), newest collect first.
        s.auth("near/collectPicList", r -> {
            long me = r.user().id;
            List<Map<String, Object>> l = new ArrayList<>();
            for (Pic p : data(s).pics.values()) {
                java.util.Set<Long> c = data(s).collects.get(p.id);
                if (c == null || !c.contains(me) || (p.userId != me && p.isOpen != 1)) {
                    continue;
                }
                if (given(r, "locId") && !r.str("locId").equals(p.dicProvinceId)) {
                    continue;
                }
                if (given(r, "picDate") && !year(p).equals(r.str("picDate"))) {
                    continue;
                }
                Map<String, Object> m = nearby(s, p, r.user());
                m.put("picDate", p.picDate != null && p.picDate.length() >= 10 ? p.picDate.substring(0, 10) : p.picDate);
                m.put("provinceId", p.dicProvinceId);
                l.add(0, m);
            }
            // The sync screen pages from 1; the map asks for all.
            return r.has("page") ? StubServer.page(l, r.integer("page", 1) - 1, r.integer("pageSize", 20)).get("list") : l;
        });

        // The public region dictionary (country → province → city → shooting spots), as RegionBean trees.
        s.auth("dic/listLocPub", r -> {
            List<Map<String, Object>> l = new ArrayList<>();
            for (String[] c : REGIONS) {
                if (c[2] == null) {
                    l.add(region(s, c[0]));
                }
            }
            return l;
        });

        // The dictionary's shooting spots and the users' own, flat (for a picture without a city).
        s.auth("dic/listLoc", r -> {
            List<Map<String, Object>> l = new ArrayList<>();
            for (String[] c : REGIONS) {
                if (c[0].length() == 6) {
                    l.add(common(c[0], c[1]));
                }
            }
            for (String[] c : data(s).spots) {
                l.add(common(c[0], c[1]));
            }
            return l;
        });

        // Countries → provinces → cities of the dictionary (AreList), the place filter of the album's pickers.
        s.auth("dic/listCityPub", r -> areas(null));

        // Link a picture to its region and shooting spot; the "...Name" keys carry the codes.
        s.auth("picEdit/updatePicLocNew", r -> {
            Pic p = ownPic(s, r);
            p.dicCountryId = r.str("dicCountryName");
            p.dicProvinceId = r.str("dicProvinceName");
            p.dicCityId = r.str("dicCityName");
            p.shootingLocationId = r.str("shootingLocationName");
            List<Map<String, Object>> l = new ArrayList<>();
            l.add(nearby(s, p, r.user()));
            return StubServer.ok(l, "设置成功");
        });

        // A new shooting spot under a city, with its fame and landform from the dictionary.
        s.auth("dic/awarenessAndGeologyType", r -> {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("awareness", java.util.Arrays.asList(common("1", "国家级"), common("2", "省级"), common("3", "一般")));
            m.put("geologyType", java.util.Arrays.asList(common("1", "山地"), common("2", "水域"), common("3", "城市")));
            return m;
        });
        s.auth("pictureText/addShootingLoc", r -> {
            String city = r.need("cityCode");
            if (regionName(city) == null) {
                throw new Fail("城市不存在");
            }
            data(s).spots.add(new String[]{String.valueOf(s.store().nextId()), r.need("name"), city});
            return StubServer.ok(null, "添加成功");
        });

        // Picture albums: create, list in the three groups, order, open or close, area, display time.
        s.auth("share/addShare", r -> {
            Album a = new Album();
            a.id = s.store().nextId();
            a.userId = r.user().id;
            a.shareMsg = r.need("shareMsg");
            a.type = r.integer("type", 105);
            a.createTime = now();
            data(s).albums.put(a.id, a);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", a.id);
            return StubServer.ok(m, "创建成功");
        });
        s.auth("share/searchShareList", r -> {
            long me = r.user().id;
            List<Album> mine = new ArrayList<>();
            List<Map<String, Object>> collect = new ArrayList<>();
            List<Map<String, Object>> upload = new ArrayList<>();
            for (Album a : albumsOf(s, me)) {
                if (a.userId == me) {
                    mine.add(a);
                } else {
                    (a.type == 107 ? upload : collect).add(albumMap(s, a));
                }
            }
            mine.sort((x, y) -> Integer.compare(x.orderBy, y.orderBy));
            List<Map<String, Object>> crater = new ArrayList<>();
            for (Album a : mine) {
                crater.add(albumMap(s, a));
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("shareListCrater", crater);
            m.put("shareListCollect", collect);
            m.put("shareListUpload", upload);
            return m;
        });
        s.auth("share/updateOrderBy", r -> {
            ownAlbum(s, r).orderBy = r.integer("orderBy", 0);
            return StubServer.ok(null, "保存成功");
        });
        s.auth("share/updateShareIsOpen", r -> {
            ownAlbum(s, r).isOpen = r.integer("isOpen", 0);
            return StubServer.ok(null, "修改成功");
        });
        s.auth("share/updateShareLoc", r -> {
            Album a = ownAlbum(s, r);
            a.dicCountryId = r.has("dicCountryId") ? r.str("dicCountryId") : a.dicCountryId;
            a.dicProvinceId = r.has("dicProvinceId") ? r.str("dicProvinceId") : a.dicProvinceId;
            a.dicCityId = r.has("dicCityId") ? r.str("dicCityId") : a.dicCityId;
            return StubServer.ok(null, "修改成功");
        });
        s.auth("share/updateShareShowTime", r -> {
            Album a = ownAlbum(s, r);
            a.showTime = r.need("showTime");
            a.showType = r.integer("showType", 0);
            return StubServer.ok(null, "设置成功");
        });

        // Editing an album: its pictures, the pictures that can go in, adding, title, intro, track,
        // taking pictures off, their order, members, deleting.
        s.auth("share/sharePicList", r -> {
            Album a = data(s).albums.get(r.lng("shareId", -1));
            if (a == null) {
                throw new Fail("图集不存在或已删除");
            }
            List<Map<String, Object>> l = new ArrayList<>();
            for (Long id : a.pics) {
                Pic p = data(s).pics.get(id);
                // Another user's picture that is private (now) is shown to its owner only.
                if (p != null && (p.userId == r.user().id || p.isOpen == 1)) {
                    Map<String, Object> m = nearby(s, p, r.user());
                    // The sort screen orders by these (ToolUtils.sortPicTime / sortUploadTime).
                    m.put("picDate", p.picDate);
                    m.put("uploadTime", p.createTime);
                    l.add(m);
                }
            }
            return l;
        });
        // One album's details (the map of my pictures by album reads its intro).
        s.auth("share/getShare", r -> {
            Album a = data(s).albums.get(r.lng("id", -1));
            if (a == null) {
                throw new Fail("图集不存在或已删除");
            }
            return albumMap(s, a);
        });
        s.auth("share/selectSharePicListNew", r -> {
            List<Map<String, Object>> l = new ArrayList<>();
            for (Pic p : picsOf(s, r.user().id)) {
                if (p.picType == r.integer("picType", 0)) {
                    l.add(nearby(s, p, r.user()));
                }
            }
            return StubServer.page(l, r.integer("page", 1) - 1, r.integer("pageSize", 20)).get("list");
        });
        s.auth("share/addSharePic", r -> {
            Album a = data(s).albums.get(r.lng("shareId", -1));
            if (a == null) {
                throw new Fail("图集不存在或已删除");
            }
            // Others may add their own pictures only to an album open for uploads (107).
            boolean owner = a.userId == r.user().id;
            if (!owner && a.type != 107) {
                throw new Fail("无权添加图片");
            }
            for (String x : r.need("picId").split(",")) {
                if (x.trim().isEmpty()) {
                    continue;
                }
                Pic p = data(s).pics.get(Long.parseLong(x.trim()));
                // The album's owner adds his own pictures or anyone's open ones (an album made from
                // the platform's pictures); the others only their own.
                boolean may = p != null && (p.userId == r.user().id || (owner && p.isOpen == 1));
                if (may && !a.pics.contains(p.id) && a.pics.size() < 108) {
                    a.pics.add(p.id);
                }
            }
            return StubServer.ok(null, "添加成功");
        });
        s.auth("share/updateShareTitle", r -> {
            Album a = ownAlbum(s, r);
            a.shareMsg = r.need("shareMsg");
            return StubServer.ok(null, "修改成功");
        });
        s.auth("share/deleteShare", r -> {
            data(s).albums.remove(ownAlbum(s, r).id);
            return StubServer.ok(null, "删除成功");
        });
        s.auth("share/updateShareIntroduce", r -> {
            Album a = ownAlbum(s, r);
            a.introduce = r.str("introduce");
            a.introduceStyle = r.integer("introduceStyle", 0);
            return StubServer.ok(null, "保存成功");
        });
        // Attach one of my tracks (traceId with its first and last point times), or change the span shown.
        s.auth("share/updateShareTrace", r -> {
            Album a = ownAlbum(s, r);
            String trace = given(r, "traceId") ? r.str("traceId") : a.traceId;
            if (trace == null || trace.isEmpty()) {
                throw new Fail("本图集尚未添加轨迹…");
            }
            TrackRoutes.Trace t = TrackRoutes.data(s).traces.get(Long.parseLong(trace));
            if (t == null || t.userId != r.user().id) {
                throw new Fail("轨迹不存在");
            }
            String start = r.need("traceStartTime");
            String stop = r.need("traceStopTime");
            if (start.compareTo(stop) > 0) {
                throw new Fail("需满足“截止日期≥起始日期”，请重选…");
            }
            a.traceId = trace;
            a.traceStartTime = start;
            a.traceStopTime = stop;
            return StubServer.ok(null, "设置成功");
        });
        s.auth("share/deleteShareTraceId", r -> {
            Album a = ownAlbum(s, r);
            if (a.traceId == null) {
                throw new Fail("本图集尚未添加轨迹…");
            }
            a.traceId = null;
            a.traceStartTime = null;
            a.traceStopTime = null;
            return StubServer.ok(null, "撤销成功");
        });
        // Take pictures off the album (ids joined by commas): the owner's call only.
        s.auth("share/deleteSharePic", r -> {
            Album a = ownShare(s, r);
            List<Long> ids = picIds(r);
            if (ids.isEmpty()) {
                throw new Fail("请选择下架图片");
            }
            a.pics.removeAll(ids);
            return StubServer.ok(null, "下架成功");
        });
        // The album's pictures in a new order: all of its pictures, each once.
        s.auth("share/updateSharePic", r -> {
            Album a = ownShare(s, r);
            List<Long> ids = picIds(r);
            if (ids.size() != a.pics.size() || !new java.util.HashSet<>(ids).equals(new java.util.HashSet<>(a.pics))) {
                throw new Fail("图集图片已变动，请刷新后排序");
            }
            a.pics.clear();
            a.pics.addAll(ids);
            return StubServer.ok(null, "排序成功");
        });
        // The members of an album: the other photographers whose pictures are in it, with their counts.
        s.auth("share/removePhotographerList", r -> {
            Album a = ownShare(s, r);
            Map<Long, Integer> counts = new LinkedHashMap<>();
            for (Long id : a.pics) {
                Pic p = data(s).pics.get(id);
                if (p != null && p.userId != a.userId) {
                    counts.merge(p.userId, 1, Integer::sum);
                }
            }
            List<Map<String, Object>> l = new ArrayList<>();
            for (Map.Entry<Long, Integer> e : counts.entrySet()) {
                User u = s.store().users.get(e.getKey());
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", String.valueOf(e.getKey()));
                m.put("photographerId", String.valueOf(e.getKey()));
                m.put("name", u == null ? "" : u.userName);
                m.put("picCount", e.getValue());
                l.add(m);
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("photographerList", l);
            // Uploads from the WeChat mini program: none come through this server.
            m.put("wecharPhotographerList", new ArrayList<>());
            return m;
        });
        // Remove a member: that photographer's pictures leave the album.
        s.auth("share/deletePhotographerSharePic", r -> {
            Album a = ownShare(s, r);
            long who = r.lng("photographerId", -1);
            if (who == a.userId) {
                throw new Fail("不能清退图集发起人");
            }
            boolean any = a.pics.removeIf(id -> data(s).pics.get(id) != null && data(s).pics.get(id).userId == who);
            if (!any) {
                throw new Fail("该摄影师不是图集成员");
            }
            return StubServer.ok(null, "清退成功");
        });

        // The counts of the home page and photographer card, from what each area keeps.
        s.auth("card/getPhotographerSumInfoThree", r -> {
            long me = r.user().id;
            List<Pic> mine = picsOf(s, me);
            int ninety = 0;
            int open = 0;
            long since = System.currentTimeMillis() - 90L * 24 * 3600 * 1000;
            for (Pic p : mine) {
                if (time(p.createTime) >= since) {
                    ninety++;
                }
            }
            for (Pic p : data(s).pics.values()) {
                if (p.isOpen == 1) {
                    open++;
                }
            }
            int collected = 0;
            for (Map.Entry<Long, java.util.Set<Long>> e : data(s).collects.entrySet()) {
                Pic p = data(s).pics.get(e.getKey());
                if (e.getValue().contains(me) && p != null && (p.userId == me || p.isOpen == 1)) {
                    collected++;
                }
            }
            int footprints = 0;
            for (TrackRoutes.Footprint f : TrackRoutes.data(s).footprints.values()) {
                footprints += f.userId == me ? 1 : 0;
            }
            int traces = 0;
            for (TrackRoutes.Trace t : TrackRoutes.data(s).traces.values()) {
                traces += t.userId == me ? 1 : 0;
            }
            int teams = 0;
            for (GroupRoutes.Team t : GroupRoutes.data(s).teams.values()) {
                teams += t.members.contains(me) ? 1 : 0;
            }
            int follows = 0;
            for (ProfileRoutes.Follow f : ProfileRoutes.data(s.store()).follows) {
                follows += f.user == me && f.type == 0 ? 1 : 0;
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("picCount", mine.size());
            m.put("ninetyDayPicCount", ninety);
            m.put("openPicCount", open);
            m.put("collectPicCount", collected);
            // The albums the tile opens (PicsShareActivity): mine, and others' that hold my pictures.
            m.put("sharePicCollectionCount", albumsOf(s, me).size());
            m.put("teamInfoCount", teams);
            m.put("myPhotographerFocus", follows);
            m.put("footprintCount", footprints);
            m.put("trajectoryCount", traces);
            return m;
        });

        // The photographer card: my counts, or (another's) counts of open pictures.
        s.auth("card/getPhotographerCard", r -> {
            long who = r.lng("photographyId", r.user().id);
            if (!s.store().users.containsKey(who)) {
                throw new Fail("摄影师不存在");
            }
            int all = 0, located = 0, open = 0, openLocated = 0;
            String newest = null;
            for (Pic p : picsOf(s, who)) {
                all++;
                located += p.located() ? 1 : 0;
                open += p.isOpen == 1 ? 1 : 0;
                openLocated += p.isOpen == 1 && p.located() ? 1 : 0;
                newest = p.createTime != null && (newest == null || p.createTime.compareTo(newest) > 0) ? p.createTime : newest;
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("photographerId", String.valueOf(who));
            m.put("picCount", all);
            m.put("navigationPicCount", located);
            m.put("openPicCount", open);
            m.put("openNavigationPicCount", openLocated);
            m.put("picLabelCount", labelsOf(s, who).size());
            m.put("newTime", newest == null ? "" : newest);
            return m;
        });
        // My pictures in groups as MineListMapActivity reads them (1 by region, 6 by category, 7 by label,
        // 3 by year), each with its sub-counts and their codes; type 1 of the request counts only open
        // pictures (a followed photographer's page).
        s.auth("card/picSumInfoList", r -> {
            long who = r.lng("photographyId", r.user().id);
            boolean openOnly = r.integer("type", 0) == 1 || who != r.user().id;
            List<Pic> pics = new ArrayList<>();
            for (Pic p : picsOf(s, who)) {
                if (!openOnly || p.isOpen == 1) {
                    pics.add(p);
                }
            }
            Map<String, Integer> byRegion = new LinkedHashMap<>();
            Map<String, Integer> byYear = new java.util.TreeMap<>(java.util.Collections.reverseOrder());
            for (Pic p : pics) {
                if (p.dicCityId != null && !p.dicCityId.isEmpty()) {
                    byRegion.merge(p.dicCityId, 1, Integer::sum);
                }
                byYear.merge(year(p), 1, Integer::sum);
            }
            Map<String, Integer> byCategory = new LinkedHashMap<>();
            Map<String, String> names = new java.util.HashMap<>();
            for (String[] c : CATEGORIES) {
                int n = 0;
                for (Pic p : pics) {
                    n += c[0].equals(p.picTypeId) ? 1 : 0;
                }
                byCategory.put(c[0], n);
                names.put("6:" + c[0], c[1]);
            }
            Map<String, Integer> byLabel = new LinkedHashMap<>();
            for (Label b : labelsOf(s, who)) {
                int n = 0;
                for (Pic p : pics) {
                    n += hasId(p.picLabel, String.valueOf(b.id)) ? 1 : 0;
                }
                byLabel.put(String.valueOf(b.id), n);
                names.put("7:" + b.id, b.name);
            }
            for (String c : byRegion.keySet()) {
                names.put("1:" + c, regionName(c));
            }
            List<Map<String, Object>> l = new ArrayList<>();
            l.add(group(1, "行政区划", pics.size(), byRegion, names));
            l.add(group(6, "图片类别", pics.size(), byCategory, names));
            l.add(group(7, "图片标签", pics.size(), byLabel, names));
            l.add(group(3, "拍摄年份", pics.size(), byYear, names));
            return l;
        });
        // My pictures by upload time: buckets with their counts; the 90 days are the default.
        s.auth("picInfo/picCountSum", r -> {
            long me = r.user().id;
            String[][] buckets = {{"近7天", "7"}, {"近30天", "30"}, {"近90天", "90"}, {"近一年", "365"}, {"全部", "0"}};
            java.text.SimpleDateFormat day = new java.text.SimpleDateFormat("yyyy-MM-dd");
            String today = day.format(new java.util.Date());
            List<Map<String, Object>> l = new ArrayList<>();
            for (String[] b : buckets) {
                int days = Integer.parseInt(b[1]);
                String start = days == 0 ? "" : day.format(new java.util.Date(System.currentTimeMillis() - (days - 1) * 24L * 3600 * 1000));
                int n = 0;
                for (Pic p : picsOf(s, me)) {
                    n += start.isEmpty() || (p.createTime != null && p.createTime.substring(0, 10).compareTo(start) >= 0) ? 1 : 0;
                }
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("name", b[0]);
                m.put("picCount", n);
                m.put("startTime", start);
                m.put("stopTime", days == 0 ? "" : today);
                m.put("isDefaultSelect", days == 90 ? 1 : 0);
                l.add(m);
            }
            return l;
        });

        s.auth("card/getPhotographerCardIntro", r -> {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("introduce", data(s).intros.get(r.lng("photographerId", r.user().id)));
            return m;
        });
        s.auth("card/updatePhotographerCardIntro", r -> {
            String text = r.str("introduce");
            if (text != null && text.length() > 1000) {
                throw new Fail("介绍自己，限1000字…");
            }
            data(s).intros.put(r.user().id, text);
            return StubServer.ok(null, "保存成功");
        });
    }

    /** A group of picSumInfoList: its sub-rows carry their code (region, category, label id or year) and name (by "type:code", else the code). */
    private static Map<String, Object> group(int type, String name, int all, Map<String, Integer> counts, Map<String, String> names) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("type", type);
        m.put("name", name);
        m.put("openPicCount", all);
        m.put("picCount", all);
        List<Map<String, Object>> sub = new ArrayList<>();
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            Map<String, Object> x = new LinkedHashMap<>();
            x.put("type", type);
            x.put("code", e.getKey());
            x.put("name", names.getOrDefault(type + ":" + e.getKey(), e.getKey()));
            x.put("picCount", e.getValue());
            x.put("openPicCount", e.getValue());
            sub.add(x);
        }
        m.put("sumList", sub);
        return m;
    }

    static long time(String t) {
        try {
            return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(t).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    /** A QR code of the text as PNG bytes. */
    static byte[] qrPng(String text) {
        try {
            com.google.zxing.common.BitMatrix b = new com.google.zxing.qrcode.QRCodeWriter()
                    .encode(text, com.google.zxing.BarcodeFormat.QR_CODE, 200, 200);
            java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(b.getWidth(), b.getHeight(),
                    java.awt.image.BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < b.getWidth(); x++) {
                for (int y = 0; y < b.getHeight(); y++) {
                    img.setRGB(x, y, b.get(x, y) ? 0 : 0xFFFFFF);
                }
            }
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            javax.imageio.ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static Comment comment(StubServer s, Req r) {
        Comment c = data(s).comments.get(r.lng("leavingId", -1));
        if (c == null) {
            throw new Fail("评论不存在或已删除");
        }
        return c;
    }

    static void addComment(StubServer s, Req r, long picId, Long parentId) {
        String text = r.str("leavingContent");
        if (text == null || text.trim().isEmpty()) {
            throw new Fail("评论内容不能为空");
        }
        Comment c = new Comment();
        c.id = s.store().nextId();
        c.picId = picId;
        c.userId = r.user().id;
        c.parentId = parentId;
        c.content = text.trim();
        c.date = now();
        data(s).comments.put(c.id, c);
    }

    /** Users as NavigationBookDetails rows (photographerId, userName). */
    static List<Map<String, Object>> people(StubServer s, java.util.Collection<Long> ids) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Long u : ids) {
            User who = s.store().users.get(u);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("photographerId", String.valueOf(u));
            m.put("userName", who == null ? null : who.userName);
            l.add(m);
        }
        return l;
    }

    static Map<String, Object> commentMap(StubServer s, Comment c) {
        Map<String, Object> m = new LinkedHashMap<>();
        User who = s.store().users.get(c.userId);
        Pic p = data(s).pics.get(c.picId);
        m.put("id", String.valueOf(c.id));
        m.put("picId", String.valueOf(c.picId));
        m.put("photographerId", p == null ? null : String.valueOf(p.userId));
        m.put("leavingPhotographerId", String.valueOf(c.userId));
        m.put("leavingDate", c.date);
        m.put("leavingContent", c.content);
        m.put("thumbsUpCount", String.valueOf(c.likes.size()));
        m.put("reportCount", String.valueOf(c.reports.size()));
        m.put("userName", who == null ? null : who.userName);
        m.put("avatar", who == null ? null : who.avatar);
        return m;
    }

    /** Adds the user to the picture's set, or removes it when there; true when now in. */
    static boolean toggle(Map<Long, java.util.Set<Long>> sets, long picId, long userId) {
        java.util.Set<Long> set = sets.computeIfAbsent(picId, k -> new java.util.LinkedHashSet<>());
        if (set.remove(userId)) {
            return false;
        }
        set.add(userId);
        return true;
    }

    static boolean given(Req r, String name) {
        String v = r.str(name);
        return v != null && !v.isEmpty();
    }

    /** The user's pictures, newest first. */
    static List<Pic> picsOf(StubServer s, long userId) {
        List<Pic> l = new ArrayList<>();
        for (Pic p : data(s).pics.values()) {
            if (p.userId == userId) {
                l.add(0, p);
            }
        }
        return l;
    }

    static String year(Pic p) {
        String d = p.picDate != null && p.picDate.length() >= 4 ? p.picDate : p.createTime;
        return d == null || d.length() < 4 ? "" : d.substring(0, 4);
    }

    /** The caller's own picture by "picId" (or "id"). */
    static Pic ownPic(StubServer s, Req r) {
        long id = r.has("picId") ? r.lng("picId", -1) : r.lng("id", -1);
        Pic p = data(s).pics.get(id);
        if (p == null || p.userId != r.user().id) {
            throw new Fail("图片不存在或已删除");
        }
        return p;
    }

    /** PicDetailsBean. */
    static Map<String, Object> detail(StubServer s, Pic p) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("picId", p.id);
        m.put("picPath", p.picPath);
        m.put("picType", p.picType);
        m.put("picTypeId", p.picTypeId);
        m.put("picTypeName", categoryName(p.picTypeId));
        m.put("picLabel", p.picLabel);
        StringBuilder names = new StringBuilder();
        for (Label b : labelsOf(s, p.userId)) {
            if (hasId(p.picLabel, String.valueOf(b.id))) {
                names.append(names.length() == 0 ? "" : ",").append(b.name);
            }
        }
        m.put("picLabelName", names.length() == 0 ? null : names.toString());
        m.put("picStory", p.picStory);
        m.put("latitude", p.latitude);
        m.put("longitude", p.longitude);
        m.put("altitude", p.altitude);
        m.put("countryId", p.dicCountryId);
        m.put("provinceId", p.dicProvinceId);
        m.put("cityId", p.dicCityId);
        m.put("shootingLocationId", p.shootingLocationId);
        m.put("isOpen", p.isOpen);
        m.put("picDate", p.picDate);
        m.put("uploadTime", p.createTime);
        m.put("shootingTime", p.shootingTime);
        User owner = s.store().users.get(p.userId);
        m.put("userName", owner == null ? null : owner.userName);
        return m;
    }

    /** A share card made with dic/appPicShare. */
    public static final class PicShare {
        public long id;
        public long userId;
        /** 26 pictures, 27 a track with its pictures. */
        public int type;
        public String shareMsg;
        public String traceId;
        public int isOverlayDisplay;
        public String startTime;
        public String stopTime;
        public String createTime;
        public final List<Long> pics = new ArrayList<>();
    }

    /** The shares made with dic/appPicShare, by id (for tests too). */
    public static Map<Long, PicShare> picShares(StubServer s) {
        return s.store().<Map<Long, PicShare>>area("picShares", LinkedHashMap::new);
    }

    /** A picture the user may share: one the user may see, or one of a fellow member of a tour group (group album). */
    static Pic sharablePic(StubServer s, Req r, long id) {
        Pic p = data(s).pics.get(id);
        if (p != null && p.userId != r.user().id && p.isOpen != 1) {
            for (GroupRoutes.Team t : GroupRoutes.data(s).teams.values()) {
                if (t.members.contains(p.userId) && t.members.contains(r.user().id)) {
                    return p;
                }
            }
        }
        return visiblePic(s, r, id);
    }

    /** A picture the user may see: the own one, or an open one of another user. */
    static Pic visiblePic(StubServer s, Req r, long id) {
        Pic p = data(s).pics.get(id);
        if (p == null || (p.userId != r.user().id && p.isOpen != 1)) {
            throw new Fail("图片不存在或已删除");
        }
        return p;
    }

    /** A picture as NearbyImageBean reads it, seen by the given user. */
    static Map<String, Object> nearby(StubServer s, Pic p, User viewer) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", String.valueOf(p.id));
        m.put("picId", String.valueOf(p.id));
        m.put("picPath", p.picPath);
        m.put("picType", p.picType);
        m.put("type", p.picType);
        m.put("latitude", p.latitude);
        m.put("longitude", p.longitude);
        m.put("altitude", p.altitude);
        m.put("picStory", p.picStory);
        m.put("picTypeId", p.picTypeId);
        m.put("picTypeName", categoryName(p.picTypeId));
        m.put("isOpen", p.isOpen);
        m.put("createTime", p.shootingTime != null && !p.shootingTime.isEmpty() ? p.shootingTime : p.createTime);
        m.put("memoryPicShootingTime", p.shootingTime);
        m.put("isMyself", viewer != null && viewer.id == p.userId ? 1 : 0);
        m.put("memberId", String.valueOf(p.userId));
        m.put("photographerId", String.valueOf(p.userId));
        User owner = s.store().users.get(p.userId);
        if (owner != null) {
            m.put("userName", owner.userName);
            m.put("memberName", owner.userName);
            m.put("avatar", owner.avatar);
        }
        java.util.Set<Long> liked = s.store().area("pictures", PictureData::new).likes.get(p.id);
        java.util.Set<Long> collected = data(s).collects.get(p.id);
        m.put("thumbsUpCount", liked == null ? 0 : liked.size());
        m.put("isThumbsUp", liked != null && viewer != null && liked.contains(viewer.id) ? 1 : 0);
        m.put("collectionCount", collected == null ? 0 : collected.size());
        // NewPicIdActivity reads the viewer's collect state from isFocus.
        m.put("isFocus", collected != null && viewer != null && collected.contains(viewer.id) ? 1 : 0);
        int comments = 0;
        for (Comment c : data(s).comments.values()) {
            if (c.picId == p.id) {
                comments++;
            }
        }
        m.put("picCommentCount", comments);
        m.put("locPrice", p.price == 0 ? "0" : String.valueOf(p.price));
        return m;
    }

    static String categoryName(String id) {
        for (String[] c : CATEGORIES) {
            if (c[0].equals(id)) {
                return c[1];
            }
        }
        return null;
    }

    static List<Label> labelsOf(StubServer s, long userId) {
        List<Label> l = new ArrayList<>();
        for (Label b : data(s).labels.values()) {
            if (b.userId == userId) {
                l.add(b);
            }
        }
        l.sort((a, b) -> Double.compare(order(a.orderBy), order(b.orderBy)));
        return l;
    }

    private static double order(String s) {
        try {
            return s == null || s.isEmpty() ? Double.MAX_VALUE : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return Double.MAX_VALUE;
        }
    }

    private static Label ownLabel(StubServer s, Req r) {
        Label b = data(s).labels.get(r.lng("id", -1));
        if (b == null || b.userId != r.user().id) {
            throw new Fail("标签不存在");
        }
        return b;
    }

    private static int labelUse(StubServer s, Label b) {
        int n = 0;
        for (Pic p : data(s).pics.values()) {
            if (p.userId == b.userId && hasId(p.picLabel, String.valueOf(b.id))) {
                n++;
            }
        }
        return n;
    }

    private static Map<String, Object> labelMap(StubServer s, Label b) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", String.valueOf(b.id));
        m.put("name", b.name);
        m.put("orderBy", b.orderBy);
        return m;
    }

    static boolean hasId(String list, String id) {
        if (list == null) {
            return false;
        }
        for (String x : list.split(",")) {
            if (x.trim().equals(id)) {
                return true;
            }
        }
        return false;
    }

    static String removeId(String list, String id) {
        StringBuilder b = new StringBuilder();
        for (String x : list.split(",")) {
            if (!x.trim().isEmpty() && !x.trim().equals(id)) {
                b.append(x.trim()).append(",");
            }
        }
        return b.toString();
    }

    /** The region dictionary: id, name, parent id (null for a country). */
    static final String[][] REGIONS = {
            {"1", "中国", null},
            {"33", "浙江省", "1"}, {"3301", "杭州市", "33"}, {"330101", "西湖", "3301"}, {"330102", "灵隐寺", "3301"},
            {"3302", "宁波市", "33"}, {"330201", "天一阁", "3302"},
            {"11", "北京市", "1"}, {"1101", "北京城区", "11"}, {"110101", "故宫", "1101"},
    };

    static Map<String, Object> region(StubServer s, String id) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", id);
        m.put("name", regionName(id));
        List<Map<String, Object>> children = new ArrayList<>();
        for (String[] c : REGIONS) {
            if (id.equals(c[2])) {
                children.add(region(s, c[0]));
            }
        }
        for (String[] c : data(s).spots) {
            if (id.equals(c[2])) {
                Map<String, Object> spot = new LinkedHashMap<>();
                spot.put("id", c[0]);
                spot.put("name", c[1]);
                spot.put("dicPubs", new ArrayList<>());
                children.add(spot);
            }
        }
        m.put("dicPubs", children);
        return m;
    }

    /** The dictionary's regions under the parent (null: countries) down to cities, as AreList. */
    static List<Map<String, Object>> areas(String parent) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (String[] c : REGIONS) {
            if (java.util.Objects.equals(parent, c[2]) && c[0].length() <= 4) {
                Map<String, Object> m = common(c[0], c[1]);
                m.put("childList", areas(c[0]));
                l.add(m);
            }
        }
        return l;
    }

    static Map<String, Object> common(String id, String name) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", id);
        m.put("name", name);
        return m;
    }

    static String regionName(String id) {
        for (String[] c : REGIONS) {
            if (c[0].equals(id)) {
                return c[1];
            }
        }
        return null;
    }

    static Album ownAlbum(StubServer s, Req r) {
        Album a = data(s).albums.get(r.lng("id", -1));
        if (a == null || a.userId != r.user().id) {
            throw new Fail("图集不存在或已删除");
        }
        return a;
    }

    /** The album by "shareId", refused unless it is the caller's own. */
    static Album ownShare(StubServer s, Req r) {
        Album a = data(s).albums.get(r.lng("shareId", -1));
        if (a == null) {
            throw new Fail("图集不存在或已删除");
        }
        if (a.userId != r.user().id) {
            throw new Fail("仅图集发起人可操作");
        }
        return a;
    }

    /** The picture ids in "picId", joined by commas. */
    static List<Long> picIds(Req r) {
        List<Long> l = new ArrayList<>();
        String v = r.str("picId");
        for (String x : v == null ? new String[0] : v.split(",")) {
            if (!x.trim().isEmpty()) {
                l.add(Long.parseLong(x.trim()));
            }
        }
        return l;
    }

    /** The albums the user sees on the albums screen: the own ones, and others' that hold the user's pictures. */
    static List<Album> albumsOf(StubServer s, long me) {
        List<Album> l = new ArrayList<>();
        for (Album a : data(s).albums.values()) {
            boolean hasMine = a.userId == me;
            for (Long id : a.pics) {
                Pic p = data(s).pics.get(id);
                hasMine |= p != null && p.userId == me;
            }
            if (hasMine) {
                l.add(a);
            }
        }
        return l;
    }

    /** NearbyImageBean of an album row (PicsShareListAdapter). */
    static Map<String, Object> albumMap(StubServer s, Album a) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", String.valueOf(a.id));
        m.put("shareMsg", a.shareMsg);
        m.put("type", a.type);
        m.put("orderBy", a.orderBy);
        m.put("isOpen", a.isOpen);
        m.put("userName", s.store().users.get(a.userId) == null ? "" : s.store().users.get(a.userId).userName);
        m.put("showTime", a.showTime);
        m.put("showType", a.showType);
        m.put("sumCount", a.pics.size());
        m.put("picCount", a.pics.size());
        m.put("photographerId", String.valueOf(a.userId));
        if (!a.pics.isEmpty() && data(s).pics.get(a.pics.get(0)) != null) {
            m.put("onePicPath", data(s).pics.get(a.pics.get(0)).picPath);
        }
        m.put("dicCountryName", regionName(a.dicCountryId));
        m.put("dicProvinceName", regionName(a.dicProvinceId));
        m.put("dicCityName", regionName(a.dicCityId));
        m.put("introduce", a.introduce);
        m.put("introduceStyle", a.introduceStyle);
        m.put("traceId", a.traceId);
        m.put("traceStartTime", a.traceStartTime);
        m.put("traceStopTime", a.traceStopTime);
        return m;
    }

    static String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
    }
}
