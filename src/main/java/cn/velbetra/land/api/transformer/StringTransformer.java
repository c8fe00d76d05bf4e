/*
 * Passes the datas string through unchanged as the emitted value and logs it, or logs a dash when
 * it is null or empty.
 */
package cn.velbetra.land.api.transformer;

import android.text.TextUtils;

import com.orhanobut.logger.Logger;

public class StringTransformer  extends StringResultTransformer
{
    @Override
    public Object parse(String rawString) throws Exception
    {
        return logAndReturn(rawString);
    }

    public String logAndReturn(String rawString){
        Logger.d(TextUtils.isEmpty(rawString)?"-":rawString);
        return rawString;
    }
}
