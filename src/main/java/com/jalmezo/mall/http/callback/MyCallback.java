/*
 * Sits between Retrofit and callers expecting a String body, turning HTTP errors and transport
 * failures into myOnFailure calls. onResponse passes only code 200 to myOnResponse. Other codes
 * read the error body once and hand it to handleError, which parses JSON-shaped bodies into
 * ErrorBody with Gson. In release-like builds, onFailure replaces most exception messages with an
 * empty one and keeps only the host-resolution, cancel and socket-close cases.
 */
package com.jalmezo.mall.http.callback;

import com.google.gson.Gson;
import com.jalmezo.mall.Mall;
import com.jalmezo.mall.bean.ErrorBody;
import com.jalmezo.mall.http.Config;
import com.jalmezo.mall.service.DiffDevService;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class MyCallback implements Callback<String>
{

    public abstract void myOnResponse(Call<String> call, Response<String> response);

    public abstract void myOnFailure(Call<String> call, Throwable t);

    @Override
    public final void onResponse(Call<String> call, Response<String> response)
    {
        // Any other status, including other 2xx codes such as 201 or 204, is treated as a failure.
        if (response.code() != 200)
        {
            if (response.errorBody() != null)
            {

                try
                {
                    // string() consumes the body stream, so it is read once here and the text is
                    // passed along.
                    String erro = response.errorBody().string();

                    handleError(erro, call, response);
                } catch (IOException e)
                {
                    e.printStackTrace();
                    myOnFailure(call, new Throwable("IO错误"));
                }

            } else
            {
                myOnFailure(call, new Throwable("未知错误,错误码：" + response.code()));
            }
        } else
        {
            myOnResponse(call, response);
        }
    }

    private void handleError(String erro, Call<String> call, Response<String> response) throws IOException
    {
        // Only text starting with { and ending with } is parsed. Anything else, for example an
        // HTML error page, yields a Throwable with no message.
        if (erro.startsWith("{") && erro.endsWith("}"))
        {
            ErrorBody errorBody = new Gson().fromJson(erro, ErrorBody.class);

            // A 401 whose msg contains the invalid-token text also opens the exit dialog, then
            // reports the same failure as the other branch.
            if (response.code() == 401 && errorBody.getMsg() != null
                    && errorBody.getMsg().contains("无效token"))
            {
                DiffDevService.getInstance().showExitDialog();
                myOnFailure(call, new Throwable(errorBody.getMsg()));
            } else
            {
                myOnFailure(call, new Throwable(errorBody.getMsg()));
            }
        } else
        {
            myOnFailure(call, new Throwable());
        }


    }

    @Override
    public final void onFailure(Call<String> call, Throwable t)
    {
        // The message is rewritten unless the app reports debug and not release; in that case t
        // goes through untouched. For example, an unknown-host error becomes the retry-later text,
        // and a timeout becomes an empty message.
        if (!Mall.getSuperApp().isApkInDebug() || Mall.getSuperApp().isRelease())
        {
            if (t.getMessage() != null && t.getMessage().startsWith("Unable to resolve host"))
            {
                myOnFailure(call, new Throwable("网络不好，请稍后再试！"));
            } else
            {
                if (t.getMessage() != null && t.getMessage().equals(Config.getCancelMsg()))
                {
                    myOnFailure(call, t);
                } else if (t.getMessage() != null && t.getMessage().equals(Config.getSocketCloseMsg()))
                {
                    myOnFailure(call, t);
                } else
                {
                    myOnFailure(call, new Throwable(""));
                }
            }

        } else
        {
            myOnFailure(call, t);
        }
    }

}
