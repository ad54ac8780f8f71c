/*
 * Parses an RSA public key from text and encrypts data with it, using PKCS#1 v1.5 padding.
 */
package com.quavatix.usagemonitor.android.utils

import android.util.Base64
import java.math.BigInteger
import java.security.KeyFactory
import java.security.spec.RSAPublicKeySpec
import javax.crypto.Cipher

object CryptoUtils {

    /**
     * An RSA public key written as "<modulus>:<exponent>", each Base64 (big-endian, unsigned).
     * Null when the text has another form.
     */
    fun splitPublicKey(key: String): Pair<BigInteger, BigInteger>? {
        // Trimmed text with exactly one colon. For example "a:b:c" gives three parts, so the
        // result is null.
        val parts = key.trim().split(':')
        if (parts.size != 2) return null
        return try {
            // Signum 1 reads the bytes as non-negative even when the top bit is set. Base64 that
            // does not decode throws IllegalArgumentException, which gives null.
            Pair(BigInteger(1, Base64.decode(parts[0], Base64.DEFAULT)), BigInteger(1, Base64.decode(parts[1], Base64.DEFAULT)))
        } catch (e: IllegalArgumentException) {
            null
        }
    }

    fun encryptWithKey(data: ByteArray, modulus: BigInteger, exponent: BigInteger): ByteArray {
        val publicKey = KeyFactory.getInstance("RSA").generatePublic(RSAPublicKeySpec(modulus, exponent))
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
        cipher.init(Cipher.ENCRYPT_MODE, publicKey)
        // With PKCS#1 padding the data may be at most the key length in bytes minus 11. For a
        // 2048-bit key that is 256 - 11 = 245 bytes; longer data fails.
        return cipher.doFinal(data)
    }
}
