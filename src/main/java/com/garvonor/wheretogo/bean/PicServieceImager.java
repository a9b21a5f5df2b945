/*
 * Describes a picture service offer: a picture path, a tracing id and description, three prices
 * and a nested PicServiceItemBean with park and shooting-location details. Every value is stored
 * exactly as received through plain getters and setters, with no parsing, range checks or links
 * between fields. The outer prices are doubles, while the nested description prices are ints, so
 * the same sample number appears as 4.0 outside and 4 inside.
 */
package com.garvonor.wheretogo.bean;

public class PicServieceImager {
    /**
     * picPath : https://img.example/path1595865072195{x-oss-process=image/resize,m_fixed,w_128,h_128/quality,Q_30/circle,r_64/ignore-error,1}
     * tracingId : 1593079182607052775
     * tracingDesc : 如遇危险，请立即拉横幅进入危险界面！ 谨记：此此环境如遇上不良人格或狗！请不要回头或正视他们；请不要往回跑！请不要与他们理论！请抵挡住内心的恐惧！随机应变！拉横幅或扔横幅，再次申请实缺专家调查跟进！   银川西博物馆将为你提供拍摄效果预期最佳参考， 如果你对角度、构图、拍摄参数、拍摄设备等有特殊要求，请“点悬浮按钮 ”选择。    1.选择拉横幅后将要接取现场，现金托管相应款项，由于是实缺，恳请当事人承诺无条件保证拍摄结果质量。 谢谢 2.10分钟应约时间 3.10分钟应拍时间 4.1000米拉横幅时间
     * minPrice : 3.0
     * tracingDescPrice : 哈喽杰伦哈喽阿库拉
     * navigationPrice : 5.0
     * parkNavigationPrice : 4.0
     * picServiceItem : {"locFinalWay":"https://gongyi.sohu.com/#:~:text=%E5%AF%BB%E6%B1%82%E4%BC%98%E8%B4%A8%E7%9A%84%E6%B0%91%E9%97%B4%E6%9C%BA%E6%9E%84%E9%9C%80%E8%A6%81%E7%A4%BE%E4%BC%9A%E5%8A%9B%E9%87%8F%E9%99%AA%E4%BC%B4%E6%89%BF%E6%8E%A5%E6%9C%8D%E5%8A%A1%EF%BC%8C%E6%90%9C%E7%8B%90%E5%85%AC%E7%9B%8A%E9%80%9A%E8%BF%87%E7%BD%91%E7%BB%9C%E7%AD%89%E5%8F%98%E9%91%92%E6%96%B9%E5%BC%8F%EF%BC%8C%E4%B8%BA%E6%9C%89%E5%BF%97%E4%BA%8E%E6%8E%A8%E5%8A%A8%E5%85%AC%E7%9B%8A%E4%BA%8B%E4%B8%9A%E7%9A%84%E8%AF%9A%E4%BF%A1NGO%E6%90%AD%E5%BB%BA%E6%B2%9F%E9%80%9A%E8%84%89%E6%90%8F%EF%BC%8C%E8%BF%99%E6%89%8D%E6%9C%89%E4%BA%86%E5%BD%93%E5%A4%A9%E7%9A%84%E7%A5%9E%E5%A5%87%E4%B8%80%E5%B9%95%E3%80%82","parkLatitude":3123.0,"parkLongitude":3.0,"parkNavDescPrice":4,"picId":"3123","picPath":"https://img.example/path1595865072195{x-oss-process=image/resize,m_fixed,w_128,h_128/quality,Q_30/circle,r_64/ignore-error,1}","shootingLocLatitude":23.0,"shootingLocLongitude":3123.0,"shootingLocNavDesc":"神异第一幕","shootingLocNavDescPrice":5,"shotLocInfoDownload":18}
     */

