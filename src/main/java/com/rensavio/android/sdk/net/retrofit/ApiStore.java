/*
 * Retrofit declarations for multipart uploads: uploadFile posts one part to a path under the base
 * URL and yields a parsed BaseResult, while uploads sends to a caller-given URL and yields the raw
 * body.
 */
package com.rensavio.android.sdk.net.retrofit;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

public interface ApiStore {

    @Multipart
    @POST("UpFile.php")
    Observable<BaseResult> uploadFile(@Part RequestBody body);


    @Multipart
    Observable<ResponseBody> upload();

    @Multipart
    @POST
    Observable<ResponseBody> uploads(@Url String url, @Part MultipartBody.Part files);
}
