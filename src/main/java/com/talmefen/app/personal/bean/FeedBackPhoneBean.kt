/*
 * A photo entry where data-class equality and hashCode ignore the inherited bigImageId.
 */
package com.talmefen.app.personal.bean

data class FeedBackPhoneBean(
    var photoKey: String,
    var photoUrl: String
) : BaseImageBean() {
}
