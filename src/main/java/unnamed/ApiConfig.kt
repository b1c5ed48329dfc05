/*
 * Builds OkHttp clients whose requests all carry the access token. One shared instance is handed
 * out.
 */
package unnamed

import android.content.Context
import okhttp3.OkHttpClient

/**
 * Builds the HTTP client that sends the access token with every request.
 */
class ApiConfig private constructor() {

    fun createClient(token: String): OkHttpClient = OkHttpClient.Builder()
        .addInterceptor { chain ->
            chain.proceed(chain.request().newBuilder().header("Authorization", "token $token").build())
        }
        .build()

    companion object {
        private val instance = ApiConfig()

        fun getInstance(context: Context): ApiConfig = instance
    }
}
