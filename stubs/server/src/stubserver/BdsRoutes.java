/*
 * Part of the replacement for the app's backend (see StubServer): the BeiDou terminal on the boat's Wi-Fi, whose
 * HTTP API the app reaches at <server>bds/... (cn.velbetra.api.net.RemoteApi). The terminal's state is the
 * "terminal" record of the store.
 */
package stubserver;

import stubserver.StubServer.Reply;

public class BdsRoutes {

    static void register(StubServer server) {
        Store store = server.store;
        // text: this terminal's BeiDou number (NetworkState treats a non-empty body as "on the boat's network")
        server.route("bds/beidouinfo/getAddress", r -> Reply.text(store.one("terminal").get("address").getAsString()));
    }
}
