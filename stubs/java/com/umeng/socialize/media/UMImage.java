// Stand-in for the UMeng social-share SDK (com.umeng.socialize): an image (URL) to share.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage extends BaseMediaObject {
    public Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
    protected final String url;

    public UMImage(Context context, String url) {
        this.url = url;
    }
}
