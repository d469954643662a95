package cn.melvonor.carrepair.utils;

import android.text.TextUtils;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.Locale;
import java.util.Random;

/**
 * Text helpers: money formatting, phone numbers, role checks on the cached "roles" text
 * (role names joined by "、").
 */
public class StringUtils {

    private static final String[] DIGITS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
    private static final Random RANDOM = new Random();

    /** Two decimals, e.g. 12.5 -> "12.50". */
    public static String getDoubleFormat(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    public static String getDoubleFormat(Double value) {
        return getDoubleFormat(value == null ? 0d : value);
    }

    /** The line total of count pieces at the unit price, two decimals, e.g. (3, 2.5) -> "7.50". */
    public static String getDoubleFormat(int count, double price) {
        return getDoubleFormat(count * price);
    }

    /** An amount without trailing zeros, e.g. 12.50 -> "12.5", 12.00 -> "12". */
    public static String getAmtMoneyNoZero(double value) {
        BigDecimal d = new BigDecimal(getDoubleFormat(value)).stripTrailingZeros();
        return d.compareTo(BigDecimal.ZERO) == 0 ? "0" : d.toPlainString();
    }

    public static String getAmtMoneyNoZero(Double value) {
        return getAmtMoneyNoZero(value == null ? 0d : value);
    }

    public static String getAmtMoneyNoZero(int value) {
        return String.valueOf(value);
    }

    /** A typed amount; a leading "." counts as "0.", e.g. ".5" -> 0.5 and "." -> 0. */
    public static double parseAmount(String s) {
        return Double.parseDouble(s.startsWith(".") ? "0" + s : s);
    }

    /** Whether every non-empty field holds a number; a lone "." does not. */
    public static boolean isAmounts(TextView... fields) {
        for (TextView field : fields) {
            try {
                if (!TextUtils.isEmpty(field.getText())) {
                    Double.parseDouble(field.getText().toString());
                }
            } catch (NumberFormatException e) {
                return false;
            }
        }
        return true;
    }

    /** A number 1..99 in Chinese numerals, e.g. 12 -> "十二" (for numbered printouts). */
    public static String formatInteger(int n) {
        if (n < 10) return DIGITS[Math.max(n, 0)];
        if (n >= 100) return String.valueOf(n);
        int tens = n / 10, ones = n % 10;
        return (tens == 1 ? "" : DIGITS[tens]) + "十" + (ones == 0 ? "" : DIGITS[ones]);
    }

    /** A random number from 0 to max - 1. */
    public static int getRandomOneNumber(int max) {
        return RANDOM.nextInt(max);
    }

    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean isPhone(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    /** A mobile number as typed in a search box (1, then 3-9, then 9 digits). */
    public static boolean isPhoneMat(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /** Hides the middle four digits: 13812345678 -> 138****5678. */
    public static String phoneHide(String phone) {
        if (phone == null || phone.length() < 11) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /** Roles that buy parts in the shop: boss and purchaser. */
    public static boolean getIsShop(String roles) {
        return hasRole(roles, "老板", "采购员");
    }

    /** Roles that see the wallet: boss, finance and cashier. */
    public static boolean getIsBankCons(String roles) {
        return hasRole(roles, "老板", "财务", "收银员");
    }

    /** Roles that may recharge and withdraw: boss and finance. */
    public static boolean getIsBankRole(String roles) {
        return hasRole(roles, "老板", "财务");
    }

    private static boolean hasRole(String roles, String... names) {
        if (roles == null) return false;
        for (String role : roles.split("、")) {
            for (String name : names) {
                if (name.equals(role.trim())) return true;
            }
        }
        return false;
    }

    /** A text field's text, trimmed. */
    public static String getTextStr(TextView view) {
        return view.getText().toString().trim();
    }

    public static String getTextStr(int value) {
        return String.valueOf(value);
    }

    /** True when the field holds nothing but spaces. */
    public static boolean isEmpty(TextView view) {
        return TextUtils.isEmpty(getTextStr(view));
    }

    /** An amount typed in a field, without a currency sign or thousands separators. */
    public static String getMoneyTextStr(TextView view) {
        return getTextStr(view).replace("¥", "").replace(",", "");
    }
}
