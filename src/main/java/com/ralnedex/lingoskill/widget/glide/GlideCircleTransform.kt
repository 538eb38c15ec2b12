/*
 * Applies Glide's circle crop. Every instance is identified by the one fixed ID, so Glide's memory
 * and disk caches treat all instances as the same transformation and share their results.
 */
package com.ralnedex.lingoskill.widget.glide

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

/**
 * Crops an image to a circle (avatars).
 */
class GlideCircleTransform : BitmapTransformation() {
    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap =
        TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight)

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // The ID bytes become part of the disk cache key, so changing ID leaves earlier cached
        // results unused.
        messageDigest.update(ID.toByteArray(CHARSET))
    }

    override fun equals(other: Any?): Boolean = other is GlideCircleTransform

    override fun hashCode(): Int = ID.hashCode()

    companion object {
        private const val ID = "com.ralnedex.lingoskill.widget.glide.GlideCircleTransform"
    }
}
