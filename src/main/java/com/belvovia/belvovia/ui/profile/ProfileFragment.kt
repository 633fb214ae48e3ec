/*
 * Shows a user profile screen: the own profile when no nonzero "id" argument arrives, otherwise
 * another user's profile. setupBinding picks the user id, starts the profile and friends requests
 * and wires the navigation taps. initObservers then fills the views from the ProfileViewModel
 * LiveData. Each profile emission triggers getSportCategories, so the sport-category observer can
 * match against a profile that is already loaded. Leaving the screen clears currentUserId on the
 * activity-shared MePlusViewModel and reloads its feed.
 */
package com.belvovia.belvovia.ui.profile

import android.annotation.SuppressLint
import android.view.Gravity
import androidx.activity.addCallback
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import com.belvovia.belvovia.R
import com.belvovia.belvovia.databinding.FragmentProfileBinding
import com.belvovia.belvovia.ui.common.utils.setSafeOnClickListener
import com.belvovia.belvovia.ui.me_plus.MePlusViewModel
import com.belvovia.belvovia.ui.tournaments.details.registration.free.ParticipationType
import com.belvovia.core.BaseFragment
import com.belvovia.belvovia.ui.util.extensions.withOverlap
import com.belvovia.core.extensions.getColorCompat
import com.belvovia.core.extensions.loadCountryFlag
import com.belvovia.core.extensions.openUri
import com.belvovia.belvovia.ui.util.extensions.orZero
import com.belvovia.core.extensions.show
import com.bumptech.glide.Glide
import com.google.android.material.card.MaterialCardView
import com.google.android.material.tabs.TabLayoutMediator
import com.google.android.material.textview.MaterialTextView
import com.yariksoffice.lingver.Lingver
import de.hdodenhof.circleimageview.CircleImageView
import ui.dialog.AlertDialogBuilder
import by.kirich1409.viewbindingdelegate.viewBinding
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Binds the profile layout to ProfileViewModel and also keeps a MePlusViewModel that it resets
 * when the screen is left.
 */
class ProfileFragment : BaseFragment(R.layout.fragment_profile)
{
    companion object {}
    
    override val binding: FragmentProfileBinding by viewBinding(FragmentProfileBinding::bind)
    override val viewModel: ProfileViewModel by viewModel()
    /**
     * sharedViewModel resolves the instance scoped to the host activity, so the currentUserId and
     * loadFeed changes below reach the feed screen.
     */
    val mePlusViewModel by sharedViewModel<MePlusViewModel>()
    
    override fun setupBinding()
    {
        super.setupBinding()
        // The "id" argument picks the mode: when it is present, another user's profile is loaded
        // by id; when it is absent or 0 (the graphs' default), this is the own profile. The user
        // id is stored before getFriends below reads it.
        arguments?.getInt("id")?.takeIf { it != 0 }?.let {
            viewModel.userId = it
            viewModel.getProfile(it)
        } ?: run {
            viewModel.isMyProfile.value = true
            viewModel.userId = viewModel.localUserId
            viewModel.getProfile()
        }
        
        // This runs after the branch above so that it gets the id just stored, in the own-profile
        // branch the local user's.
        viewModel.getFriends(viewModel.userId)
        
        
        // Does the same three steps as the system back callback below, so a change to one exit
        // path should be made to both.
        binding.backButton.setSafeOnClickListener {
            findNavController().popBackStack()
            mePlusViewModel.currentUserId = null
            mePlusViewModel.loadFeed(true)
        }
        
        binding.createPostButton.setSafeOnClickListener {
            findNavController().navigate(R.id.createPostBSDialogFragment, null)
        }
        
        // Registering with viewLifecycleOwner removes the callback when this view is destroyed, so
        // it does not keep intercepting back presses afterwards.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner) {
            findNavController().popBackStack()
            mePlusViewModel.currentUserId = null
            mePlusViewModel.loadFeed(true)
        }
        
        // Passes the id chosen in the branch above, so the list shows the friends of the displayed
        // user, not always the local user's.
        binding.friendsAvatarsLayout.setSafeOnClickListener {
            findNavController().navigate(
                R.id.friendListFragment,
                bundleOf(
                    "userId" to viewModel.userId
                )
            )
        }
        
