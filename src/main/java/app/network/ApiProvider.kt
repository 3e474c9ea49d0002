/*
 * Builds one QuabeNoApi the first time getApi is called and returns that same object afterwards.
 * configure supplies the TokenManager whose token an OkHttp interceptor reads on each request.
 */
package app.network

import android.content.Context
import app.core.auth.AuthManager
import app.core.auth.TokenManager
import com.quabeno.app.data.remote.QuabeNoApi
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Builds the one QuabeNoApi client: Retrofit over OkHttp with Gson, carrying the signed-in user's
 * token. The server address is the setting "quabeno.api.url" (a system property).
 */
object ApiProvider {

    /** The server address used when the setting is not given. */
    const val DEFAULT_BASE_URL = "http://localhost:8787/api/"

    /**
     * This is null until configure runs, and while it is null requests go out with no
     * Authorization header.
     */
    private var tokenManager: TokenManager? = null

    @Volatile
    private var api: QuabeNoApi? = null

    @JvmStatic
    val instance: ApiProvider get() = this

    fun configure(tokenManager: TokenManager, authManager: AuthManager) {
        this.tokenManager = tokenManager
    }

    @JvmStatic
    fun getInstance(context: Context): QuabeNoApi = getApi(context)

    @Synchronized
    fun getApi(context: Context): QuabeNoApi = api ?: build().also { api = it }

    private fun build(): QuabeNoApi {
        // The connect timeout is 15 seconds and the read timeout is 30 seconds.
        val client = OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .addInterceptor { chain ->
                val token = tokenManager?.getToken()
                val request = if (token != null) {
                    chain.request().newBuilder().header("Authorization", "Bearer $token").build()
                } else {
                    chain.request()
                }
                chain.proceed(request)
            }
            .build()
        return Retrofit.Builder()
            .baseUrl(System.getProperty("quabeno.api.url") ?: DEFAULT_BASE_URL)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(QuabeNoApi::class.java)
    }
}
