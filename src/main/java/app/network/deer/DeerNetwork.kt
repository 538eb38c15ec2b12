package app.network.deer

/** The store's services (DeerStoreService): plain GETs on the app's API host. */
object DeerNetwork {
    @JvmStatic
    fun <T> createService(serviceClass: Class<T>): T = ApiClient.createService(serviceClass, false, 1)
}
