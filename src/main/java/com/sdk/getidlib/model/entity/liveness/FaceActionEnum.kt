package com.sdk.getidlib.model.entity.liveness

/**
 * The tasks a liveness session can give, with the action names the liveness server uses for them.
 */
enum class FaceActionEnum(private val action: String) {
    TURN_LEFT("turnLeft"),
    TURN_RIGHT("turnRight"),
    SMILE("smile"),
    CLOSE_EYES("closeEyes"),
    /**
     * Match the server's task string against getAction(), not against the enum name.
     */
    CLOSE_ANY_EYE("closeAnyEye");

    fun getAction(): String = action
}
