package com.sdk.getidlib.internal

/**
 * The guideline screens a flow can show.
 */
internal enum class AnimatedGuideType
