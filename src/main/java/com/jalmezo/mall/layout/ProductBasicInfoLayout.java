/*
 * Shows a product's basic details, which it receives as a ProductBaseBean posted on the default
 * EventBus: text fields, a horizontal gallery of image thumbnails with arrow buttons, and a spec
 * table. initData fills each part in turn, then re-posts the table rows on the bus when there is a
 * header plus at least one row. The view registers with the bus after inflation and again on each
 * re-attach, and unregisters on detach. Nothing registers in the layout editor. The presenter is
 * created lazily and then reused.
 */
package com.jalmezo.mall.layout;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jalmezo.libs.MyImgSelActivity;
import com.jalmezo.libs.img.MyImgSelConfig;
import com.jalmezo.libs.util.NumberUtil;
import com.jalmezo.mall.R;
import com.jalmezo.mall.mvp.m.layout.ProductBaseBean;
import com.jalmezo.mall.mvp.p.layout.ProductBasicInfoPresenter;
import com.jalmezo.mall.mvp.v.layout.IProductInfoLayoutView;
import com.jalmezo.mall.view.MyTable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ProductBasicInfoLayout  extends BaseLayout<IProductInfoLayoutView,ProductBasicInfoPresenter>
                implements IProductInfoLayoutView{
    /**
     * Cached so that createPresenter returns the same instance on every call.
     */
    private ProductBasicInfoPresenter mBasicInfoPresenter;
    private RecyclerView recyclerProducts;
    /**
     * Set in initScrollImages before addImagestoScrollLinear appends thumbnails to it.
     */
    private LinearLayout linearScrollImages;
    //滚动视图控件
    private HorizontalScrollView h_scrollview_imgs;

    public ProductBasicInfoLayout(Context context) {
        super(context);
    }

    public ProductBasicInfoLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ProductBasicInfoLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ProductBasicInfoLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public ProductBasicInfoPresenter createPresenter() {
        if (mBasicInfoPresenter == null)
            mBasicInfoPresenter = new ProductBasicInfoPresenter();
        return mBasicInfoPresenter;
    }

    /**
     * In the layout editor this returns null; otherwise it casts the context, so the view must be
     * inflated with an Activity context.
     */
    @Override
    public Activity getActivity() {
        return isInEditMode() ? null : (Activity) getContext();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Edit-mode previews never join the bus, so the editor never receives product events.
        if (!isInEditMode()) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * EventBus calls this for each posted ProductBaseBean. No thread mode is given, so it runs on
     * the posting thread, and because it touches views the post must come from the UI thread.
     */
    @Subscribe
    public void initData(ProductBaseBean baseBean) {
        List<String> imgs = baseBean.getLittleImgPath();
        //添加图片到列表
        initImgs(imgs);

        TextView txt_product_type = (TextView) getViewById(R.id.txt_product_type);
        txt_product_type.setText(getProductTypeStr(baseBean));

        TextView txt_shop_type = (TextView) getViewById(R.id.txt_shop_type);
        String shopType = baseBean.getShopType();
        txt_shop_type.setText(shopType);
        // A missing or empty shop type is shown as "无".
        if(shopType == null || shopType.length() == 0) shopType = "无";
        txt_shop_type.setText(shopType);

        TextView txt_product_description = (TextView) getViewById(R.id.txt_product_description);
        String description = baseBean.getProductDescription();
        if(description == null || description.length() == 0)description = "无";
        txt_product_description.setText(description);

        TextView txt_product_tag = (TextView) getViewById(R.id.txt_product_tag);
        String tag = getTagStr(baseBean.getTags());
        // getTagStr returns either "" or the joined text, never null, so this length check cannot
        // hit a null.
        if(tag.length() == 0) tag = "无";
        txt_product_tag.setText(tag);

        TextView txt_product_heavy = (TextView) getViewById(R.id.txt_product_heavy);
        // The raw weight gets a unit suffix, e.g. 1.5 becomes "1.5KG".
        txt_product_heavy.setText(baseBean.getWeight() + "KG");

        TextView txt_price_shop = (TextView) getViewById(R.id.txt_price_shop);
        txt_price_shop.setText("¥ " + NumberUtil.formatPrice(baseBean.getPrice()));

        TextView txt_price_other_shop = (TextView) getViewById(R.id.txt_price_other_shop);
        txt_price_other_shop.setText("¥ "+NumberUtil.formatPrice(baseBean.getMprice()));

        TextView txt_store_num = (TextView) getViewById(R.id.txt_store_num);
        // The empty-string prefix turns the stock value into text, so setText receives a
        // CharSequence.
        txt_store_num.setText(""+baseBean.getStore());

        List<String[]> tableData = baseBean.getTableRule();
        initTable(tableData);

        // This uses the same two-row condition as initTable. The list goes to subscribers of a
        // list type, and this class subscribes only to ProductBaseBean.
        if(tableData != null && tableData.size() > 1) {
            EventBus.getDefault().post(tableData);
        }
    }

    /**
     * Joins the non-empty tags, each followed by a space: ["a", null, "", "b"] gives "a b ". A
     * null or empty list gives "".
     */
    private String getTagStr(List<String> tags) {
        String s;
        StringBuffer sb = new StringBuffer();
        if(tags != null && tags.size() != 0){
            for(int i=0; i<tags.size(); i++) {
                if(tags.get(i) != null && tags.get(i).length() > 0)
                    sb.append(tags.get(i)+" ");
            }
            s = sb.toString();
        }else{
            s = "";
        }
        return  s;
    }

    /**
     * 返回分类的字符串
     * */
    private String getProductTypeStr(ProductBaseBean baseBean) {
        // Each level that is null or equal to the string "false" is skipped. For example, "Food",
        // "false", "Fruit" gives "Food Fruit".
        String bigType =  baseBean.getProductTypeBig();
        String middleType =  baseBean.getProductTypeMiddle();
        String lowType =  baseBean.getProductTypeLow();
        StringBuffer sb = new StringBuffer();
        if(bigType != null && !bigType.equals("false"))sb.append(bigType+" ");
        if(middleType != null && !middleType.equals("false"))sb.append(middleType+" ");
        if(lowType != null && !lowType.equals("false"))sb.append(lowType);
        return sb.toString();
    }


    /**
     * 初始化图片列表
     * */
    private void initImgs(List<String> imgs) {
        // With no images, the whole gallery container is hidden instead of showing empty arrows.
        if(imgs != null && imgs.size()>0) {
            initScrollImages(imgs);
        }else {
            getViewById(R.id.linear_gallery).setVisibility(View.GONE);
        }
    }

    /**
     * 初始化规格表
     * */
    private void initTable(List<String[]> tableData) {
        MyTable table = (MyTable) getViewById(R.id.table_base);
        // Row 0 is the header, so at least two rows are needed. Otherwise the title and the table
        // keep the visibility set by the layout.
        if(tableData != null && tableData.size() > 1) {
            //设置表格名字
            TextView txt_product_rule_name = (TextView) getViewById(R.id.txt_product_rule_name);
            txt_product_rule_name.setVisibility(View.VISIBLE);

            table.setVisibility(View.VISIBLE);
            table.setVisibility(View.VISIBLE);
            // Clearing first keeps rows from a previous bean out of the table when new data
            // arrives.
            table.clear();
            table.setHeadColor(getResources().getColor(R.color.white));
            table.setHeadBackground(getResources().getColor(R.color.btn_more_blue));;
            table.setContentTxtColor(getResources().getColor(R.color.black));
            table.setDivider(1, getResources().getColor(R.color.table_divider));
            table.setHeadPadding(20);
            table.setContentPadding(20);
            for (int i = 0; i < tableData.size(); i++) {
                String[] line = tableData.get(i);
                //去除最后一列
                String[] lineContent = new String[line.length - 1];
                System.arraycopy(line, 0, lineContent, 0, lineContent.length);
                if (i == 0) {
                    table.addHeader(lineContent);
                } else {
                    table.addContent(lineContent);
                }
            }
            table.setNeedCombine(true);
            // finishAdd runs only after every header and content row has been added. invalidate
            // then requests a redraw.
            table.finishAdd();
            table.invalidate();
        }
    }

    /**
     * 滚动商品图片
     * @param imgUrls  网络图片
     * */
    private void initScrollImages(final List<String> imgUrls) {
        linearScrollImages = (LinearLayout) getViewById(R.id.linear_scroll_images);
        // Old thumbnails are removed so that a second bean does not append duplicates.
        linearScrollImages.removeAllViews();
        addImagestoScrollLinear(imgUrls);

        //添加键头事件
        ImageView img_before = (ImageView) getViewById(R.id.img_before);
        ImageView img_next = (ImageView) getViewById(R.id.img_next);
        h_scrollview_imgs = (HorizontalScrollView) getViewById(R.id.h_scrollview_imgs);
        img_before.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // arrowScroll handles the click like a left or right D-pad press on the scroll
                // view.
                h_scrollview_imgs.arrowScroll(View.FOCUS_LEFT);
            }
        });
        img_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                h_scrollview_imgs.arrowScroll(View.FOCUS_RIGHT);
            }
        });

    }

    /**
     * 添加图片到滚动视图列表
     * @param imgUrls  网络图片
     * */
    private void addImagestoScrollLinear(final List<String> imgUrls) {
        for (int i = 0; i < imgUrls.size(); i++) {
            final ImageView imageView = new ImageView(getActivity());
            String imgUrl = imgUrls.get(i);
            // An empty URL still gets an ImageView, so the view positions stay aligned with the
            // list indices. Only non-empty URLs are loaded, with a placeholder shown until the
            // image arrives.
            if (imgUrl != null && imgUrl.length() > 0)
                Glide.with(getActivity()).load(imgUrls.get(i))
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .placeholder(R.drawable.place)
                        .into(imageView);
            // The index is stored on the view and read back on click to open the viewer at that
            // image.
            imageView.setTag(i);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setPadding(1, 1, 1, 1);
            linearScrollImages.addView(imageView);

            // addView without params gives the child default LinearLayout params. The cast
            // therefore works only after addView, which is why the sizes are set here and not
            // before.
            LinearLayout.LayoutParams mLayoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            // These sizes are raw pixels, not dp, so the thumbnails look smaller on denser
            // screens.
            mLayoutParams.width = 300;
            mLayoutParams.height = 300;
            mLayoutParams.leftMargin = 10;
            mLayoutParams.rightMargin = 10;
            mLayoutParams.topMargin = 5;
            mLayoutParams.bottomMargin = 5;
            imageView.setLayoutParams(mLayoutParams);
            imageView.setBackgroundResource(R.drawable.bg_img_scroll);

            // Clicking a thumbnail opens MyImgSelActivity with the full URL list and the index of
            // the clicked image.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //自定义配置图片选择器
                    MyImgSelActivity.startActivity(getActivity(),  (ArrayList)imgUrls,
                            2,(int)imageView.getTag(),
                            MyImgSelConfig.getConfig(getResources()),0);
                }
            });
        }
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Attached again after a detach, the view takes events again.
        if (!isInEditMode() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // unregister runs even in edit mode, where nothing registered.
        super.onDetachedFromWindow();
        // This pairs with the registration in onFinishInflate and onAttachedToWindow, so the bus
        // stops delivering to a detached view.
        EventBus.getDefault().unregister(this);
    }
}
