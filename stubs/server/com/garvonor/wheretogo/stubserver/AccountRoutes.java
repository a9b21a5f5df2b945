package com.garvonor.wheretogo.stubserver;

import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Account jobs: the text pages of WebActivity, registration and
 * login by SMS code, password, WeChat or QQ, linking WeChat and QQ, password reset, profile, phone
 * change and account cancellation.
 * Fields the app sends through utils.AESUtils.encrypt are read with {@link Req#dec}.
 */
final class AccountRoutes {

    // The stand-in's own page texts (WebActivity TYPE 1 tips, 2 about, 3 agreement, 4 privacy).
    static final String TIPS = "重点提示\n\n"
            + "1. 记录轨迹时请允许\"始终\"使用位置信息，并把本应用加入电池优化白名单，否则轨迹会中断。\n"
            + "2. 没有网络时，打点、轨迹、照片和笔记先保存在手机上，连上 Wi-Fi 后自动上传。\n"
            + "3. 公开的照片会显示在平台图片中，私密照片只有自己能看到。";
    static final String ABOUT = "关于我们\n\n"
            + "本服务是本应用的测试服务器替身，只在本机运行，数据只保存在内存中，停止后即清空。";
    static final String AGREEMENT = "用户服务协议\n\n"
            + "1. 注册即表示您同意本协议。账号仅供本人使用，请妥善保管密码和验证码。\n"
            + "2. 您上传的照片、足迹、轨迹和笔记归您所有，您可以随时修改或删除。\n"
            + "3. 您可以随时注销账号，注销后账号信息将被删除且无法恢复。";
    static final String PRIVACY = "隐私政策\n\n"
            + "1. 我们收集手机号用于注册、登录和找回密码；收集位置信息用于打点、轨迹和照片定位。\n"
            + "2. 密码只以加盐摘要形式保存；手机号、验证码和密码在传输时加密。\n"
            + "3. 我们不会向第三方提供您的个人信息。注销账号后，您的个人信息将被删除。";

    /** LoginBean's server settings (distances in km as text, intervals in seconds as text). */
    static Map<String, Object> settings() {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("coordinateEncryption", "1");
        m.put("searchingImplicitDistance", "5");
        m.put("searchingDistance", "5");
        m.put("searchingMaxDistance", "50");
        m.put("picSearchingImplicitDistance", "5");
        m.put("picSearchingDistance", "5");
        m.put("picSearchingMaxDistance", "50");
        m.put("coordinateChangeDistance", "10");
        m.put("groupPhotographerRealTimeLocation", "1");
        m.put("photographerRealTimeLocation", "1");
        m.put("realTimeLocationInterval", "10");
        m.put("trajectoryRealTimeLocationInterval", "5");
        return m;
    }

    private AccountRoutes() {
    }

    static void install(final StubServer s) {
        s.open("helpByAPP", r -> TIPS);
        s.open("websiteBriefIntrodution", r -> ABOUT);
        s.open("versionNum", r -> AGREEMENT);
        s.open("privacyPolicyNew", r -> PRIVACY);

        // type 1: register or bind a new phone (must be free); 2: reset password, 3: log in (must be registered).
        s.open("users/getAuthenticationCode", r -> {
            String mobile = r.need("mobile");
            int type = r.integer("type", 1);
            boolean known = s.store().byMobile(mobile) != null;
            if (type == 1 && known) {
                throw new Fail("该手机号已注册");
            }
            if (type != 1 && !known) {
                throw new Fail("该手机号未注册");
            }
            makeCode(s.store(), mobile);
            return StubServer.ok(null, "验证码已发送");
        });
        s.open("users/userSmsRegisterCheck", r -> {
            String mobile = r.dec("mobile");
            if (s.store().byMobile(mobile) != null) {
                throw new Fail("该手机号已注册");
            }
            checkCode(s.store(), mobile, r.dec("smsCode"), false);
            return StubServer.ok(null, "验证通过");
        });
        s.open("users/userSmsRegister", r -> {
            User u = register(s.store(), r.dec("mobile"), r.dec("smsCode"), r.decOpt("userName"), r.decOpt("password"));
            return StubServer.ok(login(s.store(), u), "注册成功");
        });
        s.open("userCheckLogin", r -> {
            User u = s.store().byAccount(r.dec("username"));
            if (u == null || !u.passwordIs(r.dec("password"))) {
                throw new Fail("账号或密码错误");
            }
            return StubServer.ok(login(s.store(), u), "登录成功");
        });
        s.open("userSmsCheckLogin", r -> {
            String mobile = r.dec("mobile");
            User u = s.store().byMobile(mobile);
            if (u == null) {
                throw new Fail("该手机号未注册");
            }
            checkCode(s.store(), mobile, r.dec("smsCode"), true);
            return StubServer.ok(login(s.store(), u), "登录成功");
        });
        s.open("users/userRetrievePwd", r -> {
            String mobile = r.dec("mobile");
            User u = s.store().byMobile(mobile);
            if (u == null) {
                throw new Fail("该手机号未注册");
            }
            checkCode(s.store(), mobile, r.dec("smsCode"), true);
            u.setPassword(r.dec("newPass"));
            return StubServer.ok(null, "密码已重置，请用新密码登录");
        });

        // WeChat (openType 0) and QQ (1) accounts, by the unionid the app sends.
        s.open("users/userThreeRegister", r -> {
            String unionid = r.dec("unionid");
            if (byUnionid(s.store(), unionid) != null) {
                throw new Fail("该账号已注册，请直接登录");
            }
            User u = threeUser(s.store(), unionid, r.integer("openType", 0), r.dec("userName"));
            return StubServer.ok(login(s.store(), u), "注册成功");
        });
        s.open("users/userThreeCheckLogin", r -> {
            String unionid = r.dec("unionid");
            User u = byUnionid(s.store(), unionid);
            if (u == null) {
                u = threeUser(s.store(), unionid, r.integer("openType", 0), r.dec("userName"));
            }
            return StubServer.ok(login(s.store(), u), "登录成功");
        });
        s.auth("EditInformation/updateUserThreeApp", r -> {
            String unionid = r.dec("unionid");
            User other = byUnionid(s.store(), unionid);
            if (other != null && other != r.user()) {
                throw new Fail("该账号已绑定其他用户");
            }
            int type = r.integer("openType", 0);
            r.user().thirdParty.values().removeIf(t -> t == type); // one account of each type
            r.user().thirdParty.put(unionid, type);
            return StubServer.ok(null, "绑定成功");
        });
        s.auth("EditInformation/cancelUserThree", r -> {
            int type = r.integer("openType", 0);
            if (!r.user().thirdParty.values().removeIf(t -> t == type)) {
                throw new Fail("未绑定微信/QQ");
            }
            return StubServer.ok(null, "解除绑定成功");
        });

        s.auth("EditInformation/photographerInfo", r -> r.user().info(r.token));
        s.auth("users/updateUserInfoApp", r -> {
            User u = r.user();
            if (r.has("username")) {
                u.userName = r.str("username");
            }
            if (r.has("birthday")) {
                u.birthday = r.str("birthday");
            }
            u.gender = r.integer("gender", u.gender);
            return StubServer.ok(null, "修改成功");
        });
        s.auth("EditInformation/updateAvatarApp", r -> {
            byte[] image;
            try {
                image = Base64.getMimeDecoder().decode(r.need("imgFile"));
            } catch (IllegalArgumentException e) {
                throw new Fail("图片格式错误");
            }
            String path = "avatar/" + r.user().id + "_" + s.store().nextId() + ".jpg";
            s.store().files.put(path, image);
            r.user().avatar = "/" + path;
            return StubServer.ok(null, "头像修改成功");
        });
        s.auth("EditInformation/updatePassword", r -> {
            if (!r.user().passwordIs(r.need("oldPassword"))) {
                throw new Fail("原密码错误");
            }
            r.user().setPassword(r.need("newPassword"));
            return StubServer.ok(null, "密码修改成功");
        });
        s.auth("recommendedGold/sendSmsCode", r -> {
            makeCode(s.store(), r.need("phone"));
            return StubServer.ok(null, "验证码已发送");
        });
        s.auth("recommendedGold/checkSmsCode", r -> {
            String phone = r.need("phone");
            checkCode(s.store(), phone, r.need("smsCode"), false);
            if (phone.equals(r.user().mobile)) {
                r.user().mobileChecked = true;
            }
            return StubServer.ok(null, "验证成功");
        });
        // Binds a first mobile (MeActivity) or changes it after the old one passed checkSmsCode.
        s.auth("EditInformation/updateMobile", r -> {
            User u = r.user();
            String mobile = r.need("mobile");
            if (u.mobile != null && !u.mobileChecked) {
                throw new Fail("请先验证原手机号");
            }
            User other = s.store().byMobile(mobile);
            if (other != null && other != u) {
                throw new Fail("该手机号已被其他账号绑定");
            }
            checkCode(s.store(), mobile, r.need("smsCode"), true);
            if (u.loginUserName == null || u.loginUserName.equals(u.mobile)) {
                u.loginUserName = mobile;
            }
            u.mobile = mobile;
            u.mobileChecked = false;
            return StubServer.ok(null, "手机号修改成功");
        });
        s.auth("EditInformation/cancellationUser", r -> {
            s.store().deleteUser(r.user());
            return StubServer.ok(null, "注销成功");
        });
    }

    static String makeCode(Store store, String phone) {
        String code = store.newCode();
        store.smsCodes.put(phone, code);
        return code;
    }

    /** Refuses a code that is not the last one made for the phone; a used code is gone. */
    static void checkCode(Store store, String phone, String code, boolean use) {
        String kept = store.smsCodes.get(phone);
        if (kept == null || !kept.equals(code)) {
            throw new Fail("验证码错误");
        }
        if (use) {
            store.smsCodes.remove(phone);
        }
    }

    /** users/userSmsRegister: a free phone, its code, and optionally an account name and password. */
    static User register(Store store, String mobile, String code, String userName, String password) {
        if (store.byMobile(mobile) != null) {
            throw new Fail("该手机号已注册");
        }
        if (userName != null && !userName.isEmpty() && store.byAccount(userName) != null) {
            throw new Fail("该用户名已被使用");
        }
        checkCode(store, mobile, code, true);
        User u = new User(store.nextId());
        u.mobile = mobile;
        u.userName = userName == null || userName.isEmpty() ? null : userName;
        u.loginUserName = u.userName != null ? u.userName : mobile;
        if (password != null && !password.isEmpty()) {
            u.setPassword(password);
        }
        store.users.put(u.id, u);
        return u;
    }

    /** The user a WeChat or QQ account (its unionid) is linked to, or null. */
    static User byUnionid(Store store, String unionid) {
        for (User u : store.users.values()) {
            if (u.thirdParty.containsKey(unionid)) {
                return u;
            }
        }
        return null;
    }

    /** A new user named after the WeChat or QQ account, linked to it; a name in use is refused with 20211. */
    static User threeUser(Store store, String unionid, int openType, String userName) {
        if (store.byAccount(userName) != null) {
            throw new Fail(20211, "该用户名已被使用，请换一个");
        }
        User u = new User(store.nextId());
        u.userName = userName;
        u.loginUserName = userName;
        u.thirdParty.put(unionid, openType);
        store.users.put(u.id, u);
        return u;
    }

    /** LoginBean: a new session for the user, its UserInfoBean, and the server settings. */
    static Map<String, Object> login(Store store, User u) {
        Map<String, Object> m = settings();
        m.put("userInfoLoginReturn", u.info(store.newSession(u)));
        u.firstRegister = 0;
        return m;
    }
}
