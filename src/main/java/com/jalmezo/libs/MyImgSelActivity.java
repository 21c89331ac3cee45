/*
 * The starter passes the image paths and start index in the Intent, but the ImgSelConfig through
 * the static Constant.config, so onCreate depends on that field having been set in the same
 * process. onCreate styles the title bar from the config, then builds a ViewPager whose pages are
 * ImageViews created per position and removed when the pager drops them. A page-change listener
 * keeps the title in step with the visible page.
 */
package com.jalmezo.libs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.yuyh.library.imgsel.ImgSelConfig;
import com.yuyh.library.imgsel.common.Constant;

import java.util.ArrayList;

/**
 * 图片预览：全屏翻看给定的图片，从 position 那张开始。图片经 config 的 ImageLoader 显示，
 * 标题栏用 config 的颜色和返回图标，标题为“当前/总数”。
 */
public class MyImgSelActivity extends Activity {
    /**
     * Keys shared by startActivity, which writes the extras, and onCreate, which reads them.
     */
    private static final String EXTRA_IMAGES = "images";
    private static final String EXTRA_POSITION = "position";

    private ArrayList<String> images;
    private TextView txtTitle;

    /**
     * mode 2 is the preview, the only mode the app uses. The config is shared through
     * Constant.config, where the viewer reads it.
     */
    public static void startActivity(Activity activity, ArrayList<String> images, int mode, int position, ImgSelConfig config, int requestCode) {
        // The config travels through this static field rather than the Intent, and onCreate reads
        // it back from there.
        Constant.config = config;
        Intent intent = new Intent(activity, MyImgSelActivity.class);
        intent.putStringArrayListExtra(EXTRA_IMAGES, images);
        intent.putExtra(EXTRA_POSITION, position);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_img_sel);
        // The config is whatever the most recent assignment to Constant.config left there.
        final ImgSelConfig config = Constant.config;
        images = getIntent().getStringArrayListExtra(EXTRA_IMAGES);
        // A missing extra becomes an empty list, which gives a pager with no pages and an empty
        // title.
        if (images == null) {
            images = new ArrayList<>();
        }
        getWindow().setStatusBarColor(config.statusBarColor);
        findViewById(R.id.layout_img_sel_title).setBackgroundColor(config.titleBgColor);
        txtTitle = (TextView) findViewById(R.id.txt_img_sel_title);
        txtTitle.setTextColor(config.titleColor);
        ImageView imgBack = (ImageView) findViewById(R.id.img_img_sel_back);
        // Zero means no icon was given, so the back icon from the layout stays.
        if (config.backResId != 0) {
            imgBack.setImageResource(config.backResId);
        }
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ViewPager vpImages = (ViewPager) findViewById(R.id.vp_img_sel);
        vpImages.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is the ImageView itself, as returned by instantiateItem.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(MyImgSelActivity.this);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // The loader fills the view with the image at this path, and the view is then
                // added at full size.
                config.loader.displayImage(MyImgSelActivity.this, images.get(position), imageView);
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the same view that instantiateItem added for this position.
                container.removeView((View) object);
            }
        });
        vpImages.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showTitle(position);
            }
        });
        // The position defaults to the first image, and passing false makes the pager jump there
        // without a scroll animation.
        int position = getIntent().getIntExtra(EXTRA_POSITION, 0);
        vpImages.setCurrentItem(position, false);
        // The title uses the pager's actual current item rather than the requested position, so it
        // matches the page shown.
        showTitle(vpImages.getCurrentItem());
    }

    private void showTitle(int position) {
        // For example, position 0 of 5 images shows "1/5", and an empty list shows nothing.
        txtTitle.setText(images.isEmpty() ? "" : (position + 1) + "/" + images.size());
    }
}
