package app.help.click

import android.content.Intent
import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.kf5.sdk.helpcenter.entity.HelpCenterItem
import com.kf5.sdk.helpcenter.ui.HelpCenterTypeChildActivity
import com.ralnedex.lingoskill.kefu.adpter.KfIndexAdapter

class HelpChildClickListener(
        holder: BaseViewHolder, private val adapter: KfIndexAdapter, private val helpcenter_item: HelpCenterItem,
        holder1: BaseViewHolder) : View.OnClickListener {

    @Instrumented
    override fun onClick(v: View) {
        VdsAgent.onClick(this, v)
        val mIntent: Intent
        mIntent = Intent(v.context, HelpCenterTypeChildActivity::class.java)
        mIntent.putExtra("id", helpcenter_item.id)
        mIntent.putExtra("title", helpcenter_item.title)
        v.context.startActivity(mIntent)
    }

}
