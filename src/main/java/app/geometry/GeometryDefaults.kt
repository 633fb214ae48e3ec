package app.geometry

/**
 * JvmStatic lets Java callers use ensureLoaded without going through INSTANCE.
 */
object GeometryDefaults {
    // Reads the shared instance so that its owning class gets initialised.
    @JvmStatic
    fun ensureLoaded() {
        DialogListener.defaults
        return
    }
}
