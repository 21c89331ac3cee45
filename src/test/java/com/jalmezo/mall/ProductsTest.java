/*
 * Exercises the product center of the main screen as shop01 against the in-process ShopServer. The
 * center has three tabs, reached through btn_product_show, btn_product_hide and btn_product_none,
 * whose ViewPager pages are tagged "0", "1" and "2". Every test starts with center(), which logs
 * in afresh and taps each tab so all three lists have loaded. From there, tests click through
 * batch status changes, search, the product detail and stock editing. Data is set up by editing
 * the server's "products" table before a reload. Results are read back from that table, from the
 * request log, and from the texts, toasts and pictures on screen.
 */
package com.jalmezo.mall;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jalmezo.libs.MyImgSelActivity;
import com.jalmezo.mall.activity.EditStoreActivity;
import com.jalmezo.mall.activity.ProductDetailActivity;
import com.jalmezo.mall.activity.SearchActivity;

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
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Product center, batch listing, search, product detail, single listing and stock editing, as shop01. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class ProductsTest {
    /**
     * Path of every product request. server.last(ITEM, key) picks the latest request for one
     * action, such as "setStatus" or "setstock".
     */
    private static final String ITEM = "/shop/api/item";
    /**
     * Server for the current test, whose "products" table is both the fixture and the place where
     * saved changes are checked.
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
    public void centerListsEachTabFiltersByCategoryAndRefreshes() {
        MainActivity main = center();
        // Tab 0 shows the title, stock and sales numbers and price of each listed product.
        // Products of the other tabs appear only on their own pages.
        View up = page(main, 0);
        List<String> shown = AppHost.texts(up);
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("可口可乐330ml", "120", "56", "¥ 3.50", "乐事薯片", "舒肤佳香皂")));
        assertFalse(shown.contains("奥利奥饼干"));
        assertFalse(shown.contains("维达抽纸"));
        assertTrue(AppHost.texts(page(main, 1)).containsAll(java.util.Arrays.asList("维达抽纸", "蓝月亮洗衣液", "德芙巧克力")));
        assertTrue(AppHost.texts(page(main, 2)).containsAll(java.util.Arrays.asList("奥利奥饼干", "上架商品", "旺仔牛奶", "下架商品")));

        ((Spinner) main.findViewById(R.id.spinner_type)).setSelection(2);
        // Category index 2 reloads the page with cid_1 "2", so the chips stay and the cola row
        // leaves.
        waitShows(up, "乐事薯片", "可口可乐330ml");
        assertEquals("2", server.last(ITEM, "").get("cid_1"));
        final RecyclerView list = (RecyclerView) up.findViewById(R.id.refresh_product_list);
        // Polls until the picture has replaced the placeholder in that product's row.
        AppHost.waitFor("the picture of 乐事薯片", new AppHost.Check() {
            @Override
            public boolean ok() {
                return picture(row(list, "乐事薯片"));
            }
        });

        // Pull-down reloads the page from the stand-in; a product that lost its picture shows none.
        product("108").addProperty("status", 1);
        // Product 103 loses its picture, and 108, whose status was set to 1 just above, now
        // belongs on this tab.
        product("103").addProperty("thumb_path", "");
        pullDown(up.findViewById(R.id.xrefresh_product_list));
        waitShows(up, "德芙巧克力", null);
        // The settle gives the image loader time to finish before the row is checked for no
        // picture.
        AppHost.settle(300);
        assertFalse(picture(row(list, "乐事薯片")));

        // A page with none shows the empty view.
        ((Spinner) main.findViewById(R.id.spinner_type)).setSelection(3);
        // Category 3 on the out-of-stock tab has no products, so the empty view replaces the
        // earlier rows.
        main.findViewById(R.id.btn_product_none).performClick();
        waitShows(page(main, 2), "暂无商品", "奥利奥饼干");

        // Built again (a configuration change), the screen opens on the tab it showed.
        main = AppHost.recreate(main);
        assertEquals(2, ((android.support.v4.view.ViewPager) main.findViewById(R.id.vp_products)).getCurrentItem());
        assertEquals(View.INVISIBLE, batchButton(main).getVisibility());
    }

    @Test
    public void batchUnlistMovesCheckedProductsToOffSaleTab() {
        MainActivity main = center();
        TextView batch = batchButton(main);
        // Entering batch mode turns the toolbar button into cancel and shows the batch bar. On tab
        // 0 the bar's confirm button unlists.
        batch.performClick();
        assertEquals("取消", batch.getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.linear_batch_functions).getVisibility());
        assertEquals("批量下架", ((TextView) main.findViewById(R.id.btn_confirm_batch)).getText().toString());

        // Nothing checked: the code's toast, batch mode stays.
        main.findViewById(R.id.btn_confirm_batch).performClick();
        assertEquals("您没有选择商品", AppHost.lastToast());
        assertEquals(View.VISIBLE, main.findViewById(R.id.linear_batch_functions).getVisibility());

        RecyclerView list = (RecyclerView) page(main, 0).findViewById(R.id.refresh_product_list);
        // In batch mode a row tap checks the product instead of opening its detail.
        row(list, "农夫山泉550ml").performClick();
        row(list, "舒肤佳香皂").performClick();
        main.findViewById(R.id.btn_confirm_batch).performClick();
        AppHost.waitFor("the unlisting", new AppHost.Check() {
            @Override
            public boolean ok() {
                return "下架成功".equals(AppHost.lastToast());
            }
        });
        // The setStatus request sends status "0". Only the two checked products, 102 and 109,
        // change, while 101 stays at 1.
        ShopServer.Req req = server.last(ITEM, "setStatus");
        assertEquals("0", req.get("status"));
        assertEquals(0, product("102").get("status").getAsInt());
        assertEquals(0, product("109").get("status").getAsInt());
        assertEquals(1, product("101").get("status").getAsInt());
        // After the success toast, the pager moves to tab 1, which shows both products, and the
        // tab bar is back, so batch mode has ended.
        assertEquals(1, ((android.support.v4.view.ViewPager) main.findViewById(R.id.vp_products)).getCurrentItem());
        waitShows(page(main, 1), "舒肤佳香皂", null);
        waitShows(page(main, 1), "农夫山泉550ml", null);
        assertEquals(View.VISIBLE, main.findViewById(R.id.linear_tabs).getVisibility());

        // The out-of-stock tab refuses batch mode.
        main.findViewById(R.id.btn_product_none).performClick();
        batch.performClick();
        // Tab 2 refuses batch mode with a toast, and the batch bar stays gone.
        assertEquals("告罄不能批量处理", AppHost.lastToast());
        assertEquals(View.GONE, main.findViewById(R.id.linear_batch_functions).getVisibility());
    }

    @Test
    public void batchRefusedByStandInEndsBatchModeOnSameTab() {
        MainActivity main = center();
        // Tab 1 is selected first, so the batch action there lists products instead of unlisting
        // them.
        tab(main, R.id.btn_product_hide, 1, "维达抽纸");
        (batchButton(main)).performClick();
        row((RecyclerView) page(main, 1).findViewById(R.id.refresh_product_list), "维达抽纸").performClick();
        // Product 105 is given status 2 in the server table after being checked, so the server
        // refuses the batch with its error toast.
        product("105").addProperty("status", 2); // deleted meanwhile
        main.findViewById(R.id.btn_confirm_batch).performClick();
        AppHost.waitFor("the refusal", new AppHost.Check() {
            @Override
            public boolean ok() {
                return "商品不存在或状态无效".equals(AppHost.lastToast());
            }
        });
        // After the refusal, the pager stays on tab 1, the toolbar button leaves its cancel label
        // and the tab bar shows again.
        assertEquals(1, ((android.support.v4.view.ViewPager) main.findViewById(R.id.vp_products)).getCurrentItem());
        assertEquals("批量上架", (batchButton(main)).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.linear_tabs).getVisibility());
    }

    @Test
    public void searchFindsByNameShowsEmptyAndOpensDetail() {
        MainActivity main = center();
        main.findViewById(R.id.txt_search).performClick();
        SearchActivity search = AppHost.next(main, SearchActivity.class);
        final View root = search.getWindow().getDecorView();
        ((EditText) search.findViewById(R.id.edt_search)).setText("咖啡");
        search.findViewById(R.id.txt_search_right).performClick();
        // A name with no match shows the empty text.
        waitShows(root, "没有找到相关商品", null);

        ((EditText) search.findViewById(R.id.edt_search)).setText("奶");
        search.findViewById(R.id.txt_search_right).performClick();
        waitShows(root, "旺仔牛奶", "没有找到相关商品");
        // The search term is sent as the name parameter of the product request.
        assertEquals("奶", server.last(ITEM, "").get("name"));
        assertFalse(AppHost.texts(root).contains("可口可乐330ml"));
        final RecyclerView found = (RecyclerView) search.findViewById(R.id.recycler_search_product);
        AppHost.waitFor("the picture", new AppHost.Check() {
            @Override
            public boolean ok() {
                return loadedPicture(found);
            }
        });
        // A product without a picture, shown in the same row, shows the placeholder.
        product("108").addProperty("thumb_path", "");
        ((EditText) search.findViewById(R.id.edt_search)).setText("德芙");
        search.findViewById(R.id.txt_search_right).performClick();
        waitShows(root, "德芙巧克力", "旺仔牛奶");
        assertFalse(loadedPicture(found));
        ((EditText) search.findViewById(R.id.edt_search)).setText("奶");
        search.findViewById(R.id.txt_search_right).performClick();
        waitShows(root, "旺仔牛奶", "德芙巧克力");

        row((RecyclerView) search.findViewById(R.id.recycler_search_product), "旺仔牛奶").performClick();
        ProductDetailActivity detail = AppHost.next(search, ProductDetailActivity.class);
        // A detail opened from search receives the product's state as the productState extra, here
        // 2. With that state the listing button is hidden.
        assertEquals(2, detail.getIntent().getIntExtra("productState", -1));
        assertEquals("旺仔牛奶", text(detail, R.id.txt_product_title));
        loaded(detail);
        assertEquals(View.GONE, detail.findViewById(R.id.btn_up_down_shop).getVisibility());
    }

    @Test
    public void aSearchTheUserReplacesShowsNoRowsOfAnEarlierOne() throws Exception {
        MainActivity main = center();
        main.findViewById(R.id.txt_search).performClick();
        SearchActivity search = AppHost.next(main, SearchActivity.class);
        View root = search.getWindow().getDecorView();
        // the answers for 奶 come slowly: a newer search has been started by then
        AppHost.network(ITEM, null, new okhttp3.Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws java.io.IOException {
                try {
                    if ("奶".equals(chain.request().url().queryParameter("name")))
                        Thread.sleep(1500);
                } catch (InterruptedException e) {
                    throw new java.io.InterruptedIOException();
                }
                return chain.proceed(chain.request());
            }
        });
        // The three searches are started one after another. The settle after the second puts its
        // request in flight before the third one starts.
        for (String name : new String[]{"可乐", "奶", "咖啡"}) {
            ((EditText) search.findViewById(R.id.edt_search)).setText(name);
            search.findViewById(R.id.txt_search_right).performClick();
            // 奶 replaces 可乐 at once, and 咖啡 replaces 奶 while its answer is on the way
            if (name.equals("奶"))
                AppHost.settle(300);
        }
        AppHost.quiet();
        // After everything has settled, only the last search's empty result shows. No row from the
        // slow answer appears.
        assertTrue(AppHost.texts(root).contains("没有找到相关商品"));
        assertFalse(AppHost.texts(root).contains("旺仔牛奶"));
    }

    @Test
    public void aListAnsweredByAGatewayErrorPageIsReportedAsAFailure() throws Exception {
        MainActivity main = center();
        // Every product request gets a 502 HTML page, so the hidden tab's reload fails. The check
        // tolerates a null toast and tests only the start of the failure toast.
        AppHost.network(ITEM, null, AppHost.answer(502, "<html><body>502 Bad Gateway</body></html>"));
        main.findViewById(R.id.btn_product_hide).performClick();
        AppHost.waitFor("the list's failure", new AppHost.Check() {
            @Override
            public boolean ok() {
                return AppHost.lastToast() != null && AppHost.lastToast().startsWith("商品列表:");
            }
        });
    }

    @Test
    public void detailShowsHeaderThreeTabsAndGallery() {
        // The backend may send the sale-area tree as a list of provinces.
        JsonArray provinces = new JsonArray();
        // sale_area of product 103 is turned from an object into an array of its values before
        // login, so the detail must read the array form.
        for (java.util.Map.Entry<String, JsonElement> e : product("103").getAsJsonObject("sale_area").entrySet())
            provinces.add(e.getValue());
        product("103").add("sale_area", provinces);
        MainActivity main = center();
        ProductDetailActivity detail = open(main, 0, "乐事薯片");
        // The header shows the price, the stock and the sales count. An on-sale product's button
        // reads unlist.
        assertEquals("¥ 7.50", text(detail, R.id.txt_product_price));
        assertEquals("35", text(detail, R.id.txt_store_num));
        assertEquals("88", text(detail, R.id.txt_sell_num));
        loaded(detail);
        assertEquals("下架", text(detail, R.id.btn_up_down_shop));

        List<String> info = AppHost.texts(detail.findViewById(R.id.vp_product_details));
        assertTrue(info.toString(), info.containsAll(java.util.Arrays.asList("零食 休闲零食 ", "薄脆可口", "零食 ", "0.08KG", "¥ 8.50",
                "口味", "规格", "黄瓜味", "135g", "12.00")));
        // Three gallery images are shown, and the jsonTable extra passed in the intent carries the
        // "spc" key.
        assertEquals(3, ((android.view.ViewGroup) detail.findViewById(R.id.linear_scroll_images)).getChildCount());
        assertTrue(detail.getIntent().getStringExtra("jsonTable").contains("\"spc\""));

        // The sale-property tab lists the recommend place, sale type, rate and the region tree
        // with its districts.
        detail.findViewById(R.id.btn_sell_property).performClick();
        assertTrue(info.toString(), AppHost.texts(detail.findViewById(R.id.vp_product_details)).containsAll(java.util.Arrays.asList(
                "首页推荐", "零售", "5%", "深圳市", "8.25", "广东省", "天河区,越秀区", "南山区")));
        detail.findViewById(R.id.btn_product_description).performClick();
        RecyclerView desc = (RecyclerView) detail.findViewById(R.id.recycler_description);
        // The description tab shows two items for this product.
        assertEquals(2, desc.getAdapter().getItemCount());

        detail.findViewById(R.id.btn_product_info).performClick();
        ((android.view.ViewGroup) detail.findViewById(R.id.linear_scroll_images)).getChildAt(1).performClick();
        // Tapping the second gallery image opens the viewer at position 1 with the full image
        // list.
        Intent viewer = shadowOf(detail).getNextStartedActivity();
        assertEquals(MyImgSelActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(1, viewer.getIntExtra("position", -1));
        assertTrue(viewer.getStringArrayListExtra("images").get(1).endsWith("up/goods/103_b.png"));
    }

    @Test
    public void aDetailOpenTwiceActsOnItselfAndTheOneLeftStillWorks() {
        MainActivity main = center();
        // Two details opened from the same list. Each keeps its own tab selection, and `under`
        // still works after `top` is gone.
        ProductDetailActivity under = open(main, 0, "乐事薯片");
        ProductDetailActivity top = open(main, 0, "可口可乐330ml");
        top.findViewById(R.id.btn_sell_property).performClick();
        assertTrue(top.findViewById(R.id.btn_sell_property).isSelected());
        AppHost.back(top, under);
        under.findViewById(R.id.btn_sell_property).performClick();
        assertTrue(under.findViewById(R.id.btn_sell_property).isSelected());
    }

    @Test
    public void centerOfALaterLoginWorksWhenTheEarlierMainScreenGoesAfterIt() {
        MainActivity old = center();
        // The toolbar's left button logs out after a confirmation. A new login then opens a new
        // main screen.
        old.findViewById(R.id.toolbar_product_center).findViewById(R.id.txt_left).performClick();
        confirm("是否退出登录？");
        MainActivity main = AppHost.login("shop01");
        main.findViewById(R.id.drawview_product_center).performClick();
        // The earlier main screen is finished after the new one has opened. The new center must
        // still answer tab taps.
        AppHost.back(old, main);
        tab(main, R.id.btn_product_hide, 1, "维达抽纸");
    }

    @Test
    public void singleListingFromDetailShowsOnOnSaleTab() {
        MainActivity main = center();
        tab(main, R.id.btn_product_hide, 1, "德芙巧克力");
        ProductDetailActivity detail = open(main, 1, "德芙巧克力");
        loaded(detail);
        // A hidden product's detail button reads list.
        assertEquals("上架", text(detail, R.id.btn_up_down_shop));
        detail.findViewById(R.id.btn_up_down_shop).performClick();
        confirm("确认上架该商品？");
        AppHost.waitFor("the listing", new AppHost.Check() {
            @Override
            public boolean ok() {
                return "上架成功".equals(AppHost.lastToast());
            }
        });
        assertEquals(1, product("108").get("status").getAsInt());
        // The setStatus request names the product as ids[0]. After success the button is disabled.
        assertEquals("108", server.last(ITEM, "setStatus").get("ids[0]"));
        assertFalse(detail.findViewById(R.id.btn_up_down_shop).isEnabled());
        AppHost.back(detail, main);
        // Back on the main screen, the pager is on tab 0, which shows the newly listed product.
        assertEquals(0, ((android.support.v4.view.ViewPager) main.findViewById(R.id.vp_products)).getCurrentItem());
        waitShows(page(main, 0), "德芙巧克力", null);
    }

    @Test
    public void stockEditSavesEachSpecAndDetailShowsNewStock() {
        MainActivity main = center();
        ProductDetailActivity detail = open(main, 0, "可口可乐330ml");
        loaded(detail);
        detail.findViewById(R.id.txt_right).performClick();
        EditStoreActivity edit = AppHost.next(detail, EditStoreActivity.class);
        RecyclerView rows = (RecyclerView) edit.findViewById(R.id.recycler_store);
        // Product 101 has two spec rows, and the first one holds the single-bottle spec.
        assertEquals(2, rows.getChildCount());
        assertTrue(AppHost.texts(rows).toString(), AppHost.texts(rows).get(0).contains("单瓶"));
        // Only the first row is changed: every row's stock is sent, the other one as loaded.
        ((EditText) rows.getChildAt(0).findViewById(R.id.edt_product_store_num)).setText("50");
        edit.findViewById(R.id.txt_right).performClick();
        confirm("确认要修改库存？");
        AppHost.waitFor("the stock save", new AppHost.Check() {
            @Override
            public boolean ok() {
                return "库存修改成功".equals(AppHost.lastToast());
            }
        });
        ShopServer.Req req = server.last(ITEM, "setstock");
        // Both spec stocks are sent, keyed by spec id: 1011 with the new 50 and 1012 with its
        // loaded 40. The product quantity becomes their sum, 50 + 40 = 90.
        assertEquals("50", req.get("spc[1011]"));
        assertEquals("40", req.get("spc[1012]"));
        assertEquals(90, product("101").get("quantity").getAsInt());
        assertTrue(edit.isFinishing());
        AppHost.back(edit, detail);
        // The detail reloads its header stock, its spec table and its info page. Its gallery stays
        // at three images.
        assertEquals("90", text(detail, R.id.txt_store_num));
        waitShows(detail.findViewById(R.id.table_base), "50", "80");
        assertEquals("90", ((TextView) detail.findViewById(R.id.vp_product_details).findViewById(R.id.txt_store_num)).getText().toString());
        assertEquals(3, ((android.view.ViewGroup) detail.findViewById(R.id.linear_scroll_images)).getChildCount());
        // The detail has set a result carrying updateState 2 for the screen that opened it.
        assertEquals(2, shadowOf(detail).getResultIntent().getIntExtra("updateState", -1));
    }

    @Test
    public void stockEditSendsQuantityWithoutSpecs() {
        MainActivity main = center();
        final ProductDetailActivity detail = open(main, 0, "农夫山泉550ml");
        loaded(detail);
        detail.findViewById(R.id.txt_right).performClick();
        EditStoreActivity edit = AppHost.next(detail, EditStoreActivity.class);
        RecyclerView rows = (RecyclerView) edit.findViewById(R.id.recycler_store);
        // Product 102 has no specs, so it gets a single row, and its stock is sent as quantity
        // together with the product id.
        assertEquals(1, rows.getChildCount());
        ((EditText) rows.getChildAt(0).findViewById(R.id.edt_product_store_num)).setText("0");
        edit.findViewById(R.id.txt_right).performClick();
        confirm("确认要修改库存？");
        AppHost.waitFor("the stock save", new AppHost.Check() {
            @Override
            public boolean ok() {
                return "库存修改成功".equals(AppHost.lastToast());
            }
        });
        assertEquals("0", server.last(ITEM, "setstock").get("quantity"));
        assertEquals("102", server.last(ITEM, "setstock").get("id"));
        assertEquals(0, product("102").get("quantity").getAsInt());
        AppHost.back(edit, detail);
        // Out of stock now: the reloaded detail drops the listing button.
        AppHost.waitFor("the reload", new AppHost.Check() {
            @Override
            public boolean ok() {
                return detail.findViewById(R.id.btn_up_down_shop).getVisibility() == View.GONE;
            }
        });
    }

    // ---- helpers ----

    /**
     * As in a new process: the screens of earlier tests in this JVM (never destroyed under Robolectric)
     * no longer hear the app's events, and the app's click-routing singletons bind the new screens.
     */
    private MainActivity center() {
        // Each test logs in again and opens the product center from the drawer item.
        MainActivity main = AppHost.login("shop01");
        main.findViewById(R.id.drawview_product_center).performClick();
        // As a user would: each tab shows its list once it is tapped.
        tab(main, R.id.btn_product_hide, 1, "维达抽纸");
        tab(main, R.id.btn_product_none, 2, "奥利奥饼干");
        tab(main, R.id.btn_product_show, 0, "可口可乐330ml");
        return main;
    }

    /** Taps a tab and waits for the stand-in's answer to its reload (a list may already show its earlier rows). */
    private void tab(MainActivity main, int button, int tab, String text) {
        // The log size taken before the tap is passed to AppHost.answered, tying the wait to the
        // request this tap started.
        int calls = server.log().size();
        main.findViewById(button).performClick();
        AppHost.answered(calls);
        waitShows(page(main, tab), text, null);
    }

    private static View page(Activity main, int tab) {
        // Finds the page with the tag "" + tab, for example "1" for the hidden tab. It returns
        // null when no page has that tag.
        return main.findViewById(R.id.vp_products).findViewWithTag("" + tab);
    }

    private JsonObject product(String id) {
        // Looks up a product by its id string. Tests both read and change the product through this
        // object, and an unknown id fails the test.
        for (JsonElement e : server.table("products")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id))
                return e.getAsJsonObject();
        }
        throw new AssertionError(id);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Waits until the view shows `text` and, if given, no longer shows `gone`. */
    private static void waitShows(final View view, final String text, final String gone) {
        // The wait's description names both the text and the view, so a timeout shows where it
        // looked.
        AppHost.waitFor(text + " in " + view, new AppHost.Check() {
            @Override
            public boolean ok() {
                List<String> t = AppHost.texts(view);
                return t.contains(text) && (gone == null || !t.contains(gone));
            }
        });
    }

    /** Whether the first row shows a loaded picture (Glide's, or its fade from the placeholder), not the placeholder. */
    private static boolean loadedPicture(RecyclerView list) {
        // Only the first laid-out row is checked. Either drawable type counts as a loaded picture.
        android.graphics.drawable.Drawable d = ((android.widget.ImageView) list.getChildAt(0).findViewById(R.id.img_product)).getDrawable();
        return d instanceof com.bumptech.glide.load.resource.drawable.GlideDrawable || d instanceof android.graphics.drawable.TransitionDrawable;
    }

    /**
     * Titles are compared exactly, and rows without a title view are skipped. fail() throws, so
     * the return after it is never reached.
     */
    private static View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = (TextView) list.getChildAt(i).findViewById(R.id.txt_product_title);
            if (title != null && name.contentEquals(title.getText()))
                return list.getChildAt(i);
        }
        fail("no row " + name + " in " + AppHost.texts(list));
        return null;
    }

    private static ProductDetailActivity open(MainActivity main, int tab, final String name) {
        // The check itself taps the row on every poll, until an activity start is queued.
        final RecyclerView list = (RecyclerView) page(main, tab).findViewById(R.id.refresh_product_list);
        final MainActivity from = main;
        // A row takes no tap while its list reloads: the user taps again until the detail opens.
        AppHost.waitFor("the detail of " + name, new AppHost.Check() {
            @Override
            public boolean ok() {
                row(list, name).performClick();
                // peekNextStartedActivity leaves the intent in the queue, so AppHost.next below
                // can still take it.
                return shadowOf(from).peekNextStartedActivity() != null;
            }
        });
        ProductDetailActivity detail = AppHost.next(main, ProductDetailActivity.class);
        assertEquals(name, text(detail, R.id.txt_product_title));
        return detail;
    }

    /** Waits for the three detail calls to fill the pages. */
    private static void loaded(final ProductDetailActivity detail) {
        // Each condition stands for one of the detail's loads: a weight ending in KG, a non-empty
        // sale type, and a description adapter with items.
        AppHost.waitFor("the detail", new AppHost.Check() {
            @Override
            public boolean ok() {
                RecyclerView desc = (RecyclerView) detail.findViewById(R.id.recycler_description);
                return text(detail, R.id.txt_product_heavy).endsWith("KG") && text(detail, R.id.txt_sell_way).length() > 0
                        && desc.getAdapter() != null && desc.getAdapter().getItemCount() > 0;
            }
        });
    }

    /** Whether the row's image shows a loaded picture (Glide fades to it from the placeholder). */
    private static boolean picture(View row) {
        // Same test as loadedPicture, but for a given row.
        android.graphics.drawable.Drawable d = ((android.widget.ImageView) row.findViewById(R.id.img_product)).getDrawable();
        return d instanceof android.graphics.drawable.TransitionDrawable || d instanceof com.bumptech.glide.load.resource.drawable.GlideDrawable;
    }

    private static TextView batchButton(MainActivity main) {
        // The batch toggle is the toolbar's right text button.
        return (TextView) main.findViewById(R.id.toolbar_product_center).findViewById(R.id.txt_right);
    }

    private static void confirm(String message) {
        // Checks the dialog's message before tapping OK, so an unexpected dialog fails the test
        // instead of being confirmed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(message, ((TextView) dialog.findViewById(R.id.txt_dialog_msg)).getText().toString());
        dialog.findViewById(R.id.btn_dialog_sure).performClick();
    }

    private static void pullDown(View v) {
        // Drags down from y 100 to 600 in 50 ms steps, with the last move and the up event at the
        // same point, using uptime timestamps.
        long t = SystemClock.uptimeMillis();
        int[] ys = {100, 300, 600, 600};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++)
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, actions[i], 100, ys[i], 0));
    }
}
