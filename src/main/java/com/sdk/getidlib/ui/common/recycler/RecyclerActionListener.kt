package com.sdk.getidlib.ui.common.recycler

/**
 * Callbacks from list rows to the screen that hosts the list.
 */
interface RecyclerActionListener {
    fun onUpdateData()
    fun onHideKeyboard()
    /**
     * Returns nothing; the host acts on the row at position.
     */
    fun getFile(position: Int)
}
