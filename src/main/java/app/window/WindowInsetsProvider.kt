package app.window

import android.content.Context
import android.view.WindowManager
import androidx.core.view.WindowInsetsCompat

object WindowInsetsProvider {
    /**
     * The insets reflect the window as it is at this call and do not track later changes.
     */
    fun getWindowInsetsCompat(context: Context): WindowInsetsCompat {
        val windowManager = context.getSystemService(WindowManager::class.java)!!
        // currentWindowMetrics requires API level 30.
        val windowMetrics = windowManager.currentWindowMetrics

        // Get the WindowInsets from the WindowMetrics.
        val windowInsets = windowMetrics.windowInsets

        // Convert the WindowInsets to WindowInsetsCompat object.
        return WindowInsetsCompat.toWindowInsetsCompat(windowInsets, null)
    }
}
