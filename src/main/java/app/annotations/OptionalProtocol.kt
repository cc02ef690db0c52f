package app.annotations

/** Marks the protocol-builder types of app.expr. */
@MustBeDocumented
@Retention(AnnotationRetention.BINARY)
annotation class OptionalProtocol
