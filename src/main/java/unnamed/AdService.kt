/*
 * Describes two Retrofit endpoints and the JSON shapes they return. Both read an index.json file
 * from the same contents path on the main branch. The accept header asks the GitHub contents API
 * for the file's raw body instead of its metadata, so Gson can parse the body directly into these
 * classes.
 */
package unnamed

import com.google.gson.annotations.SerializedName
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path

/**
 * The server's files for ads, read in the same contents-API form as RetrofitClient.
 */
interface AdSettingsApi {
    /**
     * The leading slash resolves against the base URL's host, so any path in the base URL is
     * dropped. For example, owner o, repo r and path ads request
     * /repos/o/r/contents/ads/index.json?ref=main.
     */
    @GET("/repos/{owner}/{repo}/contents/{path}/index.json?ref=main")
    @Headers("accept: application/vnd.github.v3.raw")
    fun getAdSettings(@Path("owner") owner: String?,
                      @Path("repo") repo: String?,
                      @Path("path") path: String?): Call<List<AdSettings>>
}

interface AdService {
    /**
     * Same path template as getAdSettings. The only difference is that the body is one AdResponse
     * instead of a list.
     */
    @GET("/repos/{owner}/{repo}/contents/{path}/index.json?ref=main")
    @Headers("accept: application/vnd.github.v3.raw")
    fun fetchAd(@Path("owner") owner: String?,
                @Path("repo") repo: String?,
                @Path("path") path: String?): Call<AdResponse>
}

/**
 * The in-app ad: its type ("app" or "instagram"), whether it is available, and its content.
 */
class AdResponse {
    /**
     * Gson builds this class through its no-argument constructor. Keys missing from the JSON keep
     * these initial values: null, or false for available.
     */
    @SerializedName("type") var type: String? = null
    @SerializedName("available") var available = false
    @SerializedName("nativeAd") var nativeAd: NativeAd? = null
    @SerializedName("instagramAd") var instagramAd: InstagramAd? = null
}

class NativeAd {
    @SerializedName("title") var title: String? = null
    @SerializedName("subtitle") var subtitle: String? = null
    @SerializedName("body") var body: String? = null
    @SerializedName("iconUrl") var iconUrl: String? = null
    @SerializedName("backgroundUrl") var backgroundUrl: String? = null
    @SerializedName("callToAction") var callToAction: String? = null
    @SerializedName("rating") var rating: Double? = null
    @SerializedName("actionLink") var actionLink: String? = null
    @SerializedName("infoLink") var infoLink: String? = null
}

class InstagramAd {
    @SerializedName("name") var name: String? = null
    @SerializedName("username") var username: String? = null
    @SerializedName("profileImageUrl") var profileImageUrl: String? = null
    @SerializedName("caption") var caption: String? = null
    @SerializedName("actionText") var actionText: String? = null
}
