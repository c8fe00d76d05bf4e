/*
 * Sorts friends alphabetically by pinyin. Each friend's show name is first turned into an initials
 * string and a sort letter, and the list is then sorted in place with PinyinComparator. One shared
 * instance holds the uppercase, toneless pinyin format used for the conversion.
 */
package cn.velbetra.anshang.chat.friend;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import cn.velbetra.anshang.widget.sortlistview.PinyinComparator;
import cn.velbetra.land.model.db.table.Friends;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class FriendSortHelper {

    private static FriendSortHelper instance = null;
    HanyuPinyinOutputFormat pinyinFormat = new HanyuPinyinOutputFormat();
    @SuppressWarnings("rawtypes")
    private PinyinComparator pinyinComparator = new PinyinComparator();

    private FriendSortHelper() {
        pinyinFormat.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        pinyinFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        pinyinFormat.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    /**
     * Lazily creates the single instance, checking twice so that only the first caller takes the
     * lock.
     */
    public static FriendSortHelper getInstance() {
        if (instance == null) {
            synchronized (FriendSortHelper.class) {
                if (instance == null) {
                    instance = new FriendSortHelper();
                }
            }
        }
        return instance;
    }

    /**
     * The sort letters and pinyin must be set on each friend before sorting, because the
     * comparator runs on the friends after they are mutated here.
     */
    public void sortFriends(List<Friends> friends) {
        FriendSortHelper.getInstance().assignSortLetters(friends);
        Collections.sort(friends, pinyinComparator);
    }

    @SuppressLint("DefaultLocale")
    private List<Friends> assignSortLetters(List<Friends> friends) {
        List<Friends> friends1 = new ArrayList<>();
        for (int i = 0; i < friends.size(); i++) {
            Friends friend = friends.get(i);
            String pinyin = toPinyin(friend.getShowName());
            friend.setPinyin(pinyin);
            // A blank show name gives an empty pinyin, which falls through to the "@"
            // letter below.
            String sortstr = pinyin.isEmpty() ? "" : pinyin.substring(0, 1).toUpperCase();

            // The sort letter is "A" to "Z" for a letter, "#" for a digit, and "@" for anything
            // else. For example, "Amy" gives "A", "8号" gives "#", and "_x" gives "@".
            if (sortstr.matches("[A-Z]")) {
                friend.setSortLetters(sortstr.toUpperCase());
            } else if (sortstr.matches("[0-9]")) {
                friend.setSortLetters("#");
            } else {
                friend.setSortLetters("@");
            }
            friends1.add(friend);
        }
        return friends1;
    }

    @SuppressLint("DefaultLocale")
    private String toPinyin(String str) {
        String pinyin;
        if (TextUtils.isEmpty(str)) {
            pinyin = "";
        } else {
            // The name is trimmed first, so leading spaces do not decide the sort letter.
            char[] nameChar = str.trim().toCharArray();
            StringBuffer pinyinBuffer = new StringBuffer("");
            try {
                for (int i = 0; i < nameChar.length; i++) {
                    // A character in this CJK range becomes the first letter of its first pinyin
                    // reading, and any other character is kept as is. For example, "张三" becomes
                    // "ZS".
                    if (Character.toString(nameChar[i]).matches("[\\u4E00-\\u9FA5]+")) {
                        pinyinBuffer.append(PinyinHelper.toHanyuPinyinStringArray(
                                nameChar[i], pinyinFormat)[0].charAt(0));
                    } else {
                        pinyinBuffer.append(Character.toString(nameChar[i]));
                    }
                }
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                e.printStackTrace();
            }
            pinyin = pinyinBuffer.toString();
        }
        return pinyin;
    }
}
