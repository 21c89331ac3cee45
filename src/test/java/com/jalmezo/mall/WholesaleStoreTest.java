/*
 * Drives the wholesale side of the app through Robolectric as a store user, against the ShopServer
 * that AppHost hands out. It covers the catalogue pager and its category spinner, search, the
 * product detail with its spec popup, the cart, checkout with credit payment, cancelling and
 * repricing orders, and the address screens. Each test logs in through AppHost, taps real views,
 * then waits with AppHost.waitFor on a Check, so the main looper runs between steps until the UI
 * or a server table shows the result. cart() writes CartBean rows straight into the
 * CacheCartBeanManager store, and setUp empties that store first.
 */
package com.jalmezo.mall;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jalmezo.mall.activity.detailInner.EditMoneyActivity;
import com.jalmezo.mall.activity.wholesale.AgentSaleDetailActivity;
import com.jalmezo.mall.activity.wholesale.PhysicalSaleDetailActivity;
import com.jalmezo.mall.activity.wholesale.SearchWholesaleActivity;
import com.jalmezo.mall.activity.wholesale.WholeSaleListActivity;
import com.jalmezo.mall.activity.wholesale.WholesaleOrdersTest;
import com.jalmezo.mall.activity.wholesaleInner.AddAddressActivity;
import com.jalmezo.mall.activity.wholesaleInner.BuyActivity;
import com.jalmezo.mall.activity.wholesaleInner.CartActivity;
import com.jalmezo.mall.activity.wholesaleInner.EditAddressActivity;
import com.jalmezo.mall.activity.wholesaleInner.ReceiveAddressActivity;
import com.jalmezo.mall.activity.wholesaleInner.WholeSaleDetailActivity;
import com.jalmezo.mall.bean.CartBean;
import com.jalmezo.mall.cache.cart.CacheCartBeanManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;

import stub.server.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Role 3 (store01; store02 without credit): wholesale catalogue, search, product detail and cart, checkout, addresses. */
@RunWith(RobolectricTestRunner.class)
public class WholesaleStoreTest {

