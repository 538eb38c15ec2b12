package com.ralnedex.lingoskill.http.`object`

import com.ralnedex.lingoskill.unity.env.Env

/**
 * The OSS upload token the server answers with (STS field names); Expiration is in seconds.
 */
class OssToken {

    var AccessKeyId: String? = null
    var AccessKeySecret: String? = null
    var SecurityToken: String? = null
    var Expiration: String? = null

    // Stores the token in env, where OssManager.refreshFederationToken reads it.
    fun updateEnv(env: Env) {
        env.ossAccessKeyId = AccessKeyId ?: ""
        env.ossAccessKeySecret = AccessKeySecret ?: ""
        env.ossToken = SecurityToken ?: ""
        env.ossExpires = Expiration?.toLongOrNull() ?: 0L
        env.updateEntries("ossAccessKeyId", "ossAccessKeySecret", "ossToken", "ossExpires")
    }
}
