/*
 * Builds an OSS client whose credentials are copied from the OSS fields in
 * LingoSkillApplication.appSettings, and uses it to presign download keys. refreshFederationToken
 * turns those settings into federationToken, and the credential provider returns that field
 * whenever the client asks. It therefore has to run before the client is built and again after the
 * settings change. signDownloadUrl compares the stored expiry with the skew-corrected clock. When
 * fewer than five minutes are left, it fetches a new token from the backend, writes it into the
 * settings, refreshes and then presigns. Otherwise it presigns straight away. Either way, the
 * presigned URL replaces the item's key.
 */
package app.cloud.cos

import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken
import com.alibaba.sdk.android.oss.common.utils.DateUtil
import com.google.gson.JsonObject
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.http.`object`.OssToken
import com.ralnedex.lingoskill.http.`object`.PostContent
import com.ralnedex.lingoskill.http.service.OssTokenAsyncService
import app.download.queue.DownloadItem
import app.network.deer.OssTokenMapper
import io.reactivex.Observable
import app.network.deer.Backend

class OssManager {
    companion object {
        var instance: OssManager? = null
    }

    /**
     * Stays null until refreshFederationToken runs, so the provider below can hand the client null
     * before the first refresh.
     */
    var federationToken: OSSFederationToken? = null

    val endpoint = Backend.url("http://oss-us-west-1.aliyuncs.com")
    val bucketName = "sample-bucket"
    /**
     * Example: version name "3.2" gives "android-3.2". A null or empty name, or any exception
     * while reading package info, gives "android-".
     */
    val userAgent: String = run {
        var versionName: String? = ""
        try {
            val context = LingoSkillApplication.TestConfig!!
            val manager = context.packageManager
            versionName = manager.getPackageInfo(
                context.packageName, 0
            ).versionName
            if (versionName.isNullOrEmpty()) {
                versionName = ""
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        "android-$versionName"
    }

    val credentialProvider: OSSFederationCredentialProvider = object : OSSFederationCredentialProvider() {
        override fun getFederationToken(): OSSFederationToken? {
            return federationToken
        }
    }

    /**
     * Properties initialise in declaration order, so credentialProvider already exists here, and
     * the refresh fills federationToken before the client first asks for it.
     */
    val ossClient: OSSClient = run {
        refreshFederationToken()
        OSSClient(LingoSkillApplication.TestConfig!!, endpoint, credentialProvider)
    }

    constructor()

    fun signDownloadUrl(entry: DownloadItem): Observable<DownloadItem> {
        refreshFederationToken()
        val skewedTimeSecs = DateUtil.getFixedSkewedTimeMillis() / 1000
        // Times are in seconds. Example: ossExpires 10000 and now 9800 means 9800 > 9700, so a new
        // token is fetched first.
        return if (skewedTimeSecs > LingoSkillApplication.appSettings.ossExpires - 60 * 5) {
            val service = OssTokenAsyncService()
            val jsonObject = JsonObject().apply {
                addProperty("appversion", userAgent)
            }
            // If building the request body throws, the error is printed and emitted as an
            // error instead.
            val postContent: PostContent? = try {
                service.createPostContent(jsonObject.toString())
            } catch (e: Exception) {
                e.printStackTrace()
                return Observable.error(e)
            }
            service.service.getOssToken(postContent)
                    .map(OssTokenMapper(service))
                    .map ret@{
                        val ossToken = it as OssToken
                        // updateEnv is handed appSettings, which refreshFederationToken then
                        // reads, so the presign below uses whatever updateEnv stored there.
                        ossToken.updateEnv(LingoSkillApplication.appSettings)
                        refreshFederationToken()
                        // The URL lifetime is the seconds left before five minutes ahead of
                        // expiry. Example: expires 20000 and now 10000 give 9700.
                        entry.key = ossClient.presignConstrainedObjectURL(bucketName, entry.key,
                            LingoSkillApplication.appSettings.ossExpires - 60 * 5 -
                                    DateUtil.getFixedSkewedTimeMillis() / 1000)
                        return@ret entry
                    }
        } else {
            // fromCallable defers the presign until subscription, and any exception it throws
            // reaches subscribers as an error.
            Observable.fromCallable {
                entry.key = ossClient.presignConstrainedObjectURL(bucketName, entry.key,
                    LingoSkillApplication.appSettings.ossExpires - 60 * 5 -
                            DateUtil.getFixedSkewedTimeMillis() / 1000)
                entry
            }
        }
    }

    /**
     * Builds a fresh token object from the current settings on every call, replacing the previous
     * one.
     */
    fun refreshFederationToken() {
        val accessKeyId = LingoSkillApplication.appSettings.ossAccessKeyId
        val accessKeySecret = LingoSkillApplication.appSettings.ossAccessKeySecret
        val securityToken = LingoSkillApplication.appSettings.ossToken
        val expires = LingoSkillApplication.appSettings.ossExpires
        federationToken = OSSFederationToken(accessKeyId, accessKeySecret, securityToken, expires)
    }
}
