/*
 * Withdrawal screen: it loads the withdrawable balance and the settlement bank account with two
 * separate DrawService requests, and enables the withdraw button once both have succeeded, counted
 * through afterNetCall. A tap on the button checks the typed amount against a minimum of more than
 * 2 and against the balance shown, asks for confirmation, and only then calls drawMoney, which
 * reads the fields again and submits amount and remark. Every way out of the screen sets RESULT_OK
 * before finishing.
 */
package com.jalmezo.mall.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmezo.libs.util.CheckFormUtil;
import com.jalmezo.libs.util.NumberUtil;
import com.jalmezo.libs.util.ToastUtil;
import com.jalmezo.mall.R;
import com.jalmezo.mall.bean.response.NetAccount;
import com.jalmezo.mall.bean.response.NetAmount;
import com.jalmezo.mall.bean.response.SimpleResult;
import com.jalmezo.mall.dialog.HintDialog;
import com.jalmezo.mall.http.api.drawapi.DrawService;
import com.jalmezo.mall.http.callback.CommitCallback;
import com.jalmezo.mall.http.callback.ObjectCallback;
import com.jalmezo.mall.mvp.m.TitleBean;
import com.jalmezo.mall.mvp.p.BasePresenter;

import org.greenrobot.eventbus.EventBus;

public class DrawCashActivity extends BaseActivity {
    @BindView(R.id.btn_draw)
    Button btnDraw;
    @BindView(R.id.edit_remark)
    EditText editRemark;
    @BindView(R.id.txt_now_money)
    TextView txtNowMoney;
    @BindView(R.id.edit_draw_money)
    EditText editDrawMoney;
    @BindView(R.id.txt_draw_card)
    TextView txtDrawCard;
    @BindView(R.id.linear_cash)
    LinearLayout linearCash;
    //网络请求回调计数，如果为2表示允许提交
    private int afterNetCall = 0;

    @Override
    public int getChildId() {
        return R.layout.activity_draw_cash;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configActionBar();
        // Views must be bound before the init calls below, since each of them reads the bound
        // fields or sets listeners on them.
        ButterKnife.bind(this);
        initMoney();
        initCard();
        initDrawClick();
    }

