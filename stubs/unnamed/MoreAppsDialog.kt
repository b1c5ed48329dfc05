/*
 * Fetches the app list with Retrofit from the repository path in the config, using the client that
 * ApiConfig builds with the token. When the response has a body, it shows the apps as rows of text
 * in a bottom sheet on the main thread. A tap on a row dismisses the sheet and passes that app's
 * package name and type to the listener. A failed call is only logged, and setTheme returns the
 * dialog unchanged.
 */
package unnamed

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.annotations.SerializedName
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path

/**
 * Stand-in for the maker's "more apps" library (not served): a bottom sheet listing the apps read
 * from index.json under the configured path, in the same contents-API form as RetrofitClient. A
 * tap on a row calls the listener with that app's package and type.
 */
class MoreAppsDialog private constructor(private val context: Context, private val config: AuthConfig) {

    private var cancelable = true
    private var listener: OnAppClickListener? = null

    fun setTheme(theme: SheetTheme) = this

    fun setCancelable(cancelable: Boolean) = apply { this.cancelable = cancelable }

    fun setOnAppClickListener(listener: OnAppClickListener) = apply { this.listener = listener }

    fun show(mode: DisplayMode) {
        Retrofit.Builder().baseUrl(config.baseUrl.toString())
            .client(ApiConfig.getInstance(context).createClient(config.token.toString()))
            .addConverterFactory(GsonConverterFactory.create())
            .build().create(AppsApi::class.java)
            .getApps(config.owner, config.repo, config.path)
            .enqueue(object : Callback<List<App>> {
                override fun onResponse(call: Call<List<App>>, response: Response<List<App>>) {
                    val apps = response.body() ?: return
                    Handler(Looper.getMainLooper()).post { showSheet(apps) }
                }

                override fun onFailure(call: Call<List<App>>, t: Throwable) {
                    Logger.e("MORE_APPS", t.message)
                }
            })
    }

    private fun showSheet(apps: List<App>) {
        val dialog = BottomSheetDialog(context)
        val list = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        apps.forEach { app ->
            list.addView(TextView(context).apply {
                text = app.name
                setPadding(48, 32, 48, 32)
                setOnClickListener {
                    dialog.dismiss()
                    listener?.onClick(app.packageName.toString(), app.type)
                }
            })
        }
        dialog.setContentView(list)
        dialog.setCancelable(cancelable)
        dialog.show()
    }

    class App {
        @SerializedName("name")
        var name: String? = null

        @SerializedName("packageName")
        var packageName: String? = null

        @SerializedName("type")
        var type: Int = 0
    }

    interface AppsApi {
        @GET("/repos/{owner}/{repo}/contents/{path}/index.json?ref=main")
        @Headers("accept: application/vnd.github.v3.raw")
        fun getApps(@Path("owner") owner: String?, @Path("repo") repo: String?, @Path("path") path: String?): Call<List<App>>
    }

    companion object {
        fun with(context: Context, config: AuthConfig) = MoreAppsDialog(context, config)
    }
}

/** Stand-in: the sheet's look; the plain sheet above has one. */
class SheetTheme private constructor() {
    class Builder(context: Context) {
        fun build() = SheetTheme()
    }
}

enum class DisplayMode { SHEET_BOTTOM }

interface OnAppClickListener {
    fun onClick(pkg: String, type: Int)
}
