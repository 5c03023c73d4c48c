/*
 * Binds one row per rule string. Each row takes the given layout direction, shows the rule text in
 * the theme's primary text colour, and shows a check icon tinted with the accent colour. The list
 * and the direction are fixed at construction, so changing them needs a new adapter.
 */
package com.sdk.getidlib.ui.features.guideline

import android.content.Context
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.sdk.getidlib.app.common.objects.ThemeInstance
import com.sdk.getidlib.databinding.ItemGuidelineRuleBinding
import com.sdk.getidlib.utils.ColorUtils

/**
 * One row per guideline rule: a check mark in the accent colour and the rule's text.
 */
class GuidelineRulesAdapter(
    private val rules: List<String>,
    private val context: Context,
    private val isRTL: Boolean
) : RecyclerView.Adapter<GuidelineRulesAdapter.RuleViewHolder>() {

    class RuleViewHolder(val binding: ItemGuidelineRuleBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Inflates with the constructor's context rather than the parent's.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RuleViewHolder =
        RuleViewHolder(ItemGuidelineRuleBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun onBindViewHolder(holder: RuleViewHolder, position: Int) {
        with(holder.binding) {
            root.layoutDirection = if (isRTL) View.LAYOUT_DIRECTION_RTL else View.LAYOUT_DIRECTION_LTR
            tvRule.text = rules[position]
            // Theme colours are parsed on every bind, so a theme change shows only on rows bound
            // afterwards.
            tvRule.setTextColor(ColorUtils.parse(ThemeInstance.theme.primaryTextColor))
            ivRule.setColorFilter(ColorUtils.parse(ThemeInstance.theme.accentColor), PorterDuff.Mode.SRC_IN)
        }
    }

    override fun getItemCount(): Int = rules.size
}
