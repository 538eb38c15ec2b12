/*
 * Receives the product list from loadStoreAndProductLists and writes it into the owner's
 * productList. Because of erasure, the cast checks only that the value is a List.
 */
package deer.store

import com.ralnedex.lingoskill.`object`.DeerProduct
import io.reactivex.functions.Consumer

class ProductListConsumer<T> : Consumer<T> {
    val owner: DeerViewModel
    constructor(owner: DeerViewModel) {
        this.owner = owner
    }
    override fun accept(t: T) {
        owner.productList.value = t as List<DeerProduct>
    }
}
