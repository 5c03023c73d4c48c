package com.sdk.getidlib.model.data.repository.video_recording

import com.sdk.getidlib.model.entity.video.VideoData
import java.io.File
import retrofit2.Response

/**
 * The video step's settings from the configuration, the recorded file and the id the server gave
 * it.
 */
interface VideoRecordingRepository {

    fun setVideoDuration(maxDuration: Int)

    fun getVideoDuration(): Int

    fun setPhrases(phrases: List<String>)

    fun getPhrases(): List<String>

    /**
     * Null clears the recorded file.
     */
    fun setVideoFile(file: File?)

    fun getVideoFile(): File?

    suspend fun sendVideo(file: File): Response<VideoData>

    /**
     * Stores the file id the server returned for the uploaded video; null clears it.
     */
    fun setVideoRecordingId(id: String?)

    fun getVideoRecordingId(): String?
}
