/*
 * Sorts Friends by three keys in turn: the rank of the sort letter, then the letter string, then
 * pinyin. Each later key only breaks ties left by the earlier ones, and both entries need non-null
 * letters and pinyin.
 */
package cn.velbetra.anshang.widget.sortlistview;

import cn.velbetra.land.model.db.table.Friends;

import java.util.Comparator;

/**
 * 按首字母排序：A-Z 在前，"#"（数字开头）其次，"@"（其他）最后；同一字母再按拼音排
 */
public class PinyinComparator implements Comparator<Friends> {

    @Override
    public int compare(Friends o1, Friends o2) {
        // Ranks run 0 to 2. For example, "#" against "B" gives 1 - 0 = 1, so "#" sorts after.
        int rank = rank(o1.getSortLetters()) - rank(o2.getSortLetters());
        if (rank != 0) {
            return rank;
        }
        int letters = o1.getSortLetters().compareTo(o2.getSortLetters());
        if (letters != 0) {
            return letters;
        }
        return o1.getPinyin().compareTo(o2.getPinyin());
    }

    private static int rank(String sortLetters) {
        if ("@".equals(sortLetters)) {
            return 2;
        }
        return "#".equals(sortLetters) ? 1 : 0;
    }
}
