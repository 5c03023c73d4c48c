package com.sdk.getidlib.model.data.repository.thank_you

/**
 * The thank-you screen keeps no data of its own; its presenter reads the setup repository.
 */
interface ThankYouRepository
