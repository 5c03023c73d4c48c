package com.sdk.getidlib.model.entity.documents

import com.google.gson.annotations.SerializedName

/**
 * Ids of the stored front and back images, as answered by the server and sent back in the
 * application.
 */
class FileIds(frontId: String?, backId: String?) {
    /**
     * Both ids are copied from the constructor arguments and never change afterwards.
     */
    @SerializedName("front") val front: String? = frontId
    @SerializedName("back") val back: String? = backId
}
