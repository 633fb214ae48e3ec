/*
 * Supplies a ViewPager2 with one SingleMediaPreviewFragment per entry of mediaFiles, in list
 * order, and hands each created page the same swipe listener so that every page reports gestures
 * to one shared handler; positions run from 0 to mediaFiles.size minus one.
 */
package com.belvovia.belvovia.ui.preview

import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.fragment.app.Fragment
import com.belvovia.belvovia.domain.model.File
import gesture.SwipeGestureListener

class MediaPagerAdapter(fragment: Fragment,
                        private val mediaFiles: List<File>,
                        private val swipeGestureListener: SwipeGestureListener
) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int {
        return mediaFiles.size
    }

    override fun createFragment(position: Int): Fragment {
        val item = mediaFiles[position]
        val fragment = SingleMediaPreviewFragment.newInstance(item)
        fragment.swipeGestureListener = swipeGestureListener
        return fragment
    }

}
