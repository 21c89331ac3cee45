/*
 * Stand-in backend routes for the wholesale catalogue, cart, checkout and addresses (WholeSaleProductApi, CartApi, AddressApi) (see ShopServer).
 * Records: wholesale_categories, wholesale_products (with spc dict and spcPriceQuantity rows), areas, addresses;
 * checkout appends to wholesale_orders, one order per selling store in the seed's form (RoutesWholesaleOrder). /shop/api/item is answered here only on the market port (retail uses the main port).
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Serves the wholesale side from tables in the server's data. Product reads build fresh objects
 * from product records, while price, stock, promotion, checkout, credit and address calls change
 * live records in place. Checkout runs through lines(), which turns item[i][...] parameters into
 * order lines after checking product status, spec and stock; sellers() then groups them by selling
 * store. The preview prices each group with delivery(), and add writes one order per group with
 * order(), which also takes the stock. The caller's store comes from the token through storeId(),
 * which is empty without one.
 */
class RoutesWholesale {

    static void register(ShopServer s) {
        // Store (role 3): categories, list and detail.
        s.on("GET", "/homeapi/item", null, new ShopServer.Route() {
            @Override
            public ShopServer.Answer handle(ShopServer server, ShopServer.Req req) {
                // Answers on any port and for any token: the catalogue, a product's detail and the
                // filtered list, across all stores.
                if (req.opt().equals("category")) {
                    JsonObject out = new JsonObject();
                    out.add("data", server.table("wholesale_categories"));
                    return ok(out);
                }
                if (req.opt().equals("basic")) {
                    // Detail is found across every store, whatever the product's status.
                    JsonObject p = product(server, req.get("id"));
                    if (p == null)
                        return ShopServer.Answer.json(404, ShopServer.msg("商品不存在"));
                    JsonObject out = new JsonObject();
                    for (String k : new String[]{"id", "name", "price", "stock", "sales", "thumb_path", "images", "store_id", "store_name", "is_promote", "spc"})
                        out.add(k, p.get(k));
                    return ok(out);
                }
                // The bare list has no store filter; any other opt gets null.
                return req.opt().isEmpty() ? ok(list(server, req, null)) : null;
            }
        });
        // Agent (role 2) on the market port: own list, detail tabs, promotion and price/stock.
        s.on("GET", "/shop/api/item", null, new ShopServer.Route() {
            @Override
            public ShopServer.Answer handle(ShopServer server, ShopServer.Req req) {
                // Only on the market port; on the main port RoutesProduct answers this path.
                if (!"market".equals(req.market))
                    return null;
                if (req.opt().isEmpty())
                    return ok(list(server, req, storeId(req)));
                // Details look the product up in every store, not only the caller's; an unknown id
                // declines with null rather than the retail handler's [].
                JsonObject p = product(server, req.get("id"));
                if (p == null)
                    return null;
                JsonObject o = new JsonObject();
                if (req.opt().equals("basic")) {
                    for (String k : new String[]{"id", "name", "status", "price", "market_price", "weight", "cid_1_name", "brief", "tags", "images", "spc"})
                        o.add(k, p.get(k));
                    // The record keeps stock; the detail answers it under quantity, the key the
                    // retail basic tab uses.
                    o.add("quantity", p.get("stock"));
                } else if (req.opt().equals("saleattr")) {
                    for (String k : new String[]{"sale_mode", "sort_order", "recommend", "is_top", "sdp_level_1", "sdp_level_2", "sdp_level_3", "area_price", "sale_area"})
                        o.add(k, p.get(k));
                } else if (req.opt().equals("intro")) {
                    o.add("intro", p.get("intro"));
                } else {
                    return null;
                }
                // Wrapped in a one-element array, like the retail detail tabs.
                JsonArray out = new JsonArray();
                out.add(o);
                return ok(out);
            }
        });
        s.on("POST", "/shop/api/item", null, new ShopServer.Route() {
            @Override
            public ShopServer.Answer handle(ShopServer server, ShopServer.Req req) {
                if (!"market".equals(req.market))
                    return null;
                if (req.opt().equals("is_promote")) {
                    int n = 0;
                    // Reads ids[0], ids[1], ... and stops at the first missing index, so
                    // ids[0]=7&ids[2]=8 touches only 7.
                    for (int i = 0; req.params.containsKey("ids[" + i + "]"); i++) {
                        JsonObject p = product(server, req.get("ids[" + i + "]"));
                        // Only the caller's store's products change; others are skipped without
                        // error.
                        if (p != null && p.get("store_id").getAsString().equals(storeId(req))) {
                            p.addProperty("is_promote", Integer.parseInt(req.get("value")));
                            n++;
                        }
                    }
                    // Any n > 0 counts as success even if some ids were skipped; value 1 reads as
                    // setting the promotion, any other value as cancelling it.
                    return ok(result(n > 0, n > 0 ? (req.get("value").equals("1") ? "设置促销成功" : "取消促销成功") : "没有可修改的商品"));
                }
                if (req.opt().equals("setpricestock")) {
                    JsonObject p = product(server, req.get("item_id"));
                    if (p == null || !p.get("store_id").getAsString().equals(storeId(req)))
                        return ok(result(false, "商品不存在"));
                    // Assumes the spc object with its spcPriceQuantity array; an empty array means
                    // a product without specs.
                    JsonArray rows = p.getAsJsonObject("spc").getAsJsonArray("spcPriceQuantity");
                    if (rows.size() == 0) {
                        // Without specs the request's price and quantity are written straight to
                        // the product's price and stock.
                        p.addProperty("price", Double.parseDouble(req.get("price")));
                        p.addProperty("stock", Integer.parseInt(req.get("quantity")));
                    } else {
                        for (JsonElement e : rows) {
                            JsonObject r = e.getAsJsonObject();
                            String id = r.get("id").getAsString();
                            // A row changes only where spc[<row id>][price] or [quantity] is sent;
                            // specTotals then redoes the product totals, e.g. rows of 5 at 12.0
                            // and 3 at 9.5 give stock 8 and price 9.5.
                            if (req.params.containsKey("spc[" + id + "][price]"))
                                r.addProperty("price", Double.parseDouble(req.get("spc[" + id + "][price]")));
                            if (req.params.containsKey("spc[" + id + "][quantity]"))
                                r.addProperty("quantity", Integer.parseInt(req.get("spc[" + id + "][quantity]")));
                        }
                        specTotals(p);
                    }
                    return ok(result(true, "修改成功"));
                }
                return null;
            }
        });
        // Checkout preview: the lines, and per selling store its amount and delivery fee; credit_pay from the buying store's record.
        s.on("POST", "/homeapi/dealerOrder", "index", new ShopServer.Route() {
            @Override
            public ShopServer.Answer handle(ShopServer server, ShopServer.Req req) {
                JsonObject out = new JsonObject();
                JsonArray items = new JsonArray();
                // lines() fills items and stops at the first bad line, returning its text; the
                // lines before it stay in items and still appear in the answer.
                String error = lines(server, req, items);
                out.addProperty("error_code", error == null ? 0 : 1);
                out.addProperty("error", error == null ? "" : error);
                // credit_pay comes from the buying store's account record, not from the lines.
                out.addProperty("credit_pay", canOwe(server, storeId(req)) ? 1 : 0);
                out.add("items", items);
                JsonObject def = null;
                for (JsonElement e : server.table("addresses")) {
                    JsonObject a = e.getAsJsonObject();
                    // If a store has several default addresses, the last in the table wins.
                    if (a.get("store_id").getAsString().equals(storeId(req)) && a.get("is_default").getAsString().equals("1"))
                        def = a;
                }
                if (def != null) {
                    JsonObject r = new JsonObject();
                    for (String k : new String[]{"id", "name", "mobile", "area", "address"})
                        r.add(k, def.get(k));
                    // The address records hold no phone, so the answer fills it with an empty
                    // string.
                    r.addProperty("phone", "");
                    out.add("default_receiver", r);
                }
                JsonObject delivery = new JsonObject();
                // One delivery entry per selling store, keyed by its store id, in order of first
                // appearance.
                for (String seller : sellers(items))
                    delivery.add(seller, delivery(items, seller));
                out.add("delivery", delivery);
                return ok(out);
            }
        });
        s.on("POST", "/homeapi/dealerOrder", "add", new ShopServer.Route() {
            @Override
            public ShopServer.Answer handle(ShopServer server, ShopServer.Req req) {
                JsonObject out = new JsonObject();
                JsonObject receiver = null;
                for (JsonElement e : server.table("addresses")) {
                    JsonObject a = e.getAsJsonObject();
                    // The receiver must be one of the caller's store's addresses; another store's
                    // id counts as missing.
                    if (a.get("id").getAsString().equals(req.get("receiver_id")) && a.get("store_id").getAsString().equals(storeId(req)))
                        receiver = a;
                }
                JsonArray items = new JsonArray();
                String error = lines(server, req, items);
                // Any failure answers status 0 with an empty order_sn and writes nothing; every
                // line is checked before the first order takes stock.
                if (receiver == null || error != null || items.size() == 0) {
                    out.addProperty("status", 0);
                    out.addProperty("order_sn", "");
                    return ok(out);
                }
                // one order per selling store, as the preview groups the lines; the answer names the first
                String sn = null;
                for (String seller : sellers(items)) {
                    JsonObject o = order(server, req, receiver, items, seller);
                    if (sn == null)
                        sn = o.get("order_sn").getAsString();
                }
                out.addProperty("status", 1);
                out.addProperty("order_sn", sn);
                return ok(out);
            }
        });
        // Paying on credit, for a store whose record allows it: the unpaid order becomes a credit order not yet
        // shipped (credit_status 1, paid now); its status stays 0, as the seed's credit orders read.
        s.on("POST", "/homeapi/pay", "payoncredit", new ShopServer.Route() {
            @Override
            public ShopServer.Answer handle(ShopServer server, ShopServer.Req req) {
                // Refused outright unless the buying store's account allows credit.
                if (!canOwe(server, storeId(req)))
                    return ok(result(false, "该店铺未开通赊账"));
                int n = 0;
                // Reads order_sn[0], order_sn[1], ... up to the first gap; each must be the
                // caller's own unpaid order.
                for (int i = 0; req.params.containsKey("order_sn[" + i + "]"); i++) {
                    for (JsonElement e : server.table("wholesale_orders")) {
                        JsonObject o = e.getAsJsonObject();
                        if (o.get("order_sn").getAsString().equals(req.get("order_sn[" + i + "]"))
                                && o.get("buyer_store_id").getAsString().equals(storeId(req)) && "unpaid".equals(RoutesWholesaleOrder.stage(o))) {
                            // credit_status stays a string, as order() writes it, while paid
                            // becomes a number of seconds.
                            o.addProperty("credit_status", "1");
                            o.addProperty("paid", System.currentTimeMillis() / 1000);
                            n++;
                        }
                    }
                }
                // Succeeds if at least one order was marked; the others named are passed over
                // without error.
                return ok(result(n > 0, n > 0 ? "付款成功" : "订单不存在或已付款"));
            }
        });
        // Receiving addresses of the user's store.
        s.on("GET", "/homeapi/receiver", null, new ShopServer.Route() {
            @Override
            public ShopServer.Answer handle(ShopServer server, ShopServer.Req req) {
                JsonArray out = new JsonArray();
                for (JsonElement e : server.table("addresses")) {
                    // Answers the live address records of the store, store_id included.
                    if (e.getAsJsonObject().get("store_id").getAsString().equals(storeId(req)))
                        out.add(e);
                }
                return ok(out);
            }
        });
        s.on("POST", "/homeapi/receiver", "update", new ShopServer.Route() {
            @Override
            public ShopServer.Answer handle(ShopServer server, ShopServer.Req req) {
                JsonArray all = server.table("addresses");
                // Found only among the caller's store's addresses, by id.
                JsonObject a = address(server, req);
                if (a == null) {
                    // A given but unknown id is an error; an empty id creates a new address.
                    if (!req.get("id").isEmpty())
                        return ok(result(false, "地址不存在"));
                    // New ids are max+1 over every store's addresses, stored as strings; e.g. ids
                    // 1 and 4 give "5". Ids are parsed as ints here, so they must be numeric.
                    int max = 0;
                    for (JsonElement e : all)
                        max = Math.max(max, e.getAsJsonObject().get("id").getAsInt());
                    a = new JsonObject();
                    a.addProperty("id", "" + (max + 1));
                    a.addProperty("store_id", storeId(req));
                    all.add(a);
                }
                // Every listed field is overwritten from the request, not merged with the old
                // values.
                for (String k : new String[]{"name", "mobile", "address", "zipcode", "province", "city", "district", "is_default"})
                    a.addProperty(k, req.get(k));
                // area joins the three area titles with spaces, e.g. "A B C"; an unknown id adds
                // an empty title.
                a.addProperty("area", area(server, req.get("province")) + " " + area(server, req.get("city")) + " " + area(server, req.get("district")));
                // Making one address default clears is_default on the store's others; o != a
                // compares identity, so the saved record keeps "1".
                if (req.get("is_default").equals("1")) {
                    for (JsonElement e : all) {
                        JsonObject o = e.getAsJsonObject();
                        if (o != a && o.get("store_id").getAsString().equals(storeId(req)))
                            o.addProperty("is_default", "0");
                    }
                }
                return ok(result(true, "保存成功"));
            }
        });
        s.on("POST", "/homeapi/receiver", "remove", new ShopServer.Route() {
            @Override
            public ShopServer.Answer handle(ShopServer server, ShopServer.Req req) {
                // Removes only an address of the caller's store; otherwise status 0.
                JsonObject a = address(server, req);
                JsonObject out = new JsonObject();
                out.addProperty("status", a == null ? 0 : 1);
                out.addProperty("info", a == null ? "地址不存在" : "删除成功");
                if (a != null)
                    server.table("addresses").remove(a);
                return ok(out);
            }
        });
        // The area tree, no token: opt province|city|district, parent_id.
        s.on("GET", "/api/area", null, new ShopServer.Route() {
            @Override
            public ShopServer.Answer handle(ShopServer server, ShopServer.Req req) {
                JsonArray out = new JsonArray();
                for (JsonElement e : server.table("areas")) {
                    JsonObject a = e.getAsJsonObject();
                    // Children of parent_id at the level named by opt, both compared as strings;
                    // e.g. opt=city&parent_id=1 lists the cities under area 1.
                    if (a.get("level").getAsString().equals(req.opt()) && a.get("parent_id").getAsString().equals(req.get("parent_id"))) {
                        JsonObject o = new JsonObject();
                        o.add("id", a.get("id"));
                        o.add("title", a.get("title"));
                        out.add(o);
                    }
                }
                return ok(out);
            }
        });
    }

