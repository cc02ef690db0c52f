/*
 * Member-free marker directly under BaseMarker; FinalMarker extends this interface.
 */
package app.marker

interface LeafMarker : BaseMarker
