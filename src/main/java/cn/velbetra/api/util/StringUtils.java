/*
 * Blank means null or only whitespace once trimmed; isNotBlank is its exact negation.
 */
package cn.velbetra.api.util;

public class StringUtils {
  public static boolean isBlank(String string) {
    return string == null || string.trim().length() == 0;
  }

  public static boolean isNotBlank(String string) {
    return string != null && string.trim().length() > 0;
  }
}
