/*
 * Robolectric tests of the wholesale center for agent01. They use two RecyclerViews: list(main,
 * "0") holds the wholesale products and list(main, "1") holds the promoted ones. The row, center
 * and waitText helpers are shared with WholesaleStoreTest. Actions send requests to /shop/api/item
 * on the ShopServer, which updates its wholesale_products table. The tests check both the
 * parameters read back through server.last and the stored rows. The detail and edit screens report
 * completion by finishing, so the waits poll isFinishing.
 */
package com.jalmezo.mall;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.jalmezo.mall.activity.wholesaleInner.AgentWholesaleDetailActivity;
import com.jalmezo.mall.activity.wholesaleInner.EditStoreMoneyActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.server.ShopServer;

import static com.jalmezo.mall.WholesaleStoreTest.center;
import static com.jalmezo.mall.WholesaleStoreTest.list;
import static com.jalmezo.mall.WholesaleStoreTest.row;
import static com.jalmezo.mall.WholesaleStoreTest.waitText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Role 2 (agent01): own wholesale products, promotion in batch and from the detail, price and stock. */
@RunWith(RobolectricTestRunner.class)
public class WholesaleAgentTest {

    /**
     * The server for the current test; product reads its table after the app's requests have
     * changed it.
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

    /**
     * A linear scan by string id that returns the table's live JsonObject, so it reflects later
     * server updates; it returns null when no id matches.
     */
    private JsonObject product(String id) {
        for (int i = 0; i < server.table("wholesale_products").size(); i++) {
            JsonObject p = server.table("wholesale_products").get(i).getAsJsonObject();
            if (p.get("id").getAsString().equals(id))
                return p;
        }
        return null;
    }

    /**
     * Waits until a known product is listed, so the row indices the tests click refer to loaded
     * data.
     */
    private MainActivity wholesaleTab() {
        MainActivity main = AppHost.login("agent01");
        main.findViewById(R.id.drawview_wholesale_center).performClick();
        waitText(list(main, "0"), "矿泉水550ml");
        return main;
    }

    @Test
    public void batchSetAndCancelPromotion() {
        final MainActivity main = wholesaleTab();
        // The right title button enters batch mode, which reveals btn_promotion.
        center(main, R.id.txt_right).performClick();
        View btn = main.findViewById(R.id.btn_promotion);
        assertEquals(View.VISIBLE, btn.getVisibility());
        btn.performClick();
        assertEquals("请选择商品！", AppHost.lastToast());
        // an empty choice keeps batch mode
        assertEquals("取消", ((android.widget.TextView) center(main, R.id.txt_right)).getText().toString());
        RecyclerView rv = list(main, "0");
        // Chooses rows 0 and 1 of the wholesale list; the asserts that follow show these are 5001
        // and 5003, while 5005 stays unpromoted.
        row(rv, 0).performClick();
        row(rv, 1).performClick();
        btn.performClick();
        // The product appearing on the promotion list shows that the request and the reload have
        // both finished.
        waitText(list(main, "1"), "矿泉水550ml");
        assertEquals(1, product("5001").get("is_promote").getAsInt());
        assertEquals(1, product("5003").get("is_promote").getAsInt());
        assertEquals(0, product("5005").get("is_promote").getAsInt());
        // server.last returns the is_promote parameter of the latest /shop/api/item request, where
        // "1" means set.
        assertEquals("1", server.last("/shop/api/item", "is_promote").get("value"));
        center(main, R.id.btn_wholesale_show).performClick();
        // The check needs one product gone and another still listed, so an empty or not-yet-loaded
        // list does not pass.
        AppHost.waitFor("the wholesale tab without them", new AppHost.Check() {
            @Override
            public boolean ok() {
                return !AppHost.texts(list(main, "0")).contains("矿泉水550ml") && AppHost.texts(list(main, "0")).contains("三层抽纸");
            }
        });

        // cancel on the promotion tab: rows 0 and 1 are 5001 and 5002
        // the promotion tab's reload clears a choice
        int calls = server.log().size();
        center(main, R.id.btn_wholesale_hide).performClick();
        AppHost.answered(calls);
        center(main, R.id.txt_right).performClick();
        // On the promotion tab the batch button changes to its cancel label.
        assertEquals("取消促销", ((android.widget.TextView) btn).getText().toString());
        row(list(main, "1"), 0).performClick();
        row(list(main, "1"), 1).performClick();
        btn.performClick();
        // Both cancelled products must be back on the wholesale list before the stored values are
        // checked.
        AppHost.waitFor("the wholesale tab with them", new AppHost.Check() {
            @Override
            public boolean ok() {
                return AppHost.texts(list(main, "0")).contains("矿泉水550ml") && AppHost.texts(list(main, "0")).contains("橙汁饮料1L");
            }
        });
        assertEquals("0", server.last("/shop/api/item", "is_promote").get("value"));
        assertEquals(0, product("5001").get("is_promote").getAsInt());
        assertEquals(0, product("5002").get("is_promote").getAsInt());
        // 5003 was not among the chosen rows, so it stays promoted.
        assertEquals(1, product("5003").get("is_promote").getAsInt());
        center(main, R.id.btn_wholesale_hide).performClick();
        AppHost.waitFor("the promotion tab without them", new AppHost.Check() {
            @Override
            public boolean ok() {
                java.util.List<String> t = AppHost.texts(list(main, "1"));
                return !t.contains("矿泉水550ml") && !t.contains("橙汁饮料1L") && t.contains("原味薯片");
            }
        });
    }

