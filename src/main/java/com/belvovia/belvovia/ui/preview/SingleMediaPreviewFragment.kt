package com.belvovia.belvovia.ui.preview

import A1.E_2
import E0.D_2
import M4.p_2
import N4.O_2
import S3.A0_2
import S3.G0_2
import S3.J_2
import S3.W_2
import S3.s0_2
import S3.u_2
import S3.v_2
import T3.g
import W3.i_2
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
import com.google.android.exoplayer2.IllegalSeekPositionException
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.belvovia.belvovia.databinding.FragmentSingleMediaPreviewBinding
import gesture.SwipeGestureListener
import java.util.Random
import by.kirich1409.viewbindingdelegate.viewBinding
import v4.I_2

/**
 * Shows one media file. The URL picks YouTube, Rutube, a local player or an image, and only the
 * matching view is left visible.
 */
class SingleMediaPreviewFragment : Fragment(R.layout.fragment_single_media_preview), A0_2 {
    private var mediaFile: File? = null

    private var player: J_2? = null
    private var playbackPosition: Long = 0
    private var playWhenReady = true

    private val zoomListener: PreviewControlsListener = PreviewControlsListener(this,1)

    var swipeGestureListener: SwipeGestureListener? = null
    val binding by viewBinding(FragmentSingleMediaPreviewBinding::bind)


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On API 33 and up the typed getParcelable is used. Older versions use the untyped call,
        // and `as? File` turns a value of another type into null rather than throwing.
        mediaFile = arguments?.let {
            if (Build.VERSION.SDK_INT >= 33) {
                it.getParcelable(ARG_MEDIA_FILE, File::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelable<Parcelable>(ARG_MEDIA_FILE) as? File
            }
        }
    }

