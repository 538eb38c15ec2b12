package app.cipher

import app.util.DesCipher

/**
 * decryptProperty runs DesCipher.encrypt and encryptValue runs DesCipher.decrypt. Both print any
 * exception and return null, so callers must handle null.
 */
class ColumnCipher {

    /**
     * Converts the entity property into its stored form.
     *
     * @param entityProperty Original property value.
     * @return Stored value, or null if the conversion fails.
     */
    fun decryptProperty(entityProperty: String): String? {
        return try {
            DesCipher.encrypt(entityProperty)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Converts the stored database value back into the entity property.
     *
     * @param databaseValue Stored value.
     * @return Property value, or null if the conversion fails.
     */
    fun encryptValue(databaseValue: String): String? {
        return try {
            DesCipher.decrypt(databaseValue)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
