/*
 * Uploads a file plus text fields as a multipart POST and downloads the APK into the app's APK
 * directory, both asynchronously through FileApi. Uploads go through a lazily created singleton
 * whose Retrofit is bound to UrlConfig.getMainUrl(), while downloads take their Retrofit from
 * Config.getDownloadRetrofit(). getRequestBodyMap builds the part map an upload sends, and
 * writeResponseBodyToDisk with its two close helpers copies a response body to a file path.
 */
package com.jalmezo.mall.http.api.downloadapi;

import com.jalmezo.libs.model.KeyValue;
import com.jalmezo.mall.Mall;
import com.jalmezo.mall.UrlConfig;
import com.jalmezo.mall.http.Config;
import com.jalmezo.mall.http.callback.FileCallback;
import com.jalmezo.mall.http.callback.RequestCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class FileService {
    //上传使用主地址作为baseurl
    private Retrofit retrofitUpload;
    /**
     * Set on the first getInstance call and reused, so all uploads share one Retrofit.
     */
    private static FileService mFileService;

    private FileService() {
        retrofitUpload = new Retrofit.Builder()
                .baseUrl(UrlConfig.getMainUrl())
                .addConverterFactory(GsonConverterFactory.create()).build();
    }

    private static FileService getInstance() {
        if(mFileService == null) {
            mFileService = new FileService();
        }
        return mFileService;
    }

    /**
     * url is put into the relative path without escaping and resolved against the main base URL.
     * The whole reply body is read as a string for onSuccess. A read error or a transport failure
     * goes to onFailure as a fixed prefix plus the message.
     */
    public static void uploadFile(String url, File uploadFile, List<KeyValue> params, final RequestCallback<String> mCallback) {
        FileApi service = getInstance().retrofitUpload.create(FileApi.class);
        Map<String, RequestBody> uploadDatas = getInstance().getRequestBodyMap(uploadFile,params);
        //上传文件及参数组成的map
        Call<ResponseBody> loadCall = service.uploadfile(url, uploadDatas);
        loadCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    mCallback.onSuccess(response.body().string());
                } catch (IOException e) {
                    mCallback.onFailure("上传文件:" + e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                mCallback.onFailure("上传文件:" + t.getMessage());
            }
        });
    }

    /**
     * Any APK already at the target path is deleted before the request, so an older file never
     * stands in for the new one. FileCallback gets the same directory and name, and success and
     * progress are forwarded to outerCallback unchanged.
     */
    public static void downloadApk(String url, final FileCallback outerCallback) {
        Call<ResponseBody> call = Config.getDownloadRetrofit().create(FileApi.class).downloadFile(url);
        File file = new File(Mall.getSuperApp().getApkDir().getPath(), "用心掌柜" +
                ".apk");
        if (file.exists()) {
            file.delete();
        }
        // enqueue 为异步请求执行

        call.enqueue(new FileCallback(Mall.getSuperApp().getApkDir().getPath(), "用心掌柜.apk") {
            @Override
            public void onSuccess(File file) {
                outerCallback.onSuccess(file);
            }

            @Override
            public void onLoading(long current, long total) {
                outerCallback.onLoading(current, total);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // On failure the file under that name is removed before reporting, so a failed
                // download leaves no file at that path.
                File file = new File(Mall.getSuperApp().getApkDir().getPath(), "用心掌柜" +
                        ".apk");
                if (file.exists()) {
                    file.delete();
                }
                outerCallback.onFailure(call, t);
            }
        });
    }

    /**
     * 写文件到磁盘中
     * 类似读写文件过程
     *
     * @param body         文件
     * @param downloadPath 保存路径
     */
    private boolean writeResponseBodyToDisk(ResponseBody body, String downloadPath) {
        long fileSizeDownloaded = 0;
        long fileSize = -1;
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {

            File downloadFile = new File(downloadPath);

            // The body is copied in chunks of up to 4096 bytes, and every byte written is counted.
            byte[] buffer = new byte[4096];

            // contentLength() is -1 when the length is unknown, and the final check then always
            // passes.
            fileSize = body.contentLength();

            inputStream = body.byteStream();
            outputStream = new FileOutputStream(downloadFile);

            while (true) {
                int read = inputStream.read(buffer);

                if (read == -1) {
                    break;
                }

                outputStream.write(buffer, 0, read);

                fileSizeDownloaded += read;


            }
            outputStream.flush();

            // Success needs at least the advertised byte count. For example, a body that
            // advertises 10000 bytes but ends after 8192 returns false.
            if (fileSizeDownloaded >= fileSize) {

                return true;
            } else {

                return false;
            }
        } catch (IOException e) {
            return false;
        } finally {
            // Both streams are closed whether the copy finished, returned false or threw. Either
            // stream may still be null if an earlier step failed, which the helpers check.
            closeInputStream(inputStream);
            closeOutputSteam(outputStream);
        }
    }

    /**
     * Close errors are printed rather than thrown, so they can't override the method's return
     * value.
     */
    private void closeOutputSteam(OutputStream out) {
        if (out != null) {
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void closeInputStream(InputStream in) {

        if (in != null) {
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 封装好一个request body，用于上传文件接口
     */
    private Map<String, RequestBody> getRequestBodyMap(File uploadFile, List<KeyValue> params) {
        //uploadDatas其本质就是一个map
        Map<String, RequestBody> uploadDatas = new HashMap<>();
        //RequestBody是抽象类，用于将Data数据转换成流的形式。MediaType用于标识媒体类型
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), uploadFile);

        //以文件名作为key
        uploadDatas.put(uploadFile.getName(), requestBody);
        // Parts live in a HashMap keyed by name. A later duplicate key replaces an earlier part,
        // and a param whose key equals the file name replaces the file part. A null or empty list
        // sends the file alone.
        if(params == null || params.size() == 0)
            return uploadDatas;
        else {
            for (int i = 0; i < params.size(); i++) {
                // Each value becomes a text/plain part under its key.
                RequestBody contentRequestBody = RequestBody.create(MediaType.parse("text/plain"), params.get(i).getValue());
                uploadDatas.put(params.get(i).getKey(), contentRequestBody);
            }
            return uploadDatas;
        }
    }
}
