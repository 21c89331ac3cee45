/*
 * Stand-in backend routes for retail products and categories (ProductApi) (see ShopServer).
 * Retail calls go to the main port; the wholesale helper's calls on the same path come on the market port.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Serves the retail product screens from the products and categories tables. Each handler declines
 * with null off the main port, so the wholesale handlers on the same path can answer. Product
 * lookups go through own(), which keeps the caller's store's products that are not status 2, so a
 * product setStatus marks 2 drops out of lists, details and stock edits alike. Reads build fresh
 * objects from chosen keys, while setStatus and setstock change the live records.
 */
class RoutesProduct {

    private static final String PATH = "/shop/api/item";

    static void register(ShopServer s) {
        s.on("GET", PATH, "category", new ShopServer.Route() {
            @Override
            public ShopServer.Answer handle(ShopServer server, ShopServer.Req req) {
                if (!retail(req))
                    return null;
                JsonObject out = new JsonObject();
                // The categories table goes out whole; it is not filtered by the token.
                out.add("data", server.table("categories"));
                return ShopServer.Answer.json(200, out);
            }
        });
        // List (status=1 on sale, status=0 off sale, stock=0 out of stock, cid_1) and search (name); no opt.
        s.on("GET", PATH, null, new ShopServer.Route() {
            @Override
            public ShopServer.Answer handle(ShopServer server, ShopServer.Req req) {
                // Returns null when any opt is given, leaving those calls to the opt handlers.
                if (!retail(req) || !req.opt().isEmpty())
                    return null;
                JsonArray out = new JsonArray();
                for (JsonObject p : own(server, req)) {
                    int quantity = p.get("quantity").getAsInt();
                    // status filters only when present, and it also drops products with no stock;
                    // e.g. status=1 keeps a status-1 product with quantity 4 but not one with
                    // quantity 0.
                    if (req.params.containsKey("status") && (quantity == 0 || !req.get("status").equals(p.get("status").getAsString())))
                        continue;
                    // The presence of stock alone, whatever its value, keeps only products with
                    // quantity 0, whatever their status.
                    if (req.params.containsKey("stock") && quantity != 0)
                        continue;
                    if (!req.get("cid_1").isEmpty() && !req.get("cid_1").equals(p.get("cid_1").getAsString()))
                        continue;
                    // Name search is a substring test; an empty name matches every product, since
                    // contains("") is true.
                    if (!p.get("name").getAsString().contains(req.get("name")))
                        continue;
                    JsonObject row = new JsonObject();
                    for (String k : new String[]{"id", "name", "thumb_path", "sales", "price", "status", "is_promote"})
                        row.add(k, p.get(k));
                    // The list names the field stock; the record keeps it as quantity.
                    row.add("stock", p.get("quantity"));
                    out.add(row);
                }
                return ShopServer.Answer.json(200, out);
            }
        });
        s.on("GET", PATH, "basic", new ShopServer.Route() {
            @Override
            public ShopServer.Answer handle(ShopServer server, ShopServer.Req req) {
                return detail(server, req, new String[]{"id", "name", "status", "quantity", "price", "market_price", "weight",
                        "cid_1_name", "cid_2_name", "cid_3_name", "shop_type", "brief", "tags", "images", "spc"});
            }
        });
        s.on("GET", PATH, "saleattr", new ShopServer.Route() {
            @Override
            public ShopServer.Answer handle(ShopServer server, ShopServer.Req req) {
                return detail(server, req, new String[]{"sale_mode", "sort_order", "recommend", "is_top",
                        "sdp_level_1", "sdp_level_2", "sdp_level_3", "area_price", "sale_area"});
            }
        });
        s.on("GET", PATH, "intro", new ShopServer.Route() {
            @Override
            public ShopServer.Answer handle(ShopServer server, ShopServer.Req req) {
                return detail(server, req, new String[]{"intro"});
            }
        });
        // Listing and unlisting: status 1 up, 0 down, 2 delete; ids[0]=..&ids[1]=..
        s.on("POST", PATH, "setStatus", new ShopServer.Route() {
            @Override
            public ShopServer.Answer handle(ShopServer server, ShopServer.Req req) {
                if (!retail(req))
                    return null;
                String status = req.get("status");
                JsonObject out = new JsonObject();
                Set<String> ids = new HashSet<>();
                // Collects every ids[...] value whatever its index, and the set folds repeats, so
                // ids[0]=5&ids[1]=5 counts as one product.
                for (Map.Entry<String, String> e : req.params.entrySet()) {
                    if (e.getKey().startsWith("ids["))
                        ids.add(e.getValue());
                }
                int changed = 0;
                // Any status other than 0, 1 or 2 changes nothing and so reports failure.
                if (status.matches("[012]")) {
                    for (JsonObject p : own(server, req)) {
                        if (ids.contains(p.get("id").getAsString())) {
                            // Status 2 hides the product from own(), so later lists and lookups no
                            // longer see it.
                            p.addProperty("status", Integer.parseInt(status));
                            changed++;
                        }
                    }
                }
                // Success needs each distinct id found among the store's products; e.g. ids 5 and
                // 9 with only 5 owned give changed 1 against size 2, status 0.
                boolean ok = changed > 0 && changed == ids.size();
                out.addProperty("status", ok ? 1 : 0);
                out.addProperty("info", !ok ? "商品不存在或状态无效" : status.equals("1") ? "上架成功" : status.equals("0") ? "下架成功" : "删除成功");
                return ShopServer.Answer.json(200, out);
            }
        });
        // Stock: quantity=n for a product without specs, or spc[<spec id>]=n for each spec.
        s.on("POST", PATH, "setstock", new ShopServer.Route() {
            @Override
            public ShopServer.Answer handle(ShopServer server, ShopServer.Req req) {
                if (!retail(req))
                    return null;
                // The id parameter picks one of the caller's own, non-deleted products.
                JsonObject p = find(server, req);
                if (p == null)
                    return ShopServer.Answer.json(404, ShopServer.msg("商品不存在"));
                // Sets the plain stock; a non-number makes parseInt throw.
                if (req.params.containsKey("quantity"))
                    p.addProperty("quantity", Integer.parseInt(req.get("quantity")));
                // With a spec object the product quantity is recomputed as the sum of its rows,
                // overriding any quantity sent; e.g. rows of 3 and 4 with spc[12]=10 for the row
                // with id 12 holding 3 give 14.
                if (p.get("spc").isJsonObject()) {
                    int sum = 0;
                    for (JsonElement e : p.getAsJsonObject("spc").getAsJsonArray("spcPriceQuantity")) {
                        JsonObject item = e.getAsJsonObject();
                        String n = req.params.get("spc[" + item.get("id").getAsString() + "]");
                        if (n != null)
                            item.addProperty("quantity", Integer.parseInt(n));
                        sum += item.get("quantity").getAsInt();
                    }
                    p.addProperty("quantity", sum);
                }
                return ShopServer.Answer.json(200, ShopServer.msg("库存修改成功"));
            }
        });
    }

