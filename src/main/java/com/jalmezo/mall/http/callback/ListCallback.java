/*
 * Wraps a RequestCallback of a list so listOnSuccess never receives null: a null body becomes a
 * new empty ArrayList. onFailure forwards the message unchanged, without the cancel and
 * socket-close filtering the other adapters apply.
 */
package com.jalmezo.mall.http.callback;

import java.util.ArrayList;
import java.util.List;

public abstract class ListCallback<T> implements RequestCallback<List<T>>
{


    /**
     * 成功回调
     * @param moduleTypes
     */
    public abstract void listOnSuccess(List<T> moduleTypes);

    /**
     * 失败回调
     */
    public abstract void listOnFailure(String msg);


    public abstract void listCancel();


    @Override
    public final void onSuccess(List<T> body)
    {
        if (body == null)
        {
            listOnSuccess(new ArrayList<>());
        } else
        {
            listOnSuccess(body);
        }
    }

    @Override
    public final void onFailure(String msg)
    {
        listOnFailure(msg);
    }
}
