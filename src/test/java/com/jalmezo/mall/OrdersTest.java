/*
 * Exercises the shop app's retail order screens under Robolectric against an in-process
 * ShopServer, logging in as shop01 before each test. Tests move through the screens by clicking,
 * as a user would. A main-screen cell opens OrderListActivity, whose ViewPager holds one
 * SuperOrderLayout per group and state. A row opens NormalOrderDetailActivity, and its buttons
 * open the price, shipping, scanning or refusal screens. Every action is checked against the
 * on-screen text and against the server's "orders" table or request log. Helpers poll through
 * AppHost.waitFor, and confirm() must follow the click that raised the dialog it taps.
 */
package com.jalmezo.mall;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.Camera;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.jalmezo.mall.activity.OrderListActivity;
import com.jalmezo.mall.activity.detailInner.EditMoneyActivity;
import com.jalmezo.mall.activity.detailInner.MipcaActivityCapture;
import com.jalmezo.mall.activity.detailInner.NormalOrderDetailActivity;
import com.jalmezo.mall.activity.detailInner.RefuseBackMoneyActivity;
import com.jalmezo.mall.activity.detailInner.SendProductActivity;
import com.jalmezo.mall.layout.SuperOrderLayout;
import com.andview.refreshview.XRefreshView;
import com.yanzhenjie.permission.Permission;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import stub.server.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Retail orders: lists, detail, price change, shipping with a scanned number, refund actions. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h4000dp")
public class OrdersTest {
    /**
     * Server for the current test. Its "orders" table is read for assertions and also changed
     * directly to set up states that the screens then reload.
     */
    private ShopServer server;
    /**
     * Main screen returned by the login. openList clicks its cells, and the shipping test returns
     * to it to read the counters.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = AppHost.server();
        main = AppHost.login("shop01");
    }

    @After
    public void tearDown() {
        AppHost.quiet();
    }

    // ---- jobs ----

    @Test
    public void listsOpenOnTappedStateAndShowEachGroupAndState() {
        // The unpaid cell opens the list on group 0, state 1, which page() finds under the tag
        // "1".
        OrderListActivity list = openList(R.id.linear_wait_pay);
        SuperOrderLayout unpaid = page(list, 0, 1);
        waitText(unpaid, "SO20240601001");
        List<String> t = AppHost.texts(unpaid);
        assertTrue(t.containsAll(java.util.Arrays.asList("SO20240601002", "SO20240601003", "九阳豆浆机", "飞利浦电动牙刷",
                "共1件商品　合计：¥ 134.00", "规格：1.7升 白色")));
        // Order 004 belongs to another state, so it must not appear on the unpaid page.
        assertFalse(t.contains("SO20240601004"));
        assertTrue(list.findViewById(R.id.btn_order_wait_pay).isSelected());
        // The list request for this page carries order_stage "0". An empty key makes server.last
        // match the latest plain order request.
        assertEquals("0", server.last("/shop/api/order", "").get("order_stage"));

        list.findViewById(R.id.btn_tab_after_sell).performClick();
        // The after-sale tab is group 1, state 0, tag "5", and its request carries order_stage
        // "5".
        SuperOrderLayout afterAll = page(list, 1, 0);
        waitText(afterAll, "SO20240601018");
        assertTrue(AppHost.texts(afterAll).containsAll(java.util.Arrays.asList("SO20240601010", "SO20240601013", "待退货", "退款中", "退款成功")));
        assertEquals("5", server.last("/shop/api/order", "").get("order_stage"));
        list.findViewById(R.id.btn_order_wait_product_back).performClick();
        // Page (1,2), tag "7", keeps only the after-sale orders of its own state: 013 is there and
        // 010 is not.
        SuperOrderLayout back = page(list, 1, 2);
        waitText(back, "SO20240601015");
        assertTrue(AppHost.texts(back).contains("SO20240601013"));
        assertFalse(AppHost.texts(back).contains("SO20240601010"));

        // emptied in the stand-in: pull to refresh shows the empty view
        for (JsonElement o : server.table("orders"))
            if (o.getAsJsonObject().get("o_status").getAsInt() == 302 || o.getAsJsonObject().get("o_status").getAsInt() == 301)
                o.getAsJsonObject().addProperty("o_status", 303);
        int before = server.log().size();
        pull((XRefreshView) back.findViewById(R.id.xrefresh_product_list));
        waitText(back, "暂无订单");
        assertTrue(server.log().size() > before);
        assertFalse(AppHost.texts(back).contains("SO20240601013"));
    }

    @Test
    public void detailShowsOrderDataAndDialsThePhones() throws Exception {
        // The wait-send cell opens page (0,2).
        OrderListActivity list = openList(R.id.linear_wait_send);
        NormalOrderDetailActivity d = openDetail(list, page(list, 0, 2), "SO20240601005");
        List<String> t = AppHost.texts(d.getWindow().getDecorView());
        assertTrue(t.toString(), t.containsAll(java.util.Arrays.asList("普通订单", "待发货", "小熊酸奶机", "×1", "¥ 89.00", "¥ 10.00",
                "-¥ 0.00", "¥ 99.00", "张伟", "13800138001", "广东省佛山市顺德区大良街道新桂路12号", "支付宝", "买家备注：请尽快发货")));
        // For an order waiting to ship, only the ship button shows. The price edit and the refund
        // buttons stay hidden.
        assertEquals(View.VISIBLE, d.findViewById(R.id.btn_send_product).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.btn_edit_money).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.linear_back_money_btns).getVisibility());

        // allowed once, the phone permissions are not asked for again
        d.findViewById(R.id.drawtxt_receive_phone).performClick();
        // The first tap raises a permission request. Granting it lets the dial intent start.
        AppHost.allow(d);
        assertEquals(Intent.ACTION_DIAL, shadowOf(d).getNextStartedActivity().getAction());
        d.findViewById(R.id.drawtxt_receive_phone).performClick();
        // After this second tap no allow call is made, yet the dial starts at once. Its URI is
        // "tel:" followed by the receiver number shown above.
        Intent dial = shadowOf(d).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800138001", dial.getDataString());
    }

    @Test
    public void priceChangeOfUnpaidOrderIsStoredAndShown() {
        OrderListActivity list = openList(R.id.linear_wait_pay);
        NormalOrderDetailActivity d = openDetail(list, page(list, 0, 1), "SO20240601001");
        // click() taps the button and returns the activity of the given type that the tap started.
        EditMoneyActivity edit = click(d, R.id.btn_edit_money, EditMoneyActivity.class);
        EditText paid = (EditText) edit.findViewById(R.id.edit_paid);
        // The field opens holding the current total of 134.00, shown without decimals.
        assertEquals("134", paid.getText().toString());
        int posts = posts();
        paid.setText("");
        edit.findViewById(R.id.txt_right).performClick();
        assertEquals("请填写修改价格", AppHost.lastToast());
        paid.setText("134");
        edit.findViewById(R.id.txt_right).performClick();
        assertEquals("请修改价格", AppHost.lastToast());
        assertEquals(posts, posts());

        paid.setText("120");
        edit.findViewById(R.id.txt_right).performClick();
        // Only a changed price raises the confirmation dialog. The edit screen finishes once the
        // server has answered.
        confirm();
        waitFinished(edit);
        assertEquals(120.0, order("1001").get("total_amount").getAsDouble(), 0);
        ShopServer.Req sent = server.last("/shop/api/order", "total_amount");
        assertEquals("1001", sent.get("id"));
        // The server stores 120.0, and the request carries the price as "120.0", which is a
        // double's string form, under the order's id.
        assertEquals("120.0", sent.get("value"));
        AppHost.back(edit, d);
        // Back on the detail, the total reloads and shows two decimals. The list row then shows
        // the same total.
        waitText(d.findViewById(R.id.txt_order_all), "¥ 120.00");
        AppHost.back(d, list);
        waitText(page(list, 0, 1), "共1件商品　合计：¥ 120.00");
    }

    @Test
    public void shippingWithSpinnerAndScannedCodeMovesTheOrder() throws Exception {
        OrderListActivity list = openList(R.id.linear_wait_send);
        NormalOrderDetailActivity d = openDetail(list, page(list, 0, 2), "SO20240601004");
        SendProductActivity send = click(d, R.id.btn_send_product, SendProductActivity.class);
        ((Spinner) send.findViewById(R.id.spinner_logistic)).setSelection(2);
        // The settle lets the spinner's selection callback run. That callback copies the carrier
        // at index 2 into the carrier text field.
        AppHost.settle(50);
        assertEquals("圆通快递", text(send, R.id.edit_logistic));
        send.findViewById(R.id.btn_confirm_send).performClick();
        assertEquals("请填写快递单号！", AppHost.lastToast());
        // Without a tracking number the send is refused with a toast, and no add_ship request
        // reaches the server.
        assertNull(server.last("/shop/api/order", "add_ship"));

        // Granting the camera before the tap lets the capture screen open without a permission
        // prompt.
        shadowOf(send.getApplication()).grantPermissions(Permission.CAMERA);
        MipcaActivityCapture scan = click(send, R.id.img_scanner, MipcaActivityCapture.class);
        // Gives the preview surface a 640x480 size, the same size as the frame that qrFrame
        // builds.
        shadowOf((SurfaceView) scan.findViewById(R.id.preview_view)).getFakeSurfaceHolder().emitSurfaceChanged(0, 640, 480);
        // The camera is taken by reflection from the capture screen's private field named
        // "camera".
        Camera camera = ReflectionHelpers.getField(scan, "camera");
        // One preview frame holding a QR code of the tracking number is enough. The capture screen
        // decodes it and finishes.
        shadowOf(camera).invokePreviewCallback(qrFrame("YT8800123456"));
        assertTrue(scan.isFinishing());
        AppHost.back(scan, send);
        // The decoded text is returned into the tracking number field of the send screen.
        assertEquals("YT8800123456", text(send, R.id.edit_logistics_id));
        ((EditText) send.findViewById(R.id.edit_remark)).setText("易碎品");
        send.findViewById(R.id.btn_confirm_send).performClick();
        confirm();
        waitFinished(send);
        JsonObject o = order("1004");
        // After shipping, the server marks the order 201 and stores the chosen carrier and the
        // scanned number under "delivery".
        assertEquals(201, o.get("o_status").getAsInt());
        assertEquals("圆通快递", o.getAsJsonObject("delivery").get("delivery_name").getAsString());
        assertEquals("YT8800123456", o.getAsJsonObject("delivery").get("delivery_sn").getAsString());
        AppHost.back(send, d);
        waitText(d.findViewById(R.id.txt_order_state), "已发货");
        // The remark typed on the send screen comes back on the detail as the seller's remark.
        assertEquals("易碎品", text(d, R.id.txt_seller_remark));
        AppHost.back(d, list);
        // The list has moved on to the shipped page (0,3), with that state's button selected.
        SuperOrderLayout sent = page(list, 0, 3);
        waitText(sent, "SO20240601004");
        assertTrue(list.findViewById(R.id.btn_order_has_send).isSelected());
        // onBackPressed finishes the list, and AppHost.back then resumes the main screen, whose
        // counters reflect the shipped order.
        list.onBackPressed();
        AppHost.back(list, main);
        waitText(main.findViewById(R.id.txt_wait_send_num), "1");
        assertEquals("3", text(main, R.id.txt_has_send_num));
    }

    @Test
    public void refundDirectlyAndConfirmRefundAfterReturn() {
        // The wait-refund cell opens page (1,1), tag "6".
        OrderListActivity list = openList(R.id.linear_wait_back_money);
        NormalOrderDetailActivity d = openDetail(list, page(list, 1, 1), "SO20240601010");
        assertEquals(View.VISIBLE, d.findViewById(R.id.linear_back_money_btns).getVisibility());
        // A direct refund sets the order to 303, hides the refund buttons and shows the refund
        // number.
        d.findViewById(R.id.btn_fast_back_money).performClick();
        confirm();
        waitText(d.findViewById(R.id.txt_order_state), "退款成功");
        assertEquals(303, order("1010").get("o_status").getAsInt());
        assertEquals(View.GONE, d.findViewById(R.id.linear_back_money_btns).getVisibility());
        assertEquals("TK20240601010", text(d, R.id.txt_back_id));
        AppHost.back(d, list);
        // After the refund, the list switches to page (1,4), tag "9", with the refund-success
        // button selected.
        waitText(page(list, 1, 4), "SO20240601010");
        assertTrue(list.findViewById(R.id.btn_order_back_success).isSelected());

        list.findViewById(R.id.btn_order_wait_product_back).performClick();
        // Order 014 waits for its goods to return. Confirming the refund here also ends at 303.
        d = openDetail(list, page(list, 1, 2), "SO20240601014");
        d.findViewById(R.id.btn_confirm_back_money).performClick();
        confirm();
        waitText(d.findViewById(R.id.txt_order_state), "退款成功");
        assertEquals(303, order("1014").get("o_status").getAsInt());
    }

    @Test
    public void acceptOneReturnAndRefuseAnother() {
        OrderListActivity list = openList(R.id.linear_wait_back_money);
        NormalOrderDetailActivity d = openDetail(list, page(list, 1, 1), "SO20240601011");
        // Accepting the return sets 301, and the list follows the order to page (1,2).
        d.findViewById(R.id.btn_back_money_product).performClick();
        confirm();
        waitText(d.findViewById(R.id.txt_order_state), "待退货");
        assertEquals(301, order("1011").get("o_status").getAsInt());
        AppHost.back(d, list);
        waitText(page(list, 1, 2), "SO20240601011");
        assertTrue(list.findViewById(R.id.btn_order_wait_product_back).isSelected());

        list.findViewById(R.id.btn_order_wait_back).performClick();
        d = openDetail(list, page(list, 1, 1), "SO20240601012");
        RefuseBackMoneyActivity refuse = click(d, R.id.btn_refuse_back_money, RefuseBackMoneyActivity.class);
        // An empty refusal reason is rejected with a toast before any dialog appears.
        refuse.findViewById(R.id.txt_right).performClick();
        assertEquals("请填写驳回理由！", AppHost.lastToast());
        ((EditText) refuse.findViewById(R.id.edit_remark)).setText("商品已拆封使用，不支持退款");
        refuse.findViewById(R.id.txt_right).performClick();
        confirm();
        waitFinished(refuse);
        // The refusal request asks for to_status 405.
        assertEquals("405", server.last("/shop/api/order", "refund").get("to_status"));
        AppHost.back(refuse, d);
        // After the refusal, the order is back to waiting for shipment. The reason shows with a
        // prefix, the ship button is visible again, and the list lands on page (0,2).
        waitText(d.findViewById(R.id.txt_order_state), "待发货");
        assertEquals("说明：商品已拆封使用，不支持退款", text(d, R.id.txt_back_reason));
        assertEquals(View.VISIBLE, d.findViewById(R.id.btn_send_product).getVisibility());
        AppHost.back(d, list);
        waitText(page(list, 0, 2), "SO20240601012");
        assertTrue(list.findViewById(R.id.btn_order_wait_send).isSelected());
    }

    @Test
    public void aScreenOpenTwiceActsOnItselfAndTheOneLeftStillWorks() {
        // A quick second tap opens the same screen twice; the top one closes first.
        OrderListActivity list = openList(R.id.linear_wait_pay);
        // Both lists come from the same main screen. Each one must keep its own tab selection.
        OrderListActivity top = openList(R.id.linear_wait_pay);
        top.findViewById(R.id.btn_order_wait_send).performClick();
        assertTrue(top.findViewById(R.id.btn_order_wait_send).isSelected());
        AppHost.back(top, list);
        list.findViewById(R.id.btn_order_wait_send).performClick();
        assertTrue(list.findViewById(R.id.btn_order_wait_send).isSelected());

        NormalOrderDetailActivity d = openDetail(list, page(list, 0, 2), "SO20240601004");
        // Two details of different orders are stacked on the same list. `upper` is the later, top
        // one.
        NormalOrderDetailActivity upper = openDetail(list, page(list, 0, 2), "SO20240601005");
        SendProductActivity send = click(upper, R.id.btn_send_product, SendProductActivity.class);
        // A send screen opened from the upper detail carries that detail's order id.
        assertEquals("1005", send.getIntent().getStringExtra("id"));
        // A second send screen is opened from `upper` and closed again. The first send screen must
        // still act on its own fields.
        AppHost.back(click(upper, R.id.btn_send_product, SendProductActivity.class), upper);
        send.findViewById(R.id.btn_confirm_send).performClick();
        // No carrier has been chosen on this send screen, so its confirm is refused with the
        // carrier toast.
        assertEquals("请填写物流公司！", AppHost.lastToast());
        AppHost.back(send, upper);
        AppHost.back(upper, list);
        // The lower detail still opens a send screen for its own order, 1004.
        assertEquals("1004", click(d, R.id.btn_send_product, SendProductActivity.class).getIntent().getStringExtra("id"));
    }

    // ---- rules and error paths ----

    @Test
    public void failedConfirmRefundGivesTheButtonBack() {
        // The wait-return cell opens page (1,2).
        OrderListActivity list = openList(R.id.linear_wait_back_product);
        NormalOrderDetailActivity d = openDetail(list, page(list, 1, 2), "SO20240601015");
        // The order is moved to 303 in the server table while its detail is open, so the server
        // refuses the confirm with the status error toast.
        order("1015").addProperty("o_status", 303);
        d.findViewById(R.id.btn_confirm_back_money).performClick();
        confirm();
        // A null view makes waitText wait for a toast instead of a view text.
        waitText(null, "该订单当前状态不能这样处理");
        // Every money button that the request disabled comes back.
        for (int id : new int[]{R.id.btn_confirm_back_money, R.id.btn_refuse_back_money, R.id.btn_fast_back_money, R.id.btn_back_money_product})
            assertTrue(d.findViewById(id).isEnabled());
    }

    @Test
    public void aPageWhoseRequestIsCancelledStillOpensItsRows() {
        OrderListActivity list = openList(R.id.linear_wait_pay);
        SuperOrderLayout unpaid = page(list, 0, 1);
        waitText(unpaid, "SO20240601001");
        ((XRefreshView) unpaid.findViewById(R.id.xrefresh_product_list)).startRefresh();
        list.findViewById(R.id.btn_order_wait_send).performClick();
        waitText(page(list, 0, 2), "SO20240601004");
        AppHost.settle(300);
        // After the settle, a row of the abandoned page still opens its detail. The started
        // activity is only inspected here, not taken by AppHost.next.
        row(unpaid, "SO20240601001").performClick();
        assertEquals(NormalOrderDetailActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aGatewayErrorPageOrAnEmptyDetailIsReportedAsAFailure() throws Exception {
        OrderListActivity list = openList(R.id.linear_wait_pay);
        waitText(page(list, 0, 1), "SO20240601001");
        // Only the detail request for the order path is answered with HTTP 200 and an empty body.
        // The detail screen reports it with the no-data toast.
        AppHost.network("/shop/api/order", "detail", AppHost.answer(200, ""));
        row(page(list, 0, 1), "SO20240601001").performClick();
        NormalOrderDetailActivity d = AppHost.next(list, NormalOrderDetailActivity.class);
        waitText(null, "没有获取到数据");
        AppHost.back(d, list);

        // A null key makes every order request get a 502 HTML page. The check only tests the start
        // of the list's failure toast.
        AppHost.network("/shop/api/order", null, AppHost.answer(502, "<html><body>502 Bad Gateway</body></html>"));
        list.findViewById(R.id.btn_order_wait_send).performClick();
        AppHost.waitFor("the list's failure", new AppHost.Check() {
            @Override
            public boolean ok() {
                return AppHost.lastToast().startsWith("获取订单列表:");
            }
        });
    }

    // ---- helpers ----

    private OrderListActivity openList(int cell) {
        // Clicks a main-screen cell and returns the OrderListActivity that the click started.
        main.findViewById(cell).performClick();
        return AppHost.next(main, OrderListActivity.class);
    }

    /**
     * Pages are found by the tag big * 5 + small. For example, group 1, state 2 gives "7". Only
     * pages the ViewPager currently holds as children can be found, and any other pair throws an
     * AssertionError.
     */
    private static SuperOrderLayout page(OrderListActivity list, int big, int small) {
        ViewPager vp = (ViewPager) list.findViewById(R.id.vp_sell_in);
        for (int i = 0; i < vp.getChildCount(); i++) {
            if (String.valueOf(big * 5 + small).equals(vp.getChildAt(i).getTag()))
                return (SuperOrderLayout) vp.getChildAt(i);
        }
        throw new AssertionError("no page " + big + "," + small);
    }

