package com.sdk.getidlib.app.utils

import android.graphics.Bitmap
import java.io.File
import kotlin.math.max

/**
 * Prepares captured images for upload.
 */
class FileEncodeUtils {

    /**
     * Writes [bitmap] as a JPEG to [path], replacing any file there.
     */
    fun getImageFile(path: String, bitmap: Bitmap): File {
        val file = File(path)
        // use closes the stream even if compress throws. An existing file is truncated before
        // writing.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, it) }
        return file
    }

    /**
     * Shrinks a document photo so its longer side is at most MAX_DOCUMENT_SIDE pixels, keeping
     * the aspect ratio; smaller photos are returned as they are.
     */
    fun scaleDocumentImage(bitmap: Bitmap): Bitmap {
        val longerSide = max(bitmap.width, bitmap.height)
        // The same bitmap instance is returned, not a copy.
        if (longerSide <= MAX_DOCUMENT_SIDE) return bitmap
        // Example: 4000×3000 gives a ratio of 0.512 and a size of 2048×1536. Fractional sizes are
        // truncated.
        val ratio = MAX_DOCUMENT_SIDE.toDouble() / longerSide
        return Bitmap.createScaledBitmap(
            bitmap, (bitmap.width * ratio).toInt(), (bitmap.height * ratio).toInt(), true
        )
    }

    private companion object {
        const val JPEG_QUALITY = 90
        const val MAX_DOCUMENT_SIDE = 2048
    }
}
