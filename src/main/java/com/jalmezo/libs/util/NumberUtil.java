package com.jalmezo.libs.util;

import java.text.DecimalFormat;

/**
 * Formats amounts as text and parses numeric strings, falling back to a default instead of
 * throwing.
 */
public class NumberUtil {
    /**
     * 格式化数值
     *
     * @param amount
     * @return
     */
    public static String formatPrice(double amount) {
        // DecimalFormat() uses the default locale's symbols; here 3.14159 gives "3.14" and 5 gives
        // "5.00".
        DecimalFormat df = new DecimalFormat();
        String style = "#0.00";
        df.applyPattern(style);
        return df.format(amount);
    }

    /**
     * 格式化数值
     *
     * @param amount
     * @return
     */
    public static String formatShortPrice(double amount) {
        // Up to two decimals with trailing zeros dropped: 5.0 gives "5" and 2.50 gives "2.5".
        DecimalFormat df = new DecimalFormat();
        String style = "#0.##";
        df.applyPattern(style);
        return df.format(amount);
    }

    /**
     * 格式化数值
     *
     * @param amount
     * @return
     */
    public static String formatCommaPrice(double amount) {
        // Groups thousands and keeps two decimals: 1234567.891 gives "1,234,567.89" with the
        // default locale's separators.
        DecimalFormat df = new DecimalFormat();
        String style = "###,###,##0.00";
        df.applyPattern(style);
        return df.format(amount);
    }

    /**
     * 格式化数值
     *
     * @param amount
     * @return
     */
    public static String formatNoEndingPrice(double amount) {
        // Same grouping without forced decimals: 1200.0 gives "1,200".
        DecimalFormat df = new DecimalFormat();
        String style = "###,###,##0.##";
        df.applyPattern(style);
        return df.format(amount);
    }

    public static double getDoubleFromString(String amount) {
        // Null, empty or unparsable text yields 0.
        double mount = 0;
        if (amount == null || amount.length() == 0) {
            return mount;
        }
        try {
            mount = Double.parseDouble(amount);
        } catch (NumberFormatException e) {
        }
        return mount;
    }

    /**
     * Returns 0 for null, empty, decimal or out-of-range text, such as "3.5".
     */
    public static int getIntFromString(String text) {
        int value = 0;
        if (text == null || text.length() == 0) {
            return value;
        }
        try {
            value = Integer.parseInt(text);
        } catch (NumberFormatException e) {
        }
        return value;
    }

    /**
     * Same as the method above, but returns defaultNum instead of 0.
     */
    public static int getIntFromString(String text, int defaultNum) {
        int value = defaultNum;
        if (text == null || text.length() == 0) {
            return value;
        }
        try {
            value = Integer.parseInt(text);
        } catch (NumberFormatException e) {
        }
        return value;
    }

}
