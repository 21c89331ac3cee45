/*
 * Turns a finished Retrofit download into a file on disk: onResponse rejects non-2xx or bodyless
 * responses through onFailure, otherwise saveFile copies the body in 4096-byte chunks, reports
 * progress through onLoading and hands the file to onSuccess. Any IOException while writing also
 * goes to onFailure, which subclasses supply from Retrofit's Callback.
 */
package com.jalmezo.mall.http.callback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 文件下载回调：把响应写到destFileDir/destFileName，边写边回调进度，写完回调onSuccess。
 * Retrofit在主线程回调onResponse，且下载接口没有@Streaming，响应体已读入内存，所以直接在这里写。
 */
public abstract class FileCallback implements Callback<ResponseBody> {
    private String destFileDir;
    private String destFileName;

    public FileCallback() {
    }

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    public abstract void onSuccess(File file);

    public abstract void onLoading(long current, long total);

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        ResponseBody body = response.body();
        if (!response.isSuccessful() || body == null) {
            onFailure(call, new Throwable("下载失败,错误码：" + response.code()));
            return;
        }
        try {
            onSuccess(saveFile(body));
        } catch (IOException e) {
            onFailure(call, e);
        }
    }

    private File saveFile(ResponseBody body) throws IOException {
        File dir = new File(destFileDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, destFileName);
        // OkHttp returns -1 when the length is unknown, so onLoading may receive a total of -1 and
        // must not divide by it blindly.
        long total = body.contentLength();
        long current = 0;
        byte[] buf = new byte[4096];
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            is = body.byteStream();
            // FileOutputStream truncates an existing file of the same name; a directory that
            // mkdirs could not create surfaces here as an IOException.
            fos = new FileOutputStream(file);
            int len;
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
                current += len;
                // Called once per read, each adding at most 4096 bytes; for a 10000-byte body with
                // full reads the calls get 4096, 8192 and 10000.
                onLoading(current, total);
            }
            fos.flush();
        } finally {
            if (is != null) {
                is.close();
            }
            if (fos != null) {
                fos.close();
            }
        }
        return file;
    }
}
