/*
 * Parses a JSON array into records of type T with a TypedParser, passing this handler in as the
 * parser's DataCallback. The parser's matches test is answered by the subclass's accept method.
 * Status codes are ignored.
 */
package cn.velbetra.api.net.handler;

import cn.velbetra.api.parse.Record;
import cn.velbetra.api.parse.TypedParser;
import cn.velbetra.api.callback.DataCallback;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 可过滤的列表回调
 */
public abstract class FilteredListHandler<T extends Record> extends JsonArrayHandler implements DataCallback<T> {


    @Override
    protected final void parseArray(JSONArray items) throws JSONException {
        final TypedParser<T> task = new TypedParser<T>(items, this) {

            @Override
            public boolean matches(Record record) {
                // The anonymous parser only forwards the check to the outer accept, so the
                // filtering rule lives entirely in the subclass.
                return FilteredListHandler.this.accept(record);
            }

        };
        task.subscribe();
    }

    @Override
    public final void onCode(int code) {

    }

    public abstract boolean accept(Record record);

}
