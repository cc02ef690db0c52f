/*
 * Member-free marker under IntermediateMarker; DeepMarker and SecondaryMarker extend it.
 */
package app.marker

interface ExtendedMarker : IntermediateMarker
