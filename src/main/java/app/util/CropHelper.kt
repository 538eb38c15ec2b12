/*
 * Launches the uCrop activity to crop an image into a temp JPEG, steered by one shared, mutable
 * set of options. applyCropPreset overwrites fields of those options, then startCrop reads them,
 * gets the output location from generateCropUri and packs everything into intent extras. Because
 * the options live in the singleton, a preset stays in force for every later crop until something
 * changes it.
 */
package app.util

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import com.ralnedex.lingoskill.unity.env.Env
import com.yalantis.ucrop.UCropActivity
import java.io.File

object CropHelper {

    var options = CropOptions()
    /**
     * Set by each generateCropUri call, so after startCrop it holds the destination of the latest
     * crop; it is null until the first call.
     */
    var outputUri: Uri? = null

    interface CropCallback {
        fun onCropResult(data: Intent)
        fun onCropFinished(outputUri: Uri, resultCode: Int)
    }

    /**
     * Only code 1 is handled: it sets a square 400 by 400 limit and hides the frame, grid and
     * bottom controls; any other code leaves the options as they were.
     */
    fun applyCropPreset(presetCode: Int) {
        when (presetCode) {
            1 -> {
                options.aspectRatioX = 1
                options.aspectRatioY = 1
                options.maxSizeX = 400
                options.maxSizeY = 400

                options.showCropFrame = false
                options.showCropGrid = false
                options.hideBottomControls = true
            }
        }
    }

    /**
     * The result comes back to the given activity's onActivityResult with request code 69, and the
     * cropped image is written to the file that generateCropUri has just named.
     */
    fun startCrop(activity: Activity, inputUri: Uri) {
        val outputUri = generateCropUri()
        val intent = Intent()
        val bundle = Bundle().apply {
            putParcelable("com.yalantis.ucrop.InputUri", inputUri)
            putParcelable("com.yalantis.ucrop.OutputUri", outputUri)
            putFloat("com.yalantis.ucrop.AspectRatioX", options.aspectRatioX.toFloat())
            putFloat("com.yalantis.ucrop.AspectRatioY", options.aspectRatioY.toFloat())
            // Result size is never allowed below 10 px
            putInt("com.yalantis.ucrop.MaxSizeX", if (options.maxSizeX < 10) 10 else options.maxSizeX)
            // The same floor applies to the height, so a maxSizeY of 5 is sent as 10, while the
            // preset's 400 passes unchanged.
            putInt("com.yalantis.ucrop.MaxSizeY", if (options.maxSizeY < 10) 10 else options.maxSizeY)
        }

        val details = Bundle().apply {
            putString("com.yalantis.ucrop.CompressionFormatName", Bitmap.CompressFormat.JPEG.name)
            putIntArray("com.yalantis.ucrop.AllowedGestures", intArrayOf(1, 0, 0))
            putInt("com.yalantis.ucrop.CompressionQuality", 70)
            putBoolean("com.yalantis.ucrop.ShowCropGrid", options.showCropGrid)
            putBoolean("com.yalantis.ucrop.HideBottomControls", options.hideBottomControls)
            putBoolean("com.yalantis.ucrop.ShowCropFrame", options.showCropFrame)
            putInt("com.yalantis.ucrop.ToolbarColor", Color.BLUE)
            putInt("com.yalantis.ucrop.StatusBarColor", Color.BLUE)
        }
        bundle.putAll(details)
        intent.setClass(activity, UCropActivity::class.java)
        intent.putExtras(bundle)
        activity.startActivityForResult(intent, 69)
    }

    fun generateCropUri(): Uri {
        val localStorage = Env.getEnv()
        val tempDir = localStorage.tempDir
        val directory = File(tempDir)

        if (!directory.exists()) {
            try {
                val directory_created = directory.mkdir()
                "generateUri $directory result: ${ if (directory_created) "succeeded" else "failed"}"
            } catch (ex: Exception) {
                "generateUri failed: $directory"
            }
        }
        // The millisecond timestamp gives each crop its own name, for example imagecrop-12345.jpg.
        val filename = String.format("imagecrop-%d.jpg", System.currentTimeMillis())

        outputUri = Uri.fromFile(directory).buildUpon().appendPath(filename).build()
        return outputUri!!.also { it.toString() }
    }


    /**
     * The defaults give a 1:1 ratio, results of at most 1080 by 1920 px, a visible grid and frame,
     * and hidden bottom controls.
     */
    class CropOptions {
        var aspectRatioX = 1
        var aspectRatioY = 1
        var maxSizeX = 1080
        var maxSizeY = 1920

        var hideBottomControls = true
        var showCropGrid = true
        var showCropFrame = true
    }
}
