/*
 * Member-free marker directly under BaseMarker; ExtendedMarker builds on it.
 */
package app.marker

interface IntermediateMarker : BaseMarker
