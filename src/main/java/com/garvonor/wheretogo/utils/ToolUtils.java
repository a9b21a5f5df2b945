/*
 * Static helper methods shared across the app, grouped by task rather than by type: lookup tables
 * from English country names and short province names to display text or codes, regex and parse
 * helpers that turn unparseable text into zero, and builders for picker option lists. Map helpers
 * convert coordinates, compute distances, sort beans against the current AliMapLocation fix, and
 * open external navigation apps through URI intents. Other helpers adjust keyboards, views and
 * dialogs, keep search history in the bean held by Constant, thin long track lists, and read local
 * tracks through DaoUtlis with time-window checks. The coordinate math in encrypt takes a per-user
 * factor from Constant's user bean or from ContantParmer, so its results depend on which of those
 * supplies a factor.
 */
package com.garvonor.wheretogo.utils;

import com.garvonor.wheretogo.event.EventCode;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.IBinder;
import android.os.Vibrator;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.district.DistrictItem;
import com.amap.api.services.district.DistrictResult;
import com.amap.api.services.district.DistrictSearch;
import com.amap.api.services.district.DistrictSearchQuery;
import com.garvonor.wheretogo.App;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.AddressByCoordinateBean;
import com.garvonor.wheretogo.bean.AreList;
import com.garvonor.wheretogo.bean.CommonType;
import com.garvonor.wheretogo.bean.HistBean;
import com.garvonor.wheretogo.bean.MoneyBean;
import com.garvonor.wheretogo.bean.MyUplaodNavigationBean;
import com.garvonor.wheretogo.bean.NavigationBean;
import com.garvonor.wheretogo.bean.NearbyImageBean;
import com.garvonor.wheretogo.bean.ShopBean;
import com.garvonor.wheretogo.bean.TrackBean;
import com.garvonor.wheretogo.bean.UserInfoBean;
import com.garvonor.wheretogo.event.Event;
import com.garvonor.wheretogo.event.EventBusUtils;
import com.garvonor.wheretogo.gen.DaoUtlis;
import com.garvonor.wheretogo.gen.bean.GroupListBean;
import com.garvonor.wheretogo.gen.bean.SaveLocationBean;
import com.garvonor.wheretogo.ui.map.AliMapLocation;
import com.garvonor.wheretogo.ui.map.MapUtlis;
import com.garvonor.wheretogo.utils.douglas.DouglasUtil;
import com.github.promeg.pinyinhelper.Pinyin;
import com.huawei.hms.maps.common.util.DistanceCalculator;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Every member is static and no instance is created here; helpers read app-wide state through
 * Constant, ContantParmer, AliMapLocation and DaoUtlis rather than through fields of this class.
 */
public class ToolUtils {

    private static List<CommonType> mapList;

    /**
     * 国家英文名转中文名
     */
    public static String getNationName(String name) {
        // The switch matches the exact, case-sensitive English name, and a name with no case hits
        // the default and returns "0". A null name throws NullPointerException because a String
        // switch calls hashCode. The value assigned on this line survives only for the two Solomon
        // cases, which break without reassigning it.
        String nation = "所罗门群岛";
        switch (name) {
            case "Sierra Leone":
                nation = "塞拉利昂";
                break;
            case "Somaliland":
                nation = "索马里兰";
                break;
            case "Costa Rica":
                nation = "哥斯达黎加";
                break;
            case "Israel":
                nation = "以色列";
                break;
            case "Botswana":
                nation = "博茨瓦纳";
                break;
            case "Jordan":
                nation = "约旦";
                break;
            case "BermudaIs":
                nation = "百慕大群岛";
                break;
            case "Kosovo":
                nation = "科索沃";
                break;
            case "Kuwait":
                nation = "科威特";
                break;
            case "Latvia":
                nation = "拉脱维亚";
                break;
            case "Malawi":
                nation = "马拉维";
                break;
            case "Mexico":
                nation = "墨西哥";
                break;
            case "Monaco":
                nation = "摩纳哥";
                break;
            case "Spratly Islands":
                nation = "南威岛";
                break;
            case "Norway":
                nation = "挪威";
                break;
            case "St.Vincent":
                nation = "圣文森特";
                break;
            case "Bosnia and Herzegovina":
                nation = "波斯尼亚和黑塞哥维那";
                break;
            case "Panama":
                nation = "巴拿马";
                break;
            case "Poland":
                nation = "波兰";
                break;
            case "Russia":
                nation = "俄罗斯";
                break;
            case "Rwanda":
                nation = "卢旺达";
                break;
            case "Sweden":
                nation = "瑞典";
                break;
            case "Taiwan":
                nation = "台湾省";
                break;
            case "Turkey":
                nation = "土耳其";
                break;
            case "Uganda":
                nation = "乌干达";
                break;
            case "Luxembourg":
                nation = "卢森堡";
                break;
            case "Northern Mariana Islands":
                nation = "马里亚纳群岛北部";
                break;
            case "United Kingdom":
                nation = "英国";
                break;
            case "Barbados":
                nation = "巴巴多斯";
                break;
            case "Comoros":
                nation = "科摩罗";
                break;
            case "Cook Is":
                nation = "库克群岛";
                break;
            case "Martinique":
                nation = "马提尼克";
                break;
            case "Switzerland":
                nation = "瑞士";
                break;
            case "Zambia":
                nation = "赞比亚";
                break;
            case "Northern Cyprus":
                nation = "北塞浦路斯";
                break;
            case "Croatia":
                nation = "克罗地亚";
                break;
            case "Marshall Islands":
                nation = "马绍尔群岛";
                break;
            case "Guinea Bissau":
                nation = "几内亚比绍共和国";
                break;
            case "Suriname":
                nation = "苏里南";
                break;
            case "Reunion":
                nation = "留尼旺";
                break;
            case "Puerto Rico":
                nation = "波多黎各";
                break;
            case "Sao Tome and Principe":
                nation = "圣多美和普林西比";
                break;
            case "Cape Verde":
                nation = "佛得角";
                break;
            case "Montserrat Is":
                nation = "蒙特塞拉特岛";
                break;
            case "Moldova":
                nation = "摩尔多瓦";
                break;
            case "Morocco":
                nation = "摩洛哥";
                break;
            case "Hungary":
                nation = "匈牙利";
                break;
            case "Australia":
                nation = "澳大利亚";
                break;
            case "Ethiopia":
                nation = "埃塞俄比亚";
                break;
            case "United States Virgin Islands":
                nation = "美属维尔京群岛";
                break;
            case "Bulgaria":
                nation = "保加利亚";
                break;
            case "Romania":
                nation = "罗马尼亚";
                break;
            case "Faroe Islands":
                nation = "法罗群岛";
                break;
            case "Scarborough Reef":
                nation = "黄岩岛";
                break;
            case "Democratic Republic of the Congo":
                nation = "刚果民主共和国";
                break;
            case "Cyprus No Mans Area":
                nation = "塞浦路斯无人区";
                break;
            case "Myanmar":
                nation = "缅甸";
                break;
            case "Denmark":
                nation = "丹麦";
                break;
            case "South Korea":
                nation = "韩国";
                break;
            case "South Sudan":
                nation = "苏丹";
                break;
            case "Gibraltar":
                nation = "直布罗陀";
                break;
            case "Slovakia":
                nation = "斯洛伐克";
                break;
            case "Slovenia":
                nation = "斯洛文尼亚";
                break;
            case "Republic of Serbia":
                nation = "塞尔维亚共和国";
                break;
            case "Iceland":
                nation = "冰岛";
                break;
            // Stacked labels fall through to one assignment, so both spellings produce the same
            // result.
            case "Dominican Republic":
            case "Dominica":
                nation = "多米尼加共和国";
                break;
            case "Tajikistan":
                nation = "塔吉克斯坦";
                break;
            case "Netherlands":
                nation = "荷兰";
                break;
            case "Namibia":
                nation = "纳米比亚";
                break;
            case "Afghanistan":
                nation = "阿富汗";
                break;
            case "French Polynesia":
                nation = "法属玻利尼西亚";
                break;
            case "Anguilla":
                nation = "安圭拉岛";
                break;
            case "United States of America":
                nation = "美国";
                break;
            case "Bangladesh":
                nation = "孟加拉国";
                break;
            case "Ivory Coast":
                nation = "科特迪瓦";
                break;
            case "Nigeria":
                nation = "尼日利亚";
                break;
            case "Senegal":
                nation = "塞内加尔";
                break;
            case "Ireland":
                nation = "爱尔兰";
                break;
            case "Colombia":
                nation = "哥伦比亚";
                break;
            case "Serranilla Bank":
                nation = "塞拉尼纳岛";
                break;
            case "Philippines":
                nation = "菲律宾";
                break;
            case "The Bahamas":
                nation = "巴哈马";
                break;
            case "Argentina":
                nation = "阿根廷";
                break;
            case "East Timor":
                nation = "东帝汶民主共和国";
                break;
            case "Saint Vincent and the Grenadines":
                nation = "圣文森特和格林纳丁斯";
                break;
            case "Azerbaijan":
                nation = "阿塞拜疆";
                break;
            case "Honduras":
                nation = "洪都拉斯";
                break;
            case "Hongkong":
                nation = "香港";
                break;
            case "Nicaragua":
                nation = "尼加拉瓜";
                break;
            case "Solomon Islands":
            case "Solomon Is":
                break;
            case "Kiribati":
                nation = "基里巴斯";
                break;
            case "Somalia":
                nation = "索马里";
                break;
            case "Mauritius":
            case "Mauritania":
                nation = "毛里求斯";
                break;
            case "Mongolia":
                nation = "蒙古";
                break;
            case "New Zealand":
                nation = "新西兰";
                break;
            case "Ecuador":
                nation = "厄瓜多尔";
                break;
            case "Saint Vincent":
                nation = "圣文森特岛";
                break;
            case "Greenland":
                nation = "格陵兰岛";
                break;
            case "Jamaica":
                nation = "牙买加";
                break;
            case "Zimbabwe":
                nation = "津巴布韦";
                break;
            case "Seychelles":
                nation = "塞舌尔";
                break;
            case "St.Lucia":
            case "Saint Lucia":
                nation = "圣卢西亚";
                break;
            case "Sri Lanka ":
                nation = "斯里兰卡";
                break;
            case "Cambodia":
                nation = "柬埔寨";
                break;
            case "Cameroon":
                nation = "喀麦隆";
                break;
            case "Equatorial Guinea":
                nation = "赤道几内亚";
                break;
            case "Madagascar":
                nation = "马达加斯加";
                break;
            case "Chad":
                nation = "乍得";
                break;
            case "Cuba":
                nation = "古巴";
                break;
            case "Fiji":
                nation = "斐济";
                break;
            case "Guam":
                nation = "关岛";
                break;
            case "Iran":
                nation = "伊朗";
                break;
            case "Iraq":
                nation = "伊拉克";
                break;
            case "Laos":
                nation = "老挝";
                break;
            case "Mali":
                nation = "马里";
                break;
            case "Oman":
                nation = "阿曼";
                break;
            case "Peru":
                nation = "秘鲁";
                break;
            case "Togo":
                nation = "多哥";
                break;
            case "French Guiana":
                nation = "法属圭亚那";
                break;
            case "Western Sahara":
                nation = "西撒哈拉";
                break;
            case "Benin":
                nation = "贝宁";
                break;
            case "Chile":
                nation = "智利";
                break;
            case "China":
                nation = "中国";
                break;
            case "Egypt":
                nation = "埃及";
                break;
            case "Gabon":
                nation = "加蓬";
                break;
            case "Ghana":
                nation = "加纳";
                break;
            case "Haiti":
                nation = "海地";
                break;
            case "India":
                nation = "印度";
                break;
            case "Italy":
                nation = "意大利";
                break;
            case "Japan":
                nation = "日本";
                break;
            case "Kenya":
                nation = "肯尼亚";
                break;
            case "Libya":
                nation = "利比亚";
                break;
            case "Macao":
                nation = "澳门";
                break;
            case "Malta":
                nation = "马耳他";
                break;
            case "Nauru":
                nation = "瑙鲁";
                break;
            case "Nepal":
                nation = "尼泊尔";
                break;
            case "Niger":
                nation = "尼日尔";
                break;
            case "Palau":
                nation = "帕拉乌";
                break;
            case "Qatar":
                nation = "卡塔尔";
                break;
            case "Samoa":
                nation = "东萨摩亚(美)";
                break;
            case "Spain":
                nation = "西班牙";
                break;
            case "Syria":
                nation = "叙利亚";
                break;
            case "Tonga":
                nation = "汤加";
                break;
            case "Yemen":
                nation = "也门";
                break;
            case "Zaire":
                nation = "扎伊尔";
                break;
            case "Kyrgyzstan":
                nation = "吉尔吉斯坦";
                break;
            case "Malaysia":
                nation = "马来西亚";
                break;
            case "Maldives":
                nation = "马尔代夫";
                break;
            case "Kazakhstan":
                nation = "哈萨克斯坦";
                break;
            case "Eritrea":
                nation = "厄立特里亚";
                break;
            case "Estonia":
                nation = "爱沙尼亚";
                break;
            case "Mozambique":
                nation = "莫桑比克";
                break;
            case "Antigua and Barbuda":
                nation = "安提瓜和巴布达";
                break;
            case "Montenegro":
                nation = "黑山";
                break;
            case "Saint Kitts and Nevis":
                nation = "圣基茨和尼维斯";
                break;
            case "Czech Republic":
                nation = "捷克";
                break;
            case "Siachen Glacier":
                nation = "锡亚琴";
                break;
            case "American Samoa":
                nation = "美属萨摩亚";
                break;
            case "North Korea":
                nation = "朝鲜";
                break;
            case "Macedonia":
                nation = "马其顿";
                break;
            case "Liechtenstein":
                nation = "列支敦士登";
                break;
            case "Singapore":
                nation = "新加坡";
                break;
            case "Central African Republic":
                nation = "中非共和国";
                break;
            case "Uzbekistan":
                nation = "乌兹别克斯坦";
                break;
            case "Trinidad and Tobago":
                nation = "特立尼达和多巴哥";
                break;
            case "Saudi Arabia":
                nation = "沙特阿拉伯";
                break;
            case "South Africa":
                nation = "南非";
                break;
            case "Tunisia":
                nation = "突尼斯";
                break;
            case "San Marino":
                nation = "圣马力诺";
                break;
            case "Albania":
                nation = "阿尔巴尼亚";
                break;
            case "Algeria":
                nation = "阿尔及利亚";
                break;
            case "Portugal":
                nation = "葡萄牙";
                break;
            case "Turkmenistan":
                nation = "土库曼斯坦";
                break;
            case "Andorra":
                nation = "安道尔共和国";
                break;
            case "Finland":
                nation = "芬兰";
                break;
            case "El Salvador":
                nation = "萨尔瓦多";
                break;
            case "Yugoslavia":
                nation = "南斯拉夫";
                break;
            case "Papua New Guinea":
                nation = "巴布亚新几内亚";
                break;
            case "Armenia":
                nation = "亚美尼亚";
                break;
            case "Djibouti":
                nation = "吉布提";
                break;
            case "Netheriands Antilles":
                nation = "荷属安的列斯";
                break;
            case "Venezuela":
                nation = "委内瑞拉";
                break;
            case "Austria":
                nation = "奥地利";
                break;
            case "Swaziland":
                nation = "斯威士兰";
                break;
            case "Pakistan":
                nation = "巴基斯坦";
                break;
            case "United Republic of Tanzania":
                nation = "坦桑尼亚";
                break;
            case "Thailand":
                nation = "泰国";
                break;
            case "Mariana Is":
                nation = "马里亚那群岛";
                break;
            case "Paraguay":
                nation = "巴拉圭";
                break;
            case "Ukraine":
                nation = "乌克兰";
                break;
            case "Bahrain":
                nation = "巴林";
                break;
            case "Lithuania":
                nation = "立陶宛";
                break;
            case "Belarus":
                nation = "白俄罗斯";
                break;
            case "Belgium":
                nation = "比利时";
                break;
            case "Indonesia":
                nation = "印度尼西亚";
                break;
            case "Republic of Congo":
                nation = "刚果";
                break;
            case "Uruguay":
                nation = "乌拉圭";
                break;
            case "United States Minor Outlying Islands":
                nation = "美国本土外小岛屿";
                break;
            case "Georgia":
                nation = "格鲁吉亚";
                break;
            case "Germany":
                nation = "德国";
                break;
            case "Lebanon":
                nation = "黎巴嫩";
                break;
            case "Bolivia":
                nation = "玻利维亚";
                break;
            case "Samoa Western":
                nation = "西萨摩亚";
                break;
            case "Lesotho":
                nation = "莱索托";
                break;
            case "Liberia":
                nation = "利比里亚";
                break;
            case "Guatemala":
                nation = "危地马拉";
                break;
            case "Vanuatu":
                nation = "瓦努阿图";
                break;
            case "Vatican":
                nation = "梵蒂冈";
                break;
            case "Burkina":
                nation = "布基纳法索";
                break;
            case "Burundi":
                nation = "布隆迪";
                break;
            case "Grenada":
                nation = "格林纳达";
                break;
            case "Federated States of Micronesia":
                nation = "密克罗尼西亚联邦";
                break;
            case "Angola":
                nation = "安哥拉";
                break;
            case "Belize":
                nation = "伯利兹";
                break;
            case "Bhutan":
                nation = "不丹";
                break;
            case "Brazil":
                nation = "巴西";
                break;
            case "Brunei":
                nation = "文莱";
                break;
            case "Ascension":
                nation = "阿森松";
                break;
            case "Canada":
                nation = "加拿大";
                break;
            case "Cayman":
                nation = "开曼群岛";
                break;
            case "Cyprus":
                nation = "塞浦路斯";
                break;
            case "United Arab Emirates":
                nation = "阿拉伯联合酋长国";
                break;
            case "France":
                nation = "法国";
                break;
            case "Vietnam":
                nation = "越南";
                break;
            case "Gambia":
                nation = "冈比亚";
                break;
            case "Greece":
                nation = "希腊";
                break;
            case "Guinea":
                nation = "几内亚";
                break;
            case "Guyana":
                nation = "圭亚那";
                break;
            default:
                nation = "0";
                break;
        }
        return nation;
    }


