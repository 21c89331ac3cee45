/*
 * Stand-in backend routes for wholesale orders, bills and withdrawals (WholesaleOrderApi, DrawApi) (see ShopServer).
 */
package stub.server;

class RoutesWholesaleOrder {

    static void register(ShopServer s) {
    }
}
