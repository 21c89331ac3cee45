/*
 * Static helpers that convert text to and from backslash-u escapes, turn retail and wholesale
 * status codes into Chinese labels or small step numbers, and check whether a string parses as
 * JSON. Each code mapper is a plain switch with no shared state, and any code it does not list
 * yields an empty string or 0.
 */
package com.jalmezo.mall.util;

import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.jalmezo.libs.util.LogUtil;
import com.jalmezo.mall.bean.OrderTypeParams;

public class NetUtil {
    /**
     * 字符串编码转换的实现方法
     *
     * @param unicode 待转换字符串
     * @return String 转换后字符串
     */
    public static String unicode2String(String unicode) {

        StringBuffer string = new StringBuffer();
        // The regex matches a literal backslash followed by u, so the text a, backslash-u, 4e2db
        // splits into "a" and "4e2db".
        String[] hex = unicode.split("\\\\u");
        // Piece 0 is any text before the first escape, kept as it is.
        string.append(hex[0]);

        for (int i = 1; i < hex.length; i++) {
            // 转换出每一个代码点: at most four hex digits, then plain text up to the next escape
            int end = Math.min(4, hex[i].length());
            // In that example, 4e2d becomes char 0x4E2D and b follows it. A piece with no hex
            // digits, or a non-hex one among its first four characters, throws
            // NumberFormatException.
            int data = Integer.parseInt(hex[i].substring(0, end), 16);
            // 追加成string
            string.append((char) data).append(hex[i].substring(end));
        }

        return string.toString();
    }

    /**
     * 将字符串编码成 Unicode
     *
     * @param string 待转换字符串
     */
    public static String string2Unicode(String string) {

        StringBuffer unicode = new StringBuffer();

        // toHexString gives lowercase digits with no padding, so 'A' becomes backslash-u 41 rather
        // than 0041; unicode2String still reads it back.
        for (int i = 0; i < string.length(); i++) {

            // 取出每一个字符
            char c = string.charAt(i);

            // 转换为unicode
            unicode.append("\\u" + Integer.toHexString(c));
        }

        return unicode.toString();
    }

    public static String getOrderTypeByIs(OrderTypeParams value){
        return value.getOrderTypeByIs();
    }


    /**
     * Retail status labels. Codes 301 and 302 share one label, and any unlisted code returns an
     * empty string.
     */
    public static String getMyOrderState(int o_status) {
        String state = "";

        switch (o_status) {
            case 0:
                state = "待付款";
                break;
            case 200:
                state = "待发货";
                break;
            case 201:
                state = "已发货";
                break;
            case 202:
                state = "交易完成";
                break;
            case 300:
                state = "待退款";
                break;
            case 301:
                state = "待退货";
                break;
            case 302:
                state = "待退货";
                break;
            case 303:
                state = "退款成功";
                break;
            case 304:
                state = "退款中";
                break;
        }
        return state;
    }

    public static String getWholeSaleStr(int type) {
        String state = "";
        switch (type) {
            case 0:
                state = "待付款";
                break;
            case -1:
                state = "交易取消";
                break;
            case 200:
                state = "待发货";
                break;
            case 202:
                state = "交易成功";
                break;
        }
        return state;
    }

    /**
     * Maps a retail status to a step number from 1 to 5, or 0 if unlisted. Codes collapse in
     * pairs; for example, 200 and 302 both give 2.
     */
    public static int getMyState(int o_status) {
        int state = 0;
        switch (o_status) {
            case 0:
                state = 1;
                break;
            case 200:
                state = 2;
                break;
            case 201:
                state = 3;
                break;
            case 202:
                state = 4;
                break;
            case 300:
                state = 1;
                break;
            case 301:
                state = 5;
                break;
            case 302:
                state = 2;
                break;
            case 303:
                state = 4;
                break;
            case 304:
                state = 3;
                break;
        }
        return state;
    }

    /**
     * Here -1 gives 4, above the 3 from 202, so the results do not follow the order of the input
     * codes; unlisted types give 0.
     */
    public static int getWholeSaleState(int type) {
        int state = 0;
        switch (type) {
            case 0:
                state = 1;
                break;
            case -1:
                state = 4;
                break;
            case 200:
                state = 2;
                break;
            case 202:
                state = 3;
                break;
        }
        return state;
    }

    /**
     * Any JsonParseException, which includes Gson's syntax errors, is logged with the whole input
     * and becomes false.
     */
    public static boolean isGoodJson(String json) {
        try {
            new JsonParser().parse(json);
            return true;
        } catch (JsonParseException e) {
            LogUtil.e("error json:" + json);
            return false;
        }
    }

    /**
     * 返回展示页面的分号
     */
    public static int getPageByCreditStatus(int credit_status) {
        // Credit status 1 gives 2 and status 2 gives 3, the same numbers getWholeSaleState returns
        // for 200 and 202; anything else gives 0.
        int position = 0;
        switch (credit_status) {
            case 1:
                position = 2;
                break;
            case 2:
                position = 3;
                break;
        }
        return position;
    }

    /**
     * Credit status 1 and 2 reuse the labels of wholesale types 200 and 202; other values give an
     * empty string.
     */
    public static String getWholeSaleStrByCreditStatus(int type) {
        String state = "";
        switch (type) {
            case 1:
                state = "待发货";
                break;
            case 2:
                state = "交易成功";
                break;
        }
        return state;
    }
}
