package app.util

// 占位实现，调用时总是抛出异常
@PublishedApi
internal inline fun monitorEnter(monitor: Any): Unit =
    throw UnsupportedOperationException("This function can only be used privately")

// 占位实现，调用时总是抛出异常
@PublishedApi
internal inline fun monitorExit(monitor: Any): Unit =
    throw UnsupportedOperationException("This function can only be used privately")
