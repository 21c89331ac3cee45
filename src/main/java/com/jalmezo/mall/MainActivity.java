/*
 * Runs the main screen: it sends users with no user info or user type 0 to login, otherwise fills
 * a ViewPager with a home page, a product page and, for user types 2 and 3, a wholesale page, and
 * keeps the row of tab views in step with the chosen page. Pages and this screen talk over
 * EventBus: it posts refresh, confirm and back events and subscribes to events that show or hide
 * the batch bar and the promotion button. Tab clicks, the confirm button and the storage
 * permission callbacks go through the shared MainListener instance. On resume it may ask the
 * presenter for a version check, then drives an update dialog, a download progress dialog and a
 * progress notification from the updateVersionSuccess and updateApkProgress callbacks.
 */
package com.jalmezo.mall;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.jalmezo.libs.util.ShareUtils;
import com.jalmezo.libs.util.ToastUtil;
import com.jalmezo.mall.activity.BaseActivity;
import com.jalmezo.mall.activity.CashListActivity;
import com.jalmezo.mall.activity.LoginActivity;
import com.jalmezo.mall.activity.OrderListActivity;
import com.jalmezo.mall.activity.ProductDetailActivity;
import com.jalmezo.mall.activity.ShareActivity;
import com.jalmezo.mall.adapter.NoScrollPagerAdapter;
import com.jalmezo.mall.bean.Test;
import com.jalmezo.mall.bean.callback.MyUMCallback;
import com.jalmezo.mall.bean.event.cart_db.RefreshCartNumEvent;
import com.jalmezo.mall.bean.event.list_wholesale.CheckWholeSaleResultEvent;
import com.jalmezo.mall.bean.event.main_home.RefreshHomeScrollEvent;
import com.jalmezo.mall.bean.event.main_home.StopRefreshEvent;
import com.jalmezo.mall.bean.event.main_productcenter.BatchBackEvent;
import com.jalmezo.mall.bean.event.main_productcenter.BottomPromoteEnableEvent;
import com.jalmezo.mall.bean.event.main_productcenter.DisableMainBatchEvent;
import com.jalmezo.mall.bean.event.main_productcenter.RefreshCenterListEvent;
import com.jalmezo.mall.bean.event.main_productcenter.RefreshMainBatchEvent;
import com.jalmezo.mall.bean.event.main_productcenter.RefreshProductCenterListEvent;
import com.jalmezo.mall.bean.event.main_productcenter.SureBatchEvent;
import com.jalmezo.mall.bean.event.main_productcenter.UpdateProductStateEvent;
import com.jalmezo.mall.bean.event.main_wholesale.PromotionBackEvent;
import com.jalmezo.mall.bean.event.main_wholesale.RefreshWholesaleEvent;
import com.jalmezo.mall.bean.event.main_wholesale.ShowHidePromotionEvent;
import com.jalmezo.mall.bean.event.main_wholesale.SurePromotionEvent;
import com.jalmezo.mall.bean.response.NetUpdate;
import com.jalmezo.mall.dialog.HintDialog;
import com.jalmezo.mall.layout.AgentWholeSaleCenterLayout;
import com.jalmezo.mall.layout.HomeLayout;
import com.jalmezo.mall.layout.PhysicalStoreWholeSaleCenterLayout;
import com.jalmezo.mall.layout.ProductCenterLayout;
import com.jalmezo.mall.layout.SuperWholeSaleCenterLayout;
import com.jalmezo.mall.mvp.listener.MainListener;
import com.jalmezo.mall.mvp.m.TitleBean;
import com.jalmezo.mall.mvp.p.MainPresenter;
import com.jalmezo.mall.mvp.v.IMainView;
import com.jalmezo.mall.util.NotificationsUtils;
import com.jalmezo.mall.view.DrawTextView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends BaseActivity<IMainView, MainPresenter> implements IMainView {
    /**
     * Page indexes must match the order in which initView adds views: home 0, product center 1,
     * and wholesale 2, which exists only for user types 2 and 3.
     */
    private static final int PAGE_MAIN = 0;
    private static final String QQ_PACKAGE = "com.tencent.mobileqq";
    private static final String WEIXIN_PACKAGE = "com.tencent.mm";

    private static final int PAGE_PRODUCT_CENTER = 1;
    private static final int PAGE_WHOLESALE_CENTER = 2;

    /**
     * Request code checked in onActivityResult; a result with this code re-runs the storage
     * permission request whatever the result code is.
     */
    public static final int REQUEST_PERMISSION = 10;
    /**
     * Request codes for startActivityForResult, read back in onActivityResult; together with
     * ORDER_LIST (2) the values 1 to 8 are all distinct, so the switch cases never collide.
     */
    public static final int PROUDCT_DETAIL = 1;
    public static final int WHOLESALE_PRODUCT_DETAIL = 3;
    public static final int WHOLESALE_LIST = 4;
    public static final int WHOLESALE_ORDER_LIST = 5;
    public static final int CASH_DRAW = 6;
    public static final int CART = 7;
    public static final int SEARCH_WHOLESALE_PRODUCT = 8;

    private static final int ORDER_LIST = 2;
    /**
     * These views are bound by ButterKnife.bind in onCreate and are null before that call.
     */
    @BindView(R.id.drawview_home_page)
    DrawTextView drawviewHomePage;
    @BindView(R.id.drawview_product_center)
    DrawTextView drawviewProductCenter;
    @BindView(R.id.drawview_wholesale_center)
    DrawTextView drawviewWholesaleCenter;
    @BindView(R.id.vp_main)
    ViewPager vpMain;
    //商品批量确认按钮
    @BindView(R.id.btn_confirm_batch)
    Button btnConfirmBatch;
    //商品批量功能区域
    @BindView(R.id.linear_batch_functions)
    LinearLayout linearBatchFunctions;
    @BindView(R.id.linear_tabs)
    LinearLayout linearTabs;
    @BindView(R.id.btn_promotion)
    Button btnPromotion;
    /**
     * Created on first use by createPresenter and then reused.
     */
    private MainPresenter mMainPresenter;
    private HintDialog notifiDialog;
    /**
     * Set only in initNotification; updateNotification and cancelNotification need that call to
     * have run first.
     */
    private NotificationManager notificationManager;

    /**
     * Hands the base class the layout resource id for this screen.
     */
    @Override
    public int getChildId() {
        return R.layout.activity_main;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        //判断用户类型
        if (Mall.getSuperApp().getUserInfo() == null || Mall.getSuperApp().getUserType() == 0) {
            //去登录界面
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            finish();
        } else {
            // Runs before the pages are built so that they read the reset order-list values rather
            // than those left from the last session.
            clearOtherPageData();
            initView();
            initViewListener();
            initPromotion();
        }
    }

    private void initPromotion() {
        // The click only posts SurePromotionEvent; whichever page subscribes to it does the actual
        // promotion work.
        btnPromotion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new SurePromotionEvent());
            }
        });
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent is not passed to setIntent, so the stored tab and toolbar flags keep
        // living in the original intent's extras.
        EventBus.getDefault().post(new RefreshHomeScrollEvent());
    }

    //避免上次数据的干扰，进行必要的清除操作
    private void clearOtherPageData() {
        //清除上次选中的大单小单状态
        ShareUtils.resetShare("orderList").set("bigOrder", -1).set("smallOrder", -1).commit();
    }
    //批量通过

    public void sureBatch() {
        // Disabled before the event is posted so repeated taps cannot post it twice;
        // RefreshMainBatchEvent enables it again.
        btnConfirmBatch.setEnabled(false);
        SureBatchEvent batchEvent = new SureBatchEvent();
        EventBus.getDefault().post(batchEvent);
    }

    public void permissionSuccess() {

    }

    //显示隐藏促销按钮
    @Subscribe
    public void onEvent(ShowHidePromotionEvent event) {
        // When shown, the button is enabled only if the event demands it, otherwise it keeps its
        // earlier enabled state; a state other than the two known ones leaves the old text in
        // place. Hiding uses GONE, which onBackPressed and BottomPromoteEnableEvent check.
        if (event.isShowBtn()) {
            btnPromotion.setVisibility(View.VISIBLE);
            if (event.isMustEnable()) {
                btnPromotion.setEnabled(true);
            }
            if (event.getState() == ShowHidePromotionEvent.SET_PROMOTION) {
                btnPromotion.setText("设为促销");
            } else if (event.getState() == ShowHidePromotionEvent.CANCEL_PROMOTION) {
                btnPromotion.setText("取消促销");
            }
        } else {
            btnPromotion.setVisibility(View.GONE);
        }
    }

    /**
     * Picks the pages by user type: type 2 gets the agent wholesale layout, type 3 the physical
     * store one, type 1 none. For type 3 the list becomes home, product, physical store at indexes
     * 0, 1, 2. A type outside 1 to 3 gets two pages and leaves the offscreen limit unchanged.
     */
    private void initView() {
        List<View> views = new ArrayList<>();
        HomeLayout mHomePage = (HomeLayout) LayoutInflater.from(this).inflate(R.layout.view_home, null);
        ProductCenterLayout mProductCenterPage = (ProductCenterLayout) LayoutInflater.from(this).inflate(R.layout.view_product_center, null);

        SuperWholeSaleCenterLayout mWholeSalePage = null;
        if (Mall.getSuperApp().getUserType() == 2) {
            mWholeSalePage = (AgentWholeSaleCenterLayout) LayoutInflater.from(this).inflate(R.layout.view_whole_sale_agent, null);
            // With three pages a limit of 3 keeps every page attached while switching, so none is
            // rebuilt.
            vpMain.setOffscreenPageLimit(3);
        } else if (Mall.getSuperApp().getUserType() == 3) {
            mWholeSalePage = (PhysicalStoreWholeSaleCenterLayout) LayoutInflater.from(this).inflate(R.layout.view_whole_sale_physical, null);
            vpMain.setOffscreenPageLimit(3);
        } else if (Mall.getSuperApp().getUserType() == 1) {
            //普通用户没有代理中心
            vpMain.setOffscreenPageLimit(2);
        }

        // The add order fixes the indexes that PAGE_MAIN, PAGE_PRODUCT_CENTER and
        // PAGE_WHOLESALE_CENTER rely on.
        views.add(mHomePage);
        views.add(mProductCenterPage);
        if (mWholeSalePage != null) {
            views.add(mWholeSalePage);
        }
        vpMain.setAdapter(new NoScrollPagerAdapter(views));
    }

    private void initViewListener() {
        // All tabs and the confirm button share the one click listener from the MainListener
        // instance tied to this activity.
        drawviewHomePage.setOnClickListener(MainListener.getInstance(this).getOnClickListener());
        drawviewProductCenter.setOnClickListener(MainListener.getInstance(this).getOnClickListener());
        //普通用户没有批发商城 没有代理中心
        drawviewWholesaleCenter.setVisibility(Mall.getSuperApp().getUserType() == 1 ? View.GONE : View.VISIBLE);
        drawviewWholesaleCenter.setOnClickListener(MainListener.getInstance(this).getOnClickListener());

        btnConfirmBatch.setOnClickListener(MainListener.getInstance(this).getOnClickListener());
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Stores a flag in the activity's intent extras the first time; later calls find it already
     * true and do nothing.
     */
    private void initToolbarListener() {
        if (!isInitedToolbar()) {
            setInitedToolbar();
        }
    }

    private boolean isInitedToolbar() {
        return getIntent().getBooleanExtra("initedMainToolbar", false);
    }

    private void setInitedToolbar() {
        getIntent().putExtra("initedMainToolbar", true);
    }

    /**
     * Asks for storage permission, then checks notifications, then selects the home tab, which
     * posts the home refresh events.
     */
    @Override
    public void loadActivityData() {
        super.loadActivityData();
        requestMainPermission();
        requestNotificationPermission();
        selectViewPagerHome();
    }

    private void requestNotificationPermission() {
        // The dialog appears only while NotificationsUtils reports notifications as disabled.
        if (!NotificationsUtils.isNotificationEnabled(this)) {
            showNotifiDialog();
        }
    }

    /**
     * The dialog is created once and reconfigured on every call. It cannot be cancelled, so the
     * user must choose a button, and the positive button opens settings.
     */
    public void showNotifiDialog() {
        if (notifiDialog == null) {
            notifiDialog = new HintDialog(this);
        }
        notifiDialog.setMessage("为了及时接收到新的订单信息，请打开用心掌柜通知栏权限！");
        notifiDialog.setPositiveName("去设置");
        notifiDialog.setCancelable(false);
        notifiDialog.setPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPermission();
            }
        });
        notifiDialog.setNegativeName("暂不需要");
        notifiDialog.setNegativeListener(null);
        notifiDialog.show();
    }

    //打开系统设置页面
    private void requestPermission() {
        // This action string opens the general system settings screen, not the app's own
        // notification page.
        Intent intent = new Intent("android.settings.SETTINGS");
        startActivity(intent);
    }

    //距上次"稍后提醒"超过一天时检查版本更新
    @Override
    protected void updateEveryResume() {
        super.updateEveryResume();
        long updateBeforeTime = ShareUtils.resetShare().getLong("updateBeforeTime");
        long nowTime = System.currentTimeMillis();
        if (nowTime - updateBeforeTime > 24 * 60 * 60 * 1000) {
            createPresenter().updateVersion();
        }
    }

    /**
     * Requests storage access with request code 1; grant, denial and rationale callbacks all come
     * from the MainListener instance.
     */
    private void requestMainPermission() {
        MainListener mainListener = MainListener.getInstance(this);
        AndPermission.with(this)
                .requestCode(1)
                .permission(Permission.STORAGE)
                .callback(mainListener.getPermissionListener())
                .rationale(mainListener.getRationalListener())
                .start();
    }

    @Override
    protected void titleClickRight(View v) {

    }

    @Override
    protected void titleClickLeft(View v) {

    }

    @Override
    protected TitleBean getTitleConfig() {
        TitleBean mainTitleBean = new TitleBean();
        mainTitleBean.setLeftTxt("返回");
        mainTitleBean.setRightTxt("没什么");
        mainTitleBean.setShowLeftTxt(true);
        mainTitleBean.setShowRightTxt(true);
        mainTitleBean.setTitle("商城后台");
        return mainTitleBean;
    }

    @Override
    protected MainPresenter createPresenter() {
        if (mMainPresenter == null) {
            mMainPresenter = new MainPresenter();
        }
        return mMainPresenter;
    }

    @Override
    protected int getAnimState() {
        return ANIM_MAIN;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void updateData(Test test) {
        // Shows the id and name joined by one space.
        ToastUtil.shorts(test.getId() + " " + test.getName());
    }

    @Override
    public void showUploadResult(String result) {
        ToastUtil.longs(result);
    }

    /**
     * Status codes compared with NetUpdate.getCode: 200 asks for an update, 400 shows the server
     * message, and 304 or any other code shows nothing.
     */
    private int NEED_UPDATE_APK = 200;
    private int DONT_UPDATE_APK = 304;
    private int ERROR_CHECK_UPDATE = 400;

    /**
     * Holds the latest update dialog so that a later check can dismiss it before showing a new
     * one.
     */
    private HintDialog dialog = null;

    @Override
    public void updateVersionSuccess(NetUpdate netUpdate) {
        if (needUpdateApk(netUpdate)) {
            showUpdateDialog(netUpdate);
        }
    }

    /**
     * A code of 200 returns true; 400 toasts update.getMessage() and returns false; any other code
     * returns false silently.
     */
    private boolean needUpdateApk(NetUpdate update) {
        int updateCode = update.getCode();
        boolean needUpdate = false;
        if (updateCode == NEED_UPDATE_APK) {
            needUpdate = true;
        } else if (updateCode == ERROR_CHECK_UPDATE) {
            ToastUtil.longs(update.getMessage());
        }
        return needUpdate;
    }

    /**
     * A total of -1 closes the dialog and the notification. Otherwise, download 512 and total 2048
     * give 25.0, cast to 25, so the bar shows 512 of 2048 and the notification 25%. A value of 0
     * skips the update. A total of 0 with download 0 gives NaN, which casts to 0, and the equality
     * check then closes both.
     */
    @Override
    public void updateApkProgress(long download, long total) {
        if (total == -1) {
            getDownloadDialog(this).dismiss();
            cancelNotification();
        } else {
            double percentage = (double) download / total * 100;
            int value = (int) percentage;
            if (value >= 0) {
                // The dialog bar uses raw counts with the total as its maximum, while the
                // notification uses the percentage.
                getDownloadDialog(this).setMax((int) total);
                if (value > 0 && value <= 100) {
                    getDownloadDialog(this).setProgress((int) download);
                    updateNotification(value);
                }
                if (download == total) {
                    getDownloadDialog(this).dismiss();
                    cancelNotification();
                }
            }
        }
    }

    private void showUpdateDialog(final NetUpdate netUpdate) {
        // The update text is trimmed and each "@" becomes a line break.
        String message = netUpdate.getData().getUpdateInfo().trim();
        message = message.replaceAll("@", "\n");
        // A dialog from an earlier resume makes way for the new one.
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = new HintDialog(this);
        dialog.setMessage(message);
        dialog.setCancelable(false);
        // Only a non-forced update (flag other than 1) gets the later-reminder button, which
        // stores the current time that updateEveryResume compares against.
        if (netUpdate.getData().getForcedUpdate() != 1) {
            dialog.setNegativeName("稍后提醒");
            dialog.setNegativeListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    long nowTime = System.currentTimeMillis();
                    ShareUtils.resetShare().set("updateBeforeTime", nowTime).commit();
                }
            });
        }

        dialog.setPositiveName("立即更新");
        dialog.setPositiveListenerNoDismiss(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The notification is set up first so notificationManager and builder exist before
                // the first progress callback arrives.
                initNotification();
                getDownloadDialog(MainActivity.this).show();
                createPresenter().downloadApk(netUpdate.getData().getDownLoadUrl());
                // Clears the stored isLogin flag, the same write that logout makes.
                ShareUtils.resetShare().set("isLogin", false).commit();

                //强制更新时对话框保持显示
                if (netUpdate.getData().getForcedUpdate() != 1) {
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    /**
     * Built in initNotification; updateNotification needs it to be non-null.
     */
    private NotificationCompat.Builder builder;

    /**
     * Every notify and cancel call uses id 1, so each progress update replaces the same entry
     * instead of adding another.
     */
    public void initNotification() {
        builder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.mipmap.icon_logo)
                .setContentText("0%")
                .setContentTitle("用心掌柜更新")
                .setProgress(100, 0, false);
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(1, builder.build());
    }

    public void updateNotification(int progress) {
        builder.setContentText(progress + "%");
        builder.setProgress(100, progress, false);
        notificationManager.notify(1, builder.build());
    }

    public void cancelNotification() {
        notificationManager.cancel(1);
    }

    private ProgressDialog mDownloadDialog;

    /**
     * Built once and reused; the context argument matters only on the first call. The format shows
     * the progress and maximum values set in updateApkProgress.
     */
    private ProgressDialog getDownloadDialog(Context context) {
        if (mDownloadDialog == null) {
            mDownloadDialog = new ProgressDialog(context);
            mDownloadDialog.setCancelable(false);
            mDownloadDialog.setMessage("正在下载...");
            mDownloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            mDownloadDialog.setCanceledOnTouchOutside(false);
            mDownloadDialog.setProgressNumberFormat("%1d kb/%2d kb");
        }
        return mDownloadDialog;
    }

    private String getVersionName() {
        // Returns an empty string when the package lookup fails.
        String versionName = "";
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return versionName;
    }

    /**
     * WeChat and WeChat Moments appear only when the WeChat package is installed, QQ only when QQ
     * is, and Sina always, so the array holds at least one entry.
     */
    private SHARE_MEDIA[] getShareList() {
        List<SHARE_MEDIA> shareWays = new ArrayList<>();
        if (Mall.existApp(WEIXIN_PACKAGE)) {
            shareWays.add(SHARE_MEDIA.WEIXIN);
            shareWays.add(SHARE_MEDIA.WEIXIN_CIRCLE);
        }
        if (Mall.existApp(QQ_PACKAGE)) {
            shareWays.add(SHARE_MEDIA.QQ);
        }
        shareWays.add(SHARE_MEDIA.SINA);
        return shareWays.toArray(new SHARE_MEDIA[shareWays.size()]);
    }


    private boolean requestedPermission(int requestCode) {
        return REQUEST_PERMISSION == requestCode;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Share results go to the sharing SDK first, whatever the request code.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (requestedPermission(requestCode)) {
            requestMainPermission();
        } else {
            // Except for the permission code, results are handled only when the activity returned
            // RESULT_OK.
            if (resultCode == Activity.RESULT_OK) {
                switch (requestCode) {
                    case PROUDCT_DETAIL:
                        // The product detail screen reports what changed in updateState; the
                        // default -1, or any other value, posts no event.
                        switch (data.getIntExtra("updateState", -1)) {
                            case ProductDetailActivity.UPDATE_UP_DOWN:
                                EventBus.getDefault().post(new UpdateProductStateEvent());
                                break;
                            case ProductDetailActivity.UPDATE_STORE:
                                EventBus.getDefault().post(new RefreshCenterListEvent());
                                break;
                            default:
                                break;
                        }
                        break;
                    case ORDER_LIST:
                    case WHOLESALE_ORDER_LIST:
                        EventBus.getDefault().post(new RefreshHomeScrollEvent());
                        break;
                    case WHOLESALE_PRODUCT_DETAIL:
                        EventBus.getDefault().post(new PromotionBackEvent());
                        break;
                    case WHOLESALE_LIST:
                        // A reported change posts the check result; otherwise the wholesale tab is
                        // selected, which also posts RefreshWholesaleEvent. Type 3 users then
                        // always get a cart count refresh.
                        if (data != null && data.getBooleanExtra("change", false)) {
                            EventBus.getDefault().post(new CheckWholeSaleResultEvent(true));
                        } else {
                            //刷新代理中心
                            selectViewPagerWholeSale();
                        }
                        if (Mall.getSuperApp().getUserType() == 3) {
                            EventBus.getDefault().post(new RefreshCartNumEvent());
                        }
                        break;
                    case CASH_DRAW:
                        EventBus.getDefault().post(new RefreshHomeScrollEvent());
                        break;
                    case CART:
                        //通知购物车刷新数据
                        EventBus.getDefault().post(new RefreshCartNumEvent());
                        break;
                }
            }
        }

    }


    /**
     * The batch bar and the tab row are shown one at a time. The confirm button is enabled again
     * either way, which undoes the disabling done in sureBatch.
     */
    @Subscribe
    public void setShowBatchButtons(RefreshMainBatchEvent event) {
        boolean show = event.isShowBatchBtns();
        String tabName = event.getBatchConfirmBtnName();
        btnConfirmBatch.setEnabled(true);
        linearBatchFunctions.setVisibility(show ? View.VISIBLE : View.GONE);
        linearTabs.setVisibility(!show ? View.VISIBLE : View.GONE);
        btnConfirmBatch.setText(tabName);
        if (show) {
            btnConfirmBatch.setEnabled(true);
        }
    }

    @Subscribe
    public void onEvent(BottomPromoteEnableEvent event) {
        // A hidden button keeps its enabled state; when it is shown again, ShowHidePromotionEvent
        // decides through its must-enable flag.
        if (btnPromotion.getVisibility() == View.VISIBLE) {
            btnPromotion.setEnabled(event.isEnable());
        }
    }

    @Subscribe
    public void disableConfimBatchBtn(DisableMainBatchEvent event) {
        btnConfirmBatch.setEnabled(false);
    }

    /**
     * Gives the same layout as RefreshMainBatchEvent with show false, but leaves the confirm
     * button's text and enabled state as they are.
     */
    private void dismissBatchButtons() {
        linearBatchFunctions.setVisibility(View.GONE);
        linearTabs.setVisibility(View.VISIBLE);
    }

    public void logout() {
        getLogoutDialog().show();
    }

    private HintDialog logoutDialog;

    /**
     * Built once; the positive button clears isLogin, opens login and finishes this screen.
     */
    private HintDialog getLogoutDialog() {
        if (logoutDialog == null) {
            logoutDialog = new HintDialog(this);
            logoutDialog.setMessage("是否退出登录？")
                    .setPositiveName("是")
                    .setNegativeName("否")
                    .setNegativeListener(null)
                    .setPositiveListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                            ShareUtils.resetShare().set("isLogin", false).commit();
                            startActivity(intent);
                            finish();
                        }
                    });
        }
        return logoutDialog;
    }

    public void startCash() {
        Intent intent = new Intent(this, CashListActivity.class);
        // A RESULT_OK return with CASH_DRAW posts RefreshHomeScrollEvent.
        startActivityForResult(intent, CASH_DRAW);
    }

    /**
     * Posts StopRefreshEvent before leaving; bigType 0 here and 1 in the after-sale variant, and
     * both use ORDER_LIST so that returning refreshes the home page.
     */
    public void startOrderListInSell(int orderSmallType) {
        Intent intent = new Intent(this, OrderListActivity.class);
        EventBus.getDefault().post(new StopRefreshEvent());
        intent.putExtra("bigType", 0);
        intent.putExtra("smallType", orderSmallType);
        startActivityForResult(intent, ORDER_LIST);
    }

    public void startOrderListAfterSell(int orderSmallType) {
        Intent intent = new Intent(this, OrderListActivity.class);
        EventBus.getDefault().post(new StopRefreshEvent());
        intent.putExtra("bigType", 1);
        intent.putExtra("smallType", orderSmallType);
        startActivityForResult(intent, ORDER_LIST);
    }

    public void selectViewPagerWholeSale() {
        // Moves the pager, records the tab in the intent extras, highlights the tab, then asks the
        // wholesale page to refresh.
        vpMain.setCurrentItem(PAGE_WHOLESALE_CENTER);
        setSelectMainTab(PAGE_WHOLESALE_CENTER);
        selectTab(drawviewWholesaleCenter);
        EventBus.getDefault().post(new RefreshWholesaleEvent());
    }

    /**
     * Clears all three tabs before highlighting the given one, so exactly one tab looks selected.
     */
    private void selectTab(DrawTextView textView) {
        drawviewHomePage.setSelected(false);
        drawviewProductCenter.setSelected(false);
        drawviewWholesaleCenter.setSelected(false);

        drawviewHomePage.setTextColor(getResources().getColor(R.color.black));
        drawviewProductCenter.setTextColor(getResources().getColor(R.color.black));
        drawviewWholesaleCenter.setTextColor(getResources().getColor(R.color.black));

        textView.setSelected(true);
        textView.setTextColor(getResources().getColor(R.color.btn_more_blue));
    }

    public void selectViewPagerHome() {
        vpMain.setCurrentItem(PAGE_MAIN);
        setSelectMainTab(PAGE_MAIN);
        selectTab(drawviewHomePage);

        // StopRefreshEvent is posted before RefreshHomeScrollEvent.
        EventBus.getDefault().post(new StopRefreshEvent());
        EventBus.getDefault().post(new RefreshHomeScrollEvent());
    }

    /**
     * The current tab lives in the intent extras, defaulting to home; it is written only by the
     * select methods, and onBackPressed reads it.
     */
    private int getSelectMainTab() {
        return getIntent().getIntExtra("mainTab", PAGE_MAIN);
    }

    private void setSelectMainTab(int tabPage) {
        getIntent().putExtra("mainTab", tabPage);
    }

    public void selectViewPagerProductCenter() {
        vpMain.setCurrentItem(PAGE_PRODUCT_CENTER);
        setSelectMainTab(PAGE_PRODUCT_CENTER);
        selectTab(drawviewProductCenter);

        // Besides refreshing the product list, this also sets the one-time toolbar flag.
        EventBus.getDefault().post(new RefreshProductCenterListEvent());
        initToolbarListener();
    }

    /**
     * Time of the last exit hint; starting at 0 means the first back press on home always shows
     * the hint.
     */
    private long exitTime = 0;

    @Override
    public void onBackPressed() {
        //存在批量审核 点击返回取消批量审核  首页跳转
        if (linearBatchFunctions.getVisibility() == View.VISIBLE) {
            EventBus.getDefault().post(new BatchBackEvent());
        } else if (btnPromotion.getVisibility() == View.VISIBLE) {
            EventBus.getDefault().post(new PromotionBackEvent());
        } else {
            if (getSelectMainTab() != PAGE_MAIN) {
                selectViewPagerHome();
            } else {
                if ((System.currentTimeMillis() - exitTime) > 2000) {
                    Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                    exitTime = System.currentTimeMillis();
                } else {
                    super.onBackPressed();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases this activity from the shared MainListener after the base class is destroyed.
        MainListener.detachView(this);
    }


    /**
     * One callback object serves every share started from the board.
     */
    private MyUMCallback umCallback = new MyUMCallback();

    public void shareShop() {
        String url = UrlConfig.getShareUrl();
        UMWeb umWeb = new UMWeb(url);
        UMImage umImage = new UMImage(this, UrlConfig.getShareImg());
        // The title joins the stored store name and the configured share title with a dash.
        umWeb.setTitle(ShareUtils.resetShare("store").getString("store_name") + "—" + UrlConfig.getShareTitle());
        umWeb.setThumb(umImage);
        String description = UrlConfig.getShareMsg();
        umWeb.setDescription(description);
        if (getShareList().length > 0) {
            new ShareAction(this).withMedia(umWeb)
                    .setDisplayList(getShareList())
                    .addButton("share_name", "share_name", "ic_qrcode", "ic_qrcode")
                    .setShareboardclickCallback(new ShareBoardlistener() {
                        @Override
                        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                            // The custom button added above arrives with a null platform and is
                            // handled by its keyword; a chosen platform starts a second share of
                            // the same web content.
                            if (share_media == null) {
                                clickSelfBtn(snsPlatform.mKeyword);
                            } else {
                                switch (share_media) {
                                    case WEIXIN_CIRCLE:
                                    case WEIXIN:
                                    case QQ:
                                    case SINA:
                                        new ShareAction(MainActivity.this).setPlatform(share_media).withMedia(umWeb).setCallback(umCallback).share();
                                        break;
                                }
                            }
                        }

                        private void clickSelfBtn(String mKeyword) {
                            // Only the "share_name" keyword opens the share screen; any other
                            // keyword does nothing.
                            if (mKeyword.equals("share_name")) {
                                Intent intent = new Intent(MainActivity.this, ShareActivity.class);
                                startActivity(intent);
                            }
                        }
                    }).open();
        } else {
            ToastUtil.longs("没有适合分享的平台！");
        }
    }
}
