// Stand-in for BaseRecyclerViewAdapterHelper 3.x (not served): only the members this app calls.
// Kotlin, not Java: app beans implement it with `override val isHeader`, which cannot override a
// Java method.
package com.chad.library.adapter.base.entity

/** A row of a BaseSectionQuickAdapter: a section header when isHeader is true, else an item. */
interface SectionEntity {
    val isHeader: Boolean
}
