/*
 * Rejects a null hostname or an invalidated TLS session. Otherwise it defers to the platform's
 * default HTTPS hostname verifier.
 */
package app.network.deer

import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLSession

object ApiHostnameVerifier : HostnameVerifier {
    override fun verify(hostname: String?, session: SSLSession): Boolean {
        if (hostname == null || !session.isValid) {
            return false
        }
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)
    }
}
