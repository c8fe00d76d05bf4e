/*
 * Part of the replacement for the app's backend (see StubServer): the land API routes. Wire forms follow the
 * Retrofit annotations of cn.velbetra.land.api.endpoints.LandApi / ApiService2; replies follow the app's
 * parsing: {code, error, datas} with datas as a JSON string (HsxResultString) or, for the routes typed
 * HsxResult<T> there, as real JSON. code 1000 is success; 9995 means the session key is missing or stale.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

import stubserver.StubServer.Reply;

public class LandRoutes {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** A land route's answer: the value for datas, or a LandError. */
    interface Datas {
        Object get(Req req) throws Exception;
    }

    static class LandError extends Exception {
        final int code;

        LandError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private final StubServer server;
    private final Store store;
    /** The SMS gateway: phone -> {code, activity} of the last code sent (activity "0" fits any use). */
    private final Map<String, String[]> codes = new HashMap<>();
    /** phone:activity pairs that had a code already; another one for them needs the image captcha. */
    private final Set<String> codesSent = new HashSet<>();
    /** phone -> text of the last image captcha. */
    private final Map<String, String> captchas = new HashMap<>();

    private LandRoutes(StubServer server) {
        this.server = server;
        this.store = server.store;
    }

    static void register(StubServer server) {
        new LandRoutes(server).routes();
    }

    private void routes() {
        // start, home, news, notices
        land("getLaunch", false, false, r -> {
            List<JsonObject> ads = newestFirst(current(store.list("launch")), "startTime");
            if (ads.isEmpty()) {
                throw new LandError(1001, "暂无启动广告");
            }
            return ads.get(0);
        });
        land("user/getShareParam", false, false, r -> store.one("shareParams"));
        land("getInfo", false, false, r -> {
            JsonObject versions = new JsonObject();
            versions.add("categoryVersion", store.one("config").get("categoryVersion"));
            long notificationsVersion = 0;
            for (JsonElement e : store.list("notifications")) {
                notificationsVersion = Math.max(notificationsVersion, e.getAsJsonObject().get("id").getAsLong());
            }
            versions.addProperty("notificationsVersion", notificationsVersion);
            return versions;
        });
        land("v2/banner", false, false, r -> store.list("banners"));
        land("orders/getList", false, false, r -> byCursor(store.list("deals"), "createTime", r));
        land("v2/news/getList", false, false, r -> byCursor(store.list("information"), "time", r));
        land("v2/quotation/getList", false, false, r -> byCursor(store.list("quotations"), "time", r));
        land("getNewsType", false, true, r -> store.list("newsTypes"));
        land("news/getInfoList", false, true, r -> {
            List<JsonObject> ofType = new ArrayList<>();
            for (JsonObject news : newestFirst(store.list("news"), "time")) {
                if (news.get("type").getAsLong() == r.num("type", 0)) {
                    ofType.add(news);
                }
            }
            return byPage(ofType, r.num("pageNumber", 1), r.num("pageSize", 20));
        });
        land("getNotifications", false, false, r -> {
            JsonArray shown = new JsonArray();
            for (JsonObject notice : newestFirst(current(store.list("notifications")), "id")) {
                shown.add(notice);
            }
            return shown;
        });
        land("weather/getTyphoon", false, true, r -> {
            List<JsonObject> typhoons = newestFirst(current(store.list("typhoons")), "startTime");
            if (!typhoons.isEmpty()) {
                return typhoons.get(0);
            }
            JsonObject none = new JsonObject();
            none.addProperty("msg", "");
            none.addProperty("url", "");
            return none;
        });
        server.route("mobileapp/index/check_update_land", r -> Reply.json(GSON.toJson(store.one("landUpdate"))));

        // codes
        server.route("getImgCaptcha", r -> {
            String text = String.format("%04d", store.random.nextInt(10000));
            captchas.put(r.str("phone"), text);
            return Reply.bytes("image/png", captchaPng(text));
        });
        land("getSMSVerificationCode", false, false, r -> sendCode(r.str("phone"), (int) r.num("activity", 0), r.str("imgCaptcha"), false));
        land("v2/getVoiceCaptcha", false, false, r -> sendCode(r.str("phone"), (int) r.num("activity", 0), null, true));
        land("getVoiceCaptcha", false, false, r -> sendCode(r.str("phone"), 0, null, true));
        server.route("_stub/sms", r -> codes.containsKey(r.str("phone")) ? Reply.text(codes.get(r.str("phone"))[0]) : Reply.status(404));
        server.route("_stub/captcha", r -> captchas.containsKey(r.str("phone")) ? Reply.text(captchas.get(r.str("phone"))) : Reply.status(404));

        // account
        Datas register = r -> {
            if (store.find("users", "phone", r.str("phone")) != null) {
                throw new LandError(1101, "该手机号已注册");
            }
            checkCode(r.str("phone"), r.str("smsCaptcha"), 1);
            newUser(r.str("phone"), r.str("password"), "", "");
            return "注册成功";
        };
        land("user/register", false, false, register);
        land("user/registers", false, false, register);
        land("user/resetPwd", false, false, r -> {
            JsonObject user = userOf(r.str("phone"));
            checkCode(r.str("phone"), r.str("smsCaptcha"), 2);
            user.addProperty("password", r.str("password"));
            return "密码已重置";
        });
        land("user/login", false, false, r -> {
            JsonObject user = userOf(r.str("phone"));
            if (!user.get("password").getAsString().equals(r.str("password"))) {
                throw new LandError(1103, "密码错误");
            }
            return loginBean(user);
        });
        land("user/thirdPartyVerifyUid", false, false, r -> {
            String binding = r.str("thirdParty") + ":" + r.str("uid");
            for (JsonElement e : store.list("users")) {
                for (JsonElement bound : e.getAsJsonObject().getAsJsonArray("thirdParty")) {
                    if (bound.getAsString().equals(binding)) {
                        return loginBean(e.getAsJsonObject());
                    }
                }
            }
            throw new LandError(1112, "请先绑定手机号");
        });
        land("user/thirdPartyLogin", false, false, r -> {
            checkCode(r.str("phone"), r.str("smsCaptcha"), 3);
            JsonObject user = store.find("users", "phone", r.str("phone"));
            if (user == null) {
                user = newUser(r.str("phone"), "", r.str("nickname"), r.str("avatar"));
            }
            user.getAsJsonArray("thirdParty").add(r.str("thirdParty") + ":" + r.str("uid"));
            return loginBean(user);
        });
        land("user/updateNickname", true, false, r -> {
            r.user.addProperty("nickname", r.str("nickname"));
            return "修改成功";
        });
        land("user/updateSignature", true, false, r -> {
            r.user.addProperty("signature", r.str("signature"));
            return "修改成功";
        });
        land("user/updateAvatar", true, false, r -> {
            r.user.addProperty("avatar", upload(r, "avatar"));
            JsonObject reply = new JsonObject();
            reply.add("avatar", r.user.get("avatar"));
            return reply;
        });
        land("user/getAuthenticationInfo", true, false, r -> authInfo(r.user));
        land("user/personalAuth", true, false, r -> {
            r.user.addProperty("idCardUrls", upload(r, "idcard1") + "," + upload(r, "idcard2") + "," + upload(r, "idcard3"));
            r.user.addProperty("personalAuth", 1);
            return authInfo(r.user);
        });
        land("user/uploadLicense", true, false, r -> {
            r.user.addProperty("licenseUrl", upload(r, "license"));
            r.user.addProperty("companyCertifi", 1);
            return authInfo(r.user);
        });

        // files and web pages
        server.route("files/", r -> {
            byte[] bytes = store.files.get(r.path.substring("files/".length()));
            return bytes == null ? Reply.status(404) : Reply.bytes(r.path.endsWith(".png") ? "image/png" : "image/jpeg", bytes);
        });
        for (Map.Entry<String, JsonElement> page : store.one("pages").entrySet()) {
            JsonObject content = page.getValue().getAsJsonObject();
            server.route(page.getKey(), r -> Reply.html(html(content)));
        }
        server.route("m/news/details", r -> {
            for (String name : new String[]{"news", "information", "quotations"}) {
                JsonObject item = store.find(name, "id", r.str("id"));
                if (item != null) {
                    return Reply.html(html(item));
                }
            }
            return Reply.status(404);
        });
    }

    /** Registers a land route: checks the session key, runs the route, wraps its answer in the envelope. */
    private void land(String path, boolean needsUser, boolean typed, Datas datas) {
        server.route(path, r -> {
            String key = r.str("key");
            boolean sent = !key.isEmpty() && !"null".equals(key);
            r.user = sent ? store.sessionUser(key) : null;
            if ((sent || needsUser) && r.user == null) {
                return envelope(9995, "登录已失效，请重新登录", null, typed);
            }
            try {
                return envelope(1000, "", datas.get(r), typed);
            } catch (LandError e) {
                return envelope(e.code, e.getMessage(), null, typed);
            }
        });
    }

    static Reply envelope(int code, String error, Object datas, boolean typed) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("error", error);
        if (datas != null && typed) {
            reply.add("datas", GSON.toJsonTree(datas));
        } else if (datas != null) {
            reply.addProperty("datas", datas instanceof String ? (String) datas : GSON.toJson(datas));
        }
        return Reply.json(GSON.toJson(reply));
    }

    /** The records whose startTime..endTime window holds now (a record without a window always counts). */
    static JsonArray current(JsonArray all) {
        long now = System.currentTimeMillis();
        JsonArray current = new JsonArray();
        for (JsonElement e : all) {
            JsonObject o = e.getAsJsonObject();
            if ((!o.has("startTime") || o.get("startTime").getAsLong() <= now)
                    && (!o.has("endTime") || o.get("endTime").getAsLong() == 0 || o.get("endTime").getAsLong() >= now)) {
                current.add(o);
            }
        }
        return current;
    }

    static List<JsonObject> newestFirst(JsonArray all, String field) {
        List<JsonObject> sorted = new ArrayList<>();
        for (JsonElement e : all) {
            sorted.add(e.getAsJsonObject());
        }
        sorted.sort((a, b) -> Long.compare(b.get(field).getAsLong(), a.get(field).getAsLong()));
        return sorted;
    }

    /** Newest first, older than the request's timestamp cursor (0 = from the newest), pageSize items. */
    static JsonArray byCursor(JsonArray all, String field, Req r) {
        long timestamp = r.num("timestamp", 0);
        JsonArray page = new JsonArray();
        for (JsonObject o : newestFirst(all, field)) {
            if ((timestamp <= 0 || o.get(field).getAsLong() < timestamp) && page.size() < r.num("pageSize", 20)) {
                page.add(o);
            }
        }
        return page;
    }

    /** Page pageNumber (from 1) of pageSize items. */
    static JsonArray byPage(List<JsonObject> sorted, long pageNumber, long pageSize) {
        JsonArray page = new JsonArray();
        for (long i = Math.max(0, (pageNumber - 1) * pageSize); i < sorted.size() && page.size() < pageSize; i++) {
            page.add(sorted.get((int) i));
        }
        return page;
    }

    private String sendCode(String phone, int activity, String imgCaptcha, boolean voice) throws LandError {
        if (!phone.matches("1\\d{10}")) {
            throw new LandError(1001, "手机号格式不正确");
        }
        boolean registered = store.find("users", "phone", phone) != null;
        if (activity == 1 && registered) {
            throw new LandError(1101, "该手机号已注册");
        }
        if (activity == 2 && !registered) {
            throw new LandError(1102, "该手机号未注册");
        }
        if (!voice && !codesSent.add(phone + ":" + activity)) {
            String expected = captchas.remove(phone);
            if (expected == null || !expected.equalsIgnoreCase(imgCaptcha)) {
                throw new LandError(1203, "请输入图片验证码");
            }
        }
        String code = String.format("%06d", store.random.nextInt(1000000));
        codes.put(phone, new String[]{code, String.valueOf(activity)});
        System.out.println("[stub server] " + (voice ? "voice" : "SMS") + " code for " + phone + ": " + code);
        return voice ? "语音验证码已发送" : "验证码已发送";
    }

    private void checkCode(String phone, String code, int activity) throws LandError {
        String[] sent = codes.get(phone);
        if (sent == null || !sent[0].equals(code) || !(sent[1].equals("0") || sent[1].equals(String.valueOf(activity)))) {
            throw new LandError(1201, "验证码错误");
        }
        codes.remove(phone);
    }

    private JsonObject userOf(String phone) throws LandError {
        JsonObject user = store.find("users", "phone", phone);
        if (user == null) {
            throw new LandError(1102, "该手机号未注册");
        }
        return user;
    }

    private JsonObject newUser(String phone, String password, String nickname, String avatar) {
        JsonObject user = new JsonObject();
        user.addProperty("phone", phone);
        user.addProperty("password", password);
        user.addProperty("nickname", nickname);
        user.addProperty("name", "");
        user.addProperty("avatar", avatar);
        user.addProperty("signature", "");
        user.addProperty("isTrader", false);
        user.addProperty("easemobPwd", Long.toHexString(store.random.nextLong()));
        user.addProperty("personalAuth", 0);
        user.addProperty("companyCertifi", 0);
        user.add("thirdParty", new JsonArray());
        store.insert("users", user);
        return user;
    }

    /** Opens a session for the user and answers with the LoginBean fields. */
    private JsonObject loginBean(JsonObject user) {
        JsonObject bean = new JsonObject();
        bean.addProperty("key", store.openSession(user.get("id").getAsLong()));
        bean.add("userId", user.get("id"));
        bean.add("signUserId", user.get("id"));
        for (String field : new String[]{"easemobPwd", "phone", "isTrader", "avatar", "name", "nickname"}) {
            bean.add(field, user.get(field));
        }
        return bean;
    }

    private static JsonObject authInfo(JsonObject user) {
        JsonObject info = new JsonObject();
        for (String field : new String[]{"personalAuth", "companyCertifi", "businessName", "licenseUrl", "idCardUrls", "IDNumber", "name"}) {
            if (user.has(field)) {
                info.add(field, user.get(field));
            }
        }
        return info;
    }

    /** Keeps the multipart file of that part name and returns its URL. */
    private String upload(Req r, String part) throws LandError {
        if (!r.files.containsKey(part)) {
            throw new LandError(1001, "缺少文件 " + part);
        }
        return store.putFile(part + "-" + r.user.get("id").getAsString(), r.fileNames.get(part), r.files.get(part));
    }

    private static String html(JsonObject content) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + content.get("title").getAsString()
                + "</title></head><body><h1>" + content.get("title").getAsString() + "</h1><p>"
                + (content.has("body") ? content.get("body").getAsString() : "") + "</p></body></html>";
    }

    /** Digits 0-9 as 3x5 pixel glyphs, row by row. */
    private static final String[] GLYPHS = {"111101101101111", "010110010010111", "111001111100111", "111001111001111",
            "101101111001001", "111100111001111", "111100111101111", "111001001001001", "111101111101111", "111101111001111"};

    /** The image captcha: the digits drawn as blocks on a light ground with some noise, as a PNG. */
    private byte[] captchaPng(String digits) throws IOException {
        BufferedImage image = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 100; x++) {
            for (int y = 0; y < 40; y++) {
                image.setRGB(x, y, store.random.nextInt(12) == 0 ? 0x9999aa : 0xf0f0e8);
            }
        }
        for (int i = 0; i < digits.length(); i++) {
            String glyph = GLYPHS[digits.charAt(i) - '0'];
            int left = 10 + i * 22;
            int top = 6 + store.random.nextInt(6);
            for (int p = 0; p < 15; p++) {
                if (glyph.charAt(p) == '1') {
                    for (int dx = 0; dx < 5; dx++) {
                        for (int dy = 0; dy < 5; dy++) {
                            image.setRGB(left + p % 3 * 5 + dx, top + p / 3 * 5 + dy, 0x203070);
                        }
                    }
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
