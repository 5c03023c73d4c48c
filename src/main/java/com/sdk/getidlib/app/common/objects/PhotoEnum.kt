package com.sdk.getidlib.app.common.objects

/**
 * The kinds of captured media; the lowercase name is what the server receives.
 */
enum class PhotoEnum {
    /**
     * Renaming a constant changes the value sent to the server.
     */
    FRONT,
    BACK,
    SELFIE,
    VIDEO
}
