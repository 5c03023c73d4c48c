/*
 * Holds the video step's data in this instance's own fields, so it lasts only as long as the
 * instance: duration 0, no phrases, no file and no id until the setters run. sendVideo only
 * uploads, and the caller must store the file id from VideoData through setVideoRecordingId.
 */
package com.sdk.getidlib.model.data.repository.video_recording

import com.sdk.getidlib.app.common.objects.PhotoEnum
import com.sdk.getidlib.app.di.network.NetworkComponent
import com.sdk.getidlib.model.entity.video.VideoData
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import retrofit2.Response

internal class VideoRecordingRepositoryImpl(
    private val networkComponent: NetworkComponent
) : VideoRecordingRepository {

    /**
     * Stays 0 until setVideoDuration is called with the configured value.
     */
    private var maxDuration = 0
    private var phrases: List<String> = emptyList()
    private var videoFile: File? = null
    private var videoRecordingId: String? = null

    override fun setVideoDuration(maxDuration: Int) {
        this.maxDuration = maxDuration
    }

    override fun getVideoDuration(): Int = maxDuration

    override fun setPhrases(phrases: List<String>) {
        this.phrases = phrases
    }

    override fun getPhrases(): List<String> = phrases

    override fun setVideoFile(file: File?) {
        videoFile = file
    }

    override fun getVideoFile(): File? = videoFile

    /**
     * The video goes as the multipart part "video".
     */
    override suspend fun sendVideo(file: File): Response<VideoData> {
        // Unlike the selfie, the part keeps the file's own name and is always labelled video/mp4.
        val part = MultipartBody.Part.createFormData(
            PhotoEnum.VIDEO.name.lowercase(),
            file.name,
            file.asRequestBody("video/mp4".toMediaTypeOrNull())
        )
        return networkComponent.appService().sendVideo(part)
    }

    override fun setVideoRecordingId(id: String?) {
        videoRecordingId = id
    }

    override fun getVideoRecordingId(): String? = videoRecordingId
}
