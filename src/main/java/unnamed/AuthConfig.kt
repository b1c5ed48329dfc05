package unnamed

/**
 * Where the app's remote files are read: base URL, access token, owner, repository and path.
 */
class AuthConfig(
    val baseUrl: String?,
    val token: String?,
    val owner: String?,
    val repo: String?,
    val path: String?
)
