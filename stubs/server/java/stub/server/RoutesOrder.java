/*
 * Stand-in backend routes for retail orders (OrderApi) (see ShopServer).
 * Records: "orders", one per retail order with its items, ship, payment, delivery and refund_info.
 * The wholesale-order helper shares /shop/api/order on the market port: these routes answer only
 * the main port and return null for the market one.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Serves the seller's retail-order screens from the in-memory orders table. Every handler first
 * declines with null off the main port, then reaches only the caller's store's orders through
 * orders() or find(). Reads hand out Gson copies, so answer-only fields such as total_quantity or
 * itemList never reach the table. The POST handlers edit the live records in place and move an
 * order between status codes: 0 may be repriced, 200 ships to 201, and 300 moves on to 301, 303 or
 * back to 200.
 */
class RoutesOrder {

    static void register(ShopServer s) {
        // Home counters: trailing slash, a bare array of {o_status, total}.
        s.on("GET", "/shop/api/order/", "statistics", new ShopServer.Route() {
            @Override
            public ShopServer.Answer handle(ShopServer server, ShopServer.Req req) {
                if (!main(req))
                    return null;
                // A TreeMap keeps rows in ascending o_status; e.g. statuses 201, 0, 201 give
                // [{"o_status":0,"total":1},{"o_status":201,"total":2}].
                Map<Integer, Integer> counts = new TreeMap<>();
                for (JsonObject o : orders(server, req)) {
                    int st = o.get("o_status").getAsInt();
                    counts.put(st, counts.containsKey(st) ? counts.get(st) + 1 : 1);
                }
                JsonArray out = new JsonArray();
                for (Map.Entry<Integer, Integer> e : counts.entrySet()) {
                    JsonObject n = new JsonObject();
                    n.addProperty("o_status", e.getKey());
                    n.addProperty("total", e.getValue());
                    out.add(n);
                }
                return ShopServer.Answer.json(200, out);
            }
        });
        // Lists: no opt; filtered by order_stage or o_status; {"info":[NetOrder]}, newest first.
        s.on("GET", "/shop/api/order", "", new ShopServer.Route() {
            @Override
            public ShopServer.Answer handle(ShopServer server, ShopServer.Req req) {
                if (!main(req))
                    return null;
                // An empty value means no filter for that key.
                String stage = req.get("order_stage"), status = req.get("o_status"), sn = req.get("order_sn");
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject o : orders(server, req)) {
                    int st = o.get("o_status").getAsInt();
                    // order_stage wins: when it is given, o_status is ignored; e.g.
                    // order_stage=1&o_status=0 lists only status-200 orders.
                    boolean in = stage.isEmpty() ? status.isEmpty() || status.equals("" + st) : inStage(stage, st);
                    if (in && (sn.isEmpty() || sn.equals(o.get("order_sn").getAsString())))
                        list.add(o);
                }
                // Descending create_time, b compared before a, so the newest order comes first.
                Collections.sort(list, new Comparator<JsonObject>() {
                    @Override
                    public int compare(JsonObject a, JsonObject b) {
                        return Long.compare(b.get("create_time").getAsLong(), a.get("create_time").getAsLong());
                    }
                });
                JsonArray info = new JsonArray();
                for (JsonObject o : list) {
                    // The copy gets total_quantity, the sum of its items' quantities (e.g. 2 and 3
                    // give 5), without writing it into the stored record.
                    JsonObject row = copy(o);
                    int q = 0;
                    for (JsonElement i : o.getAsJsonArray("items"))
                        q += i.getAsJsonObject().get("quantity").getAsInt();
                    row.addProperty("total_quantity", q);
                    info.add(row);
                }
                JsonObject out = new JsonObject();
                out.add("info", info);
                return ShopServer.Answer.json(200, out);
            }
        });
        s.on("GET", "/shop/api/order", "detail", new ShopServer.Route() {
            @Override
            public ShopServer.Answer handle(ShopServer server, ShopServer.Req req) {
                if (!main(req))
                    return null;
                // Looked up by order_sn among the caller's store's orders only; another store's
                // number gives 404.
                JsonObject o = find(server, req, "order_sn", req.get("order_sn"));
                if (o == null)
                    return ShopServer.Answer.json(404, ShopServer.msg("订单不存在"));
                JsonObject out = copy(o);
                // Only the copy is renamed: the answer carries the items array under itemList
                // while the table keeps items.
                out.add("itemList", out.remove("items"));
                return ShopServer.Answer.json(200, out);
            }
        });
        // Price change of an unpaid order: id, value (= total_amount).
        s.on("POST", "/shop/api/order", "total_amount", new ShopServer.Route() {
            @Override
            public ShopServer.Answer handle(ShopServer server, ShopServer.Req req) {
                if (!main(req))
                    return null;
                // The price change addresses the order by id, not order_sn; ids compare as
                // strings.
                JsonObject o = find(server, req, "id", req.get("id"));
                // Only status 0 may be repriced, and an unknown id gets the same refusal; refusals
                // still answer HTTP 200, with status 0 in the body.
                if (o == null || o.get("o_status").getAsInt() != 0)
                    return result(0, "只能修改待付款订单的价格");
                // A value that isn't a number makes parseDouble throw before the order changes.
                o.addProperty("total_amount", Double.parseDouble(req.get("value")));
                return result(1, "修改价格成功");
            }
        });
        // Shipping: order_id, delivery_name, delivery_sn, memo; 待发货 becomes 已发货.
        s.on("POST", "/shop/api/order", "add_ship", new ShopServer.Route() {
            @Override
            public ShopServer.Answer handle(ShopServer server, ShopServer.Req req) {
                if (!main(req))
                    return null;
                JsonObject o = find(server, req, "id", req.get("order_id"));
                // The state is checked before the delivery fields, so an order in the wrong state
                // reports that first.
                if (o == null || o.get("o_status").getAsInt() != 200)
                    return result(0, "该订单不是待发货状态");
                if (req.get("delivery_name").isEmpty() || req.get("delivery_sn").isEmpty())
                    return result(0, "请填写物流公司和快递单号");
                JsonObject d = new JsonObject();
                d.addProperty("memo", req.get("memo"));
                d.addProperty("delivery_name", req.get("delivery_name"));
                d.addProperty("delivery_sn", req.get("delivery_sn"));
                // Replaces any earlier delivery object; memo may be empty.
                o.add("delivery", d);
                // Seconds since the epoch, stored as a string.
                o.addProperty("shipping_time", "" + System.currentTimeMillis() / 1000);
                o.addProperty("o_status", 201);
                return result(1, "发货成功");
            }
        });
        // Refunds: to_status 303 (refund, from 300 or 302), 301 (accept the return, from 300),
        // 405 (refuse with a reason, from 300: the order goes back to 待发货 with refuse_message).
        s.on("POST", "/shop/api/order", "refund", new ShopServer.Route() {
            @Override
            public ShopServer.Answer handle(ShopServer server, ShopServer.Req req) {
                if (!main(req))
                    return null;
                JsonObject o = find(server, req, "id", req.get("order_id"));
                // An unknown order becomes -1, which no branch below accepts, so it falls through
                // to the final refusal and o is never used while null.
                int st = o == null ? -1 : o.get("o_status").getAsInt();
                String to = req.get("to_status");
                // Relies on the order carrying a refund_info object, which is marked refund_status
                // "2" and stamped.
                if ("303".equals(to) && (st == 300 || st == 302)) {
                    JsonObject r = o.getAsJsonObject("refund_info");
                    r.addProperty("refund_status", "2");
                    // refund_no swaps the first two characters of order_sn for TK, e.g. AB1001
                    // gives TK1001.
                    r.addProperty("refund_no", "TK" + o.get("order_sn").getAsString().substring(2));
                    // The server's local time as text, unlike shipping_time's seconds.
                    r.addProperty("update_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                    o.addProperty("o_status", 303);
                    return result(1, "退款成功");
                }
                if ("301".equals(to) && st == 300) {
                    o.addProperty("o_status", 301);
                    return result(1, "已同意退货，等待买家退货");
                }
                // A refusal needs a reason; dropping refund_info and going back to 200 lets
                // add_ship ship the order again.
                if ("405".equals(to) && st == 300) {
                    if (req.get("reason").isEmpty())
                        return result(0, "请填写驳回理由");
                    o.remove("refund_info");
                    o.addProperty("refuse_message", req.get("reason"));
                    o.addProperty("o_status", 200);
                    return result(1, "已拒绝退款");
                }
                return result(0, "该订单当前状态不能这样处理");
            }
        });
    }

