/*
 * Member-free marker extending ExtendedMarker, alongside DeepMarker in the hierarchy.
 */
package app.marker

interface SecondaryMarker : ExtendedMarker
