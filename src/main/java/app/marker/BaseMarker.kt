package app.marker

/**
 * 标记接口体系的根接口。
 *
 * 该文件只用于声明静态类型标记，不包含任何实现。
 */
interface BaseMarker
