package com.sdk.getidlib.model.data.repository.form

import com.sdk.getidlib.model.app.form.FormField
import com.sdk.getidlib.model.entity.configuration.Fields

/**
 * Holds every form of the flow, keyed by the form key of its flow item, and the host's profile
 * data that no form has taken yet.
 */
interface FormRepository {

    /**
     * Keys keep the order in which the forms were added.
     */
    fun getFormFields(): Map<String, ArrayList<FormField>>

    /**
     * Callers pass the whole map of forms, which replaces the stored one.
     */
    fun onUpdateForm(forms: Map<String, ArrayList<FormField>>)

    /**
     * Merges the forms; a key already present gets the new list.
     */
    fun addFormFields(forms: Map<String, ArrayList<FormField>>)

    fun setProfileData(profileData: List<Fields>)

    /**
     * Null until setProfileData has been called.
     */
    fun getProfileData(): List<Fields>?
}
