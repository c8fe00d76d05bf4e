/*
 * Turns a comma-separated tag string into colored tag entries, each written as a hex color, an
 * underscore, then the text. Blank input gives an empty list, and malformed entries are dropped
 * rather than failing the whole string.
 */
package cn.velbetra.land.ui.quality;

import android.graphics.Color;

import cn.velbetra.api.util.StringUtils;
import cn.velbetra.land.model.bean.QualityTagInfo;

import java.util.ArrayList;
import java.util.List;

public class TagParser {

  public static List<QualityTagInfo> parseTags(String tagStr) {
    List<QualityTagInfo> tagInfoList = new ArrayList<>();
    if (StringUtils.isBlank(tagStr)) {
      return tagInfoList;
    }
    // "ff0000_New,zz_Old,solo" yields one tag: the second fails color parsing and the third has no
    // underscore. Entries with more than one underscore are skipped as well.
    String[] tagArr = tagStr.split(",");
    for (String tag : tagArr) {
      String[] items = tag.split("_");
      if (items.length == 2) {
        QualityTagInfo tagInfo = new QualityTagInfo();
        String color = items[0];
        String text = items[1];
        try {
          // The tag is added only after both setters succeed, so a bad color leaves nothing in the
          // list.
          tagInfo.setColor(Color.parseColor("#" + color));
          tagInfo.setTag(text);
          tagInfoList.add(tagInfo);
        } catch (Exception e) {
          // skip tags whose color cannot be parsed
        }
      }
    }
    return tagInfoList;
  }
}
