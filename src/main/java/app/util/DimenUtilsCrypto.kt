package app.util

import android.util.Base64
import app.network.deer.Backend
import java.net.URLEncoder
import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/**
 * The encoding and URL members of DimenUtils that the network and download code call
 * (ApiClient's envelope, DecryptingBodyConverter, the CDN addresses of audio, pictures and zips).
 * DimenUtils extends this class, so callers keep writing DimenUtils.encodeContent(...).
 */
open class DimenUtilsCrypto {

    /** Request content as it goes into the envelope: URL-encoded UTF-8, so any text survives. */
    fun encodeContent(content: String): String = URLEncoder.encode(content, "UTF-8")

    fun base64Encode(bytes: ByteArray): String = Base64.encodeToString(bytes, Base64.NO_WRAP)

    fun base64Decode(text: String): ByteArray = Base64.decode(text, Base64.NO_WRAP)

    /** Decrypts a reply: Base64 of AES/ECB/PKCS5 ciphertext under the key's UTF-8 bytes. */
    fun aesDecode(key: String, data: String): String {
        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(key.toByteArray(Charsets.UTF_8), "AES"))
        return String(cipher.doFinal(Base64.decode(data, Base64.DEFAULT)), Charsets.UTF_8)
    }

    /** The CDN address of a course file ("krcn/main/krcn-s-1.mp3"), signed with a timestamp. */
    fun encryptUrl(path: String): String {
        val time = (System.currentTimeMillis() / 1000).toString()
        val digest = MessageDigest.getInstance("SHA-256").digest("$path$time".toByteArray(Charsets.UTF_8))
        val sign = digest.take(8).joinToString("") { "%02x".format(it) }
        return Backend.url("https://cdn.example/") + path + "?t=" + time + "&sign=" + sign
    }

    fun genEncryptionURL(path: String): String = encryptUrl(path)
}
