/*
 * Stand-in backend routes for wholesale orders, bills and withdrawals (WholesaleOrderApi, DrawApi) (see ShopServer).
 * Records: "wholesale_orders" (status is the o_status: 0 unpaid, 200 paid, 202 done, -1 canceled; credit_status
 * 0 full payment, 1 credit not shipped, 2 credit shipped, 4 repaid; a credit order keeps status 0 until canceled;
 * total is what the buyer pays, delivery_fee included), "accounts" (credit_pay 1: the store may pay on credit),
 * "withdrawals".
 * The agent (role 2) sees the orders placed with it on /shop/api/order (market port); the store sees its own
 * orders on /homeapi/dealerOrder.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Registers JSON handlers on ShopServer for wholesale orders and withdrawals, all wrapped by on(),
 * which returns null for a request on the other port, answers 401 when there is no logged-in user,
 * and wraps any plain result as a 200 JSON answer. The handlers read and change the shared records
 * of s.table(...) in place, so a write is seen by every later request. stage() sorts each order
 * into a tab from its status and credit_status, and credit() marks the unrepaid ones; orders()
 * filters and sorts by these, newest first by created, and the write routes check them before
 * changing anything. The writes that take order_sn[i] change orders one at a time and stop at the
 * first that fails its check, so the orders before it stay changed.
 */
class RoutesWholesaleOrder {

    static final int PAGE_SIZE = 4;
    private static final String AGENT = "/shop/api/order", STORE = "/homeapi/dealerOrder";

    interface Handler {
        Object answer(ShopServer s, ShopServer.Req req, JsonObject user) throws Exception;
    }

    /** Registers a route that answers only on the given port ("main"/"market"), for a logged-in user. */
    private static void on(ShopServer s, String method, String path, String opt, final String port, final Handler h) {
        s.on(method, path, opt, new ShopServer.Route() {
            @Override
            public ShopServer.Answer handle(ShopServer server, ShopServer.Req req) throws Exception {
                if (!port.equals(req.market))
                    return null;
                if (req.user == null)
                    return ShopServer.Answer.json(401, ShopServer.msg("无效token"));
                Object o = h.answer(server, req, req.user);
                return o instanceof ShopServer.Answer ? (ShopServer.Answer) o : ShopServer.Answer.json(200, o);
            }
        });
    }

