package com.garvonor.wheretogo.bean;

/**
 * Message record with public fields filled straight from JSON. isShow is an int flag, as in the
 * sample value 0.
 */
public class AppMsgBean {

    /**
     * id : 11
     * isShow : 0
     * msgId : minCacheLength
     * msgTitle : PC端升级
     * msgText : 调整最小的缓存时间，离线时优先读取小于该时间的离线数据。0 的时候不限制，始终读取最新的数据 (默认情况下)。
     */
    public int id;
    public int isShow;
    public String msgId;
    public String msgTitle;
    public String msgText;
}
