/*
 * Drives the wholesale order list and both detail screens for the store and agent roles. It covers
 * a store's tabs with load-more, a retried page and the empty view; an agent shipping, cancelling
 * and repricing orders; a credit payment followed through shipping to repayment; and a ship
 * refused because the order changed on the server. Each flow logs in through AppHost, opens
 * WholeSaleListActivity from a home cell and finds a tab's page in the ViewPager by its tag. It
 * clicks a row to open a detail, then uses returnTo to check the result Intent's page and go back.
 * The public static helpers are shared with the bill tests; order and str read and edit the
 * server's wholesale_orders table directly.
 */
package com.jalmezo.mall.activity.wholesale;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.andview.refreshview.XRefreshView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jalmezo.mall.AppHost;
import com.jalmezo.mall.MainActivity;
import com.jalmezo.mall.R;
import com.jalmezo.mall.activity.bill.AgentBillActivity;
import com.jalmezo.mall.activity.bill.BillActivity;
import com.jalmezo.mall.activity.detailInner.EditMoneyActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stub.server.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Wholesale order lists of both roles and the two order details, from the home screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h4000dp")
public class WholesaleOrdersTest {
    /**
     * Assigned from AppHost.server() before every test; order reads its wholesale_orders table,
     * and some tests change that table in the middle of a flow.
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
    public void storeTabsListItsOrdersWithLoadMoreAndEmptyView() {
        MainActivity main = AppHost.login("store01");
        // The home screen must show its order count before any list is opened.
        AppHost.waitFor("counts", shows(main, "6"));
        main.findViewById(R.id.layout_wholesale_wait_pay).performClick();
        WholeSaleListActivity list = AppHost.next(main, WholeSaleListActivity.class);
        // page looks a tab up by the tag equal to its index; tab 1 is the unpaid tab.
        AppHost.waitFor("unpaid tab", shows(page(list, 1), "W20170301001"));
        assertTrue(AppHost.texts(page(list, 1)).contains("W20170302002"));
        // The third order is in another state, so it must not be on the unpaid tab.
        assertFalse(AppHost.texts(page(list, 1)).contains("W20170303003"));

        list.findViewById(R.id.btn_order_all).performClick();
        AppHost.waitFor("all tab", shows(page(list, 0), "W20170311011"));
        // Before any load-more, the all tab lacks the fifth order; only the next page brings it.
        assertFalse(AppHost.texts(page(list, 0)).contains("W20170305005"));
        // A page that fails to load is asked for again by the next pull.
        com.google.gson.JsonArray saved = server.data().remove("wholesale_orders").getAsJsonArray();
        final View all0 = page(list, 0);
        AppHost.waitFor("the failed page", new AppHost.Check() {
            public boolean ok() {
                // Done once the last list request asked for page 1, which means the load-more
                // after the first page reached the server while the table was gone.
                if ("1".equals(server.last("/homeapi/dealerOrder", "list").get("page")))
                    return true;
                pull(all0, -600);
                return false;
            }
        });
        // Gives the failed response time to be handled before the data returns, so the next pull
        // starts from the failed state.
        AppHost.settle(300);
        server.data().add("wholesale_orders", saved);
        pullUntil(page(list, 0), -600, "W20170305005");
        // The load that succeeded asked for page 1 again: the failure did not move the page on.
        assertEquals("1", server.last("/homeapi/dealerOrder", "list").get("page"));
        // A fully paid, finished order carries its status on the "all" tab, as its detail does.
        List<String> all = AppHost.texts(page(list, 0));
        // The texts from the order number up to its own total line form that one card, so the
        // status must sit inside it and not in a neighbour.
        assertTrue(all.subList(all.indexOf("W20170305005"), all.indexOf("共3件商品　合计：¥ 3197.00")).contains("交易成功"));

        // This button opens tab 4, the canceled tab.
        list.findViewById(R.id.btn_order_finish).performClick();
        AppHost.waitFor("canceled tab", shows(page(list, 4), "W20170308008"));
        server.table("wholesale_orders").remove(order("W20170308008"));
        // A positive dy is a downward pull that refreshes; with its only order deleted on the
        // server, the tab must show its empty view text.
        pullUntil(page(list, 4), 600, "暂无订单");
    }

    @Test
    public void agentShipsAndClosesOrdersAndTheListFollows() {
        WholeSaleListActivity list = agentList(R.id.linear_wholesale_wait_send, 2, "W20170303003");
        // The store name shows on the agent's list row, whereas the detail checked below shows the
        // other store.
        assertTrue(AppHost.texts(page(list, 2)).contains("阳光超市"));
        AgentSaleDetailActivity detail = openAgent(list, 2, "W20170303003");
        assertTrue(AppHost.texts(detail.findViewById(android.R.id.content)).contains("街角批发店"));
        detail.findViewById(R.id.btn_send_agent).performClick();
        dialogOk();
        // Shipping finishes the detail with page 2 in its result, sending the list back to the
        // wait-send tab.
        returnTo(detail, list, 2);
        // The server order now has status 202, the value a ship sets.
        assertEquals("202", str(order("W20170303003"), "status"));
        AppHost.waitFor("shipped order gone", gone(page(list, 2), "W20170303003"));

        detail = openAgent(list, 2, "W20170304004");
        detail.findViewById(R.id.btn_cancel_agent).performClick();
        dialogOk();
        // Cancelling hands back page 4, the canceled tab, where the order must then appear.
        returnTo(detail, list, 4);
        assertEquals("-1", str(order("W20170304004"), "status"));
        AppHost.waitFor("canceled tab", shows(page(list, 4), "W20170304004"));
    }

    @Test
    public void agentChangesThePriceOfAnUnpaidOrder() {
        WholeSaleListActivity list = agentList(R.id.layout_wholesale_wait_pay, 1, "W20170312101");
        AgentSaleDetailActivity detail = openAgent(list, 1, "W20170312101");
        detail.findViewById(R.id.btn_edit_money).performClick();
        EditMoneyActivity edit = AppHost.next(detail, EditMoneyActivity.class);
        ((EditText) edit.findViewById(R.id.edit_paid)).setText("850");
        edit.findViewById(R.id.txt_right).performClick();
        dialogOk();
        AppHost.waitFor("saved", finished(edit));
        assertEquals("850.00", str(order("W20170312101"), "total"));
        // EditMoneyActivity's result carries no page, so -1 skips that check.
        returnTo(edit, detail, -1);
        detail.finish();
        returnTo(detail, list, 1);
        // The list must reload the repriced order, since it shows the new total on its card.
        AppHost.waitFor("new price in the list", shows(page(list, 1), "共1件商品　合计：¥ 850.00"));
    }

    @Test
    public void storePaysOnCreditTheAgentShipsAndConfirmsItRepaid() {
        MainActivity main = AppHost.login("store01");
        main.findViewById(R.id.layout_wholesale_wait_pay).performClick();
        WholeSaleListActivity list = AppHost.next(main, WholeSaleListActivity.class);
        AppHost.waitFor("unpaid tab", shows(page(list, 1), "W20170302002"));
        PhysicalSaleDetailActivity detail = openStore(list, 1, "W20170302002");
        detail.findViewById(R.id.btn_pay_now).performClick();
        // The payment choice is a PopupWindow, found as the latest one Robolectric recorded;
        // credit is chosen before pay is clicked.
        PopupWindow pop = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        pop.getContentView().findViewById(R.id.row_credit).performClick();
        pop.getContentView().findViewById(R.id.btn_pay).performClick();
        returnTo(detail, list, 2);
        assertEquals("付款成功！", AppHost.lastToast());
        // Paying on credit sets credit_status 1 and moves the order to the wait-send tab, page 2.
        assertEquals("1", str(order("W20170302002"), "credit_status"));
        AppHost.waitFor("wait-send tab", shows(page(list, 2), "W20170302002"));

        detail = openStore(list, 2, "W20170302002");
        // Once paid on credit, the detail hides its wait-pay block.
        assertEquals(View.GONE, detail.findViewById(R.id.linear_wait_pay).getVisibility());
        AppHost.back(detail, list);
        list.findViewById(R.id.btn_order_wait_pay).performClick();
        AppHost.waitFor("unpaid tab", gone(page(list, 1), "W20170302002"));

        // the agent ships it and the store's other unshipped credit order, then confirms the store's bills repaid
        MainActivity agent = AppHost.login("agent01");
        agent.findViewById(R.id.linear_wholesale_wait_send).performClick();
        list = AppHost.next(agent, WholeSaleListActivity.class);
        // Ships the credit order just paid and the store's other unshipped credit order, so that
        // none of the store's bills is held back by an unshipped order.
        for (String sn : new String[]{"W20170302002", "W20170304004"}) {
            AppHost.waitFor("wait-send tab", shows(page(list, 2), sn));
            AgentSaleDetailActivity sale = openAgent(list, 2, sn);
            sale.findViewById(R.id.btn_send_agent).performClick();
            dialogOk();
            returnTo(sale, list, 2);
        }
        // After shipping, the credit order reads status 0 with credit_status 2.
        assertEquals("0 2", str(order("W20170302002"), "status") + " " + str(order("W20170302002"), "credit_status"));
        AppHost.back(list, agent);
        agent.findViewById(R.id.layout_bill).performClick();
        AgentBillActivity stores = AppHost.next(agent, AgentBillActivity.class);
        AppHost.clock(1100);
        AppHost.waitFor("stores", shows(stores, "街角批发店"));
        row(stores.findViewById(android.R.id.content), "街角批发店").performClick();
        BillActivity bill = AppHost.next(stores, BillActivity.class);
        AppHost.waitFor("bills", shows(bill, "订单号：W20170302002"));
        bill.findViewById(R.id.layout_select_all).performClick();
        bill.findViewById(R.id.btn_sure_back).performClick();
        dialogOk();
        AppHost.waitFor("confirmed", toast("已确认收款"));
        // Confirming repayment sets credit_status 4, the same value BillsTest checks.
        assertEquals("4", str(order("W20170302002"), "credit_status"));
        AppHost.waitFor("no bills left", shows(bill, "暂无账单"));
    }

    @Test
    public void aWriteOnAnOrderOfAnotherStateIsRefused() {
        WholeSaleListActivity list = agentList(R.id.linear_wholesale_wait_send, 2, "W20170303003");
        AgentSaleDetailActivity detail = openAgent(list, 2, "W20170303003");
        // The order is changed behind the open detail to 202, the status a ship would set, so the
        // server refuses the ship that follows.
        order("W20170303003").addProperty("status", "202");
        detail.findViewById(R.id.btn_send_agent).performClick();
        dialogOk();
        AppHost.waitFor("refusal", toast("订单W20170303003不能发货"));
        // After a refusal the detail stays open instead of finishing.
        assertFalse(detail.isFinishing());
    }

    // ---- helpers, also used by the bill and cash tests ----

    private WholeSaleListActivity agentList(int cell, int tab, String sn) {
        // Logs in as the agent, opens the list from the given home cell and waits for sn on the
        // given tab, which proves that the tab has loaded.
        MainActivity main = AppHost.login("agent01");
        main.findViewById(cell).performClick();
        WholeSaleListActivity list = AppHost.next(main, WholeSaleListActivity.class);
        AppHost.waitFor("tab " + tab, shows(page(list, tab), sn));
        return list;
    }

    private AgentSaleDetailActivity openAgent(WholeSaleListActivity list, int tab, String sn) {
        // Clicks the row showing sn on that tab, then waits for the agent detail to show the same
        // order number.
        row(page(list, tab), sn).performClick();
        AgentSaleDetailActivity d = AppHost.next(list, AgentSaleDetailActivity.class);
        AppHost.waitFor("detail", shows(d.findViewById(android.R.id.content), sn));
        return d;
    }

    private PhysicalSaleDetailActivity openStore(WholeSaleListActivity list, int tab, String sn) {
        // Same as openAgent, but the store role opens PhysicalSaleDetailActivity.
        row(page(list, tab), sn).performClick();
        PhysicalSaleDetailActivity d = AppHost.next(list, PhysicalSaleDetailActivity.class);
        AppHost.waitFor("detail", shows(d.findViewById(android.R.id.content), sn));
        return d;
    }

    /** Waits until the screen has finished, then hands its result to the screen that started it. */
    public static void returnTo(final Activity child, Activity parent, int page) {
        AppHost.waitFor("result", finished(child));
        // Only RESULT_OK passes; a page below 0 skips the page check for screens whose result
        // carries no page.
        assertEquals(Activity.RESULT_OK, shadowOf(child).getResultCode());
        Intent data = shadowOf(child).getResultIntent();
        if (page >= 0)
            assertEquals(page, data.getIntExtra("page", -1));
        AppHost.back(child, parent);
    }

