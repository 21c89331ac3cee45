/*
 * Stand-in backend routes for the home dashboard and sharing (ShareApi) (see ShopServer).
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

class RoutesHome {

    static void register(ShopServer s) {
        // The promo images (records "leaflets") of the caller's store: {"data":[{"path":"<absolute url>"}]}.
        s.on("GET", "/shop/api/leaflets", null, new ShopServer.Route() {
            @Override
            public ShopServer.Answer handle(ShopServer server, ShopServer.Req req) {
                JsonArray list = new JsonArray();
                for (JsonElement e : server.table("leaflets")) {
                    JsonObject l = e.getAsJsonObject();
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
        // The leaflet images themselves: a small plain PNG each.
        for (String store : new String[]{"101", "201", "301"}) {
            s.on("GET", "/img/leaflet_" + store + ".png", null, new ShopServer.Route() {
                @Override
                public ShopServer.Answer handle(ShopServer server, ShopServer.Req req) throws Exception {
                    return ShopServer.Answer.bytes(png(0xFF3F7FBF), "image/png");
                }
            });
        }
    }

    /** A 64x96 PNG of one colour. */
    static byte[] png(int argb) throws Exception {
        BufferedImage img = new BufferedImage(64, 96, BufferedImage.TYPE_INT_ARGB);
        for (int x = 0; x < 64; x++)
            for (int y = 0; y < 96; y++)
                img.setRGB(x, y, argb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
