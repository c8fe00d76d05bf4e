/*
 * Part of the replacement for the app's backend (see StubServer): the chat server the Easemob stand-in talks to
 * (protocol at the top of com.easemob.chat.EMChatManager). Chat users are the land users: the username is the
 * phone, the password the easemobPwd that user/login hands out. Replies are {code, msg}; code 0 is success,
 * 1 a refused login, 2 an unknown token. Messages and acks wait per username until fetched once.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import stubserver.StubServer.Reply;

public class ChatRoutes {

    /** The message fields of easemob/send, stored as given. */
    private static final String[] FIELDS = {"msgId", "to", "type", "time", "attrs", "text", "length", "width", "height"};

    private final Store store;
    /** Token -> username. */
    private final Map<String, String> tokens = new HashMap<>();
    /** Username -> messages, and acks, not fetched yet. */
    private final Map<String, JsonArray> messages = new HashMap<>();
    private final Map<String, JsonArray> acks = new HashMap<>();

    private ChatRoutes(Store store) {
        this.store = store;
    }

    static void register(StubServer server) {
        ChatRoutes chat = new ChatRoutes(server.store);
        server.route("easemob/login", chat::login);
        server.route("easemob/send", r -> chat.withUser(r, from -> chat.send(r, from)));
        server.route("easemob/fetch", r -> chat.withUser(r, chat::fetch));
        server.route("easemob/ack", r -> chat.withUser(r, from -> {
            JsonObject ack = new JsonObject();
            ack.addProperty("from", from);
            ack.addProperty("msgId", r.str("msgId"));
            queue(chat.acks, r.str("to")).add(ack);
            return new JsonObject();
        }));
    }

    private interface UserRoute {
        JsonObject handle(String username) throws Exception;
    }

    private Reply login(Req r) {
        JsonObject user = store.find("users", "phone", r.str("username"));
        if (user == null || !user.get("easemobPwd").getAsString().equals(r.str("password"))) {
            return reply(1, "用户名或密码错误", new JsonObject());
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, r.str("username"));
        JsonObject reply = new JsonObject();
        reply.addProperty("token", token);
        return reply(0, null, reply);
    }

    /** Runs the route for the token's user; code 2 when the token is unknown. */
    private Reply withUser(Req r, UserRoute route) throws Exception {
        String username = tokens.get(r.str("token"));
        return username == null ? reply(2, "token 无效，请重新登录", new JsonObject()) : reply(0, null, route.handle(username));
    }

    private JsonObject send(Req r, String from) {
        JsonObject message = new JsonObject();
        for (String field : FIELDS) {
            if (r.params.containsKey(field)) {
                message.addProperty(field, r.str(field));
            }
        }
        message.addProperty("from", from);
        JsonObject reply = new JsonObject();
        if (r.files.containsKey("file")) {
            message.addProperty("url", store.putFile("chat-" + from, r.fileNames.get("file"), r.files.get("file")));
            reply.add("url", message.get("url"));
        }
        queue(messages, r.str("to")).add(message);
        return reply;
    }

    private JsonObject fetch(String username) {
        JsonObject reply = new JsonObject();
        reply.add("messages", queue(messages, username));
        reply.add("acks", queue(acks, username));
        messages.remove(username);
        acks.remove(username);
        return reply;
    }

    private static JsonArray queue(Map<String, JsonArray> queues, String username) {
        return queues.computeIfAbsent(username, k -> new JsonArray());
    }

    private static Reply reply(int code, String msg, JsonObject reply) {
        reply.addProperty("code", code);
        if (msg != null) {
            reply.addProperty("msg", msg);
        }
        return Reply.json(LandRoutes.GSON.toJson(reply));
    }
}
