/*
 * Parses the datas string of a successful envelope into T with Gson, using the Type given at
 * construction, and first hands the raw string to the optional listener.
 */
package cn.velbetra.land.api.transformer;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class GsonTransformer<T> extends StringResultTransformer<T>
{
    public interface RawStringListener
    {
        void onRawString(String rawString);
    }

    private Type type;
    private RawStringListener listener;

    public GsonTransformer(Type type)
    {
        this.type = type;
    }

    public GsonTransformer(Type type, RawStringListener listener)
    {
        this.type = type;
        this.listener = listener;
    }

    @Override
    public T parse(String rawString)
    {
        // The listener sees the string even when Gson then throws, and that exception becomes the
        // stream's error in StringResultTransformer.call.
        if(listener != null) listener.onRawString(rawString);
        return new Gson().fromJson(rawString, type);
    }
}