    private static boolean main(ShopServer.Req req) {
        // True only for requests marked "main"; a null market gives false, since the literal is
        // the receiver.
        return "main".equals(req.market);
    }

    /** order_stage: 0..3 = 0/200/201/202, 4 = every sale state, 5 = every after-sale state, 6 = 301 and 302. */
    private static boolean inStage(String stage, int st) {
        // Unknown stages give false, so the list is empty; e.g. stage 5 matches 300 to 304
        // inclusive.
        switch (stage) {
            case "0": return st == 0;
            case "1": return st == 200;
            case "2": return st == 201;
            case "3": return st == 202;
            case "4": return st == 0 || (st >= 200 && st <= 202);
            case "5": return st >= 300 && st <= 304;
            case "6": return st == 301 || st == 302;
            default: return false;
        }
    }

    /** The orders of the caller's store (none without a token). */
    private static List<JsonObject> orders(ShopServer server, ShopServer.Req req) {
        // Returns the live table records, not copies: the POST handlers reach them through find()
        // and edit the table in place.
        List<JsonObject> out = new ArrayList<>();
        if (req.user == null)
            return out;
        String store = req.user.get("store_id").getAsString();
        for (JsonElement e : server.table("orders")) {
            // Store ids compare as strings, so a numeric 3 in the table matches a token's "3".
            if (e.getAsJsonObject().get("store_id").getAsString().equals(store))
                out.add(e.getAsJsonObject());
        }
        return out;
    }

    private static JsonObject find(ShopServer server, ShopServer.Req req, String key, String value) {
        // First order whose key, read as a string, equals value; null when none, which callers
        // turn into 404 or a refusal.
        for (JsonObject o : orders(server, req)) {
            if (o.get(key).getAsString().equals(value))
                return o;
        }
        return null;
    }

    private static JsonObject copy(JsonObject o) {
        // Round-trips through Gson to get a separate tree, so edits to the answer never touch the
        // table.
        return ShopServer.GSON.fromJson(o, JsonObject.class);
    }

    private static ShopServer.Answer result(int status, String info) {
        // Business results always go out as HTTP 200; success or failure is the body's status 1 or
        // 0 with info text.
        JsonObject r = new JsonObject();
        r.addProperty("status", status);
        r.addProperty("info", info);
        return ShopServer.Answer.json(200, r);
    }
}
