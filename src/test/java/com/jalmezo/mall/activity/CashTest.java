/*
 * Tests the withdrawal screens of shop01 under Robolectric: the cash list with its balance and
 * each record's status, the draw screen's checks before sending, and the list reload after a
 * withdrawal. Each test logs in through AppHost, opens the list from the main screen's cash panel,
 * advances AppHost's clock and waits until the records show. withdraw() runs the draw screen and
 * returns to the list. Balances and rows are read as texts and compared with the server's
 * withdrawals table.
 */
package com.jalmezo.mall.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalmezo.mall.AppHost;
import com.jalmezo.mall.MainActivity;
import com.jalmezo.mall.R;
import com.jalmezo.mall.activity.wholesale.WholesaleOrdersTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import stub.server.ShopServer;

import static com.jalmezo.mall.activity.wholesale.WholesaleOrdersTest.dialogOk;
import static com.jalmezo.mall.activity.wholesale.WholesaleOrdersTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Withdrawals of the plain shop (role 1): the list with the balance, and new withdrawals. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h4000dp")
public class CashTest {
    /**
     * Set before each test from AppHost.server(). Its log and its withdrawals table show what the
     * screens sent.
     */
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHost.server();
    }

    @After
    public void tearDown() {
        AppHost.quiet();
    }

    @Test
    public void shopReadsItsWithdrawalsAndWithdrawsTwice() {
        CashListActivity cash = cashList();
        List<String> texts = AppHost.texts(cash.findViewById(android.R.id.content));
        // The list shows the balance as 3200.0, along with each record's status text.
        assertTrue(texts.contains("3200.0"));
        assertTrue(texts.contains("提现成功") && texts.contains("已提交银行处理") && texts.contains("等待管理员审核"));
        // Refused withdrawals without a memo still show their refusal reason.
        assertTrue(texts.contains("银行卡信息与开户名不符") && texts.contains("收款银行退回"));

        // Worked balance: 3200.0 − 100 = 3100.0, then − 250.5 = 2849.5. Each wait ends when the
        // new figure is shown.
        withdraw(cash, "100", "第一笔");
        AppHost.waitFor("new balance", shows(cash, "3100.0"));
        withdraw(cash, "250.5", "");
        AppHost.waitFor("new balance", shows(cash, "2849.5"));
        AppHost.waitFor("new rows", shows(cash, "250.5"));
        texts = AppHost.texts(cash.findViewById(R.id.recycler_cash));
        // Index 1 of the list's texts must be the waiting-review status, placing the latest
        // request at the top.
        assertEquals("等待管理员审核", texts.get(1));
        assertTrue(texts.contains("第一笔"));
        // Two withdrawals bring the table from six rows to eight, and the last row stores the
        // amount as "250.50".
        assertEquals(8, server.table("withdrawals").size());
        JsonObject last = server.table("withdrawals").get(7).getAsJsonObject();
        assertEquals("250.50", last.get("amount").getAsString());
    }

    @Test
    public void drawRefusesAnEmptyOrTooLargeAmountBeforeSending() {
        CashListActivity cash = cashList();
        cash.findViewById(R.id.txt_right).performClick();
        DrawCashActivity draw = AppHost.next(cash, DrawCashActivity.class);
        AppHost.waitFor("ready", enabled(draw.findViewById(R.id.btn_draw)));
        assertEquals("6222 0210 0112 3456 789", ((TextView) draw.findViewById(R.id.txt_draw_card)).getText().toString());
        // Three refusals, none of them sent: an empty field, 2 (the amount must be above 2), and
        // 3200.01, one cent above the balance.
        draw.findViewById(R.id.btn_draw).performClick();
        assertEquals("请输入金额", AppHost.lastToast());
        ((EditText) draw.findViewById(R.id.edit_draw_money)).setText("2");
        draw.findViewById(R.id.btn_draw).performClick();
        assertEquals("提现金额必须大于2元！", AppHost.lastToast());
        ((EditText) draw.findViewById(R.id.edit_draw_money)).setText("3200.01");
        draw.findViewById(R.id.btn_draw).performClick();
        assertEquals("提现金额不能超过当前的可提现金额！", AppHost.lastToast());
        // The log scan proves no POST to /shop/api/withdraw went out, and the draw screen stays
        // open.
        for (ShopServer.Req r : server.log())
            assertFalse("POST".equals(r.method) && r.path.equals("/shop/api/withdraw"));
        assertFalse(draw.isFinishing());
    }

    @Test
    public void aRefusalWhoseRecordHasNoRemarkShowsNoReason() {
        // With remark removed from every record, the refusal reason no longer appears, so the
        // shown reason comes from remark.
        for (com.google.gson.JsonElement w : server.table("withdrawals"))
            w.getAsJsonObject().remove("remark");
        CashListActivity cash = cashList();
        assertFalse(AppHost.texts(cash.findViewById(R.id.recycler_cash)).contains("银行卡信息与开户名不符"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aScrollWhileTheListReloadsKeepsTheScreen() {
        // This test alone runs on a 640dp-high screen, short enough for the list to scroll. It
        // waits only for a first row.
        MainActivity main = AppHost.login("shop01");
        main.findViewById(R.id.relative_cash_panel).performClick();
        final CashListActivity cash = AppHost.next(main, CashListActivity.class);
        AppHost.clock(500);
        AppHost.waitFor("withdrawals", new AppHost.Check() {
            public boolean ok() {
                return ((android.view.ViewGroup) cash.findViewById(R.id.recycler_cash)).getChildCount() > 0;
            }
        });
        cash.findViewById(R.id.txt_right).performClick();
        DrawCashActivity draw = AppHost.next(cash, DrawCashActivity.class);
        AppHost.waitFor("ready", enabled(draw.findViewById(R.id.btn_draw)));
        ((EditText) draw.findViewById(R.id.edit_draw_money)).setText("100");
        draw.findViewById(R.id.btn_draw).performClick();
        dialogOk();
        AppHost.waitFor("drawn", WholesaleOrdersTest.finished(draw));
        // Back on the list, the user scrolls before the reloaded list has come.
        shadowOf(cash).receiveResult(draw.getIntent(), shadowOf(draw).getResultCode(), shadowOf(draw).getResultIntent());
        ((android.support.v7.widget.RecyclerView) cash.findViewById(R.id.recycler_cash)).scrollBy(0, 600);
        AppHost.waitFor("new balance", shows(cash, "3100.0"));
    }

    private CashListActivity cashList() {
        MainActivity main = AppHost.login("shop01");
        main.findViewById(R.id.relative_cash_panel).performClick();
        CashListActivity cash = AppHost.next(main, CashListActivity.class);
        // After the clock moves 500, the wait ends once the admin-refused status text is shown.
        AppHost.clock(500);
        AppHost.waitFor("withdrawals", shows(cash, "管理员拒绝"));
        return cash;
    }

    /**
     * Opens the draw screen, waits until its button is on, fills in the amount and memo, confirms
     * the dialog and returns to the list through WholesaleOrdersTest.returnTo.
     */
    private void withdraw(CashListActivity cash, String amount, String memo) {
        cash.findViewById(R.id.txt_right).performClick();
        DrawCashActivity draw = AppHost.next(cash, DrawCashActivity.class);
        AppHost.waitFor("ready", enabled(draw.findViewById(R.id.btn_draw)));
        ((EditText) draw.findViewById(R.id.edit_draw_money)).setText(amount);
        ((EditText) draw.findViewById(R.id.edit_remark)).setText(memo);
        draw.findViewById(R.id.btn_draw).performClick();
        dialogOk();
        WholesaleOrdersTest.returnTo(draw, cash, -1);
    }

    /**
     * A Check that passes once the view is enabled. It is used to wait for the draw button, after
     * which the card number is shown.
     */
    private static AppHost.Check enabled(final View v) {
        return new AppHost.Check() {
            public boolean ok() {
                return v.isEnabled();
            }
        };
    }
}
