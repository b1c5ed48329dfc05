/*
 * getDefault ignores its key, salt and iv and never fails to give an instance.
 */
package com.norbelia.chwafa.encryption

/**
 * Stand-in for the encryption library that AESHelper calls. The app's hidden strings stay hidden:
 * this stand-in decodes and encodes nothing, so every call gives null.
 */
class Encryption private constructor() {

    fun encryptOrNull(data: String): String? = null

    fun decryptOrNull(data: String): String? = null

    companion object {
        fun getDefault(key: String, salt: String, iv: ByteArray): Encryption? = Encryption()
    }
}
