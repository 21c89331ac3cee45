package com.jalmezo.libs.util;

import java.text.DecimalFormat;

public class NumberUtil {
    /**
     * 格式化数值
     *
     * @param amountString
     * @return
     */
    public static String formatPrice(double amountString) {
        // Always two decimals and at least one integer digit: 3.5 gives "3.50" and 12 gives
        // "12.00". Rounding is DecimalFormat's default half-even, and the symbols follow the
        // default locale.
        DecimalFormat df = new DecimalFormat();
        String style = "#0.00";
        df.applyPattern(style);
        return df.format(amountString);
    }

    /**
     * 格式化数值
     *
     * @param amountString
     * @return
     */
    public static String formatShortPrice(double amountString) {
        // Up to two decimals with trailing zeros dropped: 3.50 gives "3.5" and 3.0 gives "3".
        DecimalFormat df = new DecimalFormat();
        String style = "#0.##";
        df.applyPattern(style);
        return df.format(amountString);
    }

    /**
     * 格式化数值
     *
     * @param amountString
     * @return
     */
    public static String formatCommaPrice(double amountString) {
        // Groups thousands and keeps two decimals: 1234567.5 gives "1,234,567.50".
        DecimalFormat df = new DecimalFormat();
        String style = "###,###,##0.00";
        df.applyPattern(style);
        return df.format(amountString);
    }

    /**
     * 格式化数值
     *
     * @param amountString
     * @return
     */
    public static String formatNoEndingPrice(double amountString) {
        // Grouped like formatCommaPrice but with optional decimals: 1234.0 gives "1,234".
        DecimalFormat df = new DecimalFormat();
        String style = "###,###,##0.##";
        df.applyPattern(style);
        return df.format(amountString);
    }

    public static double getDoubleFromString(String amount) {
        double mount = 0;
        // Null, empty or unparsable text all return 0, so the result cannot tell a real zero from
        // bad input.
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
     * Null, empty, non-numeric or out-of-int-range text all give 0.
     */
    public static int getIntFromString(String sort) {
        int sortInt = 0;
        if (sort == null || sort.length() == 0) {
            return sortInt;
        }
        try {
            sortInt = Integer.parseInt(sort);
        } catch (NumberFormatException e) {
        }
        return sortInt;
    }

    /**
     * Works like the method above, but the caller chooses the fallback value.
     */
    public static int getIntFromString(String sort, int defaultNum) {
        int sortInt = defaultNum;
        if (sort == null || sort.length() == 0) {
            return sortInt;
        }
        try {
            sortInt = Integer.parseInt(sort);
        } catch (NumberFormatException e) {
        }
        return sortInt;
    }

}