    private static ShopServer.Answer ok(Object body) {
        // Every answer here is HTTP 200; failures travel in the body.
        return ShopServer.Answer.json(200, body);
    }

    private static JsonObject result(boolean ok, String msg) {
        // Unlike RoutesOrder's result, the text goes under msg.
        JsonObject o = new JsonObject();
        o.addProperty("status", ok ? 1 : 0);
        o.addProperty("msg", msg);
        return o;
    }

    private static String storeId(ShopServer.Req req) {
        // Empty without a token, which matches no non-empty store_id.
        return req.user == null ? "" : req.user.get("store_id").getAsString();
    }

    static JsonObject product(ShopServer server, String id) {
        // Looks across every store and status; callers check the store and status themselves where
        // they need to.
        for (JsonElement e : server.table("wholesale_products")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id))
                return e.getAsJsonObject();
        }
        return null;
    }

    /** The listed products (status 1), filtered by store, is_promote, cid_1 and name. */
    private static JsonArray list(ShopServer server, ShopServer.Req req, String store) {
        // store null means every store; status, is_promote and cid_1 filter only when non-empty,
        // and the name substring test always passes for an empty name.
        JsonArray out = new JsonArray();
        for (JsonElement e : server.table("wholesale_products")) {
            JsonObject p = e.getAsJsonObject();
            if ((store != null && !p.get("store_id").getAsString().equals(store))
                    || (!req.get("status").isEmpty() && !p.get("status").getAsString().equals(req.get("status")))
                    || (!req.get("is_promote").isEmpty() && !p.get("is_promote").getAsString().equals(req.get("is_promote")))
                    || (!req.get("cid_1").isEmpty() && !p.get("cid_1").getAsString().equals(req.get("cid_1")))
                    || !p.get("name").getAsString().contains(req.get("name")))
                continue;
            JsonObject o = new JsonObject();
            for (String k : new String[]{"id", "name", "thumb_path", "stock", "sales", "price", "status", "is_promote"})
                o.add(k, p.get(k));
            out.add(o);
        }
        return out;
    }

    /** The spec row whose first N rules (N = dict size) joined with "-" give the code, or null. */
    private static JsonObject specRow(JsonObject p, String code) {
        // Builds each row's code from rule_00, rule_01, ... one per dict entry; e.g. with a
        // two-entry dict, rule_00 "3" and rule_01 "7" give "3-7". With an empty dict no row
        // matches.
        JsonObject spc = p.getAsJsonObject("spc");
        int n = spc.getAsJsonArray("dict").size();
        for (JsonElement e : spc.getAsJsonArray("spcPriceQuantity")) {
            JsonObject r = e.getAsJsonObject();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < n; i++)
                sb.append(i > 0 ? "-" : "").append(r.get("rule_0" + i).getAsString());
            if (n > 0 && sb.toString().equals(code))
                return r;
        }
        return null;
    }

    /** Names of the spec values of a code, e.g. "橙味 整箱". */
    private static String specName(JsonObject p, String code) {
        // Splits the code on "-" and looks each part up among the values of the dict entry at the
        // same position, joining the names found with spaces; unknown parts add nothing.
        JsonArray dict = p.getAsJsonObject("spc").getAsJsonArray("dict");
        String[] codes = code.split("-");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < dict.size() && i < codes.length; i++) {
            for (JsonElement v : dict.get(i).getAsJsonObject().getAsJsonArray("value")) {
                if (v.getAsJsonObject().get("sdv_id").getAsString().equals(codes[i]))
                    sb.append(sb.length() > 0 ? " " : "").append(v.getAsJsonObject().get("name").getAsString());
            }
        }
        return sb.toString();
    }

    /** Product stock = sum of the spec rows, price = the lowest spec price. */
    private static void specTotals(JsonObject p) {
        // With no rows the stock becomes 0 and the price Double.MAX_VALUE; rows at 12 and 9.5 give
        // price 9.5.
        int stock = 0;
        double price = Double.MAX_VALUE;
        for (JsonElement e : p.getAsJsonObject("spc").getAsJsonArray("spcPriceQuantity")) {
            stock += e.getAsJsonObject().get("quantity").getAsInt();
            price = Math.min(price, e.getAsJsonObject().get("price").getAsDouble());
        }
        p.addProperty("stock", stock);
        p.addProperty("price", price);
    }

    /** The order lines of item[i][item_id|quantity|spc_code]; returns an error text or null. */
    private static String lines(ShopServer server, ShopServer.Req req, JsonArray into) {
        // Reads item[0], item[1], ... until an item_id is missing.
        for (int i = 0; req.params.containsKey("item[" + i + "][item_id]"); i++) {
            JsonObject p = product(server, req.get("item[" + i + "][item_id]"));
            // An unknown product, or one whose status is not 1, stops the checkout.
            if (p == null || p.get("status").getAsInt() != 1)
                return "商品已下架";
            String code = req.get("item[" + i + "][spc_code]");
            // A missing or non-numeric quantity makes parseInt throw.
            int q = Integer.parseInt(req.get("item[" + i + "][quantity]"));
            JsonObject row = specRow(p, code);
            // A product with spec dimensions needs a row matching spc_code; one without them uses
            // its own stock and price.
            if (row == null && p.getAsJsonObject("spc").getAsJsonArray("dict").size() > 0)
                return p.get("name").getAsString() + "：规格不存在";
            // Stock is checked line by line against the record as it is now.
            if (q > (row != null ? row.get("quantity").getAsInt() : p.get("stock").getAsInt()))
                return p.get("name").getAsString() + "：库存不足";
            JsonObject it = new JsonObject();
            it.add("id", p.get("id"));
            it.add("name", p.get("name"));
            // The line price is the spec row's price if there is one, else the product's.
            it.addProperty("price", row != null ? row.get("price").getAsDouble() : p.get("price").getAsDouble());
            it.add("origin_price", p.get("market_price"));
            it.addProperty("quantity", q);
            it.add("thumb_path", p.get("thumb_path"));
            it.addProperty("spc_name", row != null ? specName(p, code) : "");
            it.addProperty("spc_code", code);
            it.add("store_id", p.get("store_id"));
            it.add("store_name", p.get("store_name"));
            into.add(it);
        }
        return null;
    }

    private static boolean canOwe(ShopServer server, String storeId) {
        JsonObject a = RoutesWholesaleOrder.account(server, storeId);
        // Credit needs the account's credit_pay to read "1"; a store without an account gets none.
        return a != null && "1".equals(RoutesWholesaleOrder.str(a, "credit_pay"));
    }

    /** The selling stores of the lines, in line order. */
    private static Set<String> sellers(JsonArray items) {
        // LinkedHashSet drops repeats and keeps first-seen order, so the preview and add() list
        // sellers alike.
        Set<String> out = new LinkedHashSet<>();
        for (JsonElement e : items)
            out.add(e.getAsJsonObject().get("store_id").getAsString());
        return out;
    }

    private static BigDecimal cents(BigDecimal d) {
        // Rounds half up to two decimals, e.g. 12.345 gives 12.35 and 10 gives 10.00.
        return d.setScale(2, BigDecimal.ROUND_HALF_UP);
    }

    /** One seller's part of the lines: amount, delivery fee (10 under 500, else free) and total, in cents. */
    private static JsonObject delivery(JsonArray items, String seller) {
        BigDecimal amount = BigDecimal.ZERO;
        String name = "";
        for (JsonElement e : items) {
            JsonObject it = e.getAsJsonObject();
            if (seller.equals(it.get("store_id").getAsString())) {
                // BigDecimal built from the price's text keeps decimal prices exact; e.g. 199.5 x
                // 2 plus 120 x 1 is 519.0.
                amount = amount.add(new BigDecimal(it.get("price").getAsString()).multiply(new BigDecimal(it.get("quantity").getAsInt())));
                name = it.get("store_name").getAsString();
            }
        }
        // At 500 or more delivery is free: 519.0 gives fee 0 and total 519.00, while 149.7 gives
        // fee 10.00 and total 159.70.
        BigDecimal fee = amount.compareTo(new BigDecimal(500)) >= 0 ? BigDecimal.ZERO : BigDecimal.TEN;
        JsonObject d = new JsonObject();
        // The seller id is parsed to an int, so it must be numeric.
        d.addProperty("store_id", Integer.parseInt(seller));
        d.addProperty("store_name", name);
        d.addProperty("msg", fee.signum() == 0 ? "满500包邮" : "");
        d.addProperty("price", cents(fee));
        d.addProperty("shop_amount", cents(amount));
        // No discount is ever applied; jian is always 0.00.
        d.addProperty("jian", cents(BigDecimal.ZERO));
        d.addProperty("total_amount", cents(amount.add(fee)));
        return d;
    }

    /** Writes the unpaid order of one seller's lines, in the seed's form with the next id, and takes their stock. */
    private static JsonObject order(ShopServer server, ShopServer.Req req, JsonObject receiver, JsonArray items, String seller) {
        JsonArray bought = new JsonArray();
        for (JsonElement e : items) {
            JsonObject it = e.getAsJsonObject();
            // Only this seller's lines; add() calls this once per seller.
            if (!seller.equals(it.get("store_id").getAsString()))
                continue;
            JsonObject p = product(server, it.get("id").getAsString());
            int q = it.get("quantity").getAsInt();
            JsonObject line = new JsonObject();
            line.add("item_id", it.get("id"));
            for (String k : new String[]{"name", "spc_name", "thumb_path", "spc_code"})
                line.add(k, it.get(k));
            // Price is kept as a two-decimal string and quantity as a string.
            line.addProperty("price", cents(new BigDecimal(it.get("price").getAsString())).toPlainString());
            line.addProperty("quantity", "" + q);
            bought.add(line);
            // the order takes the stock
            p.addProperty("sales", p.get("sales").getAsInt() + q);
            JsonObject row = specRow(p, it.get("spc_code").getAsString());
            if (row != null) {
                row.addProperty("quantity", row.get("quantity").getAsInt() - q);
                specTotals(p);
            } else {
                p.addProperty("stock", p.get("stock").getAsInt() - q);
            }
        }
        JsonObject d = delivery(items, seller);
        // The next id is max+1 over all wholesale orders; order_sn is W, then the local date as
        // yyyyMMdd, then that id.
        int id = 0;
        for (JsonElement e : server.table("wholesale_orders"))
            id = Math.max(id, e.getAsJsonObject().get("id").getAsInt());
        JsonObject o = new JsonObject();
        o.addProperty("id", "" + (id + 1));
        o.addProperty("order_sn", "W" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + (id + 1));
        o.addProperty("buyer_store_id", storeId(req));
        o.addProperty("seller_store_id", seller);
        // Starts unpaid and not on credit; paid and shipped stay empty strings until set.
        o.addProperty("status", "0");
        o.addProperty("credit_status", "0");
        // total and delivery_fee come from delivery() as two-decimal strings.
        o.addProperty("total", d.get("total_amount").getAsString());
        o.addProperty("delivery_fee", d.get("price").getAsString());
        o.addProperty("created", System.currentTimeMillis() / 1000);
        o.addProperty("paid", "");
        o.addProperty("shipped", "");
        o.addProperty("is_packed", "0");
        JsonObject ship = new JsonObject();
        ship.add("ship_uname", receiver.get("name"));
        ship.add("ship_mobile", receiver.get("mobile"));
        // Spaces from the address's area are dropped, e.g. "A B C" becomes "ABC".
        ship.addProperty("ship_area", receiver.get("area").getAsString().replace(" ", ""));
        ship.add("ship_address", receiver.get("address"));
        o.add("ship", ship);
        o.add("items", bought);
        // Appended before returning, so the next call sees this id when picking its own.
        server.table("wholesale_orders").add(o);
        return o;
    }

    private static JsonObject address(ShopServer server, ShopServer.Req req) {
        for (JsonElement e : server.table("addresses")) {
            JsonObject a = e.getAsJsonObject();
            // Both the id and the caller's store must match.
            if (a.get("id").getAsString().equals(req.get("id")) && a.get("store_id").getAsString().equals(storeId(req)))
                return a;
        }
        return null;
    }

    private static String area(ShopServer server, String id) {
        // The title of the area with this id, or "" when none matches.
        for (JsonElement e : server.table("areas")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id))
                return e.getAsJsonObject().get("title").getAsString();
        }
        return "";
    }
}
