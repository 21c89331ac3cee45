/*
 * Stand-in backend routes for the home dashboard and sharing (ShareApi) (see ShopServer).
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Answers the app's promo-image request from the leaflets table. It keeps only the records of the
 * caller's store and turns each stored relative path into an absolute loopback URL.
 */
class RoutesHome {

    static void register(ShopServer s) {
        // The promo images (records "leaflets") of the caller's store: {"data":[{"path":"<absolute url>"}]}.
        s.on("GET", "/shop/api/leaflets", null, new ShopServer.Route() {
            @Override
            public ShopServer.Answer handle(ShopServer server, ShopServer.Req req) {
                JsonArray list = new JsonArray();
                for (JsonElement e : server.table("leaflets")) {
                    JsonObject l = e.getAsJsonObject();
                    // Without a token req.user is null and nothing matches, so the answer is
                    // {"data":[]} rather than an error; store ids are compared as strings.
                    if (req.user != null && l.get("store_id").getAsString().equals(req.user.get("store_id").getAsString())) {
                        JsonObject o = new JsonObject();
                        o.addProperty("path", "http://127.0.0.1:" + ShopServer.MAIN_PORT + "/" + l.get("path").getAsString());
                        list.add(o);
                    }
                }
                JsonObject out = new JsonObject();
                out.add("data", list);
                return ShopServer.Answer.json(200, out);
            }
        });
    }
}
