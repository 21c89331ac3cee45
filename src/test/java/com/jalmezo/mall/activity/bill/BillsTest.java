/*
 * Drives the bill screens with Robolectric and checks them against the ShopServer from AppHost. It
 * covers a store's own unpaid bills with paging, a failed next page being asked for again, and an
 * agent's store list with search leading into one store's bills. It also covers confirming those
 * bills repaid and the refusal when a selected order is unshipped. Each test logs in through
 * AppHost, clicks the home bill cell and opens the next activity with AppHost.next. It then waits
 * with AppHost.waitFor on the shared checks and pull helpers from WholesaleOrdersTest, and reads
 * the results back through server.log, server.last and server.table.
 */
package com.jalmezo.mall.activity.bill;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.jalmezo.mall.AppHost;
import com.jalmezo.mall.MainActivity;
import com.jalmezo.mall.R;
import com.jalmezo.mall.activity.TempActivity;
import com.jalmezo.mall.activity.wholesale.WholesaleOrdersTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import stub.server.ShopServer;

import static com.jalmezo.mall.activity.wholesale.WholesaleOrdersTest.dialogOk;
import static com.jalmezo.mall.activity.wholesale.WholesaleOrdersTest.gone;
import static com.jalmezo.mall.activity.wholesale.WholesaleOrdersTest.shows;
import static com.jalmezo.mall.activity.wholesale.WholesaleOrdersTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Bills: the store's unpaid bills, the agent's receivables per store and confirming them repaid. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h4000dp")
public class BillsTest {
    /**
     * Assigned from AppHost.server() before every test; the tests make calls fail on it, read its
     * request log and read its wholesale_orders table.
     */
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHost.server();
    }

    @After
    public void tearDown() {
        // Runs after every test, passed or failed, as JUnit's @After does.
        AppHost.quiet();
    }

    @Test
    public void storeSeesItsUnpaidBillsOncePerOrderAlsoAfterLoadMore() {
        MainActivity main = AppHost.login("store01");
        main.findViewById(R.id.layout_bill).performClick();
        BillActivity bill = AppHost.next(main, BillActivity.class);
        // The store's total is shown with a thousands separator and two decimals, unlike the agent
        // store list, which shows the same amount without a separator.
        AppHost.waitFor("total", shows(bill, "¥ 10,888.00"));
        AppHost.waitFor("first page", shows(bill, "订单号：W20170311011"));
        // The first page holds four bills; orderRows keeps only texts starting with the
        // order-number label, so other texts in a row are not counted.
        assertEquals(4, orderRows(bill).size());
        // A negative dy is an upward pull that loads more; the exact list asserted next fails if
        // the second page repeats a row of the first.
        WholesaleOrdersTest.pullUntil(bill.findViewById(R.id.xrefresh_bill), -600, "订单号：W20170304004");
        assertEquals("[W20170311011, W20170310010, W20170309009, W20170306006, W20170304004]", orderRows(bill).toString());
        // The load-more footer is no bill: a tap on it opens nothing.
        WholesaleOrdersTest.pullUntil(bill.findViewById(R.id.xrefresh_bill), -600, "没有更多数据了");
        // row returns the RecyclerView child showing the footer text, so the click lands on the
        // footer itself and not on a bill.
        WholesaleOrdersTest.row(bill.findViewById(R.id.recycler_bill), "没有更多数据了").performClick();
        // Robolectric's getNextStartedActivity gives null when nothing was started since the last
        // call.
        assertEquals(null, shadowOf(bill).getNextStartedActivity());
    }

    @Test
    public void aFailedNextPageIsAskedForAgain() {
        MainActivity main = AppHost.login("store01");
        main.findViewById(R.id.layout_bill).performClick();
        final BillActivity bill = AppHost.next(main, BillActivity.class);
        AppHost.waitFor("first page", shows(bill, "订单号：W20170311011"));
        // From here the server is asked to fail the list call of /homeapi/dealerOrder, so the next
        // load-more fails.
        server.fail("/homeapi/dealerOrder", "list");
        // Marks where the request log stands, so the check below reads only requests made after
        // the failure was set.
        final int calls = server.log().size();
        // Pulled until the failed page is asked for a second time: the footer stopped loading.
        AppHost.waitFor("the page asked again", new AppHost.Check() {
            public boolean ok() {
                List<String> pages = new ArrayList<>();
                for (ShopServer.Req r : server.log().subList(calls, server.log().size()))
                    pages.add(r.get("page"));
                if (pages.size() >= 2) {
                    // Both requests carry the same page number, so the failure did not move the
                    // page counter on and the footer accepted a new pull.
                    assertEquals("[1, 1]", pages.subList(0, 2).toString());
                    return true;
                }
                // Not yet two requests: one more upward pull, and false keeps the wait going.
                WholesaleOrdersTest.pull(bill.findViewById(R.id.xrefresh_bill), -600);
                return false;
            }
        });
    }

    @Test
    public void agentSearchesAStoreAndConfirmsItsBillsRepaid() {
        MainActivity main = AppHost.login("agent01");
        main.findViewById(R.id.layout_bill).performClick();
        AgentBillActivity stores = AppHost.next(main, AgentBillActivity.class);
        // The same 1100 clock step comes before every wait on the agent store list in these tests:
        // after opening it, after a search and after coming back to it.
        AppHost.clock(1100);
        AppHost.waitFor("stores", shows(stores, "阳光超市"));
        // AppHost.texts gives a List, so contains matches a whole text exactly and not a part of
        // one.
        assertTrue(AppHost.texts(stores.findViewById(android.R.id.content)).contains("¥ 10888.00"));
        EditText search = (EditText) stores.findViewById(R.id.edit_search);
        search.setText("阳光");
        // The search goes through the keyboard's search action; the request it makes carries the
        // typed text as store_name, as asserted below.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppHost.clock(1100);
        // The other store dropping out shows that the filtered result replaced the list instead of
        // being added to it.
        AppHost.waitFor("search", gone(stores.findViewById(android.R.id.content), "街角批发店"));
        assertEquals("阳光", server.last("/shop/api/order", "unpaid_amount").get("store_name"));

        WholesaleOrdersTest.row(stores.findViewById(android.R.id.content), "阳光超市").performClick();
        BillActivity bill = AppHost.next(stores, BillActivity.class);
        AppHost.waitFor("bills", shows(bill, "订单号：W20170314103"));
        // Only this store's two unpaid orders, listed with the higher order number first.
        assertEquals("[W20170315104, W20170314103]", orderRows(bill).toString());
        // The sum of the two bills, shown here with a thousands separator.
        assertTrue(AppHost.texts(bill.findViewById(android.R.id.content)).contains("¥ 2,097.00"));
        bill.findViewById(R.id.layout_select_all).performClick();
        // Selecting all is what enables the confirm button.
        assertTrue(bill.findViewById(R.id.btn_sure_back).isEnabled());
        bill.findViewById(R.id.btn_sure_back).performClick();
        // The button only opens a dialog; repaid_confirm is sent once its sure button is clicked.
        dialogOk();
        AppHost.waitFor("confirmed", toast("已确认收款"));
        // Selected orders are sent as indexed order_sn[n] parameters; index 0 is the order listed
        // first.
        assertEquals("W20170315104", server.last("/shop/api/order", "repaid_confirm").get("order_sn[0]"));
        AppHost.waitFor("no bills left", shows(bill, "暂无账单"));
        // Reads index 14 of the server's order table directly; confirmation set its credit_status
        // to 4, the same value the credit flow test in WholesaleOrdersTest expects.
        assertEquals("4", WholesaleOrdersTest.str(server.table("wholesale_orders").get(14).getAsJsonObject(), "credit_status"));

        bill.finish();
        // A page of -1 tells returnTo to skip the page-extra check; the store list must then
        // reload and drop the store that has nothing left to pay.
        WholesaleOrdersTest.returnTo(bill, stores, -1);
        AppHost.clock(1100);
        AppHost.waitFor("store paid off", gone(stores.findViewById(android.R.id.content), "阳光超市"));
    }

    @Test
    public void billsWithAnUnshippedCreditOrderCannotBeConfirmed() {
        MainActivity main = AppHost.login("agent01");
        main.findViewById(R.id.layout_bill).performClick();
        AgentBillActivity stores = AppHost.next(main, AgentBillActivity.class);
        AppHost.clock(1100);
        AppHost.waitFor("stores", shows(stores, "街角批发店"));
        WholesaleOrdersTest.row(stores.findViewById(android.R.id.content), "街角批发店").performClick();
        BillActivity bill = AppHost.next(stores, BillActivity.class);
        AppHost.waitFor("bills", shows(bill, "订单号：W20170304004"));
        // The selection toggle of that single row, kept so the same view can be clicked again to
        // unselect it.
        View unshipped = WholesaleOrdersTest.row(bill.findViewById(android.R.id.content), "订单号：W20170304004").findViewById(R.id.img_select_shop);
        unshipped.performClick();
        bill.findViewById(R.id.btn_sure_back).performClick();
        dialogOk();
        // The refusal happens in the app: the toast shows and no repaid_confirm request reaches
        // the server.
        assertEquals("有订单不能确认还款！", AppHost.lastToast());
        assertEquals(null, server.last("/shop/api/order", "repaid_confirm"));
        // Only the selected bills count: without the unshipped one, the shipped one is confirmed.
        unshipped.performClick();
        WholesaleOrdersTest.row(bill.findViewById(android.R.id.content), "订单号：W20170306006").findViewById(R.id.img_select_shop).performClick();
        bill.findViewById(R.id.btn_sure_back).performClick();
        dialogOk();
        AppHost.waitFor("confirmed", toast("已确认收款"));
        assertEquals("W20170306006", server.last("/shop/api/order", "repaid_confirm").get("order_sn[0]"));
    }

    @Test
    public void screensStartedByNothingOpenWithTheirLayouts() {
        AppHost.login("agent01");
        // Built directly with no Intent after an agent login, as nothing in the app starts this
        // screen; the checks read what it shows on its own.
        AgentBillDetailActivity detail = Robolectric.buildActivity(AgentBillDetailActivity.class).setup().get();
        assertEquals("赊账店铺名", ((TextView) detail.findViewById(R.id.txt_main)).getText().toString());
        // Its ten sample rows are four orders: each order's header shows once.
        List<String> rows = AppHost.texts(detail.findViewById(R.id.recycler_detail));
        // The product text appears ten times, once per row, while each order header asserted
        // appears exactly once.
        assertEquals(10, java.util.Collections.frequency(rows, "热水器"));
        assertEquals(1, java.util.Collections.frequency(rows, "123450"));
        assertEquals(1, java.util.Collections.frequency(rows, "123453"));
        // TempActivity's own layout: one empty white page.
        TempActivity temp = Robolectric.buildActivity(TempActivity.class).setup().get();
        // The content frame's first child is the root of the inflated layout.
        View page = ((android.view.ViewGroup) temp.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(0, ((android.widget.LinearLayout) page).getChildCount());
        assertEquals(temp.getResources().getColor(R.color.white), ((android.graphics.drawable.ColorDrawable) page.getBackground()).getColor());
    }

    /**
     * Collects the texts in recycler_bill that begin with the order-number label and strips that
     * four-character prefix, giving bare order numbers in screen order; duplicates are kept, so a
     * repeated row shows up in the asserts.
     */
    private static List<String> orderRows(BillActivity bill) {
        List<String> out = new ArrayList<>();
        for (String t : AppHost.texts(bill.findViewById(R.id.recycler_bill)))
            if (t.startsWith("订单号："))
                out.add(t.substring(4));
        return out;
    }
}
