/*
 * Fetches a share image URL from ShareService, shows it, and enables the share button only once a
 * URL is known. The URL is kept in the saved instance state, so a recreated screen reuses it
 * instead of fetching it again. Sharing builds a UMImage from the URL and opens the share panel
 * with the platforms that getShareList finds. Activity results are passed on to UMShareAPI.
 */
package com.jalmezo.mall.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.jalmezo.libs.util.ShareUtils;
import com.jalmezo.libs.util.ToastUtil;
import com.jalmezo.mall.Mall;
import com.jalmezo.mall.R;
import com.jalmezo.mall.UrlConfig;
import com.jalmezo.mall.bean.callback.MyUMCallback;
import com.jalmezo.mall.bean.response.NetShareImage;
import com.jalmezo.mall.http.api.shareapi.ShareService;
import com.jalmezo.mall.http.callback.ListCallback;
import com.jalmezo.mall.mvp.m.TitleBean;
import com.jalmezo.mall.mvp.p.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class ShareActivity extends BaseActivity {
    @BindView(R.id.img_share)
    ImageView imgShare;
    @BindView(R.id.btn_share)
    Button btnShare;
    /**
     * Receives the outcome of each share started from the panel.
     */
    private MyUMCallback umCallback = new MyUMCallback();
    /**
     * Stays null until a fetch or the saved state supplies it; it is also the value written to the
     * saved state.
     */
    private String imgUrl;
    @Override
    public int getChildId() {
        return R.layout.activity_share;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configActionBar();
        ButterKnife.bind(this);
        // After recreation the URL comes back from the saved state under "imgUrl", the image is shown
        // again and sharing is enabled without fetching again. Without a saved URL it is fetched.
        if (savedInstanceState!=null && savedInstanceState.getString("imgUrl")!=null){
            imgUrl = savedInstanceState.getString("imgUrl");
            Glide.with(this).load(imgUrl).placeholder(R.drawable.place).into(imgShare);
            btnShare.setEnabled(true);
        }else{
            loadImg();
        }
        initListener();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A null URL is saved as is, and onCreate treats a null as nothing saved.
        outState.putString("imgUrl", imgUrl);
    }

    private void initListener() {
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSharePanel();
            }
        });
    }

    private void showSharePanel() {
        UMImage image = new UMImage(this,imgUrl);//网络图片
        // The title joins the stored store name and the configured share title with a dash; the
        // thumbnail is the same network image.
        image.setTitle(ShareUtils.resetShare("store").getString("store_name")+"—"+ UrlConfig.getShareTitle());
        image.setThumb(image);
        image.setDescription(UrlConfig.getShareMsg());
        image.compressFormat = Bitmap.CompressFormat.PNG;

        SHARE_MEDIA[] displaylist = getShareList();
        if (displaylist.length>0){
            new ShareAction(this).withMedia(image)
                    .setDisplayList(getShareList())
                    .setCallback(umCallback)
                    .open();
        }else{
            ToastUtil.longs("没有适合分享的平台！");
        }
    }

    private static final String WEIXIN_PACKAGE = "com.tencent.mm";
    private static final String QQ_PACKAGE = "com.tencent.mobileqq";
    /**
     * WEIXIN and WEIXIN_CIRCLE are added when WEIXIN_PACKAGE is installed, QQ when QQ_PACKAGE is
     * installed, and SINA every time. For example, with only QQ_PACKAGE installed the result is
     * [QQ, SINA].
     */
    private SHARE_MEDIA[] getShareList() {
        List<SHARE_MEDIA> shareWays = new ArrayList<>();
        if(Mall.existApp(WEIXIN_PACKAGE)){
            shareWays.add(SHARE_MEDIA.WEIXIN);
            shareWays.add(SHARE_MEDIA.WEIXIN_CIRCLE);
        }
        if(Mall.existApp(QQ_PACKAGE)){
            shareWays.add(SHARE_MEDIA.QQ);
        }
        shareWays.add(SHARE_MEDIA.SINA);

        return shareWays.toArray(new SHARE_MEDIA[shareWays.size()]);
    }

    private void loadImg() {
        ShareService.getShareImg(new ListCallback<NetShareImage>() {
            @Override
            public void listOnSuccess(List<NetShareImage> netShareImages) {
                // An empty or null list, or an empty path on the first entry, leaves the image
                // unset and the button unchanged.
                if (netShareImages==null || netShareImages.isEmpty()){
                    return;
                }
                String imgUrl = netShareImages.get(0).getPath();
                if (imgUrl==null || imgUrl.length()==0 ){
                    return;
                }
                Glide.with(ShareActivity.this).load(imgUrl).placeholder(R.drawable.place).into(imgShare);
                // The field is named explicitly because the local variable imgUrl shadows it.
                ShareActivity.this.imgUrl = imgUrl;
                btnShare.setEnabled(true);
            }

            @Override
            public void listOnFailure(String message) {
                // Failures with no message are silent.
                if (message!=null && message.length()>0){
                    ToastUtil.longs(message);
                }
            }

            @Override
            public void listCancel() {

            }
        });
    }

    @Override
    protected void titleClickRight(View v) {
    }

    @Override
    protected void titleClickLeft(View v) {
        onBackPressed();
    }

    @Override
    protected TitleBean getTitleConfig() {
        TitleBean titleBean = new TitleBean();
        titleBean.setLeftID(R.drawable.back);
        titleBean.setShowLeftImg(true);
        titleBean.setTitle("分享宣传图");
        return titleBean;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share library launches other apps, so their results must be passed to UMShareAPI for
        // it to finish the share and report to umCallback.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
