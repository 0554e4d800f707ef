package com.alritra.main;

import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.ResponseBody;

import retrofit.Call;
import retrofit.http.Body;
import retrofit.http.POST;
import retrofit.http.Url;

/**
 * Retrofit service for posting click log records.
 */
public interface ClickLogInterface {

    /**
     * POSTs the body as is to the full url given per call.
     */
    @POST
    Call<ResponseBody> plainPost(@Url String url, @Body RequestBody body);
}
