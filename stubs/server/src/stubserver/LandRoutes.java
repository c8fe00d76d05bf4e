/*
 * Part of the replacement for the app's backend (see StubServer): the land API routes. Wire forms follow the
 * Retrofit annotations of cn.velbetra.land.api.endpoints.LandApi / ApiService; replies follow the app's
 * parsing: {code, error, datas} with datas as a JSON string (HsxResultString) or, for the routes typed
 * HsxResult<T> there, as real JSON. code 1000 is success; 9995 means the session key is missing or stale.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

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
        server.route("download/land/app.apk", r -> Reply.bytes("application/vnd.android.package-archive", store.files.get("app.apk")));

        // centres (storage, oil, ice, logistics), the address tree their filters use, quality businesses
        land("getEffectiveAddress", false, false, r -> store.list("addresses"));
        String[][] centres = {{"Storage", "storages"}, {"OilCharge", "oilCharges"}, {"IceFilling", "iceFillings"}, {"Logistics", "logistics"}};
        for (String[] centre : centres) {
            String type = centre[0].substring(0, 1).toLowerCase() + centre[0].substring(1);
            land("v2/center/" + type, false, false, r -> byPage(inArea(store.list(centre[1]), r, ""), r.num("pageNumber", 1), r.num("pageSize", 20)));
            land("v2/center/search" + centre[0], false, false, r -> byPage(inArea(store.list(centre[1]), r, r.str("keyword")), r.num("pageNumber", 1), r.num("pageSize", 20)));
            land("center/get" + centre[0] + "ById", false, false, r -> {
                JsonObject found = store.find(centre[1], "id", r.str("id"));
                if (found == null) {
                    throw new LandError(1601, "该信息不存在或已删除");
                }
                return found;
            });
        }
        land("center/getStoragesCoordinate", false, true, r -> {
            List<JsonObject> located = new ArrayList<>();
            for (JsonObject storage : inArea(store.list("storages"), r, "")) {
                if (!storage.get("coordinate").getAsString().isEmpty()) {
                    located.add(storage);
                }
            }
            return located;
        });
        land("business/getQualityBusinessList", false, true, r -> byPage(inArea(store.list("qualityBusinesses"), r, ""), r.num("pageNumber", 1), r.num("pageSize", 20)));

        // supply and demand: reference data, the hall lists, search, publish (records of "supplies" and "demands")
        land("getSpecCate", false, false, r -> store.list("specTree"));
        land("getSpec", false, false, r -> {
            JsonArray ofCategory = new JsonArray();
            for (JsonElement e : store.list("specs")) {
                if (e.getAsJsonObject().get("cateId").getAsLong() == r.num("cateId", -1)) {
                    ofCategory.add(e);
                }
            }
            return ofCategory;
        });
        land("getStorageMode", false, false, r -> store.list("storageModes"));
        land("getAreaDock", false, false, r -> store.list("areas"));
        land("getSearchHot", false, false, r -> store.one("searchHot"));
        land("getStorageAttr", false, true, r -> {
            JsonArray ofStorage = new JsonArray();
            for (JsonElement e : store.list("storageAttrs")) {
                if (e.getAsJsonObject().get("storage").getAsLong() == r.num("storage", -1)) {
                    ofStorage.add(e);
                }
            }
            return ofStorage;
        });
        for (String[] kind : new String[][]{{"supply", "supplies"}, {"demand", "demands"}}) {
            land(kind[0] + "/getList", false, true, r -> sdList(store.list(kind[1]), r, ""));
            land(kind[0] + "/search", false, true, r -> sdList(store.list(kind[1]), r, r.str("keyword")));
            land(kind[0] + "/save", true, false, r -> {
                JsonObject post = JsonParser.parseString(r.str("data")).getAsJsonObject();
                post.addProperty("state", 1);
                post.add("title", JsonParser.parseString(post.get("fishInfo").getAsString()).getAsJsonObject().get("fishName"));
                post.add("userId", r.user.get("id"));
                post.add("contactNumber", r.user.get("phone"));
                post.addProperty("displayTime", System.currentTimeMillis());
                post.addProperty("isFocus", false);
                post.addProperty("certifiStatus", r.user.get("companyCertifi").getAsInt() == 2 ? 2 : r.user.get("personalAuth").getAsInt() == 2 ? 1 : 0);
                String images = post.has("images") && !post.get("images").isJsonNull() ? post.get("images").getAsString() : "";
                post.addProperty("listImage", images.split(",")[0]);
                // the attributes come as {attrId, attrValue}; they are kept with the attribute's name, as the detail shows them
                JsonArray attrs = JsonParser.parseString(r.str("dynamic").isEmpty() ? "[]" : r.str("dynamic")).getAsJsonArray();
                for (JsonElement attr : attrs) {
                    JsonObject named = attr.getAsJsonObject().has("attrId") ? store.find("storageAttrs", "id", attr.getAsJsonObject().get("attrId").getAsString()) : null;
                    if (named != null) {
                        attr.getAsJsonObject().addProperty("name", named.get("name").getAsString() + "：");
                    }
                }
                post.addProperty("dynamic", attrs.toString());
                store.insert(kind[1], post);
                return "发布成功";
            });
            land(kind[0] + "/getSelfList", true, true, r -> {
                JsonArray mine = new JsonArray();
                for (JsonElement e : store.list(kind[1])) {
                    if (e.getAsJsonObject().get("userId").getAsLong() == r.user.get("id").getAsLong()) {
                        mine.add(e);
                    }
                }
                return byCursor(mine, "displayTime", r);
            });
            land(kind[0] + "/deleteByUser", true, false, r -> {
                JsonObject post = store.find(kind[1], "id", r.str("id"));
                if (post == null || post.get("userId").getAsLong() != r.user.get("id").getAsLong()) {
                    throw new LandError(1601, "该信息不存在或已删除");
                }
                store.list(kind[1]).remove(post);
                return "删除成功";
            });
        }
        land("supplyAndDemand/uploadImage", true, false, r -> {
            JsonObject image = new JsonObject();
            image.addProperty("image", upload(r, "image"));
            return image;
        });

        // publishers: a user (businessFrom 1) or a company that traders publish for ("businesses", type 1 supply, 2 demand;
        // businessFrom 2-4), with their audited or dealt posts
        land("supplyAndDemand/getBusinessByTrader", false, false, r -> byPage(businesses(r.num("type", 0), ""), r.num("pageNumber", 1), r.num("pageSize", 20)));
        land("supplyAndDemand/searchBusinessByTrader", false, false, r -> byPage(businesses(r.num("type", 0), r.str("keyword")), r.num("pageNumber", 1), r.num("pageSize", 20)));
        land("supplyAndDemand/getBusinessById", false, false, r -> {
            if (r.num("businessFrom", 1) != 1) {
                JsonObject company = store.find("businesses", "id", r.str("businessId"));
                if (company == null) {
                    throw new LandError(1601, "该发布者不存在");
                }
                return company;
            }
            JsonObject user = store.find("users", "id", r.str("businessId"));
            if (user == null) {
                throw new LandError(1601, "该发布者不存在");
            }
            JsonObject personal = new JsonObject();
            personal.addProperty("name", user.get("name").getAsString().isEmpty() ? user.get("nickname").getAsString() : user.get("name").getAsString());
            for (String field : new String[]{"avatar", "phone", "signature"}) {
                personal.add(field, user.get(field));
            }
            return personal;
        });
        land("supplyAndDemand/getHistoryByBusiness", false, false, r -> {
            List<JsonObject> history = new ArrayList<>();
            for (String[] kind : new String[][]{{"supplies", "1"}, {"demands", "2"}}) {
                for (JsonElement e : store.list(kind[0])) {
                    JsonObject post = e.getAsJsonObject();
                    long from = post.has("businessFrom") ? post.get("businessFrom").getAsLong() : 1;
                    long by = from == 1 ? post.get("userId").getAsLong() : post.get("businessId").getAsLong();
                    if (from == r.num("businessFrom", 1) && by == r.num("businessId", 0) && (post.get("state").getAsInt() == 1 || post.get("state").getAsInt() == 2)) {
                        JsonObject bean = new JsonObject();
                        for (String[] field : new String[][]{{"id", "id"}, {"title", "title"}, {"createTime", "displayTime"}, {"townId", "townId"},
                                {"seafoodId", "fishId"}, {"storageMode", "storage"}, {"userId", "userId"}, {"remark", "remark"}, {"listImage", "listImage"}}) {
                            bean.add(field[0], post.get(field[1]));
                        }
                        bean.addProperty("businessFrom", from);
                        bean.addProperty("businessId", by);
                        bean.addProperty("type", Integer.parseInt(kind[1]));
                        history.add(bean);
                    }
                }
            }
            history.sort((a, b) -> Long.compare(b.get("createTime").getAsLong(), a.get("createTime").getAsLong()));
            return byPage(history, r.num("pageNumber", 1), r.num("pageSize", 20));
        });

        // supply and demand: detail, comments, follows (records {userId, type 0 supply / 1 demand, targetId}),
        // purchase intentions ("intentions") and their bills ("bills", keyed by the intention's id)
        for (String[] kind : new String[][]{{"supply", "supplies", "0"}, {"demand", "demands", "1"}}) {
            int type = Integer.parseInt(kind[2]);
            land(kind[0] + "/getSingle", false, true, r -> shownPost(kind[1], type, r, false));
            land(kind[0] + "/getSelfSingle", true, true, r -> shownPost(kind[1], type, r, true));
            land(kind[0] + "/getFocusList", true, true, r -> {
                JsonArray followed = new JsonArray();
                for (JsonElement e : store.list(kind[1])) {
                    if (focusOf(r.user, type, e.getAsJsonObject().get("id").getAsLong()) != null) {
                        followed.add(withFocus(e.getAsJsonObject(), type, r.user));
                    }
                }
                return byCursor(followed, "displayTime", r);
            });
            land(kind[0] + "/intent", true, true, r -> {
                JsonObject data = JsonParser.parseString(r.str("data")).getAsJsonObject();
                JsonObject post = store.find(kind[1], "id", data.get(kind[0] + "Id").getAsString());
                if (post == null) {
                    throw new LandError(1601, "该信息不存在或已被删除");
                }
                if (post.get("userId").getAsLong() == r.user.get("id").getAsLong()) {
                    throw new LandError(1001, "不能对自己发布的信息下单");
                }
                JsonObject intention = new JsonObject();
                intention.add("userId", r.user.get("id"));
                intention.addProperty("type", type);
                intention.addProperty("supplyId", type == 0 ? post.get("id").getAsLong() : 0);
                intention.addProperty("demandId", type == 1 ? post.get("id").getAsLong() : 0);
                intention.addProperty("serialNum", "Y" + System.currentTimeMillis());
                intention.addProperty("intentionQuantity", data.has("intentionQuantity") ? data.get("intentionQuantity").getAsString() : "");
                intention.addProperty("remark", data.has("remark") ? data.get("remark").getAsString() : "");
                intention.addProperty("state", 0);
                intention.add("storage", post.get("storage"));
                intention.addProperty("createTime", System.currentTimeMillis());
                store.insert("intentions", intention);
                return intention;
            });
        }
        land("supplyAndDemand/getSupplyComment", false, false, r -> comments("supplyId", r));
        land("supplyAndDemand/getDemandComment", false, false, r -> comments("demandId", r));
        land("supplyAndDemand/comment", true, false, r -> {
            if (r.str("content").trim().isEmpty()) {
                throw new LandError(1001, "评论内容不能为空");
            }
            String phone = r.user.get("phone").getAsString();
            JsonObject comment = new JsonObject();
            comment.addProperty("supplyId", r.num("supplyId", -1));
            comment.addProperty("demandId", r.num("demandId", -1));
            comment.addProperty("userPhone", "true".equals(r.str("isAnonymous")) ? phone.substring(0, 3) + "****" + phone.substring(7) : phone);
            comment.addProperty("content", r.str("content"));
            comment.addProperty("createTime", System.currentTimeMillis());
            store.insert("comments", comment);
            return "评论成功";
        });
        land("supplyAndDemand/focusSupply", true, false, r -> follow("supplies", 0, r.num("supplyId", 0), r));
        land("supplyAndDemand/focusDemand", true, false, r -> follow("demands", 1, r.num("demandId", 0), r));
        land("intention/getSelfList", true, true, r -> {
            JsonArray mine = new JsonArray();
            for (JsonElement e : store.list("intentions")) {
                JsonObject intention = e.getAsJsonObject();
                // the tab of successful deals (2) also lists those whose voucher is uploaded (3)
                long state = intention.get("state").getAsLong() == 3 ? 2 : intention.get("state").getAsLong();
                if (state == r.num("state", 0) && isParty(intention, r.user)) {
                    mine.add(shownIntention(intention));
                }
            }
            return byCursor(mine, "createTime", r);
        });
        land("intention/getSelfSingle", true, true, r -> shownIntention(partyIntention(r)));
        land("orders/getEvidenceInfo", true, true, r -> {
            JsonObject bill = store.find("bills", "id", partyIntention(r).get("id").getAsString());
            if (bill == null) {
                throw new LandError(1701, "暂无成交单据");
            }
            return bill;
        });
        land("orders/confirm", true, true, r -> {
            JsonObject intention = partyIntention(r);
            int state = intention.get("state").getAsInt();
            if (state < 1) {
                throw new LandError(1702, "订单尚未确认，不能提交成交信息");
            }
            if (r.num("tradeTime", 0) <= 0 || r.num("quantity", 0) <= 0) {
                throw new LandError(1001, "请填写完整");
            }
            JsonObject bill = new JsonObject();
            bill.add("id", intention.get("id"));
            for (String field : new String[]{"remark", "unit"}) {
                bill.addProperty(field, r.str(field));
            }
            for (String field : new String[]{"quantity", "unitWeight", "price", "tradeMoney", "tradeTime"}) {
                bill.addProperty(field, r.num(field, 0));
            }
            bill.addProperty("imgPic", r.str("imgPath"));
            store.list("bills").remove(store.find("bills", "id", intention.get("id").getAsString()));
            store.list("bills").add(bill);
            // confirming the deal makes it a success; a bill with pictures after that is the uploaded voucher
            intention.addProperty("state", state == 1 ? 2 : !r.str("imgPath").isEmpty() ? 3 : state);
            return bill;
        });
        land("orders/uploadImg", true, true, r -> {
            JsonObject image = new JsonObject();
            image.addProperty("image", upload(r, "image"));
            return image;
        });

        // codes
        StubServer.Handler imgCaptcha = r -> {
            String text = String.format("%04d", store.random.nextInt(10000));
            captchas.put(r.str("phone"), text);
            return Reply.bytes("image/png", captchaPng(text));
        };
        server.route("getImgCaptcha", imgCaptcha);
        land("getSMSVerificationCode", false, false, r -> sendCode(r.str("phone"), (int) r.num("activity", 0), r.str("imgCaptcha"), false));
        land("v2/getVoiceCaptcha", false, false, r -> sendCode(r.str("phone"), (int) r.num("activity", 0), null, true));
        land("getVoiceCaptcha", false, false, r -> sendCode(r.str("phone"), 0, null, true));
        server.route("_stub/sms", r -> codes.containsKey(r.str("phone")) ? Reply.text(codes.get(r.str("phone"))[0]) : Reply.status(404));
        server.route("_stub/captcha", r -> captchas.containsKey(r.str("phone")) ? Reply.text(captchas.get(r.str("phone"))) : Reply.status(404));
        // the back office's part in an order: customer service assigns the intention to a trader (state 0 -> 1)
        server.route("_stub/assignIntention", r -> {
            JsonObject intention = store.find("intentions", "id", r.str("id"));
            if (intention == null || intention.get("state").getAsInt() != 0) {
                return Reply.status(404);
            }
            intention.addProperty("state", 1);
            return Reply.text("1");
        });

        // the boat edition's registration service (regservice): its accounts are the terminal's "oceanUsers"; it
        // shares the SMS gateway and the image captcha, its codes are of activity 10 + type (1 register, 2 password)
        server.route("regservice/reg/getImgCaptcha", imgCaptcha);
        reg("regservice/reg/sendSmsCaptcha", r -> {
            long type = r.num("type", 1);
            if ((store.find("oceanUsers", "username", r.str("phone")) != null) == (type == 1)) {
                throw new LandError(20001, type == 1 ? "该手机号已注册" : "该手机号未注册");
            }
            return sendCode(r.str("phone"), 10 + (int) type, r.str("imgCode"), r.num("voice", 0) == 1);
        });
        reg("regservice/reg/regUser", r -> {
            if (store.find("oceanUsers", "username", r.str("phone")) != null) {
                throw new LandError(20001, "该手机号已注册");
            }
            checkCode(r.str("phone"), r.str("smsCode"), 11);
            JsonObject user = new JsonObject();
            user.addProperty("username", r.str("phone"));
            user.addProperty("password", r.str("password"));
            user.addProperty("name", r.str("username"));
            user.addProperty("balance", 0);
            user.addProperty("favourable", 0);
            JsonObject registered = new JsonObject();
            registered.addProperty("userId", store.insert("oceanUsers", user));
            return registered;
        });
        reg("regservice/users/changePw", r -> {
            JsonObject user = store.find("oceanUsers", "username", r.str("phone"));
            if (user == null) {
                throw new LandError(20001, "该手机号未注册");
            }
            checkCode(r.str("phone"), r.str("code"), 12);
            user.addProperty("password", r.str("password"));
            return "密码已修改";
        });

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

        // friends (file API): the session user's friend list, kept as records {userId, friendPhone, remarkName, ...}
        land("friend/getList", true, false, r -> {
            JsonArray mine = new JsonArray();
            for (JsonElement e : store.list("friends")) {
                if (e.getAsJsonObject().get("userId").getAsLong() == r.user.get("id").getAsLong()) {
                    mine.add(e);
                }
            }
            return mine;
        });
        land("friend/add", true, false, r -> {
            if (store.find("users", "phone", r.str("phone")) == null) {
                throw new LandError(1102, "该手机号未注册");
            }
            if (r.str("phone").equals(r.user.get("phone").getAsString())) {
                throw new LandError(1301, "不能添加自己为好友");
            }
            if (friendOf(r) != null) {
                throw new LandError(1302, "对方已是您的好友");
            }
            JsonObject friend = new JsonObject();
            friend.add("userId", r.user.get("id"));
            friend.addProperty("friendPhone", r.str("phone"));
            friend.addProperty("remarkName", r.str("remarkName"));
            friend.addProperty("contactName", "");
            friend.addProperty("createTime", String.valueOf(System.currentTimeMillis()));
            store.insert("friends", friend);
            return "添加成功";
        });
        land("friend/delete", true, false, r -> {
            store.list("friends").remove(existingFriend(r));
            return "删除成功";
        });
        land("friend/updateRemarkName", true, false, r -> {
            existingFriend(r).addProperty("remarkName", r.str("remarkName"));
            return "修改成功";
        });

        // the numbers of a phone book that belong to registered users
        land("user/checkContacts", true, false, r -> {
            JsonArray registered = new JsonArray();
            for (String phone : r.str("phones").split(",")) {
                if (store.find("users", "phone", phone.trim()) != null) {
                    registered.add(phone.trim());
                }
            }
            return registered;
        });

        // blacklist (file API): records {userId, blacklistPhone, createTime}; a blocked phone's messages are refused
        land("blacklist/getList", true, false, r -> {
            JsonArray mine = new JsonArray();
            for (JsonElement e : store.list("blacklist")) {
                if (e.getAsJsonObject().get("userId").getAsLong() == r.user.get("id").getAsLong()) {
                    mine.add(e);
                }
            }
            return mine;
        });
        land("blacklist/getStatus", true, false, r -> {
            JsonObject status = new JsonObject();
            status.addProperty("status", blocked(r.user.get("id").getAsLong(), r.str("phone")) != null);
            return status;
        });
        land("blacklist/add", true, false, r -> {
            if (blocked(r.user.get("id").getAsLong(), r.str("phone")) == null) {
                JsonObject black = new JsonObject();
                black.add("userId", r.user.get("id"));
                black.addProperty("blacklistPhone", r.str("phone"));
                black.addProperty("createTime", System.currentTimeMillis());
                store.insert("blacklist", black);
            }
            return "已加入黑名单";
        });
        land("blacklist/delete", true, false, r -> {
            store.list("blacklist").remove(blocked(r.user.get("id").getAsLong(), r.str("phone")));
            return "已移出黑名单";
        });

        // message path: 1 = the receiver is a land user (the app sends by chat), 2 = at sea (text kept for the boat)
        land("message/judgePath", true, false, r -> {
            JsonObject receiver = store.find("users", "phone", r.str("receiver"));
            if (receiver != null && blocked(receiver.get("id").getAsLong(), r.user.get("phone").getAsString()) != null) {
                throw new LandError(1304, "对方已将您加入黑名单");
            }
            JsonObject path = new JsonObject();
            path.addProperty("result", receiver != null ? 1 : 2);
            if (receiver == null) {
                JsonObject message = new JsonObject();
                message.addProperty("receiver", r.str("receiver"));
                message.addProperty("sender", r.user.get("phone").getAsString());
                message.addProperty("type", r.num("type", 1));
                message.addProperty("content", r.str("content"));
                message.addProperty("sendTime", r.num("sendTime", System.currentTimeMillis()));
                store.insert("seaMessages", message);
            }
            return path;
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

    /**
     * The records in the request's area (provinceId, cityId, and countyId or districtId; 0 or absent = any) whose
     * name, address or remark holds the keyword (empty = any), in stored order.
     */
    static List<JsonObject> inArea(JsonArray all, Req r, String keyword) {
        long county = r.num("countyId", r.num("districtId", 0));
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : all) {
            JsonObject o = e.getAsJsonObject();
            String text = o.get("name").getAsString() + " " + (o.has("address") ? o.get("address").getAsString() : "")
                    + " " + (o.has("remark") ? o.get("remark").getAsString() : "");
            if ((r.num("provinceId", 0) == 0 || o.get("provinceId").getAsLong() == r.num("provinceId", 0))
                    && (r.num("cityId", 0) == 0 || o.get("cityId").getAsLong() == r.num("cityId", 0))
                    && (county == 0 || o.get("countyId").getAsLong() == county)
                    && text.toLowerCase().contains(keyword.toLowerCase())) {
                found.add(o);
            }
        }
        return found;
    }

    /** Page pageNumber (from 1) of pageSize items. */
    static JsonArray byPage(List<JsonObject> sorted, long pageNumber, long pageSize) {
        JsonArray page = new JsonArray();
        for (long i = Math.max(0, (pageNumber - 1) * pageSize); i < sorted.size() && page.size() < pageSize; i++) {
            page.add(sorted.get((int) i));
        }
        return page;
    }

    /**
     * A page of the audited (state 1) supply or demand posts that match the request's filters (-1 = any): cateId (the
     * category of the fish in specTree), seafoodId, provinceId, cityId, storageMode, specId, priceStart..priceEnd (fen),
     * and the keyword (in title, fish, place or remark). rankType 2 = dearest first, 3 = cheapest first, else newest.
     */
    private JsonArray sdList(JsonArray all, Req r, String keyword) {
        Set<Long> ofCategory = new HashSet<>();
        for (JsonElement e : store.list("specTree")) {
            if (e.getAsJsonObject().get("id").getAsLong() == r.num("cateId", -1)) {
                for (JsonElement child : e.getAsJsonObject().getAsJsonArray("child")) {
                    ofCategory.add(child.getAsJsonObject().get("id").getAsLong());
                }
            }
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : all) {
            JsonObject o = e.getAsJsonObject();
            String text = o.get("title").getAsString() + " " + o.get("fishInfo").getAsString() + " " + o.get("tradePlace").getAsString()
                    + " " + (o.has("remark") && !o.get("remark").isJsonNull() ? o.get("remark").getAsString() : "");
            if (o.get("state").getAsInt() == 1
                    && (r.num("cateId", -1) == -1 || ofCategory.contains(o.get("fishId").getAsLong()))
                    && matches(o, "fishId", r.num("seafoodId", -1)) && matches(o, "provinceId", r.num("provinceId", -1))
                    && matches(o, "townId", r.num("cityId", -1)) && matches(o, "storage", r.num("storageMode", -1))
                    && matches(o, "specId", r.num("specId", -1))
                    && (r.num("priceStart", -1) == -1 || o.get("price").getAsLong() >= r.num("priceStart", -1))
                    && (r.num("priceEnd", -1) == -1 || o.get("price").getAsLong() <= r.num("priceEnd", -1))
                    && text.contains(keyword)) {
                found.add(o);
            }
        }
        long rank = r.num("rankType", 1);
        found.sort((a, b) -> rank == 2 ? Long.compare(b.get("price").getAsLong(), a.get("price").getAsLong())
                : rank == 3 ? Long.compare(a.get("price").getAsLong(), b.get("price").getAsLong())
                : Long.compare(b.get("displayTime").getAsLong(), a.get("displayTime").getAsLong()));
        return byPage(found, r.num("pageNumber", 1), r.num("pageSize", 20));
    }

    /** The companies of that type whose name or boss holds the keyword (empty = any), in stored order. */
    private List<JsonObject> businesses(long type, String keyword) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : store.list("businesses")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("type").getAsLong() == type && (o.get("name").getAsString() + " " + o.get("boss").getAsString()).contains(keyword)) {
                found.add(o);
            }
        }
        return found;
    }

    /**
     * A route of the registration service: {code, result: 1, msg} with the fields of a JsonObject answer, or for a
     * LandError {code, result: 0, msg}, code 20010 when the image captcha is wanted.
     */
    private void reg(String path, Datas datas) {
        server.route(path, r -> {
            JsonObject reply = new JsonObject();
            try {
                Object answer = datas.get(r);
                if (answer instanceof JsonObject) {
                    reply = (JsonObject) answer;
                }
                reply.addProperty("code", 1000);
                reply.addProperty("result", 1);
                reply.addProperty("msg", answer instanceof String ? (String) answer : "成功");
            } catch (LandError e) {
                reply.addProperty("code", e.code == 1203 ? 20010 : e.code);
                reply.addProperty("result", 0);
                reply.addProperty("msg", e.getMessage());
            }
            return Reply.json(reply.toString());
        });
    }

    private static boolean matches(JsonObject o, String field, long wanted) {
        return wanted == -1 || o.get(field).getAsLong() == wanted;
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
        // Only this stub's console gets the SMS or voice code, and `codes` keeps it for
        // `_stub/sms`; unlike a real verification gateway, which delivers it to the phone by text
        // message or call, nothing reaches the handset.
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

    /** The session user's friend record for the request's phone, or null. */
    private JsonObject friendOf(Req r) {
        for (JsonElement e : store.list("friends")) {
            JsonObject friend = e.getAsJsonObject();
            if (friend.get("userId").getAsLong() == r.user.get("id").getAsLong()
                    && friend.get("friendPhone").getAsString().equals(r.str("phone"))) {
                return friend;
            }
        }
        return null;
    }

    /** The user's blacklist record for the phone, or null. */
    private JsonObject blocked(long userId, String phone) {
        for (JsonElement e : store.list("blacklist")) {
            JsonObject black = e.getAsJsonObject();
            if (black.get("userId").getAsLong() == userId && black.get("blacklistPhone").getAsString().equals(phone)) {
                return black;
            }
        }
        return null;
    }

    private JsonObject existingFriend(Req r) throws LandError {
        JsonObject friend = friendOf(r);
        if (friend == null) {
            throw new LandError(1303, "对方不是您的好友");
        }
        return friend;
    }

    /** A post with the session user's isFocus; others' posts only while listed (1) or dealt (2), own posts for "self". */
    private JsonObject shownPost(String posts, int type, Req r, boolean self) throws LandError {
        JsonObject post = store.find(posts, "id", String.valueOf(r.num("id", 0)));
        boolean own = post != null && r.user != null && post.get("userId").getAsLong() == r.user.get("id").getAsLong();
        if (post == null || (self && !own)) {
            throw new LandError(1601, "该信息不存在或已被删除");
        }
        if (!own && post.get("state").getAsInt() != 1 && post.get("state").getAsInt() != 2) {
            throw new LandError(1602, "该信息已下架");
        }
        return withFocus(post, type, r.user);
    }

    private JsonObject withFocus(JsonObject post, int type, JsonObject user) {
        JsonObject shown = post.deepCopy();
        shown.addProperty("isFocus", user != null && focusOf(user, type, post.get("id").getAsLong()) != null);
        return shown;
    }

    private JsonObject focusOf(JsonObject user, int type, long targetId) {
        for (JsonElement e : store.list("focuses")) {
            JsonObject focus = e.getAsJsonObject();
            if (focus.get("userId").getAsLong() == user.get("id").getAsLong() && focus.get("type").getAsInt() == type
                    && focus.get("targetId").getAsLong() == targetId) {
                return focus;
            }
        }
        return null;
    }

    private String follow(String posts, int type, long targetId, Req r) throws LandError {
        if (store.find(posts, "id", String.valueOf(targetId)) == null) {
            throw new LandError(1601, "该信息不存在或已被删除");
        }
        JsonObject focus = focusOf(r.user, type, targetId);
        if (!"true".equals(r.str("isFocus"))) {
            store.list("focuses").remove(focus);
            return "已取消关注";
        }
        if (focus == null) {
            focus = new JsonObject();
            focus.add("userId", r.user.get("id"));
            focus.addProperty("type", type);
            focus.addProperty("targetId", targetId);
            store.list("focuses").add(focus);
        }
        return "关注成功";
    }

    /** The comments of one post (field supplyId or demandId), newest first, older than the timestamp cursor. */
    private JsonArray comments(String field, Req r) {
        JsonArray ofPost = new JsonArray();
        for (JsonElement e : store.list("comments")) {
            if (e.getAsJsonObject().get(field).getAsLong() == r.num(field, 0)) {
                ofPost.add(e);
            }
        }
        return byCursor(ofPost, "createTime", r);
    }

    /** Whether the user placed the intention or published the post it is about. */
    private boolean isParty(JsonObject intention, JsonObject user) {
        JsonObject post = intention.get("type").getAsInt() == 0
                ? store.find("supplies", "id", intention.get("supplyId").getAsString())
                : store.find("demands", "id", intention.get("demandId").getAsString());
        long userId = user.get("id").getAsLong();
        return intention.get("userId").getAsLong() == userId || (post != null && post.get("userId").getAsLong() == userId);
    }

    /** The intention of the request's id, when the session user is a party to it. */
    private JsonObject partyIntention(Req r) throws LandError {
        JsonObject intention = store.find("intentions", "id", String.valueOf(r.num("id", 0)));
        if (intention == null || !isParty(intention, r.user)) {
            throw new LandError(1601, "该订单不存在");
        }
        return intention;
    }

    /** The intention with the post it is about, as supplyInfo or demandInfo. */
    private JsonObject shownIntention(JsonObject intention) {
        JsonObject shown = intention.deepCopy();
        JsonObject supply = store.find("supplies", "id", intention.get("supplyId").getAsString());
        JsonObject demand = store.find("demands", "id", intention.get("demandId").getAsString());
        if (supply != null) {
            shown.add("supplyInfo", supply);
        }
        if (demand != null) {
            shown.add("demandInfo", demand);
        }
        return shown;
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