    /**
     * Called from onPause, onStop and onDestroy. Clearing player at the end makes the second and
     * third calls do nothing.
     */
    private fun releasePlayer() {
        player?.let {
            // Saved before teardown so that onViewCreated can resume from the same position and
            // play state.
            playbackPosition = it.E()
            playWhenReady = it.J()

            // Releases the player together with its threads, receivers and surface
            val registeredModules: String = synchronized(S3.O_2::class.java) {
                S3.O_2.b
            }
            N4.c_2.t(
                "ExoPlayerImpl",
                "Release ${Integer.toHexString(System.identityHashCode(it))} [ExoPlayerLib/2.18.2] [${O_2.e}] [$registeredModules]"
            )
            it.g0()
            if (O_2.a < 21) {
                val track = it.O
                if (track != null) {
                    track.release()
                    it.O = null
                }
            }
            it.y.a()
            val volumeManager = it.A
            val volumeReceiver = volumeManager.e
            if (volumeReceiver != null) {
                // A failure to unregister is logged and swallowed so the rest of the teardown
                // still runs.
                try {
                    volumeManager.a.unregisterReceiver(volumeReceiver)
                } catch (e: RuntimeException) {
                    N4.c_2.D("StreamVolumeManager", "Error unregistering stream volume receiver", e)
                }
                volumeManager.e = null
            }
            val audioFocusManager = it.z
            audioFocusManager.c = null
            audioFocusManager.a()
            val playerInternal = it.k
            // If the flag is already set or the thread is no longer alive, the release counts as
            // done and no event is sent.
            val released: Boolean = synchronized(playerInternal) {
                if (!playerInternal.y && playerInternal.i.isAlive) {
                    playerInternal.h.c(7)
                    playerInternal.g0(u_2(playerInternal, 5), playerInternal.u)
                    playerInternal.y
                } else {
                    true
                }
            }
            // This event has to go out before the listener holders are cleared below, or no
            // listener would receive it.
            if (!released) {
                it.l.c(10, E_2(21))
            }
            val listenerSet = it.l
            val listenerHolders = listenerSet.d
            // Each holder is marked before its pending flags are flushed, and each flush happens
            // at most once.
            for (holder in listenerHolders) {
                holder.d = true
                if (holder.c) {
                    holder.c = false
                    val flags = holder.b.b()
                    listenerSet.c.d(holder.a, flags)
                }
            }
            listenerHolders.clear()
            listenerSet.g = true
            it.i.a.removeCallbacksAndMessages(null)
            val bandwidthListeners = (it.s as p_2).b.a
            val analyticsCollector = it.q
            for (bandwidthListener in bandwidthListeners) {
                if (bandwidthListener.b === analyticsCollector) {
                    bandwidthListener.c = true
                    bandwidthListeners.remove(bandwidthListener)
                }
            }
            var playbackInfo = it.h0.f(1)
            it.h0 = playbackInfo
            playbackInfo = playbackInfo.a(playbackInfo.b)
            it.h0 = playbackInfo
            playbackInfo.p = playbackInfo.r
            it.h0.q = 0L
            val collector = it.q as g
            val collectorHandler = collector.h
            N4.c_2.k(collectorHandler)
            collectorHandler.a.post(D_2(collector, 6))
            it.h.c()
            it.U()
            val surface = it.Q
            if (surface != null) {
                surface.release()
                it.Q = null
            }
            it.b0 = A4.c_2.b

            // Cleared last, so a failure above leaves the player in place for a later call.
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

    override fun onStop() {
        super.onStop()
        releasePlayer()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both null mediaFile and null isVideo resolve to false, so they fall through to the image
        // branch.
        if (mediaFile?.isVideo.booleanOrFalse()){
            if (mediaFile?.url?.contains("youtube").booleanOrFalse()) {
                val videoId = mediaFile?.url?.substringAfter("=") ?: ""
                binding.youtubeVideoView.visibility = View.VISIBLE
                binding.simpleVideoView.visibility = View.GONE
                binding.rutubeWebView.visibility = View.GONE
                binding.previewImageView.visibility = View.GONE
                lifecycle.a(binding.youtubeVideoView)
                binding.youtubeVideoView
                    .addYouTubePlayerListener(object : AbstractYouTubePlayerListener() {
                        override fun onReady(youTubePlayer: YouTubePlayer) {
                            // The video starts at 0 seconds once the player reports it is ready.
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
                binding.simpleVideoView.visibility = View.VISIBLE
                binding.youtubeVideoView.visibility = View.GONE
                binding.rutubeWebView.visibility = View.GONE
                binding.previewImageView.visibility = View.GONE

                // A null URL becomes an empty string.
                val url: String = mediaFile?.url ?: ""

                val playerBuilder = v_2(requireContext())
                N4.c_2.j(!playerBuilder.t)
                playerBuilder.t = true
                player = J_2(playerBuilder, null)
                    .also { exoPlayer ->
                        exoPlayer.Y(true)
                        binding.simpleVideoView.setPlayer(exoPlayer)
                        val dataSourceFactory = M4.r_2.a_2()
                        val mediaItemBuilder = W_2()
                        mediaItemBuilder.b = Uri.parse(url)
                        val mediaItem = mediaItemBuilder.a()
                        val mediaSourceFactory = I_2(dataSourceFactory)
                        val drmProvider = mediaSourceFactory.c as com.google.android.exoplayer2.drm.c_2
                        val drmConfiguration = mediaItem.b.b
                        // The session manager is cached under the provider's lock and rebuilt only
                        // when the DRM configuration differs from the last one. Items without a
                        // configuration use the shared default.
                        val drmSessionManager: i_2 = if (drmConfiguration != null && O_2.a >= 18) {
                            synchronized(drmProvider.a) {
                                if (drmConfiguration != drmProvider.b) {
                                    drmProvider.b = drmConfiguration
                                    drmProvider.c = com.google.android.exoplayer2.drm.c_2.a(drmConfiguration)
                                }
                                drmProvider.c
                            }
                        } else {
                            i_2.a
                        }
                        val mediaSource = v4.J_2(
                            mediaItem,
                            mediaSourceFactory.a,
                            mediaSourceFactory.b,
                            drmSessionManager,
                            mediaSourceFactory.d,
                            mediaSourceFactory.e
                        )

                        // Replaces the player's playlist with the single media source
                        exoPlayer.g0()
                        // The playlist always holds exactly this one source.
                        val mediaSources = listOf(mediaSource)
                        exoPlayer.g0()
                        exoPlayer.g0()
                        exoPlayer.I()
                        exoPlayer.E()
                        exoPlayer.G++
                        val holderSnapshots = exoPlayer.o
                        if (holderSnapshots.isNotEmpty()) {
                            val removedCount = holderSnapshots.size
                            // Entries are removed from the end so that the remaining indices stay
                            // valid during the loop.
                            for (index in removedCount - 1 downTo 0) {
                                exoPlayer.o.removeAt(index)
                            }
                            val oldShuffleOrder = exoPlayer.L_2
                            val oldShuffled = oldShuffleOrder.b
                            // Shuffled indices below removedCount are dropped and the rest shift
                            // down by removedCount. For example, [2,0,3,1] with removedCount 2
                            // becomes [0,1]. Negative entries are copied unchanged.
                            val newShuffled = IntArray(oldShuffled.size - removedCount)
                            var skipped = 0
                            for (position in oldShuffled.indices) {
                                var value = oldShuffled[position]
                                if (value >= 0 && value < removedCount) {
                                    skipped++
                                } else {
                                    val target = position - skipped
                                    if (value >= 0) {
                                        value -= removedCount
                                    }
                                    newShuffled[target] = value
                                }
                            }
                            // The new order's seed is drawn from the old order's generator.
                            val seed = oldShuffleOrder.a.nextLong()
                            exoPlayer.L_2 = v4.O_2(newShuffled, Random(seed))
                        }
                        val sourceHolders = ArrayList<s0_2.c_2>()
                        for (index in mediaSources.indices) {
                            val holder = s0_2.c_2(mediaSources[index], exoPlayer.p)
                            sourceHolders.add(holder)
                            // Snapshots are inserted at the same index as their holder so that the
                            // two lists stay aligned.
                            holderSnapshots.add(index, J_2.a_2(holder.b, holder.a.o_2))
                        }
                        val shuffleOrder = exoPlayer.L_2.a(sourceHolders.size)
                        exoPlayer.L_2 = shuffleOrder
                        val timeline = G0_2(exoPlayer.o, shuffleOrder)
                        if (!timeline.p() && -1 >= timeline.e) {
                            throw IllegalSeekPositionException(timeline, -1, -9223372036854775807L)
                        }
                        val firstIndex = timeline.a(exoPlayer.F)
                        val playbackInfo = exoPlayer.P(
                            exoPlayer.h0,
                            timeline,
                            exoPlayer.Q(timeline, firstIndex, -9223372036854775807L)
                        )
                        // The state defaults to 2. With a valid index and a masked state other
                        // than 1, it becomes 4 when the timeline is empty or the index is past its
                        // end. With no index, or a masked state of 1, the masked state is kept.
                        var playbackState = 2
                        val maskedState = playbackInfo.e
                        if (firstIndex != -1 && maskedState != 1) {
                            if (timeline.p() || firstIndex >= timeline.e) {
                                playbackState = 4
                            }
                        } else {
                            playbackState = maskedState
                        }
                        val newPlaybackInfo = playbackInfo.f(playbackState)
                        val startPositionUs = O_2.B(-9223372036854775807L)
                        exoPlayer.k.h.a(17, S3.L(sourceHolders, exoPlayer.L_2, firstIndex, startPositionUs)).b()
                        exoPlayer.e0(
                            newPlaybackInfo,
                            0,
                            1,
                            false,
                            exoPlayer.h0.b.a != newPlaybackInfo.b.a && !exoPlayer.h0.a.p(),
                            4,
                            exoPlayer.F(newPlaybackInfo),
                            -1,
                            false
                        )
                    }

                // Seeks to the saved position in the current item
                player?.let {
                    // playbackPosition is 0 on first creation, so playback starts at the
                    // beginning. After a release it holds the saved position.
                    val position = playbackPosition
                    val itemIndex = it.C()
                    it.g0()
                    it.V(itemIndex, false, position)
                }
                // playWhenReady starts as true, so the first open plays automatically.
                player?.Y(playWhenReady)
                player?.S()
            }

        }else {
            binding.rutubeWebView.hide()
            binding.youtubeVideoView.visibility = View.GONE
            binding.simpleVideoView.visibility = View.GONE
            binding.previewImageView.visibility = View.VISIBLE

            Glide.with(requireContext())
                .load(Uri.parse(mediaFile?.url))
                .into(binding.previewImageView)
        }

        // This runs in every branch, including the ones where the image view is hidden.
        binding.pinchView.attachImageView(binding.previewImageView, zoomListener)
    }

    companion object {
        private const val ARG_MEDIA_FILE = "arg_media_file"

        /**
         * Stores the file under ARG_MEDIA_FILE, the key onCreate reads back.
         */
        fun newInstance(mediaFile: File) = SingleMediaPreviewFragment().apply {
            arguments = Bundle().apply {
                putParcelable(ARG_MEDIA_FILE, mediaFile)
            }
        }
    }
}
