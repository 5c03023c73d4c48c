/*
 * Implements the empty ThankYouRepository; it holds no state and adds no methods.
 */
package com.sdk.getidlib.model.data.repository.thank_you

class ThankYouRepositoryImpl : ThankYouRepository
