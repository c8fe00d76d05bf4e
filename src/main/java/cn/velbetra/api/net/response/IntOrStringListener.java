/*
 * Decodes a text response as an integer when it parses and passes it to onIntResponse; otherwise
 * the raw text goes to onStringResponse. The lifecycle hooks are final no-ops.
 */
package cn.velbetra.api.net.response;

public abstract class IntOrStringListener extends TextResponseListener {

    @Override
    public void onResponseText(String data) {
        try {
            // A null or non-numeric body also makes Integer.valueOf throw, so it reaches
            // onStringResponse.
            onIntResponse(Integer.valueOf(data));
        } catch (NumberFormatException e) {
            onStringResponse(data);
        }
    }

    @Override
    public final void onCode(int code) {
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onFinish2() {
    }

    protected abstract void onIntResponse(int result);

    protected abstract void onStringResponse(String message);

}
