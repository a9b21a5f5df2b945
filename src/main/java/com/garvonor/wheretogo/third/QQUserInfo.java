package com.garvonor.wheretogo.third;

/**
 * 描述: QQ用户信息 (answer of the QQ get_user_info call), posted on EventBus after a QQ login.
 */
public class QQUserInfo {
    /**
     * Gson fills this from the key "nickname"; other keys of the answer are dropped.
     */
    private String nickname;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
