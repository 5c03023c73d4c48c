package com.sdk.getidlib.model.data.repository.form

import com.sdk.getidlib.model.app.form.FormField
import com.sdk.getidlib.model.entity.configuration.Fields

/**
 * Forms keep the order in which they were added, which is the order their fields are sent in.
 */
class FormRepositoryImpl : FormRepository {

    private var formFields = LinkedHashMap<String, ArrayList<FormField>>()
    private var profileData: List<Fields>? = null

    /**
     * Returns the stored map itself. A map taken before onUpdateForm keeps the old forms.
     */
    override fun getFormFields(): Map<String, ArrayList<FormField>> = formFields

    override fun onUpdateForm(forms: Map<String, ArrayList<FormField>>) {
        // The copy keeps the caller's iteration order.
        formFields = LinkedHashMap(forms)
    }

    override fun addFormFields(forms: Map<String, ArrayList<FormField>>) {
        // A key that is replaced keeps its first position in the order.
        formFields.putAll(forms)
    }

    override fun setProfileData(profileData: List<Fields>) {
        this.profileData = profileData
    }

    override fun getProfileData(): List<Fields>? = profileData
}
