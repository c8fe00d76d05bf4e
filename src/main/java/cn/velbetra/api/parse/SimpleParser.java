/*
 * Parser for feeds whose token byte is 1 that turns each entry into either a price record or a
 * plain news record.
 */
package cn.velbetra.api.parse;

import cn.velbetra.api.callback.DataCallback;
import cn.velbetra.api.db.table.News;
import cn.velbetra.api.db.table.NewsPrice;
import cn.velbetra.api.quotation.QuotationParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 *
 * 基础类型
 */
public abstract class SimpleParser<T extends Record> extends BaseParser {

  public SimpleParser(JSONArray jsonArray, DataCallback<T> callback) {
    super(jsonArray, callback);
  }

  @Override
  protected boolean accepts(int token) {
    // Only entries whose byte at index 1 reads as 1 reach createRecord.
    return token == 1;
  }

  @Override
  protected Record createRecord(String name, String title, String content) {
    Record record;
    // A title that QuotationParser recognises gives a NewsPrice built from the title and content.
    // Any other title gives News with trimmed title and content. In both cases the entry name is
    // stored as the record's content.
    if (QuotationParser.isPriceTitle(title)) {
      NewsPrice price = new NewsPrice();
      price.update(QuotationParser.parseQuotation(title, content), content);
      price.setContent(name);
      record = price;
    } else {
      News item = new News();
      item.setTitle(title.trim());
      item.setContent3(content.trim());
      item.setContent(name);
      record = item;
    }
    return record;
  }

  @Override
  protected List<Record> filter(List<Record> records) {
    List<News> items = new ArrayList<>();
    for (int i = 0; i < records.size(); i++) {
      Record r = records.get(i);
      if (r instanceof News) {
        items.add((News) r);
      }else if(r instanceof NewsPrice){

      }
    }
    return null;
  }
}
