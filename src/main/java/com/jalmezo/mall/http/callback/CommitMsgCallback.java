/*
 * Same split as the SimpleResult commit callback, but for MsgResult. A null result or status 0
 * goes to commitOnFailure, and any other status goes to commitOnSuccess. onFailure blanks the
 * cancel and socket-close messages from Config before forwarding them.
 */
package com.jalmezo.mall.http.callback;

import com.jalmezo.mall.bean.response.MsgResult;
import com.jalmezo.mall.http.Config;

public abstract class CommitMsgCallback implements RequestCallback<MsgResult>
{
    /**
     * 提交成功回调
     * @param simpleResult
     */
    public abstract void commitOnSuccess(MsgResult simpleResult);

    /**
     * 提交失败回调
     */
    public abstract void commitOnFailure(String msg);

    @Override
    public final void onSuccess(MsgResult simpleResult)
    {
        if (simpleResult == null)
        {
            commitOnFailure("没有获取到数据");
        } else if (simpleResult.getStatus() == 0)
        {
            // Here the failure text comes from getMsg rather than an info field.
            commitOnFailure(simpleResult.getMsg());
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
            commitOnFailure(msg);
        }
    }
}
