/*
 * Shows an image as an overlay inside the activity's frame_mask container and saves that image as
 * a PNG to shared storage when the overlay is tapped. showLocalImage takes a drawable resource,
 * and showRemoteImage loads a URL with Glide. Both inflate the same layout into popupView, attach
 * it to maskLayout, and wire a close button and a save listener. The save listener asks for
 * storage permissions when needed. It then reads the bitmap from the ImageView on an io thread and
 * calls saveBitmap, which on Android 10 and later hands off to savePictureToMediaStore. Back on
 * the main thread it shows a toast and removes the overlay, with the chain bound to the activity's
 * lifecycle.
 */
package app.util

import android.Manifest
import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast

import cn.quavovia.R

import com.bumptech.glide.Glide

import app.base.BaseApplication
import app.base.rx.Callback
import app.base.rx.CallbackOnTrueA
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import app.base.rx.UiUtils

import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream

class SaveCodePopup(private val mActivity: com.trello.rxlifecycle3.components.support.RxAppCompatActivity) {
    /**
     * The activity's frame_mask container, looked up again on each show call; if the layout has no
     * such view it stays null and the overlay is never attached.
     */
    private var maskLayout: FrameLayout? = null
    /**
     * Handlers read this field when clicked, not when created, so every close or save removes the
     * most recently inflated overlay.
     */
    private var popupView: View? = null