    static void register(ShopServer s) {
        // Lists: the agent's with numeric order_stage in {"info":[...]}, the store's by page as a bare array.
        on(s, "GET", AGENT, "list", "market", new Handler() {
            public Object answer(ShopServer s, ShopServer.Req req, JsonObject u) {
                String stage = req.params.containsKey("order_stage") ? numStage(req.get("order_stage")) : "all";
                JsonArray info = new JsonArray();
                for (JsonObject o : orders(s, sid(u), "seller_store_id", stage))
                    if (req.get("uid").isEmpty() || req.get("uid").equals(str(o, "buyer_store_id")))
                        info.add(listItem(s, o));
                JsonObject out = new JsonObject();
                out.add("info", info);
                return out;
            }
        });
        on(s, "GET", STORE, "list", "market", new Handler() {
            public Object answer(ShopServer s, ShopServer.Req req, JsonObject u) {
                List<JsonObject> all = orders(s, sid(u), "buyer_store_id", req.get("order_stage"));
                int page = req.get("page").isEmpty() ? 0 : Integer.parseInt(req.get("page"));
                JsonArray out = new JsonArray();
                for (int i = page * PAGE_SIZE; i < all.size() && i < (page + 1) * PAGE_SIZE; i++)
                    out.add(listItem(s, all.get(i)));
                return out;
            }
        });
        on(s, "GET", AGENT, "detail", "market", new Handler() {
            public Object answer(ShopServer s, ShopServer.Req req, JsonObject u) {
                JsonObject o = find(s, "order_sn", req.get("order_sn"), "seller_store_id", sid(u));
                if (o == null)
                    return ShopServer.Answer.json(404, ShopServer.msg("订单不存在"));
                JsonObject d = detail(s, o);
                d.addProperty("o_status", Integer.parseInt(str(o, "status")));
                d.add("itemList", o.get("items"));
                return d;
            }
        });
        on(s, "GET", STORE, "detail", "market", new Handler() {
            public Object answer(ShopServer s, ShopServer.Req req, JsonObject u) {
                JsonObject o = find(s, "order_sn", req.get("order_sn"), "buyer_store_id", sid(u));
                if (o == null)
                    return ShopServer.Answer.json(404, ShopServer.msg("订单不存在"));
                JsonObject d = detail(s, o);
                JsonArray items = new JsonArray();
                for (JsonElement e : o.getAsJsonArray("items")) {
                    JsonObject it = copy(e.getAsJsonObject());
                    it.addProperty("cover_path", str(it, "thumb_path"));
                    items.add(it);
                }
                d.add("items", items);
                return d;
            }
        });
        Handler count = new Handler() {
            public Object answer(ShopServer s, ShopServer.Req req, JsonObject u) {
                String side = AGENT.equals(req.path) ? "seller_store_id" : "buyer_store_id";
                JsonObject out = new JsonObject();
                out.addProperty("unpaid", orders(s, sid(u), side, "unpaid").size());
                out.addProperty("unsent", orders(s, sid(u), side, "unsent").size());
                out.addProperty("complete", orders(s, sid(u), side, "successful").size());
                out.addProperty("canceled", orders(s, sid(u), side, "canceled").size());
                return out;
            }
        };
        on(s, "GET", AGENT, "statistics", "market", count);
        on(s, "GET", STORE, "statistics", "market", count);
        // What the store still owes, and per store what the agent is owed (store_name narrows by name).
        on(s, "GET", STORE, "unpaid_amount", "market", new Handler() {
            public Object answer(ShopServer s, ShopServer.Req req, JsonObject u) {
                JsonObject out = new JsonObject();
                out.addProperty("total_amount", sum(orders(s, sid(u), "buyer_store_id", "unrepaid")));
                return out;
            }
        });
        on(s, "GET", AGENT, "unpaid_amount", "market", new Handler() {
            public Object answer(ShopServer s, ShopServer.Req req, JsonObject u) {
                List<String> stores = new ArrayList<>();
                List<JsonObject> owed = new ArrayList<>();
                for (JsonObject o : orders(s, sid(u), "seller_store_id", "unrepaid"))
                    if (storeName(s, str(o, "buyer_store_id")).contains(req.get("store_name"))) {
                        owed.add(o);
                        if (!stores.contains(str(o, "buyer_store_id")))
                            stores.add(str(o, "buyer_store_id"));
                    }
                JsonArray list = new JsonArray();
                for (String id : stores) {
                    List<JsonObject> of = new ArrayList<>();
                    for (JsonObject o : owed)
                        if (id.equals(str(o, "buyer_store_id")))
                            of.add(o);
                    JsonObject st = new JsonObject();
                    st.addProperty("uid", id);
                    st.addProperty("store_name", storeName(s, id));
                    st.addProperty("total_amount", sum(of));
                    list.add(st);
                }
                JsonObject out = new JsonObject();
                out.addProperty("total_amount", sum(owed));
                out.add("store_list", list);
                return out;
            }
        });
        // The agent's writes on its orders: close, ship, confirm repaid (order_sn[i]), change the price (id).
        on(s, "POST", AGENT, "close", "market", new Handler() {
            public Object answer(ShopServer s, ShopServer.Req req, JsonObject u) {
                List<JsonObject> os = bySn(s, req, "seller_store_id", sid(u));
                for (JsonObject o : os)
                    if (!"-1".equals(str(o, "status")) && !"202".equals(str(o, "status")) && "01".contains(str(o, "credit_status")))
                        o.addProperty("status", "-1");
                    else
                        return msg(0, "订单" + str(o, "order_sn") + "不能取消");
                return msg(os.isEmpty() ? 0 : 1, os.isEmpty() ? "订单不存在" : "订单已取消");
            }
        });
        on(s, "POST", AGENT, "add_ship", "market", new Handler() {
            public Object answer(ShopServer s, ShopServer.Req req, JsonObject u) {
                List<JsonObject> os = bySn(s, req, "seller_store_id", sid(u));
                for (JsonObject o : os) {
                    if ("unsent".equals(stage(o)) && "1".equals(str(o, "credit_status")))
                        o.addProperty("credit_status", "2");
                    else if ("unsent".equals(stage(o)))
                        o.addProperty("status", "202");
                    else
                        return msg(0, "订单" + str(o, "order_sn") + "不能发货");
                    o.addProperty("shipped", now());
                }
                return msg(os.isEmpty() ? 0 : 1, os.isEmpty() ? "订单不存在" : "发货成功");
            }
        });
        on(s, "POST", AGENT, "repaid_confirm", "market", new Handler() {
            public Object answer(ShopServer s, ShopServer.Req req, JsonObject u) {
                List<JsonObject> os = bySn(s, req, "seller_store_id", sid(u));
                for (JsonObject o : os)
                    if ("2".equals(str(o, "credit_status")) && "0".equals(str(o, "status")))
                        o.addProperty("credit_status", "4");
                    else
                        return msg(0, "订单" + str(o, "order_sn") + "不是待还款订单");
                return msg(os.isEmpty() ? 0 : 1, os.isEmpty() ? "订单不存在" : "已确认收款");
            }
        });
        on(s, "POST", AGENT, "total_amount", "market", new Handler() {
            public Object answer(ShopServer s, ShopServer.Req req, JsonObject u) {
                JsonObject o = find(s, "id", req.get("id"), "seller_store_id", sid(u));
                if (o == null || !"unpaid".equals(stage(o)))
                    return result(0, "订单不存在或已付款，不能修改价格");
                o.addProperty("total", money(new BigDecimal(req.get("total_amount"))));
                return result(1, "修改价格成功");
            }
        });
        // The store's writes: cancel an unpaid order (order_id); paying on credit is RoutesWholesale's.
        on(s, "POST", STORE, "cancel", "market", new Handler() {
            public Object answer(ShopServer s, ShopServer.Req req, JsonObject u) {
                JsonObject o = find(s, "id", req.get("order_id"), "buyer_store_id", sid(u));
                if (o == null || !"unpaid".equals(stage(o)))
                    return result(0, "订单不存在或不能取消");
                o.addProperty("status", "-1");
                return result(1, "订单已取消");
            }
        });
        // Withdrawals (main port): balance, the list, a new one, the bank account.
        on(s, "GET", "/shop/api/withdraw/", "balance", "main", new Handler() {
            public Object answer(ShopServer s, ShopServer.Req req, JsonObject u) {
                JsonObject a = account(s, sid(u));
                JsonObject out = new JsonObject();
                out.addProperty("now_price", new BigDecimal(str(a, "withdrawable")));
                out.addProperty("total_price", new BigDecimal(str(a, "balance")));
                return out;
            }
        });
        on(s, "GET", "/shop/api/withdraw", null, "main", new Handler() {
            public Object answer(ShopServer s, ShopServer.Req req, JsonObject u) {
                List<JsonObject> mine = new ArrayList<>();
                for (JsonElement e : s.table("withdrawals"))
                    if (sid(u).equals(str(e.getAsJsonObject(), "store_id")))
                        mine.add(e.getAsJsonObject());
                Collections.sort(mine, new Comparator<JsonObject>() {
                    public int compare(JsonObject a, JsonObject b) {
                        return Long.compare(Long.parseLong(str(b, "ctime")), Long.parseLong(str(a, "ctime")));
                    }
                });
                JsonArray list = new JsonArray();
                for (JsonObject w : mine) {
                    JsonObject c = copy(w);
                    c.remove("store_id");
                    list.add(c);
                }
                JsonObject out = new JsonObject();
                out.add("list", list);
                return out;
            }
        });
        on(s, "POST", "/shop/api/withdraw", null, "main", new Handler() {
            public Object answer(ShopServer s, ShopServer.Req req, JsonObject u) {
                JsonObject a = account(s, sid(u));
                BigDecimal amount;
                try {
                    amount = new BigDecimal(req.get("amount"));
                } catch (NumberFormatException e) {
                    return result(0, "请输入正确的金额");
                }
                BigDecimal can = new BigDecimal(str(a, "withdrawable"));
                if (amount.signum() <= 0 || amount.compareTo(can) > 0)
                    return result(0, "提现金额不能超过当前的可提现金额！");
                a.addProperty("withdrawable", money(can.subtract(amount)));
                a.addProperty("balance", money(new BigDecimal(str(a, "balance")).subtract(amount)));
                JsonObject w = new JsonObject();
                w.addProperty("store_id", sid(u));
                w.addProperty("ctime", now());
                w.addProperty("bank_account", str(a, "bank_account"));
                w.addProperty("amount", money(amount));
                w.addProperty("fee", "2.00");
                w.addProperty("memo", req.get("remark"));
                w.addProperty("remark", "");
                w.addProperty("status", "1");
                s.table("withdrawals").add(w);
                return result(1, "提现申请已提交，等待审核");
            }
        });
        on(s, "GET", "/shop/api/bankaccount", null, "main", new Handler() {
            public Object answer(ShopServer s, ShopServer.Req req, JsonObject u) {
                JsonObject a = account(s, sid(u));
                JsonObject out = new JsonObject();
                out.addProperty("settlement_bank_account_number", str(a, "bank_account"));
                out.addProperty("store_name", str(a, "store_name"));
                return out;
            }
        });
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static JsonObject copy(JsonObject o) {
        return ShopServer.GSON.fromJson(o, JsonObject.class);
    }

    private static String sid(JsonObject user) {
        return str(user, "store_id");
    }

    private static String now() {
        return "" + System.currentTimeMillis() / 1000;
    }

    private static String money(BigDecimal d) {
        return d.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /** The tab an order belongs to: unpaid, unsent, successful or canceled. */
    static String stage(JsonObject o) {
        String st = str(o, "status"), cr = str(o, "credit_status");
        if ("-1".equals(st))
            return "canceled";
        if ("0".equals(cr) || cr.isEmpty())
            return "0".equals(st) ? "unpaid" : "200".equals(st) ? "unsent" : "successful";
        return "1".equals(cr) ? "unsent" : "successful";
    }

    /** "unrepaid" for a live credit order not yet repaid (credit 1-3). */
    private static String credit(JsonObject o) {
        String cr = str(o, "credit_status");
        return !"-1".equals(str(o, "status")) && ("1".equals(cr) || "2".equals(cr) || "3".equals(cr)) ? "unrepaid" : "";
    }

    /** The agent's numeric order_stage as the store's text form. */
    private static String numStage(String n) {
        return "0".equals(n) ? "unpaid" : "1".equals(n) ? "unsent" : "3".equals(n) ? "successful"
                : "7".equals(n) ? "canceled" : "8".equals(n) ? "unrepaid" : "none";
    }

    /** The orders of a store on one side, of a stage ("all" or empty: every one), newest first. */
    private static List<JsonObject> orders(ShopServer s, String storeId, String side, String stage) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.table("wholesale_orders")) {
            JsonObject o = e.getAsJsonObject();
            if (storeId.equals(str(o, side)) && (stage.isEmpty() || "all".equals(stage)
                    || stage.equals(stage(o)) || stage.equals(credit(o))))
                out.add(o);
        }
        Collections.sort(out, new Comparator<JsonObject>() {
            public int compare(JsonObject a, JsonObject b) {
                return Long.compare(Long.parseLong(str(b, "created")), Long.parseLong(str(a, "created")));
            }
        });
        return out;
    }

