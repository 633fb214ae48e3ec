/*
 * Implements many listener interfaces in one class. The constructor's kind picks a branch inside
 * the methods that serve several kinds, and target is cast to whatever that branch needs. A kind
 * paired with the wrong target fails with ClassCastException at the cast. Nothing is stored beyond
 * the two constructor values, so one instance can run its method any number of times.
 */
package com.belvovia.belvovia.ui.registration.profile

import android.content.ClipData
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.inputmethod.InputContentInfo
import androidx.activity.result.ActivityResult
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.view.ViewCompat
import com.belvovia.belvovia.ui.select_tracker.SelectTrackerFragment
import com.belvovia.belvovia.ui.settings.SettingsFragment
import com.belvovia.belvovia.ui.tournaments.tournaments.TournamentsListFragment
import com.belvovia.belvovia.ui.tournaments.tournaments.TournamentsListViewModel
import com.google.firebase.messaging.FirebaseMessaging
import java.io.File
import java.io.IOException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ScheduledFuture

/**
 * Shared callback for several listener interfaces; [kind] selects which behaviour runs
 * and [target] is the object the chosen behaviour works on.
 */
public class MultiCallback(val target: Any, val kind: Int) : androidx.activity.result.a_2, com.hbb20.o, y1.j_2, O5.b_2, O5.f_2, O5.d_2, com.google.common.base.Function<Any?, Any?>, j4.w_2, com.google.android.material.navigation.h_2, v4.C_2, y0.d_2 {
    /**
     * Scores item against the format held in target: 1 if p.c accepts it, 0 if not, and -1 when
     * that query throws DecoderQueryException.
     */
    override fun a(item: Any?): Int {
        val format = target as S3.Q_2
        val p = (item as j4.p_2)
        var r = -1
        var supported: Boolean
        try {
            supported = p.c(format)
            r = (if (supported) 1 else 0)
        } catch (decoderQueryException: com.google.android.exoplayer2.mediacodec.MediaCodecUtil.DecoderQueryException) {
            // score stays -1
        }
        return r
    }

    /**
     * Returns input unchanged. The cast of target only checks its type and throws if it differs.
     */
    override fun apply(input: Any?): Any? {
        val q = input as f4.q_2
        this.target as f4.k_2
        return q
    }

    override fun b(task: O5.h_2): Any? {
        // Kinds 7 and 8 have their own branches, and any other kind reaches the else branch, which
        // reads a Bundle from the task.
        when (this.kind) {
            7 -> {
                this.target as com.google.firebase.crashlytics.internal.common.A_2
                val iSuccessful: Boolean
                // When task.m() is true, the report from task.i() is logged and its file deleted.
                // A failed delete is only logged, and the branch still returns true.
                if (task.m()) {
                    val report = task.i() as com.google.firebase.crashlytics.internal.common.p_2
                    val logger = F6.f_2.b
                    logger.b("Crashlytics report successfully enqueued to DataTransport: " +  report.c(), null)

                    val reportFile: File = report.b()
                    if (reportFile.delete()) {
                        logger.b("Deleted report file: " +  reportFile.getPath(), null)
                    } else {
                        logger.e("Crashlytics could not delete report file: " +  reportFile.getPath(), null)
                    }
                    iSuccessful = true
                } else {
                    // Otherwise task.h() is passed to the log as the throwable, and the branch
                    // returns false.
                    F6.f_2.b.e("Crashlytics report could not be enqueued to DataTransport", task.h())
                    iSuccessful = false
                }
                return iSuccessful
            }
            8 -> {
                (this.target as CountDownLatch).countDown()
                return null
            }
            else -> {
                this.target as androidx.appcompat.widget.n_2
                // The class passed to task.j is IOException. A null bundle throws the same
                // SERVICE_NOT_AVAILABLE error as a bundle with no known key.
                val bundle = task.j(IOException::class.java) as Bundle?
                if (bundle == null) {
                    throw IOException("SERVICE_NOT_AVAILABLE")
                }
                // Keys are checked in order: registration_id, then unregistered, and each is
                // returned as is. Only when both are absent is error read; RST becomes
                // INSTANCE_ID_RESET, and any other value becomes the exception message.
                val string = bundle.getString("registration_id")
                if (string != null) {
                    return string
                }
                val unregistered = bundle.getString("unregistered")
                if (unregistered != null) {
                    return unregistered
                }
                val error = bundle.getString("error")
                if ("RST" == error) {
                    throw IOException("INSTANCE_ID_RESET")
                }
                if (error != null) {
                    throw IOException(error)
                }
                // A bundle with none of the three keys is logged with a fresh Throwable to capture
                // the stack, and then fails.
                Log.w("FirebaseMessaging", "Unexpected response: $bundle", Throwable())
                throw IOException("SERVICE_NOT_AVAILABLE")
            }
        }
    }

