/*
 * Builds the form parameters for outgoing requests, most of them carrying a data field that is the
 * hex string of a packed binary record. Each builder starts a fresh HttpParams, encodes its fields
 * with ByteUtils, NumberUtils and DateBytes, and passes through addCommonParams. That method adds
 * the logged-in user id and a device id cached in a static field shared by all calls. Builders
 * that need the current user read it from LoginManager at call time; when no user is logged in
 * they skip the record, and some then return parameters without even the common fields.
 */
package cn.velbetra.api.net;

import android.content.Context;

import cn.velbetra.api.auth.LoginManager;
import cn.velbetra.api.business.SeafoodItem;
import cn.velbetra.api.crypto.Md5Hasher;
import cn.velbetra.api.db.table.User;
import cn.velbetra.api.net.handler.SmsBatchSendHandler;
import cn.velbetra.api.util.ByteUtils;
import cn.velbetra.api.util.DateBytes;
import cn.velbetra.api.util.DeviceInfo;
import cn.velbetra.api.util.NumberUtils;
import cn.velbetra.api.util.StringUtils;

import com.kymjs.rxvolley.client.HttpParams;
import com.shizhefei.mvc.data.Data4;

import java.util.List;

public class RequestParamsFactory {

    /**
     * Device id shared by every builder; it is fetched again only while it is still blank, so
     * after the first non-blank lookup every request reuses the same value.
     */
    private static String imei;

    /**
     * Packs a login record and sends it as one hex string next to the plain username: a marker
     * byte, a one-byte username length, the GBK username, the password bytes, a mode byte and the
     * version bytes.
     */
    public static HttpParams buildLoginParams(Context context, String username, String password, boolean encrypt) {
        HttpParams params = new HttpParams();
        byte[] baseBytes = new byte[]{DateBytes.packNibbles(1, 1)};
        byte[] encodedUsername = ByteUtils.toGbkBytes(username);
        // The length field is one byte, so it can describe usernames up to 255 encoded bytes; it
        // counts GBK bytes, not characters.
        byte[] usernameLenBytes = ByteUtils.longToBytes(encodedUsername.length, 1);
        // With encrypt set, the password goes through Md5Hasher.md5Prefix16 before hex decoding;
        // otherwise the password itself must already be a hex string, because both forms are
        // parsed by hexToBytes.
        byte[] passwordBytes = ByteUtils.hexToBytes(encrypt ? Md5Hasher.md5Prefix16(password) : password);
        // The mode byte, 4 or 2, marks which of those two password forms precedes it.
        byte[] encryptBytes = encrypt ? new byte[]{4} : new byte[]{2};
        byte[] versionBytes = ByteUtils.versionBytes();
        params.put("data", ByteUtils.toHexString(ByteUtils.concat(baseBytes, usernameLenBytes, encodedUsername, passwordBytes, encryptBytes, versionBytes)));
        params.put("username", username);
        params.put("authType", "login");
        addCommonParams(context, params);
        return params;
    }

    public static HttpParams buildUsernameParams(Context context, String username) {
        HttpParams params = new HttpParams();
        params.put("username", username);
        addCommonParams(context, params);
        return params;
    }

    /**
     * The data field is only the record from buildAuthBytes with cate 1 and info 0;
     * buildSyncParams differs only in using cate 5.
     */
    public static HttpParams buildInfoParams(Context context) {
        HttpParams params = new HttpParams();
        params.put("data", ByteUtils.toHexString(buildAuthBytes(1, 0)));
        addCommonParams(context, params);
        return params;
    }

    public static HttpParams buildSyncParams(Context context) {
        HttpParams params = new HttpParams();
        params.put("data", ByteUtils.toHexString(buildAuthBytes(5, 0)));
        addCommonParams(context, params);
        return params;
    }

    /**
     * Message type 5 and type 3 requests carry no data field, only the common fields and the two
     * type numbers.
     */
    public static HttpParams buildMsgType5Params(Context context) {
        HttpParams params = new HttpParams();
        addCommonParams(context, params);
        params.put("msgType", 5);
        params.put("innerMsgType", 0);
        return params;
    }

    public static HttpParams buildBaseParams(Context context) {
        HttpParams params = new HttpParams();
        addCommonParams(context, params);
        return params;
    }

    public static HttpParams buildMsgType3Params(Context context) {
        HttpParams params = new HttpParams();
        addCommonParams(context, params);
        params.put("msgType", 3);
        params.put("innerMsgType", -1);
        return params;
    }

