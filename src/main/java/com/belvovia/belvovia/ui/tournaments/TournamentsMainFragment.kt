/*
 * Runs the tournaments screen. Its MotionLayout header has a title and a subtitle, which switch a
 * nested navigation container between the challenge view and the transition view and move the
 * motion to its end or start state. It shares state with other screens through
 * MainFragmentSharedViewModel: it writes the title taken from its arguments, and it watches a size
 * percent and an avatar source to restyle the header. A numeric challenge id in the arguments
 * opens that challenge on its own.
 */
package com.belvovia.belvovia.ui.tournaments

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import com.belvovia.belvovia.R
import com.belvovia.belvovia.databinding.FragmentTournamentsMainBinding
import com.belvovia.belvovia.ui.common.utils.setSafeOnClickListener
import com.belvovia.belvovia.ui.parent.MainFragmentSharedViewModel
import com.bumptech.glide.Glide
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class TournamentsMainFragment : Fragment(R.layout.fragment_tournaments_main) {

    private val binding: FragmentTournamentsMainBinding by viewBinding(FragmentTournamentsMainBinding::bind)
    private val sharedViewModel: MainFragmentSharedViewModel by sharedViewModel()
    /**
     * Records whether the challenge view is open, so onResume can put the motion back at its end
     * state.
     */
    private var challengeStarted = false
    override fun onResume() {
        super.onResume()

        if(challengeStarted)
            binding.root.setProgress(1f)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val challengeId = arguments?.getString("challenge_id", "")
        sharedViewModel.title = arguments?.getString("tournament_info") ?: ""
        // The arguments are blanked after being read, so a later onViewCreated on this fragment
        // finds an empty id and does not open the challenge or set the title again.
        arguments?.putString("tournament_info" , "")
        arguments?.putString("challenge_id" , "")
        super.onViewCreated(view, savedInstanceState)

        binding.title.setSafeOnClickListener {
            challengeStarted = true
            binding.root.transitionToEnd()
            binding.fragmentContainer.findNavController().navigate(R.id.to_tournament_challenge)
        }

        binding.subtitle.setSafeOnClickListener {
            challengeStarted = false
            binding.root.transitionToStart()
            binding.fragmentContainer.findNavController().navigate(R.id.tournament_transition)
        }

        binding.avatar.setSafeOnClickListener {
            // This uses the fragment's own nav controller, not the nested container, so the
            // profile replaces the whole tournaments screen.
            findNavController().navigate(R.id.to_profile, bundleOf("id" to sharedViewModel.localUserId))
        }

        sharedViewModel.titleSizePercent.observe(viewLifecycleOwner){
            if (it != null) {
                binding.apply {
                    // The avatar is shown in every constraint set only while the percent is zero
                    val visibility =  if (it ==0) View.VISIBLE else View.GONE
                    avatar.parent.let { parent ->
                        if(parent is MotionLayout)
                            // The visibility is written into every constraint set and then
                            // applied, because a plain setVisibility would be overridden when the
                            // motion changes state.
                            parent.constraintSetIds?.forEach{ s ->
                                parent.getConstraintSet(s)?.let {cs->
                                    cs.getConstraint(avatar.id).propertySet.visibility = visibility
                                    cs.applyTo(parent)
                                }
                            }
                    }

                    // Scales both labels with the percent: 0 gives 20, 50 gives 23 and 100 gives
                    // 26.
                    subtitle.textSize = 20f + it*6f/100
                    title.textSize = 20f + it*6f/100
                }
            }
        }
        sharedViewModel.profileAvatarLiveData.observe(viewLifecycleOwner) {
            if (it != null) {
                Glide.with(this@TournamentsMainFragment.requireContext()).load(it).into(binding.avatar)
            }
        }

        // Opens the challenge passed in the arguments after a short delay
        if(challengeId != null){
            // An empty or non-numeric id gives null here, so no navigation happens.
            challengeId.toIntOrNull()?.let {
                lifecycleScope.launch {
                    delay(100)
                    // Sets the same state as a title click, so onResume keeps the end state.
                    challengeStarted = true
                    binding.root.transitionToEnd()
                    binding.fragmentContainer.findNavController().navigate(
                        R.id.to_tournament_challenge,
                        bundleOf("challenge_id" to it)
                    )
                }
            }

        }
    }
}
