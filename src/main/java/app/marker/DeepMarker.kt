/*
 * Member-free marker extending ExtendedMarker, so also IntermediateMarker and BaseMarker.
 */
package app.marker

interface DeepMarker : ExtendedMarker
