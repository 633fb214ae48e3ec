/*
 * Shows the app's sectioned menu screen and turns taps on its entries into navigation. The list is
 * MenuViewModel's fixed menuItems, drawn by a ListDelegationAdapter with one delegate for section
 * titles and one for clickable items. The item delegate reports the tapped entry's string resource
 * id, and the handler picks an action from it. Some entries open an external link through the
 * hosting MainActivity. Most others close the menu and pass a destination to the activity-scoped
 * MainFragmentSharedViewModel. The header shows the profile avatar and name once the view model's
 * profile LiveData emits.
 */
package com.belvovia.belvovia.ui.menu

import android.os.Bundle
import androidx.core.net.toUri
import androidx.navigation.fragment.findNavController
import com.belvovia.belvovia.R
import com.belvovia.belvovia.databinding.FragmentMenuBinding
import com.belvovia.belvovia.ui.MainActivity
import com.belvovia.belvovia.ui.common.utils.setSafeOnClickListener
import com.belvovia.belvovia.ui.menu.adapter.MenuItemAdapterDelegateKt.menuItemAdapterDelegate
import com.belvovia.belvovia.ui.menu.adapter.MenuTitleAdapterDelegateKt.menuTitleAdapterDelegate
import com.belvovia.belvovia.ui.parent.MainFragmentSharedViewModel
import com.belvovia.core.BaseFragment
import com.belvovia.core.extensions.booleanOrFalse
import com.belvovia.core.extensions.getColorCompat
import com.belvovia.core.extensions.openUri
import com.bumptech.glide.Glide
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import by.kirich1409.viewbindingdelegate.viewBinding
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class MenuFragment : BaseFragment(R.layout.fragment_menu) {

  override val binding: FragmentMenuBinding by viewBinding(FragmentMenuBinding::bind)
  override val viewModel: MenuViewModel by viewModel()
  private val sharedViewModel by sharedViewModel<MainFragmentSharedViewModel>()
  private val adapter = ListDelegationAdapter (
    menuTitleAdapterDelegate,
    menuItemAdapterDelegate {
      // Taps are dropped when the host is not a MainActivity, because openUri needs that activity.
      val activity = (activity as? MainActivity) ?: return@menuItemAdapterDelegate
      // Branches are keyed on the item's title string id, so an id added to
      // MenuViewModel.menuItems without a branch here does nothing when tapped.
      when (it) {
        R.string.partner -> openUri(activity, "https://pregnancy-app.example/faq/".toUri())
        R.string.end_pregnancy -> {
          // The menu is popped first, and then the shared view model is asked to open the
          // destination, so the target opens in place of the menu rather than on top of it.
          findNavController().navigateUp()
          sharedViewModel.navigate(R.id.domFragment, null)
        }
        R.string.support -> openUri(activity, "https://t.me/example_support_bot".toUri())
        R.string.privacy -> openUri(activity, "https://pregnancy-app.example/site/privacy/".toUri())
        R.string.user_agreement -> openUri(activity, "https://pregnancy-app.example/site/user-agreement/".toUri())
        R.string.menu_faq_header -> openUri(activity, "https://pregnancy-app.example/knowledge-base/".toUri())
        R.string.menu_faq_item -> {
          findNavController().navigateUp()
          sharedViewModel.navigate(R.id.marketFragment, null)
        }
        R.string.menu_set_pregnancy_start_date_item -> {
          findNavController().navigateUp()
          sharedViewModel.navigate(R.id.pregnancyFragment, null)
        }
        R.string.writetous -> {
          findNavController().navigateUp()
          sharedViewModel.navigate(R.id.feedbackFragment, null)
        }
        R.string.call_the_midwife -> {
          findNavController().navigateUp()
          sharedViewModel.navigate(R.id.doulaCallFragment, null)
        }
        R.string.hospital_survey_list -> {
          // This is the only entry that pushes onto this fragment's own nav stack instead of
          // closing the menu. The "is_from_menu" flag tells hospitalFragment how it was opened.
          findNavController().navigate(R.id.hospitalFragment, Bundle().apply { putBoolean("is_from_menu", true) })
        }
      }
    },
  )

  override fun setupBinding() {
    super.setupBinding()
    binding.apply {
      includeHeader.apply {
        icon.apply {
          setImageResource(R.drawable.ic_arrow_back)
          setColorFilter(requireContext().getColorCompat(R.color.text_grey_lilac_custom_for_profile))
        }

        // The header card takes the lilac background, and tapping anywhere on it goes back; the
        // arrow icon is only tinted.
        requireContext().getColorCompat(R.color.background_lilac_header)
          .also { card.setCardBackgroundColor(it) }
          .also { card.setSafeOnClickListener { findNavController().navigateUp() } }
      }
      subtitleText.text = getString(R.string.polix_text_feedback, "1.53")
      listView.adapter = adapter
    }
  }

  override fun onViewReady() {
    adapter.items = viewModel.menuItems
    // booleanOrFalse turns missing arguments into false. When "openMarket" is true, the menu
    // closes itself at once and routes to marketFragment, the same as tapping the menu_faq_item
    // entry.
    if (arguments?.getBoolean("openMarket", false).booleanOrFalse()) {
      findNavController().navigateUp()
      sharedViewModel.navigate(R.id.marketFragment, null)
    }
  }

  override fun initObservers() {
    super.initObservers()
    // A null profile is ignored, so the avatar and name keep whatever they last showed.
    viewModel.profileLiveData.observe(viewLifecycleOwner) {
      if (it != null) {
        Glide.with(requireContext()).load(it.avatar).into(binding.avatar)
        binding.titleText.text = it.name
      }
    }
  }
}
