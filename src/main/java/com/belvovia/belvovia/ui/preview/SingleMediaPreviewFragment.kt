/*
 * Shows one media file as a pager page, picking the view from the file's URL: YouTube links go to
 * an embedded YouTube player, Rutube links go to Rutube's embed page in a WebView, other videos
 * stream through ExoPlayer, and non-videos load as an image with Glide. The file travels in the
 * arguments bundle built by newInstance and is read back in onCreate, before onViewCreated chooses
 * the view. ExoPlayer is released in onPause, onStop and onDestroy, which saves its position and
 * play flag. onResume rebuilds the player only when the ExoPlayer view is the visible one.
 */
package com.belvovia.belvovia.ui.preview

import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import androidx.fragment.app.Fragment
import com.belvovia.belvovia.R
import com.belvovia.belvovia.domain.model.File
import com.belvovia.core.extensions.booleanOrFalse
import com.belvovia.core.extensions.hide
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.belvovia.belvovia.databinding.FragmentSingleMediaPreviewBinding
import gesture.SwipeGestureListener
import by.kirich1409.viewbindingdelegate.viewBinding

class SingleMediaPreviewFragment : Fragment(R.layout.fragment_single_media_preview), Player.Listener {
    /**
     * Read once in onCreate from the arguments; stays null when they are missing or hold a value
     * that is not a File.
     */
    private var mediaFile: File? = null

    private var player: ExoPlayer? = null
    /**
     * Carry playback state across a release and rebuild of the player; playWhenReady starts true,
     * so the first build plays at once.
     */
    private var playbackPosition: Long = 0
    private var playWhenReady = true

    private val zoomListener: PreviewControlsListener = PreviewControlsListener(this,1)

