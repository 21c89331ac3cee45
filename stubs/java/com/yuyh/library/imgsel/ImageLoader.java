// Stand-in for the imgsel image picker/viewer library (com.yuyh.library.imgsel): the loader the
// app hands in to show an image path in an ImageView.
package com.yuyh.library.imgsel;

import android.content.Context;
import android.widget.ImageView;

public interface ImageLoader {
    void displayImage(Context context, String path, ImageView imageView);
}
