package com.garvonor.wheretogo.stubserver;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A registered user as the stand-in keeps it. The password is kept only as a salted SHA-256.
 */
public class User {

    public final long id;
    /** Nickname (UserInfoBean.userName), changed by users/updateUserInfoApp. */
    public String userName;
    /** Account name to log in with (UserInfoBean.loginUserName); the mobile also works. */
    public String loginUserName;
    public String mobile;
    /** Path of the avatar under the app's image base, or null. */
    public String avatar;
    public String birthday;
    /** 1 male, 2 female, 0 not set (MeActivity). */
    public int gender;
    /** 1 in the reply of the registration, 0 afterwards. */
    public int firstRegister = 1;
    /** Factor ToolUtils.encrypt multiplies the fraction of a served coordinate by; 1 leaves it as is. */
    public int coordinateEncryption = 1;
    /** Set by recommendedGold/checkSmsCode on the current mobile; needed to change a bound mobile. */
    public boolean mobileChecked;
    /** Linked WeChat and QQ accounts: unionid → openType (0 WeChat, 1 QQ), as the app sends them. */
    public final Map<String, Integer> thirdParty = new HashMap<>();
    private String salt;
    private String passwordHash;

    public User(long id) {
        this.id = id;
    }

    public boolean hasPassword() {
        return passwordHash != null;
    }

    public void setPassword(String password) {
        salt = Long.toHexString(Double.doubleToLongBits(Math.random()));
        passwordHash = hash(salt + password);
    }

    public boolean passwordIs(String password) {
        return passwordHash != null && passwordHash.equals(hash(salt + password));
    }

    /** UserInfoBean as the app reads it (EditInformation/photographerInfo, userInfoLoginReturn). */
    public Map<String, Object> info(String accessToken) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("userId", String.valueOf(id));
        m.put("userName", userName);
        m.put("loginUserName", loginUserName);
        m.put("mobile", mobile);
        m.put("avatar", avatar);
        m.put("birthday", birthday);
        m.put("gender", gender);
        m.put("accessToken", accessToken);
        m.put("firstRegister", firstRegister);
        // 1 when an account of that type is linked (BindActivity)
        m.put("qqOpenId", thirdParty.containsValue(1) ? 1 : 0);
        m.put("weChatOpenId", thirdParty.containsValue(0) ? 1 : 0);
        m.put("coordinateEncryption", coordinateEncryption);
        return m;
    }

    private static String hash(String s) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder b = new StringBuilder();
            for (byte x : d) {
                b.append(String.format("%02x", x));
            }
            return b.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
