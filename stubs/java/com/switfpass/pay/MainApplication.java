// Stand-in for the SwiftPass payment SDK (com.switfpass.pay): the trade type the app names.
package com.switfpass.pay;

public class MainApplication {
    public static final String WX_APP_TYPE = "pay.weixin.app";
}
