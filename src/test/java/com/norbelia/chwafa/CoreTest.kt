/*
 * Exercises the core helpers against the Robolectric application context: the SQLite helper's spin
 * and wheel tables, the preferences singleton, the locale wrapper, the Retrofit client against a
 * MockWebServer, the network broadcast receiver, cache deletion and the compatibility check. Each
 * test builds the objects it needs, except AppPreferences, which is always reached through
 * getInstance(). Helpers that report through callbacks are given lambdas that record the result,
 * and the tests expect those callbacks to have run by the time each call returns.
 */
package com.norbelia.chwafa

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import org.robolectric.RuntimeEnvironment
import com.norbelia.chwafa.db.LuckyData
import com.norbelia.chwafa.db.SQLiteDatabaseHelper
import com.norbelia.chwafa.db.SQLiteOrderType
import com.norbelia.chwafa.db.SqlActionState
import com.norbelia.chwafa.db.WheelData
import com.norbelia.chwafa.encryption.Config
import com.norbelia.chwafa.languages.LocaleManager
import com.norbelia.chwafa.prefs.AppPreferences
import com.norbelia.chwafa.server.retrofit.client.RetrofitClient
import com.norbelia.chwafa.services.receiver.NetworkStateReceiver
import com.norbelia.chwafa.services.receiver.NetworkStateReceiverCallback
import com.norbelia.chwafa.util.FileHelper
import java.io.File
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@RunWith(RobolectricTestRunner::class)
class CoreTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun databaseKeepsSpinsAndWheels() {
        // The helper is given the files directory as its path, and after prepareDatabase the test
        // expects a file named DB_NAME to exist there.
        val helper = SQLiteDatabaseHelper(context, context.filesDir.absolutePath)
        helper.prepareDatabase()
        assertTrue(File(context.filesDir, SQLiteDatabaseHelper.DB_NAME).exists())

        val states = mutableListOf<SqlActionState>()
        // The -1 passed as id is not used later: the test takes the id from the row it reads back.
        helper.addLucky(LuckyData(-1, "first", true, "d1")) { states.add(it) }
        helper.addLucky(LuckyData(-1, "second", true, "d2")) { states.add(it) }
        // DESC lists the later insert first and ASC the earlier, so with two rows the order alone
        // tells the two sort types apart.
        val desc = helper.getLuckyItems(SQLiteOrderType.DESC)
        assertEquals(listOf("second", "first"), desc.map { it.name })
        assertEquals(listOf("first", "second"), helper.getLuckyItems(SQLiteOrderType.ASC).map { it.name })

        // In DESC order the last row is the first insert, named "first".
        val spin = desc.last()
        // Both wheels point at the spin through its id; their own id is given as 0.
        helper.addWheel(WheelData(0, "red", "#ff0000", spin.id, true, "d1")) { states.add(it) }
        helper.addWheel(WheelData(0, "blue", "#0000ff", spin.id, true, "d1")) { states.add(it) }
        // getWheelById keeps only the wheels of this spin and yields the later insert first, blue
        // then red, while getWheels returns all of them.
        assertEquals(listOf("blue", "red"), helper.getWheelById(spin.id).map { it.text })
        assertEquals(2, helper.getWheels().size)

        // The name is changed on the object read back, then written through updateLucky, which the
        // lookup by the same id confirms.
        spin.name = "renamed"
        helper.updateLucky(spin) { states.add(it) }
        assertEquals("renamed", helper.getLuckyById(spin.id)?.name)