    /**
     * Set from AppHost.server() before each test. Tests read its request log and edit its tables
     * (wholesale_products, wholesale_orders, addresses) to set up a case or check the result.
     */
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHost.server();
        // The cart store lives outside the activities. Without this, rows saved by cart() or by a
        // spec popup in one test would change the counts and totals of the next.
        CacheCartBeanManager.deleteAllCartBean();
    }

    @After
    public void tearDown() {
        AppHost.quiet();
    }

    /**
     * Finds a pager page by its tag ("0", "1", ...) under vp_wholesale and returns its
     * refresh_product_list. The tag must already be attached: findViewWithTag gives null
     * otherwise, and the chained call throws.
     */
    static RecyclerView list(Activity main, String tag) {
        return (RecyclerView) main.findViewById(R.id.vp_wholesale).findViewWithTag(tag).findViewById(R.id.refresh_product_list);
    }

    /** A row takes no tap while its list reloads: the user taps again until a screen opens. */
    static void tapUntilOpens(final Activity from, final RecyclerView list, final int pos) {
        // Every Check round clicks again, so the wait ends on the first click that starts an
        // activity. peekNextStartedActivity leaves that intent queued for AppHost.next to take.
        AppHost.waitFor("a screen from row " + pos, new AppHost.Check() {
            @Override
            public boolean ok() {
                row(list, pos).performClick();
                return shadowOf(from).peekNextStartedActivity() != null;
            }
        });
    }

    static void waitText(final View v, final String text) {
        AppHost.waitFor(text, new AppHost.Check() {
            @Override
            public boolean ok() {
                // Matches a whole text under v, because contains is called on the list of texts,
                // not on a single string.
                return AppHost.texts(v).contains(text);
            }
        });
    }

    /** The row view of an adapter position, laying the list out first when it has not been yet. */
    static View row(RecyclerView rv, int pos) {
        // A missing holder means the position is not laid out yet, for example right after data
        // arrives. Measuring and laying out at a fixed 1080 by 1920 binds the rows that fit in
        // that area.
        if (rv.findViewHolderForAdapterPosition(pos) == null) {
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 1080, 1920);
        }
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /**
     * The spinner, search box, cart icon and badge sit beside the pager, not inside it. The loop
     * climbs from vp_wholesale to the enclosing SuperWholeSaleCenterLayout and searches from
     * there, so such an ancestor is expected.
     */
    static View center(Activity main, int id) {
        View v = main.findViewById(R.id.vp_wholesale);
        while (!(v instanceof com.jalmezo.mall.layout.SuperWholeSaleCenterLayout))
            v = (View) v.getParent();
        return v.findViewById(id);
    }

    static void pick(Spinner spinner, int pos) {
        spinner.setSelection(pos);
        // Calls the listener directly so the selection is handled now, before the test's next
        // step. The view argument is null and the id equals the position.
        spinner.getOnItemSelectedListener().onItemSelected(spinner, null, pos, pos);
    }

    static void layout(View v) {
        // The width is exactly 1080 and the height at most 1920, then the view is laid out at its
        // measured height, so its size follows its content.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, 1080, v.getMeasuredHeight());
    }

    static View popup() {
        // Gives the content of the most recent popup shown anywhere in the app. It must come after
        // the tap that opens the wanted popup, and it throws when no popup was shown.
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return p.getContentView();
    }

    static void confirmDialog() {
        // Presses the confirm button of the newest dialog. Used after taps that ask for
        // confirmation: cancelling an order, repricing, deleting an address.
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.btn_dialog_sure).performClick();
    }

    private MainActivity wholesaleTab() {
        // Logs in as store01, opens the wholesale centre from the drawer and waits until page "0"
        // lists a known product, so callers start with the first list loaded.
        MainActivity main = AppHost.login("store01");
        main.findViewById(R.id.drawview_wholesale_center).performClick();
        waitText(list(main, "0"), "矿泉水550ml");
        return main;
    }

    private CartBean cart(String id, String code, String storeId, String storeName, String name, double price, int num) {
        CartBean b = new CartBean();
        b.setId(id);
        b.setCode(code);
        // Reads the user name from the current session, so a login must come before any call.
        b.setUserId(Mall.getSuperApp().getUserInfo().getUserName());
        b.setStore_id(storeId);
        b.setStore_name(storeName);
        b.setName(name);
        // An empty code stands for a product with no spec, so its spc stays empty. A coded row
        // gets the fixed spec text that the cart and checkout assertions expect.
        b.setSpc(code.isEmpty() ? "" : "橙味；整箱；");
        b.setPrice(price);
        b.setNum(num);
        b.setImgUrl("");
        CacheCartBeanManager.saveCartBean(b);
        return b;
    }

    @Test
    public void catalogueTabsAndCategoryFilterOpenTheStoreDetail() {
        // The field mainRef lets the anonymous Check below reach the activity through main().
        MainActivity main = mainRef = wholesaleTab();
        waitText(list(main, "1"), "橙汁饮料1L");
        // Page "1" holds a product that page "0" must not show. The snack is also absent from page
        // "0" until the category changes, so each page is filtered on its own.
        assertFalse(AppHost.texts(list(main, "0")).contains("橙汁饮料1L"));
        assertFalse(AppHost.texts(list(main, "0")).contains("夹心饼干"));
        // Choosing position 2 reloads page "0". The wait ends once the water row is gone, and the
        // last /homeapi/item request must carry cid_1 "62".
        pick((Spinner) center(main, R.id.spinner_type), 2);
        AppHost.waitFor("snacks only", new AppHost.Check() {
            @Override
            public boolean ok() {
                return !AppHost.texts(list(main(), "0")).contains("矿泉水550ml");
            }
        });
        assertEquals("62", server.last("/homeapi/item", "").get("cid_1"));
        assertTrue(AppHost.texts(list(main, "0")).contains("原味薯片"));
        // Row 0 after filtering opens a detail that must show that product's name, its price
        // formatted as "¥ 4.50", and the supplier's store name.
        tapUntilOpens(main, list(main, "0"), 0);
        WholeSaleDetailActivity detail = AppHost.next(main, WholeSaleDetailActivity.class);
        View root = detail.getWindow().getDecorView();
        waitText(root, "原味薯片");
        assertTrue(AppHost.texts(root).contains("¥ 4.50"));
        assertTrue(AppHost.texts(root).contains("华南供货商"));
    }

    /**
     * Written by tests that wait inside an anonymous Check, and read back through main().
     */
    private MainActivity mainRef;

    private MainActivity main() {
        return mainRef;
    }

    @Test
    public void failedListLoadLeavesRowsClickable() {
        MainActivity main = mainRef = wholesaleTab();
        // Removing the product data makes the next list request fail. The array is kept so it can
        // be put back after the failure.
        JsonArray saved = server.data().remove("wholesale_products").getAsJsonArray();
        pick((Spinner) center(main, R.id.spinner_type), 1);
        AppHost.waitFor("the failed load", new AppHost.Check() {
            @Override
            public boolean ok() {
                // Waits for the request carrying cid_1 "61" from spinner position 1, so the
                // failing reload has been sent before the data returns.
                return server.last("/homeapi/item", "") != null && "61".equals(server.last("/homeapi/item", "").get("cid_1"));
            }
        });
        // The settle lets the failure's handling finish. The data is then restored, and a single
        // click must open the detail, without the retry loop of tapUntilOpens. This shows a failed
        // reload does not leave the rows ignoring taps.
        AppHost.settle(300);
        server.data().add("wholesale_products", saved);
        row(list(main, "0"), 0).performClick();
        assertEquals(WholeSaleDetailActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void searchFindsByNameAndOpensDetail() {
        MainActivity main = wholesaleTab();
        // The search box sits in the centre layout and opens the search screen.
        center(main, R.id.txt_search).performClick();
        SearchWholesaleActivity search = AppHost.next(main, SearchWholesaleActivity.class);
        ((EditText) search.findViewById(R.id.edt_search)).setText("牛肉");
        search.findViewById(R.id.txt_search_right).performClick();
        RecyclerView rv = (RecyclerView) search.findViewById(R.id.recycler_search_product);
        waitText(rv, "牛肉干");
        // The query goes out as the name parameter. The result list must drop unrelated products,
        // and tapping the single hit starts the detail with "5004" as its id extra.
        assertEquals("牛肉", server.last("/homeapi/item", "").get("name"));
        assertFalse(AppHost.texts(rv).contains("原味薯片"));
        row(rv, 0).performClick();
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals("5004", next.getStringExtra("id"));
    }

    /**
     * Opens the spec popup from the detail's add-to-cart button and taps tag values[i] in rule row
     * i. It presses plus `adds` times on top of the popup's starting quantity, then confirms. The
     * 100 ms settle lets the cart write and the badge update run.
     */
    private void chooseSpec(WholeSaleDetailActivity detail, int[] values, int adds) {
        detail.findViewById(R.id.btn_add_cart).performClick();
        View pop = popup();
        RecyclerView rules = (RecyclerView) pop.findViewById(R.id.recycler_rules);
        for (int i = 0; i < values.length; i++)
            ((ViewGroup) row(rules, i).findViewById(R.id.layout_flow_tags)).getChildAt(values[i]).performClick();
        for (int i = 0; i < adds; i++)
            pop.findViewById(R.id.txt_add).performClick();
        pop.findViewById(R.id.btn_rule_sure).performClick();
        AppHost.settle(100);
    }

    @Test
    public void detailSpecsGoIntoTheCartAndTheBadgeCounts() {
        // 芒果味 整箱 is not sold.
        server.table("wholesale_products").get(1).getAsJsonObject().getAsJsonObject("spc").getAsJsonArray("spcPriceQuantity").remove(3);
        // Opens the first product of page "1", whose spec table lost one combination above.
        MainActivity main = wholesaleTab();
        waitText(list(main, "1"), "橙汁饮料1L");
        row(list(main, "1"), 0).performClick();
        WholeSaleDetailActivity detail = AppHost.next(main, WholeSaleDetailActivity.class);
        final View btn = detail.findViewById(R.id.btn_add_cart);
        // The add-to-cart button stays off until the detail has loaded.
        AppHost.waitFor("the detail", new AppHost.Check() {
            @Override
            public boolean ok() {
                return btn.isEnabled();
            }
        });
        assertTrue(AppHost.texts(detail.getWindow().getDecorView()).contains("口味 包装"));
        // Worked count: choice (0,1) with one extra add puts 2 in the cart, (1,0) adds 1, and
        // (0,1) again adds 1 to the same row. The badge shows 2+1+1 = 4, and the store holds two
        // rows because a repeated combination merges into one.
        chooseSpec(detail, new int[]{0, 1}, 1);
        assertEquals("已加入购物车！", AppHost.lastToast());
        chooseSpec(detail, new int[]{1, 0}, 0);
        chooseSpec(detail, new int[]{0, 1}, 0);
        assertEquals("4", ((TextView) detail.findViewById(R.id.txt_count)).getText().toString());
        List<CartBean> rows = CacheCartBeanManager.getCartBeanList();
        assertEquals(2, rows.size());
        // Row order in the store is not relied on; the orange box row is found by its combination
        // code.
        CartBean orangeBox = "111-122".equals(rows.get(0).getCode()) ? rows.get(0) : rows.get(1);
        assertEquals(3, orangeBox.getNum());
        // The saved price is the combination's unit price, 60.0, not the line total of 3 × 60.
        assertEquals(60.0, orangeBox.getPrice(), 0.001);
        assertEquals("橙味；整箱；", orangeBox.getSpc());
        // back on the main screen the wholesale tab's badge counts the same
        shadowOf(main).receiveResult(detail.getIntent(), Activity.RESULT_OK, null);
        AppHost.settle(100);
        assertEquals("4", ((TextView) center(main, R.id.txt_count)).getText().toString());

        // A choice that no combination has leaves the button off, whatever was chosen before.
        detail.findViewById(R.id.btn_add_cart).performClick();
        // Rule 0 value 0 with rule 1 value 1 has a price entry, so confirm is on. Switching rule 0
        // to value 1 forms the pair removed at the top, and confirm turns off although a valid
        // pair was chosen a moment earlier.
        RecyclerView rules = (RecyclerView) popup().findViewById(R.id.recycler_rules);
        ((ViewGroup) row(rules, 0).findViewById(R.id.layout_flow_tags)).getChildAt(0).performClick();
        ((ViewGroup) row(rules, 1).findViewById(R.id.layout_flow_tags)).getChildAt(1).performClick();
        assertTrue(popup().findViewById(R.id.btn_rule_sure).isEnabled());
        ((ViewGroup) row(rules, 0).findViewById(R.id.layout_flow_tags)).getChildAt(1).performClick();
        assertFalse(popup().findViewById(R.id.btn_rule_sure).isEnabled());
    }

    @Test
    public void listAnswerAfterTheScreenIsLeftIsDropped() {
        MainActivity main = wholesaleTab();
        // The log size before the reload marks which requests are new. The screen is left before
        // the reload's answer is handled, and that late answer must be dropped.
        int calls = server.log().size();
        pick((Spinner) center(main, R.id.spinner_type), 1);
        AppHost.leave(main);
        AppHost.answered(calls);
    }

    @Test
    public void cartCountsDeletesAndPaysWithTheSelectedShop() {
        AppHost.login("store01");
        // Three rows over two shops. Store 100 has one item at 3.0; store 201 has one item at 60.0
        // and two at 4.5.
        cart("9001", "", "100", "别家供货商", "别家饼干", 3.0, 1);
        cart("5002", "111-122", "201", "华南供货商", "橙汁饮料1L", 60.0, 1);
        cart("5003", "", "201", "华南供货商", "原味薯片", 4.5, 2);
        // The cart screen is built directly, not opened from the main screen, and brought to the
        // foreground through AppHost.
        CartActivity cart = Robolectric.buildActivity(CartActivity.class).setup().get();
        AppHost.foreground(cart);
        RecyclerView rv = (RecyclerView) cart.findViewById(R.id.recycler_cart);
        // Nothing is ticked at first, so pay is off. Its background colour while off is kept to
        // compare after the selection.
        assertFalse(cart.findViewById(R.id.btn_pay).isEnabled());
        int offColour = ((ColorDrawable) cart.findViewById(R.id.btn_pay).getBackground().getCurrent()).getColor();
        // Ticking the shop on adapter row 1 selects store 201's lines only: 60.00×1 + 4.50×2 =
        // 69.00. The other shop's 3.00 is left out.
        row(rv, 1).findViewById(R.id.layout_shop_name).performClick();
        AppHost.settle(50);
        assertEquals("¥ 69.00", ((TextView) cart.findViewById(R.id.txt_amount)).getText().toString());
        // the user sees 结算 switch on: its background is not the one it had while off
        assertNotEquals(offColour, ((ColorDrawable) cart.findViewById(R.id.btn_pay).getBackground().getCurrent()).getColor());
        // Plus on row 1 raises the 60.00 line to 2, so 120.00 + 9.00 = 129.00. The new count is
        // written to the cart store, where that line sits at index 1.
        row(rv, 1).findViewById(R.id.txt_add).performClick();
        AppHost.settle(50);
        assertEquals("¥ 129.00", ((TextView) cart.findViewById(R.id.txt_amount)).getText().toString());
        assertEquals(2, CacheCartBeanManager.getCartBeanList().get(1).getNum());
        // Deleting through row 0 removes one of the three stored rows.
        row(rv, 0).findViewById(R.id.img_del).performClick();
        AppHost.settle(50);
        assertEquals(2, CacheCartBeanManager.getCartBeanList().size());
        // Pay starts checkout for the selected shop only. The intent carries the shop's name and
        // the cart lines as a string that includes the chips.
        cart.findViewById(R.id.btn_pay).performClick();
        Intent buy = shadowOf(cart).getNextStartedActivity();
        assertEquals("华南供货商", buy.getStringExtra("shopName"));
        assertTrue(buy.getStringExtra("carts").contains("原味薯片"));
    }

    /** Runs the main looper (at most 400 turns) until the list has come to rest; false if it never does. */
    static boolean rests(RecyclerView rv) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Runs queued tasks while the list animates or the looper has work. The bound of 400 turns
        // makes a list that never settles fail the assertion instead of hanging.
        for (int i = 0; i < 400 && (rv.isAnimating() || !looper.isIdle()); i++)
            looper.runOneTask();
        // Only animation decides the result, so a looper still busy after 400 turns with the list
        // at rest counts as resting.
        return !rv.isAnimating();
    }

    @Test
    public void cartComesToRestWithTheFocusInACountField() {
        MainActivity main = wholesaleTab();
        // Two lines of store 201, chips 2×4.50 and tissue 1×12.00. The cart opens from the
        // centre's right icon.
        cart("5003", "", "201", "华南供货商", "原味薯片", 4.5, 2);
        cart("5005", "", "201", "华南供货商", "三层抽纸", 12.0, 1);
        center(main, R.id.img_right).performClick();
        CartActivity cart = AppHost.next(main, CartActivity.class);
        RecyclerView rv = (RecyclerView) cart.findViewById(R.id.recycler_cart);
        cart.findViewById(R.id.img_select_all).performClick();
        assertTrue(rests(rv));
        // The count field takes focus and 3 is typed. Tapping the shop on row 0 then unticks it
        // after select-all, the list must still settle, and the total falls to ¥ 0.00.
        EditText count = (EditText) row(rv, 1).findViewById(R.id.edit_count);
        count.requestFocus(); // the user taps the field and types
        count.setText("3");
        row(rv, 0).findViewById(R.id.layout_shop_name).performClick();
        assertTrue(rests(rv));
        assertEquals("¥ 0.00", ((TextView) cart.findViewById(R.id.txt_amount)).getText().toString());
        // Plus on row 0 brings the chips to 3, and the typed field has set the tissue to 3. After
        // select-all, 3×4.50 + 3×12.00 = 13.50 + 36.00 = 49.50, and both stored counts read 3.
        row(rv, 0).findViewById(R.id.txt_add).performClick();
        cart.findViewById(R.id.img_select_all).performClick();
        assertTrue(rests(rv));
        assertEquals("¥ 49.50", ((TextView) cart.findViewById(R.id.txt_amount)).getText().toString());
        assertEquals(3, CacheCartBeanManager.getCartBeanList().get(0).getNum());
        assertEquals(3, CacheCartBeanManager.getCartBeanList().get(1).getNum());
        cart.findViewById(R.id.btn_pay).performClick();
        BuyActivity buy = AppHost.next(cart, BuyActivity.class);
        // Checkout waits until the default receiver's name is shown, then must show the same 49.50
        // as the cart.
        waitText(buy.getWindow().getDecorView(), "张三");
        assertEquals("¥ 49.50", ((TextView) buy.findViewById(R.id.txt_amount)).getText().toString());
    }

    @Test
    public void checkoutToAnotherAddressAndPayOnCredit() {
        AppHost.login("store01");
        // Worked totals: 2×60.00 + 2×4.50 = 129.00, delivery 10.00, to pay 139.00.
        cart("5002", "111-122", "201", "华南供货商", "橙汁饮料1L", 60.0, 2);
        cart("5003", "", "201", "华南供货商", "原味薯片", 4.5, 2);
        final BuyActivity buy = checkout();
        View root = buy.getWindow().getDecorView();
        assertTrue(AppHost.texts(root).contains("张三"));
        assertEquals("¥ 129.00 ¥ 10.00 ¥ 139.00", amounts(buy, R.id.txt_amount, R.id.txt_delivery, R.id.txt_real_pay));
        // The spec text saved by cart() appears on the checkout with its separators shown as
        // spaces and the trailing one dropped.
        assertTrue(AppHost.texts(root).contains("规格：橙味 整箱"));

        buy.findViewById(R.id.linear_select_receive).performClick();
        ReceiveAddressActivity receive = AppHost.next(buy, ReceiveAddressActivity.class);
        LinearLayout rows = (LinearLayout) receive.findViewById(R.id.linear_outter);
        waitText(rows, "李四");
        // Child 1 is the second address, and the right-hand button returns it. The result is
        // handed to the checkout by hand, which must switch the receiver shown.
        rows.getChildAt(1).performClick();
        receive.findViewById(R.id.txt_right).performClick();
        shadowOf(buy).receiveResult(receive.getIntent(), shadowOf(receive).getResultCode(), shadowOf(receive).getResultIntent());
        assertEquals("李四", ((TextView) buy.findViewById(R.id.txt_receive_name)).getText().toString());

        // After paying on credit, the checkout has finished and the order went out with
        // receiver_id "8".
        JsonObject order = commitAndPay(buy);
        assertTrue(buy.isFinishing());
        assertEquals("8", server.last("/homeapi/dealerOrder", "add").get("receiver_id"));
        // The cart store is emptied and the pay popup has no alipay row. The stored order has
        // status 0, credit_status 1, total 139.00 and fee 10.00.
        assertEquals(0, CacheCartBeanManager.getCartBeanList().size());
        assertEquals(View.GONE, popup().findViewById(R.id.row_alipay).getVisibility());
        assertEquals("付款成功！", AppHost.lastToast());
        assertEquals("[0, 1, 139.00, 10.00]", Arrays.asList(str(order, "status"), str(order, "credit_status"), str(order, "total"), str(order, "delivery_fee")).toString());
        assertEquals("李四", order.getAsJsonObject("ship").get("ship_uname").getAsString());
        assertEquals(2, order.getAsJsonArray("items").size());
        // The stock of the ordered combination in the product table must read 18 after the sale.
        JsonObject sold = server.table("wholesale_products").get(1).getAsJsonObject().getAsJsonObject("spc").getAsJsonArray("spcPriceQuantity").get(1).getAsJsonObject();
        assertEquals(18, sold.get("quantity").getAsInt());
    }

    /** From the cart, every row ticked, to the checkout's preview. */
    private static BuyActivity checkout() {
        // The cart is built directly, every row is ticked and pay is pressed. The wait ends when
        // the checkout's commit button turns on.
        CartActivity cart = Robolectric.buildActivity(CartActivity.class).setup().get();
        AppHost.foreground(cart);
        cart.findViewById(R.id.img_select_all).performClick();
        cart.findViewById(R.id.btn_pay).performClick();
        final BuyActivity buy = AppHost.next(cart, BuyActivity.class);
        AppHost.waitFor("the preview", new AppHost.Check() {
            @Override
            public boolean ok() {
                return buy.findViewById(R.id.btn_commit).isEnabled();
            }
        });
        return buy;
    }

    /** Commits the checkout and pays on credit in the pay popup; the order written. */
    private JsonObject commitAndPay(final BuyActivity buy) {
        // Counts the orders before committing, so the new order is the row at index `before`.
        final int before = server.table("wholesale_orders").size();
        buy.findViewById(R.id.btn_commit).performClick();
        assertFalse(buy.findViewById(R.id.btn_commit).isEnabled()); // no second order while the first is sent
        AppHost.waitFor("the order and the pay popup", new AppHost.Check() {
            @Override
            public boolean ok() {
                PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
                // Both must hold: the new order row is written and the pay popup is showing.
                return server.table("wholesale_orders").size() == before + 1 && p != null && p.isShowing();
            }
        });
        popup().findViewById(R.id.btn_pay).performClick();
        AppHost.waitFor("the payment's answer", new AppHost.Check() {
            @Override
            public boolean ok() {
                // Payment ends one of two ways. The checkout finishes on success, or commit turns
                // back on after a refusal, as for a store without credit.
                return buy.isFinishing() || buy.findViewById(R.id.btn_commit).isEnabled();
            }
        });
        // Returns the server's own JsonObject, so later assertions see changes the server makes
        // afterwards, such as a cancel or a repricing.
        return server.table("wholesale_orders").get(before).getAsJsonObject();
    }

    static String amounts(Activity a, int... ids) {
        StringBuilder sb = new StringBuilder();
        for (int id : ids)
            sb.append(sb.length() > 0 ? " " : "").append(((TextView) a.findViewById(id)).getText());
        return sb.toString();
    }

    static String str(JsonObject o, String key) {
        // Reads the field as a string, so numeric and string fields compare alike in the joined
        // lists; a missing key throws.
        return o.get(key).getAsString();
    }

    @Test
    public void storeWithoutCreditChecksOutTwiceCancelsTheNewerAndTheAgentRepricesTheOlder() {
        // store02 cannot pay on credit.
        MainActivity main = AppHost.login("store02");
        JsonObject[] orders = new JsonObject[2];
        // Round 0 buys 2 chips (9.00, with fee 19.00) and round 1 buys 4 (18.00, with fee 28.00),
        // from 9 + 9*i and 19 + 9*i. Each commit writes an order, but paying is refused with the
        // no-credit toast, so both orders stay unpaid.
        for (int i = 0; i < 2; i++) {
            cart("5003", "", "201", "华南供货商", "原味薯片", 4.5, 2 + 2 * i);
            BuyActivity buy = checkout();
            assertEquals("¥ " + (9 + 9 * i) + ".00 ¥ 10.00 ¥ " + (19 + 9 * i) + ".00", amounts(buy, R.id.txt_amount, R.id.txt_delivery, R.id.txt_real_pay));
            orders[i] = commitAndPay(buy);
            assertEquals("该店铺未开通赊账", AppHost.lastToast());
        }
        String older = str(orders[0], "order_sn"), newer = str(orders[1], "order_sn");
        // The newer order is checked field by field: seller 201, status 0, credit_status 0, total
        // 28.00, fee 10.00.
        assertEquals("[201, 0, 0, 28.00, 10.00]", Arrays.asList(str(orders[1], "seller_store_id"), str(orders[1], "status"),
                str(orders[1], "credit_status"), str(orders[1], "total"), str(orders[1], "delivery_fee")).toString());

        // The unpaid page, tag "1", loads both orders. Waiting for the older one's number makes
        // sure the list is in, and then the newer row is opened.
        main.findViewById(R.id.layout_wholesale_wait_pay).performClick();
        WholeSaleListActivity list = AppHost.next(main, WholeSaleListActivity.class);
        View unpaid = list.findViewById(R.id.vp_wholesale).findViewWithTag("1");
        waitText(unpaid, older);
        WholesaleOrdersTest.row(unpaid, newer).performClick();
        PhysicalSaleDetailActivity detail = AppHost.next(list, PhysicalSaleDetailActivity.class);
        waitText(detail.getWindow().getDecorView(), newer);
        // The detail repeats the newer order's sums: 18.00 + 10.00 = 28.00.
        assertEquals("¥ 18.00 ¥ 10.00 ¥ 28.00", amounts(detail, R.id.txt_product_amount, R.id.txt_product_money, R.id.txt_order_all));
        // Cancelling after the confirm dialog marks only the newer order -1, while the older one
        // stays 0. The objects kept from commitAndPay show the server's change.
        detail.findViewById(R.id.btn_wholesale_cancel).performClick();
        confirmDialog();
        WholesaleOrdersTest.returnTo(detail, list, 4);
        assertEquals("-1 0", str(orders[1], "status") + " " + str(orders[0], "status"));

        // As agent01, the older order is opened from the unpaid list and its price edited to 15.
        // After confirming, its stored total reads "15.00".
        MainActivity agent = AppHost.login("agent01");
        agent.findViewById(R.id.layout_wholesale_wait_pay).performClick();
        list = AppHost.next(agent, WholeSaleListActivity.class);
        unpaid = list.findViewById(R.id.vp_wholesale).findViewWithTag("1");
        waitText(unpaid, older);
        WholesaleOrdersTest.row(unpaid, older).performClick();
        AgentSaleDetailActivity sale = AppHost.next(list, AgentSaleDetailActivity.class);
        waitText(sale.getWindow().getDecorView(), older);
        sale.findViewById(R.id.btn_edit_money).performClick();
        EditMoneyActivity edit = AppHost.next(sale, EditMoneyActivity.class);
        ((EditText) edit.findViewById(R.id.edit_paid)).setText("15");
        edit.findViewById(R.id.txt_right).performClick();
        confirmDialog();
        AppHost.waitFor("repriced", WholesaleOrdersTest.finished(edit));
        assertEquals("15.00", str(orders[0], "total"));
    }

    @Test
    public void addEditAndDeleteAnAddress() {
        AppHost.login("store01");
        // The address list opens with addressId "7" as an extra and waits until the default
        // entry's name is shown.
        ReceiveAddressActivity receive = Robolectric.buildActivity(ReceiveAddressActivity.class,
                new Intent().putExtra("addressId", "7")).setup().get();
        AppHost.foreground(receive);
        waitText(receive.findViewById(R.id.linear_outter), "张三");
        receive.findViewById(R.id.layout_add_new_address).performClick();
        final AddAddressActivity add = AppHost.next(receive, AddAddressActivity.class);
        ((EditText) add.findViewById(R.id.edit_receive)).setText("赵六");
        ((EditText) add.findViewById(R.id.edit_contact)).setText("13600136000");
        ((EditText) add.findViewById(R.id.edit_detail_address)).setText("北京路5号");
        // Save stays off while no area is chosen, even with name, phone and street filled in.
        assertFalse(add.findViewById(R.id.btn_save_address).isEnabled());
        add.findViewById(R.id.drawtxt_select_area).performClick();
        View pop = popup();
        // The area is picked level by level: page 0 holds provinces, page 1 cities, page 2
        // districts. Each page's list comes from the pager adapter's instantiateItem, and rows are
        // scanned from 0 until one shows the wanted name.
        for (String name : new String[]{"广东省", "广州市", "越秀区"}) {
            int page = name.equals("广东省") ? 0 : name.equals("广州市") ? 1 : 2;
            ViewPager vp = (ViewPager) pop.findViewById(R.id.vp_address);
            RecyclerView rv = (RecyclerView) ((View) vp.getAdapter().instantiateItem(vp, page)).findViewById(R.id.recycler_address);
            waitText(rv, name);
            for (int i = 0; ; i++) {
                View r = row(rv, i);
                if (AppHost.texts(r).contains(name)) {
                    r.performClick();
                    break;
                }
            }
            AppHost.settle(50);
        }
        // The three names are joined with spaces. The field has a width, so it was laid out, and
        // save turns on.
        assertEquals("广东省 广州市 越秀区", ((TextView) add.findViewById(R.id.drawtxt_select_area)).getText().toString());
        assertTrue(add.findViewById(R.id.drawtxt_select_area).getWidth() > 0);
        assertTrue(add.findViewById(R.id.btn_save_address).isEnabled());
        // Ticking default before saving makes the new address, stored at index 4, the default. The
        // server clears the flag on the earlier default at index 0, and the area codes are stored
        // as the picker gave them.
        add.findViewById(R.id.row_default_address).performClick();
        add.findViewById(R.id.btn_save_address).performClick();
        AppHost.waitFor("saved", new AppHost.Check() {
            @Override
            public boolean ok() {
                return add.isFinishing();
            }
        });
        JsonObject made = server.table("addresses").get(4).getAsJsonObject();
        assertEquals("广东省 广州市 越秀区", made.get("area").getAsString());
        assertEquals("19 1970 1972", str(made, "province") + " " + str(made, "city") + " " + str(made, "district"));
        assertEquals("1", made.get("is_default").getAsString());
        assertEquals("0", server.table("addresses").get(0).getAsJsonObject().get("is_default").getAsString());

        // The list reloads on the handed-back result. The new entry is child 2, and its edit
        // screen opens with the stored area filled in.
        shadowOf(receive).receiveResult(add.getIntent(), Activity.RESULT_OK, null);
        final LinearLayout rows = (LinearLayout) receive.findViewById(R.id.linear_outter);
        waitText(rows, "赵六");
        rows.getChildAt(2).findViewById(R.id.edit_address).performClick();
        final EditAddressActivity edit = AppHost.next(receive, EditAddressActivity.class);
        assertEquals("广东省 广州市 越秀区", ((TextView) edit.findViewById(R.id.drawtxt_select_area)).getText().toString());
        assertTrue(edit.findViewById(R.id.drawtxt_select_area).getWidth() > 0);
        ((EditText) edit.findViewById(R.id.edit_receive)).setText("赵七");
        // a refused save keeps the screen and the user's edits; the next save goes through
        server.table("addresses").remove(made);
        edit.findViewById(R.id.btn_save_address).performClick();
        AppHost.waitFor("the refusal", WholesaleOrdersTest.toast("地址不存在"));
        assertFalse(edit.isFinishing());
        server.table("addresses").add(made);
        edit.findViewById(R.id.btn_save_address).performClick();
        AppHost.waitFor("edited", new AppHost.Check() {
            @Override
            public boolean ok() {
                return edit.isFinishing();
            }
        });
        assertEquals("赵七", made.get("name").getAsString());
        // Editing only the name keeps the stored area codes.
        assertEquals("19 1970 1972", str(made, "province") + " " + str(made, "city") + " " + str(made, "district"));

        shadowOf(receive).receiveResult(edit.getIntent(), Activity.RESULT_OK, null);
        waitText(rows, "赵七");
        // Deleting from the edit screen after the confirm dialog brings the table back to four
        // rows and shows the delete toast.
        rows.getChildAt(2).findViewById(R.id.edit_address).performClick();
        final EditAddressActivity del = AppHost.next(receive, EditAddressActivity.class);
        del.findViewById(R.id.drawtxt_del_address).performClick();
        confirmDialog();
        AppHost.waitFor("deleted", new AppHost.Check() {
            @Override
            public boolean ok() {
                return del.isFinishing();
            }
        });
        assertEquals(4, server.table("addresses").size());
        assertEquals("删除成功", AppHost.lastToast());

        // a save the stand-in answers with an error status shows its message, and the screen stays
        server.fail("/homeapi/receiver", "update");
        rows.getChildAt(0).findViewById(R.id.edit_address).performClick();
        final EditAddressActivity refused = AppHost.next(receive, EditAddressActivity.class);
        refused.findViewById(R.id.btn_save_address).performClick();
        AppHost.waitFor("refused", WholesaleOrdersTest.toast("新增修改地址:服务器繁忙，请稍后再试"));
        assertFalse(refused.isFinishing());
    }

    @Test
    public void aDetailAnsweredWithNoProductSaysSo() throws Exception {
        MainActivity main = wholesaleTab();
        // The detail's basic request is answered 200 with an empty array. The detail treats this
        // as no product and reports it with the no-data toast.
        AppHost.network("/homeapi/item", "basic", AppHost.answer(200, "[]"));
        tapUntilOpens(main, list(main, "0"), 0);
        AppHost.next(main, WholeSaleDetailActivity.class);
        AppHost.waitFor("the failure", WholesaleOrdersTest.toast("没有获取到数据"));
    }
}
