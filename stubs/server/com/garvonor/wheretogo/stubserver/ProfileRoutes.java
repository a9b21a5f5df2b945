package com.garvonor.wheretogo.stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Profile and account upkeep jobs. The profile basics (photographerInfo,
 * updateUserInfoApp, updatePassword, updateAvatarApp, SMS codes, updateMobile, cancellationUser and the
 * WeChat/QQ refusals) are in {@link AccountRoutes}; here: update check (dic/appEdition), the help PDF list
 * (dic/threeInstructionsList) and code images (dic/installationCode), following (home/focus,
 * home/existFocus), the follow lists and the user search.
 */
final class ProfileRoutes {

    /** Platform key of dic/appEdition's "type" 2 (Android) in the releases area. */
    static final String ANDROID = "android";

    /** One follow: {@code user} follows {@code target} of the given kind (type 0 = a photographer). */
    static final class Follow {
        final long id;
        final long user;
        final int type;
        final String target;

        Follow(long id, long user, int type, String target) {
            this.id = id;
            this.user = user;
            this.type = type;
            this.target = target;
        }
    }

    /** A help document (ExplainListBean): title, date, summary and the PDF's path under the image base. */
    static final class Explain {
        final String title;
        final String time;
        final String useExplain;
        final String instructions;

        Explain(String title, String time, String useExplain, String instructions) {
            this.title = title;
            this.time = time;
            this.useExplain = useExplain;
            this.instructions = instructions;
        }
    }

    /** What this area keeps. */
    static final class ProfileData {
        final List<Follow> follows = new ArrayList<>();
        /** The help documents the stand-in publishes (no uploads of them are made by the app). */
        final List<Explain> explains = new ArrayList<>();

        /** Also stores each help document as a one-page PDF, and the two code images of dic/installationCode. */
        ProfileData(Store store) {
            explains.add(new Explain("足迹打点", "2021-03-01", "在当前位置打点，记下名称、备注和照片。",
                    "/explain/footprint.pdf"));
            explains.add(new Explain("轨迹记录", "2021-03-01", "开始、暂停、继续和保存轨迹。",
                    "/explain/track.pdf"));
            explains.add(new Explain("团队位置共享", "2021-04-15", "建团、入团和查看团员位置。",
                    "/explain/group.pdf"));
            for (Explain e : explains) {
                store.files.put(e.instructions.substring(1), pdf(e.title));
            }
            for (String code : CODES) {
                store.files.put("code/" + code + ".png", PictureRoutes.qrPng("installationCode?name=" + code));
            }
        }
    }

    /** The names of the code images that dic/installationCode gives (InstallationCodeBean). */
    static final String[] CODES = {"szy", "npw"};

