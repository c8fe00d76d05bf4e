/*
 * Keeps a fixed table that maps bracketed Chinese emoji codes to drawable resource ids, plus two
 * parallel lists built from it once. The single instance is created eagerly during class
 * initialization, so the map and lists are filled before getInstance first returns. The map is a
 * LinkedHashMap, so codes and resIds follow the table's insertion order, and index i in one list
 * matches index i in the other. EmojiUtils reads the map through getEmojiMap to resolve codes
 * found in text.
 */
package cn.velbetra.api.emoji;

import hsx.app.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EmojiRegistry {

    /**
     * Read as a regex, this is a character class matching any single one of @, #, $, % or ^. It
     * differs from EmojiUtils.EMOJI_PATTERN, which matches a bracket pair.
     */
    public static final String EMOJI_TOKEN_DELIMITERS = "[@#$%^]";

    /**
     * Class initialization runs this once, even when several threads first touch the class.
     */
    private static EmojiRegistry INSTANCE = new EmojiRegistry();

    /**
     * Must keep the same length and order as resIds: the code at index i here owns the drawable at
     * resIds index i. getCodes hands out this same list object.
     */
    public List<String> codes = new ArrayList<>();
    public List<Integer> resIds = new ArrayList<>();

    /**
     * An anonymous LinkedHashMap filled by an instance initializer, so iteration returns codes in
     * the order written below. Every key has its brackets and one to three characters inside,
     * which is the shape EMOJI_PATTERN can match; a key with four or more characters would never
     * be found in text. Putting a repeated key would replace its value but keep its first
     * position.
     */
    private Map<String, Integer> emojiMap = new LinkedHashMap<String, Integer>() {
        {
            // Each value is a generated resource id from the app's R class. Those ids are what
            // buildEmojiText turns into drawables.
            put("[领结]", R.drawable.o_bowtie);
            put("[高兴]", R.drawable.o_smile);
            put("[发笑]", R.drawable.o_laughing);
            put("[可爱]", R.drawable.o_blush);
            put("[笑脸]", R.drawable.o_smiley);
            put("[羞涩]", R.drawable.o_relaxed);
            put("[哼哼]", R.drawable.o_smirk);
            put("[花心]", R.drawable.o_heart_eyes);
            put("[飞吻]", R.drawable.o_kissing_heart);
            put("[亲嘴]", R.drawable.o_kissing_closed_eyes);
            put("[瞪眼]", R.drawable.o_flushed);
            put("[放心]", R.drawable.o_relieved);
            put("[满意]", R.drawable.o_satisfied);
            put("[龇牙]", R.drawable.o_grin);
            put("[媚眼]", R.drawable.o_wink);
            put("[鬼脸]", R.drawable.o_stuck_out_tongue_winking_eye);
            put("[舌头]", R.drawable.o_stuck_out_tongue_closed_eyes);
            put("[笑嘻嘻]", R.drawable.o_grinning);
            put("[亲吻]", R.drawable.o_kissing);
            put("[笑吻]", R.drawable.o_kissing_smiling_eyes);
            put("[吐舌头]", R.drawable.o_stuck_out_tongue);
            put("[睡觉]", R.drawable.o_sleeping);
            put("[担心]", R.drawable.o_worried);
            put("[皱眉头]", R.drawable.o_frowning);
            put("[痛苦]", R.drawable.o_anguished);
            put("[开口]", R.drawable.o_open_mouth);
            put("[扮鬼脸]", R.drawable.o_grimacing);
            put("[困惑]", R.drawable.o_confused);
            put("[安静]", R.drawable.o_hushed);
            put("[无表情]", R.drawable.o_expressionless);
            put("[不开森]", R.drawable.o_unamused);
            put("[强笑]", R.drawable.o_sweat_smile);
            put("[汗]", R.drawable.o_sweat);
            put("[尴尬]", R.drawable.o_disappointed_relieved);
            put("[疲惫]", R.drawable.o_weary);
            put("[悲伤]", R.drawable.o_pensive);
            put("[失望]", R.drawable.o_disappointed);
            put("[讨厌]", R.drawable.o_confounded);
            put("[可怕]", R.drawable.o_fearful);
            put("[冷汗]", R.drawable.o_cold_sweat);
            put("[坚持]", R.drawable.o_persevere);
            put("[哭]", R.drawable.o_cry);
            put("[哭泣]", R.drawable.o_sob);
            put("[激动]", R.drawable.o_joy);
            put("[吃惊]", R.drawable.o_astonished);
            put("[惊悚]", R.drawable.o_scream);
            // Keys are matched whole and exactly, so [疲惫] and [疲惫脸] are separate entries and
            // neither shadows the other.
            put("[络腮胡]", R.drawable.o_neckbeard);
            put("[疲惫脸]", R.drawable.o_tired_face);
            put("[生气]", R.drawable.o_angry);
            put("[怒]", R.drawable.o_rage);
            put("[胜利]", R.drawable.o_triumph);
            put("[困]", R.drawable.o_sleepy);
            put("[妙]", R.drawable.o_yum);
            put("[口罩]", R.drawable.o_mask);
            put("[太阳镜]", R.drawable.o_sunglasses);
            put("[刺瞎]", R.drawable.o_dizzy_face);
            put("[小恶魔]", R.drawable.o_imp);
            put("[笑恶魔]", R.drawable.o_smiling_imp);
            put("[呆滞]", R.drawable.o_neutral_face);
            put("[闭嘴]", R.drawable.o_no_mouth);
            put("[圣洁]", R.drawable.o_innocent);
            put("[外星人]", R.drawable.o_alien);
            put("[棒棒糖]", R.drawable.o_lollipop);
            put("[庆祝]", R.drawable.o_tada);
            put("[钱]", R.drawable.o_yen);
            put("[雨伞]", R.drawable.o_umbrella);
            put("[冰淇淋]", R.drawable.o_icecream);
            put("[钻石]", R.drawable.o_gem);
            put("[黄心]", R.drawable.o_yellow_heart);
            put("[蓝心]", R.drawable.o_blue_heart);
            put("[紫心]", R.drawable.o_purple_heart);
            put("[红心]", R.drawable.o_heart);
            put("[绿心]", R.drawable.o_green_heart);
            put("[心碎]", R.drawable.o_broken_heart);
            put("[心跳]", R.drawable.o_heartbeat);
            put("[心动]", R.drawable.o_heartpulse);
            put("[双心]", R.drawable.o_two_hearts);
            put("[转心]", R.drawable.o_revolving_hearts);
            put("[丘比特]", R.drawable.o_cupid);
            put("[浪漫]", R.drawable.o_sparkling_heart);
            put("[闪光]", R.drawable.o_sparkles);
            put("[星]", R.drawable.o_star);
            put("[双星]", R.drawable.o_star2);
            put("[晕眩]", R.drawable.o_dizzy);
            put("[爆炸]", R.drawable.o_boom);
            put("[发怒]", R.drawable.o_anger);
            put("[叹号]", R.drawable.o_exclamation);
            put("[问号]", R.drawable.o_question);
            put("[灰叹号]", R.drawable.o_grey_exclamation);
            put("[灰问号]", R.drawable.o_grey_question);
            put("[打鼾]", R.drawable.o_zzz);
            put("[滴水]", R.drawable.o_sweat_drops);
            put("[多音符]", R.drawable.o_notes);
            put("[音符]", R.drawable.o_musical_note);
            put("[火]", R.drawable.o_fire);
            put("[屎]", R.drawable.o_shit);
            put("[棒]", R.drawable.o_up);
            put("[鄙视]", R.drawable.o_down);
            // [OK] is the only key with Latin letters. Lookups are exact, case-sensitive map gets,
            // so [ok] finds nothing.
            put("[OK]", R.drawable.o_ok_hand);
            put("[拳头]", R.drawable.o_punch);
        }
    };

    /**
     * Instance field initializers run before this body, so the map is already full and both lists
     * exist. One pass over entrySet appends each value and key in the same step, which keeps the
     * lists aligned. With the 100 entries above, both lists end at size 100.
     */
    private EmojiRegistry() {
        Iterator<Map.Entry<String, Integer>> iterator = emojiMap.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry<String, Integer> entry = iterator.next();
            resIds.add(entry.getValue());
            codes.add(entry.getKey());
        }
    }

    /**
     * Always returns the one instance built at class load; it is never null.
     */
    public static EmojiRegistry getInstance() {
        return INSTANCE;
    }

    /**
     * Returns the live map, not a copy. A put or remove through it changes what buildEmojiText
     * recognizes but leaves codes and resIds as they were built.
     */
    public Map<String, Integer> getEmojiMap() {
        return emojiMap;
    }

    /**
     * Same list object as the public codes field.
     */
    public List<String> getCodes() {
        return codes;
    }

    /**
     * Same list object as the public resIds field, aligned index by index with getCodes.
     */
    public List<Integer> getResIds() {
        return resIds;
    }
}
