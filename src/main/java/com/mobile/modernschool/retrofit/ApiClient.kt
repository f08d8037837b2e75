/*
 * Declares the ERP call that posts a push token with a username and password to site/sendtoken.
 */
package com.mobile.modernschool.retrofit

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** The ERP's API. */
interface ApiClient {
    /**
     * Each Field is sent as a URL-encoded key=value pair in the POST body.
     */
    @FormUrlEncoded
    @POST("site/sendtoken")
    fun sendToken(
        @Field("token") token: String,
        @Field("username") username: String,
        @Field("pwd") pwd: String
    ): Call<ResponseBody>
}
