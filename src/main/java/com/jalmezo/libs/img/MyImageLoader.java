/*
 * Image loader for the image-selection library; it loads a path into an ImageView with Glide and
 * shows img_big_place while loading.
 */
package com.jalmezo.libs.img;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jalmezo.libs.R;
import com.yuyh.library.imgsel.ImageLoader;

public class MyImageLoader implements ImageLoader {

    @Override
    public void displayImage(Context context, String path, ImageView imageView) {
        // Null or empty paths are skipped, so the ImageView keeps what it already showed;
        // otherwise the source data is cached on disk.
        if(path!=null&&path.length()>0) {
            Glide.with(context).load(path).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.img_big_place).into(imageView);
        }
    }
}
