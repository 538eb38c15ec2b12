/*
 * Receives a phrase count from an RxJava stream and writes it into the row's tv_count view,
 * formatted through the _s_content string resource in the default locale.
 */
package app.sc.detail

import cn.quavovia.R
import com.chad.library.adapter.base.BaseViewHolder
import com.ralnedex.lingoskill.sc.adapter.ScCateAdapter
import io.reactivex.functions.Consumer
import java.util.Locale

internal class PhraseCountConsumer(
    private val adapter: ScCateAdapter,
    private val holder: BaseViewHolder,
) : Consumer<Any> {
    override fun accept(o: Any) {
        // The value must be a Long, or the cast throws.
        holder.setText(
            R.id.tv_count,
            String.format(
                Locale.getDefault(),
                adapter.mContext.resources.getString(R.string._s_content),
                o as Long,
            )
        )
    }
}
