/*
 * Holds the payment fields of a WeChat order as strings, with plain getters and setters and no
 * checks. Each field stays null until it is set.
 */
package com.garvonor.wheretogo.third;

/**
 * 描述: 微信支付参数 (the fields of the server's unified order answer that go into PayReq)
 */
public class ThrPay {
    private String partnerId;
    private String prepayid;
    private String nonceStr;
    /**
     * Kept as a String like the other fields, so nothing here converts it to a number.
     */
    private String timeStamp;
    /**
     * The signature is stored as given; nothing here computes or checks it.
     */
    private String sign;

    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
