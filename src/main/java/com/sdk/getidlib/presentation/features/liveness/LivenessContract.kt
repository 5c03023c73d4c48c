/*
 * The presenter handles the camera permission (denied, or off to settings), starts recognition,
 * takes camera frames as bytes and answers taps on the info, ok, error and warning dialogs. The
 * view shows the permission layout, one command per liveness task, the status and warning dialogs,
 * and hides the command and warning again.
 */
package com.sdk.getidlib.presentation.features.liveness

import com.sdk.getidlib.presentation.global.BaseContract

interface LivenessContract {
    interface View : BaseContract.View {
        fun changeCameraPermissionLayoutVisibility(visibility: Boolean)
        fun openAppSettings()
        fun showLivenessInfoDialog()
        fun showLivenessCheckStatusOk()
        fun showLivenessCheckStatusError(text: String)
        fun showLivenessWarning(text: String)
        fun showLivenessWarningOtherAction(detected: String, task: String)
        fun showLivenessCommandGood()
        fun showLivenessCommandSmile()
        fun showLivenessCommandCloseEyes()
        fun showLivenessCommandTurnRight()
        fun showLivenessCommandTurnLeft()
        fun showLivenessCommandCloseAnyEyes()
        fun hideLivenessCommandDialog()
        fun hideLivenessWarning()
    }

    interface Presenter : BaseContract.Presenter<View> {
        fun permissionDenied()
        fun onClickToGoSettings()
        fun startRecognize()
        fun onClickStatusInfoDialog()
        fun onClickStatusOkDialog()
        fun onClickStatusErrorDialog()
        fun onClickStatusWarningDialog()
        fun sendFrame(data: ByteArray)
        fun isRTL(): Boolean
    }
}
