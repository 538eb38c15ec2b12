/*
 * Lets the user pick a profile picture from the camera or gallery, has it cropped, and uploads the
 * cropped file to COS object storage. onCreate builds a progress dialog and wires the picker
 * buttons. Picker and crop results come back through onActivityResult, which sends picked images
 * to CropUtil.startCrop and the cropped image to handleCropResult. That method uploads on an I/O
 * thread and passes the outcome to a LifecycleListener, which deletes the local file and finishes
 * the activity with RESULT_OK or RESULT_CANCELED.
 */
package com.ralnedex.lingoskill.ui.base

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import butterknife.ButterKnife
import butterknife.Unbinder
import cn.quavovia.R
import com.ralnedex.lingoskill.LingoSkillApplication
import com.tencent.cos.xml.transfer.UploadService
import app.base.BaseApplication
import app.base.rx.UiUtils
import app.cloud.cos.CosServiceHolder as CosServiceManager
import app.cloud.cos.OssHolder as CosUploadHelper
import app.cloud.cos.UploadCallable
import app.cloud.cos.UploadErrorConsumer
import app.cloud.cos.UploadSuccessConsumer
import app.download.queue.LifecycleListener
import app.ui.callback.UserPicPickClickListener
import app.util.CropHelper as CropUtil
import com.afollestad.materialdialogs.MaterialDialog
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_crop_user_pic.*
import unnamed.PicSourceClickListener
import java.io.File
import java.util.UUID

class CropUserPicActivity : RxAppCompatActivity() {
    /**
     * Set by ButterKnife.bind in onCreate and released in onDestroy.
     */
    var unbinder: Unbinder? = null
    var progressDialog: MaterialDialog? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Backing out of the gallery or camera answers with no intent at all, and so may a camera
        // capture, which writes its picture to CropUtil.outputUri.
        val cropCallback = object {
            // Does nothing when the crop returned no uri, so the activity stays open and nothing
            // is uploaded; the type argument is never read.
            fun handleCropResult(uri: Uri?, type: Int) {
                uri?.let {
                    // The dialog is shown only when it is not already visible and the activity is
                    // not closing, so a repeated result does not show it twice.
                    progressDialog?.let { dialog ->
                        if (!dialog.isShowing && !isFinishing) dialog.show()
                    }
                    // A random name for each upload gives every picture its own object key, such
                    // as uimage/<uuid>.png, so an earlier upload is not overwritten.
                    val fileName = UUID.randomUUID().toString() + ".png"
                    if (CosUploadHelper.instance == null) {
                        synchronized(CosUploadHelper::class.java) {
                            if (CosUploadHelper.instance == null) {
                                CosUploadHelper.instance = CosUploadHelper()
                            }
                        }
                    }
                    // Local path of the cropped image; both listener outcomes delete this file.
                    val path = uri.path!!
                    object : LifecycleListener {
                        /**
                         * Failure outcome: reports a generic error, removes the local file and
                         * returns RESULT_CANCELED to the caller.
                         */
                        override fun onEnd() {
                            progressDialog?.dismiss()
                            val message = getString(R.string.error)
                            try {
                                // One shared Toast is created lazily and given new text each time,
                                // so repeated errors update a single toast instead of stacking new
                                // ones. A toast failure is caught, so the cleanup and finish below
                                // still run.
                                if (UiUtils.toast == null) {
                                    UiUtils.toast = Toast.makeText(
                                        BaseApplication.getContext(), message, Toast.LENGTH_SHORT
                                    )
                                }
                                UiUtils.toast!!.setText(message)
                                UiUtils.toast!!.show()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                            File(path).delete()
                            setResult(RESULT_CANCELED)
                            finish()
                        }

                        /**
                         * Success outcome: closes the dialog, removes the local copy and returns
                         * RESULT_OK.
                         */
                        override fun onBegin() {
                            progressDialog?.dismiss()
                            File(path).delete()
                            setResult(Activity.RESULT_OK)
                            finish()
                        }
                    }.let { listener ->
                        UploadService.ResumeData().apply {
                            bucket = "YOUR_COS_BUCKET"
                            cosPath = "uimage/$fileName"
                            srcPath = path
                            // The file is uploaded in slices of 1048576 bytes, which is 1 MiB
                            // each.
                            sliceSize = 1048576
                            uploadId = null
                        }.let { data ->
                            val context = LingoSkillApplication.app!!
                            if (CosServiceManager.instance == null) {
                                synchronized(CosServiceManager::class.java) {
                                    CosServiceManager.instance = CosServiceManager(context)
                                }
                            }
                            val service = UploadService(CosServiceManager.instance!!.cosService, data)
                            // The upload runs on the I/O scheduler and its result is delivered on
                            // the main thread, where the listener touches the dialog and finishes
                            // the activity.
                            Observable.fromCallable(UploadCallable(service))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(UploadSuccessConsumer(listener), UploadErrorConsumer(listener))
                        }
                    }
                }
            }

            fun handleCropError(data: Intent?) {
            }
        }
        // Only RESULT_OK results are routed. Request 1 carries the picked image in data.data,
        // request 3 crops CropUtil.outputUri, and request 69 reads the cropped uri from the uCrop
        // output extra.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                1 -> if (data?.data != null) {
                    val uri = data.data
                    CropUtil.startCrop(this@CropUserPicActivity, uri)
                } else {
                    Toast.makeText(
                        this,
                        R.string.cant_retrieve_selected_image,
                        Toast.LENGTH_SHORT
                    ).show()
                }
                3 -> CropUtil.startCrop(
                    this@CropUserPicActivity,
                    CropUtil.outputUri!!
                )
                69 -> {
                    val resultUri = data?.getParcelableExtra<Uri>("com.yalantis.ucrop.OutputUri")
                    cropCallback.handleCropResult(resultUri, 0)
                }
            }
        }
        // A result code of 96 goes to handleCropError instead.
        if (resultCode == 96) {
            cropCallback.handleCropError(data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_crop_user_pic)
        unbinder = ButterKnife.bind(
            this,
            window.decorView
        )
        val builder = MaterialDialog.Builder(this)
            .content(
                getString(R.string.please_wait)
            )
            .progress(true, 0)
        builder.progressIndeterminateStyle(false)
        progressDialog = MaterialDialog(builder)
        // The camera button and the background both use PicSourceClickListener, told apart by its
        // first argument, 0 or 1.
        btn_from_camera.setOnClickListener(PicSourceClickListener(0, this))
        btn_from_gallery.setOnClickListener(UserPicPickClickListener(this))
        root_parent.setOnClickListener(PicSourceClickListener(1, this))
    }

    override fun onDestroy() {
        super.onDestroy()
        unbinder?.unbind()
    }
}
