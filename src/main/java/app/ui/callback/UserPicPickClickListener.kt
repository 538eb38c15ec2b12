/*
 * Click handler that lets the user pick a profile picture. It sets square crop options on
 * CropHelper and opens a system chooser for any openable image, with request code 1 returned to
 * CropUserPicActivity. The picker opens only once both storage permissions are held, either at
 * once or after RxPermissions asks the user.
 */
package app.ui.callback

import android.content.Intent
import android.view.View
import app.base.rx.Callback
import app.base.rx.CallbackOnTrueA
import app.util.CropHelper
import cn.quavovia.R
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.ui.base.CropUserPicActivity
import com.tbruyelle.rxpermissions2.RxPermissions

class UserPicPickClickListener(private val activity: CropUserPicActivity) : View.OnClickListener
{
    @Instrumented
    override fun onClick(v: View?) {
        VdsAgent.onClick(this, v)
        // The picker launch is wrapped in one Callback, so the granted path and the
        // permission-request path run the same code.
        val callback = object : Callback {
            override fun invoke() {
                // The options force a 1:1 crop capped at 400 by 400 and hide the bottom controls,
                // grid and frame.
                CropHelper.options = CropHelper.CropOptions().apply {
                    aspectRatioX = 1
                    aspectRatioY = 1
                    hideBottomControls = true
                    showCropGrid = false
                    showCropFrame = false
                    maxSizeY = 400
                    maxSizeX = 400
                }
                Intent().also {
                    with(it) {
                        type = "image/*"
                        action = Intent.ACTION_GET_CONTENT
                        addCategory(Intent.CATEGORY_OPENABLE)
                    }
                    val title = LingoSkillApplication.appContext!!.resources.getString(
                        R.string.choose_image
                    )
                    // Request code 1 is the value CropUserPicActivity's onActivityResult has to
                    // match to receive the picked image.
                    activity.startActivityForResult(
                        Intent.createChooser(it, title),
                        1
                    )
                }
            }
        }
        val rxPermissions = RxPermissions(activity)
        // Open the picker directly when both storage permissions are already granted.
        if (rxPermissions.isGranted("android.permission.READ_EXTERNAL_STORAGE")
            && rxPermissions.isGranted("android.permission.WRITE_EXTERNAL_STORAGE")
        ) {
            callback.invoke()
        } else {
            // The request emits a single Boolean, true only when both permissions are granted,
            // which is passed to CallbackOnTrueA wrapping the same callback.
            rxPermissions.request(
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE"
            ).subscribe(CallbackOnTrueA(callback))
        }
    }
}
