package app.kefu.support

import android.Manifest
import app.base.rx.Callback
import app.base.rx.CallbackOnTrueB
import com.ralnedex.lingoskill.kefu.ui.KfFeedBackActivity
import d.j.b.c.l.a.b
import com.tbruyelle.rxpermissions2.RxPermissions

class PhotoPermissionRequester(private val activity: KfFeedBackActivity) : b {

    override fun a(type: Int) {
        val requestPermission = object : Callback {
            override fun invoke() {
                KfUtils.openCamera(activity, 1)
            }
        }
        val rxPermissions = RxPermissions(activity)
        // Run directly when both permissions are already granted, otherwise ask for them first
        if (rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE) && rxPermissions.isGranted(Manifest.permission.CAMERA)) {
            requestPermission()
        } else {
            rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                    .subscribe(CallbackOnTrueB(requestPermission))
        }
    }
}
