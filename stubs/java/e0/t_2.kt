// An R8-merged Function1 of Compose foundation. Kind 4: onDragEnd of a drag node's pointer input (q.g1_2, with
// its velocity tracker and pointer input scope): the last change goes to the tracker, whose velocity (capped at
// the maximum fling velocity, NaN as 0) stops the drag. Kind 10: the command block of TextFieldKeyInput.process (private
// in the real class), which runs a key command on the prepared selection k0.r0_2: moves, selections, deletes
// (applied through the key input's processKeyEvents), new line and tab, undo and redo, copy, cut and paste;
// consumed.element turns false where the command does nothing here.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package e0

import androidx.compose.foundation.gestures.DragEvent
import androidx.compose.foundation.text.KeyCommand
import androidx.compose.foundation.text.selection.TextFieldPreparedSelection
import androidx.compose.foundation.text.showCharacterPalette
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.CommitTextCommand
import androidx.compose.ui.text.input.DeleteSurroundingTextCommand
import androidx.compose.ui.text.input.EditCommand
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.util.VelocityTracker
import androidx.compose.ui.input.pointer.util.addPointerInputChange
import androidx.compose.ui.unit.Velocity
import app.pages.KeyEventProcessor
import k0.r0_2
import q.g1_2
import kotlin.jvm.internal.Ref

class t_2(private val a: Any?, private val b: Any?, private val c: Any?, private val kind: Int) : m5.c_2 {
    override fun h(p1: Any?): Any? {
        if (kind == 4) {
            val tracker = a as VelocityTracker
            val maximum = (b as PointerInputScope).viewConfiguration.maximumFlingVelocity
            tracker.addPointerInputChange(p1 as PointerInputChange)
            val velocity = tracker.calculateVelocity(Velocity(maximum, maximum))
            tracker.resetTracking()
            (c as g1_2).channel?.trySend(DragEvent.DragStopped(Velocity(
                if (velocity.x.isNaN()) 0f else velocity.x, if (velocity.y.isNaN()) 0f else velocity.y)))
            return z4.l_2.a
        }
        val command = a as KeyCommand
        val input = b as KeyEventProcessor
        val consumed = c as Ref.BooleanRef
        val prepared = p1 as r0_2
        prepared.selection.run(command, input, consumed)
        prepared.sync()
        return z4.l_2.a
    }

