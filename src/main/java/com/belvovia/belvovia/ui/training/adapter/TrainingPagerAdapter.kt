package com.belvovia.belvovia.ui.training.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.belvovia.belvovia.ui.training.TrainingActivityFragment
import com.belvovia.belvovia.ui.training.TrainingOffsetsFragment

/**
 * The two tabs of a training's details: the activity (results, photos, likes, comments) and its
 * offsets in events. [userId] is the training's author.
 */
class TrainingPagerAdapter(fragment: Fragment, val userId: String) : FragmentStateAdapter(fragment) {

    override fun getItemCount() = 2

    override fun createFragment(position: Int): Fragment =
        if (position == 0) TrainingActivityFragment() else TrainingOffsetsFragment()
}
