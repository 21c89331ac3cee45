/*
 * Unwraps a single-object result. onSuccess treats a null body as a failure with a fixed no-data
 * message and otherwise calls objectOnSuccess. onFailure replaces the cancel and socket-close
 * messages from Config with an empty string before calling objectOnFailure.
 */
package com.jalmezo.mall.http.callback;

import com.jalmezo.mall.http.Config;

public abstract class ObjectCallback<T> implements RequestCallback<T>
{

    /**
     * 成功回调
     * @param body
     */
    public abstract void objectOnSuccess(T body);

    /**
     * 失败回调
     */
    public abstract void objectOnFailure(String msg);


    @Override
    public final void onSuccess(T body)
    {
        if (body == null)
        {
            objectOnFailure("没有获取到数据");
        } else
        {
            objectOnSuccess(body);
        }
    }

    @Override
    public final void onFailure(String msg)
    {
        if (msg!=null&&msg.equals(Config.getCancelMsg()))
        {
            objectOnFailure("");
        }else if (msg!=null&&msg.equals(Config.getSocketCloseMsg()))
        {
            objectOnFailure("");
        }else {
            objectOnFailure(msg);
        }
    }
}