    /**
     * Builds a single-recipient chat request: a cate 3, info 0 record for the current user, the
     * recipient id in 5 bytes, then the raw message bytes.
     */
    public static HttpParams buildChatParams(Context context, String enderId, byte[] message) {
        HttpParams params = new HttpParams();
        User user = LoginManager.getInstance().getCurrentUser();
        // With no logged-in user, the returned params are empty, without userId or imei, rather
        // than null.
        if (null != user) {
            byte[] userCate3Bytes = DateBytes.encodeRecord(3, 0, user.getUserId());
            // Long.valueOf throws NumberFormatException for a non-numeric id, so enderId must hold
            // digits only.
            byte[] enderBytes = NumberUtils.longToBytes(Long.valueOf(enderId), 5);
            byte[] dataBytes = ByteUtils.concat(userCate3Bytes, enderBytes, message);
            String dataString = ByteUtils.toHexString(dataBytes);
            addCommonParams(context, params);
            params.put("msgType", 3);
            params.put("innerMsgType", 0);
            params.put("data", dataString);
        }
        return params;
    }

    /**
     * Uses the same layout as buildChatParams, but with info 4 and a one-byte recipient count
     * before the list of 5-byte ids, so each extra recipient adds 5 bytes to the payload.
     */
    public static HttpParams buildBatchChatParams(Context context, List<String> recipients,
                                                byte[] message, SmsBatchSendHandler sendHandler) {
        HttpParams params = new HttpParams();
        User user = LoginManager.getInstance().getCurrentUser();
        if (null != user) {
            byte[] userCate3Bytes = DateBytes.encodeRecord(3, 4, user.getUserId());
            byte[] recipientsSizeBytes = NumberUtils.longToBytes(recipients.size(), 1);

            byte[] dataBytes = new byte[0];
            // Each recipient is parsed with Long.valueOf and appended as 5 bytes in list order;
            // every concat builds a new array.
            for(String recipient : recipients) {
                dataBytes = ByteUtils.concat(dataBytes, NumberUtils.longToBytes(Long.valueOf(recipient), 5));
            }

            dataBytes = ByteUtils.concat(userCate3Bytes, recipientsSizeBytes, dataBytes, message);
            String dataString = ByteUtils.toHexString(dataBytes);

            addCommonParams(context, params);
            params.put("msgType", 3);
            params.put("innerMsgType", 0);
            params.put("data", dataString);
            // 数据过长时不发送
            if(dataString.length() > 152){
                // Hex uses two characters per byte, so more than 152 characters means more than 76
                // bytes. Ten recipients plus the count byte already take 51 of those bytes. The
                // handler is told through onPending and the caller gets null, so callers must
                // check for null, and sendHandler must be non-null whenever the limit can be
                // exceeded.
                sendHandler.onPending();
                return null;
            }
        }
        return params;
    }

    public static HttpParams buildIdParams(Context context, String id) {
        HttpParams params = new HttpParams();
        addCommonParams(context, params);
        params.put("id", id);
        return params;
    }

