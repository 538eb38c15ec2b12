/*
 * A Glide target that waits for the bitmap to load and then sets it, wrapped in a BitmapDrawable,
 * as the background of the btn_top button in the owner's fragment view. requireView throws if the
 * fragment has no view at that point.
 */
package app.billing

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import androidx.appcompat.widget.AppCompatButton
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.ralnedex.lingoskill.R

class ButtonBackgroundTarget(private val owner: IntroPageBinder<*>) : SimpleTarget<Bitmap>() {

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        val btn = owner.fragment.requireView().findViewById<AppCompatButton>(R.id.btn_top)
        btn.setBackgroundDrawable(BitmapDrawable(owner.fragment.resources, resource))
    }
}
