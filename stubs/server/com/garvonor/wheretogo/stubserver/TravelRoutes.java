package com.garvonor.wheretogo.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Travel page, footprint album and shop jobs.
 * <p>
 * Each user has one footprint album (travelNotes/addTravelNotesFootprint makes it with a first
 * chapter); chapters hold entries of type 0 (pictures and text), 1 (a footprint point) or 2 (a
 * track). The country, province and city of a point are the nearest provincial capital's, for a
 * point inside China's box (a small table below: the stand-in has no geocoder). Pictures and
 * footprints the album and the card read are the album's own entries: the picture and track areas
 * keep theirs elsewhere.
 * Shops are only read and recommended here (no job creates one): a test adds one with
 * {@link #addShop}.
 */
public final class TravelRoutes {

    /** Province, its capital, and the capital's position. */
    private static final Object[][] PROVINCES = {
            {"北京市", "北京市", 39.90, 116.40}, {"天津市", "天津市", 39.13, 117.20},
            {"河北省", "石家庄市", 38.04, 114.51}, {"山西省", "太原市", 37.87, 112.55},
            {"内蒙古自治区", "呼和浩特市", 40.84, 111.75}, {"辽宁省", "沈阳市", 41.80, 123.43},
            {"吉林省", "长春市", 43.82, 125.32}, {"黑龙江省", "哈尔滨市", 45.80, 126.53},
            {"上海市", "上海市", 31.23, 121.47}, {"江苏省", "南京市", 32.06, 118.80},
            {"浙江省", "杭州市", 30.27, 120.16}, {"安徽省", "合肥市", 31.82, 117.23},
            {"福建省", "福州市", 26.07, 119.30}, {"江西省", "南昌市", 28.68, 115.86},
            {"山东省", "济南市", 36.65, 117.12}, {"河南省", "郑州市", 34.75, 113.63},
            {"湖北省", "武汉市", 30.59, 114.31}, {"湖南省", "长沙市", 28.23, 112.94},
            {"广东省", "广州市", 23.13, 113.26}, {"广西壮族自治区", "南宁市", 22.82, 108.37},
            {"海南省", "海口市", 20.04, 110.20}, {"重庆市", "重庆市", 29.56, 106.55},
            {"四川省", "成都市", 30.57, 104.07}, {"贵州省", "贵阳市", 26.65, 106.63},
            {"云南省", "昆明市", 25.04, 102.71}, {"西藏自治区", "拉萨市", 29.65, 91.17},
            {"陕西省", "西安市", 34.34, 108.94}, {"甘肃省", "兰州市", 36.06, 103.83},
            {"青海省", "西宁市", 36.62, 101.78}, {"宁夏回族自治区", "银川市", 38.49, 106.23},
            {"新疆维吾尔自治区", "乌鲁木齐市", 43.83, 87.62}, {"台湾省", "台北市", 25.03, 121.57},
            {"香港特别行政区", "香港", 22.32, 114.17}, {"澳门特别行政区", "澳门", 22.20, 113.54},
    };

    /** A chapter of an album. */
    public static final class Chapter {
        public final String id;
        public String title;
        public int orderBy;
        public String chapterExplain = "";
        public int explainStyle;
        public final List<Entry> entries = new ArrayList<>();

        Chapter(String id) {
            this.id = id;
        }
    }

    /** An album entry: 0 pictures and text, 1 footprint point, 2 track. */
    public static final class Entry {
        public final String id;
        public String chapterId;
        public int type;
        public String title = "";
        public String explainText = "";
        public int explainStyle;
        public String picId1, picId2, picId3;
        public String picType, typeName, shopId, trajectoryId, picTime;
        public Double latitude, longitude;
        public String uploadYear;
        public String createTime;
        public int orderBy;

        Entry(String id) {
            this.id = id;
        }
    }

    /** One user's footprint album. */
    public static final class Album {
        public final String id;
        public final long userId;
        public final List<Chapter> chapters = new ArrayList<>();

        Album(String id, long userId) {
            this.id = id;
            this.userId = userId;
        }
    }

    /** A shop or venue page (ShopBean) with what users add to it. */
    public static final class Shop {
        public final String id;
        public final String shopName;
        public final double latitude, longitude;
        /** The shop's introduction (its service intro tab), chapter by chapter: {title, text}. */
        public final List<String[]> introduce = new ArrayList<>();
        /** How many pictures one user may add to the shop's album. */
        public int uploadPicLimit = 3;
        public final Set<Long> thumbsUp = new LinkedHashSet<>();
        /** Users who work at the shop as photographers. */
        public final Set<Long> photographers = new LinkedHashSet<>();
        /** Album pictures: picId → user who added it. */
        public final Map<String, Long> albumPics = new LinkedHashMap<>();
        /** Promotional pictures and notes the shopkeeper published (picId / text). */
        public final List<String> propagandaPics = new ArrayList<>();
        public final List<String> notes = new ArrayList<>();

        Shop(String id, String shopName, double latitude, double longitude) {
            this.id = id;
            this.shopName = shopName;
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }

    /** Everything this area keeps. */
    public static final class TravelData {
        public final Map<Long, Album> albums = new LinkedHashMap<>();
        public final Map<String, Shop> shops = new LinkedHashMap<>();
        /** Picture types users made for album entries (id → name), per user. */
        public final Map<Long, Map<String, String>> picTypes = new LinkedHashMap<>();
    }

    private TravelRoutes() {
    }

    public static TravelData data(StubServer s) {
        return s.store().area("travel", TravelData::new);
    }

    /** A shop that exists on the platform (created by the shopkeeper screens no job reaches). */
    public static synchronized Shop addShop(StubServer s, String name, double lat, double lon) {
        Shop shop = new Shop(String.valueOf(s.store().nextId()), name, lat, lon);
        data(s).shops.put(shop.id, shop);
        return shop;
    }

    /**
     * An entry in the user's album as travelNotes/addTravelNotesPic stores it (type 0 pictures,
     * 1 footprint, 2 track), at the given time ("yyyy-MM-dd HH:mm:ss"); returns its id.
     */
    public static synchronized String addEntry(StubServer s, long userId, int type, double lat, double lon,
                                               String title, String time, String picId) {
        Album a = album(s, s.store().users.get(userId));
        Entry en = newEntry(s, sorted(a).get(0), type);
        en.latitude = lat;
        en.longitude = lon;
        en.title = title;
        en.picId1 = picId;
        en.createTime = time;
        en.uploadYear = yearOf(time);
        return en.id;
    }

    static void install(final StubServer s) {
        installAlbum(s);
        installCard(s);
        installShop(s);
    }

    // ---------------------------------------------------------------- album

    private static void installAlbum(final StubServer s) {
        s.auth("travelNotes/addTravelNotesFootprint", r -> id(album(s, r.user()).id));
        s.auth("travelNotes/getTravelNotesShow", r -> {
            Album a = ownAlbum(s, r, "id");
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", a.id);
            m.put("title", "我的足迹");
            m.put("userName", r.user().userName);
            m.put("photographerId", String.valueOf(a.userId));
            List<Object> chapters = new ArrayList<>();
            for (Chapter c : sorted(a)) {
                chapters.add(chapterJson(c));
            }
            m.put("travelNotesChapter", chapters);
            return m;
        });
        s.auth("travelNotes/listTravelNotesChapter", r -> {
            List<Object> l = new ArrayList<>();
            for (Chapter c : sorted(ownAlbum(s, r, "travelNotesId"))) {
                l.add(chapterJson(c));
            }
            return l;
        });
        s.auth("travelNotes/addTravelNotesChapter", r -> {
            Album a = ownAlbum(s, r, "travelNotesId");
            String title = r.need("title");
            Chapter c = new Chapter(String.valueOf(s.store().nextId()));
            c.title = title;
            c.orderBy = r.integer("orderBy", a.chapters.size() + 1);
            a.chapters.add(c);
            return StubServer.ok(null, "章节已添加");
        });
        s.auth("travelNotes/autoAddTravelNotesChapter", r -> {
            Album a = ownAlbum(s, r, "travelNotesId");
            Chapter c = new Chapter(String.valueOf(s.store().nextId()));
            c.title = "第" + (a.chapters.size() + 1) + "章";
            c.orderBy = a.chapters.size() + 1;
            a.chapters.add(c);
            return StubServer.ok(id(c.id), "已生成新章节");
        });
        s.auth("travelNotes/updateTravelNotesChapter", r -> {
            Chapter c = chapter(s, r, r.need("chapterId"));
            c.title = r.need("title");
            c.orderBy = r.integer("orderBy", c.orderBy);
            return StubServer.ok(null, "章节已修改");
        });
        s.auth("travelNotes/deleteTravelNotesChapter", r -> {
            Album a = album(s, r.user());
            Chapter c = chapter(s, r, r.need("chapterId"));
            if (a.chapters.size() == 1) {
                throw new Fail("至少保留一个章节");
            }
            a.chapters.remove(c);
            return StubServer.ok(null, "章节已删除");
        });
        s.auth("travelNotes/getTravelNotesChapter", r -> chapterJson(chapter(s, r, r.need("chapterId"))));
        s.auth("travelNotes/updateTravelNotesChapterExplain", r -> {
            Chapter c = chapter(s, r, r.need("chapterId"));
            c.chapterExplain = r.str("chapterExplain") == null ? "" : r.str("chapterExplain");
            c.explainStyle = r.integer("explainStyle", c.explainStyle);
            return StubServer.ok(null, "修改成功");
        });

        s.auth("travelNotes/addTravelNotesPic", r -> {
            Chapter c = chapter(s, r, r.need("chapterId"));
            int type = r.integer("type", 0);
            List<Entry> added = new ArrayList<>();
            if (type == 1 && r.integer("addType", 1) == 4) {
                // points of chosen pictures ("navigations": [{latitude, longitude, ...}])
                JsonElement nav = r.json("navigations");
                if (nav == null || !nav.isJsonArray() || nav.getAsJsonArray().size() == 0) {
                    throw new Fail("缺少参数: navigations");
                }
                for (JsonElement e : nav.getAsJsonArray()) {
                    JsonObject o = e.getAsJsonObject();
                    Entry en = newEntry(s, c, 1);
                    en.latitude = num(o, "latitude", "lat");
                    en.longitude = num(o, "longitude", "lon");
                    en.picId1 = text(o, "picId");
                    en.title = text(o, "name") == null ? "" : text(o, "name");
                    en.uploadYear = yearOf(r.str("picTime"));
                    added.add(en);
                }
            } else if (type == 1 && !r.has("latitude")) {
                // day footprints etc. (addType 2, 5-7) come from the track area's uploaded
                // footprints, which this stand-in does not see.
                throw new Fail("没有可添加的足迹");
            } else if (type == 2 && !r.has("trajectoryId")) {
                throw new Fail("没有可添加的轨迹");
            } else {
                Entry en = newEntry(s, c, type);
                fill(en, r);
                en.typeName = types(s, r.user()).get(en.picType);
                if (type == 0 && en.picId1 == null && en.title.isEmpty() && en.explainText.isEmpty()) {
                    c.entries.remove(en);
                    throw new Fail("请添加图片或文字");
                }
                added.add(en);
            }
            return StubServer.ok(id(added.get(0).id), "添加成功");
        });
        s.auth("travelNotes/updateTravelNotesPic", r -> {
            Entry en = entry(s, r, r.need("id"));
            fill(en, r);
            en.typeName = types(s, r.user()).get(en.picType);
            return StubServer.ok(null, "修改成功");
        });
        s.auth("travelNotes/getTravelNotesPic", r -> entryJson(s, entry(s, r, r.need("id"))));
        s.auth("travelNotes/deleteTravelNotesPic", r -> {
            Entry en = entry(s, r, r.need("id"));
            chapter(s, r, en.chapterId).entries.remove(en);
            return StubServer.ok(id(en.id), "删除成功");
        });
        s.auth("travelNotes/listTravelNotesPic", r -> {
            List<Object> l = new ArrayList<>();
            for (Entry en : sortedEntries(chapter(s, r, r.need("chapterId")))) {
                l.add(entryJson(s, en));
            }
            return l;
        });
        s.auth("travelNotes/updateTravelNotesPicOrderBy", r -> {
            Chapter c = chapter(s, r, r.need("chapterId"));
            Entry en = entry(s, r, r.need("id"));
            List<Entry> l = sortedEntries(c);
            l.remove(en);
            int at = Math.max(0, Math.min(l.size(), r.integer("orderBy", 1) - 1));
            l.add(at, en);
            for (int i = 0; i < l.size(); i++) {
                l.get(i).orderBy = i + 1;
            }
            return StubServer.ok(null, "排序成功");
        });
        s.auth("travelNotes/listTravelNotesTypePic", r -> {
            List<Object> l = new ArrayList<>();
            for (Map.Entry<String, String> t : types(s, r.user()).entrySet()) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", t.getKey());
                m.put("name", t.getValue());
                l.add(m);
            }
            return l;
        });
        s.auth("travelNotes/addTravelNotesTypePic", r -> {
            String name = r.need("name");
            Map<String, String> t = types(s, r.user());
            if (t.containsValue(name)) {
                throw new Fail("该分类已存在");
            }
            t.put(String.valueOf(s.store().nextId()), name);
            return StubServer.ok(null, "分类已添加");
        });
        // a track of the track area added to the album's first chapter (event 1796)
        s.auth("travelNotes/addTraceNavigation", r -> {
            Album a = album(s, r.user());
            Entry en = newEntry(s, sorted(a).get(0), 2);
            en.trajectoryId = r.need("id");
            return StubServer.ok(null, "轨迹已添加");
        });
        s.auth("travelNotes/addFootprint", r -> {
            if (!r.has("latitude") || !r.has("longitude")) {
                throw new Fail("缺少坐标");
            }
            Entry en = newEntry(s, sorted(album(s, r.user())).get(0), 1);
            fill(en, r);
            return StubServer.ok(id(en.id), "足迹已添加");
        });

        // ---- visited places: 1 countries, 2 provinces, 3 cities of a province, 7 all cities
        s.auth("travelNotes/getTravelNotesAddressList", r -> {
            int type = r.integer("type", 1);
            List<Object> l = new ArrayList<>();
            for (String name : places(footprints(s, r), type, r.str("provinceName"))) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", name);
                m.put("name", name);
                l.add(m);
            }
            return l;
        });
        s.auth("travelNotes/getTravelNotesAddressName", r -> {
            Set<String> names = places(footprints(s, r), r.integer("type", 1), null);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("name", String.join(",", names));
            m.put("count", names.size());
            return m;
        });
        s.auth("travelNotes/travelNotesPicYearList", r -> {
            Set<String> years = new java.util.TreeSet<>(java.util.Comparator.reverseOrder());
            for (Entry en : all(album(s, r.user()))) {
                if (en.uploadYear != null) {
                    years.add(en.uploadYear);
                }
            }
            List<Object> l = new ArrayList<>();
            for (String y : years) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("name", y);
                l.add(m);
            }
            return l;
        });
        s.auth("travelNotes/provinceList", r -> {
            List<Object> l = new ArrayList<>();
            for (String p : places(footprints(s, r), 2, null)) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("name", p);
                l.add(m);
            }
            return l;
        });
    }

    // ---------------------------------------------------------------- card

    private static void installCard(final StubServer s) {
        s.auth("goldExclusive/getFootprintCardDate", r -> {
            Album a = album(s, r.user());
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("name", r.user().userName);
            m.put("footprintDate1", yearsOf(a, 0));
            m.put("footprintDate2", yearsOf(a, 1));
            return m;
        });
        // pictures per year (type 5) and shooting places per year (type 6) on the album map
        s.auth("goldExclusive/naPicList", r -> points(s, r, 0));
        s.auth("goldExclusive/picLocListFootprint", r -> points(s, r, 1));
        // the years those shooting places hold (MineListMapActivity's year choice)
        s.auth("goldExclusive/picInfoLocDate", r -> yearsOf(album(s, r.user()), 1));
        s.auth("goldExclusive/photographerNavigation", r -> points(s, r, 1));
    }

    private static List<Object> yearsOf(Album a, int type) {
        Set<String> years = new java.util.TreeSet<>(java.util.Comparator.reverseOrder());
        for (Entry en : all(a)) {
            if (en.type == type && en.uploadYear != null) {
                years.add(en.uploadYear);
            }
        }
        List<Object> l = new ArrayList<>();
        for (String y : years) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("name", y);
            l.add(m);
        }
        return l;
    }

    private static List<Object> points(StubServer s, Req r, int type) {
        String year = r.str("date");
        String start = r.str("startTime");
        String stop = r.str("stopTime");
        List<Object> l = new ArrayList<>();
        for (Entry en : all(album(s, r.user()))) {
            if (en.type != type || en.latitude == null) {
                continue;
            }
            if (start != null && !start.isEmpty()) {
                if (en.createTime.compareTo(start) < 0 || en.createTime.compareTo(stop) > 0) {
                    continue;
                }
            } else if (year != null && !year.isEmpty() && !year.equals(en.uploadYear)) {
                continue;
            }
            if (type == 0 && en.picId1 == null) {
                continue;
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", en.id);
            m.put("picId", en.picId1);
            m.put("name", en.title);
            m.put("latitude", en.latitude);
            m.put("longitude", en.longitude);
            m.put("createTime", en.createTime);
            l.add(m);
        }
        return l;
    }

    // ---------------------------------------------------------------- shop

    private static void installShop(final StubServer s) {
        s.open("shopkeeperNavigation/getShopInfo", r -> shopJson(s, shop(s, r.need("id")), r.user()));
        // The shops to pick for an album entry, or those a photographer works at. The
        // stand-in's shops carry no region, so a locationId picks none out.
        s.open("shopkeeperNavigation/listShopInfo", r -> {
            List<Object> l = new ArrayList<>();
            for (Shop shop : data(s).shops.values()) {
                if (!r.has("photographerId") || shop.photographers.contains(r.lng("photographerId", 0))) {
                    l.add(shopJson(s, shop, r.user()));
                }
            }
            return l;
        });
        s.auth("shopkeeperNavigation/addThumbsUp", r -> {
            Shop shop = shop(s, r.need("shopId"));
            if (!shop.thumbsUp.add(r.user().id)) {
                shop.thumbsUp.remove(r.user().id);
                return StubServer.ok(null, "已取消推荐");
            }
            return StubServer.ok(null, "推荐成功");
        });
        s.open("shopkeeperNavigation/thumbsUpList", r -> {
            List<Object> l = new ArrayList<>();
            for (long id : shop(s, r.need("shopId")).thumbsUp) {
                l.add(userJson(s, id));
            }
            return l;
        });
        s.open("shopkeeperNavigation/shopkeeperPhotographerList", r -> {
            List<Object> l = new ArrayList<>();
            for (long id : shop(s, r.need("shopId")).photographers) {
                l.add(userJson(s, id));
            }
            return l;
        });
        // whether the signed-in user is one of the shop's photographers
        s.auth("shopkeeperNavigation/returnShopkeeperPhotographer", r ->
                shop(s, r.need("shopId")).photographers.contains(r.user().id) ? 1 : 0);
        // books (type 1) or tour groups (type 2) offered at the shop: none are made by any job
        s.open("shopkeeperNavigation/shopkeeperBookOrGroupList", r -> {
            shop(s, r.need("shopId"));
            return new ArrayList<>();
        });
        s.open("shopkeeperNavigation/listShopkeeperNote", r -> {
            List<Object> l = new ArrayList<>();
            for (String n : shop(s, r.need("shopkeeperId")).notes) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("content", n);
                l.add(m);
            }
            return l;
        });
        s.open("shopkeeperNavigation/listPropagandaPic", r -> pics(shop(s, r.need("shopkeeperId")).propagandaPics));
        s.open("myOpenAlbum/myOpenAlbumInfoShowThree", r -> {
            String id = r.has("shopkeeperId") ? r.need("shopkeeperId") : r.need("albumId");
            return pics(new ArrayList<>(shop(s, id).albumPics.keySet()));
        });
        // how many more pictures the user may add to the shop's album (refused at the limit)
        s.auth("shopkeeperNavigation/uploadPicLimit", r -> {
            Shop shop = shop(s, r.need("id"));
            int left = shop.uploadPicLimit - ownPics(shop, r.user().id);
            if (left <= 0) {
                throw new Fail("每人最多上传" + shop.uploadPicLimit + "张图片");
            }
            return left;
        });
        s.auth("myOpenAlbum/addMyOpenAlbumInfo", r -> {
            Shop shop = shop(s, r.need("albumId"));
            String picId = r.need("picId");
            if (ownPics(shop, r.user().id) >= shop.uploadPicLimit) {
                throw new Fail("每人最多上传" + shop.uploadPicLimit + "张图片");
            }
            if (shop.albumPics.containsKey(picId)) {
                throw new Fail("该图片已在相册中");
            }
            shop.albumPics.put(picId, r.user().id);
            return StubServer.ok(null, "上传成功");
        });
        // A shop photographer's pictures (ShopPhotographerPicActivity): the years, shooting spots and
        // open albums to pick from (PicSearchBean), then the open pictures of the pick.
        s.open("goldPhotographer/photographerPicSearchThree", r -> {
            long who = r.lng("photographerId", 0);
            Set<String> years = new java.util.TreeSet<>(java.util.Comparator.reverseOrder());
            Map<String, Object> spots = new LinkedHashMap<>();
            for (PictureRoutes.Pic p : PictureRoutes.picsOf(s, who)) {
                if (p.isOpen == 1 && !PictureRoutes.year(p).isEmpty()) {
                    years.add(PictureRoutes.year(p));
                }
                if (p.isOpen == 1 && p.shootingLocationId != null && !p.shootingLocationId.isEmpty()) {
                    spots.put(p.shootingLocationId, PictureRoutes.common(p.shootingLocationId, spotName(s, p.shootingLocationId)));
                }
            }
            List<Object> dates = new ArrayList<>();
            for (String y : years) {
                dates.add(PictureRoutes.common(y, y));
            }
            List<Object> albums = new ArrayList<>();
            for (PictureRoutes.Album a : PictureRoutes.data(s).albums.values()) {
                if (a.userId == who && a.isOpen == 1) {
                    albums.add(PictureRoutes.common(String.valueOf(a.id), a.shareMsg));
                }
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("picDate", dates);
            m.put("picLoc", new ArrayList<>(spots.values()));
            m.put("picLabel", albums);
            return m;
        });
        // type 1 province, 2 city, 3 shooting spot, 4 album (id); "date" a year.
        s.open("near/showPicThreeApp", r -> {
            int type = r.integer("type", 0);
            String id = r.str("id");
            PictureRoutes.Album album = PictureRoutes.data(s).albums.get(type == 4 ? r.lng("id", -1) : -1);
            List<Object> l = new ArrayList<>();
            for (PictureRoutes.Pic p : PictureRoutes.picsOf(s, r.lng("photographerId", 0))) {
                if (p.isOpen == 1 && (r.str("date") == null || r.str("date").equals(PictureRoutes.year(p)))
                        && (type != 1 || id.equals(p.dicProvinceId)) && (type != 2 || id.equals(p.dicCityId))
                        && (type != 3 || id.equals(p.shootingLocationId)) && (type != 4 || album != null && album.pics.contains(p.id))) {
                    l.add(PictureRoutes.nearby(s, p, r.user()));
                }
            }
            return l;
        });
        s.open("travelNavigation/getShootingLocManageIntroduce", r -> {
            Shop shop = shop(s, r.need("id"));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", shop.id);
            m.put("shopId", shop.id);
            m.put("title", shop.shopName);
            List<Object> chapters = new ArrayList<>();
            for (String[] c : shop.introduce) {
                Map<String, Object> ch = new LinkedHashMap<>();
                ch.put("introduceId", shop.id);
                ch.put("chapterId", String.valueOf(chapters.size() + 1));
                ch.put("chapterTitle", c[0]);
                ch.put("chapterContent", c[1]);
                ch.put("number", chapters.size() + 1);
                ch.put("sum", shop.introduce.size());
                chapters.add(ch);
            }
            m.put("introduceChapter", chapters);
            return m;
        });
    }

    /** The name of a shooting spot of the region dictionary or one a user created. */
    private static String spotName(StubServer s, String id) {
        for (String[] c : PictureRoutes.data(s).spots) {
            if (c[0].equals(id)) {
                return c[1];
            }
        }
        return PictureRoutes.regionName(id);
    }

    private static int ownPics(Shop shop, long userId) {
        int n = 0;
        for (Long u : shop.albumPics.values()) {
            if (u == userId) {
                n++;
            }
        }
        return n;
    }

    private static List<Object> pics(List<String> ids) {
        List<Object> l = new ArrayList<>();
        for (String id : ids) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("picId", id);
            l.add(m);
        }
        return l;
    }

    private static Map<String, Object> userJson(StubServer s, long id) {
        User u = s.store().users.get(id);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("photographerId", String.valueOf(id));
        m.put("userId", String.valueOf(id));
        m.put("userName", u == null ? "" : u.userName);
        m.put("avatar", u == null ? null : u.avatar);
        return m;
    }

    private static Map<String, Object> shopJson(StubServer s, Shop shop, User viewer) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", shop.id);
        m.put("shopName", shop.shopName);
        m.put("latitude", shop.latitude);
        m.put("longitude", shop.longitude);
        m.put("introduceId", shop.introduce.isEmpty() ? null : shop.id);
        // the stand-in's shops have no region code (ShopPhotographerPicActivity reads its length)
        m.put("locationId", "");
        m.put("thumbsUpCount", shop.thumbsUp.size());
        m.put("isThumbsUp", viewer != null && shop.thumbsUp.contains(viewer.id) ? 1 : 0);
        m.put("photographerCount", shop.photographers.size());
        m.put("openAlbumId", shop.id);
        return m;
    }

    private static Shop shop(StubServer s, String id) {
        Shop shop = data(s).shops.get(id);
        if (shop == null) {
            throw new Fail("店家院馆不存在");
        }
        return shop;
    }

    // ---------------------------------------------------------------- helpers

    private static Map<String, Object> id(String id) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", id);
        return m;
    }

    /** The user's album, made with a first chapter on first use. */
    static Album album(StubServer s, User u) {
        TravelData d = data(s);
        Album a = d.albums.get(u.id);
        if (a == null) {
            a = new Album(String.valueOf(s.store().nextId()), u.id);
            Chapter c = new Chapter(String.valueOf(s.store().nextId()));
            c.title = "（尚未设置章节）";
            c.orderBy = 1;
            a.chapters.add(c);
            d.albums.put(u.id, a);
        }
        return a;
    }

    /** The caller's album, which must be the one named by the parameter. */
    private static Album ownAlbum(StubServer s, Req r, String param) {
        Album a = album(s, r.user());
        if (!a.id.equals(r.need(param))) {
            throw new Fail("游记不存在");
        }
        return a;
    }

    private static Chapter chapter(StubServer s, Req r, String chapterId) {
        for (Chapter c : album(s, r.user()).chapters) {
            if (c.id.equals(chapterId)) {
                return c;
            }
        }
        throw new Fail("章节不存在");
    }

    private static Entry entry(StubServer s, Req r, String id) {
        for (Entry en : all(album(s, r.user()))) {
            if (en.id.equals(id)) {
                return en;
            }
        }
        throw new Fail("内容不存在");
    }

    private static List<Chapter> sorted(Album a) {
        List<Chapter> l = new ArrayList<>(a.chapters);
        l.sort((x, y) -> Integer.compare(x.orderBy, y.orderBy));
        return l;
    }

    private static List<Entry> sortedEntries(Chapter c) {
        List<Entry> l = new ArrayList<>(c.entries);
        l.sort((x, y) -> Integer.compare(x.orderBy, y.orderBy));
        return l;
    }

    private static List<Entry> all(Album a) {
        List<Entry> l = new ArrayList<>();
        for (Chapter c : sorted(a)) {
            l.addAll(sortedEntries(c));
        }
        return l;
    }

    private static Entry newEntry(StubServer s, Chapter c, int type) {
        Entry en = new Entry(String.valueOf(s.store().nextId()));
        en.chapterId = c.id;
        en.type = type;
        en.orderBy = c.entries.size() + 1;
        Calendar now = Calendar.getInstance();
        en.createTime = String.format("%1$tY-%1$tm-%1$td %1$tH:%1$tM:%1$tS", now);
        en.uploadYear = String.valueOf(now.get(Calendar.YEAR));
        c.entries.add(en);
        return en;
    }

    private static void fill(Entry en, Req r) {
        if (r.has("title")) en.title = r.str("title");
        if (r.has("explainText")) en.explainText = r.str("explainText");
        en.explainStyle = r.integer("explainStyle", en.explainStyle);
        if (r.has("picId1")) en.picId1 = r.str("picId1");
        if (r.has("picId2")) en.picId2 = r.str("picId2");
        if (r.has("picId3")) en.picId3 = r.str("picId3");
        if (r.has("picType")) en.picType = r.str("picType");
        if (r.has("shopId")) en.shopId = r.str("shopId");
        if (r.has("trajectoryId")) en.trajectoryId = r.str("trajectoryId");
        if (r.has("latitude")) en.latitude = r.dbl("latitude", 0);
        if (r.has("longitude")) en.longitude = r.dbl("longitude", 0);
        if (r.has("picTime") && !r.str("picTime").isEmpty()) {
            en.picTime = r.str("picTime");
            en.createTime = en.picTime;
            en.uploadYear = yearOf(en.picTime);
        }
        if (r.has("uploadYear") && !r.str("uploadYear").isEmpty()) en.uploadYear = r.str("uploadYear");
    }

    private static String yearOf(String time) {
        if (time == null || time.length() < 4) {
            return String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        }
        return time.substring(0, 4);
    }

    private static Map<String, Object> chapterJson(Chapter c) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", c.id);
        m.put("chapterId", c.id);
        m.put("title", c.title);
        m.put("orderBy", c.orderBy);
        m.put("chapterExplain", c.chapterExplain);
        m.put("explainStyle", c.explainStyle);
        m.put("isChapter", 1);
        return m;
    }

    private static Map<String, Object> entryJson(StubServer s, Entry en) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", en.id);
        m.put("chapterId", en.chapterId);
        m.put("type", en.type);
        m.put("title", en.title);
        m.put("explainText", en.explainText);
        m.put("explainStyle", en.explainStyle);
        m.put("picId1", en.picId1);
        m.put("picId2", en.picId2);
        m.put("picId3", en.picId3);
        // the entry's pictures as the picture area keeps them (the album map's markers and cards)
        List<Object> pics = new ArrayList<>();
        for (String picId : new String[]{en.picId1, en.picId2, en.picId3}) {
            PictureRoutes.Pic p = picId == null || !picId.matches("\\d+") ? null : PictureRoutes.data(s).pics.get(Long.valueOf(picId));
            if (p != null) {
                Map<String, Object> pm = new LinkedHashMap<>();
                pm.put("picId", p.id);
                pm.put("picPath", p.picPath);
                pm.put("picType", p.picType);
                pm.put("latitude", p.latitude);
                pm.put("longitude", p.longitude);
                pics.add(pm);
            }
        }
        m.put("picList", pics);
        m.put("navigationBookType", en.picType);
        m.put("typeName", en.typeName);
        m.put("shopId", en.shopId);
        if (en.shopId != null && data(s).shops.containsKey(en.shopId)) {
            m.put("shopName", data(s).shops.get(en.shopId).shopName);
        }
        m.put("trajectoryId", en.trajectoryId);
        if (en.latitude != null) {
            m.put("latitude", en.latitude);
            m.put("longitude", en.longitude);
            String[] place = place(en.latitude, en.longitude);
            m.put("countryName", place[0]);
            m.put("provinceName", place[1]);
            m.put("cityName", place[2]);
        }
        m.put("uploadYear", en.uploadYear);
        m.put("createTime", en.createTime);
        m.put("orderBy", en.orderBy);
        return m;
    }

    private static Map<String, String> types(StubServer s, User u) {
        return data(s).picTypes.computeIfAbsent(u.id, k -> new LinkedHashMap<>());
    }

    /** Entries with a position, filtered by uploadYear or startTime/stopTime when given. */
    private static List<Entry> footprints(StubServer s, Req r) {
        String year = r.str("uploadYear");
        String start = r.str("startTime");
        String stop = r.str("stopTime");
        List<Entry> l = new ArrayList<>();
        for (Entry en : all(album(s, r.user()))) {
            if (en.latitude == null) {
                continue;
            }
            if (start != null && !start.isEmpty() && stop != null
                    && (en.createTime.compareTo(start) < 0 || en.createTime.compareTo(stop) > 0)) {
                continue;
            }
            if ((start == null || start.isEmpty()) && year != null && !year.isEmpty() && !year.equals(en.uploadYear)) {
                continue;
            }
            l.add(en);
        }
        return l;
    }

    /** Distinct names: 1 countries, 2 provinces, 3 cities of the province (all cities without one), 7 all cities. */
    private static Set<String> places(List<Entry> entries, int type, String province) {
        Set<String> names = new LinkedHashSet<>();
        for (Entry en : entries) {
            String[] p = place(en.latitude, en.longitude);
            if (type == 1) {
                names.add(p[0]);
            } else if (type == 2) {
                if (p[1] != null) names.add(p[1]);
            } else if (type == 3 && province != null && !province.isEmpty()) {
                if (p[1] != null && p[1].equals(province)) names.add(p[2]);
            } else if (p[2] != null) {
                names.add(p[2]);
            }
        }
        return names;
    }

    /** {country, province, city}: inside China's box the nearest provincial capital. */
    static String[] place(double lat, double lon) {
        if (lat < 18 || lat > 54 || lon < 73 || lon > 135) {
            return new String[]{"境外", null, null};
        }
        Object[] best = null;
        double bestD = Double.MAX_VALUE;
        for (Object[] p : PROVINCES) {
            double dLat = lat - (Double) p[2];
            double dLon = (lon - (Double) p[3]) * Math.cos(Math.toRadians(lat));
            double d = dLat * dLat + dLon * dLon;
            if (d < bestD) {
                bestD = d;
                best = p;
            }
        }
        return new String[]{"中国", (String) best[0], (String) best[1]};
    }

    private static Double num(JsonObject o, String a, String b) {
        JsonElement e = o.has(a) ? o.get(a) : o.get(b);
        return e == null || e.isJsonNull() ? null : e.getAsDouble();
    }

    private static String text(JsonObject o, String a) {
        JsonElement e = o.get(a);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