    /**
     * Returns false if any exception escapes the directory, file or MediaStore work. A failure
     * inside compress or close is printed and the method returns false.
     */
    private fun saveBitmap(bitmap: Bitmap, context: Context, dirName: String): Boolean {
        return try {
            // Android 10 and later take no file path (_data) in the media store: the picture is
            // written through it, into Pictures/<dirName>.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                return savePictureToMediaStore(context, bitmap, dirName)
            }
            // Before Android 10 the folder sits at the external storage root. A failed mkdirs is
            // not checked, but the createNewFile or stream that follows then throws, and the outer
            // catch returns false.
            val file = File(Environment.getExternalStorageDirectory().toString() + File.separator + dirName)
            if (!file.exists())
                file.mkdirs()
            // The name is the current time in milliseconds; if that file already exists,
            // createNewFile is skipped and the stream overwrites it.
            val filename = System.currentTimeMillis().toString() + ".png"
            val fileImage = File(file, filename)
            if (!fileImage.exists()) {
                fileImage.createNewFile()
            }
            val outputStream: OutputStream = FileOutputStream(fileImage)
            try {
                // The quality value is ignored for PNG, which is lossless. The stream is closed
                // before the result is checked, so a false result still leaves it closed.
                val written = bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
                outputStream.close()
                if (!written) return false
            } catch (e: Exception) {
                e.printStackTrace()
                return false
            }
            if (fileImage.absolutePath != null) {
                // Registers the written file with the media store by its path so gallery apps list
                // it; the returned Uri is not checked, so the method returns true once the file is
                // written.
                val values = ContentValues()
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/png")
                // DATE_ADDED is in seconds and DATE_TAKEN in milliseconds, hence the division on
                // only the first.
                values.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000)
                values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis())
                values.put(MediaStore.Images.Media.DATA, fileImage.absolutePath)
                context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        values)
            }
            true
        } catch (e: Exception) {
            false
        }
    }

    /**
     * The layout is inflated without a parent and then added to frame_mask by hand; each call adds
     * a new overlay and does not remove an earlier one.
     */
    @SuppressLint("InflateParams")
    fun showLocalImage(resId: Int) {
        popupView = LayoutInflater.from(mActivity).inflate(R.layout.popup_save_code, null, false)
        popupView?.setOnClickListener(BlankClickListener)
        maskLayout = mActivity.findViewById(R.id.frame_mask)
        maskLayout?.addView(popupView)
        popupView?.apply {
            val bgPic = findViewById<ImageView>(R.id.iv_bg)
            bgPic.setImageResource(resId)
            val close = findViewById<ImageView>(R.id.iv_clear)
            close.setOnClickListener {
                maskLayout?.removeView(popupView)
            }
            // Set on the whole overlay, so a tap anywhere except the close button starts a save.
            setOnClickListener(LocalSaveClickListener(bgPic, resId))
        }
    }

    /**
     * Saves the bitmap that bgPic is showing at tap time, not a fresh decode of the resource.
     */
    private inner class LocalSaveClickListener(private val bgPic: ImageView, private val resId: Int) : View.OnClickListener {
        override fun onClick(v: View) {
            val task: Callback = object : Callback {
                override fun invoke() {
                    io.reactivex.Observable.fromCallable {
                        // The drawable must be a BitmapDrawable. Any other type makes the cast
                        // throw, and the error reaches Throwable::printStackTrace, so no toast
                        // appears and the overlay stays open.
                        val bitmap = (bgPic.drawable as BitmapDrawable).bitmap
                        // On Android 10 and later the folder lies under Pictures; before that it
                        // lies at the external storage root.
                        saveBitmap(bitmap, mActivity, "SampleAppPic")
                    }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(mActivity.bindToLifecycle())
                        .subscribe(Consumer<Any?> {
                            // it is the Boolean returned by saveBitmap.
                            if (it as Boolean) {
                                try {
                                    // One toast kept in UiUtils is reused. Its text is set on
                                    // every call, so a toast first made with the other message
                                    // still shows the right one.
                                    if (UiUtils.toast == null) {
                                        UiUtils.toast = Toast.makeText(BaseApplication.context, "保存成功", Toast.LENGTH_SHORT)
                                    }
                                    UiUtils.toast!!.setText("保存成功")
                                    UiUtils.toast!!.show()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                                maskLayout!!.removeView(popupView)
                            } else {
                                try {
                                    if (UiUtils.toast == null) {
                                        UiUtils.toast = Toast.makeText(BaseApplication.context, "保存失败", Toast.LENGTH_SHORT)
                                    }
                                    UiUtils.toast!!.setText("保存失败")
                                    UiUtils.toast!!.show()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                            // Runs after both branches, so the overlay also closes after a failed
                            // save. On success it repeats the removal above, and removeView of a
                            // view that is no longer a child has no effect.
                            maskLayout?.removeView(popupView)
                        }, Throwable::printStackTrace)
                }
            }
            // Permissions are requested only if either storage permission is missing, and then the
            // task goes to CallbackOnTrueA. Otherwise the save runs at once.
            var rxPermissions = RxPermissions(mActivity)
            if (!rxPermissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE) || !rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(CallbackOnTrueA(task))
            } else {
                task.invoke()
            }
        }
    }

    /**
     * Builds the same overlay as showLocalImage, but Glide fills the image asynchronously and ties
     * the request to mActivity's lifecycle.
     */
    fun showRemoteImage(picUrl: String) {
        popupView = LayoutInflater.from(mActivity).inflate(R.layout.popup_save_code, null, false)
        popupView?.setOnClickListener(SilentClickListener)
        maskLayout = mActivity.findViewById(R.id.frame_mask)
        maskLayout?.addView(popupView)
        popupView?.apply {
            val bgPic = findViewById<ImageView>(R.id.iv_bg)
            Glide.with(mActivity).load(picUrl).into(bgPic)
            findViewById<ImageView>(R.id.iv_clear).setOnClickListener {
                maskLayout?.removeView(popupView)
            }
            setOnClickListener(
                RemoteSaveClickListener(
                    bgPic,
                    picUrl
                )
            )
        }
    }

    /**
     * Follows the same flow as LocalSaveClickListener. Before Glide has set a picture the drawable
     * may be null, and the cast then fails, so only a stack trace is printed.
     */
    private inner class RemoteSaveClickListener(private val bgPic: ImageView, private val url: String) : View.OnClickListener {
        override fun onClick(v: View) {
            val task: Callback = object : Callback {
                override fun invoke() {
                    io.reactivex.Observable.fromCallable {
                        val bitmap = (bgPic.drawable as BitmapDrawable).bitmap
                        saveBitmap(bitmap, mActivity, "SampleAppPic")
                    }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(mActivity.bindToLifecycle())
                        .subscribe(Consumer<Any?> {
                            if (it as Boolean) {
                                try {
                                    if (UiUtils.toast == null) {
                                        UiUtils.toast = Toast.makeText(BaseApplication.context, "保存成功", Toast.LENGTH_SHORT)
                                    }
                                    UiUtils.toast!!.setText("保存成功")
                                    UiUtils.toast!!.show()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                                maskLayout!!.removeView(popupView)
                            } else {
                                try {
                                    if (UiUtils.toast == null) {
                                        UiUtils.toast = Toast.makeText(BaseApplication.context, "保存失败", Toast.LENGTH_SHORT)
                                    }
                                    UiUtils.toast!!.setText("保存失败")
                                    UiUtils.toast!!.show()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                            maskLayout?.removeView(popupView)
                        }, Throwable::printStackTrace)
                }
            }
            // Same rule as the local listener: the save runs at once only when both storage
            // permissions are already granted.
            val rxPermissions = RxPermissions(mActivity)
            if (!rxPermissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE) || !rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(CallbackOnTrueA(task))
            } else {
                task.invoke()
            }
        }
    }

    /**
     * An empty handler; a click on the view is taken and nothing happens.
     */
    private object SilentClickListener : View.OnClickListener {
        override fun onClick(v: View) {}
    }

    /**
     * An empty handler, like SilentClickListener.
     */
    private object BlankClickListener : View.OnClickListener {
        override fun onClick(v: View) {}
    }
}

/** Writes [bitmap] as a PNG through the media store into Pictures/[dirName] (Android 10 and later). */
fun savePictureToMediaStore(context: Context, bitmap: Bitmap, dirName: String): Boolean {
    val values = ContentValues()
    // The display name is the current time in milliseconds plus ".png".
    values.put(MediaStore.Images.Media.DISPLAY_NAME, "${System.currentTimeMillis()}.png")
    values.put(MediaStore.Images.Media.MIME_TYPE, "image/png")
    // RELATIVE_PATH exists only from Android 10, which is why saveBitmap calls this only on those
    // versions.
    values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + dirName)
    // insert returns null when the row cannot be created. The !! turns that into an exception,
    // which saveBitmap's catch turns into false.
    val uri = context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)!!
    // use closes the stream even if compress throws, and the result is compress's own Boolean.
    return context.contentResolver.openOutputStream(uri)!!.use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
}