    /** Retail product calls come on the main port; the market port's are the wholesale routes'. */
    private static boolean retail(ShopServer.Req req) {
        return "main".equals(req.market);
    }

    /** The retail products of the caller's store, deleted ones (status 2) left out. */
    private static java.util.List<JsonObject> own(ShopServer server, ShopServer.Req req) {
        java.util.List<JsonObject> out = new java.util.ArrayList<>();
        // Without a token the store is "", which matches only products with an empty store_id; the
        // list holds live records that setStatus and setstock edit.
        String store = req.user == null ? "" : req.user.get("store_id").getAsString();
        for (JsonElement e : server.table("products")) {
            JsonObject p = e.getAsJsonObject();
            if (store.equals(p.get("store_id").getAsString()) && p.get("status").getAsInt() != 2)
                out.add(p);
        }
        return out;
    }

    private static JsonObject find(ShopServer server, ShopServer.Req req) {
        for (JsonObject p : own(server, req)) {
            if (p.get("id").getAsString().equals(req.get("id")))
                return p;
        }
        return null;
    }

    /** A detail part: an array of one object with these keys, or [] for an unknown product. */
    private static ShopServer.Answer detail(ShopServer server, ShopServer.Req req, String[] keys) {
        if (!retail(req))
            return null;
        JsonArray out = new JsonArray();
        JsonObject p = find(server, req);
        if (p != null) {
            JsonObject o = new JsonObject();
            for (String k : keys)
                o.add(k, p.get(k));
            out.add(o);
        }
        return ShopServer.Answer.json(200, out);
    }
}
