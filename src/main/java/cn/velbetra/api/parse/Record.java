/*
 * Common shape of parsed records: a content string that can be set and read.
 */
package cn.velbetra.api.parse;

public interface Record {
  void setContent(String content);

  String getContent();
}
