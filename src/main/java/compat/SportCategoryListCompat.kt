/*
 * Reads the "sportCategoryList" entry of a bundle as a list with an unchecked element type.
 */
package compat

import android.os.Build
import android.os.Bundle
import androidx.annotation.RequiresApi

/**
 * The typed getSerializable exists only from API 33, hence the annotation.
 */
@RequiresApi(Build.VERSION_CODES.TIRAMISU)
fun readSportCategoryList(bundle: Bundle): ArrayList<*>? =
    bundle.getSerializable("sportCategoryList", ArrayList::class.java)
