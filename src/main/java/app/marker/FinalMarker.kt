/*
 * Member-free marker extending LeafMarker, which sits directly under BaseMarker.
 */
package app.marker

interface FinalMarker : LeafMarker
