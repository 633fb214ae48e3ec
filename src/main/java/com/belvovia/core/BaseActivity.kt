/*
 * Gives activities a base that, on the first start, inflates a banner with an animated GIF, adds
 * it to the root view of the subclass binding, and observes the shared view model. The loading
 * flag shows or hides that banner. Each error or message value appears once as a long toast and is
 * then set back to null in the view model. A subclass supplies viewModel and overrides one of the
 * two binding properties.
 */
package com.belvovia.core

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.Glide
import com.belvovia.belvovia.databinding.InfoBannerViewBinding

abstract class BaseActivity : AppCompatActivity() {
    /**
     * Each default getter returns the other one, so a subclass has to override at least one of
     * viewBinding or binding.
     */
    open val viewBinding: ViewBinding get() = binding
    open val binding: ViewBinding get() = viewBinding
    abstract val viewModel: BaseViewModel

    /**
     * Stays null until the first onStart, and a non-null value marks that the banner and observers
     * are already set up.
     */
    var bannerBinding: InfoBannerViewBinding? = null

    /**
     * Runs on every start and is final, so subclasses cannot skip the overlay and message
     * observers set up here on the first start.
     */
    final override fun onStart() {
        super.onStart()
        if (bannerBinding != null) return

        val parentView = viewBinding.root

        val layoutInflater = LayoutInflater.from(parentView.context)
        // If the root is not a ViewGroup, the banner is inflated without a parent and never added,
        // but the observers below are still registered.
        val parentViewGroup = parentView as? ViewGroup

        // Passing false for attachToRoot lets the parent supply only layout params, because the
        // banner is added explicitly further down.
        bannerBinding = InfoBannerViewBinding.inflate(layoutInflater, parentViewGroup, false)

        Glide.with(parentView.context)
                .asGif()
                .load(R.drawable.loading)
                .into(bannerBinding!!.icon)

        parentViewGroup?.addView(bannerBinding!!.banner)

        // Loading overlay starts hidden and is drawn above the content
        bannerBinding?.banner?.visibility = View.GONE
        bannerBinding?.banner?.translationZ = 100f

        // These observers are tied to this activity's lifecycle, and null values are skipped,
        // including the nulls written back after a toast.
        viewModel.loadingLiveData.observe(this) {
            if (it != null) {
                bannerBinding?.banner?.visibility = if (it) View.VISIBLE else View.GONE
            }
        }

        viewModel.errorMessageLiveData.observe(this) {
            if (it != null) {
                Toast.makeText(this, getString(R.string.error_occurred, it), Toast.LENGTH_LONG).show()
                // Clearing the value stops a retained message from showing its toast again when a
                // recreated activity observes the same view model.
                viewModel.errorMessageLiveData.value = null
            }
        }

        viewModel.errorMessageResLiveData.observe(this) {
            if (it != null) {
                // The value is a string resource id, so it is resolved to text before being placed
                // into the error template.
                val errorMessage = getString(it)
                Toast.makeText(this, getString(R.string.error_occurred, errorMessage), Toast.LENGTH_LONG).show()
                viewModel.errorMessageResLiveData.value = null
            }
        }

        viewModel.messageLiveData.observe(this) {
            if (it != null) {
                Toast.makeText(this, it, Toast.LENGTH_LONG).show()
                viewModel.messageLiveData.value = null
            }
        }
    }
}
