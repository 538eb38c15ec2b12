package app.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import app.network.deer.Backend
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.net.URLEncoder
import java.util.zip.ZipInputStream
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/**
 * The app's small shared helpers that no other helper already provides: download addresses,
 * unzipping downloaded packages, the request envelope's encodings, and a few value helpers.
 * Pixel and colour lookups live in UiUtils and ContextCompat.
 */
object DimenUtils {

    /** Host that serves the course packages and audio files. */
    const val CDN_BASE = "https://cdn.example/"

    /**
     * The download address of a file on the course host, from its path there ("encn/z/1.zip"); the
     * lingoskill.backend setting moves the host (Backend.url).
     */
    @JvmStatic
    fun encryptUrl(path: String): String = Backend.url(CDN_BASE) + path

    /** The KF5 ticket list use case (the signed-in user's tickets). */
    @JvmStatic
    fun provideTicketListCase(): d.j.b.d.f.c.h = d.j.b.d.f.a.f.V0()

    /**
     * Unzips dir/zipName into dir, keeping the zip's folders. With deleteZip the zip is removed
     * afterwards. Returns false if the zip is missing or can't be read.
     */
    @JvmStatic
    fun unzip(dir: String, zipName: String, deleteZip: Boolean): Boolean {
        val zip = File(dir, zipName)
        if (!zip.exists()) return false
        return try {
            val root = File(dir).canonicalPath
            ZipInputStream(zip.inputStream().buffered()).use { input ->
                var entry = input.nextEntry
                while (entry != null) {
                    val out = File(dir, entry.name)
                    // An entry may not point outside the target folder.
                    val outPath = out.canonicalPath
                    if (outPath != root && !outPath.startsWith(root.trimEnd(File.separatorChar) + File.separator)) throw SecurityException(entry.name)
                    if (entry.isDirectory) {
                        out.mkdirs()
                    } else {
                        out.parentFile?.mkdirs()
                        FileOutputStream(out).use { input.copyTo(it) }
                    }
                    entry = input.nextEntry
                }
            }
            if (deleteZip) zip.delete()
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /** Adds disposable to disposables, so it is released with them. */
    @JvmStatic
    fun addTo(disposable: Disposable, disposables: CompositeDisposable): Boolean = disposables.add(disposable)

    @JvmStatic
    fun addTo(disposable: Disposable, disposables: DisposableHolder): Boolean = disposables.add(disposable)

    /** Appends key and value; used to build "key=value" lists. */
    @JvmStatic
    fun appendKeyValue(builder: StringBuilder, key: String, value: String?): StringBuilder =
        builder.append(key).append(value)

    @JvmStatic
    fun <T : Comparable<*>> compareValues(a: T?, b: T?): Int = kotlin.comparisons.compareValues(a, b)

    @JvmStatic
    fun base64Encode(bytes: ByteArray): String = Base64.encodeToString(bytes, Base64.NO_WRAP)

    @JvmStatic
    fun base64Decode(text: String): ByteArray = Base64.decode(text, Base64.NO_WRAP)

    /** Request content before encryption: URL-encoded UTF-8 text. */
    @JvmStatic
    fun encodeContent(content: String): String = URLEncoder.encode(content, "UTF-8")

    /** Decrypts a Base64 response body with the request's AES key (AES/ECB/PKCS5Padding). */
    @JvmStatic
    fun aesDecode(aesKey: String, body: String): String {
        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(aesKey.toByteArray(), "AES"))
        return String(cipher.doFinal(base64Decode(body)), Charsets.UTF_8)
    }

    /** PNG bytes of bitmap (for share thumbnails); recycles the bitmap when asked. */
    @JvmStatic
    fun bitmapToBytes(bitmap: Bitmap, recycle: Boolean): ByteArray {
        val out = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
        if (recycle) bitmap.recycle()
        return out.toByteArray()
    }

    /** The bitmap re-encoded as JPEG at quality 80, which makes it smaller to share. */
    @JvmStatic
    fun compressBitmap(bitmap: Bitmap): Bitmap {
        val out = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out)
        val bytes = out.toByteArray()
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    }

    /** Pixels to density-independent pixels, rounded. */
    @JvmStatic
    fun px2dp(context: android.content.Context, px: Int): Int =
        (px / context.resources.displayMetrics.density + 0.5f).toInt()
}
