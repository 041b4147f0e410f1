@file:JvmName("MimeTypeFunctions")

package unnamed

import androidx.media3.common.MimeTypes as Media3MimeTypes

/** The normalized form of [type], as a format stores it. */
fun mimeType(type: String?): String? = type?.let { Media3MimeTypes.normalizeMimeType(it) }

fun fromString(type: String?): String? = mimeType(type)

fun isImage(type: String?): Boolean = Media3MimeTypes.isImage(type)

fun m(type: String?): Boolean = isImage(type)

/** The track type (C.TRACK_TYPE_*) of a sample MIME type. */
fun i(type: String?): Int = Media3MimeTypes.getTrackType(type)

object MimeTypes {
    @JvmStatic fun getMimeType(type: String?): String? = mimeType(type)

    @JvmStatic fun isAudio(type: String?): Boolean = Media3MimeTypes.isAudio(type)

    @JvmStatic fun isVideo(type: String?): Boolean = Media3MimeTypes.isVideo(type)
}

object MimeKinds {
    @JvmStatic fun isAudio(type: String?): Boolean = Media3MimeTypes.isAudio(type)

    @JvmStatic fun isVideo(type: String?): Boolean = Media3MimeTypes.isVideo(type)
}
