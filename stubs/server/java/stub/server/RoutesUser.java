/*
 * Stand-in backend routes for login, the app-version check and the APK download (see ShopServer).
 */
package stub.server;

import com.google.gson.JsonObject;

class RoutesUser {

    static void register(ShopServer s) {
        // Login: seller_name and the password as the app sends it; a wrong one gives an empty token.
        s.on("POST", "/shop/api/login", "gettoken", new ShopServer.Route() {
            @Override
            public ShopServer.Answer handle(ShopServer server, ShopServer.Req req) {
                JsonObject user = server.user(req.get("seller_name"));
                JsonObject out = new JsonObject();
                if (user == null || !user.get("password").getAsString().equals(req.get("password"))) {
                    out.addProperty("token", "");
                    return ShopServer.Answer.json(200, out);
                }
                user.addProperty("jpush_id", req.get("jpush_id"));
                out.addProperty("token", server.newToken(req.get("seller_name")));
                out.addProperty("store_id", user.get("store_id").getAsString());
                out.addProperty("role", user.get("role").getAsInt());
                return ShopServer.Answer.json(200, out);
            }
        });
        // The version check answers what the record "appversion" holds (code 304: no update).
        s.on("GET", "/shop/api/appversion/check", null, new ShopServer.Route() {
            @Override
            public ShopServer.Answer handle(ShopServer server, ShopServer.Req req) {
                return ShopServer.Answer.json(200, server.data().get("appversion"));
            }
        });
        s.on("GET", "/download/mall.apk", null, new ShopServer.Route() {
            @Override
            public ShopServer.Answer handle(ShopServer server, ShopServer.Req req) throws Exception {
                return ShopServer.Answer.bytes(ShopServer.resource("mall.apk"), "application/vnd.android.package-archive");
            }
        });
    }
}
