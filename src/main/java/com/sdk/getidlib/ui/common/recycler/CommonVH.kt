package com.sdk.getidlib.ui.common.recycler

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * View holder that keeps the binding of its row.
 */
class CommonVH(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)
