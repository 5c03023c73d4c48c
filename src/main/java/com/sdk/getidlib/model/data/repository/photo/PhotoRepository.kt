package com.sdk.getidlib.model.data.repository.photo

import com.sdk.getidlib.model.entity.selfie.SelfieData
import java.io.File
import retrofit2.Response

/**
 * Uploads the selfie for checking and keeps the accepted file and its server file id.
 */
interface PhotoRepository {

    val selfieMediaPic: File?

    suspend fun checkSelfie(selfie: File): Response<SelfieData>

    /**
     * Stores the server's file id for the accepted selfie; passing null clears it.
     */
    fun addFileId(fileId: String?)

    fun onUpdateSelfieMediaPic(file: File?)

    fun getFileId(): String?
}