        // Wheels are removed by their own ids before the spin itself is deleted, and afterwards
        // both lookups come back empty or null.
        helper.getWheelById(spin.id).forEach { helper.deleteWheel(it.id) { s -> states.add(s) } }
        helper.deleteLucky(spin.id) { states.add(it) }
        assertNull(helper.getLuckyById(spin.id))
        assertTrue(helper.getWheelById(spin.id).isEmpty())
        // Eight callbacks in all, two inserts each for spins and wheels, one update and three
        // deletes, must each have reported SUCCESS.
        assertTrue(states.all { it == SqlActionState.SUCCESS })
        // An id never inserted yields null rather than an exception.
        assertNull(helper.getLuckyById(999))
    }

    @Test
    fun preferencesDefaultAndPersist() {
        // Defaults before any write here: language "en" and ordering "DESC".
        assertEquals("en", AppPreferences.getInstance().language)
        assertEquals("DESC", AppPreferences.getInstance().sqliteOrdering)
        // Setters take effect at once: the next getInstance() call reads the new values back.
        AppPreferences.getInstance().sqliteOrdering = "ASC"
        AppPreferences.getInstance().maxScore = 12
        assertEquals("ASC", AppPreferences.getInstance().sqliteOrdering)
        assertEquals(12, AppPreferences.getInstance().maxScore)
    }

    @Test
    fun storedArabicGivesRightToLeftContext() {
        // LocaleManager reads the stored language, so it is written before setLocale; the context
        // returned carries an Arabic locale and a right-to-left layout direction.
        AppPreferences.getInstance().language = "ar"
        val localized = LocaleManager(context).setLocale()
        assertEquals("ar", localized.resources.configuration.locales[0].language)
        assertEquals(View.LAYOUT_DIRECTION_RTL, localized.resources.configuration.layoutDirection)
    }

    @Test
    fun retrofitClientReadsVersionsAndPrivacy() {
        MockWebServer().use { server ->
            server.enqueue(MockResponse().setBody("""[{"versionName":"5.7","targeted":"all","versionCode":57}]"""))
            server.enqueue(MockResponse().setBody("<html>privacy</html>"))
            val client = Retrofit.Builder().baseUrl(server.url("/"))
                .addConverterFactory(GsonConverterFactory.create()).build()
                .create(RetrofitClient::class.java)

            // Gson maps the JSON array to a list whose first entry holds versionName "5.7" and
            // versionCode 57.
            val versions = client.getAppCurrentVersion("owner", "repo", "android/version").execute().body()!!
            assertEquals("5.7", versions[0].versionName)
            assertEquals(57, versions[0].versionCode)
            val request = server.takeRequest()
            // The path runs repos, owner, repo, contents, the path argument and index.json;
            // "android/version" appears as one segment, so its slash is sent encoded.
            assertEquals(listOf("repos", "owner", "repo", "contents", "android/version", "index.json"),
                request.requestUrl!!.pathSegments())
            // The raw media type asks the GitHub contents API for the file itself instead of its
            // JSON description.
            assertEquals("application/vnd.github.v3.raw", request.getHeader("accept"))

            // The policy comes back as a plain body read with string(), and its request path ends
            // in index.html.
            assertEquals("<html>privacy</html>", client.getPrivacyPolicy("owner", "repo", "p").execute().body()!!.string())
            assertEquals("index.html", server.takeRequest().requestUrl!!.pathSegments().last())
        }
    }

    @Test
    fun networkReceiverCallsBackUntilUnregistered() {
        var calls = 0
        val receiver = NetworkStateReceiver(context)
        receiver.register(object : NetworkStateReceiverCallback {
            override fun onReceiver(context: Context?, intent: Intent?) {
                calls++
            }
        })
        // The broadcast is delivered on the main looper, so the looper must be idled before the
        // calls are counted.
        context.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, calls)
        // After unregister the same broadcast no longer reaches the callback, so the count stays
        // at one.
        receiver.unregister()
        context.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, calls)
    }

    @Test
    fun clearCacheRemovesTree() {
        // The tree holds root/top.txt and root/a/b/file.txt, so clearCache must remove files two
        // levels down and the directories that held them.
        val root = File(context.cacheDir, "tree")
        File(root, "a/b").mkdirs()
        File(root, "a/b/file.txt").writeText("x")
        File(root, "top.txt").writeText("y")
        var result: Boolean? = null
        // The callback must report true, and the root directory itself must be gone, not only its
        // contents.
        FileHelper.clearCache(root) { result = it }
        assertEquals(true, result)
        assertFalse(root.exists())
    }

    @Test
    fun compatibilityCheckStaysInForce() {
        val activity = Robolectric.buildActivity(Activity::class.java).get()
        // On a bare Robolectric activity the check must report false, and
        // Config.githubAccessTokenCrypto and Config.serverUrlCrypt must stay null.
        assertFalse(Config.isCompatible(activity))
        assertNull(Config.githubAccessTokenCrypto)
        assertNull(Config.serverUrlCrypt)
    }
}
