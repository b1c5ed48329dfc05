package unnamed

/**
 * Where the app's remote files are read: base URL, access token, owner, repository and path.
 */
class AuthConfig(
    val appKey: String?,
    val apiSecret: String?,
    val apiKey: String?,
    val userId: String?,
    val accessToken: String?
)
