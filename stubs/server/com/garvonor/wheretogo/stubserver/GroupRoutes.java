package com.garvonor.wheretogo.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Tour group and shared-cost (AA) jobs: groups, their members and
 * roles, joining by number and password, the active group, live positions, rooms/cars/sub-groups,
 * expenses, allowances (补差), fees collected, approvals, exemptions, and the AA summary and
 * settlement computed from all of these.
 * <p>
 * A member's "teamPhotographerId" is the member's user id (the app compares leaderId, financeId and
 * politicianId with ContantParmer.getUserId() and sends the user id as teamPhotographerId), so the
 * role ids kept on a group are user ids too.
 */
public final class GroupRoutes {

    /** The cost categories (groupFeeApp/getDicTeamCostInfo), a fixed dictionary of the server. */
    static final String[][] CATEGORIES = {{"1", "交通"}, {"2", "住宿"}, {"3", "餐饮"}, {"4", "门票"}, {"5", "其他"}};

    /** A tour group. */
    public static class Team {
        public final long id;
        public String name;
        public String groupExplain;
        public String aggregateTime;
        public String dissolutionTime;
        public String currency;
        public long leaderId;
        public Long politicianId;
        public Long financeId;
        /** 1 when others may join with groupId (the number) and groupPassword. */
        public int isAllowId;
        public String groupId;
        public String groupPassword;
        public String hotelName;
        public final String saveTime = now();
        /** Member user ids in order of joining. */
        public final List<Long> members = new ArrayList<>();
        /** Per member: room number, plate number, sub-group, fees paid (0/1), total cost. */
        public final Map<Long, Map<String, Object>> home = new HashMap<>();

        Team(long id) {
            this.id = id;
        }
    }

    /** A photography group the user organised on the platform ("摄影团"), or a community ("社团"). */
    public static class Circle {
        public final long id;
        public final long ownerId;
        public final String name;
        public final List<Long> members = new ArrayList<>();
        public final String startTime = now();

        Circle(long id, long ownerId, String name) {
            this.id = id;
            this.ownerId = ownerId;
            this.name = name;
        }
    }

    /** An expense (payType 0 group fund, 1 paid directly by a member), allowance (payType 2) or fee collected (payType -1). */
    public static class Entry {
        public final long id;
        public final long teamId;
        /** Who paid it (expense), who pays the allowance, or who handed the fee in; 0 for the group fund. */
        public long photographerId;
        public String payType;
        public String dicTeamCostTypeId;
        public BigDecimal amount;
        public String time;
        public String content;
        /** "0" not approved, "1" approved. */
        public String auditStatus = "0";
        /** Who approved it: "0" leader, "1" politician. */
        public String type;
        public final long recordedBy;

        Entry(long id, long teamId, long recordedBy) {
            this.id = id;
            this.teamId = teamId;
            this.recordedBy = recordedBy;
        }
    }

    /** A position a member shared. */
    public static class Position {
        public long teamId;
        public long userId;
        public double latitude;
        public double longitude;
        public int altitude;
        public long time;
        public String uploadTime;
    }

    /** Everything the group area keeps. */
    public static class GroupData {
        public final Map<Long, Team> teams = new LinkedHashMap<>();
        public final Map<Long, Circle> photographyGroups = new LinkedHashMap<>();
        public final Map<Long, Circle> communities = new LinkedHashMap<>();
        /** User id → id of the active group. */
        public final Map<Long, Long> active = new HashMap<>();
        public final List<Position> positions = new ArrayList<>();
        public final Map<Long, Entry> entries = new LinkedHashMap<>();
        /** Team id → member user id → exempt category ids. */
        public final Map<Long, Map<Long, List<String>>> exemptCategories = new HashMap<>();
        /** Team id → member user id → exempt dates (yyyy-MM-dd). */
        public final Map<Long, Map<Long, List<String>>> exemptDates = new HashMap<>();
    }

    /** The group area's data in the server's store. */
    public static GroupData data(StubServer s) {
        return s.store().area("groups", GroupData::new);
    }

    /** A photography group organised by {@code owner} on the platform, with its members; for tests, as the web site would. */
    public static synchronized long addPhotographyGroup(StubServer s, long owner, String name, long... members) {
        Circle c = new Circle(s.store().nextId(), owner, name);
        for (long m : members) {
            c.members.add(m);
        }
        data(s).photographyGroups.put(c.id, c);
        return c.id;
    }

    /** A community with its members; for tests, as the web site would. */
    public static synchronized long addCommunity(StubServer s, long owner, String name, long... members) {
        Circle c = new Circle(s.store().nextId(), owner, name);
        for (long m : members) {
            c.members.add(m);
        }
        data(s).communities.put(c.id, c);
        return c.id;
    }

    private GroupRoutes() {
    }

    static void install(final StubServer s) {
        installGroups(s);
        installPositions(s);
        installRooms(s);
        installFees(s);
        installAlbum(s);
    }

    // ---------------------------------------------------------------- groups, members, roles

