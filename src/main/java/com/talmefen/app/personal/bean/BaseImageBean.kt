/*
 * Implements d by returning bigImageId from id() and leaving subsampling() to d's default.
 */
package com.talmefen.app.personal.bean

import x1.d

abstract class BaseImageBean:d {
    var bigImageId = 0L

    override fun id(): Long {
        return bigImageId
    }

    override fun subsampling(): Boolean {
        return super.subsampling()
    }
}