    private static JsonObject find(ShopServer s, String key, String value, String side, String storeId) {
        for (JsonElement e : s.table("wholesale_orders")) {
            JsonObject o = e.getAsJsonObject();
            if (value.equals(str(o, key)) && storeId.equals(str(o, side)))
                return o;
        }
        return null;
    }

    /** The orders named by order_sn[0], order_sn[1], ... of the request. */
    private static List<JsonObject> bySn(ShopServer s, ShopServer.Req req, String side, String storeId) {
        List<JsonObject> out = new ArrayList<>();
        for (int i = 0; req.params.containsKey("order_sn[" + i + "]"); i++) {
            JsonObject o = find(s, "order_sn", req.get("order_sn[" + i + "]"), side, storeId);
            if (o != null)
                out.add(o);
        }
        return out;
    }

    private static String sum(List<JsonObject> os) {
        BigDecimal t = BigDecimal.ZERO;
        for (JsonObject o : os)
            t = t.add(new BigDecimal(str(o, "total")));
        return money(t);
    }

    static String storeName(ShopServer s, String storeId) {
        JsonObject a = account(s, storeId);
        return a == null ? "" : str(a, "store_name");
    }

    static JsonObject account(ShopServer s, String storeId) {
        for (JsonElement e : s.table("accounts"))
            if (storeId.equals(str(e.getAsJsonObject(), "store_id")))
                return e.getAsJsonObject();
        return null;
    }

