/*
 * Small helpers for view binding, bundles, booleans and results. Fragment bindings go through the
 * viewbindingdelegate library. Activity bindings are inflated lazily from the activity's
 * layoutInflater. Bundle reads of serializable values pick the typed API on Android 13 and newer,
 * and error messages are forwarded to LiveData.
 */
package com.belvovia.core.extensions

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.viewbinding.ViewBinding
import by.kirich1409.viewbindingdelegate.ViewBindingProperty
import com.belvovia.core.data.network.Result
import java.io.Serializable
import by.kirich1409.viewbindingdelegate.viewBinding as fragmentViewBinding

/**
 * Wraps the library delegate, imported as fragmentViewBinding; vbFactory builds the binding from
 * the fragment's view.
 */
fun <F : Fragment, T : ViewBinding> F.viewBinding(vbFactory: (View) -> T): ViewBindingProperty<F, T> =
    fragmentViewBinding(vbFactory)

/**
 * Inflated on first read and kept; LazyThreadSafetyMode.NONE skips locking, so reads must stay on
 * one thread.
 */
fun <T : ViewBinding> AppCompatActivity.viewBinding(inflate: (LayoutInflater) -> T): Lazy<T> =
    lazy(LazyThreadSafetyMode.NONE) { inflate(layoutInflater) }

/**
 * Reified T supplies the class for the typed getSerializable added in API 33 (TIRAMISU); on older
 * versions the untyped result is cast, and a value of another type gives null.
 */
inline fun <reified T : Serializable> Bundle.getSerializableCompat(key: String): T? =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getSerializable(key, T::class.java)
    } else {
        @Suppress("DEPRECATION")
        getSerializable(key) as? T
    }

fun Boolean?.orFalse(): Boolean = this ?: false

/**
 * Posts the error's message to [liveData] when it has one; callable from any thread.
 */
fun Result.Error<*>.checkAndPost(liveData: MutableLiveData<String?>) {
    error.errorMessage?.let { liveData.postValue(it) }
}