    /**
     * 省份代码转换
     */
    public static String getLocId(String name) {
        // Keys are short province-level names matched exactly, so a longer form such as "北京市"
        // misses every case and yields the default "0". The codes are fixed strings that are not
        // derived from the names, so adding a region means adding its own case.
        String id = "";
        switch (name) {
            case "北京":
                id = "10101";
                break;
            case "广西":
                id = "10108";
                break;
            case "青海":
                id = "10109";
                break;
            case "西藏":
                id = "10104";
                break;
            case "宁夏":
                id = "10136";
                break;
            case "香港":
                id = "10142";
                break;
            case "新疆":
                id = "10102";
                break;
            case "陕西":
                id = "10112";
                break;
            case "安徽":
                id = "10106";
                break;
            case "澳门":
                id = "10143";
                break;
            case "天津":
                id = "10138";
                break;
            case "河北":
                id = "10121";
                break;
            case "上海":
                id = "10137";
                break;
            case "广东":
                id = "10126";
                break;
            case "甘肃":
                id = "10111";
                break;
            case "台湾":
                id = "10141";
                break;
            case "江苏":
                id = "10134";
                break;
            case "湖北":
                id = "10132";
                break;
            case "福建":
                id = "10114";
                break;
            case "辽宁":
                id = "10130";
                break;
            case "海南":
                id = "10140";
                break;
            case "内蒙古":
                id = "10103";
                break;
            case "河南":
                id = "10127";
                break;
            case "浙江":
                id = "10135";
                break;
            case "黑龙江":
                id = "10118";
                break;
            case "四川":
                id = "10105";
                break;
            case "山西":
                id = "10131";
                break;
            case "云南":
                id = "10107";
                break;
            case "贵州":
                id = "10133";
                break;
            case "湖南":
                id = "10128";
                break;
            case "吉林":
                id = "10119";
                break;
            case "江西":
                id = "10115";
                break;
            case "重庆":
                id = "10139";
                break;
            case "山东":
                id = "10117";
                break;
            default:
                id = "0";
                break;
        }
        return id;
    }


    /**
     * Pattern.matches anchors both ends, so the whole string must be a 1, then a digit 3–9, then
     * nine more digits, 11 in total: "13812345678" passes, "12812345678" fails on the second
     * digit, and a 12-digit string fails on length.
     */
    private static final String REGEX_MOBILE =  "^1[3456789]\\d{9}";
    /**
     * Two alternatives: an 18-character form (first digit 1–9, five more digits, a year starting
     * 18, 19 or 2x, month 01–12, a day from the listed patterns, three digits, then a digit or
     * X/x) and a shorter all-digit form with a two-digit year. Only the shape is checked; no
     * check-digit arithmetic is done.
     */
    private static final String REGEX_ID_CARD = "(^[1-9]\\d{5}(18|19|([23]\\d))\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}[0-9Xx]$)|(^[1-9]\\d{5}\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{2}$)";

    /**
     * The negative lookaheads reject text that is all digits or all letters, then 8 to 20 ASCII
     * letters or digits are required: "abc12345" passes, while "12345678", "abcdefgh" and anything
     * containing a symbol fail.
     */
    private static final String REGEX_PASSWORD = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{8,20}$";

    /**
     * Exactly six ASCII digits; the first class also allows 0, so "012345" passes.
     */
    private static final String REGEX_NUM = "^[0-9][0-9]{5}$";


