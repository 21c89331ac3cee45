/*
 * Builds signed request parameter maps. Every public getSign overload copies the caller's
 * parameters and folds any array values into one joined string under a single key. It passes that
 * copy, with a fresh timestamp, to the private getSign, which adds appkey and timestamp entries,
 * sorts the "key=value" strings and wraps their lowercased values in APPSECRET. The result is
 * hashed through encryptToSHA and byte2hex. The caller's own map is then mutated in place with
 * sign, timestamp and appkey, array values are written back under bracketed keys, and the same map
 * is returned.
 */
package com.jalmezo.mall.util;

import com.jalmezo.libs.util.TimeUtils;
import com.jalmezo.mall.comparator.SortKeyComporatar;
import com.jalmezo.mall.comparator.SortPairKeyComporatar;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SignUtil {

    /**
     * Sent as the appkey output entry and also hashed as an "appkey=" entry, so both sides of the
     * signature use this one value.
     */
    private static final String APPKEY = "YOUR_APP_KEY";
    /**
     * Placed at the start and end of the hashed string but never written into any output map.
     */
    private static final String APPSECRET = "YOUR_APP_SECRET";

    /**
     * 获取sign(带有二维数组)
     * params example
     * <code>
     *     Map<String,String> mapParams = new HashMap<>();
     *     mapParams.put("content",mechanicInfo.getDepaNeed());
     *     mapParams.put("level","0");
     *     mapParams.put("user_id",userId + "");
     *     Map<String,List<String>> mapArrays = new HashMap<>();
     *     List<String> idsList = new ArrayList<>();
     *     idsList.add("1111");
     *     idsList.add("2222");
     *     List<String> eventList = new ArrayList<>();
     *     eventList.add("eee11");
     *     eventList.add("eee22");
     *     String fatherName = "ids";
     *     mapArrays.put("ids",idsList);
     *     mapArrays.put("event",eventList);
     *     mapParams = SignUtil.getSign(mapParams,mapArrays,fatherName);
     * </code>
     * @param mapParams 除此之外的参数
     * @param arrays 二维数组
     * @param fatherName 父节点名称
     * @return
     */
    public static Map<String,String> getSign(Map<String,String> mapParams, Map<String,List<String>> arrays ,String fatherName){
        // Signing works on a copy, so the joined array string stored under fatherName is hashed
        // but never appears in the returned map.
        Map<String,String> signMap = new HashMap<>();
        signMap.putAll(mapParams);
        // With the javadoc input this stores "ids" -> "eee111111eee222222"; see
        // getTwoDimentionArray for how the value is built.
        signMap.put(fatherName,getTwoDimentionArray(arrays));
        // Taken once so the timestamp inside the hash and the timestamp sent in the map are
        // identical.
        String timestamp = TimeUtils.getNowTimeStamp() + "";
        mapParams.put("sign",getSign(signMap,timestamp));
        mapParams.put("timestamp",timestamp);
        mapParams.put("appkey",APPKEY);
        // Drops any plain fatherName entry so only the indexed keys carry the arrays, e.g.
        // ids[0][event]=eee11, ids[1][event]=eee22, ids[0][ids]=1111.
        mapParams.remove(fatherName);
        for (Map.Entry<String,List<String>> entry : arrays.entrySet()){
            for (int i = 0;i < entry.getValue().size();i++){
                mapParams.put(fatherName + "[" + i + "][" + entry.getKey() + "]",entry.getValue().get(i));
            }
        }
        return mapParams;
    }

    /**
     * 获取sign(带有二维数组,二维数组的第二维是字符串)
     * params example
     * <code>
     *     Map<String,String> mapParams = new HashMap<>();
     *     mapParams.put("content",mechanicInfo.getDepaNeed());
     *     mapParams.put("level","0");
     *     mapParams.put("user_id",userId + "");
     *     Map<String,List<String>> mapArrays = new HashMap<>();
     *     List<String> idsList = new ArrayList<>();
     *     idsList.add("1111");
     *     idsList.add("2222");
     *     List<String> eventList = new ArrayList<>();
     *     eventList.add("eee11");
     *     eventList.add("eee22");
     *     List<SignHelperItem> twoDimentionArr = new ArrayList<>();
     *     twoDimentionArr.add(new SignHelperItem("ids","0","1111"));
     *     twoDimentionArr.add(new SignHelperItem("ids","1","2222"));
     *     twoDimentionArr.add(new SignHelperItem("event","0","eee11"));
     *     twoDimentionArr.add(new SignHelperItem("event","1","eee22"));
     *     String fatherName = "ids";
     *     mapArrays.put("ids",idsList);
     *     mapArrays.put("event",eventList);
     *     mapParams = SignUtil.getSign(mapParams,twoDimentionArr,fatherName);
     * </code>
     * @param mapParams 除此之外的参数
     * @param arrays 二维数组
     * @param fatherName 父节点名称
     * @return
     */
    public static Map<String,String> getSign(Map<String,String> mapParams, List<SignHelperItem> arrays, String fatherName) {
        // Same flow as the Map-of-lists overload, except the joined string comes from
        // getPairSortStr and each item supplies both bracket indices itself.
        Map<String,String> signMap = new HashMap<>();
        signMap.putAll(mapParams);
        signMap.put(fatherName,getPairSortStr(arrays));
        String timestamp = TimeUtils.getNowTimeStamp() + "";
        mapParams.put("sign",getSign(signMap,timestamp));
        mapParams.put("timestamp",timestamp);
        mapParams.put("appkey",APPKEY);
        mapParams.remove(fatherName);
        for (int i = 0;i < arrays.size();i++){
            SignHelperItem item = arrays.get(i);
            // The item's getSignFirstStr fills the first bracket and getSignSecStr the second, in
            // that order.
            mapParams.put(fatherName + "[" + item.getSignFirstStr() + "][" + item.getSignSecStr() + "]",item.getValue());
        }
        return mapParams;
    }

    /**
     * Joins item values in the order set by SortPairKeyComporatar; the list is copied into an
     * array first, so sorting leaves the caller's list order unchanged.
     */
    private static String getPairSortStr(List<SignHelperItem> arrays) {
        SignHelperItem[] arrayParams = new SignHelperItem[arrays.size()];
        for (int i = 0;i < arrays.size();i++){
            arrayParams[i] = arrays.get(i);
        }
        Arrays.sort(arrayParams,new SortPairKeyComporatar());
        StringBuilder sb = new StringBuilder();
        for (int i = 0;i < arrayParams.length;i++){
            sb.append(arrayParams[i].getValue());
        }
        return sb.toString();
    }


    /**
     * 获取sign
     * example
     * <code>
     *     Map<String,String> mapParams = new HashMap<>();
     *     Map<String,String> arrayItems = new HashMap<>();
     *     mapParams.put("content",mechanicInfo.getDepaNeed());
     *     mapParams.put("level","0");
     *     mapParams.put("user_id",userId + "");
     *     arrayItems.put("111", "2323");
     *     arrayItems.put("112", "2324");
     *     String arrayName = "abc";
     *     mapParams = SignUtil.getSign(mapParams,arrayName,arrayItems);
     * </code>
     * @param mapParams 除此之外的参数
     * @param arrayName 数组的名字
     * @param arrayItems 数组的value和key
     * @return
     */
    public static Map<String,String> getSign(Map<String,String> mapParams, String arrayName, Map<String,String> arrayItems) {
        // Each entry becomes "key=value" so SortKeyComporatar can order them. After sorting, only
        // the part after the first "=" is kept, so values that contain "=" survive whole. An empty
        // map gives an empty joined string.
        String[] arrayParams = new String[arrayItems.size()];
        int pos = 0;
        if (arrayItems.size() > 0) {
            for (Map.Entry<String, String> temp : arrayItems.entrySet()) {
                arrayParams[pos] = temp.getKey() + "=" + temp.getValue();
                pos++;
            }
        }
        Arrays.sort(arrayParams,new SortKeyComporatar());
        StringBuffer sb = new StringBuffer();
        for (int i = 0;i < arrayParams.length;i++){
            sb.append(arrayParams[i].split("=", 2)[1]);
        }

        Map<String,String> signMap = new HashMap<>();
        signMap.putAll(mapParams);
        signMap.put(arrayName,sb.toString());
        String timestamp = TimeUtils.getNowTimeStamp() + "";
        mapParams.put("sign",getSign(signMap,timestamp));
        mapParams.put("timestamp",timestamp);
        mapParams.put("appkey",APPKEY);
        // Output keys here have one bracket level, arrayName[key], e.g. abc[111]=2323. Entries
        // come from the HashMap in its iteration order.
        for (Map.Entry<String,String> temp : arrayItems.entrySet()) {
            mapParams.put(arrayName + "[" + temp.getKey() + "]",temp.getValue());
        }
        return mapParams;
    }

    //two dimention array helper
    private static String getTwoDimentionArray(Map<String,List<String>> arrays) {
        // Keys are sorted in natural String order, and values are interleaved by index: for each
        // position j, the j-th value of every key is appended. Javadoc example: sorted keys event,
        // ids; j=0 adds eee11 then 1111, j=1 adds eee22 then 2222.
        List<String> mapKeys = new ArrayList<>();
        for (Map.Entry<String,List<String>> temp : arrays.entrySet()){
            mapKeys.add(temp.getKey());
        }
        // An empty map means the parent key is hashed with an empty value.
        if (mapKeys.size() == 0){
            return "";
        }
        Collections.sort(mapKeys);
        StringBuilder sb = new StringBuilder();
        // The loop bound is the first sorted key's list length, so every other list needs at least
        // that many entries.
        for (int j = 0;j < arrays.get(mapKeys.get(0)).size();j++){
            for (int i = 0;i < arrays.size();i++){
                sb.append(arrays.get(mapKeys.get(i)).get(j));
            }
        }
        return sb.toString();
    }

    //two dimentions array helper
    private static String getArraysStr(Map<String, Map<String, String>> arrays) {
        // Returns "array" repeated once per entry of the largest inner map; e.g. inner maps of
        // sizes 2 and 3 give "arrayarrayarray".
        int maxTime = 0;
        for (Map.Entry<String,Map<String,String>> temp : arrays.entrySet()){
            if (maxTime < temp.getValue().size()){
                maxTime = temp.getValue().size();
            }
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0;i < maxTime;i++){
            sb.append("array");
        }
        return sb.toString();
    }


    /**
     * 获取sign
     * example
     * <code>
     *     Map<String,String> mapParams = new HashMap<>();
     *     mapParams.put("content",mechanicInfo.getDepaNeed());
     *     mapParams.put("level","0");
     *     mapParams.put("user_id",userId + "");
     *     SignUtil.getSign(mapParams)
     * </code>
     * @param mapParams 除此之外的参数
     * @return
     */
    public static Map<String,String> getSign(Map<String,String> mapParams) {
        // Every entry currently in the map is hashed, so a map that already holds sign, timestamp
        // or appkey from an earlier call feeds those into the new signature.
        String timestamp = TimeUtils.getNowTimeStamp() + "";
        mapParams.put("sign",getSign(mapParams,timestamp));
        mapParams.put("timestamp",timestamp);
        mapParams.put("appkey",APPKEY);
        return mapParams;
    }

    // general sign helper
    private static String getSign(Map<String, String> mapParams,String timestamp) {
        // Each entry becomes "key=value", and two extra slots at the end are reserved for appkey
        // and timestamp before sorting.
        String[] params = new String[mapParams.size()];
        int i = 0;
        if (mapParams.size() > 0) {
            for (Map.Entry<String, String> temp : mapParams.entrySet()) {
                params[i] = temp.getKey() + "=" + temp.getValue();
                i++;
            }
        }

        String[] baseParams;
        if (params != null && params.length > 0) {
            baseParams = new String[params.length + 2];
            System.arraycopy(params, 0, baseParams, 0, params.length);
        } else {
            baseParams = new String[2];
        }
        // These two are hashed here even though the caller's map only receives them after the
        // signature is computed.
        baseParams[baseParams.length - 2] = "appkey=" + APPKEY;
        baseParams[baseParams.length - 1] = "timestamp=" + timestamp;

        // Sorting fixes the order independently of HashMap iteration, so the same parameters
        // always produce the same string.
        Arrays.sort(baseParams,new SortKeyComporatar());
        String signStr = getOriginStr(baseParams);
        return encryptToSHA(signStr);
    }

    //general sign helper
    private static String getOriginStr(String[] params) {
        // Builds APPSECRET, then each value in sorted order, then APPSECRET; keys are left out.
        // For example, sorted "a=X","b=y" gives APPSECRET+"xy"+APPSECRET. Lowercasing means values
        // differing only in case hash the same. Splitting at the first "=" keeps values that
        // contain "=".
        StringBuffer sb = new StringBuffer();
        sb.append(APPSECRET);
        for (int i = 0;i < params.length;i++){
            String[] items = params[i].split("=", 2);
            if (items.length == 2) {
                sb.append(items[1].toLowerCase());
            }
        }
        sb.append(APPSECRET);
        return sb.toString();
    }


    /**
     * SHA加密
     * 这是一种单向变换过程的加密方法，也就是说不存在解密。
     */
    public static String encryptToSHA(String info) {
        byte[] digesta = null;
        try {
            MessageDigest alga = MessageDigest.getInstance("SHA-1");
            // getBytes() uses the platform default charset, so the digest of non-ASCII text
            // depends on that charset.
            alga.update(info.getBytes());
            digesta = alga.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return byte2hex(digesta);
    }

    // 对二进制字节流进行十六进制的处理
    public static String byte2hex(byte[] b) {
        // Renders each byte as two lowercase hex digits, so a 20-byte SHA-1 digest becomes 40
        // characters.
        String hs = "";
        String stmp = "";
        for (int n = 0; n < b.length; n++) {
            // Masking with 0xFF stops sign extension: byte -1 becomes 255 and prints "ff" rather
            // than "ffffffff".
            stmp = (java.lang.Integer.toHexString(b[n] & 0XFF));
            // Single digits are zero-padded, e.g. byte 10 prints "a" and is stored as "0a".
            if (stmp.length() == 1)
                hs = hs + "0" + stmp;
            else
                hs = hs + stmp;
        }
        return hs;
    }

}
