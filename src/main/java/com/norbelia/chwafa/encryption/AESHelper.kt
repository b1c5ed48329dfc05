package com.norbelia.chwafa.encryption

object AESHelper {
    private const val CryptKey =
        "CRYPT_KEY_PLACEHOLDER"
    private const val CryptSecret =
        "CRYPT_SECRET_PLACEHOLDER"
    private var key = CryptKey
    private var secret = CryptSecret
    private var sizeData = ByteArray(16)
    private var encrypted: String? = null
    private var decrypted: String? = null

    fun encrypt(encrypt: String): String? {
        val encryption = Encryption.getDefault(key, secret, sizeData)!!
        encrypted = encryption.encryptOrNull(encrypt)
        return encrypted
    }

    fun decrypt(decrypt: String): String? {
        val encryption = Encryption.getDefault(key, secret, sizeData)!!
        decrypted = encryption.decryptOrNull(decrypt)
        return decrypted
    }
}