    private static View row(SuperOrderLayout page, String sn) {
        RecyclerView rv = (RecyclerView) page.findViewById(R.id.refresh_product_list);
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (AppHost.texts(rv.getChildAt(i)).contains(sn))
                return rv.getChildAt(i);
        }
        throw new AssertionError("no row " + sn + " in " + AppHost.texts(page));
    }

    /**
     * Waits for the row, clicks it, then waits until the detail shows the same order number, which
     * means its data has loaded.
     */
    private NormalOrderDetailActivity openDetail(OrderListActivity list, SuperOrderLayout page, String sn) {
        waitText(page, sn);
        row(page, sn).performClick();
        NormalOrderDetailActivity d = AppHost.next(list, NormalOrderDetailActivity.class);
        waitText(d.findViewById(R.id.txt_order_id), sn);
        return d;
    }

    private <T extends Activity> T click(Activity from, int id, Class<T> type) {
        from.findViewById(id).performClick();
        return AppHost.next(from, type);
    }

    private static void confirm() {
        // Takes the most recently shown dialog and taps its OK button. It fails if that dialog is
        // no longer showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_dialog_sure).performClick();
    }

    private static void waitFinished(final Activity a) {
        // Polls until the activity is finishing. The activity's class name goes into the failure
        // message.
        AppHost.waitFor(a.getClass().getSimpleName() + " to finish", new AppHost.Check() {
            @Override
            public boolean ok() {
                return a.isFinishing();
            }
        });
    }

    /** Waits for a text on a view (or for a toast when view is null). */
    private static void waitText(final View view, final String text) {
        // On a timeout, the error is rethrown with the current view texts or the last toast
        // appended, so the failure shows what was actually displayed.
        try {
            AppHost.waitFor(text, new AppHost.Check() {
                @Override
                public boolean ok() {
                    return view == null ? text.equals(AppHost.lastToast()) : AppHost.texts(view).contains(text);
                }
            });
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + " in " + (view == null ? AppHost.lastToast() : AppHost.texts(view)));
        }
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private JsonObject order(String id) {
        // Looks up an order in the server table by its id string. Tests both read and change the
        // order through this object, and an unknown id fails the test.
        for (JsonElement o : server.table("orders"))
            if (o.getAsJsonObject().get("id").getAsString().equals(id))
                return o.getAsJsonObject();
        throw new AssertionError(id);
    }

    private int posts() {
        // Counts POST requests to the order path in the server log, so a test can show that
        // nothing was sent.
        int n = 0;
        for (ShopServer.Req r : server.log())
            if (r.method.equals("POST") && r.path.equals("/shop/api/order"))
                n++;
        return n;
    }

    private static void pull(XRefreshView v) {
        // A downward drag on the refresh view: down at y 10, moves to 120 and 300, and up at 400,
        // spread over 150 ms.
        long t = System.currentTimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 120, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 300, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, 400, 0));
    }

    /** A 640x480 NV21 camera frame whose luminance plane holds a QR code of the text. */
    private static byte[] qrFrame(String text) throws Exception {
        // The 300x300 QR matrix is placed at offset (170, 90), which centres it in the frame
        // because (640-300)/2 = 170 and (480-300)/2 = 90. The buffer holds 640*480*3/2 = 460800
        // bytes: 307200 bytes of Y plane followed by 153600 bytes of interleaved chroma.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        byte[] frame = new byte[640 * 480 * 3 / 2];
        // The fill value of 128 makes the chroma neutral. The loop then overwrites only the Y
        // plane, writing 0 for dark modules and 255 elsewhere.
        java.util.Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < 480; y++)
            for (int x = 0; x < 640; x++) {
                int qx = x - 170, qy = y - 90;
                boolean black = qx >= 0 && qy >= 0 && qx < 300 && qy < 300 && m.get(qx, qy);
                frame[y * 640 + x] = (byte) (black ? 0 : 255);
            }
        return frame;
    }
}