    /**
     * Exposed as a plain field and set by MediaPagerAdapter right after newInstance; unlike
     * mediaFile, it is not stored in the arguments.
     */
    @JvmField
    var swipeGestureListener: SwipeGestureListener? = null
    val binding by viewBinding(FragmentSingleMediaPreviewBinding::bind)


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mediaFile = arguments?.let {
            // API 33 adds the type-checked getParcelable overload; older versions use the untyped
            // call with a safe cast, so a value of the wrong type becomes null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable(ARG_MEDIA_FILE, File::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelable<Parcelable>(ARG_MEDIA_FILE) as? File
            }
        }
    }

    private fun releasePlayer() {
        // No-op when no player exists, so the back-to-back calls from onPause, onStop and
        // onDestroy release only once and keep the first saved position.
        player?.let {
            // Saved before teardown so that initializePlayer can resume from the same position and
            // play state.
            playbackPosition = it.currentPosition
            playWhenReady = it.playWhenReady

            it.release()

            // Cleared so that onResume sees null and builds a fresh player.
            player = null
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        releasePlayer()
    }

    override fun onPause() {
        super.onPause()
        releasePlayer()
    }

    override fun onResume() {
        super.onResume()
        // view != null covers a resume without a view; the visibility check limits rebuilding to
        // the ExoPlayer branch, so image, YouTube and Rutube pages never get a player.
        if (player == null && view != null && binding.simpleVideoView.visibility == View.VISIBLE) {
            initializePlayer()
        }
    }

    private fun initializePlayer() {
        val url: String = mediaFile?.url ?: ""

        player = ExoPlayer.Builder(requireContext()).build()
            .also { exoPlayer ->
                exoPlayer.playWhenReady = true
                binding.simpleVideoView.setPlayer(exoPlayer)
                // A progressive source fetches the URL as a single media file over HTTP rather
                // than as an adaptive stream.
                val dataSourceFactory = DefaultHttpDataSource.Factory()
                val mediaItem = MediaItem.fromUri(Uri.parse(url))
                val mediaSource = ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem)

                exoPlayer.setMediaSources(listOf(mediaSource))
            }

        // Seeks to the saved position in the current item
        player?.let {
            val position = playbackPosition
            val itemIndex = it.currentMediaItemIndex
            // With a single media source the index is 0; on the first build playbackPosition is 0,
            // so playback starts from the beginning.
            it.seekTo(itemIndex, position)
        }
        // Replaces the true set while building with the saved flag, so a player that was paused
        // before release stays paused after resume.
        player?.playWhenReady = playWhenReady
        // Called last so that loading starts only after the seek and the play flag are in place.
        player?.prepare()
    }

    override fun onStop() {
        super.onStop()
        releasePlayer()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (mediaFile?.isVideo.booleanOrFalse()){
            // Plain substring match on the URL, tested before the Rutube check, so a URL
            // containing both words takes this branch.
            if (mediaFile?.url?.contains("youtube").booleanOrFalse()) {
                // Takes everything after the first '=' as the video id; for example, a URL ending
                // in watch?v=abc123 gives abc123.
                val videoId = mediaFile?.url?.substringAfter("=") ?: ""
                binding.youtubeVideoView.visibility = View.VISIBLE
                binding.simpleVideoView.visibility = View.GONE
                binding.rutubeWebView.visibility = View.GONE
                binding.previewImageView.visibility = View.GONE
                // Lets the YouTube view receive this fragment's lifecycle events.
                lifecycle.addObserver(binding.youtubeVideoView)
                binding.youtubeVideoView
                    .addYouTubePlayerListener(object : AbstractYouTubePlayerListener() {
                        override fun onReady(youTubePlayer: YouTubePlayer) {
                            // Loading waits until the player reports ready, then starts at 0
                            // seconds.
                            youTubePlayer.loadVideo(videoId, 0f)
                        }
                    })
            } else if (mediaFile?.url?.contains("rutube").booleanOrFalse()) {
                val videoId = mediaFile?.url?.substringAfterLast("/")?.substringAfter("/")

                binding.rutubeWebView.visibility = View.VISIBLE
                binding.youtubeVideoView.visibility = View.GONE
                binding.simpleVideoView.visibility = View.GONE
                binding.previewImageView.visibility = View.GONE

                binding.rutubeWebView.webChromeClient = WebChromeClient()
                binding.rutubeWebView.settings.loadsImagesAutomatically = true
                binding.rutubeWebView.settings.javaScriptEnabled = true
                binding.rutubeWebView.settings.allowFileAccess = true
                binding.rutubeWebView.scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
                binding.rutubeWebView.settings.javaScriptCanOpenWindowsAutomatically = true
                binding.rutubeWebView.settings.pluginState = WebSettings.PluginState.ON
                // Lets the embedded player start without a tap.
                binding.rutubeWebView.settings.mediaPlaybackRequiresUserGesture = false
                binding.rutubeWebView.settings.domStorageEnabled = true
                binding.rutubeWebView.settings.setRenderPriority(WebSettings.RenderPriority.HIGH)
                binding.rutubeWebView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
                binding.rutubeWebView.requestFocus(View.FOCUS_DOWN)
                binding.rutubeWebView.loadUrl("https://rutube.ru/play/embed/$videoId")
            } else {
                // Made visible before initializePlayer so that the visibility check in onResume
                // later recognises this page as an ExoPlayer page.
                binding.simpleVideoView.visibility = View.VISIBLE
                binding.youtubeVideoView.visibility = View.GONE
                binding.rutubeWebView.visibility = View.GONE
                binding.previewImageView.visibility = View.GONE

                initializePlayer()
            }

        }else {
            binding.rutubeWebView.hide()
            binding.youtubeVideoView.visibility = View.GONE
            binding.simpleVideoView.visibility = View.GONE
            binding.previewImageView.visibility = View.VISIBLE

            // Loads the parsed URL into the image view that the pinch view wraps below.
            Glide.with(requireContext())
                .load(Uri.parse(mediaFile?.url))
                .into(binding.previewImageView)
        }

        // Runs after every branch, so the pinch view is attached even when the image view is
        // hidden for videos.
        binding.pinchView.attachImageView(binding.previewImageView, zoomListener)
    }

    companion object {
        private const val ARG_MEDIA_FILE = "arg_media_file"

        /**
         * Puts the file into the arguments bundle, which the framework keeps when it recreates the
         * fragment, unlike the swipe listener field.
         */
        fun newInstance(mediaFile: File) = SingleMediaPreviewFragment().apply {
            arguments = Bundle().apply {
                putParcelable(ARG_MEDIA_FILE, mediaFile)
            }
        }
    }
}
