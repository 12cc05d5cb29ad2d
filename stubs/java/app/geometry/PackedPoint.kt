// Stands for Compose ui-geometry's Offset (androidx.compose.ui.geometry) under a renamed name.
package app.geometry

typealias PackedPoint = androidx.compose.ui.geometry.Offset
