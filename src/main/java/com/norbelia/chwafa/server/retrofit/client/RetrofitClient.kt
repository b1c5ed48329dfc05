/*
 * Retrofit calls that fetch raw files from a GitHub repository's main branch: a JSON version list
 * and an HTML privacy-policy page.
 */
package com.norbelia.chwafa.server.retrofit.client

import com.norbelia.chwafa.server.retrofit.model.CheckVersion
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path

interface RetrofitClient {
    /**
     * The raw accept header makes GitHub send the file itself instead of JSON metadata, so the
     * body parses directly into CheckVersion entries.
     */
    @GET("/repos/{owner}/{repo}/contents/{path}/index.json?ref=main")
    @Headers("accept: application/vnd.github.v3.raw")
    fun getAppCurrentVersion(@Path("owner") projectOwner: String?,
                             @Path("repo") projectRepo: String?,
                             @Path("path") pathToDir: String?): Call<List<CheckVersion>>

    @GET("/repos/{owner}/{repo}/contents/{path}/index.html?ref=main")
    @Headers("accept: application/vnd.github.v3.raw")
    fun getPrivacyPolicy(@Path("owner") projectOwner: String?,
                         @Path("repo") projectRepo: String?,
                         @Path("path") pathToDir: String?): Call<ResponseBody>
}
