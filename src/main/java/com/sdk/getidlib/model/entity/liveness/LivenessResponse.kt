package com.sdk.getidlib.model.entity.liveness

import com.google.gson.annotations.SerializedName

/**
 * One message from the liveness server. `type` tells which of the other fields are set:
 * "task" (task), "taskComplete", "recognized", "warning" (warning), "failure" (error),
 * "fatal" (error: "invalidToken" or "unsupportedVersion") and "success" (faceId and signature,
 * and videoId and videoSignature when the server recorded a liveness video).
 */
class LivenessResponse(
    @SerializedName("type") val type: String?,
    @SerializedName("task") val task: String? = null,
    @SerializedName("error") val error: String? = null,
    @SerializedName("warning") val warning: LivenessWarning? = null,
    @SerializedName("faceId") val faceId: String? = null,
    @SerializedName("signature") val signature: String? = null,
    @SerializedName("videoId") val videoId: String? = null,
    @SerializedName("videoSignature") val videoSignature: String? = null
) {
    /**
     * warningType tells the kind of warning. otherAction carries both the detected action and the
     * task when the user did something other than the task. Any of these may be null.
     */
    class LivenessWarning(
        @SerializedName("warningType") val warningType: String?,
        @SerializedName("sessionError") val sessionError: String? = null,
        @SerializedName("otherAction") val otherAction: OtherAction? = null
    )

    /**
     * The action the server saw instead of the task it gave.
     */
    class OtherAction(
        @SerializedName("detected") val detected: String,
        @SerializedName("task") val task: String
    )
}
