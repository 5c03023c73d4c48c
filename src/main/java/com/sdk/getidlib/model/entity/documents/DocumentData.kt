package com.sdk.getidlib.model.entity.documents

import com.google.gson.annotations.SerializedName
import com.sdk.getidlib.model.entity.base.BaseResponse

/**
 * The server's answer to a document upload: its conclusion, what it found on the photos and the
 * ids of the stored files.
 */
class DocumentData(
    @SerializedName("conclusion") val conclusion: String? = null,
    @SerializedName("composition") val composition: String? = null,
    @SerializedName("photoIssues") val photoIssues: PhotoIssues? = null,
    @SerializedName("ageRestrictions") val ageRestrictions: AgeRestrictions? = null,
    @SerializedName("extractedData") val extractedData: List<Field>? = null,
    @SerializedName("issuingCountry") val issuingCountry: String? = null,
    @SerializedName("documentType") val documentType: String? = null,
    @SerializedName("fileIds") val fileIds: FileIds? = null
) : BaseResponse()

/**
 * Age limits that a too-young or too-old conclusion refers to.
 */
class AgeRestrictions(
    @SerializedName("min") val min: Int? = null,
    @SerializedName("max") val max: Int? = null
)
