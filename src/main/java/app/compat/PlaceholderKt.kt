/*
 * Declares an empty top-level function that does nothing when called.
 */
package app.compat

@SinceKotlin("1.9")
public fun noop() {
}
