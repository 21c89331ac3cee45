/*
 * Contract for delivering either one typed result or a failure message.
 */
package com.jalmezo.mall.http.callback;

public interface RequestCallback<T>
{

    /**
     * 成功回调
     *
     * @param result
     */
    void onSuccess(T result);

    /**
     * 失败回调
     */
    void onFailure(String msg);
}
