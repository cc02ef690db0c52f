/*
 * Maps a brand string to a PhoneBrand by a trimmed, case-insensitive name match, so " Xiaomi "
 * gives XIAOMI. Any string that matches no other entry, an empty one included, gives OTHER.
 */
package com.talmefen.app.common

/** 手机品牌（按 Build.BRAND，不区分大小写） */
enum class PhoneBrand {
    VIVO, XIAOMI, REDMI, OPPO, ONEPLUS, REALME, MEIZU, OTHER;

    companion object {
        fun fromBrand(brand: String): PhoneBrand =
            values().firstOrNull { it != OTHER && it.name.equals(brand.trim(), ignoreCase = true) } ?: OTHER
    }
}
