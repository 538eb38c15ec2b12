/*
 * Replaces every stored character row with a received list, as an Rx mapping step.
 */
package app.data.sync

import com.ralnedex.lingoskill.`object`.LDCharacter
import com.ralnedex.lingoskill.`object`.LDCharacterDao

import io.reactivex.functions.Function

class CharacterReplacer(private val dao: LDCharacterDao): Function<Any, Unit> {
    override fun apply(t: Any) {
        // Clearing first means rows missing from the new list do not survive.
        dao.deleteAll()
        dao.insertOrReplaceInTx(t as List<LDCharacter>)
    }
}
