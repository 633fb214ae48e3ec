/*
 * Pairs an image Uri with its name and size in megabytes.
 */
package com.belvovia.belvovia.data.local.model

import android.net.Uri

class ImageMetadata(val uri: Uri, val name: String, val sizeMb: Float)
