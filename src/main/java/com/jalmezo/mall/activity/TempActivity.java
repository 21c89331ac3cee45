/*
 * Shows the activity_temp layout, and every IMainView and click callback it implements has an
 * empty body; it has no title configuration and no presenter.
 */
package com.jalmezo.mall.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.jalmezo.mall.R;
import com.jalmezo.mall.bean.Test;
import com.jalmezo.mall.bean.response.NetUpdate;
import com.jalmezo.mall.mvp.m.TitleBean;
import com.jalmezo.mall.mvp.p.MainPresenter;
import com.jalmezo.mall.mvp.v.IMainView;

public class TempActivity extends BaseActivity<IMainView, MainPresenter> implements IMainView, View.OnClickListener {

    @Override
    public int getChildId() {
        return R.layout.activity_temp;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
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
    protected MainPresenter createPresenter() {
        return null;
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    public Activity getActivity() {
        // Gives the view interface this activity itself as its Activity.
        return this;
    }

    @Override
    public void updateData(Test test) {

    }

    @Override
    public void showUploadResult(String resultStr) {

    }

    @Override
    public void updateVersionSuccess(NetUpdate data) {

    }

    @Override
    public void updateApkProgress(long progress, long total) {

    }
}
