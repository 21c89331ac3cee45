/*
 * Retrofit interface for file transfers: a GET that returns the raw body from a caller-given path,
 * and a multipart POST whose parts come from a name-to-body map.
 */
package com.jalmezo.mall.http.api.downloadapi;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Path;

public interface FileApi {
    //下载apk
    @GET(value="{url}")
    Call<ResponseBody> downloadFile(@Path(value = "url", encoded = true) String url);

    //增加了一个map参数，其内容包含了上传文件的参数及文件本身
    @Multipart
    @POST(value="{url}")
    Call<ResponseBody> uploadfile(@Path(value = "url", encoded = true) String url, @PartMap Map<String, RequestBody> params);
}
