/*
 * Runs the welcome carousel. setup attaches the fragment to the presenter and starts it, then
 * builds the pager adapter from itemList, which setItemsList must have filled by then. A
 * ViewPager2 shows the items, and a TabLayout joined by TabLayoutMediator draws one dot per page.
 * A page-change callback swaps accent-tinted drawables so that only the current dot is
 * highlighted. currentPage is shared by that callback and the done button, which either moves one
 * page forward or, on the last item, calls presenter.next().
 */
package com.sdk.getidlib.ui.features.welcome

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.sdk.getidlib.R
import com.sdk.getidlib.app.common.objects.ThemeInstance
import com.sdk.getidlib.app.utils.addTint
import com.sdk.getidlib.config.GetIDSDK
import com.sdk.getidlib.databinding.FragmentWelcomeBinding
import com.sdk.getidlib.model.app.welcome.WelcomeItem
import com.sdk.getidlib.presentation.features.welcome.WelcomeContract
import com.sdk.getidlib.ui.global.BaseFragment
import com.sdk.getidlib.utils.ColorUtils

class WelcomeFragment : BaseFragment<FragmentWelcomeBinding, WelcomeContract.Presenter>(), WelcomeContract.View {

    override val presenter: WelcomeContract.Presenter by lazy { GetIDSDK.di!!.presentation.welcome() }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentWelcomeBinding =
        FragmentWelcomeBinding::inflate

    /**
     * setup reads this right after presenter.onStart(), so setItemsList must have run by then or
     * the read throws UninitializedPropertyAccessException.
     */
    private lateinit var itemList: List<WelcomeItem>
    /**
     * Index of the page whose dot is highlighted. It starts at 0 and, within this class, is
     * updated only in onPageSelected.
     */
    var currentPage = 0

    override fun setup() {
        setLogoImageView(binding.ivPoweredby)
        setViews()
        presenter.view = this
        presenter.onStart()
        setDesign()
        val adapter = WelcomeItemsAdapter(itemList)
        binding.viewPager.adapter = adapter

        // Both drawables are created once here, and the same instances are set on every tab.
        val pageSelector = tintedDrawable(R.drawable.tab_pager_selector)
        val pageDefault = tintedDrawable(R.drawable.default_pager_dot)

        // Move the highlighted dot from the previous page to the current one
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)

                // Clears the old dot before updating currentPage, then highlights the new one;
                // getTabAt returns null for an index out of range, so the safe calls skip it.
                binding.pagerTabLayout.getTabAt(currentPage)?.view?.background = pageDefault
                currentPage = binding.viewPager.currentItem
                binding.pagerTabLayout.getTabAt(currentPage)?.view?.background =
                    pageSelector
            }
        })

        // The mediator gives every tab the plain dot. The highlighted dot comes only from the
        // page-change callback.
        TabLayoutMediator(binding.pagerTabLayout, binding.viewPager) { tab, _ ->
            tab.view.background = pageDefault
        }.attach()
    }

    override fun setItemsList(items: List<WelcomeItem>) {
        itemList = items
    }

    override fun setAgreeButtonTitle(title: String) {
        binding.btnDone.text = title
    }

    /**
     * SRC_ATOP paints the accent color only over the drawable's own pixels, so its shape is kept.
     * The safe call makes the result null when no drawable is returned.
     */
    private fun tintedDrawable(@DrawableRes res: Int) =
        ResourcesCompat.getDrawable(resources, res, null)?.apply {
            colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                ColorUtils.parse(ThemeInstance.theme.accentColor),
                BlendModeCompat.SRC_ATOP
            )
        }

    /**
     * With three items the last one is index 2; an empty list gives -1, which currentPage never
     * equals.
     */
    private fun isLastItem() = currentPage == itemList.size - 1

    override fun setTranslation() {
    }

    private fun setDesign() {
        binding.btnDone.setTextColor(ColorUtils.parse(ThemeInstance.theme.primaryButtonTextColor))
        binding.pagerTabLayout.setBackgroundColor(
            ColorUtils.parse(
                ThemeInstance.theme.primaryBackgroundColor
            )
        )
        changeAcceptBackground()
    }

    private fun setViews() {
        binding.btnDone.setOnClickListener {
            // Example with three items: taps on pages 0 and 1 move to pages 1 and 2, and a tap on
            // page 2 calls presenter.next().
            if (isLastItem()) presenter.next()
            else binding.viewPager.currentItem = currentPage + 1
        }
    }

    private fun changeAcceptBackground() {
        val drawable = AppCompatResources.getDrawable(requireContext(), R.drawable.ic_btn_main_gradient)
        drawable.addTint(ColorUtils.getHex(ThemeInstance.theme.primaryButtonBackgroundColor), true)
        binding.btnDone.background = drawable
    }
}
