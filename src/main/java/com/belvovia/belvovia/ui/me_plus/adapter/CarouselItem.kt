package com.belvovia.belvovia.ui.me_plus.adapter

import com.belvovia.belvovia.data.network.model.response.FileResponse

/**
 * One card of a feed carousel: the track map image or an attached media file. The logo and the
 * default icon are drawable resources.
 */
sealed class CarouselItem {
    data class Image(
        val image: String,
        val logo: Int? = null,
        val defaultIcon: Int? = null
    ) : CarouselItem()

    data class MediaItem(
        val media: FileResponse,
        val logo: Int? = null,
        val defaultIcon: Int? = null
    ) : CarouselItem()
}
