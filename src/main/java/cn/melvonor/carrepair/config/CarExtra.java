/*
 * Holds shared string keys and constants used around the app, plus two character checks: a
 * single-character test for text containing a CJK ideograph, and a pattern for names made of
 * ideographs and dots.
 */
package cn.melvonor.carrepair.config;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CarExtra {

    public static final String CAR_ID = "carId";
    public static final String SERVICE_ID = "serviceId";
    public static final String CAR_PLATE = "carPlate";
    public static final String BANK_ID = "b_id";
    public static final String BANK_TITLE = "title";
    public static final String USERKEY = "userkey";
    public static final String USERNAME = "username";
    public static final String NIKENAME = "nikeName";
    public static final String UMENG_ID = "YOUR_UMENG_APP_KEY";
    public static final String UMENG_SECRET = "YOUR_UMENG_MESSAGE_SECRET";
    public static final String UMENG_NAME = "Umeng";
    public static final String PAY_DATA = "payData";
    public static final String PRINT_LIST = "print_list";
    public static final String WORKER_MAN = "施工员";


    // 车牌正则表达式
    public static final String pattern = "^[京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼使领A-Z]{1}$";

    public static boolean isContainChinese(String str) {
        // Compiles the pattern on every call; find() returns true at the first character in
        // U+4E00–U+9FA5, so "abc中" gives true and "abc" gives false.
        Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
        Matcher m = p.matcher(str);
        if (m.find()) {
            return true;
        }
        return false;
    }

    /**
     * The {0,} quantifier lets an empty string match; otherwise every character must be an
     * ideograph in that range, '.' or '·'.
     */
    public static final Pattern CHINESE_NAME_PATTERN =   Pattern.compile("^[\u4e00-\u9fa5.·]{0,}$") ;

}
