/*
 * Holds a contest's settings: its region (province, city, country), a contribution limit, the
 * allowed phone models, the prize tiers and the picture categories. Each prize tier is a
 * CommunityPicMatchPrizesBean with a bonus, a levelCount and a prizeLevel; the sample runs from
 * level 1 with bonus 600 and count 2 down to level 5 with bonus 200 and count 5. Nothing is
 * computed or validated, and lists keep the order in which they were received.
 */
package com.garvonor.wheretogo.bean;

import java.util.List;

public class GameDetailsBean {

    /**
     * city : 广州市
     * contributionCountLimit : 5
     * country : 天河区
     * phoneModels : Apple,OPPO R11S,OPPO K1
     * province : 广州市
     * communityPicMatchPrizes : [{"bonus":600,"levelCount":2,"levelName":"朝花夕拾","picMatchId":"1bdd66dc-c34b-47c2-9f56-1aaed681249d","prizeExplain":"【督导】评级：600，领取2份","prizeLevel":1},{"bonus":400,"levelCount":3,"levelName":"月升日落","picMatchId":"1bdd66dc-c34b-47c2-9f56-1aaed681249d","prizeExplain":"【经理】评级：400，领取3份","prizeLevel":2},{"bonus":200,"levelCount":5,"levelName":"四方食事","picMatchId":"1bdd66dc-c34b-47c2-9f56-1aaed681249d","prizeExplain":"【助理】评级：200，领取5份","prizeLevel":3},{"bonus":200,"levelCount":5,"levelName":"十方缘结","picMatchId":"1bdd66dc-c34b-47c2-9f56-1aaed681249d","prizeExplain":"【助理】评级：200，领取5份","prizeLevel":4},{"bonus":200,"levelCount":5,"levelName":"情到深处","picMatchId":"1bdd66dc-c34b-47c2-9f56-1aaed681249d","prizeExplain":"【助理】评级：200，领取5份","prizeLevel":5}]
     * picTypes : [{"picTypeName":"健康徒步","picType":"NO.1"}]
     */

    private String city;
    /**
     * Primitive int, so an absent value reads as 0, which a caller cannot tell apart from an
     * explicit limit of zero.
     */
    private int contributionCountLimit;
    private String country;
    /**
     * A single string, comma-joined in the sample, so checking a device means splitting it on
     * commas; the class offers no lookup.
     */
    private String phoneModels;
    private String province;
    /**
     * Tiers stay in the order received; the sample happens to run prizeLevel 1 to 5, but nothing
     * here sorts them.
     */
    private List<CommunityPicMatchPrizesBean> communityPicMatchPrizes;
    /**
     * In the sample, each entry pairs a display name with a type code.
     */
    private List<PicTypesBean> picTypes;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getContributionCountLimit() {
        return contributionCountLimit;
    }

    public void setContributionCountLimit(int contributionCountLimit) {
        this.contributionCountLimit = contributionCountLimit;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getPhoneModels() {
        return phoneModels;
    }

    public void setPhoneModels(String phoneModels) {
        this.phoneModels = phoneModels;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public List<CommunityPicMatchPrizesBean> getCommunityPicMatchPrizes() {
        return communityPicMatchPrizes;
    }

    public void setCommunityPicMatchPrizes(List<CommunityPicMatchPrizesBean> communityPicMatchPrizes) {
        this.communityPicMatchPrizes = communityPicMatchPrizes;
    }

    public List<PicTypesBean> getPicTypes() {
        return picTypes;
    }

    public void setPicTypes(List<PicTypesBean> picTypes) {
        this.picTypes = picTypes;
    }

    /**
     * Static nested tier record that can be built without a GameDetailsBean.
     */
    public static class CommunityPicMatchPrizesBean {
        /**
         * bonus : 600
         * levelCount : 2
         * levelName : 朝花夕拾
         * picMatchId : 1bdd66dc-c34b-47c2-9f56-1aaed681249d
         * prizeExplain : 【督导】评级：600，领取2份
         * prizeLevel : 1
         */

        private int bonus;
        /**
         * The sample pairs level 1 with levelCount 2 and bonus 600; the class keeps the two values
         * side by side without combining them.
         */
        private int levelCount;
        private String levelName;
        private String picMatchId;
        private String prizeExplain;
        /**
         * prizeLevel is an int rank that reads 0 when unset, while the sample starts at 1.
         */
        private int prizeLevel;

        public int getBonus() {
            return bonus;
        }

        public void setBonus(int bonus) {
            this.bonus = bonus;
        }

        public int getLevelCount() {
            return levelCount;
        }

        public void setLevelCount(int levelCount) {
            this.levelCount = levelCount;
        }

        public String getLevelName() {
            return levelName;
        }

        public void setLevelName(String levelName) {
            this.levelName = levelName;
        }

        public String getPicMatchId() {
            return picMatchId;
        }

        public void setPicMatchId(String picMatchId) {
            this.picMatchId = picMatchId;
        }

        public String getPrizeExplain() {
            return prizeExplain;
        }

        public void setPrizeExplain(String prizeExplain) {
            this.prizeExplain = prizeExplain;
        }

        public int getPrizeLevel() {
            return prizeLevel;
        }

        public void setPrizeLevel(int prizeLevel) {
            this.prizeLevel = prizeLevel;
        }
    }

}
