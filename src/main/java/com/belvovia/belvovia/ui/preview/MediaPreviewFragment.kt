/*
 * Shows a non-swipeable pager of media built from fragment arguments: URL keys, a parallel list of
 * video flags and a starting index. All pages share one PreviewControlsListener, and tapping the
 * layout navigates up.
 */
package com.belvovia.belvovia.ui.preview

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.belvovia.belvovia.R
import com.belvovia.belvovia.databinding.FragmentMediaPreviewBinding
import com.belvovia.belvovia.domain.model.File
import com.belvovia.belvovia.ui.common.utils.setSafeOnClickListener
import com.belvovia.core.extensions.orFalse
import by.kirich1409.viewbindingdelegate.viewBinding

class MediaPreviewFragment : Fragment(R.layout.fragment_media_preview) {
	
	private val callback = PreviewControlsListener(this, 0)
	
	val binding by viewBinding(FragmentMediaPreviewBinding::bind)
	
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		
		// close control
		binding.layout.setSafeOnClickListener { findNavController().navigateUp() }
		// Raises the close layout above its siblings in drawing and touch order.
		binding.layout.bringToFront()
		
		// media pager
		binding.pager.isUserInputEnabled = false
		
		arguments?.let { safeArgs ->
			val keys = safeArgs.getStringArrayList("media_key") ?: return@onViewCreated
			val isVideos = arguments?.getStringArrayList("is_video_key")
			
			// Flags pair with keys by index, and a missing or unrecognised flag means not a video;
			// keys [a, b] with flags ["true"] make only a a video.
			val medias = keys
				.mapIndexed { index, key ->
					val isVideo = isVideos?.getOrNull(index)?.let {
						when (it) {
							"true" -> true
							"false" -> false
							else -> null
						}
					}
					
					File(url = key, isVideo = isVideo.orFalse())
				}
			
			binding.pager.adapter = MediaPagerAdapter(this, medias, callback)
			binding.pager.registerOnPageChangeCallback(MediaPreviewPageChangeListener(this, medias))
			
			// getInt gives 0 when the key is absent, so the first item is the default.
			arguments?.getInt("selected_media_key")
				?.also { selected ->
					if (selected >= 0 && selected <= medias.size) {
						binding.pager.post { binding.pager.setCurrentItem(selected, false) }
					}
				}
		}
	}
	
	companion object
}
