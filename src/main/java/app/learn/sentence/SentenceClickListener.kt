/*
 * Both modes notify VdsAgent and then have the host reload presenter.getTitle() into the iv_audio
 * view. Any other mode value does nothing at all, including the VdsAgent call.
 */
package app.learn.sentence

import android.view.View
import android.widget.ImageView
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.ralnedex.lingoskill.R

class SentenceClickListener(private val mode:Int, private val presenter: CardPresenter): View.OnClickListener {
    @Instrumented
    override fun onClick(view: View?) {
        // CardPresenter.bindViews uses mode 0 for the icon and mode 1 for the container.
        when(mode){
            0->{
                VdsAgent.onClick(this, view)
                val audioPath = presenter.getTitle()
                presenter.host.loadImage(audioPath, presenter.findCachedView(R.id.iv_audio) as ImageView)
            }
            1->{
                VdsAgent.onClick(this, view)
                val audioPath = presenter.getTitle()
                presenter.host.loadImage(audioPath, presenter.findCachedView(R.id.iv_audio) as ImageView)
            }
        }
    }
}
