package cn.melvonor.carrepair.utils;

import java.util.regex.Pattern;

/**
 * Tells whether a search text is a licence plate, so that it is searched as plateNumber.
 */
public class CarUtils {

    private static final String PROVINCES = "京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼使领";

    /** A whole plate: province, city letter and 5 (or 6 for new-energy cars) letters/digits. */
    private static final Pattern FULL = Pattern.compile(
            "^[" + PROVINCES + "][A-Z][A-Z0-9]{4,5}[A-Z0-9挂学警港澳]$", Pattern.CASE_INSENSITIVE);
    /** A plate typed without its province. */
    private static final Pattern NO_PROVINCE = Pattern.compile(
            "^[A-Z][A-Z0-9]{4,5}[A-Z0-9挂学警港澳]$", Pattern.CASE_INSENSITIVE);
    /** The start of a plate: province and city letter, maybe some more letters/digits. */
    private static final Pattern PREFIX = Pattern.compile(
            "^[" + PROVINCES + "][A-Z][A-Z0-9]{0,5}$", Pattern.CASE_INSENSITIVE);

    public static boolean checkCarNumber(String text) {
        return text != null && FULL.matcher(text.trim()).matches();
    }

    public static boolean checkPlate(String text) {
        return text != null && NO_PROVINCE.matcher(text.trim()).matches();
    }

    public static boolean checkPlate2(String text) {
        return text != null && PREFIX.matcher(text.trim()).matches();
    }
}
