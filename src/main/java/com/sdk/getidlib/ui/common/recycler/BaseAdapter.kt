package com.sdk.getidlib.ui.common.recycler

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * Adapter over a list of items whose rows are inflated with one binding type.
 */
abstract class BaseAdapter<T, VB : ViewBinding>(
    private val inflate: (LayoutInflater, ViewGroup?, Boolean) -> VB
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val itemList = ArrayList<T>()

    /**
     * Replaces the items with a copy of the given ones, so the caller's list may be this one.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setItemList(items: List<T>) {
        // Copied before clearing: if items is itemList itself, clearing first would empty both.
        val newItems = ArrayList(items)
        itemList.clear()
        itemList.addAll(newItems)
        // Redraws every row, since no finer change events are sent.
        notifyDataSetChanged()
    }

    abstract fun onBindViewHolder(holder: RecyclerView.ViewHolder, currentItem: T)

    /**
     * Every row uses the same binding, whatever viewType is.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        CommonVH(inflate(LayoutInflater.from(parent.context), parent, false))

    /**
     * Binds by position into itemList.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
        onBindViewHolder(holder, itemList[position])

    override fun getItemCount(): Int = itemList.size
}
