/*
 * Builds one Coil ImageRequest from the composition's context and hands it to AsyncImage as its
 * model, so the request's settings decide loading, caching and the placeholder and failure images.
 */
package com.belvovia.belvovia.compose.widgets

import android.graphics.drawable.Drawable
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import coil.compose.AsyncImage
import coil.request.CachePolicy
import coil.request.ImageRequest
import com.belvovia.belvovia.R

/**
 * Loads [model] into software bitmaps (no hardware bitmaps), cached in memory and on disk.
 */
@Composable
fun SoftwareAsyncImage(
    modifier: Modifier,
    model: Any?,
    contentDescription: String = "image",
    contentScale: ContentScale = ContentScale.Fit,
    colorFilter: ColorFilter? = null,
    placeholder: Drawable? = null,
    error: Drawable? = null,
) {
    val request = ImageRequest.Builder(LocalContext.current)
        .data(model)
        .apply {
            if (error != null) {
                // Inside apply the builder's member error wins over Kotlin's top-level error
                // function, so this sets the failure drawable instead of throwing.
                error(error)
            } else {
                // Color resource used when no drawable is given.
                error(R.color.image_error_gray)
            }
        }
        .placeholder(placeholder)
        .allowHardware(false)
        .memoryCachePolicy(CachePolicy.ENABLED)
        .diskCachePolicy(CachePolicy.ENABLED)
        .build()
    // The request carries placeholder and error itself, so AsyncImage is given only drawing
    // options here.
    AsyncImage(
        model = request,
        contentDescription = contentDescription,
        modifier = modifier,
        contentScale = contentScale,
        colorFilter = colorFilter,
    )
}
