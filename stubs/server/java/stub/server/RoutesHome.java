/*
 * Stand-in backend routes for the home dashboard and sharing (ShareApi) (see ShopServer).
 */
package stub.server;

class RoutesHome {

    static void register(ShopServer s) {
    }
}
