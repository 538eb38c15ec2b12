/*
 * Toggles a travel phrase's favorite flag when its icon is tapped, then refreshes that icon. The
 * favorite record is keyed by the helper's buildFavKey of the phrase id. A current favorite is
 * switched off by setting its flag to 0 and writing it back. A non-favorite has its stored record
 * flagged 1, or gets a new record when none exists. The icon is updated only after the write, so
 * it shows the new state.
 */
package app.sc.detail

import android.view.View
import android.widget.ImageView
import cn.quavovia.R
import com.chad.library.adapter.base.BaseViewHolder
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.ralnedex.lingoskill.`object`.ScFavNew
import com.ralnedex.lingoskill.`object`.TravelPhrase
import com.ralnedex.lingoskill.sc.adapter.ScDetailAdapter
import app.travel.phrase.TravelPhraseHelper

internal class FavToggleClickListener(private val adapter: ScDetailAdapter, private val phrase: TravelPhrase, private val holder: BaseViewHolder) : View.OnClickListener {

    @Instrumented
    override fun onClick(v: View) {
        VdsAgent.onClick(this, v)
        if (TravelPhraseHelper.instance!!.isFavorite(phrase)) {
            val helper = TravelPhraseHelper.instance!!
            val scFavNew = helper.daoSession.scFavNewDao.load(helper.buildFavKey(phrase.getID()))
            scFavNew?.setIsFav(0)
            helper.daoSession.scFavNewDao.insertOrReplace(scFavNew)
        } else {
            val helper = TravelPhraseHelper.instance!!
            val favId = helper.buildFavKey(phrase.getID())
            var scFavNew = helper.daoSession.scFavNewDao.load(favId)
            if (scFavNew != null) {
                scFavNew.setIsFav(1)
            } else {
                // No record is stored under this key yet, so a new one takes the key as its id.
                scFavNew = ScFavNew()
                scFavNew.setId(favId)
                scFavNew.setIsFav(1)
            }
            helper.daoSession.scFavNewDao.insertOrReplace(scFavNew)
        }
        adapter.updateFavIcon(holder.getView<ImageView>(R.id.iv_fav), phrase)
    }
}
