/*
 * Stand-in backend routes for the wholesale catalogue, cart, checkout and addresses (WholeSaleProductApi, CartApi, AddressApi) (see ShopServer).
 */
package stub.server;

class RoutesWholesale {

    static void register(ShopServer s) {
    }
}