    /**
     * 验证手机号码的合法
     */
    public static boolean isPhone(String phone) {//判断手机号合法性
        // A null argument throws NullPointerException from the matcher rather than returning
        // false.
        return Pattern.matches(REGEX_MOBILE, phone);
    }

    /**
     * 验证身份证号码的合法性
     */
    public static boolean isCard(String ID) {//判断身份证号合法性
        return Pattern.matches(REGEX_ID_CARD, ID);
    }


    /**
     *  验证密码的合法
     */
    public static boolean isPassword(String passWord){
        return Pattern.matches(REGEX_PASSWORD, passWord);
    }

    public static boolean isYouNum(String num){
        // The pattern is compiled on every call; the result equals Pattern.matches with REGEX_NUM.
        Pattern pattern =  Pattern.compile(REGEX_NUM);
        Matcher matcher = pattern.matcher(num);
        return matcher.matches();

    }

    /**
     * 是否为数字
     */
    public static boolean isNumeric(String cs) {
        // Walks backward from the last character and stops at the first non-digit. An empty string
        // has nothing to reject and returns true, and Character.isDigit also accepts non-ASCII
        // Unicode digits, so this is looser than the regex checks above.
        int sz = cs.length();
        for (int i = sz; --i >= 0; ) {
            if (!Character.isDigit(cs.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 筛选符号
     */
    public static String stringFilter(String str){
        // 只保留字母、数字和汉字
        String regEx = "[^a-zA-Z0-9\u4E00-\u9FA5]";
        // Everything outside ASCII letters, digits and the CJK range U+4E00–U+9FA5 is removed,
        // spaces included: "a b-1,中" becomes "ab1中".
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();
    }


    /**
     * 判断是不是字母
     */
    public static boolean isChar(String str){
        // Only the first character is examined, so "a1#" counts as a letter; an empty string
        // throws StringIndexOutOfBoundsException.
        char c = str.charAt(0);
        return (c>='a'&&c<='z') || (c>='A'&&c<='Z') ;
    }


    /**
     * 判断集合是否为空
     */
    public static<T> boolean isList(List<T> list){
        // True only for a non-null list with at least one element; most sorting and query helpers
        // below call it before touching the list.
        return list != null &&  list.size()>0 ? true : false ;
    }

    /**
     * 获取真实字符串
     */
    public static String getString(String params, String defaultValue){
       // TextUtils.isEmpty treats null and "" alike, but a string made only of spaces is not empty
       // and is returned unchanged.
       if(!TextUtils.isEmpty(params)){
           return params ;
       }else{
           return defaultValue ;
       }
    }

    public static String getString(String params){
       return getString(params, "");
    }

    /**
     * Same rule as getString, with "-" as the fallback for null or empty text.
     */
    public static String getStrings(String params){
       return getString(params, "-");
    }


    /**
     * 隐藏手机
     */
    public static String showPhoneLen(String params){
        if(!TextUtils.isEmpty(params)){
            // Takes characters 3–6 and replaces every occurrence of that substring with "****":
            // "13812345678" becomes "138****5678". Input shorter than 7 characters throws
            // StringIndexOutOfBoundsException.
            String beforPhone = params.substring(3,7);
            params = params.replace(beforPhone, "****");
            return params ;
        }else{
            return getString(params, "");
        }
    }

    /**
     * 获取颜色
     */
    public static int showColor(Context mContext, int colorId) {
        // Uses the single-argument Resources lookup, which does not apply the context's theme.
        return mContext.getResources().getColor(colorId);
    }


    /**
     * 获取背景
     */
    public static Drawable showBackground(Context mContext, int colorBg) {
        return mContext.getResources().getDrawable(colorBg);
    }


    public static void showImgCode(Activity activity, ImageView img) {
        String tempStr = "?time=" + System.currentTimeMillis();
    }


    /**
     * 关闭键盘
     */
    public static void closeSoft(Activity actins) {
        // Hides the keyboard through the window token of the activity's decor view, so the
        // currently focused view does not matter.
        InputMethodManager imm = (InputMethodManager) actins.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(actins.getWindow().getDecorView().getWindowToken(), 0);
        }
    }


    /**
     * 打开键盘
     */
    public static void showSoft(Activity actins) {
        InputMethodManager imm = (InputMethodManager) actins.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // toggleSoftInput flips the current state, so calling this while the keyboard is
            // already shown can hide it instead.
            imm.toggleSoftInput(1000, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    /**
     * textView 图片
     *
     * @param isLeft   true 左边  false 右边
     * @param res      图片id
     */
    public static void setTextImg(Context mContext, TextView tv, boolean isLeft, int res) {
        Drawable drawable = mContext.getResources().getDrawable(res);
        // setCompoundDrawables draws nothing without bounds, so the drawable is sized to its
        // minimum dimensions first; it then goes into the left or right slot and the other three
        // slots are set to null.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        if (isLeft) {
            tv.setCompoundDrawables(drawable, null, null, null);
        } else {
            tv.setCompoundDrawables(null, null, drawable, null);
        }
        // The gap between icon and text is 4dp, converted to pixels for the current density.
        tv.setCompoundDrawablePadding(ScreenUtil.dip2px(mContext, 4f));
    }


    /**
     * 获取提醒数量
     */
    public static String getToalNum(int num) {
        String str = "";
        // Values above 99 collapse to a fixed label: 100 gives "99+", 99 gives "99", and negative
        // counts print as they are.
        if (num > 99) {
            str = "99+";
        } else {
            str = num + "";

        }
        return str;
    }

    public static SpannableStringBuilder setPosTextColor(String pos, int col){
        SpannableStringBuilder builder = new SpannableStringBuilder(pos);
        // The three spans cover indexes 3–4, 6–7 and 9–10, leaving 0–2, 5 and 8 in the default
        // color. The text must be at least 11 characters long, or setSpan throws
        // IndexOutOfBoundsException.
        builder.setSpan(new ForegroundColorSpan(col), 3, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置文字颜色
        builder.setSpan(new ForegroundColorSpan(col), 6, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置文字颜色
        builder.setSpan(new ForegroundColorSpan(col), 9, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置文字颜色
        return builder;
    }


    /**
     * 保留两位小数
     */
    public static String getDouble(double value){
        // DecimalFormat rounds with its default HALF_EVEN mode and always prints two decimals,
        // using the default locale's separator: 3.14159 gives "3.14" and 0.5 gives "0.50".
        DecimalFormat df = new DecimalFormat("#0.00");
        return df.format(value);

    }


    public static String doubleToString(double num) {
        //使用String.valueOf()将num转换为字符串，如果没有小数点则直接执行return操作
        String numToStr = String.valueOf(num);
        // Truncates instead of rounding: 3.14159 gives "3.14", 2.999 gives "2.99", and 2.0 stays
        // "2.0" because String.valueOf(2.0) is "2.0".
        if (numToStr.contains(".")) {
            //创建一个数组，将字符串以小数点分割为前后两截
            String[] arr = numToStr.split("\\.");
            //如果小数点后面的长度小于等于两位，则直接返回字符串，不做处理
            if (arr[1].length() <= 2) {
                return numToStr;
            }
            //如果小数点后面的位数超过2位，则进行截取，只保留前两位
            String arr1=arr[1].substring(0,2);
            //返回截取后的字符串
            return arr[0]+"."+arr1;
        }
        return numToStr;
    }
    /**
     * 保留一位小数
     */
    public static String getDoubleOne(double value){
        // One-decimal version of getDouble: 12.345 gives "12.3". getValueDistance uses it for
        // kilometre values.
        DecimalFormat df = new DecimalFormat("#0.0");
        return df.format(value);

    }


    /**
     * 加密 7364.998949999   =  7364+  0.998949999 优先取整数    浮点数相乘
     */
    public static double encrypt(double mi){
        // Example: 7364.998949999 with a factor of 2 splits into "7364" and "998949999", rebuilds
        // 0.998949999, and returns 7364 + 1.997899998 = 7365.997899998. The factor comes from the
        // logged-in user bean; without one, the locally stored ContantParmer value is used, and a
        // stored 0 shows a toast and returns 0.
        String strVale =  mi+""  ;
        String beforIier =strVale.split("\\.")[1] ;
        String clearCoordinates =strVale.split("\\.")[0] ;
        double beforIierD = Double.parseDouble("0."+beforIier) ;
        UserInfoBean infoBean = Constant.getmUserBean() ;
        if(null!= infoBean){
            // Integer.parseInt limits the whole-number part to the int range; only the fraction is
            // multiplied by the factor.
            return  Integer.parseInt(clearCoordinates) +beforIierD*infoBean.getCoordinateEncryption() ;
        }else{
            //用来显示采集时用
            int loCalCoordinateEncryption = ContantParmer.getCoordinateEncryption() ;
            if(loCalCoordinateEncryption == 0){
                ToastUtils.showShort(App.mContext, "用户信息获取失败，请重新登录！");
                return 0 ;
            }else{
                //小数部分 × loCalCoordinateEncryption + 整数部分
                return  Integer.parseInt(clearCoordinates) +beforIierD*loCalCoordinateEncryption ;
            }

        }
    }


    /**
     * 加密 7364.998949999   =  7364+  0.998949999 优先取整数    浮点数相乘
     */
    public static double encrypt(String mi){
        // String version of the same computation. The text must contain a '.', otherwise split
        // yields one element and index 1 throws ArrayIndexOutOfBoundsException; a non-numeric part
        // throws NumberFormatException.
        String strVale =  mi ;
        String beforIier =strVale.split("\\.")[1] ;
        String clearCoordinates =strVale.split("\\.")[0] ;
        double beforIierD = Double.parseDouble("0."+beforIier) ;
        UserInfoBean infoBean = Constant.getmUserBean() ;
        if(null!= infoBean){
            return  Integer.parseInt(clearCoordinates) +beforIierD*infoBean.getCoordinateEncryption() ;
        }else{
            //用来显示采集时用
            int loCalCoordinateEncryption = ContantParmer.getCoordinateEncryption() ;
            if(loCalCoordinateEncryption == 0){
                ToastUtils.showShort(App.mContext, "用户信息获取失败，请重新登录！");
                return 0 ;
            }else{
                //小数部分 × loCalCoordinateEncryption + 整数部分
                return  Integer.parseInt(clearCoordinates) +beforIierD*loCalCoordinateEncryption ;
            }

        }
    }


    /**
     * 四舍五入
     */
    public static String getDoubleValues(String a){
        // Math.round rounds halves toward positive infinity: "2.5" gives "3", "-2.5" gives "-2",
        // and empty or unparseable text gives "0".
        return String.valueOf(Math.round(getDoubleValue(a)));
    }


    /**
     * 字符转换double
     */
    public static double getDoubleValue(String a){
        double value = 0.0D ;
        // Null or empty text returns 0.0 without parsing. Bad text prints a stack trace and also
        // yields 0.0, so callers cannot tell a real 0 from a failure.
        if(TextUtils.isEmpty(a)){
            return value ;
        }
        try {
            value = Double.parseDouble(a);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return value ;
    }

    /**
     * 字符转换int
     */
    public static int getIntValue(String a){
        int value = 0 ;
        if(TextUtils.isEmpty(a)){
            return value ;
        }
        try {
            // Integer.parseInt rejects decimals and out-of-range values, so "12.5" and
            // "3000000000" both end in the catch and return 0.
            value = Integer.parseInt(a);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return value ;
    }


    /**
     * 字符转换long
     */
    public static long getLongValue(String a){
        long value = 0 ;
        if(TextUtils.isEmpty(a)){
            return value ;
        }
        try {
            // Same contract over the long range; decimal text such as "12.5" still returns 0.
            value = Long.parseLong(a);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return value ;
    }

    /**
     * 拨打电话
     */
    public static void callPhone(Context mContext, String ph){
        // ACTION_DIAL only opens the dialer with the number filled in and needs no call
        // permission. A non-Activity context without FLAG_ACTIVITY_NEW_TASK makes startActivity
        // throw.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + ph);
        intent.setData(data);
        mContext.startActivity(intent);
    }


    /**
     * 获取图片数据
     */
    public static List<LocalMedia> getPicData(String path){
        List<LocalMedia> list = new ArrayList<>() ;
        // Wraps one path in a single-element LocalMedia list for the picture library; no other
        // field of the media item is set.
        LocalMedia localMedia = new LocalMedia() ;
        localMedia.setPath(path);
        list.add(localMedia);
        return list ;
    }



    /**
     * 判断是不是视频
     */
    public static boolean isVideo(String url){
        // Null becomes "" first. Matching is case-sensitive: "a.mp4" and "a.MOV" count as video,
        // while "a.MP4" and "a.mov" count only if the path contains "uploadVideo".
        url =  ToolUtils.getString(url) ;
        if(url.endsWith("mp4")){
            return true ;
        }
        if(url.endsWith("MOV")){
            return true ;
        }
        if(url.contains("uploadVideo")){
            return true ;
        }
        return false ;
    }

    /**
     * 视频获取图片
     */
    public static String videoPath1(String url){
        // Both wrappers prefix the path with a fixed base URL before the suffix swap; the only
        // difference between them is that base.
        return videoPath("http://cdn.app.example/imageUploadPath1", url) ;
    }

    /**
     * 视频获取图片
     */
    public static String videoPath(String url){
        return videoPath("http://cdn.app.example/imageUploadPath3", url) ;
    }


    /**
     * 视频获取图片
     */
    public static String videoPath(String baseUrl, String url){
        // String.replace swaps every occurrence, not only the suffix, so "a_mp4.mp4" becomes
        // "a_jpg.jpg". Both checks run in turn, and a path ending in neither suffix is returned
        // unchanged.
        String imageUrl = baseUrl + url ;
        if(!TextUtils.isEmpty(imageUrl)){
            if(imageUrl.endsWith("mp4")){
                imageUrl = imageUrl.replace("mp4", "jpg");
            }if(imageUrl.endsWith("MOV")){
                imageUrl = imageUrl.replace("MOV", "jpg");
            }
        }else{
            imageUrl = "" ;
        }
        return imageUrl ;
    }



    /**
     * 视频获取图片
     */
    public static String videoPaths(String url){
        // Same suffix swap without a base URL; null or empty input is returned as given.
        if(!TextUtils.isEmpty(url)){
            if(url.endsWith("mp4")){
                url = url.replace("mp4", "jpg");
            }
            if(url.endsWith("MOV")){
                url = url.replace("MOV", "jpg");
            }
        }
        return url ;
    }


    /**
     * 去除多余空格等字符
     */
    public static String getNoKongText(String str) {
        if (!TextUtils.isEmpty(str)) {
            // Removes spaces, carriage returns and line feeds anywhere in the text, not only at
            // the ends, so "a b\r\nc" becomes "abc"; tabs and other whitespace stay.
            return str.trim().replaceAll(" ", "").replaceAll("\\r", "").replaceAll("\\n", "");
        } else {
            return "";
        }
    }


    /**
     * 获取货币
     */
    public static List<MoneyBean> getMoneyList(){
        // A new list is built on every call, so callers can change it without affecting later
        // calls.
        List<MoneyBean> list = new ArrayList<>() ;
        list.add(new MoneyBean("人民币(元)"));
        list.add(new MoneyBean("美元(元)"));
        list.add(new MoneyBean("欧元(元)"));
        list.add(new MoneyBean("英镑"));
        list.add(new MoneyBean("日元"));
        list.add(new MoneyBean("加币"));
        return list ;
    }


    /**
     * 采集间隔 6秒 15秒 60秒 20米或10分钟 50米或10分钟 100米或10分钟
     */
    public static List<CommonType> getNewGoStateList(){
        // Screen order and codes differ: 6秒 carries "2" and 15秒 carries "1", so an entry must be
        // found by its code, not by its position. Each entry starts unselected and carries two
        // mipmap icons.
        List<CommonType> list = new ArrayList<>() ;
        list.add(new CommonType("6秒", "2", false, R.mipmap.icon_6s_bai, R.mipmap.icon_6s_lan));
        list.add(new CommonType("15秒", "1", false, R.mipmap.icon_15s_bai, R.mipmap.icon_15s_lan));
        list.add(new CommonType("60秒", "3", false, R.mipmap.icon_60s_bai, R.mipmap.icon_60s_lan));
        list.add(new CommonType("20米或10分钟", "4", false, R.mipmap.icon_20m_bai, R.mipmap.icon_20m_lan));
        list.add(new CommonType("50米或10分钟", "5", false, R.mipmap.icon_50m_bai, R.mipmap.icon_50m_lan));
        list.add(new CommonType("100米或10分钟", "6", false, R.mipmap.icon_100m_bai, R.mipmap.icon_100m_lan));
        return list ;
    }



    /**
     * 获取地图应用列表
     */
    public static List<CommonType> getPaiList(){
        List<CommonType> list = new ArrayList<>() ;
        // The codes are 1, 2 and 4, with no 3, so an item's code cannot be derived from its index.
        list.add(new CommonType("百度地图", "1"));
        list.add(new CommonType("高德地图", "2"));
        list.add(new CommonType("腾讯地图", "4"));
        return list ;
    }


    /**
     * 获取指令列表
     */
    public static List<CommonType> getZhiLingList(){
        List<CommonType> list = new ArrayList<>() ;
        // Six preset message texts, with codes 1–6 in list order.
        list.add(new CommonType("集合了！集合了！", "1"));
        list.add(new CommonType("上车出发！上车出发！", "2"));
        list.add(new CommonType("收工了！收工了！", "3"));
        list.add(new CommonType("下楼吃饭！", "4"));
        list.add(new CommonType("前面进服务区！", "5"));
        list.add(new CommonType("前面出口下高速！", "6"));
        return list ;
    }



    /**
     * 获取支付方式
     */
    public static List<MoneyBean> getZhiFuList(){
        List<MoneyBean> list = new ArrayList<>() ;
        // The first option has code "1" and the second "0", the reverse of list order.
        list.add(new MoneyBean("团员直接支付", "1"));
        list.add(new MoneyBean("团费支付", "0"));
        return list ;
    }


    public static List<CommonType> timeSelect(){
        List<CommonType> list = new ArrayList<>() ;
        // Label and code carry the same number of seconds; for example, "30s" has code "30".
        list.add(new CommonType("5s", "5"));
        list.add(new CommonType("10s", "10"));
        list.add(new CommonType("30s", "30"));
        list.add(new CommonType("60s", "60"));
        list.add(new CommonType("120s", "120"));
        list.add(new CommonType("300s", "300"));
        return list ;
    }


    /**
     * 获取轨迹时间选项
     */
    public static List<CommonType> timeGuijiSelect(){
        List<CommonType> list = new ArrayList<>() ;
        // Codes equal labels, running from 10 up to 1440.
        list.add(new CommonType("10", "10"));
        list.add(new CommonType("30", "30"));
        list.add(new CommonType("60", "60"));
        list.add(new CommonType("120", "120"));
        list.add(new CommonType("300", "300"));
        list.add(new CommonType("600", "600"));
        list.add(new CommonType("1440", "1440"));
        return list ;
    }


    /**
     * 获取轨迹类型
     */
    public static List<CommonType> getTrackTypeList(){
        List<CommonType> list = new ArrayList<>() ;
        // Codes 1–5 follow list order.
        list.add(new CommonType("混合", "1"));
        list.add(new CommonType("乘车/自驾", "2"));
        list.add(new CommonType("步行/骑行", "3"));
        list.add(new CommonType("爬山", "4"));
        list.add(new CommonType("高铁", "5"));
        return list ;
    }


    /**
     * 周边页面筛选
     */
    public static List<CommonType> getHomeNearbyTypeList(){
        List<CommonType> list = new ArrayList<>() ;
        // Only the last label has a unit; the codes are the bare numbers 15, 50, 100 and 300.
        list.add(new CommonType("15", "15"));
        list.add(new CommonType("50", "50"));
        list.add(new CommonType("100", "100"));
        list.add(new CommonType("300km", "300"));
        return list ;
    }

    /**
     * 空间里页面筛选
     */
    public static List<CommonType> getTrackPicNearbyTypeList(){
        List<CommonType> list = new ArrayList<>() ;
        // The first option has code "0" and is the only one built with the third argument true;
        // the others use the two-argument constructor.
        list.add(new CommonType("地图范围", "0",true));
        list.add(new CommonType("5km", "5"));
        list.add(new CommonType("15km", "15"));
        list.add(new CommonType("30km", "30"));

        return list ;
    }


    /**
     * 百度转高德
     */
    public static LatLng BD2GCJ(LatLng gd_lat_lon) {
        // Subtracts the fixed offsets from longitude and latitude, takes the polar radius z and
        // angle theta of (x, y), applies small sine and cosine corrections, and converts back. The
        // returned LatLng takes latitude first, then longitude.
        double x = gd_lat_lon.longitude - 0.0065;
        double y = gd_lat_lon.latitude - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * Math.PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * Math.PI);
        double lon = z * Math.cos(theta);
        double lat = z * Math.sin(theta);
        return new LatLng(lat, lon);
    }

    /**
     * 高德转百度
     */
    public static LatLng GCJ2BD(LatLng bd_lat_lon) {
        double x = bd_lat_lon.longitude;
        double y = bd_lat_lon.latitude;
        // The reverse shape of BD2GCJ: the radius and the angle get the corrections added, and the
        // offsets are added after converting back.
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * Math.PI);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * Math.PI);
        double gg_lon = z * Math.cos(theta) + 0.0065;
        double gg_lat = z * Math.sin(theta) + 0.006;

        return new LatLng(gg_lat, gg_lon);
    }

    /**
     * 判断地图是否安装
     */
    public static boolean isInstalled(Context context, String packageName) {
        //获取packagemanager
        final PackageManager packageManager = context.getPackageManager();
        //获取所有已安装程序的包信息
        List<PackageInfo> packageInfoList = packageManager.getInstalledPackages(0);
        // Scans every installed package for an exact name match. On newer Android versions the
        // returned list holds only packages visible to this app, so an installed app outside that
        // set reports false.
        if (packageInfoList != null) {
            for (PackageInfo packageInfo : packageInfoList) {
                String packName = packageInfo.packageName;
                if(packName.equals(packageName))
                    return true;
            }
        }

        return false;
    }

    /**
     * 百度地图加密
     */
    public static LatLng bd_encrypt(LatLng lngLat) {
        double x = lngLat.longitude;
        double y = lngLat.latitude;
        // Same radius and angle math as GCJ2BD, except that both corrections are subtracted; the
        // offsets are still added afterwards.
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * Math.PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * Math.PI);
        double lon_korea = z * Math.cos(theta) + 0.0065;
        double lat_korea = z * Math.sin(theta) + 0.006;
        return new LatLng(lat_korea,lon_korea);
    }

    /**
     * 百度地图路线
     */
    public static void goToBaiDuMap(Activity context, String endETitle, double lat, double log) {
        // Shows a toast and stops if the target package is missing. Otherwise the coordinates go
        // through bd_encrypt and are written as latitude,longitude into the direction URI, with
        // driving mode and this app's package name as src.
        if (!isInstalled(context,"com.baidu.BaiduMap")) {
            ToastUtils.showShort(context, "请先安装百度地图客户端");
            return;
        }
        Intent intent = new Intent();
        LatLng latLng = bd_encrypt(new LatLng(lat, log));
        String hm = "baidumap://map/direction?destination="
                + "latlng:" + latLng.latitude + ","
                + latLng.longitude
                + "|name:" + endETitle
                + "&mode=driving"
                + "&src=" + SysUtil.getPackageName(context);
        // The intent names no package, so the URI scheme alone decides which app handles it; if
        // nothing resolves it, startActivity throws ActivityNotFoundException.
        intent.setData(Uri.parse(hm));
        context.startActivity(intent);

    }


    /**
     * 高德地图路线
     */
    public static void goToGaodeMap(Activity context, double lat, double log) {
        //判断手机是否安装高德地图
        if (!isInstalled(context,"com.autonavi.minimap")) {
            ToastUtils.showShort(context, "请先安装高德地图客户端");
            return;
        }
        // Coordinates are passed through unchanged, unlike goToBaiDuMap. setPackage pins the
        // intent to the package that was just checked, so no chooser appears.
        LatLng latLng = new  LatLng(lat, log);
        String url = "androidamap://navi?sourceApplication=amap&lat=" + latLng.latitude + "&lon="
                + latLng.longitude + "&keywords=&dev=0";
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setPackage("com.autonavi.minimap");
        context.startActivity(intent);
    }
    /***
     * 使用高德地图导航
     * @param endLatitude  目的地的纬度
     * @param endLongitude 目的地的经度
     * @param endTitle     终点的名称
     */
    public static void openGaoDeNavi(Context mContext, double endLatitude, double endLongitude, String endTitle) {
        //起点 目前定位坐标 AliMapLocation.latitude,  AliMapLocation.longitude
        StringBuffer stringBuffer = new StringBuffer("&slat=").append(AliMapLocation.latitude).append
                ("&slon=").append(AliMapLocation.longitude);
        //终点 目的地
        stringBuffer.append("&dlat=").append(endLatitude);
        stringBuffer.append("&dlon=").append(endLongitude);
        // The start point is the static AliMapLocation position at call time, and an empty title
        // becomes "终点" so the URI always carries a destination name. No install check is made
        // here, so startActivity throws ActivityNotFoundException when the package is absent.
        if (TextUtils.isEmpty(endTitle)) {
            endTitle = "终点";
        }
        stringBuffer.append("&dname=").append(endTitle);
        stringBuffer.append("&dev=0&t=0");
        String path = "amapuri://route/plan?" + stringBuffer.toString();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setPackage("com.autonavi.minimap");
        intent.setData(Uri.parse(path));
        mContext.startActivity(intent);
    }

    /**
     * 腾讯地图路线
     */
    public static void goToTencentMap(Activity context, double lat, double log) {
        if (!isInstalled(context,"com.tencent.map")) {
            ToastUtils.showShort(context, "请先安装腾讯地图客户端");
            return;
        }
        LatLng latLng = new LatLng(lat, log);
        StringBuffer start = new StringBuffer();
        // Builds a driving route to the given coordinates with an empty destination name. The
        // coordinates are not converted, and with no setPackage any app registered for the scheme
        // may open it.
        start.append("qqmap://map/routeplan?type=drive").append("&tocoord=")
                .append(latLng.latitude)
                .append(",").append(latLng.longitude)
                .append("&to=");
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(start.toString()));
        context.startActivity(intent);

    }

    /**
     *  编辑框不可以
     */
    public static void setNoClickable(boolean isClick, Context context, TextView... textViews) {
        // Each view gets the same value for enabled and selected. Text turns white when enabled
        // and gray (color_666666) when disabled; a null or empty array does nothing.
        if (textViews != null && textViews.length > 0) {
            for (int i = 0; i < textViews.length; i++) {
                textViews[i].setEnabled(isClick);
                textViews[i].setSelected(isClick);
                if (isClick) {
                    textViews[i].setTextColor(ToolUtils.showColor(context, R.color.white));
                } else {
                    textViews[i].setTextColor(ToolUtils.showColor(context, R.color.color_666666));
                }
            }
        }
    }

    /**
     * ImageView version: only enabled and selected change, with no text color step.
     */
    public static void setNoClickable(boolean isClick, Context context, ImageView... textViews) {
        if (textViews != null && textViews.length > 0) {
            for (int i = 0; i < textViews.length; i++) {
                textViews[i].setEnabled(isClick);
                textViews[i].setSelected(isClick);
            }
        }
    }



    /**
     *  编辑框不可以
     */
    public static void setViewClickable(boolean isClick, Context context, TextView... textViews) {
        // Same as setNoClickable, but with dark text (color_333333) when enabled and light gray
        // (color999999) when disabled.
        if (textViews != null && textViews.length > 0) {
            for (int i = 0; i < textViews.length; i++) {
                textViews[i].setEnabled(isClick);
                textViews[i].setSelected(isClick);
                if (isClick) {
                    textViews[i].setTextColor(ToolUtils.showColor(context, R.color.color_333333));
                } else {
                    textViews[i].setTextColor(ToolUtils.showColor(context, R.color.color999999));
                }
            }
        }
    }






    /**
     * 设置无法获取焦点
     */
    public static void setNoFocusable( View... textViews) {
        // Each view is also disabled, so it ignores clicks as well as focus; setTrueFocusable
        // restores all three settings.
        if (textViews != null && textViews.length > 0) {
            for (int i = 0; i < textViews.length; i++) {
                textViews[i].setFocusable(false);
                textViews[i].setFocusableInTouchMode(false);
                textViews[i].setEnabled(false);
            }
        }
    }

    /**
     * 设置可获取焦点
     */
    public static void setTrueFocusable( View... textViews) {
        if (textViews != null && textViews.length > 0) {
            for (int i = 0; i < textViews.length; i++) {
                textViews[i].setFocusable(true);
                textViews[i].setFocusableInTouchMode(true);
                textViews[i].setEnabled(true);
            }
        }
    }





    /**
     * base64 转文件
     */
    public static boolean base64ToFile(String base64Code, String targetPath) {
        // Decodes with NO_WRAP. Malformed Base64 throws IllegalArgumentException, which is not
        // among the caught exceptions below, so it reaches the caller.
        byte[] buffer = Base64.decode(base64Code,Base64.NO_WRAP);
        for(int i=0; i < buffer.length; i++) {
            if(buffer[i] < (byte)0) {
                buffer[i] = (byte) (buffer[i] + 256);
            }
        }
        FileOutputStream out = null;
        try {
            // FileOutputStream truncates an existing target file. The method returns false when
            // the path cannot be opened or the write fails.
            out = new FileOutputStream(targetPath);
            out.write(buffer);
            out.flush();
            out.close();
            return true ;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false ;
        } catch (IOException e) {
            e.printStackTrace();
            return false ;
        }
    }


    /**
     * 距离排序  由近到远
     */
    public static void distanceSort(List<NearbyImageBean> list){
        if(isList(list)){
            for(NearbyImageBean bean : list){
                // Each distance is the straight-line metres from the current AliMapLocation fix,
                // truncated to int before sorting, so 12.9 m and 12.1 m both become 12 and tie.
                bean.setDistance((int) AMapUtils.calculateLineDistance(new LatLng(AliMapLocation.getLatitude(), AliMapLocation.getLongitude()),
                        new LatLng(bean.getLatitude(),bean.getLongitude())));
            }
            // Sorts nearest first; beans with equal distance compare as equal.
            Collections.sort(list, new Comparator<NearbyImageBean>() {
                @Override
                public int compare(NearbyImageBean pp1, NearbyImageBean pp2) {
                    if (pp1.getDistance() < pp2.getDistance()) {
                        return -1;
                    }
                    if (pp1.getDistance() > pp2.getDistance()) {
                        return 1;
                    }
                    return 0;
                }
            });
        }

    }

    /**
     * 距离排序  由近到远
     */
    public static void distanceSorts(List<NearbyImageBean> list){
        if(isList(list)){
            for(NearbyImageBean bean : list){
                // Keeps the float distance in a separate field and compares it with
                // Double.compare, so sub-metre differences still decide the order.
                // Collections.sort is stable, so equal distances keep their input order.
                bean.setDistances(AMapUtils.calculateLineDistance(new LatLng(AliMapLocation.getLatitude(), AliMapLocation.getLongitude()),
                        new LatLng(bean.getLatitude(),bean.getLongitude())));
            }
            Collections.sort(list, new Comparator<NearbyImageBean>() {
                @Override
                public int compare(NearbyImageBean pp1, NearbyImageBean pp2) {
                    return Double.compare(pp1.getDistances(), pp2.getDistances());
                }
            });
        }

    }

    /**
     * 距离排序  由近到远
     */
    public static void distanceSortDecode(List<NearbyImageBean> list){
        if(isList(list)){
            for(NearbyImageBean bean : list){
                // The bean's coordinates first go through encrypt, which applies the user's
                // coordinate factor; when no factor is available, encrypt returns 0 and that point
                // is measured at (0, 0).
                bean.setDistances(AMapUtils.calculateLineDistance(new LatLng(AliMapLocation.getLatitude(), AliMapLocation.getLongitude()),
                        new LatLng(ToolUtils.encrypt(bean.getLatitude() ), ToolUtils.encrypt(bean.getLongitude()))));
            }
            Collections.sort(list, new Comparator<NearbyImageBean>() {
                @Override
                public int compare(NearbyImageBean pp1, NearbyImageBean pp2) {
                    return Double.compare(pp1.getDistances(), pp2.getDistances());
                }
            });
        }
    }

    public static void homeNoteTimeSort(List<NearbyImageBean> list) {
        if(isList(list)){
            Collections.sort(list, new Comparator<NearbyImageBean>() {
                @Override
                public int compare(NearbyImageBean pp1, NearbyImageBean pp2) {
                    // Newest composeNoteTime first: when the left time is smaller it returns 1,
                    // which moves that bean later.
                    if (TimeUtil.dateToMillisecond(pp1.getComposeNoteTime()) < TimeUtil.dateToMillisecond(pp2.getComposeNoteTime()) ) {
                        return 1;
                    }
                    return -1;
                }
            });

        }
    }

    public static void timeSort(List<SaveLocationBean> list) {
        Collections.sort(list, new Comparator<SaveLocationBean>() {
            @Override
            public int compare(SaveLocationBean pp1, SaveLocationBean pp2) {
                // Oldest saveTime first.
                if (TimeUtil.dateToMillisecond(pp1.getSaveTime()) < TimeUtil.dateToMillisecond(pp2.getSaveTime()) ) {
                    return -1;
                }
                return 1;
            }
        });

    }



     public static void timeSortStr(List<String> list,boolean isCDESC) {
        Collections.sort(list, (pp1,  pp2) -> {
                if(isCDESC){
                    // Values are parsed with getIntValue, so non-numeric text sorts as 0. isCDESC
                    // true gives ascending order, turning ["10","2","x"] into ["x","2","10"];
                    // false gives the reverse.
                    return Integer.compare(getIntValue(pp1), getIntValue(pp2));
                }else{
                    return Integer.compare(getIntValue(pp2), getIntValue(pp1));
                }

        });

    }

    public static void timeSortTrackBean(List<TrackBean> list) {
        Collections.sort(list, (pp1,  pp2) -> {
            // Oldest time first.
            if (TimeUtil.dateToMillisecond(pp1.getTime()) < TimeUtil.dateToMillisecond(pp2.getTime())) {
                return -1;
            }
            return 1;
        });

    }

    public static void timeSortServiece(List<NavigationBean> list) {
        Collections.sort(list, new Comparator<NavigationBean>() {
            @Override
            public int compare(NavigationBean pp1, NavigationBean pp2) {
                // Newest buyTime first.
                if (TimeUtil.dateToMillisecond(pp1.getBuyTime()) < TimeUtil.dateToMillisecond(pp2.getBuyTime())) {
                    return 1;
                }
                return -1;
            }
        });

    }


    public static void nameSortService(List<NavigationBean> list) {
        Collections.sort(list, new Comparator<NavigationBean>() {
            @Override
            public int compare(NavigationBean pp1, NavigationBean pp2) {

                // Groups by letter with "#" placed after every other letter, then orders within a
                // group by shootLocName: letters A, #, B sort as A, B, #. Both letters must be
                // non-null, or equals throws.
                if (pp1.getLetter().equals(pp2.getLetter())) {
                    return pp1.getShootLocName().compareTo(pp2.getShootLocName());
                } else {
                    if ("#".equals(pp1.getLetter())) {
                        return 1;
                    } else if ("#".equals(pp2.getLetter())) {
                        return -1;
                    }
                    return pp1.getLetter().compareTo(pp2.getLetter());
                }
            }
        });

    }

    /**
     * 距离排序  由近到远
     */
    public static void distanceShopSort(List<ShopBean> list){
        if(isList(list)){
            for(ShopBean bean : list){
                bean.setDistance((int) AMapUtils.calculateLineDistance(new LatLng(AliMapLocation.getLatitude(), AliMapLocation.getLongitude()),
                        new LatLng(bean.getLatitude(),bean.getLongitude())));
            }
            // Whole metres as in distanceSort, compared with Integer.compare.
            Collections.sort(list,(pp1, pp2)-> Integer.compare(pp1.getDistance(), pp2.getDistance()));
        }

    }


    /**
     * 加速弹出键盘
     */
    public static void showSoftInputFromWindow(Activity activity, EditText editText) {
        // The field is made focusable and given focus before the request, because the input method
        // serves the focused view.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.RESULT_UNCHANGED_SHOWN);
    }


    /**
     * 轨迹
     */
    public static void trackNameSort(List<MyUplaodNavigationBean> list) {
        Collections.sort(list, (pp1, pp2) -> {
            // Same letter grouping as nameSortService, with coordinateName breaking ties.
            if (pp1.getLetter().equals(pp2.getLetter())) {
                return pp1.getCoordinateName().compareTo(pp2.getCoordinateName());
            } else {
                if ("#".equals(pp1.getLetter())) {
                    return 1;
                } else if ("#".equals(pp2.getLetter())) {
                    return -1;
                }
                return pp1.getLetter().compareTo(pp2.getLetter());
            }
        });

    }

    public static void tuanNameSort(List<GroupListBean> list) {
        Collections.sort(list, new Comparator<GroupListBean>() {
            @Override
            public int compare(GroupListBean pp1, GroupListBean pp2) {
                // Same letter grouping, with userName breaking ties.
                if (pp1.getLetter().equals(pp2.getLetter())) {
                    return pp1.getUserName().compareTo(pp2.getUserName());
                } else {
                    if ("#".equals(pp1.getLetter())) {
                        return 1;
                    } else if ("#".equals(pp2.getLetter())) {
                        return -1;
                    }
                    return pp1.getLetter().compareTo(pp2.getLetter());
                }
            }
        });

    }


    public static void nameSort(List<SaveLocationBean> list) {
        Collections.sort(list, new Comparator<SaveLocationBean>() {
            @Override
            public int compare(SaveLocationBean pp1, SaveLocationBean pp2) {
                // Same letter grouping, with locationName breaking ties.
                if (pp1.getLetter().equals(pp2.getLetter())) {
                    return pp1.getLocationName().compareTo(pp2.getLocationName());
                } else {
                    if ("#".equals(pp1.getLetter())) {
                        return 1;
                    } else if ("#".equals(pp2.getLetter())) {
                        return -1;
                    }
                    return pp1.getLetter().compareTo(pp2.getLetter());
                }
            }
        });

    }

    /**
     *  按名字排序
     * 1 升序 2降序，其他值不排序
     */
    public static void myNameSort(List<SaveLocationBean> list, int nameType) {
        if(isList(list)){
            if(nameType == 1 || nameType == 2){
                // Letters are recomputed from the pinyin of the first character of locationName,
                // overwriting any stored value, and an empty name gets "". The letter is the whole
                // pinyin string, so groups compare by that string rather than by a single initial.
                for(int i =0  ; i < list.size() ; i++){
                    SaveLocationBean bean = list.get(i) ;
                    if(!TextUtils.isEmpty(bean.getLocationName())){
                        bean.setLetter(Pinyin.toPinyin(bean.getLocationName().charAt(0)));
                    }else{
                        bean.setLetter("");
                    }
                }
                // nameType 1 sorts letters ascending and 2 sorts them descending. "#" stays last
                // either way, and names within one letter stay ascending.
                boolean flag = nameType == 1 ? true : false ;
                Collections.sort(list, (pp1,  pp2) -> {
                    if (pp1.getLetter().equals(pp2.getLetter())) {
                        return pp1.getLocationName().compareTo(pp2.getLocationName());
                    } else {
                        if ("#".equals(pp1.getLetter())) {
                            return 1;
                        } else if ("#".equals(pp2.getLetter())) {
                            return -1;
                        }
                        if(flag){
                            return pp1.getLetter().compareTo(pp2.getLetter());
                        }else{
                            return pp2.getLetter().compareTo(pp1.getLetter());
                        }
                    }
                });
            }
        }
    }

    /**
     * 添加历史记录
     */
    public static void keepLiShi(String str){
        if(TextUtils.isEmpty(str)){
            return ;
        }
        HistBean histBean =  Constant.getHistBean() ;
        // Works on a copy of the stored list, so the stored history changes only when setHistBean
        // runs at the end.
        List<String> listResource = new ArrayList<>() ;
        if(histBean != null){
            List<String> list =  histBean.getList() ;
            if(isList(list)){
                listResource.addAll(list);
            }
        }
        // 判断是否已存在
        if(listResource.contains(str)){
            // A repeated entry is moved rather than duplicated: with history [a, b, c], adding b
            // gives [b, a, c].
            for(int i = 0 ; i < listResource.size() ; i++){
               if(listResource.get(i).equals(str)){
                   listResource.remove(i) ;
               }
            }
        }
        // 放到最前面
        listResource.add( 0, str) ;
        // 如果大于10 删除
        if(listResource.size() > 10){
            // When the stored list held 10 entries, the new one makes 11 and the loop removes
            // index 10, keeping the 10 most recent.
            for(int j = 0 ; j < listResource.size() ; j++){
                if(j > 9){
                    listResource.remove(j) ;
                }
            }
        }
        // The result is written into a bean read again from Constant, so a HistBean must already
        // be stored; the null check above guards only the read.
        HistBean bean = Constant.getHistBean() ;
        bean.setList(listResource);
        Constant.setHistBean(bean);
    }

    /**
     * 删除历史
     */
    public static void delKeepLiShi(){
        HistBean histBean =  Constant.getHistBean() ;
        if(histBean != null){
            List<String> list =  histBean.getList() ;
            if(isList(list)){
                // Clears the stored list in place and saves it; with no bean or an empty list,
                // nothing is written.
                list.clear();
                histBean.setList(list);
                Constant.setHistBean(histBean);
            }
        }
    }

    public static void smoothScrollBy(LinearLayoutManager manager, RecyclerView rv,int pos ){
        //取出屏幕显示的第一个以及最后一个card
        int firstItem = manager.findFirstVisibleItemPosition();
        int lastItem = manager.findLastVisibleItemPosition();
        //转化成相对于recyclerview的position
        int middle = pos - firstItem;
        // middle turns the adapter position into an index among the visible children. The scroll
        // is half the horizontal gap between that child and the child at index lastItem − pos, so
        // pos must be visible, or getChildAt returns null.
        View view = rv.getChildAt(middle);
        int scrollPix = view.getLeft() - rv.getChildAt(lastItem - pos).getLeft();
        //移动差值的一半
        rv.smoothScrollBy(scrollPix/2,0);
    }

    public static void setDialogBottomSetting(Dialog mDialog, View contentView, int gravity) {
        Window dialogWindow = mDialog.getWindow();
        // Zero decor padding lets the content reach both screen edges, and FLAG_DIM_BEHIND is
        // required for the 0.45 dimAmount to take effect. The attributes are applied before
        // setContentView, and a touch outside cancels the dialog.
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.dimAmount = 0.45f;
        lp.gravity = gravity;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialogWindow.setAttributes(lp);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setContentView(contentView);
    }

    public static void setDialogBottomSettingNoHei(Dialog mDialog, View contentView, int gravity) {
        Window dialogWindow = mDialog.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Identical to setDialogBottomSetting except for a lighter 0.1 dim.
        lp.dimAmount = 0.1f;
        lp.gravity = gravity;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialogWindow.setAttributes(lp);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setContentView(contentView);
    }


    /**
     *   获取有效取值
     */
    public static  String getValueDistance(double s){

        /*<1000,那么距离单位换成米，不保留小数点
        >=1000，且<=100000，那么距离单位换成公里，保留一位小数
        >100000，那么距离单位换成公里，不保留小数点
         */
        if(s<(double) 1000){
            // Three ranges: below 1000 the value is truncated to whole metres (850.7 gives
            // "850M"); from 1000 to 100000 it is shown in km with one decimal (12345 gives
            // "12.3km"); above 100000 it is truncated to whole km (250000 gives "250km"). NaN
            // fails every comparison and returns null.
            return (int)s+"M";
        }else if((s<=((double)100000L)) && (s>=(double)1000)){
            return ToolUtils.getDoubleOne(s/(double)1000)+"km";
        }else if(s >(double)100000L){
            return (int)(s/(double)1000)+ "km";
        }else{
            return null;
        }
    }


    /**
     * 点击输入框以外的位置隐藏键盘
     */
    public static void hideKeyboard(MotionEvent ev, View v, Activity activity) {
        try {
            if (v instanceof EditText) {
                // Only EditText views are checked. Left and top come from the field's window
                // position, and right and bottom add its size; a touch outside that box hides the
                // keyboard with HIDE_NOT_ALWAYS, and any exception is printed and ignored.
                int[] leftTop = {0, 0};
                //获取输入框当前的location位置
                v.getLocationInWindow(leftTop);
                int left = leftTop[0];
                int top = leftTop[1];
                int bottom = top + v.getHeight(); //获取左上右下坐标
                int right = left + v.getWidth();
                if (ev.getRawX() < left || ev.getRawX() > right || ev.getY() < top || ev.getRawY() > bottom) {
                    InputMethodManager immInputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    IBinder ibinder = v.getWindowToken();
                    // 点击输入框以外的区域
                    immInputMethodManager.hideSoftInputFromWindow(ibinder, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击一键隐藏键盘
     * @param editText 输入框
     */
    public static void hideKeyboard(View editText) {
        // Uses the view's own context and window token, so no activity reference is needed.
        InputMethodManager im = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        im.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }


    /**
     * 列表排序
     */
    public static void citySort(List<AreList> arList){
        if(isList(arList)){
            Collections.sort(arList, (AreList pp1, AreList pp2)-> {
                // Ascending by numeric id; ids that fail to parse count as 0 and sort before
                // positive ids.
                if (getIntValue(pp1.getId()) < getIntValue(pp2.getId())) {
                    return -1;
                }
                return 1;
            });
        }
    }


    /**
     * 转换上传位置模型
     */
    public static Map<String, Object> getTrackMap(SaveLocationBean bean) {
        Map<String, Object> gxMap = new HashMap<>();
        // Keys are the upload field names; serverEdit and serverDelete are fixed at "1" and "0" on
        // every call.
        gxMap.put("recordDate", bean.getCreateTime());
        gxMap.put("traceName", bean.getLocationName());
        gxMap.put("traceDesc",getString(bean.getLocationExplain())); // 备注
        gxMap.put("collectionMode", bean.getLocationType());
        gxMap.put("modeTrace", bean.getTripType());
        gxMap.put("difficultyTrace", bean.getStarLevel());
        gxMap.put("startContrary", bean.getIsReversal());  // 是否逆转
        gxMap.put("serverEdit", "1");     // 是否是服务器发起编辑的,如果服务器编辑则传1
        gxMap.put("serverDelete", "0");   // 是否是服务器发起删除的 传0

        gxMap.put("altitude", bean.getAltitudeChange());
        gxMap.put("trackStartingAltitude", bean.getTrackStartingAltitude());
        List<TrackBean> trackPoints = bean.getTrackPoints();
        if(isList(trackPoints)){
            // Coordinates are rewritten in the bean's own TrackBean objects through
            // MapUtlis.getLocation. The caller's points stay transformed afterwards, and the start
            // and stop values below are the transformed ones.
            for(TrackBean trackBean : trackPoints){
                // 保存并上传数据 已经在此处加密
                trackBean.setLatitude(MapUtlis.getLocation(trackBean.getLatitude()) );
                trackBean.setLongitude(MapUtlis.getLocation(trackBean.getLongitude()));
            }

            // Start and stop come from the first and last points. With no points, these four keys
            // are left out and "list" holds whatever getTrackPoints returned.
            TrackBean startLocation = trackPoints.get(0) ;
            gxMap.put("startLongitude", startLocation.getLongitude());
            gxMap.put("startLatitude", startLocation.getLatitude());

            TrackBean endLocation = trackPoints.get(trackPoints.size() - 1) ;
            gxMap.put("stopLongitude", endLocation.getLongitude());
            gxMap.put("stopLatitude", endLocation.getLatitude());
        }

        gxMap.put("lastTime", bean.getLastTime());
        gxMap.put("cumulativeTime", bean.getCumulativeTime());

        gxMap.put("distances", bean.getDistances());
        gxMap.put("type",0);
        gxMap.put("list", trackPoints);
        return gxMap;
    }

    /**
     * 地图大小控制
     */
    public static List<TrackBean> trackSizeJudgmentDGLS(List<TrackBean> trackBeanList){
        // A list of up to 20000 points comes back as the same object. Larger lists go to
        // DouglasUtil.myDouglas with a second argument that steps up from 50 to 200 as the size
        // passes 30000, 40000 and 50000.
        int size = trackBeanList.size() ;
        if(size > 20000 && size <= 30000){
            return DouglasUtil.myDouglas(trackBeanList, 50) ;
        }else if(size > 30000 && size <= 40000){
            return DouglasUtil.myDouglas(trackBeanList, 100) ;
        }else if(size > 40000 && size <= 50000){
            return DouglasUtil.myDouglas(trackBeanList, 150) ;
        }else if(size > 50000){
            return DouglasUtil.myDouglas(trackBeanList, 200) ;
        }else{
            return  trackBeanList ;
        }
    }

    /**
     * 地图大小控制
     */
    public static List<TrackBean> trackSizeJudgment(List<TrackBean> trackBeanList){
        List<TrackBean> tempTrackBeanList = new ArrayList<>() ;
        // Keeps indexes not divisible by 5, about four points in five: 25000 points become 20000.
        if(trackBeanList.size() > 20000 && trackBeanList.size() <= 30000){
            for(int i = 0 ; i < trackBeanList.size() ; i++){
                if(i % 5 != 0){
                    tempTrackBeanList.add(trackBeanList.get(i)) ;
                }
            }
        }else if(trackBeanList.size() > 30000 && trackBeanList.size() <= 40000){
            // Drops every third index: 36000 points become 24000.
            for(int i = 0 ; i < trackBeanList.size() ; i++){
                if(i % 3 != 0){
                    tempTrackBeanList.add(trackBeanList.get(i)) ;
                }
            }
        }else if(trackBeanList.size() > 40000 && trackBeanList.size() <= 50000){
            // Keeps the odd indexes: 45000 points become 22500.
            for(int i = 0 ; i < trackBeanList.size() ; i++){
                if(i % 2 != 0){
                    tempTrackBeanList.add(trackBeanList.get(i)) ;
                }
            }
        }else if(trackBeanList.size() > 50000){
            // Keeps only every third point, starting at index 0: 60000 points become 20000.
            for(int i = 0 ; i < trackBeanList.size() ; i++){
                if(i % 3 == 0){
                    tempTrackBeanList.add(trackBeanList.get(i)) ;
                }
            }
        }else{
            // At 20000 points or fewer the input list itself is returned, not a copy, so changes
            // to the result change the caller's list.
            tempTrackBeanList = trackBeanList ;
        }

        return  tempTrackBeanList ;

    }

    /**
     * 获取更新图片位置信息
     */
    public static AddressByCoordinateBean getUpdatePicLocNew(String picId, String path, double latitude, double longitude, String countryName, String provinceName, String cityName, String shootingName, String countryId, String provinceId, String cityId, String shootingId){
        // A plain field copy into a new bean; nothing is checked or converted.
        AddressByCoordinateBean pl = new AddressByCoordinateBean() ;
        pl.setPicId(picId);
        pl.setPath(path);
        pl.setLat(latitude);
        pl.setLon(longitude);
        pl.setCountryName(countryName);
        pl.setProvinceName(provinceName);
        pl.setCityName(cityName);
        pl.setShootingName(shootingName);
        pl.setCountryId(countryId);
        pl.setProvinceId(provinceId);
        pl.setCityId(cityId);
        pl.setShootingId(shootingId);

        return pl ;
    }


    /**
     * 首页  空间轨迹
     */
    public static List<SaveLocationBean> selectHomeTrack(){
        // Takes the first entry from DaoUtlis.queryLocalServer(2, 4) as the one to check, and
        // returns the whole list only if its lastTime is within 7 days (604,800,000 ms) of now. An
        // empty result or an older entry gives null.
        List<SaveLocationBean> list = DaoUtlis.queryLocalServer(2, 4) ;
        if(!isList(list)){
            return null ;
        }else{
            // 如果总时间大于 近7天的时间 就不制作 追踪了
            SaveLocationBean latelyLocationBean = list.get(0)  ;
            long saveLong = TimeUtil.dateToMillisecond(latelyLocationBean.getLastTime());
            long shotMillis = System.currentTimeMillis( ) ;
            long diffMillis = shotMillis -saveLong ;
            // The int part 1000·60·60·24 = 86,400,000 fits in an int, and the final 7L makes the
            // product a long.
            long sevenDays = 1000 * 60 * 60 * 24 * 7L   ;
            if( diffMillis  > sevenDays){
                return null ;
            }
        }
       return list ;
    }

    /**
     * 7天
     */
    public static boolean track7Day(){
        // The same 7-day test as selectHomeTrack, returned as a boolean.
        List<SaveLocationBean> list = DaoUtlis.queryLocalServer(2, 4) ;
        if(!isList(list)){
            return false ;
        }else{
            // 如果总时间大于 近7天的时间 就不制作 追踪了
            SaveLocationBean latelyLocationBean = list.get(0)  ;
            long saveLong = TimeUtil.dateToMillisecond(latelyLocationBean.getLastTime());
            long shotMillis = System.currentTimeMillis( ) ;
            long diffMillis = shotMillis -saveLong ;
            long sevenDays = 1000 * 60 * 60 * 24 * 7L   ;
            if( diffMillis  > sevenDays){
                return false ;
            }else{
                return  true ;
            }
        }
    }


    /**
     * 最近180天的
     */
    public static List<SaveLocationBean> footprint80Day(){
        // Uses a different first query argument than the track checks. It filters by
        // TimeUtil.isWithin180Days on saveTime and returns an empty list, never null, when nothing
        // qualifies.
        List<SaveLocationBean> list = DaoUtlis.queryLocalServer(1, 4) ;
        List<SaveLocationBean> listTemp = new ArrayList<>() ;
        if(!isList(list)){
            return listTemp ;
        }else{
            for(SaveLocationBean saveLocationBean : list){
                // 保存时间在180天内的才显示
                String curDate =  saveLocationBean.getSaveTime() ;
                boolean isUpd = TimeUtil.isWithin180Days(curDate) ;
                if (isUpd) {
                    listTemp.add(saveLocationBean) ;
                }
            }
        }
        return listTemp ;
    }



    /**
     * 首页  空间轨迹
     */
    public static boolean selectHomeTrack24(){
        List<SaveLocationBean> list = DaoUtlis.queryLocalServer(2, 4) ;
        if(!isList(list)){
            return false ;
        }else{
            // 如果总时间大于 近24小时 就不制作 追踪了
            SaveLocationBean latelyLocationBean = list.get(0)  ;
            long saveLong = TimeUtil.dateToMillisecond(latelyLocationBean.getLastTime());
            long shotMillis = System.currentTimeMillis( ) ;
            long diffMillis = shotMillis -saveLong ;
            // One day is 86,400,000 ms. A lastTime exactly that old still returns true, because
            // the test is strictly greater.
            long oneDay = 1000 * 60 * 60 * 24  * 1L   ;
            if( diffMillis  > oneDay){
                return false ;
            }else{
                return  true ;
            }
        }
    }

    /**
     * 查询最新的轨迹
     */
    public static SaveLocationBean getNewTrack(){
            // Returns the first entry of the same query used by the 7-day and 24-hour checks, or
            // null when there is none.
            List<SaveLocationBean> list = DaoUtlis.queryLocalServer(2, 4) ;
            if(isList(list)){
                return list.get(0) ;
            }else{
                return null ;
            }
    }






    /**
     * 本地轨迹
     */
    public static boolean isLocalityTrack(){
            // True when that query returns at least one entry.
            List<SaveLocationBean> list = DaoUtlis.queryLocalServer(2, 4) ;
            return isList(list);
    }

    /**
     * 海拔设置
     */
    public static String setAltitude(int num){
        // 0, 9999 and -9999 print "--"; the last two are the starting bounds in getAltitudeHigh
        // and getAltitudeLow. Any other value gets an "m" suffix, so 352 gives "352m".
        return  num == 0 || num == 9999 || num == -9999  ? "--" : num + "m" ;
    }


    /**
     * 获取最大点海拔
     */
    public static TrackBean getAltitudeHigh(List<TrackBean> list){
        // Skips points with altitude 0 and keeps the first of equal highs because the test is
        // strict: altitudes [0, 120, 85, 120] return the first 120 point. With no qualifying
        // point, a new empty TrackBean is returned, not null.
        int altitude = -9999 ;
        TrackBean bean = new TrackBean() ;
        for(int i = 0 ; i< list.size() ; i++){
            // 如果大于 变量 就是最大
            if(list.get(i).getAltitude() != 0  &&  list.get(i).getAltitude() > altitude ){
                altitude = list.get(i).getAltitude() ;
                bean = list.get(i) ;
            }
        }
        return  bean ;
    }
    /**
     * 获取最小点海拔
     */
    public static TrackBean getAltitudeLow(List<TrackBean> list){
        // Mirror of getAltitudeHigh: zeros are skipped, only altitudes below 9999 can win, and an
        // empty or all-zero list yields a new TrackBean.
        int altitude = 9999;
        TrackBean bean = new TrackBean() ;
        for(int i = 0 ; i< list.size() ; i++){
            // 如果小于 变量 就是最小
            if(list.get(i).getAltitude() != 0 &&  list.get(i).getAltitude() < altitude ){
                altitude = list.get(i).getAltitude() ;
                bean = list.get(i) ;
            }
        }
        return  bean ;
    }



    public static  double getMi( List<LatLng> list){
        // Sums straight-line distances between consecutive points with AMapUtils: n points give n
        // − 1 segments, and 0 or 1 point gives 0.
        double count = 0;
        LatLng latLngA, latLngB ;
        for(int i = 0 ; i < list.size() ; i++){
            latLngA = list.get(i);
            if(i< list.size()-1){
                latLngB = list.get(i + 1);
                count = count + AMapUtils.calculateLineDistance(latLngB, latLngA) ;
            }

        }
        return count;
    }

    public static  double getHuaWeiMi( List<com.huawei.hms.maps.model.LatLng> list){
        // The same sum using the HMS DistanceCalculator for HMS LatLng values.
        double count = 0;
        com.huawei.hms.maps.model.LatLng latLngA, latLngB ;
        for(int i = 0 ; i < list.size() ; i++){
            latLngA = list.get(i);
            if(i< list.size()-1){
                latLngB = list.get(i + 1);
                count = count + DistanceCalculator.computeDistanceBetween(latLngB, latLngA) ;
            }

        }
        return count;
    }

    public static  double getHuaWeiMi( com.huawei.hms.maps.model.LatLng latLngA,  com.huawei.hms.maps.model.LatLng latLngB){
        // Distance between two HMS points, with no list involved.
        return DistanceCalculator.computeDistanceBetween(latLngA,latLngB) ;
    }


    /**
     * 申请权限
     */
    public static boolean applyForPermission(Activity mContext){
        // An empty ISFIRST setting counts as first launch: it posts an EventCode.A1 event with
        // value 1 and returns false. Any stored value returns true with no event.
        String isFirst = StorageUtil.getSetting(mContext, ContantParmer.ISFIRST) ;
        boolean isCamera_Requset_ui_Readme = true  ;
        if(TextUtils.isEmpty(isFirst)){
            // 第一次登陆的时候，统一申请权限
            isCamera_Requset_ui_Readme = false  ;

            EventBusUtils.sendEvent(new Event<>(EventCode.A1, 1));
        }
        return isCamera_Requset_ui_Readme ;
    }


    /**
     * 震动
     */
    public static void vibration(Activity activity){
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        // Vibrates for 100 ms; the app needs the VIBRATE permission for this call.
        vibrator.vibrate(100);
    }

    /**
     * 网络监测
     */
    public static boolean isNets(Activity activity){
        // Availability is decided solely by NetworkUtils.is5G; a false result also shows a toast,
        // so callers need no message of their own.
        if(NetworkUtils.is5G(activity) ){
            return true ;
        }else{
            ToastUtils.showShort(activity, "无信号，当前功能不可用!");
            return false ;
        }
    }

    /**
     * 上传时间排序
     */
    public static void sortUploadTime(List<NearbyImageBean> list){
        if(isList(list)){
            // Newest uploadTime first.
            list.sort((left, right) -> TimeUtil.dateToMillisecond(left.uploadTime) < TimeUtil.dateToMillisecond(right.uploadTime) ? 1 : -1);
        }
    }

    /**
     * 图片时间排序
     */
    public static void sortPicTime(List<NearbyImageBean> list){
        if(isList(list)){
            // Newest picDate first; null dates become "" before parsing.
            list.sort((left, right) -> TimeUtil.dateToMillisecond(getString(left.picDate)) < TimeUtil.dateToMillisecond(getString(right.picDate)) ? 1 : -1);
        }
    }


    public static List<CommonType> getDayList(){
        List<CommonType> list = new ArrayList<>() ;
        // Codes 1–3 in list order; the first label is a count and the other two are day spans.
        list.add(new CommonType("108张" , "1"));
        list.add(new CommonType("60天", "2"));
        list.add(new CommonType("180天" ,"3"));
        return list ;
    }


    /**
     * 线路滤除选项
     */
    public static List<CommonType> getTracklcList(){
        List<CommonType> list = new ArrayList<>() ;
        // Code "0" goes with the "不滤除" label; the other codes are the numbers shown.
        list.add(new CommonType("不滤除" , "0"));
        list.add(new CommonType("10", "10"));
        list.add(new CommonType("30", "30"));
        list.add(new CommonType("60" ,"60"));
        list.add(new CommonType("120分钟" ,"120"));
        return list ;
    }


    public static Bitmap viewToBitmap(View view){

        // A view that has not been laid out (zero width or height) is measured with UNSPECIFIED
        // specs and laid out at its natural size, so the bitmap gets real dimensions. A view that
        // still measures 0 makes createBitmap throw IllegalArgumentException.
        if(view.getWidth() <= 0 || view.getHeight() <= 0){
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            int width = view.getMeasuredWidth();
            int height = view.getMeasuredHeight();
            view.layout(0, 0, width, height);
        }
        // ARGB_8888 uses 4 bytes per pixel, so a 1080 × 1920 view needs 8,294,400 bytes.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap ;
    }

    public static void getPr(Activity ac, String kk){
        try {
            // Starts an asynchronous district search for the keywords, with boundary data
            // requested. The listener runs later and only logs, and the AMapException the
            // constructor may throw is caught and printed.
            DistrictSearch districtSearch = new DistrictSearch(ac);
            DistrictSearchQuery districtSearchQuery = new DistrictSearchQuery();

            districtSearchQuery.setKeywords(kk);
            districtSearchQuery.setShowBoundary(true);
            districtSearch.setQuery(districtSearchQuery);

            districtSearch.setOnDistrictSearchListener(new DistrictSearch.OnDistrictSearchListener() {
                @Override
                public void onDistrictSearched(DistrictResult districtResult) {

                    // An error code of 1000 logs the boundary strings of the first district; any
                    // other code logs a failure message.
                    if (districtResult.getAMapException().getErrorCode() == 1000) {
                        DistrictItem item1 = districtResult.getDistrict().get(0);
                        Log.e("map===", "" + Arrays.toString(item1.districtBoundary()));

                    }else{
                        Log.e("map===","获取数据失败");
                    }
                }
            });
            districtSearch.searchDistrictAsyn(); //异步搜索

        } catch (AMapException e) {
            e.printStackTrace();
        }
    }


    /**
     * 把值限制在最小值和最大值之间
     */
    public static float getRangeValue(float value, float min, float max) {
        // 当传入的值小于等于最小值时，取最小值
        if (value <= min) {
            // Checks min first, then max: (15, 0, 10) gives 10 and (-2, 0, 10) gives 0. If min
            // exceeds max, max wins, so (5, 10, 3) gives 3.
            value = min;
        }
        // 当值大于等于最大值时，返回最大值
        if (value >= max) {
            return max;
        }
        return value;
    }


}
