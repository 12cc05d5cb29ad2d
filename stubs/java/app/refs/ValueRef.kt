// Stands for Kotlin's Ref.LongRef under a renamed name: the over-slop that detectDragGestures keeps.
package app.refs

typealias ValueRef = kotlin.jvm.internal.Ref.LongRef
