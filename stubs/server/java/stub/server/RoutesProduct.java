/*
 * Stand-in backend routes for retail products and categories (ProductApi) (see ShopServer).
 */
package stub.server;

class RoutesProduct {

    static void register(ShopServer s) {
    }
}
