package com.garvonor.wheretogo.third;

/**
 * 描述: 微信用户信息 (answer of the WeChat sns/userinfo call), posted on EventBus after a WeChat login.
 */
public class WXUserInfo {
    /**
     * openid differs for each app of a WeChat open-platform account, while unionid is the same for
     * the user across them.
     */
    private String openid;
    private String nickname;
    private String unionid;

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }
}
