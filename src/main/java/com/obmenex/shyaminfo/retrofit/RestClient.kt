/*
 * Builds and caches a Retrofit instance rooted at AppConstants.BASE_URL, using lenient Gson
 * conversion and an OkHttp client with 300-second connect, read and write timeouts. The cache
 * lives in the object, so only calls on the same RestClient share one instance.
 */
package com.obmenex.shyaminfo.retrofit

import android.content.Context
import com.google.gson.GsonBuilder
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Retrofit client whose `retrofit` field is what [RestClient.getRetrofitInstance] returns.
 *
 * Called as RestClient(context).getRetrofitInstance()
 * (see com.obmenex.shyaminfo.ui.TokenViewModel).
 */
class RestClient(private val mContext: Context) {

    private var retrofit: Retrofit? = null
    var logging = HttpLoggingInterceptor()

    fun getRetrofitInstance(): Retrofit? {
        logging.level = HttpLoggingInterceptor.Level.BODY

        val okClient: OkHttpClient = OkHttpClient.Builder()
            .connectTimeout(300, TimeUnit.SECONDS)
            .readTimeout(300, TimeUnit.SECONDS)
            .writeTimeout(300, TimeUnit.SECONDS)
            .build()

        // Only the first call's OkHttp client is attached; later calls return the cached instance
        // and drop the client just built.
        if (retrofit == null) {
            val gson = GsonBuilder().setLenient().create()
            retrofit = Retrofit.Builder()
                .baseUrl(AppConstants.BASE_URL) //Setting the Root URL
                .addConverterFactory(GsonConverterFactory.create(gson)) //Gson Converter
                .client(okClient)
                .build()
        }
        return retrofit
    }
}
