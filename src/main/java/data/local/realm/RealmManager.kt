package data.local.realm

/**
 * Holder of the Realm store that LanguageSwitchActivity closes before switching language. Nothing
 * in this app opens a Realm database, so there is never one to close.
 */
class RealmManager private constructor() {

    fun closeRealmDb() {
    }

    companion object {
        private val instance = RealmManager()

        @JvmStatic
        fun getInstance(): RealmManager = instance
    }
}
