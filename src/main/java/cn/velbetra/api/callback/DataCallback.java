/*
 * Callback contract that delivers either a list of typed results or the exception that stopped the
 * work.
 */
package cn.velbetra.api.callback;

import java.util.List;

public interface DataCallback<T> {

    void onSuccess(List<T> result);

    void onError(Exception e);
}
