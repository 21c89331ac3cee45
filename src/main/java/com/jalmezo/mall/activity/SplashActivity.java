/*
 * Runs a full-screen splash with a countdown label, then sends the user on. When the countdown
 * ends, a stored isFirst flag that is missing or true shows a three-page guide. Otherwise
 * startNext opens MainActivity or LoginActivity, chosen by the stored isLogin flag, and finishes
 * the splash. Tapping the countdown label skips ahead at once. The guide's next button, shown only
 * on its last page, clears isFirst and then calls startNext.
 */
package com.jalmezo.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmezo.libs.util.ShareUtils;
import com.jalmezo.mall.MainActivity;
import com.jalmezo.mall.R;
import com.jalmezo.mall.adapter.NoScrollPagerAdapter;
import com.jalmezo.mall.mvp.m.TitleBean;
import com.jalmezo.mall.mvp.p.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Equals the number of guide pages and is used as the pager's offscreen limit.
     */
    private static final int GUIDE_NUM = 3;
    @BindView(R.id.txt_second)
    TextView txtSecond;

    private CountDownTimer timer;
    private boolean isLogin=false;

    @Override
    public int getChildId() {
        return R.layout.activity_splash;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The full-screen flag is set on the window before super.onCreate runs.
        fullScreen();
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        startTimer();
        txtSecond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling stops onFinish from also running and navigating a second time.
                if (timer!=null){
                    timer.cancel();
                }
                startNext();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A splash that is left stops its countdown, so nothing opens after the user has gone.
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    protected void titleClickRight(View v) {
    }

    @Override
    protected void titleClickLeft(View v) {
    }

    @Override
    protected TitleBean getTitleConfig() {
        return null;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
    ////////////////////////以下是业务相关////////////////////////////////////////////////////////
    private void fullScreen() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private void startTimer() {
        // Total 3500 ms at 1000 ms steps: 3500 / 1000 truncates to 3, so the label starts at 3 and
        // counts down, and onFinish shows 0.
        timer = new CountDownTimer(3500,1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                int second = (int) (millisUntilFinished / 1000);
                String str = getResources().getString(R.string.splash_second_txt, second);
                txtSecond.setText(str);
            }

            @Override
            public void onFinish() {
                String str = getResources().getString(R.string.splash_second_txt, 0);
                txtSecond.setText(str);
                // A missing key counts as a first launch.
                boolean isFirst = ShareUtils.resetShare().getBoolean("isFirst",true);
                if (isFirst){
                    showSplashGuide();
                }else{
                    startNext();
                }
            }
        };
        timer.start();
    }

    private void showSplashGuide() {
        showViewPager();
        hideJumpNext();
    }

    @SuppressWarnings("unchecked")
    private void showViewPager() {
        ViewPager vp_guide = (ViewPager) findViewById(R.id.vp_guide);
        vp_guide.setVisibility(View.VISIBLE);

        List<View> pages = new ArrayList<View>();
        pages.add(LayoutInflater.from(this).inflate(R.layout.view_splash_page, null));
        pages.add(LayoutInflater.from(this).inflate(R.layout.view_splash_page2, null));
        pages.add(LayoutInflater.from(this).inflate(R.layout.view_splash_page3, null));
        vp_guide.setAdapter(new NoScrollPagerAdapter(pages));
        // A limit of three keeps all guide pages in memory while paging.
        vp_guide.setOffscreenPageLimit(GUIDE_NUM);
        vp_guide.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Button btn_splash_next = (Button) findViewById(R.id.btn_splash_next);
                // The button shows only when the pager rests exactly on the last page (index 2,
                // offset 0); any scrolling hides it again.
                if (positionOffset ==0 && position==2){
                    btn_splash_next.setVisibility(View.VISIBLE);
                    btn_splash_next.setOnClickListener(SplashActivity.this);
                }else{
                    btn_splash_next.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void hideJumpNext(){
        // The splash image and the countdown label are hidden once the guide takes over the
        // screen.
        ImageView img_splash = (ImageView) findViewById(R.id.img_splash);
        TextView txt_second = (TextView) findViewById(R.id.txt_second);
        img_splash.setVisibility(View.GONE);
        txt_second.setVisibility(View.GONE);
    }

    private void startNext() {
        isLogin = ShareUtils.resetShare().getBoolean("isLogin");
        Intent intent;
        if ( isLogin){
            intent = new Intent(this,MainActivity.class);
            startActivity(intent);
        }else{
            intent = new Intent(this,LoginActivity.class);
            startActivity(intent);
        }
        // Finishing removes the splash, so Back from the next screen does not return to it.
        this.finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.btn_splash_next){
            // The flag is committed before leaving, so later launches skip the guide and go
            // straight to startNext.
            ShareUtils.resetShare().set("isFirst",false).commit();
            startNext();
        }
    }

}
