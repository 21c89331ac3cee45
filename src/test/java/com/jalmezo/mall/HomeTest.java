package com.jalmezo.mall;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.jalmezo.libs.util.ShareUtils;
import com.jalmezo.mall.activity.CashListActivity;
import com.jalmezo.mall.activity.LoginActivity;
import com.jalmezo.mall.activity.OrderListActivity;
import com.jalmezo.mall.activity.bill.AgentBillActivity;
import com.jalmezo.mall.activity.bill.BillActivity;
import com.jalmezo.mall.activity.wholesale.WholeSaleListActivity;
import com.jalmezo.mall.layout.HomeLayout;
import com.jalmezo.mall.layout.ProductCenterLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import stub.server.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home dashboard: failed loads, where each cell leads, logout. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHost.server();
    }

    @After
    public void tearDown() {
        AppHost.quiet();
    }

    /**
     * Reads a TextView's current text by id; the cast throws if the id names another kind of view.
     */
    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /**
     * The eight order-count views in dashboard order, four sales states then four after-sale
     * states; each must read 0 when statistics fail.
     */
    private static final int[] ORDER_NUMS = {R.id.txt_wait_pay_num, R.id.txt_wait_send_num, R.id.txt_has_send_num, R.id.txt_order_finish_num,
            R.id.txt_wait_back_money_num, R.id.txt_wait_back_product_num, R.id.txt_has_back_money_num, R.id.txt_back_money_success_num};

    /** What home shows of the stand-in's records, for a role-1 shop and the two wholesale roles. */
    private MainActivity main;

    /** Logs in as the user and waits until home shows every one of the figures. */
    private String home(final String user, final String... figures) {
        // The screen is kept in the field as well as in the local, so the refresh at the end of
        // the first test acts on the last role logged in, store01.
        final MainActivity main = this.main = AppHost.login(user);
        // Polling containsAll delays the snapshot until every given figure is among the texts
        // under the refresh view, so a half-loaded screen is never compared.
        AppHost.waitFor("the figures of " + user, new AppHost.Check() {
            @Override
            public boolean ok() {
                return shown(main).containsAll(Arrays.asList(figures));
            }
        });
        // Returns the toolbar texts and the dashboard texts as two bracketed lists joined by a
        // space, the shape the first test compares against.
        return AppHost.texts(main.findViewById(R.id.toolbar_main)) + " " + AppHost.texts(main.findViewById(R.id.xrefresh_home));
    }

    private static List<String> shown(MainActivity main) {
        return AppHost.texts(main.findViewById(R.id.xrefresh_home));
    }

    @Test
    public void figuresOfEachRoleComeFromTheRecordsAndPullReloadsThem() throws Exception {
        // The whole shop01 snapshot is compared, which checks the thousands separators and the
        // absence of wholesale labels; a repeated count such as 2 needs to appear only once for
        // the wait.
        assertEquals("[退出, 阿明便利店, 分享] [累计收入(元), 5,860.50, 可提现(元), 3,200.00, 销售订单, 3, 待付款, 2, 待发货, 2, 已发货, 2, 已完成, "
                + "售后订单, 3, 待退款, 3, 待退货, 1, 已退款, 2, 退款成功]", home("shop01", "5,860.50", "3,200.00", "3", "2", "1"));
        // Agent and store snapshots are checked in parts, only for their money figures and the
        // ending wholesale order counts.
        String agent = home("agent01", "12,985.00", "8");
        assertTrue(agent, agent.contains("待收款金额, 12,985.00") && agent.endsWith("批发订单, 3, 待付款, 3, 待发货, 8, 已完成, 2, 已取消]"));
        String store = home("store01", "1,200.00", "800.00", "10,888.00", "6");
        assertTrue(store, store.contains("累计收入(元), 1,200.00, 可提现(元), 800.00, 应还款金额, 10,888.00")
                && store.endsWith("批发订单, 2, 待付款, 2, 待发货, 6, 已完成, 1, 已取消]"));

        // The third accounts record is changed in place to 1300.00; the view shows 1,300.00 only
        // if startRefresh fetches the records again.
        server.table("accounts").get(2).getAsJsonObject().addProperty("balance", "1300.00");
        ((XRefreshView) main.findViewById(R.id.xrefresh_home)).startRefresh();
        AppHost.waitFor("the new balance", new AppHost.Check() {
            @Override
            public boolean ok() {
                return text(main, R.id.txt_total_money).equals("1,300.00");
            }
        });
    }

    @Test
    public void failedLoadsLeaveZerosAndPullLoadsAgain() {
        // Three calls are made to fail before login: statistics under /shop/api/order/, balance
        // under /shop/api/withdraw/, and /shop/api/bankaccount.
        server.fail("/shop/api/order/", "statistics");
        server.fail("/shop/api/withdraw/", "balance");
        server.fail("/shop/api/bankaccount", null);
        final MainActivity main = AppHost.login("shop01");
        AppHost.waitFor("the failed counts", new AppHost.Check() {
            @Override
            public boolean ok() {
                // The bank account call appearing in the log and a toast having appeared together
                // mark that the failed loads have returned; the order of the three calls is not
                // assumed.
                return server.last("/shop/api/bankaccount", null) != null && AppHost.lastToast() != null;
            }
        });
        // Every count view still reads 0, so a failed statistics call neither blanks the counts
        // nor fills in other numbers.
        for (int id : ORDER_NUMS)
            assertEquals("0", text(main, id));
        assertTrue(AppHost.lastToast().endsWith("服务器繁忙，请稍后再试"));

        // The log size before the pull is the baseline; three new entries are then awaited, one
        // per reloaded call.
        final int before = server.log().size();
        XRefreshView pull = main.findViewById(R.id.xrefresh_home);
        // A real drag is sent instead of startRefresh so the view's own gesture handling starts
        // the reload: down at y=50, a move to y=600 (550 px lower) 100 ms later, then release at
        // the same point.
        long t = SystemClock.uptimeMillis();
        pull.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        pull.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 600, 0));
        pull.onTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, 600, 0));
        // A pull loads them again: the stand-in answers the calls anew, and the failures leave zeros.
        AppHost.waitFor("the counts again", new AppHost.Check() {
            @Override
            public boolean ok() {
                return server.log().size() >= before + 3;
            }
        });
        // The extra settle lets the failed answers of the reload reach the views before the zeros
        // are read again.
        AppHost.settle(300);
        assertNotNull(server.last("/shop/api/order/", "statistics"));
        for (int id : ORDER_NUMS)
            assertEquals("0", text(main, id));
    }

    /**
     * Clicks a dashboard cell and checks that it starts the given activity for a result with the
     * given request code, then returns the intent so callers can check its extras. The visibility
     * check runs first, so a hidden cell fails with its own message.
     */
    private static Intent open(MainActivity main, int cell, Class<?> screen, int code) {
        assertTrue("a user cannot see the cell", main.findViewById(cell).isShown());
        main.findViewById(cell).performClick();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertNotNull("cell opens nothing", started);
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        assertEquals(code, started.requestCode);
        return started.intent;
    }

    @Test
    public void shopCellsOpenOrdersAndCash() {
        MainActivity main = AppHost.login("shop01");
        AppHost.settle(300);
        assertEquals(View.GONE, main.findViewById(R.id.linear_b2b).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.layout_wholesale_order_btns).getVisibility());
        int[] cells = {R.id.linear_wait_pay, R.id.linear_wait_send, R.id.linear_has_send, R.id.linear_order_finish,
                R.id.linear_wait_back_money, R.id.linear_wait_back_product, R.id.linear_has_back_money, R.id.linear_back_money_success};
        for (int i = 0; i < cells.length; i++) {
            Intent intent = open(main, cells[i], OrderListActivity.class, 2);
            // Cells map to bigType i / 4 and smallType i % 4 + 1; for example wait back product at
            // i = 5 gives bigType 1 and smallType 2, and the first cell gives 0 and 1.
            assertEquals(Arrays.asList(i / 4, i % 4 + 1), Arrays.asList(intent.getIntExtra("bigType", -1), intent.getIntExtra("smallType", -1)));
        }
        open(main, R.id.relative_cash_panel, CashListActivity.class, 6);
    }

    @Test
    public void wholesaleCellsOpenListsAndEachRolesBill() {
        MainActivity main = AppHost.login("agent01");
        AppHost.settle(300);
        assertEquals(View.GONE, main.findViewById(R.id.relative_cash_panel).getVisibility());
        assertEquals("待收款金额", text(main, R.id.txt_back_money));
        int[] cells = {R.id.layout_wholesale_wait_pay, R.id.linear_wholesale_wait_send, R.id.layout_wholesale_order_finish, R.id.linear_wholesale_cancel};
        for (int i = 0; i < cells.length; i++)
            assertEquals(i + 1, open(main, cells[i], WholeSaleListActivity.class, 5).getIntExtra("page", -1));
        open(main, R.id.layout_cash_panel, CashListActivity.class, 6);
        open(main, R.id.layout_bill, AgentBillActivity.class, 6);
        // A second login as store01 builds a new main screen, whose bill cell opens BillActivity
        // instead of the agent's AgentBillActivity.
        open(AppHost.login("store01"), R.id.layout_bill, BillActivity.class, 6);
    }

    @Test
    public void logoutAsksFirstThenOpensLoginWithTheFlagCleared() {
        MainActivity main = AppHost.login("shop01");
        // The isLogin flag in ShareUtils is set by login and cleared only by a confirmed logout.
        assertTrue(ShareUtils.resetShare().getBoolean("isLogin"));
        HomeLayout home = null;
        ProductCenterLayout center = null;
        // Both pages are found by type among the pager's children, since each has its own left
        // toolbar button that leads to the logout dialog.
        for (View v : pages(main)) {
            if (v instanceof HomeLayout) home = (HomeLayout) v;
            if (v instanceof ProductCenterLayout) center = (ProductCenterLayout) v;
        }
        home.findViewById(R.id.txt_left).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("是否退出登录？", ((TextView) dialog.findViewById(R.id.txt_dialog_msg)).getText().toString());
        // Cancel must close the dialog without starting anything and without touching the flag.
        dialog.findViewById(R.id.btn_dialog_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(ShareUtils.resetShare().getBoolean("isLogin"));

        // After switching to the product center, its left button shows the same dialog object
        // again, which is why the earlier reference is checked.
        main.findViewById(R.id.drawview_product_center).performClick();
        center.findViewById(R.id.txt_left).performClick();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_dialog_sure).performClick();
        // Confirming opens the login screen, finishes main and clears isLogin.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertFalse(ShareUtils.resetShare().getBoolean("isLogin"));
    }

    /**
     * Lists the pager's children in child order, for callers that search them by type.
     */
    private static View[] pages(MainActivity main) {
        android.view.ViewGroup vp = main.findViewById(R.id.vp_main);
        View[] out = new View[vp.getChildCount()];
        for (int i = 0; i < out.length; i++)
            out[i] = vp.getChildAt(i);
        return out;
    }
}