    private fun TextFieldPreparedSelection.run(command: KeyCommand, input: KeyEventProcessor, consumed: Ref.BooleanRef) {
        val apply = { edits: List<EditCommand>? -> if (edits != null) input.processKeyEvents(edits) }
        when (command) {
            KeyCommand.COPY -> input.manager.copy(false)
            KeyCommand.PASTE -> input.manager.paste()
            KeyCommand.CUT -> input.manager.cut()
            KeyCommand.LEFT_CHAR -> collapseLeftOr { moveCursorLeft() }
            KeyCommand.RIGHT_CHAR -> collapseRightOr { moveCursorRight() }
            KeyCommand.LEFT_WORD -> moveCursorLeftByWord()
            KeyCommand.RIGHT_WORD -> moveCursorRightByWord()
            KeyCommand.PREV_PARAGRAPH -> moveCursorPrevByParagraph()
            KeyCommand.NEXT_PARAGRAPH -> moveCursorNextByParagraph()
            KeyCommand.UP -> moveCursorUpByLine()
            KeyCommand.DOWN -> moveCursorDownByLine()
            KeyCommand.PAGE_UP -> moveCursorUpByPage()
            KeyCommand.PAGE_DOWN -> moveCursorDownByPage()
            KeyCommand.LINE_START -> moveCursorToLineStart()
            KeyCommand.LINE_END -> moveCursorToLineEnd()
            KeyCommand.LINE_LEFT -> moveCursorToLineLeftSide()
            KeyCommand.LINE_RIGHT -> moveCursorToLineRightSide()
            KeyCommand.HOME -> moveCursorToHome()
            KeyCommand.END -> moveCursorToEnd()
            KeyCommand.DELETE_PREV_CHAR -> apply(deleteIfSelectedOr {
                getPrecedingCodePointOrEmojiStartIndex().takeIf { i -> i != -1 }?.let { i -> DeleteSurroundingTextCommand(this.selection.end - i, 0) } })
            KeyCommand.DELETE_NEXT_CHAR -> apply(deleteIfSelectedOr {
                getNextCharacterIndex().takeIf { i -> i != -1 }?.let { i -> DeleteSurroundingTextCommand(0, i - this.selection.end) } })
            KeyCommand.DELETE_PREV_WORD -> apply(deleteIfSelectedOr { getPreviousWordOffset()?.let { i -> DeleteSurroundingTextCommand(this.selection.end - i, 0) } })
            KeyCommand.DELETE_NEXT_WORD -> apply(deleteIfSelectedOr { getNextWordOffset()?.let { i -> DeleteSurroundingTextCommand(0, i - this.selection.end) } })
            KeyCommand.DELETE_FROM_LINE_START -> apply(deleteIfSelectedOr { getLineStartByOffset()?.let { i -> DeleteSurroundingTextCommand(this.selection.end - i, 0) } })
            KeyCommand.DELETE_TO_LINE_END -> apply(deleteIfSelectedOr { getLineEndByOffset()?.let { i -> DeleteSurroundingTextCommand(0, i - this.selection.end) } })
            // Compose's ImeAction accepts any int, but here imeAction throws
            // NoSuchElementException for an index matching none of its nine listed actions.
            KeyCommand.NEW_LINE -> if (!input.readOnly) apply(listOf(CommitTextCommand("\n", 1)))
                else consumed.element = input.keyState.onImeActionPerformedWithResult.invoke(imeAction(input.index))
            KeyCommand.TAB -> if (!input.readOnly) apply(listOf(CommitTextCommand("\t", 1))) else consumed.element = false
            KeyCommand.SELECT_ALL -> selectAll()
            KeyCommand.SELECT_LEFT_CHAR -> moveCursorLeft().selectMovement()
            KeyCommand.SELECT_RIGHT_CHAR -> moveCursorRight().selectMovement()
            KeyCommand.SELECT_LEFT_WORD -> moveCursorLeftByWord().selectMovement()
            KeyCommand.SELECT_RIGHT_WORD -> moveCursorRightByWord().selectMovement()
            KeyCommand.SELECT_PREV_PARAGRAPH -> moveCursorPrevByParagraph().selectMovement()
            KeyCommand.SELECT_NEXT_PARAGRAPH -> moveCursorNextByParagraph().selectMovement()
            KeyCommand.SELECT_LINE_START -> moveCursorToLineStart().selectMovement()
            KeyCommand.SELECT_LINE_END -> moveCursorToLineEnd().selectMovement()
            KeyCommand.SELECT_LINE_LEFT -> moveCursorToLineLeftSide().selectMovement()
            KeyCommand.SELECT_LINE_RIGHT -> moveCursorToLineRightSide().selectMovement()
            KeyCommand.SELECT_UP -> moveCursorUpByLine().selectMovement()
            KeyCommand.SELECT_DOWN -> moveCursorDownByLine().selectMovement()
            KeyCommand.SELECT_PAGE_UP -> moveCursorUpByPage().selectMovement()
            KeyCommand.SELECT_PAGE_DOWN -> moveCursorDownByPage().selectMovement()
            KeyCommand.SELECT_HOME -> moveCursorToHome().selectMovement()
            KeyCommand.SELECT_END -> moveCursorToEnd().selectMovement()
            KeyCommand.DESELECT -> deselect()
            KeyCommand.UNDO -> {
                input.undoManager?.makeSnapshot(value)
                input.undoManager?.undo()?.let { input.eventSink.h(it) }
            }
            KeyCommand.REDO -> input.undoManager?.redo()?.let { input.eventSink.h(it) }
            KeyCommand.CHARACTER_PALETTE -> showCharacterPalette()
            KeyCommand.CENTER -> {}
        }
    }

    // The key input's ImeAction (by its value; the constructor is private): each one's hash is its value.
    private fun imeAction(value: Int): ImeAction = listOf(ImeAction.Unspecified, ImeAction.Default, ImeAction.None, ImeAction.Go,
        ImeAction.Search, ImeAction.Send, ImeAction.Previous, ImeAction.Next, ImeAction.Done).first { it.hashCode() == value }
}
