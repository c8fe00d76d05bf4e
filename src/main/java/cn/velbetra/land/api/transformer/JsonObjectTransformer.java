/*
 * Parses the datas string into an org.json JSONObject after logging it as JSON. A JSONException
 * fails the stream through the base call.
 */
package cn.velbetra.land.api.transformer;

import com.orhanobut.logger.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonObjectTransformer extends StringResultTransformer
{
    @Override
    public Object parse(String rawString) throws Exception
    {
        return toJsonObject(rawString);
    }

    public JSONObject toJsonObject(String rawString) throws JSONException{
        Logger.json(rawString);
        return new JSONObject(rawString);
    }
}
