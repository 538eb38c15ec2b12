/*
 * Holds a nullable, mutable shared slot; nothing here assigns it.
 */
package app.cloud.cos

class OssHolder {
    companion object {
        var instance: OssHolder? = null
    }
}
