package app.kefu.support

import android.Manifest
import app.base.rx.Callback
import app.base.rx.CallbackOnTrueB
import com.ralnedex.lingoskill.kefu.ui.KfFeedBackActivity
import d.j.b.c.l.a.b
import d.q.a.d_2

class PhotoPermissionRequester(private val activity: KfFeedBackActivity) : b {

    override fun a(type: Int) {
        val requestPermission = object : Callback {
            override fun onGranted() {
                KfUtils.openCamera(activity, 1)
            }
        }
        val rxPermissions = d_2(activity)
        // Run directly when both permissions are already granted, otherwise ask for them first
        if (rxPermissions.a(Manifest.permission.WRITE_EXTERNAL_STORAGE) && rxPermissions.a(Manifest.permission.CAMERA)) {
            requestPermission.onGranted()
        } else {
            rxPermissions.b(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                    .subscribe(CallbackOnTrueB(requestPermission))
        }
    }
}
