package app.expr

/** Marks a declaration that opts into the app.expr protocol types. */
@MustBeDocumented
@Retention(AnnotationRetention.BINARY)
annotation class OptedIntoProtocol
