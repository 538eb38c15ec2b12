/*
 * Click handler that passes the owner's title path and its iv_audio image to host.loadImage, then
 * increments the owner's clickCount.
 */
package app.learn.sentence

import android.view.View
import android.widget.ImageView
import com.ralnedex.lingoskill.R

class AudioClickListener2(private val owner: ChoiceWordModel) : View.OnClickListener {

    override fun onClick(v: View?) {
        owner.host.loadImage(
            owner.getTitle(),
            owner.findViewCached(R.id.iv_audio) as ImageView
        )
        owner.clickCount++
    }
}