    /** A minimal valid one-page PDF whose document title is the given one. */
    static byte[] pdf(String title) {
        StringBuilder hex = new StringBuilder("FEFF");
        for (char c : title.toCharArray()) {
            hex.append(String.format("%04X", (int) c));
        }
        String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << >> >>",
                "<< /Title <" + hex + "> >>"};
        StringBuilder b = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.length; i++) {
            offsets.add(b.length());
            b.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = b.length();
        b.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int o : offsets) {
            b.append(String.format("%010d 00000 n \n", o));
        }
        b.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R /Info 4 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return b.toString().getBytes(java.nio.charset.StandardCharsets.US_ASCII);
    }

    private ProfileRoutes() {
    }

    static ProfileData data(Store store) {
        return store.area("profile", () -> new ProfileData(store));
    }

    /**
     * Published app versions by platform (e.g. "android" → "1.2"); empty until a release is published,
     * and then dic/appEdition reports an update to any older version.
     */
    static Map<String, String> releases(Store store) {
        return store.area("releases", HashMap<String, String>::new);
    }

    static void install(final StubServer s) {
        // Asked by the home page 2 s after start (signed in or not) and by Mine's "check for updates".
        s.open("dic/appEdition", r -> {
            String running = r.need("versionNumber");
            String latest = releases(s.store()).get(r.integer("type", 2) == 2 ? ANDROID : "ios");
            Map<String, Object> m = new LinkedHashMap<>();
            boolean newer = latest != null && compareVersions(latest, running) > 0;
            m.put("whetherUpdate", newer ? 1 : 0);
            m.put("updateType", 0);
            m.put("tips", newer ? "发现新版本 " + latest : "已是最新版本");
            m.put("versionExplain", newer ? "版本 " + latest + " 已发布，请到应用市场更新。"
                    : "当前版本 " + running + " 已是最新版本。");
            return m;
        });

        // The help list is on Mine, which is open to signed-out users too.
        s.open("dic/threeInstructionsList", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Explain e : data(s.store()).explains) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("title", e.title);
                m.put("time", e.time);
                m.put("useExplain", e.useExplain);
                m.put("instructions", e.instructions);
                list.add(m);
            }
            return list;
        });

        // The code images of ExplainActivity's and OfficialQcCodeActivity's tabs: their stored paths.
        s.open("dic/installationCode", r -> {
            data(s.store()); // the area stores the images when it is made
            Map<String, Object> m = new LinkedHashMap<>();
            for (String code : CODES) {
                m.put(code + "Code", "/code/" + code + ".png");
            }
            return m;
        });

        // status 1 follows, 2 stops following; type 0 is a photographer (a user id in shootLocId).
        s.auth("home/focus", r -> {
            User me = r.user();
            int type = r.integer("type", 0);
            String target = r.need("shootLocId");
            int status = r.integer("status", 0);
            if (type == 0) {
                User other = userOf(s.store(), target);
                if (other == null) {
                    throw new Fail("该用户不存在");
                }
                if (other.id == me.id) {
                    throw new Fail("不能关注自己");
                }
                target = String.valueOf(other.id);
            }
            ProfileData d = data(s.store());
            Follow f = find(d, me.id, type, target);
            if (status == 1) {
                if (f == null) {
                    f = new Follow(s.store().nextId(), me.id, type, target);
                    d.follows.add(f);
                }
                return StubServer.ok(idBean(f.id, type), "关注成功");
            }
            if (status == 2) {
                if (f == null) {
                    throw new Fail("尚未关注");
                }
                d.follows.remove(f);
                return StubServer.ok(idBean(0, type), "已取消关注");
            }
            throw new Fail("参数错误: status");
        });
        s.auth("home/existFocus", r -> {
            int type = r.integer("type", 0);
            String target = r.need("shootLocId");
            Follow f = find(data(s.store()), r.user().id, type, target);
            return idBean(f == null ? 0 : f.id, type);
        });

        s.auth("dic/myFocusUserList", r -> followRows(s.store(), followed(s.store(), r.user().id), r.user().id));
        s.auth("dic/focusMyUserList", r -> followRows(s.store(), followers(s.store(), r.user().id), r.user().id));
        s.auth("dic/myFocusUserByPicCountList", r -> {
            List<Map<String, Object>> rows = followRows(s.store(), followed(s.store(), r.user().id), r.user().id);
            rows.sort(Comparator.comparingInt((Map<String, Object> m) -> (Integer) m.get("picCount")).reversed());
            return rows;
        });

        // The keyword ("name") is a mobile or a nickname / account name, matched exactly.
        s.auth("card/getUserInfoByPhoneOrName", r -> {
            String keyword = r.need("name").trim();
            User found = null;
            for (User u : s.store().users.values()) {
                if (keyword.equals(u.mobile) || keyword.equals(u.userName) || keyword.equals(u.loginUserName)) {
                    found = u;
                    break;
                }
            }
            if (found == null) {
                throw new Fail("未找到该用户");
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("userId", String.valueOf(found.id));
            m.put("userName", found.userName);
            m.put("mobile", found.mobile);
            m.put("openPicCount", String.valueOf(picCount(s.store(), found.id)));
            m.put("isFocus", find(data(s.store()), r.user().id, 0, String.valueOf(found.id)) != null ? 1 : 0);
            return m;
        });
    }

    /** Compares dotted version numbers part by part ("1.10" is newer than "1.9"). */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? number(x[i]) : 0;
            int q = i < y.length ? number(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    private static int number(String s) {
        try {
            return Integer.parseInt(s.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static User userOf(Store store, String id) {
        try {
            return store.users.get(Long.parseLong(id.trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static Follow find(ProfileData d, long user, int type, String target) {
        for (Follow f : d.follows) {
            if (f.user == user && f.type == type && f.target.equals(target)) {
                return f;
            }
        }
        return null;
    }

    /** Users the given user follows (photographers that still exist), oldest follow first. */
    private static List<User> followed(Store store, long user) {
        List<User> l = new ArrayList<>();
        for (Iterator<Follow> it = data(store).follows.iterator(); it.hasNext(); ) {
            Follow f = it.next();
            if (f.user == user && f.type == 0) {
                User u = userOf(store, f.target);
                if (u != null) {
                    l.add(u);
                }
            }
        }
        return l;
    }

    /** Users who follow the given user. */
    private static List<User> followers(Store store, long user) {
        List<User> l = new ArrayList<>();
        for (Follow f : data(store).follows) {
            if (f.type == 0 && f.target.equals(String.valueOf(user))) {
                User u = store.users.get(f.user);
                if (u != null) {
                    l.add(u);
                }
            }
        }
        return l;
    }

    /** NearbyImageBean rows; isMutualFocus is 1 when the follow goes both ways. */
    private static List<Map<String, Object>> followRows(Store store, List<User> users, long me) {
        ProfileData d = data(store);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (User u : users) {
            boolean iFollow = find(d, me, 0, String.valueOf(u.id)) != null;
            boolean followsMe = find(d, u.id, 0, String.valueOf(me)) != null;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("userId", String.valueOf(u.id));
            m.put("userName", u.userName);
            m.put("avatar", u.avatar);
            m.put("picCount", picCount(store, u.id));
            m.put("isMutualFocus", iFollow && followsMe ? 1 : 0);
            rows.add(m);
        }
        return rows;
    }

    /** Public (open) pictures of a user, as the picture area stores them. */
    static int picCount(Store store, long user) {
        int n = 0;
        for (PictureRoutes.Pic p : store.area("pictures", PictureRoutes.PictureData::new).pics.values()) {
            if (p.userId == user && p.isOpen == 1) {
                n++;
            }
        }
        return n;
    }

    private static Map<String, Object> idBean(long id, int type) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", id);
        m.put("type", type);
        return m;
    }
}