    override fun c(value: Any?) {
        // Kinds 0 and 1 are matched, and every other kind takes the settings branch.
        when (this.kind) {
            0 -> {
                val uri = value as Uri?
                val fragment = this.target as RegistrationProfileFragment
                // A null uri is only logged. Otherwise the avatar is stored, marked as manual and
                // shown.
                if (uri != null) {
                    fragment.getSharedViewModel().profile.setAvatar(uri)
                    fragment.getSharedViewModel().profile.setManualAvatar(true)
                    fragment.showAvatar(uri)
                } else {
                    Log.d("PhotoPicker", "No media selected")
                }
            }
            1 -> {
                val result = value as ActivityResult
                val selectTrackerFragment = this.target as SelectTrackerFragment
                // -1 is Activity.RESULT_OK, so the tracker list refreshes only after a successful
                // result.
                if (result.resultCode == -1) {
                    selectTrackerFragment.getViewModel().refresh()
                }
            }
            else -> {
                val uri2 = value as Uri?
                val settingsFragment = this.target as SettingsFragment
                if (uri2 != null) {
                    // The uri is stored on the fragment even when getContext() is null; the image
                    // load runs only when a context exists.
                    settingsFragment.avatarUri = uri2
                    val context = settingsFragment.getContext()
                    context?.let {
                        com.bumptech.glide.c_2.b(it)
                            .c(it)
                            .o(uri2)
                            .C(settingsFragment.getViewBinding().avatarImage)
                    }
                } else {
                    Log.d("PhotoPicker", "No media selected")
                }
            }
        }
    }

    override fun d() {
        // Casts the view model held in viewModelLazy and asks it to load tournaments with true.
        val fragment = this.target as TournamentsListFragment
        val value = fragment.viewModelLazy.value as TournamentsListViewModel
        value.loadTournaments(true)
    }

    override fun onComplete(task: O5.h_2) {
        // Kind 11 passes the Intent target to e7.D_2.b, and kind 12 calls d(null) on the target's
        // b field. Any other kind cancels a ScheduledFuture without interrupting it. The task's
        // outcome is never checked.
        when (this.kind) {
            11 -> {
                e7.D_2.b(this.target as Intent)
            }
            12 -> {
                ((this.target as e7.F_2).b.d(null))
            }
            else -> {
                (this.target as ScheduledFuture<*>).cancel(false)
            }
        }
    }

    override fun onSuccess(result: Any?) {
        val firebaseMessaging = this.target as FirebaseMessaging
        val subscriber = result as e7.A_2
        if (firebaseMessaging.e.g() && subscriber.h.a() != null) {
            // g_2 is read inside synchronized(subscriber), and the lock is released before f(0L)
            // runs, so f is called without holding it.
            val syncing = synchronized(subscriber) {
                subscriber.g_2
            }
            if (!syncing) {
                subscriber.f(0L)
            }
        }
    }

    override fun s(content: y0.e_2?, flags: Int, bundle: Bundle?): Boolean {
        var extras = bundle
        // When bit 1 of flags is set, permission is requested first. If that throws, false is
        // returned before anything reaches the view. The content info is then put into a new or
        // copied Bundle, so the caller's bundle is left unchanged.
        if ((flags and 1) != 0) {
            try {
                (content!!.a.a as InputContentInfo).requestPermission()
            } catch (exc: Exception) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", exc)
                return false
            }
            val info = (content!!.a.a as InputContentInfo)
            extras = if (extras == null) {
                Bundle()
            } else {
                Bundle(extras)
            }
            extras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", info)
        }
        // The clip holds the content's description and URI. Its link URI and the extras go onto
        // the builder before the payload is built.
        val data = ClipData(
                ((content!!.a.a as InputContentInfo).getDescription()),
                ClipData.Item((content!!.a.a as InputContentInfo).getContentUri()))
        val contentBuilder = androidx.core.view.d_2(data, 2)
        val linkUri = (content!!.a.a as InputContentInfo).getLinkUri()
        val builderImpl = contentBuilder.a
        builderImpl.a0(linkUri)
        builderImpl.setExtras(extras)
        val payload = builderImpl.Z()
        // performReceiveContent returns whatever the view did not consume, so true means the edit
        // text took all of it.
        return (ViewCompat.performReceiveContent(target as AppCompatEditText, payload) == null)
    }

}
