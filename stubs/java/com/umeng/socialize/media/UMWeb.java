// Stand-in for the UMeng social-share SDK (com.umeng.socialize): a web link to share.
package com.umeng.socialize.media;

public class UMWeb extends BaseMediaObject {
    protected final String url;

    public UMWeb(String url) {
        this.url = url;
    }
}
