/*
 * Defaults to LOADING with no data; pageState simply returns state.
 */
package app.mvvm.uistate

import com.milarix.basemvvm.base.uistate.PageState

/** 页面状态与数据 */
data class DataUiState<T>(val state: PageState = PageState.LOADING, val data: T? = null) {
    val pageState: PageState get() = state
}

/** 同一类的另一个名字 */
typealias ResultState<T> = DataUiState<T>
