package com.sdk.getidlib.model.entity.video

import com.google.gson.annotations.SerializedName
import com.sdk.getidlib.model.entity.base.BaseResponse

/**
 * The server's answer to a video upload.
 */
class VideoData(
    @SerializedName("fileId") val fileId: String? = null
) : BaseResponse()
