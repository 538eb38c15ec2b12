/*
 * Builds encrypted request envelopes, decrypts replies and supplies the shared Retrofit behind the
 * API services. buildPostContent draws a fresh AES key, encrypts the encoded content with it,
 * wraps that key under a fixed RSA public key and returns both in a PostContent. The key stays in
 * aesKey, so toLingoResponse must run on the same instance, and before the next buildPostContent
 * replaces the key. writeToFile saves text under the app files directory.
 */
package app.network.deer

import android.util.Base64
import app.cloud.convert.StringConverterFactory
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.http.`object`.LingoResponse
import com.ralnedex.lingoskill.http.`object`.PostContent
import com.ralnedex.lingoskill.unity.env.Env
import app.util.DimenUtils
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.math.BigInteger
import java.nio.charset.Charset
import java.security.KeyFactory
import java.security.PublicKey
import java.security.SecureRandom
import java.security.spec.RSAPublicKeySpec
import java.util.concurrent.TimeUnit
import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec
import okhttp3.OkHttpClient
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * API client: encrypts request content, decrypts responses and creates Retrofit services.
 */
open class ApiClient {

    /**
     * Key from the latest buildPostContent call; while it is null, toLingoResponse cannot decrypt
     * and yields an empty body.
     */
    var aesKey: SecretKey ?= null