    private static int quantity(JsonObject o) {
        int q = 0;
        for (JsonElement e : o.getAsJsonArray("items"))
            q += Integer.parseInt(str(e.getAsJsonObject(), "quantity"));
        return q;
    }

    private static JsonObject listItem(ShopServer s, JsonObject o) {
        JsonObject out = new JsonObject();
        out.addProperty("id", str(o, "id"));
        out.addProperty("order_sn", str(o, "order_sn"));
        out.addProperty("o_status", str(o, "status"));
        out.addProperty("credit_status", str(o, "credit_status"));
        out.addProperty("total_amount", str(o, "total"));
        out.addProperty("total_quantity", "" + quantity(o));
        out.addProperty("is_packed", str(o, "is_packed").isEmpty() ? "0" : str(o, "is_packed"));
        out.addProperty("store_name", storeName(s, str(o, "buyer_store_id")));
        out.addProperty("create_time", str(o, "created"));
        out.addProperty("iscommon", 0);
        out.add("items", o.get("items"));
        return out;
    }

    /** The fields both detail answers share. */
    private static JsonObject detail(ShopServer s, JsonObject o) {
        String total = str(o, "total");
        JsonObject d = new JsonObject();
        d.addProperty("id", str(o, "id"));
        d.addProperty("order_sn", str(o, "order_sn"));
        d.addProperty("o_status", str(o, "status"));
        d.addProperty("credit_status", str(o, "credit_status"));
        BigDecimal goods = BigDecimal.ZERO;
        for (JsonElement e : o.getAsJsonArray("items"))
            goods = goods.add(new BigDecimal(str(e.getAsJsonObject(), "price")).multiply(new BigDecimal(str(e.getAsJsonObject(), "quantity"))));
        d.addProperty("total_price", money(goods));
        d.addProperty("delivery_fee", str(o, "delivery_fee"));
        d.addProperty("total_amount", total);
        d.addProperty("total_quantity", "" + quantity(o));
        d.addProperty("is_packed", str(o, "is_packed"));
        d.addProperty("create_time", str(o, "created"));
        d.addProperty("payment_time", str(o, "paid"));
        d.addProperty("shipping_time", str(o, "shipped"));
        String cr = str(o, "credit_status");
        d.addProperty("payment_type_text", str(o, "paid").isEmpty() ? "" : "0".equals(cr) ? "在线支付" : "赊账支付");
        String buyer = storeName(s, str(o, "buyer_store_id"));
        d.addProperty("buyer_store_name", buyer);
        d.addProperty("nickname", buyer);
        JsonObject ship = o.has("ship") ? o.getAsJsonObject("ship") : new JsonObject();
        d.addProperty("mobile", str(ship, "ship_mobile"));
        d.add("ship", ship);
        JsonObject pay = new JsonObject();
        boolean paid = "4".equals(cr) || "0".equals(cr) && !str(o, "paid").isEmpty() && !"-1".equals(str(o, "status"));
        pay.addProperty("payment_amount", paid ? total : "0.00");
        pay.addProperty("coupon_amount", "0.00");
        pay.addProperty("voucher_amount", "0.00");
        pay.addProperty("manjian", "0.00");
        d.add("payment", pay);
        return d;
    }

    private static JsonObject msg(int status, String text) {
        JsonObject o = ShopServer.msg(text);
        o.addProperty("status", status);
        return o;
    }

    private static JsonObject result(int status, String info) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("info", info);
        return o;
    }
}
