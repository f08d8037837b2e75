/*
 * Gets the Firebase instance-ID token, saves it under "regId" in the "ah_firebase" preferences,
 * reads a user name and password from the WebView cookie for the ERP login page, and posts all
 * three through the Retrofit client from RestClient. All of this runs inside the Firebase
 * completion callback, and the request is enqueued, so its response arrives asynchronously and is
 * only printed.
 */
package com.obmenex.shyaminfo.ui

import android.app.Application
import android.content.Context
import android.util.Log
import android.webkit.CookieManager
import androidx.lifecycle.AndroidViewModel
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.InstanceIdResult
import com.mobile.modernschool.retrofit.ApiClient
import com.obmenex.shyaminfo.retrofit.AppConstants
import com.obmenex.shyaminfo.retrofit.RestClient
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Fetches the Firebase device token, reads the logged-in user's cookies,
 * and posts the token to the ERP API via Retrofit.
 */
class TokenViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * These fields keep their last values, so if cookie parsing fails user_name and pwd stay empty
     * or keep those from an earlier run.
     */
    var token: String = ""
    var user_name: String = ""
    var pwd: String = ""

    fun loadToken() {
        FirebaseInstanceId.getInstance().instanceId
            .addOnCompleteListener(object : OnCompleteListener<InstanceIdResult> {
                override fun onComplete(task: Task<InstanceIdResult>) {
                    // On a failed task nothing is stored and no request is sent.
                    if (!task.isSuccessful) {
                        return
                    }
                    token = task.result!!.token

                    val prefs = getApplication<Application>().getSharedPreferences("ah_firebase", Context.MODE_PRIVATE)
                    val editor = prefs.edit()
                    editor.putString("regId", token)
                    editor.apply()

                    Log.d("splash device id--", token)

                    val cookieManager = CookieManager.getInstance()
                    val cookies = cookieManager.getCookie(AppConstants.BASE_URL + "site/userlogin")
                    // The cookie holds the credentials, so only its presence is printed
                    println("--cookies-" + (cookies != null))
                    if (cookies != null) {
                        try {
                            // Takes the first two cookies as user name and password: for "u=abc;
                            // p=q=1" the parts are "u=abc" and " p=q=1", giving "abc" and "q=1",
                            // since limit = 2 keeps later equals signs in the value.
                            val cooks = cookies.split(";")
                            val userParts = cooks[0].split("=", limit = 2)
                            val pwdParts = cooks[1].split("=", limit = 2)
                            user_name = userParts[1]
                            pwd = pwdParts[1]
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    // Runs even when the cookie is missing or malformed, sending empty or earlier
                    // credentials.
                    callWebservice(token, user_name, pwd)
                }
            })
    }

    private fun callWebservice(token: String, username: String, pwd: String) {
        try {
            // A new RestClient on each call means a fresh Retrofit and OkHttp client every time.
            val mRetrofit = RestClient(getApplication<Application>()).getRetrofitInstance()
            // Any exception here, including a null Retrofit, is caught below and only printed.
            val apiClient = mRetrofit!!.create(ApiClient::class.java)
            val call = apiClient.sendToken(token, username, pwd)
            call.enqueue(object : Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    t.printStackTrace()
                }

                override fun onResponse(
                    call: Call<ResponseBody>,
                    response: Response<ResponseBody>
                ) {
                    println("--res-" + response.body())
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
