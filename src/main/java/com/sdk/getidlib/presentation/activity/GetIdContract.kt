/*
 * Defines the presenter and view contract for the host activity. The presenter receives session
 * setup values, metadata, external id, profile data, acceptable documents and back presses. The
 * view switches toolbar modes, clears fragments and applies base colors.
 */
package com.sdk.getidlib.presentation.activity

import android.content.Context
import com.sdk.getidlib.model.app.auth.AcceptableDocuments
import com.sdk.getidlib.model.app.auth.Label
import com.sdk.getidlib.model.app.auth.ProfileData
import com.sdk.getidlib.presentation.global.BaseContract
import com.sdk.getidlib.ui.common.ActionBarMode
import java.util.Locale

interface GetIdContract {

    interface Presenter : BaseContract.Presenter<View> {
        fun init(context: Context)
        /**
         * Only url is non-null; token, apiKey, customerId, flowName, locales and dictionary may
         * each be null.
         */
        fun setData(token: String?, apiKey: String?, customerId: String?, url: String,
                        flowName: String?, locales: String?, dictionary: String?)
        fun backPressed(countOfFragments: Int)
        fun setFirstActionBarMode()
        fun changeToolbarMode(toolbarMode: ActionBarMode)
        fun onClickActionMenu()
        fun addMetadata(version: String?, locale: Locale?, deviceId: String?)
        fun setMetadataLabel(metadata: Label)
        fun setExternalId(externalId: String?)
        fun setProfileData(profileData: ProfileData)
        fun setAcceptableDocumentsByClient(acceptableDocuments: AcceptableDocuments)
    }

    interface View : BaseContract.View {
        fun clearFragmentManager()
        fun hideToolbarMode()
        fun backToolbarMode()
        fun plusToolbarMode()
        fun doneToolbarMode()
        fun goneToolbarMode()
        fun onClickActionMenu()
        /**
         * Colors are passed as strings, and this contract does not fix their format.
         */
        fun setBaseColors(primaryBackgroundColor: String, primaryTextColor: String, accentColor: String)
    }
}
