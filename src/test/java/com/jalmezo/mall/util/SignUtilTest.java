/*
 * Rebuilds the expected sign for maps returned by SignUtil.getSign and compares it with the sign
 * they carry, for plain parameters and for a nested spc[...] group. The secret is read by
 * reflection from the private APPSECRET field, so the test follows whatever value SignUtil holds.
 * appkey and timestamp are taken from the returned map, because getSign adds them and they are
 * signed like any other value.
 */
package com.jalmezo.mall.util;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;

/** The sign every call carries: it covers each value the call sends, in the backend's form. */
public class SignUtilTest {

    /** The secret, each signed value in key order and in lower case, the secret; hashed. */
    private static String expected(String... values) throws Exception {
        java.lang.reflect.Field f = SignUtil.class.getDeclaredField("APPSECRET");
        f.setAccessible(true);
        StringBuilder sb = new StringBuilder((String) f.get(null));
        for (String v : values)
            sb.append(v.toLowerCase());
        return SignUtil.encryptToSHA(sb.append(f.get(null)).toString());
    }

    @Test
    public void valuesWithAnEqualsSignOrEmptyAreSigned() throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("name", "A=B");
        params.put("memo", "");
        params.put("opt", "list");
        Map<String, String> sent = SignUtil.getSign(params);
        // Sorted keys give appkey, memo, name, opt, timestamp; the empty memo stays in the map,
        // and the equals sign inside a value is signed as it is, only lower-cased.
        assertEquals(expected(sent.get("appkey"), "", "A=B", "list", sent.get("timestamp")), sent.get("sign"));

        Map<String, String> stock = new HashMap<>();
        stock.put("12", "5");
        stock.put("13", "");
        params = new HashMap<>();
        params.put("opt", "setstock");
        sent = SignUtil.getSign(params, "spc", stock);
        // A nested entry is sent as spc[key] and keeps its empty value.
        assertEquals("", sent.get("spc[13]"));
        // Keys sort as appkey, opt, spc[12], spc[13], timestamp; the empty spc[13] adds nothing to
        // the joined string, so only 5 appears between setstock and the timestamp.
        assertEquals(expected(sent.get("appkey"), "setstock", "5", sent.get("timestamp")), sent.get("sign"));
    }
}
