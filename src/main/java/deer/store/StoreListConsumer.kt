/*
 * Receives the store list from loadStoreAndProductLists on the main thread and writes it into the
 * owner's storeList LiveData.
 */
package deer.store

import com.ralnedex.lingoskill.`object`.DeerStoreList
import io.reactivex.functions.Consumer

class StoreListConsumer<T> : Consumer<T> {
    val owner: DeerViewModel
    constructor(owner: DeerViewModel) {
        this.owner = owner
    }
    override fun accept(t: T) {
        owner.storeList.value = t as DeerStoreList
    }
}