    /**
     * Encodes an order record. It starts with a cate 4, info 0 header for the current user, then
     * recordId in 8 bytes, kind in 1, quantity in 2, sortOrder in 1 and status in 1. The entries
     * follow, packed two at a time.
     */
    public static HttpParams buildOrderParams(Context context, SeafoodItem order) {
        HttpParams params = new HttpParams();
        // Common fields are added before the user check, so even without a logged-in user the
        // params carry userId and imei, just without data.
        addCommonParams(context, params);
        User user = LoginManager.getInstance().getCurrentUser();
        if (null != user) {
            byte[] encodedRecord = DateBytes.encodeRecord(4, 0, user.getUserId());
            byte[] recordId = NumberUtils.longToBytes(order.getRecordId(), 8);
            byte[] kindBytes = NumberUtils.longToBytes(order.getKind(), 1);
            byte[] seafoodQuantityBytes = NumberUtils.longToBytes(order.getQuantity(), 2);
            byte[] seafoodListSizeBytes = NumberUtils.longToBytes(order.getSortOrder(), 1);
            byte[] statusBytes = NumberUtils.longToBytes(order.getStatus(), 1);

            byte[] seafoodListBytes = NumberUtils.concat(encodedRecord, recordId, kindBytes, seafoodQuantityBytes, seafoodListSizeBytes, statusBytes);

            // Each entry is a Data4 whose value2, value3 and value4 must be Integers, or a
            // ClassCastException is thrown. The value2 of two entries share one byte through
            // packNibbles, and each entry adds a 2-byte price and a 3-byte weight.
            int size = order.getEntries().size();
            // An even count is packed in pairs of 11 bytes, so 4 entries give 22 bytes after the
            // header. An empty list is even too; the loop does not run and only the header is
            // sent.
            if (size % 2 == 0) {
                for (int i = 0; i < order.getEntries().size(); i += 2) {
                    byte highNibble = ((Integer) ((Data4) order.getEntries().get(i)).getValue2()).byteValue();
                    byte lowNibble = ((Integer) ((Data4) order.getEntries().get(i + 1)).getValue2()).byteValue();
                    byte counter = NumberUtils.packNibbles(highNibble, lowNibble);


                    int price1 = ((Integer) ((Data4) order.getEntries().get(i)).getValue3()).intValue();
                    int weight1 = ((Integer) ((Data4) order.getEntries().get(i)).getValue4()).intValue();

                    int price2 = ((Integer) ((Data4) order.getEntries().get(i + 1)).getValue3()).intValue();
                    int weight2 = ((Integer) ((Data4) order.getEntries().get(i + 1)).getValue4()).intValue();

                    byte[] counterBytes = new byte[]{counter};
                    byte[] priceBytes1 = NumberUtils.longToBytes(price1, 2);
                    byte[] weightBytes1 = NumberUtils.longToBytes(weight1, 3);

                    byte[] priceBytes2 = NumberUtils.longToBytes(price2, 2);
                    byte[] weightBytes2 = NumberUtils.longToBytes(weight2, 3);

                    seafoodListBytes = NumberUtils.concat(seafoodListBytes,
                            counterBytes, priceBytes1, weightBytes1, priceBytes2, weightBytes2);

                }
            } else {
                for (int i = 0; i < order.getEntries().size(); i += 2) {
                    // Only the last index of an odd list takes the else branch. With 3 entries, i
                    // is 0 and 0 < 1, so entries 0 and 1 are packed in 11 bytes. Then i is 2, and
                    // 2 is not < 1, so entry 2 goes alone in 6 bytes, 17 bytes in all.
                    if(i < (size - 2)) {
                        byte highNibble = ((Integer) ((Data4) order.getEntries().get(i)).getValue2()).byteValue();
                        byte lowNibble = ((Integer) ((Data4) order.getEntries().get(i + 1)).getValue2()).byteValue();
                        byte counter = NumberUtils.packNibbles(highNibble, lowNibble);

                        int price1 = ((Integer) ((Data4) order.getEntries().get(i)).getValue3()).intValue();
                        int weight1 = ((Integer) ((Data4) order.getEntries().get(i)).getValue4()).intValue();

                        int price2 = ((Integer) ((Data4) order.getEntries().get(i + 1)).getValue3()).intValue();
                        int weight2 = ((Integer) ((Data4) order.getEntries().get(i + 1)).getValue4()).intValue();

                        byte[] counterBytes = new byte[]{counter};
                        byte[] priceBytes1 = NumberUtils.longToBytes(price1, 2);
                        byte[] weightBytes1 = NumberUtils.longToBytes(weight1, 3);

                        byte[] priceBytes2 = NumberUtils.longToBytes(price2, 2);
                        byte[] weightBytes2 = NumberUtils.longToBytes(weight2, 3);

                        seafoodListBytes = NumberUtils.concat(seafoodListBytes,
                                counterBytes, priceBytes1, weightBytes1, priceBytes2, weightBytes2);
                    } else {
                        byte highNibble = ((Integer) ((Data4) order.getEntries().get(i)).getValue2()).byteValue();
                        // A zero low nibble fills the slot of the absent partner, and no second
                        // price or weight follows, so the last group is 6 bytes instead of 11.
                        byte lowNibble = 0;
                        byte counter = NumberUtils.packNibbles(highNibble, lowNibble);

                        int price1 = ((Integer) ((Data4) order.getEntries().get(i)).getValue3()).intValue();
                        int weight1 = ((Integer) ((Data4) order.getEntries().get(i)).getValue4()).intValue();

                        byte[] counterBytes = new byte[]{counter};
                        byte[] priceBytes1 = NumberUtils.longToBytes(price1, 2);
                        byte[] weightBytes1 = NumberUtils.longToBytes(weight1, 3);

                        seafoodListBytes = NumberUtils.concat(seafoodListBytes,
                                counterBytes, priceBytes1, weightBytes1);
                    }
                }
            }

            String data = ByteUtils.toHexString(seafoodListBytes);

            params.put("data", data);
        }
        return params;
    }

    /**
     * Produces the same params as buildIdParams: the common fields plus id.
     */
    public static HttpParams buildIdOnlyParams(Context context, String id) {
        HttpParams params = new HttpParams();
        addCommonParams(context, params);
        params.put("id", id);
        return params;
    }

    /**
     * Adds userId from LoginManager and the cached imei to the given params and returns that same
     * object.
     */
    private static HttpParams addCommonParams(Context context,
                                                             HttpParams params) {
        params.put("userId", LoginManager.getInstance().getUserId());
        if (StringUtils.isBlank(imei)) {
            imei = DeviceInfo.getDeviceId2(context);
        }
        params.put("imei", imei);
        return params;
    }

    /**
     * Shared by the info and sync builders: packs the current user's id from LoginManager with
     * DateBytes.encodeRecord, using the given cate and info.
     */
    private static byte[] buildAuthBytes(int cate, int info) {
        int userId = LoginManager.getInstance().getUserId();
        return DateBytes.encodeRecord(cate, info, userId);
    }

}