    fun buildPostContent(content: String): PostContent {
        if (content.length>3*1024){
            var remaining = content
            while (remaining.length>3*1024){
                val substring = remaining.substring(0,3*1024)
                remaining = remaining.replace(substring,"")
            }
        }

        // Twelve random bytes Base64-encode to exactly 16 characters with no padding, and the
        // ASCII bytes of that text become a 16-byte AES-128 key.
        val aesKeySeed = ByteArray(12)
        SecureRandom().nextBytes(aesKeySeed)
        val aesKeyStr = Base64.encodeToString(aesKeySeed, Base64.NO_WRAP)
        aesKey = SecretKeySpec(aesKeyStr.toByteArray(), "AES")
        val aesKeyByte = aesKey!!.encoded
        // The same 16-character text as a String, the form toLingoResponse later hands to
        // DimenUtils.aesDecode.
        val aesKeyBase64Enter = String(aesKeyByte, charset("UTF-8"))

        // If encryption below fails, the catch leaves this encoded but unencrypted text as
        // enContent.
        var enContent = DimenUtils.encodeContent(content)
        //加密
        try {
            val aesKey = SecretKeySpec(aesKeyBase64Enter.toByteArray(), "AES")
            // PKCS5 padding rounds up to the next 16-byte block, so 20 input bytes yield 32 cipher
            // bytes before Base64.
            val aesCipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
            aesCipher.init(Cipher.ENCRYPT_MODE, aesKey)
            enContent = Base64.encodeToString(
                    aesCipher.doFinal(enContent.toByteArray()),
                    Base64.NO_WRAP)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // BigInteger(1, ...) reads the decoded bytes as unsigned. If building the key fails,
        // pubKey stays null, and rsa.init runs outside any try, so that failure leaves the method.
        var pubKey: PublicKey? = null
        try {
            val yPart = DimenUtils.base64Decode(Backend.keyModulus("x0Fbf7a/E1y/chfAwywfk2+SRXeWzuaTb2Iqyl4GXisldtM2zZx+4HP/pj0UFZYSN6NUOxjNGPTHRw5BWqZTbQ=="))
            val zPart = DimenUtils.base64Decode(Backend.keyExponent("AQAB"))
            val modulus = BigInteger(1, yPart)
            val exponent = BigInteger(1, zPart)
            val keyFactory = KeyFactory.getInstance("RSA")
            val keySpec = RSAPublicKeySpec(modulus, exponent)
            pubKey = keyFactory.generatePublic(keySpec)
        } catch (o: Exception) {
            o.printStackTrace()
        }

        //用RSAseckey
        val aesKeyBuf = aesKey!!.encoded
        // The RSA input is the 24-character Base64 of the 16 key bytes, not the raw key.
        val aesKeyEnKeyTmp = DimenUtils.base64Encode(aesKeyBuf).toByteArray()
        val rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding")
        rsa.init(Cipher.ENCRYPT_MODE, pubKey)
        val keyByte = rsa.doFinal(aesKeyEnKeyTmp)
        val enKey = DimenUtils.base64Encode(keyByte)
        val content1 = PostContent()
        var packageName: String? = ""
        // A null TestConfig or a failed lookup is printed, and the caller tag stays as "android-"
        // with nothing after it.
        try {
            val testConfig = LingoSkillApplication.TestConfig!!
            packageName = testConfig.packageManager.getPackageInfo(testConfig.packageName, 0).versionName
            if(packageName==null||packageName==""){packageName=""}
        } catch (e: Exception) {
            e.printStackTrace()
        }

        content1.caller = "android-$packageName"
        content1.enKey = enKey
        content1.enContent = enContent
        return content1
    }


    /**
     * Copies the code and message. For 200, the body is decrypted with aesKey and a failure leaves
     * it empty; for any other code it is the raw error body read as UTF-8.
     */
    fun toLingoResponse(stringResponse: Response<String>): LingoResponse {
        val response = LingoResponse()
        response.code = stringResponse.code()
        response.message = stringResponse.message()
        if (stringResponse.code() == 200) {
            var je = ""

            try {
                val aesKeyByte = aesKey!!.encoded
                val aesKeyBase64Enter = String(aesKeyByte, charset("UTF-8"))
                je = DimenUtils.aesDecode(aesKeyBase64Enter, stringResponse.body()!!)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (je.length>3*1024){
                var remaining = je
                while (remaining.length>3*1024){
                    val substring = remaining.substring(0,3*1024)
                    remaining = remaining.replace(substring,"")
                }
            }

            response.body = je
        } else {
            var je = ""
            try {
                // Only IOException is caught, so a null errorBody throws out of the method.
                je = String(stringResponse.errorBody()!!.bytes(), Charset.forName("UTF-8"))
            } catch (e: IOException) {
                e.printStackTrace()
            }

            response.body = je
        }
        return response
    }

    /**
     * The path is filesDir + "/" + fileName + env.uid, with no separator before the uid. Returns
     * that path, or null after deleting a partial file if writing fails.
     */
    fun writeToFile(content: String, fileName: String, env:Env): String? {

        val testConfig = LingoSkillApplication.TestConfig!!
        val path = testConfig.filesDir.path + "/" + fileName + env.uid
        try {
            FileOutputStream(path).use { it.write(content.toByteArray(Charset.forName("UTF-8"))) }
        } catch (e: Exception) {
            e.printStackTrace()
            File(path).delete()
            return null
        }
        return path
    }


    companion object ServiceFactory {

        private var retrofit: Retrofit? = null

        fun <T> createService(serviceClass: Class<T>, isEncrypted: Boolean,isProduction:Int): T =
            sharedRetrofit().create(serviceClass)

        /** The one Retrofit of the app's API host, built on first use. */
        fun sharedRetrofit(): Retrofit {
            // Double-checked: the outer test skips the lock once the instance is built, and the
            // inner one stops a thread that waited on the lock from building a second instance.
            if (retrofit == null) {
                synchronized(ApiClient::class.java) {
                    if (retrofit == null) {
                        val builder = OkHttpClient.Builder()
                        builder.hostnameVerifier(ApiHostnameVerifier)
                        builder.connectTimeout(30, TimeUnit.SECONDS)
                        builder.readTimeout(30, TimeUnit.SECONDS)
                        builder.writeTimeout(30, TimeUnit.SECONDS)
                        val client = builder.build()
                        // Retrofit tries converter factories in order, so StringConverterFactory
                        // gets first chance and Gson handles the types it declines.
                        retrofit = Retrofit.Builder()
                                .baseUrl(Backend.url("https://api.service.example/"))
                                .client(client)
                                .addConverterFactory(StringConverterFactory.INSTANCE)
                                .addConverterFactory(GsonConverterFactory.create())
                                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                                .build()
                    }

                }
            }

            return retrofit!!
        }


    }
}
