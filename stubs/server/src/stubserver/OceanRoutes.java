/*
 * Part of the replacement for the app's backend (see StubServer): the ocean cloud the boat edition reaches when it
 * is off the terminal's Wi-Fi (cn.velbetra.api.net.RemoteApi). The boats' closed orders are the "oceanOrders" of
 * the store, the uploaded usage statistics its "usage". The user id comes 3DES-encrypted as
 * cn.velbetra.api.crypto.TripleDesCipher does it.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

import stubserver.StubServer.Reply;

public class OceanRoutes {

    static void register(StubServer server) {
        Store store = server.store;
        // {code, datas: [OrderInfo], error}: the user's orders older than timestamp (0: from the newest), newest first
        server.route("orders/getOceanList", r -> {
            String userId = decrypt(r.str("userId"));
            long before = r.num("timestamp", 0);
            List<JsonObject> orders = new ArrayList<>();
            for (JsonElement e : store.list("oceanOrders")) {
                JsonObject order = e.getAsJsonObject();
                if (order.get("userId").getAsString().equals(userId)
                        && (before == 0 || order.get("tradeTime").getAsLong() < before)) {
                    orders.add(order);
                }
            }
            orders.sort((a, b) -> Long.compare(b.get("tradeTime").getAsLong(), a.get("tradeTime").getAsLong()));
            JsonArray datas = new JsonArray();
            for (JsonObject order : orders.subList(0, (int) Math.min(orders.size(), r.num("pageSize", 100)))) {
                datas.add(order);
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("code", 1000);
            reply.add("datas", datas);
            reply.addProperty("error", "");
            return Reply.json(reply.toString());
        });
        // the boats' usage statistics: oceanData is the 3DES-encrypted JSON {datas, userId, phoneType, imei, times}
        server.route("appbd/info/sendData", r -> {
            store.list("usage").add(JsonParser.parseString(decrypt(r.str("oceanData"))));
            return Reply.text("OK");
        });
    }

    /** desede/CBC/PKCS5Padding with the app's key and IV, from URL-safe Base64 (its line break dropped) */
    static String decrypt(String text) throws Exception {
        Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE,
                SecretKeyFactory.getInstance("desede").generateSecret(new DESedeKeySpec("YOUR_TRIPLE_DES_KEY_HERE".getBytes())),
                new IvParameterSpec("YOUR_IV_".getBytes()));
        byte[] bytes = Base64.getUrlDecoder().decode(text.replaceAll("\\s", ""));
        return new String(cipher.doFinal(bytes), StandardCharsets.UTF_8);
    }
}
