// A composable content lambda as the compiled code sees it: (Composer, changed flags) -> Unit.
package lambdas

typealias ComposeMeasure = Function2<androidx.compose.runtime.Composer, Int, Unit>
