/*
 * Adapts a RequestCallback of SimpleResult into two hooks. onSuccess sends a null result or a
 * status of 0 to commitOnFailure (with the server's info text in the second case) and any other
 * status to commitOnSuccess. onFailure swaps the cancel and socket-close messages from Config for
 * an empty string before calling commitOnFailure.
 */
package com.jalmezo.mall.http.callback;

import com.jalmezo.mall.bean.response.SimpleResult;
import com.jalmezo.mall.http.Config;

public abstract class CommitCallback implements RequestCallback<SimpleResult>
{
    /**
     * 提交成功回调
     * @param simpleResult
     */
    public abstract void commitOnSuccess(SimpleResult simpleResult);

    /**
     * 提交失败回调
     */
    public abstract void commitOnFailure(String msg);

    @Override
    public final void onSuccess(SimpleResult simpleResult)
    {
        if (simpleResult == null)
        {
            commitOnFailure("没有获取到数据");
        } else if (simpleResult.getStatus() == 0)
        {
            commitOnFailure(simpleResult.getInfo());
        } else
        {
            commitOnSuccess(simpleResult);
        }
    }

    @Override
    public final void onFailure(String msg)
    {
        if (msg!=null&&msg.equals(Config.getCancelMsg()))
        {
            commitOnFailure("");
        }else if (msg!=null&&msg.equals(Config.getSocketCloseMsg()))
        {
            commitOnFailure("");
        }else {
            // A null msg also ends up here and is passed on as null.
            commitOnFailure(msg);
        }
    }
}
