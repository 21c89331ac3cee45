/*
 * Stand-in backend routes for retail orders (OrderApi) (see ShopServer).
 */
package stub.server;

class RoutesOrder {

    static void register(ShopServer s) {
    }
}