    /**
     * isFinishing turns true as soon as finish() has been called, before the activity is
     * destroyed.
     */
    public static AppHost.Check finished(final Activity a) {
        return new AppHost.Check() {
            public boolean ok() {
                return a.isFinishing();
            }
        };
    }

    /**
     * An Activity is searched from its content frame; any other object is cast to View, so passing
     * anything else throws ClassCastException on the first check.
     */
    public static AppHost.Check shows(final Object where, final String text) {
        return new AppHost.Check() {
            public boolean ok() {
                View v = where instanceof Activity ? ((Activity) where).findViewById(android.R.id.content) : (View) where;
                // An exact match of one whole text, as contains on the List compares by equals.
                return AppHost.texts(v).contains(text);
            }
        };
    }

    public static AppHost.Check gone(final View where, final String text) {
        return new AppHost.Check() {
            public boolean ok() {
                // An empty view also passes, so the tests use it only after the text has been seen
                // once.
                return !AppHost.texts(where).contains(text);
            }
        };
    }

    public static AppHost.Check toast(final String text) {
        return new AppHost.Check() {
            public boolean ok() {
                // An exact match against AppHost.lastToast(); a null last toast gives false.
                return text.equals(AppHost.lastToast());
            }
        };
    }

    public static void dialogOk() {
        // Clicks the sure button of the newest dialog Robolectric recorded; with no dialog shown,
        // d is null and the click throws NullPointerException.
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.btn_dialog_sure).performClick();
    }

    /** A user's pull on a list: down (dy > 0) refreshes, up loads more. */
    public static void pull(View in, float dy) {
        // Sends only DOWN and UP, with no MOVE, straight to onTouchEvent of the first XRefreshView
        // under in; the release distance alone decides between refresh and load-more.
        XRefreshView x = find(in, XRefreshView.class);
        x.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 1000, 0));
        // Released dy below the press point ten ms later; for example, dy -600 gives a press at
        // 1000 and a release at 400, an upward pull.
        x.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 100, 1000 + dy, 0));
    }

    /** Pulls (again while the list is still busy, as a user would) until the list shows the text. */
    public static void pullUntil(final View in, final float dy, final String text) {
        // Each false answer pulls once more, so a list still busy with an earlier pull simply gets
        // another one.
        AppHost.waitFor(text, new AppHost.Check() {
            public boolean ok() {
                if (AppHost.texts(in).contains(text))
                    return true;
                pull(in, dy);
                return false;
            }
        });
    }

    @SuppressWarnings("unchecked")
    static <T> T find(View v, Class<T> type) {
        if (type.isInstance(v))
            return (T) v;
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                T t = find(((android.view.ViewGroup) v).getChildAt(i), type);
                if (t != null)
                    return t;
            }
        return null;
    }

    /** The list row (card line) that shows the text. */
    public static View row(View in, String text) {
        // Only rows the RecyclerView has laid out are its children; the tall screen qualifier on
        // both test classes lets more rows lay out at once.
        RecyclerView rv = find(in, RecyclerView.class);
        for (int i = 0; i < rv.getChildCount(); i++)
            if (AppHost.texts(rv.getChildAt(i)).contains(text))
                return rv.getChildAt(i);
        // A missing row fails the test and names the text that was searched for.
        throw new AssertionError("no row with " + text);
    }

    static View page(Activity a, int tag) {
        // Tab pages carry a String tag equal to the tab index; a tab with no such page gives null.
        return a.findViewById(R.id.vp_wholesale).findViewWithTag("" + tag);
    }

    /**
     * A linear scan of the server table by order_sn; it returns null when no order has that
     * number, and str on that null then throws.
     */
    public JsonObject order(String sn) {
        for (JsonElement e : server.table("wholesale_orders"))
            if (sn.equals(str(e.getAsJsonObject(), "order_sn")))
                return e.getAsJsonObject();
        return null;
    }

    public static String str(JsonObject o, String key) {
        // Gson's get returns null for a missing key, so a missing field throws
        // NullPointerException here.
        return o.get(key).getAsString();
    }
}