    private String picPath;
    /**
     * The tracing id is a 19-digit string in the sample. Keep it as text, since a double cannot
     * hold that many digits exactly.
     */
    private String tracingId;
    /**
     * This is free multi-line text, possibly long. It is stored verbatim, and any formatting or
     * truncation is left to the display side.
     */
    private String tracingDesc;
    /**
     * minPrice, navigationPrice and parkNavigationPrice are doubles, as in the sample values 3.0,
     * 5.0 and 4.0. For money sums, convert them to BigDecimal first, because binary doubles round
     * values such as 0.1.
     */
    private double minPrice;
    /**
     * Despite its name, tracingDescPrice is a String and holds text in the sample, not a number.
     * Parsing it as a price would fail.
     */
    private String tracingDescPrice;
    private double navigationPrice;
    private double parkNavigationPrice;
    /**
     * This stays null when the offer has no item; callers reading its coordinates or prices must
     * check for null first.
     */
    private PicServiceItemBean picServiceItem;

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public String getTracingId() {
        return tracingId;
    }

    public void setTracingId(String tracingId) {
        this.tracingId = tracingId;
    }

    public String getTracingDesc() {
        return tracingDesc;
    }

    public void setTracingDesc(String tracingDesc) {
        this.tracingDesc = tracingDesc;
    }

    public double getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(double minPrice) {
        this.minPrice = minPrice;
    }

    public String getTracingDescPrice() {
        return tracingDescPrice;
    }

    public void setTracingDescPrice(String tracingDescPrice) {
        this.tracingDescPrice = tracingDescPrice;
    }

    public double getNavigationPrice() {
        return navigationPrice;
    }

    public void setNavigationPrice(double navigationPrice) {
        this.navigationPrice = navigationPrice;
    }

    public double getParkNavigationPrice() {
        return parkNavigationPrice;
    }

    public void setParkNavigationPrice(double parkNavigationPrice) {
        this.parkNavigationPrice = parkNavigationPrice;
    }

    public PicServiceItemBean getPicServiceItem() {
        return picServiceItem;
    }

    public void setPicServiceItem(PicServiceItemBean picServiceItem) {
        this.picServiceItem = picServiceItem;
    }

    /**
     * Holds the park and shooting-location details of one picture: two coordinate pairs, their
     * description prices, the picture id and path, and a download count. All fields are read and
     * written through plain accessors.
     */
    public static class PicServiceItemBean {
        /**
         * locFinalWay : https://gongyi.sohu.com/#:~:text=%E5%AF%BB%E6%B1%82%E4%BC%98%E8%B4%A8%E7%9A%84%E6%B0%91%E9%97%B4%E6%9C%BA%E6%9E%84%E9%9C%80%E8%A6%81%E7%A4%BE%E4%BC%9A%E5%8A%9B%E9%87%8F%E9%99%AA%E4%BC%B4%E6%89%BF%E6%8E%A5%E6%9C%8D%E5%8A%A1%EF%BC%8C%E6%90%9C%E7%8B%90%E5%85%AC%E7%9B%8A%E9%80%9A%E8%BF%87%E7%BD%91%E7%BB%9C%E7%AD%89%E5%8F%98%E9%91%92%E6%96%B9%E5%BC%8F%EF%BC%8C%E4%B8%BA%E6%9C%89%E5%BF%97%E4%BA%8E%E6%8E%A8%E5%8A%A8%E5%85%AC%E7%9B%8A%E4%BA%8B%E4%B8%9A%E7%9A%84%E8%AF%9A%E4%BF%A1NGO%E6%90%AD%E5%BB%BA%E6%B2%9F%E9%80%9A%E8%84%89%E6%90%8F%EF%BC%8C%E8%BF%99%E6%89%8D%E6%9C%89%E4%BA%86%E5%BD%93%E5%A4%A9%E7%9A%84%E7%A5%9E%E5%A5%87%E4%B8%80%E5%B9%95%E3%80%82
         * parkLatitude : 3123.0
         * parkLongitude : 3.0
         * parkNavDescPrice : 4
         * picId : 3123
         * picPath : https://img.example/path1595865072195{x-oss-process=image/resize,m_fixed,w_128,h_128/quality,Q_30/circle,r_64/ignore-error,1}
         * shootingLocLatitude : 23.0
         * shootingLocLongitude : 3123.0
         * shootingLocNavDesc : 神异第一幕
         * shootingLocNavDescPrice : 5
         * shotLocInfoDownload : 18
         */