    @Test
    public void detailTogglesPromotionAndEditsPrice() {
        MainActivity main = wholesaleTab();
        // Row 2 of the wholesale list, which the later asserts show is 5005.
        row(list(main, "0"), 2).performClick();
        final AgentWholesaleDetailActivity detail = AppHost.next(main, AgentWholesaleDetailActivity.class);
        // Waiting for both the promotion label and the formatted price ensures the detail data has
        // loaded before any clicks.
        waitText(detail.getWindow().getDecorView(), "设为促销");
        waitText(detail.getWindow().getDecorView(), "¥ 15.00");
        // the product's own tags and sale attributes
        detail.findViewById(R.id.btn_sell_property).performClick();
        waitText(detail.findViewById(R.id.vp_product_details), "批发首页推荐");
        assertTrue(AppHost.texts(detail.findViewById(R.id.vp_product_details)).containsAll(java.util.Arrays.asList(
                "家庭装 热销 ", "批发", "2%", "深圳市", "12.50", "广东省", "天河区,越秀区", "南山区")));
        detail.findViewById(R.id.txt_right).performClick();
        final EditStoreMoneyActivity edit = AppHost.next(detail, EditStoreMoneyActivity.class);
        edit.findViewById(R.id.txt_right).performClick();
        // Saving unchanged values only toasts, and the edit screen stays open.
        assertEquals("请修改价格或库存！", AppHost.lastToast());
        View r = row((RecyclerView) edit.findViewById(R.id.recycler_store), 0);
        // the product's own price, not its guide price
        assertEquals("12", ((EditText) r.findViewById(R.id.edt_product_store_price)).getText().toString());
        ((EditText) r.findViewById(R.id.edt_product_store_price)).setText("11.5");
        ((EditText) r.findViewById(R.id.edt_product_store_num)).setText("140");
        // The save goes through a confirmation dialog, and edit finishing marks the server's reply
        // as handled.
        edit.findViewById(R.id.txt_right).performClick();
        WholesaleStoreTest.confirmDialog();
        AppHost.waitFor("saved", new AppHost.Check() {
            @Override
            public boolean ok() {
                return edit.isFinishing();
            }
        });
        // The server stored the edited text parsed as numbers: 11.5 and 140.
        assertEquals(11.5, product("5005").get("price").getAsDouble(), 0.001);
        assertEquals(140, product("5005").get("stock").getAsInt());

        // The detail finishes after toggling and returns change=true in its result, so the caller
        // can reload.
        detail.findViewById(R.id.btn_set_cancel_promotion).performClick();
        AppHost.waitFor("promoted", new AppHost.Check() {
            @Override
            public boolean ok() {
                return detail.isFinishing();
            }
        });
        assertEquals(1, product("5005").get("is_promote").getAsInt());
        assertTrue(shadowOf(detail).getResultIntent().getBooleanExtra("change", false));
    }

    @Test
    public void perSpecPricesAreSavedByRow() {
        MainActivity main = wholesaleTab();
        row(list(main, "0"), 0).performClick();
        AgentWholesaleDetailActivity detail = AppHost.next(main, AgentWholesaleDetailActivity.class);
        waitText(detail.getWindow().getDecorView(), "设为促销");
        // Gives the detail 300 ms of scheduler time before the edit screen opens, since that
        // screen takes its rows from the detail.
        AppHost.settle(300);
        detail.findViewById(R.id.txt_right).performClick();
        final EditStoreMoneyActivity edit = AppHost.next(detail, EditStoreMoneyActivity.class);
        RecyclerView rv = (RecyclerView) edit.findViewById(R.id.recycler_store);
        ((EditText) row(rv, 1).findViewById(R.id.edt_product_store_price)).setText("13");
        edit.findViewById(R.id.txt_right).performClick();
        WholesaleStoreTest.confirmDialog();
        AppHost.waitFor("saved", new AppHost.Check() {
            @Override
            public boolean ok() {
                return edit.isFinishing();
            }
        });
        // A change to spec row 1 alone is sent under spc[50012][price] as the string "13.0"; the
        // stored product then shows price 13.0 and stock 130.
        assertEquals("13.0", server.last("/shop/api/item", "setpricestock").get("spc[50012][price]"));
        assertEquals(13.0, product("5001").get("price").getAsDouble(), 0.001);
        assertEquals(130, product("5001").get("stock").getAsInt());
    }
}
