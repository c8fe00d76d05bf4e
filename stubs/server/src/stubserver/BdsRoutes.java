/*
 * Part of the replacement for the app's backend (see StubServer): the BeiDou terminal on the boat's Wi-Fi, whose
 * HTTP API the app reaches at <server>bds/... (cn.velbetra.api.net.RemoteApi). The terminal's state is the
 * "terminal" record of the store; its accounts are "oceanUsers", its broadcast packets "bdsNews" and
 * "bdsDemands". Binary records are packed as cn.velbetra.api.net.RequestParamsFactory packs them and read back
 * as the app's handlers read them (big-endian numbers, text in GBK).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;

import stubserver.StubServer.Reply;

public class BdsRoutes {

    static final Charset GBK = Charset.forName("GBK");

    /** username -> the auth result the terminal got for that account's last login request */
    private final Map<String, byte[]> authResults = new HashMap<>();
    /** BeiDou user id -> received messages not yet fetched */
    private final Map<Long, Queue<byte[]>> inboxes = new HashMap<>();
    private final Store store;

    private BdsRoutes(Store store) {
        this.store = store;
    }

    static void register(StubServer server) {
        Store store = server.store;
        BdsRoutes bds = new BdsRoutes(store);
        JsonObject terminal = store.one("terminal");
        // text: this terminal's BeiDou number (NetworkState treats a non-empty body as "on the boat's network")
        server.route("bds/beidouinfo/getAddress", r -> Reply.text(terminal.get("address").getAsString()));
        // text "n,n,...": the signal of each beam; the app looks at the largest
        server.route("bds/beidouinfo/getSignalDetails", r -> Reply.text(terminal.get("signal").getAsString()));
        // text: seconds until the terminal may send again
        server.route("bds/beidouinfo/getWaitTime", r -> Reply.text(terminal.get("waitTime").getAsString()));
        server.route("bds/beidouinfo/getSendQueueStatus", r -> Reply.text("cmdCount:" + terminal.get("cmdCount").getAsInt()
                + ",cmdMaxCount:" + terminal.get("cmdMaxCount").getAsInt()));
        server.route("bds/auth/sendLoginRequest", bds::sendLoginRequest);
        server.route("bds/auth/getAuthResponse", r -> {
            byte[] result = bds.authResults.remove(r.str("username"));
            // the app polls until the satellite's answer is there
            return result == null ? Reply.status(404) : Reply.bytes("application/octet-stream", result);
        });
        server.route("bds/auth/checkAuthResponse", bds::checkAuthResponse);
        server.route("bds/messages/sendMessage", bds::sendMessage);
        server.route("bds/messages/getMessage", bds::getMessage);
        server.route("bds/info/getNews", bds::getNews);
        server.route("bds/info/getDemands", bds::getDemands);
        // a stub-only read for tests, like _stub/sms: the texts sent to that number, one a line, oldest first
        server.route("_stub/sent", r -> {
            StringBuilder texts = new StringBuilder();
            for (JsonElement e : store.list("bdsSent")) {
                if (e.getAsJsonObject().get("to").getAsString().equals(r.str("to"))) {
                    texts.append(e.getAsJsonObject().get("text").getAsString()).append('\n');
                }
            }
            return Reply.text(texts.toString());
        });
    }

    /**
     * data = hex([0x11][name length][name GBK][8 bytes: MD5 of the password, first 16 hex digits][4 or 2][version 3 bytes]).
     * The terminal accepts the request at once; the result comes later from getAuthResponse:
     * [0x11][0 = ok, 1 = wrong account or password][user id, 3 bytes][account GBK].
     */
    private Reply sendLoginRequest(Req r) throws Exception {
        byte[] data = hex(r.str("data"));
        int nameLength = data[1] & 0xff;
        String username = new String(data, 2, nameLength, GBK);
        byte[] credential = Arrays.copyOfRange(data, 2 + nameLength, data.length - 4);
        JsonObject user = store.find("oceanUsers", "username", username);
        ByteArrayOutputStream result = new ByteArrayOutputStream();
        result.write(0x11);
        if (user != null && Arrays.equals(credential, hex(md5Prefix16(user.get("password").getAsString())))) {
            long userId = user.get("id").getAsLong();
            result.write(0);
            result.write(number(userId, 3));
            result.write(username.getBytes(GBK));
            // a new login on the terminal ends the one before it
            store.one("terminal").addProperty("userId", userId);
        } else {
            result.write(1);
            result.write(number(0, 3));
        }
        authResults.put(username, result.toByteArray());
        return Reply.text("OK");
    }

    /** [0x10][user id, 3 bytes][status]: 1 = still logged in, 2 = another login took the terminal; 401 = nobody */
    private Reply checkAuthResponse(Req r) throws Exception {
        JsonObject terminal = store.one("terminal");
        if (!terminal.has("userId")) {
            return Reply.status(401);
        }
        long userId = r.num("userId", 0);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x10);
        out.write(number(userId, 3));
        out.write(terminal.get("userId").getAsLong() == userId ? 1 : 2);
        return Reply.bytes("application/octet-stream", out.toByteArray());
    }

    /**
     * data = hex([0x30][sender id, 3 bytes][to, 5 bytes][text]) or, to several, hex([0x34][sender id][count][to, 5
     * bytes each][text]); other records (publish 0x40, sync 0x50) are only accepted. Each message is kept in
     * "bdsSent", its text decoded with the code table, and put in the inbox of the account whose username is the
     * number it went to.
     */
    private Reply sendMessage(Req r) throws Exception {
        byte[] data = hex(r.str("data"));
        if ((data[0] & 0xf0) != 0x30) {
            return Reply.text("OK");
        }
        long senderId = numberAt(data, 1, 3);
        JsonObject sender = store.find("oceanUsers", "id", String.valueOf(senderId));
        boolean batch = (data[0] & 0x0f) == 4;
        int count = batch ? data[4] & 0xff : 1;
        int first = batch ? 5 : 4;
        byte[] text = Arrays.copyOfRange(data, first + 5 * count, data.length);
        for (int i = 0; i < count; i++) {
            String to = String.valueOf(numberAt(data, first + 5 * i, 5));
            JsonObject sent = new JsonObject();
            sent.addProperty("from", sender == null ? "" : sender.get("username").getAsString());
            sent.addProperty("to", to);
            sent.addProperty("text", decode(text));
            store.list("bdsSent").add(sent);
            JsonObject recipient = store.find("oceanUsers", "username", to);
            if (recipient != null && sender != null) {
                ByteArrayOutputStream message = new ByteArrayOutputStream();
                message.write(0x31);
                message.write(number(recipient.get("id").getAsLong(), 3));
                message.write(number(Long.parseLong(sender.get("username").getAsString()), 5));
                message.write(text);
                inboxes.computeIfAbsent(recipient.get("id").getAsLong(), k -> new ArrayDeque<>()).add(message.toByteArray());
            }
        }
        return Reply.text("OK");
    }

    /**
     * msgType 3: the next message for the logged-in user, [0x31][owner id, 3 bytes][sender number, 5 bytes][text],
     * 404 when there is none, 401 when the user is not logged in on the terminal. msgType 5: the account,
     * [0x35][user id, 3 bytes][balance, 3 bytes][favourable, 3 bytes], amounts in fen.
     */
    private Reply getMessage(Req r) throws Exception {
        JsonObject terminal = store.one("terminal");
        long userId = r.num("userId", 0);
        if (!terminal.has("userId") || terminal.get("userId").getAsLong() != userId) {
            return Reply.status(401);
        }
        if (r.num("msgType", 0) == 5) {
            JsonObject user = store.find("oceanUsers", "id", String.valueOf(userId));
            ByteArrayOutputStream account = new ByteArrayOutputStream();
            account.write(0x35);
            account.write(number(userId, 3));
            account.write(number(user.get("balance").getAsLong(), 3));
            account.write(number(user.get("favourable").getAsLong(), 3));
            return Reply.bytes("application/octet-stream", account.toByteArray());
        }
        if (r.num("msgType", 0) != 3) {
            return Reply.status(404);
        }
        Queue<byte[]> inbox = inboxes.get(userId);
        byte[] message = inbox == null ? null : inbox.poll();
        return message == null ? Reply.status(404) : Reply.bytes("application/octet-stream", message);
    }

    /**
     * JSON [[label, hex]...] of the broadcast packets newer than id ("-1": all). A weather packet (type 3) is
     * [0x10][3][day number, 2 bytes][GBK "place：forecast"], dated today; the others (type 1) are
     * [0x10][1][GBK "title|content"], "{date}" in a title becoming today's date.
     */
    private Reply getNews(Req r) throws Exception {
        long after = r.num("id", -1);
        Date today = new Date();
        String date = new SimpleDateFormat("yyyy年M月d日").format(today);
        JsonArray rows = new JsonArray();
        for (JsonElement e : store.list("bdsNews")) {
            JsonObject packet = e.getAsJsonObject();
            long id = packet.get("id").getAsLong();
            if (id <= after) {
                continue;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(0x10);
            int type = packet.get("type").getAsInt();
            out.write(type);
            if (type == 3) {
                out.write(number(today.getTime() / 86400000L, 2));
                out.write(packet.get("content").getAsString().getBytes(GBK));
            } else {
                out.write((packet.get("title").getAsString().replace("{date}", date) + "|"
                        + packet.get("content").getAsString()).getBytes(GBK));
            }
            rows.add(row(String.valueOf(id), out.toByteArray()));
        }
        return Reply.json(rows.toString());
    }

    /**
     * JSON [[newId, hex]...] of the buyers' demands newer than id ("-1": all), each
     * [0x20][demand code, 8][seafood id][place id, 2][spec id][price, 2][weight, 3][days][action][phone, 5].
     */
    private Reply getDemands(Req r) throws Exception {
        long after = r.num("id", -1);
        JsonArray rows = new JsonArray();
        for (JsonElement e : store.list("bdsDemands")) {
            JsonObject d = e.getAsJsonObject();
            long newId = d.get("newId").getAsLong();
            if (newId <= after) {
                continue;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(0x20);
            out.write(number(d.get("demandCode").getAsLong(), 8));
            out.write(number(d.get("seafoodId").getAsLong(), 1));
            out.write(number(d.get("placeId").getAsLong(), 2));
            out.write(number(d.get("specId").getAsLong(), 1));
            out.write(number(d.get("price").getAsLong(), 2));
            out.write(number(d.get("weight").getAsLong(), 3));
            out.write(number(d.get("days").getAsLong(), 1));
            out.write(number(d.get("action").getAsLong(), 1));
            out.write(number(d.get("phone").getAsLong(), 5));
            rows.add(row(String.valueOf(newId), out.toByteArray()));
        }
        return Reply.json(rows.toString());
    }

    /**
     * A text as the app's code table packs it (cn.velbetra.api.codec.table.CodeTableConverter): GBK, where a control
     * byte with the ASCII byte after it stands for a word of the terminal's "codeTable", and 0xFF marks a GBK
     * character sent as it is.
     */
    private String decode(byte[] bytes) {
        JsonObject table = store.one("terminal").getAsJsonObject("codeTable");
        StringBuilder text = new StringBuilder();
        ByteArrayOutputStream plain = new ByteArrayOutputStream();
        for (int i = 0; i < bytes.length; i++) {
            int b = bytes[i] & 0xff;
            String pair = i + 1 < bytes.length ? String.format("%02X%02X", b, bytes[i + 1] & 0xff) : "";
            boolean control = (b < 0x20 && b != 9 && b != 10 && b != 13 || b == 0x7f) && table.has(pair);
            if (control) {
                text.append(new String(plain.toByteArray(), GBK)).append(table.get(pair).getAsString());
                plain.reset();
                i++;
            } else if (b == 0xff || b >= 0x81 && i + 1 < bytes.length) {
                // a GBK character, after the marker or as it stands
                int from = b == 0xff ? ++i : i;
                plain.write(bytes, from, Math.min(2, bytes.length - from));
                i = from + 1;
            } else {
                plain.write(b);
            }
        }
        return text.append(new String(plain.toByteArray(), GBK)).toString();
    }

    private static JsonArray row(String label, byte[] bytes) {
        JsonArray row = new JsonArray();
        row.add(label);
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02X", b & 0xff));
        }
        row.add(hex.toString());
        return row;
    }

    /** the low length bytes of value, big-endian */
    static byte[] number(long value, int length) {
        byte[] bytes = new byte[length];
        for (int i = length - 1; i >= 0; i--) {
            bytes[i] = (byte) value;
            value >>>= 8;
        }
        return bytes;
    }

    static long numberAt(byte[] bytes, int offset, int length) {
        long value = 0;
        for (int i = offset; i < offset + length; i++) {
            value = value << 8 | (bytes[i] & 0xff);
        }
        return value;
    }

    static byte[] hex(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    /** the first 16 hex digits of the MD5 of the text, as cn.velbetra.api.crypto.Md5Hasher makes them */
    static String md5Prefix16(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes())) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.substring(0, 16);
    }
}
