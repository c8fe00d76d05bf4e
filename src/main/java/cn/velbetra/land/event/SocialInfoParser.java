/*
 * Builds WXInfo, QQInfo and WBInfo beans from the string maps that a social sign-in returns.
 * WeChat values are copied key by key, because the key headimgurl does not match the field
 * headImgUrl. QQ and Weibo go through a JSON round trip, so Gson matches each key to a field with
 * the same name.
 */
package cn.velbetra.land.event;

import com.google.gson.Gson;

import cn.velbetra.land.model.bean.QQInfo;
import cn.velbetra.land.model.bean.WBInfo;
import cn.velbetra.land.model.bean.WXInfo;

import java.util.Map;

/**
 * Turns the user info a social platform returns after sign-in into our beans. Missing keys leave
 * the field null.
 */
public class SocialInfoParser {

    /**
     * One shared instance serves every call, because Gson keeps no per-call state.
     */
    private static final Gson gson = new Gson();

    /**
     * WeChat keys: openid, unionid, nickname, headimgurl, sex, city, province, country, language.
     */
    public static WXInfo parseWxInfo(Map<String, String> map) {
        WXInfo info = new WXInfo();
        info.openid = map.get("openid");
        info.unionid = map.get("unionid");
        info.nickname = map.get("nickname");
        info.headImgUrl = map.get("headimgurl");
        info.sex = map.get("sex");
        info.city = map.get("city");
        info.province = map.get("province");
        info.country = map.get("country");
        info.language = map.get("language");
        return info;
    }

    /**
     * QQ keys are the field names (openid, screen_name, profile_image_url, gender, province,
     * city); the uid comes from the authorization.
     */
    public static QQInfo parseQqInfo(Map<String, String> map, String uid) {
        // The map becomes a JSON object and then the bean; a key with no matching field is
        // dropped, and a field with no key keeps its default.
        QQInfo info = gson.fromJson(gson.toJson(map), QQInfo.class);
        // The uid is set after parsing, so it replaces any uid key the map may carry.
        info.uid = uid;
        return info;
    }

    /**
     * Weibo keys are the field names (idstr, screen_name, name, avatar_large, ...).
     */
    public static WBInfo parseWbInfo(Map<String, String> map) {
        return gson.fromJson(gson.toJson(map), WBInfo.class);
    }
}
