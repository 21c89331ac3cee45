/*
 * Lets the user reject a refund request with a typed reason. Tapping the right title text checks
 * that the reason field is not empty, asks for confirmation in a HintDialog, and then passes the
 * "id" extra of the launching intent and the reason to OrderService.backMoneyRefuse. On success
 * the activity hands RESULT_OK back to its caller and closes. On failure it shows the returned
 * message and stays open, so the user can submit again. BaseActivity takes the layout from
 * getChildId and the title bar from getTitleConfig.
 */
package com.jalmezo.mall.activity.detailInner;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.jalmezo.libs.util.ToastUtil;
import com.jalmezo.mall.R;
import com.jalmezo.mall.activity.BaseActivity;
import com.jalmezo.mall.bean.response.SimpleResult;
import com.jalmezo.mall.dialog.HintDialog;
import com.jalmezo.mall.http.api.orderapi.OrderService;
import com.jalmezo.mall.http.callback.CommitCallback;
import com.jalmezo.mall.mvp.listener.RefuseBackMoneyListener;
import com.jalmezo.mall.mvp.m.TitleBean;
import com.jalmezo.mall.mvp.p.BasePresenter;

public class RefuseBackMoneyActivity extends BaseActivity {

    @Override
    public int getChildId() {
        return R.layout.activity_refuse_back_money;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configActionBar();

        ButterKnife.bind(this);
    }

    @Override
    protected void titleClickRight(View v) {
        // The field is final so the dialog's listener can read it, which means the reason sent is
        // the text at confirmation time. Any non-empty text passes this check, including text made
        // only of spaces.
        final EditText edit_remark = (EditText) findViewById(R.id.edit_remark);
        if (edit_remark.getText().length() == 0) {
            ToastUtil.longs("请填写驳回理由！");
        } else {
            new HintDialog(this)
                    .setMessage("确认要拒绝退款申请？")
                    .setPositiveName("确认")
                    .setPositiveListener(new View
                        .OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The id is read from the intent when confirm is tapped;
                            // getStringExtra gives null if the caller set no "id" extra.
                            refuseBackMoney(getIntent().getStringExtra("id"), edit_remark.getText().toString());
                        }
                    })
                    .setNegativeListener(null)
                    .show();
        }
    }

    private void refuseBackMoney(String id, String reason) {
        // The loading indicator is shown before the request starts and is dismissed in both the
        // success and the failure callback.
        showLoading();
        OrderService.backMoneyRefuse(id, reason, new CommitCallback() {
            @Override
            public void commitOnSuccess(SimpleResult simpleResult) {
                ToastUtil.shorts(simpleResult.getInfo());
                // RESULT_OK goes to the activity that started this one for a result; the failure
                // path sets no result.
                RefuseBackMoneyActivity.this.setResult(RESULT_OK);
                RefuseBackMoneyActivity.this.finish();
                dismissLoading();
            }

            @Override
            public void commitOnFailure(String message) {
                if (message != null && message.length() > 0) {
                    ToastUtil.longs(message);
                }
                dismissLoading();
            }
        });
    }

    @Override
    protected void titleClickLeft
            (View v) {
        onBackPressed();
    }

    @Override
    protected TitleBean getTitleConfig() {
        TitleBean titleBean = new TitleBean();
        titleBean.setLeftID(R.drawable.back);
        titleBean.setShowLeftImg(true);
        titleBean.setShowRightTxt(true);
        titleBean.setRightTxt("提交");
        titleBean.setTitle("拒绝退款");
        return titleBean;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RefuseBackMoneyListener.detachView(this);
    }
}