        private String locFinalWay;
        /**
         * Coordinates are stored without range checks. The sample parkLatitude 3123.0 lies outside
         * ±90, so validate the values before placing them on a map.
         */
        private double parkLatitude;
        private double parkLongitude;
        /**
         * This price is an int, unlike the outer double prices. The sample shows 4 here and
         * parkNavigationPrice 4.0 outside, but the code never links the two fields.
         */
        private int parkNavDescPrice;
        /**
         * The picture id is text ("3123" in the sample), even when it looks numeric.
         */
        private String picId;
        /**
         * The path can carry image-processing parameters in braces after the base path, as in the
         * sample. The whole string is kept verbatim and is separate from the outer picPath.
         */
        private String picPath;
        /**
         * As with the park pair, no range check is made. The sample shootingLocLongitude 3123.0 is
         * outside ±180.
         */
        private double shootingLocLatitude;
        private double shootingLocLongitude;
        private String shootingLocNavDesc;
        /**
         * This is an int description price that parallels parkNavDescPrice; the sample has 5 here
         * against navigationPrice 5.0 outside.
         */
        private int shootingLocNavDescPrice;
        /**
         * This is a plain int count with no bounds; 18 in the sample.
         */
        private int shotLocInfoDownload;

        public String getLocFinalWay() {
            return locFinalWay;
        }

        public void setLocFinalWay(String locFinalWay) {
            this.locFinalWay = locFinalWay;
        }

        public double getParkLatitude() {
            return parkLatitude;
        }

        public void setParkLatitude(double parkLatitude) {
            this.parkLatitude = parkLatitude;
        }

        public double getParkLongitude() {
            return parkLongitude;
        }

        public void setParkLongitude(double parkLongitude) {
            this.parkLongitude = parkLongitude;
        }

        public int getParkNavDescPrice() {
            return parkNavDescPrice;
        }

        public void setParkNavDescPrice(int parkNavDescPrice) {
            this.parkNavDescPrice = parkNavDescPrice;
        }

        public String getPicId() {
            return picId;
        }

        public void setPicId(String picId) {
            this.picId = picId;
        }

        public String getPicPath() {
            return picPath;
        }

        public void setPicPath(String picPath) {
            this.picPath = picPath;
        }

        public double getShootingLocLatitude() {
            return shootingLocLatitude;
        }

        public void setShootingLocLatitude(double shootingLocLatitude) {
            this.shootingLocLatitude = shootingLocLatitude;
        }

        public double getShootingLocLongitude() {
            return shootingLocLongitude;
        }

        public void setShootingLocLongitude(double shootingLocLongitude) {
            this.shootingLocLongitude = shootingLocLongitude;
        }

        public String getShootingLocNavDesc() {
            return shootingLocNavDesc;
        }

        public void setShootingLocNavDesc(String shootingLocNavDesc) {
            this.shootingLocNavDesc = shootingLocNavDesc;
        }

        public int getShootingLocNavDescPrice() {
            return shootingLocNavDescPrice;
        }

        public void setShootingLocNavDescPrice(int shootingLocNavDescPrice) {
            this.shootingLocNavDescPrice = shootingLocNavDescPrice;
        }

        public int getShotLocInfoDownload() {
            return shotLocInfoDownload;
        }

        public void setShotLocInfoDownload(int shotLocInfoDownload) {
            this.shotLocInfoDownload = shotLocInfoDownload;
        }
    }


}
