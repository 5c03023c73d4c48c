/*
 * Backs the selfie step with a shared PhotoState: the accepted file and the server file id are
 * kept there, not in this class, so any other holder of the same PhotoState sees them. checkSelfie
 * only uploads, and the caller stores the results afterwards through addFileId and
 * onUpdateSelfieMediaPic.
 */
package com.sdk.getidlib.model.data.repository.photo

import com.sdk.getidlib.app.common.objects.PhotoEnum
import com.sdk.getidlib.app.di.network.NetworkComponent
import com.sdk.getidlib.model.data.cache.runtime.PhotoState
import com.sdk.getidlib.model.entity.selfie.SelfieData
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import retrofit2.Response

internal class PhotoRepositoryImpl(
    private val photoState: PhotoState,
    private val networkComponent: NetworkComponent
) : PhotoRepository {

    override val selfieMediaPic: File?
        get() = photoState.selfieMediaPic

    /**
     * The selfie goes as the multipart part "selfie", named like the document parts.
     */
    override suspend fun checkSelfie(selfie: File): Response<SelfieData> {
        // Every upload is labelled JPEG and sent under the file name "blob", whatever the file's
        // real name or format.
        val part = MultipartBody.Part.createFormData(
            PhotoEnum.SELFIE.name.lowercase(),
            "blob",
            selfie.asRequestBody("image/jpeg".toMediaTypeOrNull())
        )
        return networkComponent.appService().sendSelfie(part)
    }

    override fun addFileId(fileId: String?) {
        photoState.selfieFileId = fileId
    }

    override fun onUpdateSelfieMediaPic(file: File?) {
        photoState.selfieMediaPic = file
    }

    override fun getFileId(): String? = photoState.selfieFileId
}