        binding.friendsLayout.setSafeOnClickListener {
            // The avatars row is shown only when the friends list is non-empty, so this path
            // navigates only while the row is hidden and does nothing otherwise.
            if (binding.friendsAvatarsLayout.isVisible.not()) {
                findNavController().navigate(
                    R.id.friendListFragment,
                    bundleOf(
                        "userId" to viewModel.userId
                    )
                )
            }
        }
        
    }
    
    @SuppressLint("SetTextI18n")
    override fun initObservers()
    {
        super.initObservers()
        
        // Runs on every profile emission and rebinds all fields. It also reattaches the click
        // listeners, so each listener uses the latest model.
        viewModel.profile.observe(viewLifecycleOwner) { data ->
            data?.let { model ->
                binding.apply {
                    // Swiping between tabs is turned off here.
                    viewPager.isUserInputEnabled = false
                    ratingPlaceText.setText(model.rating.place?.toString())
                    ratingPointsText.setText(model.rating.points)
                    awardsCountText.text = model.awardCount.toString()
                    likesCountText.text = model.likeCount.toString()
                    nameText.text = model.name
                    // The remote avatar loads only when present, while the placeholder below is
                    // set in every case.
                    model.avatar?.let { avatar ->
                        Glide.with(requireContext())
                            .load(avatar)
                            .into(avatarImage)
                    }
                    context?.resources?.let {
                        // Any value other than "m", null included, gets the female placeholder.
                        if (model.sex == "m") {
                            avatarPlaceholderImage.setImageDrawable(
                                ResourcesCompat.getDrawable(
                                    it,
                                    R.drawable.male_avatar_replacer,
                                    null
                                )
                            )
                        } else {
                            avatarPlaceholderImage.setImageDrawable(
                                ResourcesCompat.getDrawable(
                                    it,
                                    R.drawable.female_avatar_replacer,
                                    null
                                )
                            )
                        }
                    }
                    countryFlagImage.setImageDrawable(
                        context?.let {
                            it.loadCountryFlag(
                                model.location?.country?.code
                            )
                        }
                    )
                    
                    val cityName = model.location?.city?.fullName ?: ""
                    val age = model.age.orZero()
                    // Examples in Russian: 21 gives 21 % 100 = 21, which is outside 11..14, and 21
                    // % 10 = 1, so age_one. 112 gives 12, so age_many. 23 gives 3, so age_few. In
                    // other languages only exactly 1 uses age_one, and 0 uses age_many.
                    val ageText = if (Lingver.getInstance().getLocale().language == "ru") {
                        // Russian plural forms: 11..14 always take the "many" form, otherwise the last digit decides
                        if (age % 100 in 11..14) {
                            getString(R.string.age_many, age.toString())
                        } else when (age % 10) {
                            1 -> getString(R.string.age_one, age.toString())
                            in 2..4 -> getString(R.string.age_few, age.toString())
                            else -> getString(R.string.age_many, age.toString())
                        }
                    } else {
                        if (age == 1) {
                            getString(R.string.age_one, age.toString())
                        } else {
                            getString(R.string.age_many, age.toString())
                        }
                    }
                    // Without a city name only the age text is shown, with no trailing comma.
                    ageLocationText.setText(if (cityName.isNotEmpty()) "$ageText, $cityName" else ageText)
                    
                    val socials = model.socials
                    
                    // These lines only make the button visible and hide noSocialsImage. With a
                    // null url both views keep the visibility they already have.
                    if (socials?.vkontakte?.url != null) {
                        noSocialsImage.isVisible = false
                        vkontakteButton.isVisible = true
                    }
                    
                    // The listener captures this emission's socials. If parsing throws, openUri
                    // receives null.
                    vkontakteButton.setSafeOnClickListener {
                        val uri =
                            try {
                                android.net.Uri.parse(socials?.vkontakte?.url)
                            } catch (e: Exception) {
                                null
                            }
                        openUri(root.context, uri)
                    }
                    
                    if (socials?.facebook?.url != null) {
                        noSocialsImage.isVisible = false
                        facebookButton.isVisible = true
                    }
                    
                    facebookButton.setSafeOnClickListener {
                        val uri =
                            try {
                                android.net.Uri.parse(socials?.facebook?.url)
                            } catch (e: Exception) {
                                null
                            }
                        openUri(root.context, uri)
                    }
                    
                    // Friend-status views are updated only for other users' profiles. Example:
                    // isFriend true shows inFriendsLayout and makes addFriendButton invisible.
                    // isFriend false with friendRequest true shows friendRequestSentLayout
                    // instead.
                    if (viewModel.isMyProfile.value != true) {
                        inFriendsLayout.isVisible = model.isFriend == true
                        friendRequestSentLayout.isVisible = model.isFriend == false && (model.friendRequest == true)
                        // isInvisible keeps the button's layout space while it is hidden.
                        addFriendButton.isInvisible = model.isFriend == true || model.friendRequest == true
                    }
                    
                    inFriendsLayout.setSafeOnClickListener {
                        AlertDialogBuilder(requireContext()).apply {
                            // The name is read from the current LiveData value at tap time, with
                            // an empty string if it is absent.
                            setMessage(requireContext().getString(
                                R.string.dialog_remote_friend_message,
                                viewModel.profile.value?.name ?: ""
                            ))
                            // The negative button only pops the back stack, and the positive
                            // button closes the dialog with no further action.
                            negativeButton(R.string.user_friend_remove_dialog_remove) { _, _ ->
                                findNavController().popBackStack()
                            }
                            positiveButton(R.string.ok) { _, _ -> }
                        }.show()
                    }
                    
                    
                    addFriendButton.setSafeOnClickListener {
                        // Nothing happens when userId is null.
                        viewModel.userId?.let { viewModel.addFriend(it.toInt()) }
                    }
                    
                    // A null participation type leaves both views as they are. Any non-null value
                    // other than FITNESS's lowercase name shows the active variant.
                    model.participationType?.let {
                        participationTypeImage.show()
                        participationTypeText.show()
                        if (it == ParticipationType.FITNESS.lowercaseName()) {
                            participationTypeImage.setImageResource(R.drawable.fit_runner)
                            participationTypeText.text = getString(R.string.fit_people)
                        } else {
                            participationTypeImage.setImageResource(R.drawable.active_runner)
                            participationTypeText.text = getString(R.string.active_people)
                        }
                    }
                    
                    // Called here so the sport-category observer below can read profile.value when
                    // it matches the category id.
                    viewModel.getSportCategories()
                }
            }
        }
        
        // Rebuilds the pager for each non-null value, creating a new adapter and a new
        // TabLayoutMediator each time.
        viewModel.isMyProfile.observe(viewLifecycleOwner) { data ->
            data?.let {
                binding.createPostButton.isVisible = it
                // addFriendButton is shown only when the profile belongs to another user. It is
                // never hidden here, because the profile observer controls its visibility.
                if (!it) {
                    binding.addFriendButton.show()
                }
                
                val adapter = ProfilePagerAdapter(
                    viewModel.userId.orZero(), viewModel.userId.orZero() == viewModel.localUserId,
                    this
                )
                binding.viewPager.adapter = adapter
                
                binding.viewPager.adapter?.let {
                    val mediator = TabLayoutMediator(
                        binding.tabLayout, binding.viewPager,
                        ProfileTabConfigurator(this)
                    )
                    if (mediator.isAttached.not()) {
                        mediator.attach()
                    }
                }
            }
        }
        
        
        viewModel.friendsLiveData.observe(viewLifecycleOwner) { data ->
            data?.let {
                binding.noFriendsImage.isVisible = it.isEmpty()
                binding.friendsAvatarsLayout.isVisible = it.isNotEmpty()
                // Clearing first keeps a repeated emission from appending a second set of avatars.
                binding.friendsAvatarsLayout.removeAllViews()
                for ((idx, friend) in it.withIndex()) {
                    if (idx < 4) {
                        val view = CircleImageView(requireContext()).apply {
                            // Only the first avatar passes false to withOverlap.
                            layoutParams = this@ProfileFragment.resources.withOverlap(idx != 0)
                        }
                        binding.friendsAvatarsLayout.addView(view)
                        Glide.with(this).load(friend.avatar).into(view)
                    } else if (idx == 4) {
                        val view = MaterialCardView(requireContext()).apply {
                            cardElevation = 0f
                            setCardBackgroundColor(requireContext().getColorCompat(R.color.grey_500))
                            layoutParams = resources.withOverlap(true)
                            // Converts 16 density-independent units to pixels for the corner
                            // radius.
                            radius = (16 * resources.displayMetrics.density)
                        }
                        val textView = MaterialTextView(requireContext()).apply {
                            text = "${it.size - 4}+"
                            gravity = Gravity.CENTER
                            setTextColor(
                                context.getColorCompat(
                                    R.color.black_100
                                )
                            )
                        }
                        view.addView(textView)
                        binding.friendsAvatarsLayout.addView(view)
                    }
                }
            }
        }
        
        viewModel.sportCategories.observe(viewLifecycleOwner) { data ->
            data?.let {
                if (it.isNotEmpty()) {
                    // Picks the first category whose id equals the profile's sportCategory. With
                    // no match, or an empty list, sportCategoryText stays as it was.
                    val sportCategory = it.firstOrNull { model ->
                        model.id == viewModel.profile.value?.sportCategory
                    }
                    sportCategory?.let { category ->
                        binding.sportCategoryText.apply {
                            show()
                            text = category.name
                        }
                    }
                }
            }
        }
        
        
    }
}