    private static void installGroups(final StubServer s) {
        s.auth("groupApp/addGroup", r -> {
            Team t = newTeam(s, r.user(), r.need("name"));
            t.groupExplain = r.str("groupExplain");
            t.aggregateTime = r.need("aggregateTime");
            t.dissolutionTime = r.need("dissolutionTime");
            t.currency = r.need("currency");
            return StubServer.ok(idBean(t.id), "创建成功");
        });
        s.auth("groupApp/updateTeamInfoPassword", r -> {
            Team t = leaderTeam(s, r, "id");
            setPassword(s, t, r.integer("isAllowId", 1), r.str("groupId"), r.str("groupPassword"));
            return StubServer.ok(null, "设置成功");
        });
        s.auth("groupApp/photographyGroupList", r -> {
            List<Map<String, Object>> l = new ArrayList<>();
            for (Circle c : data(s).photographyGroups.values()) {
                if (c.ownerId == r.user().id) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("id", c.id);
                    m.put("name", c.name);
                    m.put("groupName", c.name);
                    m.put("groupCount", c.members.size());
                    m.put("signUpCount", circleMembers(c).size());
                    m.put("startTime", c.startTime);
                    l.add(m);
                }
            }
            return l;
        });
        s.auth("groupApp/photographyGroupAddGroup", r -> {
            Circle c = data(s).photographyGroups.get(r.lng("id", -1));
            if (c == null || c.ownerId != r.user().id) {
                throw new Fail("摄影团不存在");
            }
            fromCircle(s, r.user(), c);
            return StubServer.ok(null, "创建成功");
        });
        s.auth("groupApp/communityInfoList", r -> {
            List<Map<String, Object>> l = new ArrayList<>();
            for (Circle c : data(s).communities.values()) {
                if (c.ownerId == r.user().id || c.members.contains(r.user().id)) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("communityId", String.valueOf(c.id));
                    m.put("name", c.name);
                    m.put("memberCount", String.valueOf(circleMembers(c).size()));
                    l.add(m);
                }
            }
            return l;
        });
        s.auth("groupApp/addTeamInfoByCommunityInfo", r -> {
            Circle c = data(s).communities.get(r.lng("id", -1));
            if (c == null || (c.ownerId != r.user().id && !c.members.contains(r.user().id))) {
                throw new Fail("社团不存在");
            }
            fromCircle(s, r.user(), c);
            return StubServer.ok(null, "创建成功");
        });

        // The groups I lead ("我的组建团").
        s.auth("groupApp/listTeamInfo", r -> {
            List<Map<String, Object>> l = new ArrayList<>();
            for (Team t : data(s).teams.values()) {
                if (t.leaderId == r.user().id) {
                    l.add(teamBean(s, t, r.user()));
                }
            }
            return l;
        });
        // The groups I belong to.
        s.auth("groupApp/listTeamInfoActiveApp", r -> {
            List<Map<String, Object>> l = new ArrayList<>();
            for (Team t : data(s).teams.values()) {
                if (t.members.contains(r.user().id)) {
                    l.add(teamBean(s, t, r.user()));
                }
            }
            return l;
        });
        s.auth("groupApp/existTeamInfoApp", r -> {
            int n = 0;
            for (Team t : data(s).teams.values()) {
                if (t.members.contains(r.user().id)) {
                    n++;
                }
            }
            return n;
        });
        s.auth("groupApp/getTeamInfo", r -> teamBean(s, memberTeam(s, r, "id"), r.user()));
        s.auth("groupApp/listTeamInfoActiveDetails", r -> {
            Team t = memberTeam(s, r, "id");
            Map<String, Object> m = teamBean(s, t, r.user());
            List<Map<String, Object>> people = new ArrayList<>();
            for (long u : t.members) {
                Map<String, Object> p = new LinkedHashMap<>();
                p.put("userName", name(s, u));
                people.add(p);
            }
            m.put("teamInfoPeople", people);
            return m;
        });
        s.auth("groupApp/listTeamInfoPeople", r -> {
            Team t = memberTeam(s, r, "id");
            List<Map<String, Object>> l = new ArrayList<>();
            for (long u : t.members) {
                l.add(memberBean(s, t, u));
            }
            return l;
        });
        // The user to add: user id (also what a user's QR code holds), mobile, account name or nickname.
        s.auth("groupApp/addTeamInfoPeople", r -> {
            Team t = leaderTeam(s, r, "id");
            User u = findUser(s, r.need("userId").trim());
            if (u == null) {
                throw new Fail("该用户不存在");
            }
            if (t.members.contains(u.id)) {
                throw new Fail("该用户已是团员");
            }
            t.members.add(u.id);
            return StubServer.ok(null, "添加成功");
        });
        s.auth("groupApp/deleteTeamInfoPeople", r -> {
            Team t = leaderTeam(s, r, "id");
            long u = r.lng("userId", -1);
            if (u == t.leaderId) {
                throw new Fail("不能删除团长");
            }
            if (!t.members.contains(u)) {
                throw new Fail("该用户不是团员");
            }
            removeMember(s, t, u);
            return StubServer.ok(null, "删除成功");
        });
        s.auth("groupApp/updateTeamInfo", r -> {
            Team t = leaderTeam(s, r, "id");
            Long politician = role(t, r.str("politicianId"));
            Long finance = role(t, r.str("financeId"));
            setPassword(s, t, r.integer("isAllowId", t.isAllowId), r.str("groupId"), r.str("groupPassword"));
            if (r.has("name")) {
                if (r.str("name").trim().isEmpty()) {
                    throw new Fail("请输入团队名称");
                }
                t.name = r.str("name");
            }
            if (r.has("groupExplain")) {
                t.groupExplain = r.str("groupExplain");
            }
            if (r.has("currency")) {
                t.currency = r.str("currency");
            }
            if (r.has("aggregateTime")) {
                t.aggregateTime = r.str("aggregateTime");
            }
            if (r.has("dissolutionTime")) {
                t.dissolutionTime = r.str("dissolutionTime");
            }
            t.politicianId = politician;
            t.financeId = finance;
            return StubServer.ok(null, "保存成功");
        });
        s.auth("groupApp/deleteTeamInfo", r -> {
            Team t = leaderTeam(s, r, "id");
            GroupData d = data(s);
            d.teams.remove(t.id);
            d.active.values().removeIf(v -> v == t.id);
            d.positions.removeIf(p -> p.teamId == t.id);
            d.entries.values().removeIf(e -> e.teamId == t.id);
            d.exemptCategories.remove(t.id);
            d.exemptDates.remove(t.id);
            return StubServer.ok(null, "删除成功");
        });

        // Joining with the group's number and password.
        s.auth("groupApp/addTeamInfoPeoplePass", r -> {
            String number = r.need("groupId");
            String password = r.need("groupPassword");
            Team t = null;
            for (Team x : data(s).teams.values()) {
                if (x.isAllowId == 1 && number.equals(x.groupId)) {
                    t = x;
                }
            }
            if (t == null || !password.equals(t.groupPassword)) {
                throw new Fail("团队编号或密码错误");
            }
            if (t.members.contains(r.user().id)) {
                throw new Fail("您已是该团团员");
            }
            t.members.add(r.user().id);
            return StubServer.ok(idBean(t.id), "加入成功");
        });
        s.auth("groupApp/addPhotographerActiveTeam", r -> {
            Team t = memberTeam(s, r, "teamId");
            data(s).active.put(r.user().id, t.id);
            return StubServer.ok(null, "已设为活跃团");
        });
        s.auth("groupApp/getPhotographerActiveTeamApp", r -> {
            Long id = data(s).active.get(r.user().id);
            Team t = id == null ? null : data(s).teams.get(id);
            return t == null ? null : teamBean(s, t, r.user());
        });
        // The app sends the user id as teamPhotographerId; only one's own active group can be cleared.
        s.auth("groupApp/returnActiveTeam", r -> {
            data(s).active.remove(r.user().id);
            return StubServer.ok(null, "已清空活跃团");
        });
        // Leaving a group.
        s.auth("groupApp/returnTeam", r -> {
            Team t = memberTeam(s, r, "id");
            if (t.leaderId == r.user().id) {
                throw new Fail("团长不能退团，可删除该团");
            }
            removeMember(s, t, r.user().id);
            return StubServer.ok(null, "已退出该团");
        });
    }

    // ---------------------------------------------------------------- live positions

    private static void installPositions(final StubServer s) {
        // Stores the points sent (with the local row ids, echoed back so the app can delete them)
        // and answers with each member's latest position.
        s.auth("groupApp/addPhotographerRealTrajectoryApp", r -> {
            Team t = memberTeam(s, r, "teamId");
            JsonElement list = r.json("photographerRealTrajectoryList");
            if (list != null && list.isJsonArray()) {
                for (JsonElement el : list.getAsJsonArray()) {
                    JsonObject o = el.getAsJsonObject();
                    Position p = new Position();
                    p.teamId = t.id;
                    p.userId = r.user().id;
                    p.latitude = num(o, "latitude");
                    p.longitude = num(o, "longitude");
                    p.altitude = (int) num(o, "altitude");
                    p.time = (long) num(o, "time");
                    p.uploadTime = o.has("uploadTime") && !o.get("uploadTime").isJsonNull() ? o.get("uploadTime").getAsString() : now();
                    data(s).positions.add(p);
                }
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", r.str("id"));
            m.put("photographerList", latest(s, t));
            return m;
        });
        s.auth("groupApp/photographerRealCoordinate", r -> {
            Team t = memberTeam(s, r, "teamId");
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", String.valueOf(t.id));
            m.put("photographerList", latest(s, t));
            return m;
        });
        // A member's points of the last {@code minute} minutes (following a member).
        s.auth("groupApp/photographerRealTrajectoryList", r -> {
            Team t = memberTeam(s, r, "teamId");
            long who = r.lng("photographerId", -1);
            long since = System.currentTimeMillis() - r.lng("minute", 120) * 60_000L;
            List<Map<String, Object>> l = new ArrayList<>();
            for (Position p : data(s).positions) {
                if (p.teamId == t.id && p.userId == who && p.time >= since) {
                    l.add(positionBean(s, t, p));
                }
            }
            return l;
        });
    }

    private static List<Map<String, Object>> latest(StubServer s, Team t) {
        Map<Long, Position> last = new LinkedHashMap<>();
        for (Position p : data(s).positions) {
            if (p.teamId == t.id && t.members.contains(p.userId)) {
                Position was = last.get(p.userId);
                if (was == null || was.time <= p.time) {
                    last.put(p.userId, p);
                }
            }
        }
        List<Map<String, Object>> l = new ArrayList<>();
        for (Position p : last.values()) {
            l.add(positionBean(s, t, p));
        }
        return l;
    }

    private static Map<String, Object> positionBean(StubServer s, Team t, Position p) {
        Map<String, Object> m = memberBean(s, t, p.userId);
        m.put("latitude", p.latitude);
        m.put("longitude", p.longitude);
        m.put("altitude", p.altitude);
        m.put("times", p.time);
        m.put("uploadTime", p.uploadTime);
        return m;
    }

    // ---------------------------------------------------------------- the group album

    /**
     * The group album (near/groupPicList): the pictures the members took during the trip, i.e.
     * whose date (as the owner set it, by default the shooting time) falls on a day of the trip.
     */
    private static void installAlbum(final StubServer s) {
        s.auth("near/groupPicList", r -> {
            Team t = memberTeam(s, r, "id");
            List<String> trip = days(t);
            List<Map<String, Object>> l = new ArrayList<>();
            for (PictureRoutes.Pic p : PictureRoutes.data(s).pics.values()) {
                String when = p.picDate != null ? p.picDate : p.createTime;
                if (t.members.contains(p.userId) && when != null && when.length() >= 10 && trip.contains(when.substring(0, 10))) {
                    l.add(PictureRoutes.nearby(s, p, r.user()));
                }
            }
            return l;
        });
    }

    // ---------------------------------------------------------------- rooms, cars, sub-groups

    private static final String[] HOME_FIELDS = {null, "roomNumber", "platesNumber", "photographerGroup", "sumCost"};

    private static void installRooms(final StubServer s) {
        // status 1 rooms, 2 cars, 3 sub-groups (each sorted by its value), 4 sorted by name.
        s.auth("groupApp/listTeamInfoPeopleHome", r -> {
            Team t = memberTeam(s, r, "teamId");
            int status = r.integer("status", 4);
            List<Map<String, Object>> l = new ArrayList<>();
            for (long u : t.members) {
                Map<String, Object> h = home(t, u);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("teamId", String.valueOf(t.id));
                m.put("userId", String.valueOf(u));
                m.put("teamPhotographerId", String.valueOf(u));
                m.put("userName", name(s, u));
                m.put("mobile", s.store().users.get(u) == null ? null : s.store().users.get(u).mobile);
                m.put("hotelName", t.hotelName);
                m.putAll(h);
                m.put("status", String.valueOf(status));
                l.add(m);
            }
            final String key = status >= 1 && status <= 3 ? HOME_FIELDS[status] : "userName";
            l.sort(Comparator.comparing(m -> String.valueOf(m.get(key) == null ? "\uffff" : m.get(key))));
            return l;
        });
        // Members may set their own row; the leader, politician and treasurer anyone's (fees only them).
        s.auth("groupApp/updateTeamInfoPeopleHomeMany", r -> {
            Team t = memberTeam(s, r, "teamId");
            boolean staff = staff(t, r.user().id);
            JsonElement list = r.json("teamInfo");
            if (list == null || !list.isJsonArray()) {
                throw new Fail("缺少参数: teamInfo");
            }
            JsonArray rows = list.getAsJsonArray();
            for (JsonElement el : rows) {
                JsonObject o = el.getAsJsonObject();
                long u = Long.parseLong(o.get("userId").getAsString());
                int status = Integer.parseInt(o.get("status").getAsString());
                if (!t.members.contains(u) || status < 1 || status > 4) {
                    throw new Fail("参数错误");
                }
                if (status == 4 ? !staff : (!staff && u != r.user().id)) {
                    Object was = home(t, u).get(HOME_FIELDS[status]);
                    String now = o.has("hotelName") && !o.get("hotelName").isJsonNull() ? o.get("hotelName").getAsString() : null;
                    if (!String.valueOf(was).equals(String.valueOf(now)) && !(was == null && (now == null || now.isEmpty()))) {
                        throw new Fail("仅限团长、政委与账房先生修改他人信息");
                    }
                }
            }
            for (JsonElement el : rows) {
                JsonObject o = el.getAsJsonObject();
                long u = Long.parseLong(o.get("userId").getAsString());
                int status = Integer.parseInt(o.get("status").getAsString());
                String value = o.has("hotelName") && !o.get("hotelName").isJsonNull() ? o.get("hotelName").getAsString() : null;
                Map<String, Object> h = home(t, u);
                if (status == 4) {
                    h.put("sumCost", value == null ? 0 : (int) Double.parseDouble(value));
                    h.put("feesPaid", o.has("feesPaid") ? o.get("feesPaid").getAsInt() : 0);
                } else {
                    h.put(HOME_FIELDS[status], value == null || value.isEmpty() ? null : value);
                }
            }
            return StubServer.ok(null, "保存成功");
        });
        s.auth("groupApp/removeTeamInfoPeopleHome", r -> {
            Team t = memberTeam(s, r, "teamId");
            if (!staff(t, r.user().id)) {
                throw new Fail("仅限团长、政委与账房先生");
            }
            int status = r.integer("status", 0);
            if (status < 1 || status > 4) {
                throw new Fail("参数错误");
            }
            for (long u : t.members) {
                if (status == 4) {
                    home(t, u).put("sumCost", 0);
                    home(t, u).put("feesPaid", 0);
                } else {
                    home(t, u).put(HOME_FIELDS[status], null);
                }
            }
            return StubServer.ok(null, "已清空");
        });
        s.auth("groupApp/updateTeamInfoHotelName", r -> {
            Team t = memberTeam(s, r, "teamId");
            if (!staff(t, r.user().id)) {
                throw new Fail("仅限团长、政委与账房先生");
            }
            t.hotelName = r.str("hotelName");
            return StubServer.ok(null, "保存成功");
        });
    }

    private static Map<String, Object> home(Team t, long u) {
        return t.home.computeIfAbsent(u, k -> {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("roomNumber", null);
            m.put("platesNumber", null);
            m.put("photographerGroup", null);
            m.put("feesPaid", 0);
            m.put("sumCost", 0);
            return m;
        });
    }

    // ---------------------------------------------------------------- costs (AA)

    private static void installFees(final StubServer s) {
        s.auth("groupFeeApp/getDicTeamCostInfo", r -> {
            List<Map<String, Object>> l = new ArrayList<>();
            for (String[] c : CATEGORIES) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", c[0]);
                m.put("name", c[1]);
                l.add(m);
            }
            return l;
        });
        // The days of the trip, from the gathering day to the dissolution day.
        s.auth("groupFeeApp/noExpenseTime", r -> {
            List<Map<String, Object>> l = new ArrayList<>();
            for (String day : days(memberTeam(s, r, "teamId"))) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("time", day);
                m.put("name", day);
                l.add(m);
            }
            return l;
        });

        // Expenses (payType 0 group fund, 1 a member paid directly) and allowances (payType 2).
        s.auth("groupFeeApp/listTeamCostExpenseApp", r -> entryList(s, memberTeam(s, r, "id"), "0", "1"));
        s.auth("groupFeeApp/listTeamCostExpenseAllowanceApp", r -> entryList(s, memberTeam(s, r, "id"), "2"));
        s.auth("groupFeeApp/getTeamCostExpenseApp", r -> entryBean(s, entry(s, r, "id", false)));
        s.auth("groupFeeApp/addTeamCostExpenseApp", r -> {
            Team t = memberTeam(s, r, "teamId");
            Entry e = new Entry(s.store().nextId(), t.id, r.user().id);
            fillExpense(s, t, r, e);
            data(s).entries.put(e.id, e);
            return StubServer.ok(null, "记账成功");
        });
        s.auth("groupFeeApp/updateTeamCostExpenseApp", r -> {
            Entry e = entry(s, r, "id", false);
            Team t = data(s).teams.get(e.teamId);
            mayChange(t, e, r.user().id);
            fillExpense(s, t, r, e);
            return StubServer.ok(null, "修改成功");
        });
        s.auth("groupFeeApp/deleteTeamCostExpenseApp", r -> {
            Entry e = entry(s, r, "id", false);
            mayChange(data(s).teams.get(e.teamId), e, r.user().id);
            data(s).entries.remove(e.id);
            return StubServer.ok(null, "删除成功");
        });

        // Fees collected from members: the leader or the treasurer records them.
        s.auth("groupFeeApp/listTeamCostEarningApp", r -> entryList(s, memberTeam(s, r, "id"), "-1"));
        s.auth("groupFeeApp/getTeamCostEarningApp", r -> entryBean(s, entry(s, r, "id", true)));
        s.auth("groupFeeApp/addTeamCostEarningApp", r -> {
            Team t = memberTeam(s, r, "teamId");
            treasurer(t, r.user().id);
            Entry e = new Entry(s.store().nextId(), t.id, r.user().id);
            fillEarning(t, r, e);
            data(s).entries.put(e.id, e);
            return StubServer.ok(null, "记账成功");
        });
        s.auth("groupFeeApp/updateTeamCostEarningApp", r -> {
            Entry e = entry(s, r, "id", true);
            Team t = data(s).teams.get(e.teamId);
            treasurer(t, r.user().id);
            mayChange(t, e, r.user().id);
            fillEarning(t, r, e);
            return StubServer.ok(null, "修改成功");
        });
        s.auth("groupFeeApp/deleteTeamCostEarningApp", r -> {
            Entry e = entry(s, r, "id", true);
            Team t = data(s).teams.get(e.teamId);
            treasurer(t, r.user().id);
            mayChange(t, e, r.user().id);
            data(s).entries.remove(e.id);
            return StubServer.ok(null, "删除成功");
        });

        // Approval (auditStatus 1) or taking it back (0): the leader or the politician.
        StubServer.Handler audit = r -> {
            Entry e = entry(s, r, "id", null);
            Team t = data(s).teams.get(e.teamId);
            long u = r.user().id;
            boolean politician = t.politicianId != null && t.politicianId == u;
            if (t.leaderId != u && !politician) {
                throw new Fail("仅团长与政委可审核");
            }
            String status = r.need("auditStatus");
            if (!status.equals("0") && !status.equals("1")) {
                throw new Fail("参数错误: auditStatus");
            }
            e.auditStatus = status;
            e.type = status.equals("1") ? (politician ? "1" : "0") : null;
            return StubServer.ok(null, status.equals("1") ? "审核通过" : "已取消审核");
        };
        s.auth("groupFeeApp/auditTeamCostExpenseApp", audit);
        s.auth("groupFeeApp/auditTeamCostEarningApp", audit);

        // Exemptions: the leader sets, per member, the categories and the dates the member does not share.
        s.auth("groupFeeApp/addNoExpenseApp", r -> {
            Team t = leaderTeam(s, r, "teamId");
            long u = exemptMember(t, r);
            List<String> ids = split(r.str("noExpenseTypeId"));
            for (String id : ids) {
                if (category(id) == null) {
                    throw new Fail("费用类别不存在");
                }
            }
            data(s).exemptCategories.computeIfAbsent(t.id, k -> new LinkedHashMap<>()).put(u, ids);
            return StubServer.ok(null, "设置成功");
        });
        s.auth("groupFeeApp/addNoExpenseTimeApp", r -> {
            Team t = leaderTeam(s, r, "teamId");
            long u = exemptMember(t, r);
            List<String> dates = split(r.str("noExpenseTypeTime"));
            List<String> trip = days(t);
            for (String d : dates) {
                if (!trip.contains(d)) {
                    throw new Fail("日期不在团期内: " + d);
                }
            }
            data(s).exemptDates.computeIfAbsent(t.id, k -> new LinkedHashMap<>()).put(u, dates);
            return StubServer.ok(null, "设置成功");
        });
        s.auth("groupFeeApp/listNoExpenseTimeApp", r -> {
            Team t = memberTeam(s, r, "teamId");
            List<Map<String, Object>> l = new ArrayList<>();
            for (Map.Entry<Long, List<String>> e : exempt(s, t, true).entrySet()) {
                if (e.getValue().isEmpty() || !t.members.contains(e.getKey())) {
                    continue;
                }
                List<String> names = new ArrayList<>();
                for (String id : e.getValue()) {
                    names.add(category(id));
                }
                Map<String, Object> m = exemptBean(s, t, e.getKey());
                m.put("noExpenseTypeId", String.join(",", e.getValue()));
                m.put("typeName", String.join(",", names));
                l.add(m);
            }
            return l;
        });
        s.auth("groupFeeApp/listNoExpenseTimeDateApp", r -> {
            Team t = memberTeam(s, r, "teamId");
            List<Map<String, Object>> l = new ArrayList<>();
            for (Map.Entry<Long, List<String>> e : exempt(s, t, false).entrySet()) {
                if (e.getValue().isEmpty() || !t.members.contains(e.getKey())) {
                    continue;
                }
                Map<String, Object> m = exemptBean(s, t, e.getKey());
                m.put("noExpenseTypeTime", String.join(",", e.getValue()));
                l.add(m);
            }
            return l;
        });

        s.auth("groupFeeApp/getAASummaryApp", r -> {
            Team t = memberTeam(s, r, "teamId");
            Settlement st = settle(s, t);
            Map<String, Object> team = new LinkedHashMap<>();
            team.put("id", String.valueOf(t.id));
            team.put("teamId", String.valueOf(t.id));
            team.put("paidGroupFeeSum", money(st.fees));
            team.put("sumAmount", money(st.fund.add(st.direct)));
            team.put("groupFeeSum", money(st.fund));
            team.put("memberFeeSum", money(st.direct));
            team.put("compensationSum", money(st.allowances));
            team.put("actualCostSum", money(st.fund.add(st.direct).subtract(st.allowances)));
            team.put("teamBalance", money(st.fees.subtract(st.fund)));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("teamFeeSum", team);
            m.put("memberFeeSum", st.member(s, t, r.user().id));
            return m;
        });
        s.auth("groupFeeApp/memberAASummary", r -> {
            Team t = memberTeam(s, r, "teamId");
            Settlement st = settle(s, t);
            List<Map<String, Object>> l = new ArrayList<>();
            for (long u : t.members) {
                l.add(st.member(s, t, u));
            }
            return l;
        });
        // Per day: what was paid, the allowances, and the cost left to share.
        s.auth("groupFeeApp/listPayStatistics", r -> {
            Team t = memberTeam(s, r, "teamId");
            Settlement st = settle(s, t);
            List<Map<String, Object>> l = new ArrayList<>();
            Map<String, BigDecimal[]> byDay = new TreeMap<>();
            for (Share sh : st.shares) {
                BigDecimal[] v = byDay.computeIfAbsent(sh.day, k -> new BigDecimal[]{BigDecimal.ZERO, BigDecimal.ZERO});
                v[0] = v[0].add(sh.paid);
                v[1] = v[1].add(sh.allowance);
            }
            for (Map.Entry<String, BigDecimal[]> e : byDay.entrySet()) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("teamId", String.valueOf(t.id));
                m.put("payDate", e.getKey());
                m.put("payAmount", money(e.getValue()[0]));
                m.put("compensationAmount", money(e.getValue()[1]));
                m.put("actualCostAmount", money(e.getValue()[0].subtract(e.getValue()[1])));
                l.add(m);
            }
            return l;
        });
        // Per day and category: who shares it, who does not, and each sharer's part.
        s.auth("groupFeeApp/listCompensationApp", r -> {
            Team t = memberTeam(s, r, "teamId");
            Settlement st = settle(s, t);
            List<Map<String, Object>> l = new ArrayList<>();
            for (Share sh : st.shares) {
                List<String> exempt = new ArrayList<>();
                for (long u : t.members) {
                    if (!sh.sharers.contains(u)) {
                        exempt.add(name(s, u));
                    }
                }
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", sh.day + "_" + sh.category);
                m.put("teamId", String.valueOf(t.id));
                m.put("payDate", sh.day);
                m.put("typeName", category(sh.category));
                m.put("apportionment", String.valueOf(sh.sharers.size()));
                m.put("noCommitmentName", String.join(",", exempt));
                m.put("paymentAmount", money(sh.paid));
                m.put("compensationAmount", money(sh.allowance));
                m.put("actualCostAmount", money(sh.paid.subtract(sh.allowance)));
                m.put("assessedAmount", money(sh.each));
                l.add(m);
            }
            return l;
        });
    }

    /** One day's cost of one category, and how it is shared. */
    static class Share {
        String day;
        String category;
        BigDecimal paid = BigDecimal.ZERO;
        BigDecimal allowance = BigDecimal.ZERO;
        Set<Long> sharers = new LinkedHashSet<>();
        BigDecimal each = BigDecimal.ZERO;
    }

    /** The AA settlement of a group, computed from all its entries, members and exemptions. */
    static class Settlement {
        BigDecimal fees = BigDecimal.ZERO;
        BigDecimal fund = BigDecimal.ZERO;
        BigDecimal direct = BigDecimal.ZERO;
        BigDecimal allowances = BigDecimal.ZERO;
        final List<Share> shares = new ArrayList<>();
        final Map<Long, BigDecimal[]> members = new HashMap<>();

        /** [0] fees handed in, [1] paid directly, [2] share, [3] allowances owed. */
        BigDecimal[] of(long u) {
            return members.computeIfAbsent(u, k -> new BigDecimal[]{BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO});
        }

        Map<String, Object> member(StubServer s, Team t, long u) {
            BigDecimal[] v = of(u);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", t.id + "_" + u);
            m.put("photographerId", String.valueOf(u));
            m.put("teamId", String.valueOf(t.id));
            m.put("userName", name(s, u));
            m.put("paidGroupFee", money(v[0]));
            m.put("directPayment", money(v[1]));
            m.put("assessedAmount", money(v[2]));
            m.put("compensationAmount", money(v[3]));
            // What the member still has to pay (negative: what the member gets back).
            m.put("againPayAmount", money(v[2].add(v[3]).subtract(v[0]).subtract(v[1])));
            return m;
        }
    }

    /**
     * Every expense of a day and category is shared equally by the members who are exempt neither
     * from that category nor on that day (all members when everyone is exempt). An allowance (补差)
     * is owed by its member and lowers the cost the sharers of that day and category divide.
     */
    static Settlement settle(StubServer s, Team t) {
        Settlement st = new Settlement();
        Map<String, Share> byKey = new TreeMap<>();
        Map<Long, List<String>> noCategory = exempt(s, t, true);
        Map<Long, List<String>> noDay = exempt(s, t, false);
        for (Entry e : data(s).entries.values()) {
            if (e.teamId != t.id) {
                continue;
            }
            if (e.payType.equals("-1")) {
                st.fees = st.fees.add(e.amount);
                st.of(e.photographerId)[0] = st.of(e.photographerId)[0].add(e.amount);
                continue;
            }
            String day = day(e.time);
            Share sh = byKey.get(day + "|" + e.dicTeamCostTypeId);
            if (sh == null) {
                sh = new Share();
                sh.day = day;
                sh.category = e.dicTeamCostTypeId;
                byKey.put(day + "|" + e.dicTeamCostTypeId, sh);
            }
            if (e.payType.equals("2")) {
                sh.allowance = sh.allowance.add(e.amount);
                st.allowances = st.allowances.add(e.amount);
                st.of(e.photographerId)[3] = st.of(e.photographerId)[3].add(e.amount);
            } else {
                sh.paid = sh.paid.add(e.amount);
                if (e.payType.equals("0")) {
                    st.fund = st.fund.add(e.amount);
                } else {
                    st.direct = st.direct.add(e.amount);
                    st.of(e.photographerId)[1] = st.of(e.photographerId)[1].add(e.amount);
                }
            }
        }
        for (Share sh : byKey.values()) {
            for (long u : t.members) {
                List<String> c = noCategory.get(u);
                List<String> d = noDay.get(u);
                if ((c == null || !c.contains(sh.category)) && (d == null || !d.contains(sh.day))) {
                    sh.sharers.add(u);
                }
            }
            if (sh.sharers.isEmpty()) {
                sh.sharers.addAll(t.members);
            }
            BigDecimal cost = sh.paid.subtract(sh.allowance);
            if (!sh.sharers.isEmpty()) {
                sh.each = cost.divide(BigDecimal.valueOf(sh.sharers.size()), 2, RoundingMode.HALF_UP);
                for (long u : sh.sharers) {
                    st.of(u)[2] = st.of(u)[2].add(sh.each);
                }
            }
            st.shares.add(sh);
        }
        return st;
    }

    private static void fillExpense(StubServer s, Team t, Req r, Entry e) {
        String payType = r.need("payType");
        if (!Arrays.asList("0", "1", "2").contains(payType)) {
            throw new Fail("支付方式错误");
        }
        String category = r.need("dicTeamCostTypeId");
        if (category(category) == null) {
            throw new Fail("费用类别不存在");
        }
        BigDecimal amount = amount(r.need("payMoney"));
        String time = day(r.need("time"));
        long u = r.user().id;
        boolean treasurer = t.leaderId == u || (t.financeId != null && t.financeId == u);
        long who;
        if (payType.equals("0")) {
            if (!treasurer) {
                throw new Fail("仅团长与账房先生可记团费支付");
            }
            who = 0;
        } else {
            who = r.has("photographerId") && !r.str("photographerId").isEmpty() ? r.lng("photographerId", u) : u;
            if (!t.members.contains(who)) {
                throw new Fail("该用户不是团员");
            }
            if (payType.equals("2") && !(t.financeId != null && t.financeId == u)) {
                throw new Fail("补差记账仅限账房先生");
            }
            if (payType.equals("1") && who != u && !treasurer) {
                throw new Fail("只能记自己支付的费用");
            }
        }
        e.payType = payType;
        e.dicTeamCostTypeId = category;
        e.amount = amount;
        e.time = time;
        e.photographerId = who;
        e.content = r.str("content");
    }

    private static void fillEarning(Team t, Req r, Entry e) {
        long who = r.lng("photographerId", -1);
        if (!t.members.contains(who)) {
            throw new Fail("请选择团员");
        }
        e.payType = "-1";
        e.photographerId = who;
        e.amount = amount(r.need("amount"));
        e.time = day(r.need("time"));
        e.content = r.str("content");
    }

    private static void treasurer(Team t, long u) {
        if (t.leaderId != u && (t.financeId == null || t.financeId != u)) {
            throw new Fail("仅团长与账房先生可记团费收取");
        }
    }

    /** An approved entry is fixed; others may be changed by who recorded it, the leader or the treasurer. */
    private static void mayChange(Team t, Entry e, long u) {
        if ("1".equals(e.auditStatus)) {
            throw new Fail("已审核的记账不能修改");
        }
        if (e.recordedBy != u && t.leaderId != u && (t.financeId == null || t.financeId != u)) {
            throw new Fail("只能修改自己的记账");
        }
    }

    /** The entry with the "id" parameter in a group the user belongs to; earning true: a fee, false: an expense, null: either. */
    private static Entry entry(StubServer s, Req r, String param, Boolean earning) {
        Entry e = data(s).entries.get(r.lng(param, -1));
        Team t = e == null ? null : data(s).teams.get(e.teamId);
        if (e == null || t == null || !t.members.contains(r.user().id)
                || (earning != null && earning != e.payType.equals("-1"))) {
            throw new Fail("记录不存在");
        }
        return e;
    }

    private static List<Map<String, Object>> entryList(StubServer s, Team t, String... payTypes) {
        List<String> types = Arrays.asList(payTypes);
        List<Map<String, Object>> l = new ArrayList<>();
        for (Entry e : data(s).entries.values()) {
            if (e.teamId == t.id && types.contains(e.payType)) {
                l.add(entryBean(s, e));
            }
        }
        l.sort(Comparator.comparing(m -> String.valueOf(m.get("time"))));
        return l;
    }

    private static Map<String, Object> entryBean(StubServer s, Entry e) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", String.valueOf(e.id));
        m.put("teamId", String.valueOf(e.teamId));
        m.put("photographerId", e.photographerId == 0 ? "" : String.valueOf(e.photographerId));
        m.put("userName", e.photographerId == 0 ? "团费" : name(s, e.photographerId));
        m.put("name", e.dicTeamCostTypeId == null ? null : category(e.dicTeamCostTypeId));
        m.put("content", e.content);
        m.put("amount", money(e.amount));
        m.put("payMoney", money(e.amount));
        m.put("payType", e.payType.equals("-1") ? null : e.payType);
        m.put("type", e.type);
        m.put("auditStatus", e.auditStatus);
        m.put("dicTeamCostTypeId", e.dicTeamCostTypeId);
        m.put("time", e.time);
        return m;
    }

    private static Map<Long, List<String>> exempt(StubServer s, Team t, boolean categories) {
        Map<Long, Map<Long, List<String>>> all = categories ? data(s).exemptCategories : data(s).exemptDates;
        Map<Long, List<String>> m = all.get(t.id);
        return m == null ? new LinkedHashMap<>() : m;
    }

    private static long exemptMember(Team t, Req r) {
        long u = r.lng("teamPhotographerId", -1);
        if (!t.members.contains(u)) {
            throw new Fail("该用户不是团员");
        }
        return u;
    }

    private static Map<String, Object> exemptBean(StubServer s, Team t, long u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("teamId", String.valueOf(t.id));
        m.put("teamPhotographerId", String.valueOf(u));
        m.put("userName", name(s, u));
        return m;
    }

    // ---------------------------------------------------------------- helpers

    private static Team newTeam(StubServer s, User leader, String name) {
        if (name.trim().isEmpty()) {
            throw new Fail("请输入团队名称");
        }
        Team t = new Team(s.store().nextId());
        t.name = name;
        t.leaderId = leader.id;
        t.members.add(leader.id);
        data(s).teams.put(t.id, t);
        return t;
    }

    /** A new group from a photography group or community: its name and members, led by the user. */
    private static Team fromCircle(StubServer s, User leader, Circle c) {
        Team t = newTeam(s, leader, c.name);
        t.currency = "人民币";
        for (long m : circleMembers(c)) {
            if (!t.members.contains(m) && s.store().users.containsKey(m)) {
                t.members.add(m);
            }
        }
        return t;
    }

    private static Set<Long> circleMembers(Circle c) {
        Set<Long> all = new LinkedHashSet<>();
        all.add(c.ownerId);
        all.addAll(c.members);
        return all;
    }

    /** isAllowId 1: a number (unique among open groups) and a password of at least 3 characters. */
    private static void setPassword(StubServer s, Team t, int isAllowId, String number, String password) {
        if (isAllowId == 1) {
            if (number == null || password == null || number.trim().length() < 3 || password.length() < 3) {
                throw new Fail("编号和密码最少三位数的组合");
            }
            for (Team x : data(s).teams.values()) {
                if (x != t && x.isAllowId == 1 && number.trim().equals(x.groupId)) {
                    throw new Fail("该团队编号已被使用");
                }
            }
            t.groupId = number.trim();
            t.groupPassword = password;
        }
        t.isAllowId = isAllowId == 1 ? 1 : 0;
    }

    /** A role given to a member: null when cleared. */
    private static Long role(Team t, String id) {
        if (id == null || id.isEmpty()) {
            return null;
        }
        long u;
        try {
            u = Long.parseLong(id);
        } catch (NumberFormatException e) {
            throw new Fail("参数错误");
        }
        if (!t.members.contains(u)) {
            throw new Fail("该用户不是团员");
        }
        return u;
    }

    private static void removeMember(StubServer s, Team t, long u) {
        t.members.remove(u);
        t.home.remove(u);
        if (t.politicianId != null && t.politicianId == u) {
            t.politicianId = null;
        }
        if (t.financeId != null && t.financeId == u) {
            t.financeId = null;
        }
        Long active = data(s).active.get(u);
        if (active != null && active == t.id) {
            data(s).active.remove(u);
        }
    }

    private static boolean staff(Team t, long u) {
        return t.leaderId == u || (t.politicianId != null && t.politicianId == u) || (t.financeId != null && t.financeId == u);
    }

    /** The group named by the parameter, which the user belongs to. */
    private static Team memberTeam(StubServer s, Req r, String param) {
        Team t = data(s).teams.get(r.lng(param, -1));
        if (t == null || !t.members.contains(r.user().id)) {
            throw new Fail("团队不存在");
        }
        return t;
    }

    /** The group named by the parameter, which the user leads. */
    private static Team leaderTeam(StubServer s, Req r, String param) {
        Team t = memberTeam(s, r, param);
        if (t.leaderId != r.user().id) {
            throw new Fail("仅团长可以操作");
        }
        return t;
    }

    private static User findUser(StubServer s, String key) {
        try {
            User u = s.store().users.get(Long.parseLong(key));
            if (u != null) {
                return u;
            }
        } catch (NumberFormatException ignored) {
        }
        User u = s.store().byAccount(key);
        if (u != null) {
            return u;
        }
        for (User x : s.store().users.values()) {
            if (key.equals(x.userName)) {
                return x;
            }
        }
        return null;
    }

    /** GroupListBean of a group as the user sees it (the join password only for the leader). */
    private static Map<String, Object> teamBean(StubServer s, Team t, User viewer) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", t.id);
        m.put("teamId", String.valueOf(t.id));
        m.put("teamPhotographerId", String.valueOf(viewer.id));
        m.put("name", t.name);
        m.put("groupName", t.name);
        m.put("groupExplain", t.groupExplain);
        m.put("leaderId", String.valueOf(t.leaderId));
        m.put("politicianId", t.politicianId == null ? null : String.valueOf(t.politicianId));
        m.put("financeId", t.financeId == null ? null : String.valueOf(t.financeId));
        m.put("userName", name(s, t.leaderId));
        m.put("politicianName", t.politicianId == null ? null : name(s, t.politicianId));
        m.put("financeName", t.financeId == null ? null : name(s, t.financeId));
        m.put("aggregateTime", t.aggregateTime);
        m.put("dissolutionTime", t.dissolutionTime);
        m.put("saveTime", t.saveTime);
        m.put("currency", t.currency);
        m.put("groupCount", t.members.size());
        m.put("teamPeopleCount", t.members.size());
        m.put("isDissolution", dissolved(t) ? 1 : 0);
        m.put("hotelName", t.hotelName);
        m.put("isAllowId", t.isAllowId);
        m.put("groupId", t.groupId);
        m.put("groupPassword", t.leaderId == viewer.id ? t.groupPassword : null);
        return m;
    }

    private static Map<String, Object> memberBean(StubServer s, Team t, long u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("teamId", String.valueOf(t.id));
        m.put("teamPhotographerId", String.valueOf(u));
        m.put("photographerId", String.valueOf(u));
        m.put("userName", name(s, u));
        User user = s.store().users.get(u);
        m.put("avatar", user == null ? null : user.avatar);
        return m;
    }

    static String name(StubServer s, long u) {
        User user = s.store().users.get(u);
        if (user == null) {
            return "已注销用户";
        }
        return user.userName != null ? user.userName : user.loginUserName;
    }

    private static Map<String, Object> idBean(long id) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", id);
        return m;
    }

    private static boolean dissolved(Team t) {
        if (t.dissolutionTime == null || !t.dissolutionTime.matches("\\d{4}-\\d{2}-\\d{2}.*")) {
            return false;
        }
        return day(t.dissolutionTime).compareTo(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date())) < 0;
    }

    /** The days from the gathering day to the dissolution day (yyyy-MM-dd), at most a year. */
    private static List<String> days(Team t) {
        List<String> l = new ArrayList<>();
        if (t.aggregateTime == null || t.dissolutionTime == null) {
            return l;
        }
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(f.parse(day(t.aggregateTime)));
            String end = day(t.dissolutionTime);
            while (l.size() < 366 && f.format(c.getTime()).compareTo(end) <= 0) {
                l.add(f.format(c.getTime()));
                c.add(Calendar.DAY_OF_MONTH, 1);
            }
        } catch (ParseException | Fail e) {
            return l;
        }
        return l;
    }

    /** The date part (yyyy-MM-dd) of a time the app sent. */
    static String day(String time) {
        String t = time.trim();
        if (!t.matches("\\d{4}-\\d{2}-\\d{2}.*")) {
            throw new Fail("日期格式错误");
        }
        return t.substring(0, 10);
    }

    private static BigDecimal amount(String s) {
        BigDecimal b;
        try {
            b = new BigDecimal(s.trim());
        } catch (NumberFormatException e) {
            throw new Fail("请输入正确的金额");
        }
        if (b.signum() <= 0) {
            throw new Fail("金额必须大于0");
        }
        return b.setScale(2, RoundingMode.HALF_UP);
    }

    static String money(BigDecimal b) {
        return b.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static String category(String id) {
        for (String[] c : CATEGORIES) {
            if (c[0].equals(id)) {
                return c[1];
            }
        }
        return null;
    }

    private static List<String> split(String s) {
        List<String> l = new ArrayList<>();
        if (s != null) {
            for (String x : s.split(",")) {
                if (!x.trim().isEmpty() && !l.contains(x.trim())) {
                    l.add(x.trim());
                }
            }
        }
        return l;
    }

    private static double num(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsDouble() : 0;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }
}
