// Restart blocks, effects and contents of ui/util/ComposeUtilsKt.kt's composables (as the Compose compiler
// generates them): each restart block reruns its function with the same arguments and bit 0 of the flags set.
package handles

import androidx.compose.runtime.Composer
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import kotlin.jvm.internal.Ref
import pointer.PointerChange
import selection.MouseSelection
import selection.SelectionAdjustment
import selection.SelectionHandleState

class RestartLambda private constructor(
    private val kind: Int,
    private val a: Any?,
    private val b: Any?,
    private val content: (Composer, Int) -> Unit,
    private val flags: Int
) : (Composer, Int) -> Unit {
    /** handlePopup's. */
    constructor(m: SelectionHandleState, alignment: Alignment, content: (Composer, Int) -> Unit, flags: Int, kind: Int) :
        this(kind, m, alignment, content, flags)

    /** renderSection's. */
    constructor(modifier: Modifier, local: ProvidableCompositionLocal<Any?>, content: (Composer, Int) -> Unit, flags: Int) :
        this(0, modifier, local, content, flags)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        if (kind == 2) {
            ui.util.handlePopup(a as SelectionHandleState, b as Alignment, content, composer, flags or 1)
        } else {
            ui.util.renderSection(a as Modifier, b as ProvidableCompositionLocal<Any?>, content, composer, flags or 1)
        }
    }
}

/** renderWrapper's (kind 0) and renderContent's (kind 1). */
class ContentRestartLambda(
    private val modifier: Modifier,
    private val content: (Composer, Int) -> Unit,
    private val flags: Int,
    private val kind: Int
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        if (kind == 0) ui.util.renderWrapper(modifier, content, composer, flags or 1)
        else ui.util.renderContent(modifier, content, composer, flags or 1)
    }
}

/** renderScaffold's. */
class ScaffoldRestartLambda(
    private val flags: Int,
    kind: Int,
    private val modifier: Modifier,
    private val content: (Composer, Int) -> Unit
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) = ui.util.renderScaffold(modifier, content, composer, flags or 1)
}

/** Starts the toolbar provider and disposes of it when the effect leaves. */
class ComposeViewHolderAction(private val holder: ComposeViewHolder, kind: Int) :
        (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        holder.start()
        return object : DisposableEffectResult {
            override fun dispose() = holder.dispose()
        }
    }
}

/** Reads the state: the coordinates it keeps. */
class StateResetAction(private val state: MutableState<Any?>, kind: Int) : () -> Any? {
    override fun invoke(): Any? = state.value
}

/** The content in a box laid out by modifier, whose coordinates the state keeps. */
class ComposeContentLambda(
    private val modifier: Modifier,
    private val state: MutableState<Any?>,
    private val content: (Composer, Int) -> Unit
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) =
        ui.util.renderScaffold(modifier.onGloballyPositioned { state.value = it }, content, composer, 0)
}

/** A drag step of a mouse selection: extends the selection to the pointer with the same granularity. */
class ScrollRunner(
    private val phase: MouseSelection,
    private val adjustment: SelectionAdjustment,
    private val consumeRelease: Ref.BooleanRef,
    kind: Int
) : (PointerChange) -> Unit {
    override fun invoke(change: PointerChange) {
        val manager = phase.manager
        phase.range = text.SelectionRange(phase.updateSelection(manager.value(), change.position, false, adjustment))
        change.consume()
    }
}
