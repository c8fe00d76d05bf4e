/*
 * Holds the single table of bracketed emoji codes and their drawable resource ids. The
 * insertion-ordered map is flattened once, in the constructor, into two parallel lists, keys and
 * resIds, so index i in both refers to the same entry. Page fragments reach emoji by list index
 * (page * 20 + cell), while EmojiUtils looks codes up by key in the map. The order of the entries
 * is therefore the order of the emoji grid.
 */
package cn.velbetra.anshang.chat.bottom.emoji;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EmojiRegistry {
    /**
     * Created eagerly when the class loads. The instance field initializers, including the map
     * below, run before the constructor body, so the map is already filled when the lists are
     * built.
     */
    private static EmojiRegistry INSTANCE = new EmojiRegistry();
    /**
     * Sent by the delete cell instead of an emoji key. It is not a key in emojiMap, and its
     * bracketed content is longer than three characters, so EMOJI_PATTERN never matches it.
     */
    public static final String DELETE_KEY = "[@#$%^]";//delete key
    /**
     * keys and resIds are parallel lists filled only by the constructor. Their size is the
     * registry size that page fragments compare against to find empty cells.
     */
    public List<String> keys = new ArrayList<>();
    public List<Integer> resIds = new ArrayList<>();
    /**
     * LinkedHashMap keeps insertion order, so the first entry is index 0 (page 0, cell 0). Each
     * key is one to three characters in brackets, the shape EMOJI_PATTERN matches; a longer key
     * would never be turned into an image. Putting a duplicate key would replace its value but
     * keep its first position, leaving one list entry for it.
     */
    private Map<String, Integer> emojiMap = new LinkedHashMap<String, Integer>() {{
        put("[领结]", cn.velbetra.anshang.R.drawable.bowtie);
        put("[高兴]", cn.velbetra.anshang.R.drawable.smile);
        put("[发笑]", cn.velbetra.anshang.R.drawable.laughing);
        put("[可爱]", cn.velbetra.anshang.R.drawable.blush);
        put("[笑脸]", cn.velbetra.anshang.R.drawable.smiley);
        put("[羞涩]", cn.velbetra.anshang.R.drawable.relaxed);
        put("[哼哼]", cn.velbetra.anshang.R.drawable.smirk);
        put("[花心]", cn.velbetra.anshang.R.drawable.heart_eyes);
        put("[飞吻]", cn.velbetra.anshang.R.drawable.kissing_heart);
        put("[亲嘴]", cn.velbetra.anshang.R.drawable.kissing_closed_eyes);
        put("[瞪眼]", cn.velbetra.anshang.R.drawable.flushed);
        put("[放心]", cn.velbetra.anshang.R.drawable.relieved);
        put("[满意]", cn.velbetra.anshang.R.drawable.satisfied);
        put("[龇牙]", cn.velbetra.anshang.R.drawable.grin);
        put("[媚眼]", cn.velbetra.anshang.R.drawable.wink);
        put("[鬼脸]", cn.velbetra.anshang.R.drawable.stuck_out_tongue_winking_eye);
        put("[舌头]", cn.velbetra.anshang.R.drawable.stuck_out_tongue_closed_eyes);
        // Three characters, the most that EMOJI_PATTERN allows inside the brackets.
        put("[笑嘻嘻]", cn.velbetra.anshang.R.drawable.grinning);
        put("[亲吻]", cn.velbetra.anshang.R.drawable.kissing);
        put("[笑吻]", cn.velbetra.anshang.R.drawable.kissing_smiling_eyes);
        put("[吐舌头]", cn.velbetra.anshang.R.drawable.stuck_out_tongue);
        put("[睡觉]", cn.velbetra.anshang.R.drawable.sleeping);
        put("[担心]", cn.velbetra.anshang.R.drawable.worried);
        put("[皱眉头]", cn.velbetra.anshang.R.drawable.frowning);
        put("[痛苦]", cn.velbetra.anshang.R.drawable.anguished);
        put("[开口]", cn.velbetra.anshang.R.drawable.open_mouth);
        put("[扮鬼脸]", cn.velbetra.anshang.R.drawable.grimacing);
        put("[困惑]", cn.velbetra.anshang.R.drawable.confused);
        put("[安静]", cn.velbetra.anshang.R.drawable.hushed);
        put("[无表情]", cn.velbetra.anshang.R.drawable.expressionless);
        put("[不开森]", cn.velbetra.anshang.R.drawable.unamused);
        put("[强笑]", cn.velbetra.anshang.R.drawable.sweat_smile);
        put("[汗]", cn.velbetra.anshang.R.drawable.sweat);
        put("[尴尬]", cn.velbetra.anshang.R.drawable.disappointed_relieved);
        put("[疲惫]", cn.velbetra.anshang.R.drawable.weary);
        put("[悲伤]", cn.velbetra.anshang.R.drawable.pensive);
        put("[失望]", cn.velbetra.anshang.R.drawable.disappointed);
        put("[讨厌]", cn.velbetra.anshang.R.drawable.confounded);
        put("[可怕]", cn.velbetra.anshang.R.drawable.fearful);
        put("[冷汗]", cn.velbetra.anshang.R.drawable.cold_sweat);
        put("[坚持]", cn.velbetra.anshang.R.drawable.persevere);
        put("[哭]", cn.velbetra.anshang.R.drawable.cry);
        put("[哭泣]", cn.velbetra.anshang.R.drawable.sob);
        put("[激动]", cn.velbetra.anshang.R.drawable.joy);
        put("[吃惊]", cn.velbetra.anshang.R.drawable.astonished);
        put("[惊悚]", cn.velbetra.anshang.R.drawable.scream);
        put("[络腮胡]", cn.velbetra.anshang.R.drawable.neckbeard);
        put("[疲惫脸]", cn.velbetra.anshang.R.drawable.tired_face);
        put("[生气]", cn.velbetra.anshang.R.drawable.angry);
        put("[怒]", cn.velbetra.anshang.R.drawable.rage);
        put("[胜利]", cn.velbetra.anshang.R.drawable.triumph);
        put("[困]", cn.velbetra.anshang.R.drawable.sleepy);
        put("[妙]", cn.velbetra.anshang.R.drawable.yum);
        put("[口罩]", cn.velbetra.anshang.R.drawable.mask);
        put("[太阳镜]", cn.velbetra.anshang.R.drawable.sunglasses);
        put("[刺瞎]", cn.velbetra.anshang.R.drawable.dizzy_face);
        put("[小恶魔]", cn.velbetra.anshang.R.drawable.imp);
        put("[笑恶魔]", cn.velbetra.anshang.R.drawable.smiling_imp);
        put("[呆滞]", cn.velbetra.anshang.R.drawable.neutral_face);
        put("[闭嘴]", cn.velbetra.anshang.R.drawable.no_mouth);
        put("[圣洁]", cn.velbetra.anshang.R.drawable.innocent);
        put("[外星人]", cn.velbetra.anshang.R.drawable.alien);
        put("[棒棒糖]", cn.velbetra.anshang.R.drawable.lollipop);
        put("[庆祝]", cn.velbetra.anshang.R.drawable.tada);
        put("[钱]", cn.velbetra.anshang.R.drawable.yen);
        put("[雨伞]", cn.velbetra.anshang.R.drawable.umbrella);
        put("[冰淇淋]", cn.velbetra.anshang.R.drawable.icecream);
        put("[钻石]", cn.velbetra.anshang.R.drawable.gem);
        put("[黄心]", cn.velbetra.anshang.R.drawable.yellow_heart);
        put("[蓝心]", cn.velbetra.anshang.R.drawable.blue_heart);
        put("[紫心]", cn.velbetra.anshang.R.drawable.purple_heart);
        put("[红心]", cn.velbetra.anshang.R.drawable.heart);
        put("[绿心]", cn.velbetra.anshang.R.drawable.green_heart);
        put("[心碎]", cn.velbetra.anshang.R.drawable.broken_heart);
        put("[心跳]", cn.velbetra.anshang.R.drawable.heartbeat);
        put("[心动]", cn.velbetra.anshang.R.drawable.heartpulse);
        put("[双心]", cn.velbetra.anshang.R.drawable.two_hearts);
        put("[转心]", cn.velbetra.anshang.R.drawable.revolving_hearts);
        put("[丘比特]", cn.velbetra.anshang.R.drawable.cupid);
        put("[浪漫]", cn.velbetra.anshang.R.drawable.sparkling_heart);
        put("[闪光]", cn.velbetra.anshang.R.drawable.sparkles);
        put("[星]", cn.velbetra.anshang.R.drawable.star);
        put("[双星]", cn.velbetra.anshang.R.drawable.star2);
        put("[晕眩]", cn.velbetra.anshang.R.drawable.dizzy);
        put("[爆炸]", cn.velbetra.anshang.R.drawable.boom);
        put("[发怒]", cn.velbetra.anshang.R.drawable.anger);
        put("[叹号]", cn.velbetra.anshang.R.drawable.exclamation);
        put("[问号]", cn.velbetra.anshang.R.drawable.question);
        put("[灰叹号]", cn.velbetra.anshang.R.drawable.grey_exclamation);
        put("[灰问号]", cn.velbetra.anshang.R.drawable.grey_question);
        put("[打鼾]", cn.velbetra.anshang.R.drawable.zzz);
        put("[滴水]", cn.velbetra.anshang.R.drawable.sweat_drops);
        put("[多音符]", cn.velbetra.anshang.R.drawable.notes);
        put("[音符]", cn.velbetra.anshang.R.drawable.musical_note);
        put("[火]", cn.velbetra.anshang.R.drawable.fire);
        put("[屎]", cn.velbetra.anshang.R.drawable.shit);
        put("[棒]", cn.velbetra.anshang.R.drawable.up);
        put("[鄙视]", cn.velbetra.anshang.R.drawable.down);
        put("[OK]", cn.velbetra.anshang.R.drawable.ok_hand);
        // The 100th entry: index 99, which is page 4, cell 19, the last filled cell of the fifth
        // page.
        put("[拳头]", cn.velbetra.anshang.R.drawable.punch);
    }};

    /**
     * Walks the entries in insertion order, adding to both lists in step so their indices stay
     * aligned.
     */
    private EmojiRegistry() {
        Iterator iterator = emojiMap.entrySet().iterator();
        while (iterator.hasNext()) {
            // The raw Iterator needs this unchecked cast. Every entry holds a String key and an
            // Integer value.
            Map.Entry<String, Integer> entry = (Map.Entry<String, Integer>) iterator.next();
            resIds.add(entry.getValue());
            keys.add(entry.getKey());
        }
    }

    public static EmojiRegistry getInstance() {
        return INSTANCE;
    }

    /**
     * Returns the map itself, so every caller shares one instance.
     */
    public Map<String, Integer> getEmojiMap() {
        return emojiMap;
    }

    /**
     * Index i here matches index i of getResIds.
     */
    public List<String> getKeys() {
        return keys;
    }

    public List<Integer> getResIds() {
        return resIds;
    }


}
