/*
 * Asks the picture selector library whether a MIME type denotes an image.
 */
package com.talmefen.app.utils

import com.luck.picture.lib.config.PictureMimeType

object MediaTypeUtils {
    @JvmStatic
    fun isImage(mimeType: String?): Boolean = PictureMimeType.isHasImage(mimeType)
}