    /**
     * Tapping anywhere on the cash row moves focus to the amount field and brings up the keyboard.
     */
    private void initDrawClick() {
        linearCash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editDrawMoney.requestFocus();
                // toggleSoftInput flips the keyboard state, so it is only called while
                // isSoftShowing reports the keyboard hidden; otherwise the tap would close it.
                if (!isSoftShowing()) {
                    //打开软键盘
                    InputMethodManager imm = (InputMethodManager) editDrawMoney.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);//得到InputMethodManager的实例
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        });
    }

    /**
     * Fetches the settlement account and shows its number grouped in fours; this is one of the two
     * loads that must both succeed before the button is enabled.
     */
    private void initCard() {
        showLoading();
        DrawService.findCardId(new ObjectCallback<NetAccount>() {
            @Override
            public void objectOnSuccess(NetAccount netAccount) {
                afterNetCall++;
                txtDrawCard.setText(insertSpaceFourCharacter(netAccount.getSettlement_bank_account_number()));
                // Whichever of the two success callbacks arrives second, in either order, sees 2
                // here and enables the button.
                if (afterNetCall == 2) {
                    btnDraw.setEnabled(true);
                }
                dismissLoading();
            }

            @Override
            public void objectOnFailure(String errMessage) {
                // A failure leaves afterNetCall unchanged, so this code does not enable the button
                // afterwards; a null or empty message shows no toast.
                if (errMessage != null && errMessage.length() > 0) {
                    ToastUtil.longs(errMessage);
                }
                dismissLoading();
            }
        });
    }

    /**
     * Strips spaces, then inserts one space after every fourth character, working from the right
     * end back, with none at the end: "ABCDEFGHIJ" has length 10, so i=2 and j=2, giving inserts
     * at 8 then 4 and "ABCD EFGH IJ"; for "ABCDEFGH" j=0 drops i to 1, giving "ABCD EFGH" with no
     * trailing space; an empty string comes back empty.
     */
    private String insertSpaceFourCharacter(String string) {
        StringBuilder str = new StringBuilder(string.replace(" ", ""));
        int i = str.length() / 4;
        int j = str.length() % 4;
        if (j == 0) {
            i = i - 1;
        }
        // Inserting at the highest offset first keeps every lower offset pointing at its original
        // character boundary.
        for (; i > 0; i--) {
            str = str.insert(i * 4, " ");
        }
        return str.toString();
    }

    /**
     * Shows the current balance and sets up the button check: empty input, an amount of 2 or
     * below, or an amount above the shown balance each gives a toast; otherwise the confirm dialog
     * opens.
     */
    private void initMoney() {
        initNowMoney();
        btnDraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckFormUtil checkFormUtil = new CheckFormUtil();
                String strMoney = editDrawMoney.getText().toString();
                String errMessage = checkFormUtil.isPassCheck(strMoney, "请输入金额");
                if (errMessage.length() > 0) {
                    ToastUtil.shorts(errMessage);
                } else {
                    double money = NumberUtil.getDoubleFromString(strMoney);
                    // The bound is strict: 2 is rejected, 2.01 passes this test.
                    if (money <= 2) {
                        ToastUtil.shorts("提现金额必须大于2元！");
                    } else {
                        // The ceiling is parsed back from the balance text that initNowMoney set;
                        // with a shown balance of 100, 150 is rejected and 100 is accepted.
                        double mostMoney = NumberUtil.getDoubleFromString(txtNowMoney.getText().toString());
                        if (money > mostMoney) {
                            ToastUtil.shorts("提现金额不能超过当前的可提现金额！");
                        } else {
                            showSureDialog();
                        }
                    }
                }
            }
        });
    }

    private void initNowMoney() {
        showLoading();
        DrawService.checkAmount(new ObjectCallback<NetAmount>() {
            @Override
            public void objectOnSuccess(NetAmount netAmount) {
                afterNetCall++;
                txtNowMoney.setText(netAmount.getNow_price() + "");
                // The loaded amount is also posted on the default EventBus for subscribers
                // elsewhere in the app.
                EventBus.getDefault().post(netAmount);
                if (afterNetCall == 2) {
                    btnDraw.setEnabled(true);
                }
                dismissLoading();
            }

            @Override
            public void objectOnFailure(String errMessage) {
                if (errMessage != null && errMessage.length() > 0) {
                    ToastUtil.longs(errMessage);
                }
                dismissLoading();
            }
        });
    }

    private void showSureDialog() {
        new HintDialog(this).setMessage("确定进行提现操作？").setPositiveName("确定").setNegativeName("取消").setNegativeListener(null).setPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawMoney();
            }
        }).show();
    }

    /**
     * Amount and remark are read from the fields at the moment the user confirms, not at
     * validation time.
     */
    private void drawMoney() {
        String strMoney = editDrawMoney.getText().toString();
        double money = NumberUtil.getDoubleFromString(strMoney);
        String remark = editRemark.getText().toString();
        showLoadingDialog();
        DrawService.drawMoney(money, remark, new CommitCallback() {
            @Override
            public void commitOnSuccess(SimpleResult netWithDrawBean) {
                ToastUtil.shorts(netWithDrawBean.getInfo());
                dismissLoadingDialog();
                // On success the caller gets RESULT_OK and the screen closes; on failure the
                // screen stays open for another try.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void commitOnFailure(String errMessage) {
                dismissLoadingDialog();
                if (errMessage != null && errMessage.length() > 0) {
                    ToastUtil.longs(errMessage);
                }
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

    /**
     * Back, including the title back arrow, also reports RESULT_OK, so the result code alone does
     * not tell the caller whether money was drawn.
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected TitleBean getTitleConfig() {
        TitleBean titleBean = new TitleBean();
        titleBean.setLeftID(R.drawable.back);
        titleBean.setShowLeftImg(true);
        titleBean.setTitle("提现");
        return titleBean;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
