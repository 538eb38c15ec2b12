package app.network.deer

/**
 * The one setting that points the app's backend addresses at another server: the Java system
 * property `lingoskill.backend`, "<base URL>|<RSA modulus, Base64>|<RSA exponent, Base64>" (the
 * stand-in server in stubs/server gives it). Unset, every address and the code's own key stay as
 * written.
 */
object Backend {
    const val PROPERTY = "lingoskill.backend"

    private fun parts(): List<String>? = System.getProperty(PROPERTY)?.takeIf { it.isNotBlank() }?.split("|")

    /** [fixed] with its scheme, host and port replaced by the setting's base URL, when set. */
    @JvmStatic
    fun url(fixed: String): String {
        val base = parts()?.get(0)?.trimEnd('/') ?: return fixed
        val rest = fixed.substringAfter("://", fixed)
        val slash = rest.indexOf('/')
        return base + if (slash < 0) "/" else rest.substring(slash)
    }

    /** The RSA modulus (Base64) the request envelope is sealed with. */
    @JvmStatic
    fun keyModulus(fixed: String): String = parts()?.getOrNull(1) ?: fixed

    /** The RSA public exponent (Base64). */
    @JvmStatic
    fun keyExponent(fixed: String): String = parts()?.getOrNull(2) ?: fixed
}
