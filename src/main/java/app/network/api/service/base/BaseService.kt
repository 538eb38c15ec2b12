package app.network.api.service.base

import app.network.deer.DeerService
import com.ralnedex.lingoskill.unity.env.Env

/**
 * Base of UserInfoService and SyncSession: DeerService's envelope and backend Retrofit, with the
 * names these callers use.
 */
open class BaseService : DeerService() {

    fun saveToFile(content: String, fileName: String, env: Env): String? = writeToFile(content, fileName, env)
}
