/*
 * Gathers free-standing helpers that run on their own and share no state, except
 * createHandleImage, which reuses a bitmap, canvas and draw holder kept in CommonUtils across
 * calls. The helpers cover text-field selection slicing and Android input conversion, byte-level
 * digit and time-field checks, digest and MAC helpers, and parsePrivateKey, which picks a
 * key-parameter object by matching the algorithm OID against a fixed chain of checks. The
 * composable bodies (handlePopup, renderSection, renderWrapper, renderContent, selectionHandle,
 * selectionHandleIcon, renderScaffold) each run between startRestartGroup and endRestartGroup and
 * read remembered slots in a fixed order. Each of them hands change flags packed into an Int to
 * the next call. The suspend functions read pointer events from a PointerScope to count mouse
 * clicks, detect long presses and drive selection drags.
 */
@file:Suppress("UNCHECKED_CAST")
@file:JvmName("ComposeUtilsKt")

package ui.util

import android.graphics.Bitmap
import android.media.Image
import android.os.Build
import android.os.Bundle
import android.view.DragEvent
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.ExtractedText
import android.widget.EdgeEffect
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draganddrop.DragAndDropEvent
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.platform.ViewConfiguration
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.ResolvedTextDirection
import androidx.compose.ui.unit.Density
import asn1.Asn1Integer
import asn1.Asn1Null
import asn1.Asn1OctetString
import asn1.Asn1Primitive
import asn1.Asn1Sequence
import asn1.DerOctets
import asn1.Oid
import callbacks.CallbackLambda
import clicks.ClicksCounter
import collection.GrowableList
import collection.ListView
import content.ContentEntries
import content.ContentEntry
import content.EntrySeparator
import curves.CurveRegistry
import drawing.DrawHolder
import drawing.DrawOps
import drawing.FillStyle
import ec.EcKeyStructure
import edwards.EdOids
import extra.ExtraKeyOids
import filters.FilterCollector
import focus.FocusRequest
import foundation.DragObserver
import foundation.TextLayoutMath
import geometry.Distance
import gestures.GestureSupport
import gost.GostCurves
import gost.GostOids
import gost.GostParams
import gost2012.GostOids2012
import graphics.BitmapHolder
import graphics.Colors
import handles.ComposeContentLambda
import handles.ComposeViewHolder
import handles.ComposeViewHolderAction
import handles.ContentRestartLambda
import handles.RestartLambda
import handles.ScaffoldRestartLambda
import handles.ScrollRunner
import handles.SectionDefaults
import handles.StateResetAction
import keyinfo.KeyInfoHolder
import keyinfo.KeyOids
import keyinfo.RsaHolder
import keyparams.AsymmetricKeyParameter
import keyparams.DsaGroup
import keyparams.DhPrivate
import keyparams.DsaKeyParams
import keyparams.EcDomain
import keyparams.EcKeyHolder
import keyparams.EcParamsOid
import keyparams.EcPrivateParams
import keyparams.ElGamalPrivate
import keyparams.Ed25519Private
import keyparams.Ed448Private
import keyparams.HssPrivate
import keyparams.HssPublic
import keyparams.LmsPrivate
import keyparams.MlDsaParams
import keyparams.MlDsaPrivate
import keyparams.MlDsaPublic
import keyparams.MlKemParams
import keyparams.MlKemPrivate
import keyparams.MlKemPublic
import keyparams.RawKeyParams
import keyparams.RsaPrivateKeyParameters
import keyparams.SlhDsaParams
import keyparams.SlhDsaPrivate
import keyparams.SphincsParams
import keyparams.SphincsPrivate
import keyparams.SphincsPrivateWrap
import keyparams.X25519Private
import keyparams.X448Private
import lambdas.ComposeLambda
import lambdas.ComposeMeasure
import layouts.TextContainer
import legacy.LegacyKeyOids
import measure.MeasureRule
import modifier.UiSupport
import node.NodeOps
import node.NodeTraversal
import node.UiNode
import oids.DigestOids
import org.bouncycastle.asn1.pkcs.DHParameter
import org.bouncycastle.asn1.x509.DSAParameter
import org.bouncycastle.asn1.x9.ECNamedCurveTable
import org.bouncycastle.asn1.x9.X962Parameters
import org.bouncycastle.asn1.x9.X9ECParameters
import org.bouncycastle.asn1.x9.X9ECParametersHolder
import org.bouncycastle.asn1.x9.X9ObjectIdentifiers
import org.bouncycastle.crypto.Digest
import org.bouncycastle.crypto.digests.SHA256Digest
import org.bouncycastle.crypto.digests.SHA512Digest
import org.bouncycastle.crypto.digests.SHAKEDigest
import org.bouncycastle.crypto.macs.HMac
import org.bouncycastle.crypto.params.DHParameters
import org.bouncycastle.crypto.params.ElGamalParameters
import org.bouncycastle.crypto.params.KeyParameter
import org.bouncycastle.internal.asn1.oiw.ElGamalParameter
import org.bouncycastle.internal.asn1.oiw.OIWObjectIdentifiers
import org.bouncycastle.jcajce.provider.digest.Keccak
import org.bouncycastle.util.Arrays as BcArrays
import overlay.ComposeIcons
import overlay.OverlayState
import overlay.RenderLambda
import overscroll.EdgeEffects
import overscroll.SpringConstants
import platform.AndroidLocals
import platform.ComposeLocals
import pointer.PointerChange
import pointer.PointerChanges
import pointer.PointerEvent
import pointer.PointerPass
import pointer.PointerScope
import popup.ActivityCallback
import popup.LayerOptions
import popup.SecurePolicy
import refs.FunctionRef
import refs.TraversalKeys
import registry.PublicKeyBuilder
import registry.Registry
import runtime.ComposeEffect
import runtime.ComposeState
import runtime.Composer
import runtime.ComposerMarkers
import runtime.SlotKind
import runtime.ValueState
import selection.BoxRestartLambda
import selection.ComposeNodeSlots
import selection.DragLambda
import selection.HandleDimensions
import selection.HandleDrawLambda
import selection.LayerHolder
import selection.MouseSelection
import selection.SelectionAdjustment
import selection.SelectionController
import selection.SelectionHandleState
import selection.SwitchContent
import selection.SwitchLambdaHolder
import selection.SwitchRestartLambda
import semantics.HandleSemantics
import slots.SlotTable
import sphincs.SphincsOids
import stateful.StatefulOids
import support.WotsKey
import text.SelectionRange
import text.StyledText
import unit.PackedConstraints
import wrappers.DigestWrapper
import wrappers.Tx
import x509.X509Oids
import java.io.IOException
import java.math.BigInteger
import java.security.MessageDigest
import java.security.spec.InvalidKeySpecException
import java.util.Arrays
import java.util.Enumeration
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutorService
import java.util.concurrent.ForkJoinPool
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref

/**
 * Bundle.getBundle returns null both when the key is absent and when the stored value is not a
 * Bundle, so either case becomes an IllegalArgumentException that names the key.
 */
fun requireBundle(key: String, bundle: Bundle): Bundle {
    return bundle.getBundle(key)
        ?: throw IllegalArgumentException(
            "No valid saved state was found for the key '$key'. " +
                "It may be missing, null, or not of the expected type. " +
                "This can occur if the value was saved with a different type or if the saved state was modified unexpectedly."
        )
}

/**
 * Using min and max of the selection lets a reversed selection, with its anchor after the cursor,
 * still yield the text between them; a collapsed selection yields an empty StyledText.
 */
fun getSelectedText(s: TextFieldValue): StyledText =
    s.annotatedString.subSequence(
        SelectionRange.min(s.selection),
        SelectionRange.max(s.selection)
    )

/**
 * The end is clamped to the text length, so for "hello world" with selection 2..4 and n = 20 the
 * range is 4..11, which is "o world".
 */
fun getTextAfter(s: TextFieldValue, n: Int): StyledText =
    s.annotatedString.subSequence(
        SelectionRange.max(s.selection),
        Math.min(SelectionRange.max(s.selection) + n, s.annotatedString.text.length)
    )

/**
 * Mirrors getTextAfter with the start clamped at 0: selection 6..6 in "hello world" with n = 3
 * gives 3..6, which is "lo ".
 */
fun getTextBefore(s: TextFieldValue, n: Int): StyledText =
    s.annotatedString.subSequence(
        Math.max(0, SelectionRange.min(s.selection) - n),
        SelectionRange.min(s.selection)
    )

/**
 * Maps Android key actions: ACTION_DOWN (0) becomes 2, ACTION_UP (1) becomes 1, and any other
 * action, ACTION_MULTIPLE included, becomes 0.
 */
fun toKeyActionType(event: KeyEvent): Int = when (event.action) {
    0 -> 2
    1 -> 1
    else -> 0
}

/**
 * A new HMac is built on each call, so no key or buffered data carries over between calls; bs is
 * the key and all of bs1 is the message.
 */
fun computeMac(bs: ByteArray, bs1: ByteArray): ByteArray {
    val mac = HMac(SHA512Digest())
    mac.init(KeyParameter(bs))
    mac.update(bs1.size, bs1)
    // 64 bytes is the SHA-512 output size, so doFinal fills the whole buffer.
    val bArr = ByteArray(64)
    mac.doFinal(bArr)
    return bArr
}

/** The name WalletUtil calls computeMac by (HMAC-SHA512 of data under key). */
fun hmacSha512(key: ByteArray, data: ByteArray): ByteArray = computeMac(key, data)

/**
 * initCause returns Throwable, so the cast brings back the concrete type; e3 stays reachable as
 * the cause for callers that unwrap it.
 */
fun newInvalidKeySpec(s1: String, e3: Exception): InvalidKeySpecException {
    return InvalidKeySpecException(s1).initCause(e3) as InvalidKeySpecException
}

// ASCII '0'..'9'
fun isDigit(b2: Byte): Boolean = b2 >= 48 && b2 <= 57

/**
 * The bounds check runs first, so a window past the end returns false instead of throwing; i2 = 0
 * gives true whenever i1 <= size.
 */
fun isDigits(bs: ByteArray, i1: Int, i2: Int): Boolean =
    i1 + i2 <= bs.size
            && (0 until i2).all { isDigit(bs[i1 + it]) }

/**
 * An empty change list counts as all mouse.
 */
fun isPrecisePointer(k: PointerEvent): Boolean =
    (k.changes as List<*>).all { (it as PointerChange).type == 2 }

/**
 * A CornerRadius Long holds x in its upper 32 bits and y in its lower 32. The first test compares
 * these halves as raw bits, so topLeft must be circular, and then every other corner must equal
 * topLeft exactly. All corners at (4, 4) gives true, while topLeft at (4, 6) gives false.
 */
fun isUniform(d: RoundRect): Boolean =
    (d.topLeftRadius ushr 32) == (d.topLeftRadius and 4294967295L) && d.topLeftRadius == d.topRightRadius &&
            d.topLeftRadius == d.bottomRightRadius && d.topLeftRadius == d.bottomLeftRadius

/**
 * The offset must fill exactly the last five bytes from i1: a sign, then HHMM with hours at most
 * 14 and minutes at most 59. "+0530" passes, "+1500" fails on hours, and "+05301" fails on length.
 */
fun isValidOffsetAt(i1: Int, bs: ByteArray): Boolean {
    if (i1 + 5 != bs.size) {
        return false
    }
    val b2 = bs[i1]
    // '+' or '-'
    if (b2 != 43.toByte() && b2 != 45.toByte()) {
        return false
    }
    val i2 = i1 + 1
    // isDigits comes first, and && stops on false, so parseTwoDigits only ever sees digits here.
    return isDigits(bs, i2, 4)
            && parseTwoDigits(i2, bs) <= 14
            && parseTwoDigits(i1 + 3, bs) <= 59
}

/**
 * Two remembered slots are read in a fixed order. First, a ComposeViewHolder for the current View
 * is rebuilt when that View changes or on first composition. Second, a ComposeViewHolderAction is
 * rebuilt when the holder instance changes. Changing the order would make each read return the
 * other slot's value.
 */
fun rememberViewBridge(callback: () -> Any?, composer: Composer, i: Int): ComposeViewHolder {
    val view = composer.consume(AndroidLocals.view) as View
    val composerChanged = composer.changed(view)
    var composeViewHolder = composer.rememberedValue()
    val empty = ComposerMarkers.empty
    // The empty marker means the slot has never been written, which is the first composition.
    if (composerChanged || composeViewHolder === empty) {
        composeViewHolder = ComposeViewHolder(view, null, callback)
        composer.updateRememberedValue(composeViewHolder)
    }
    val composeViewHolder2 = composeViewHolder as ComposeViewHolder
    val invalid = composer.changedInstance(composeViewHolder2)
    var it = composer.rememberedValue()
    if (invalid || it === empty) {
        it = ComposeViewHolderAction(composeViewHolder2, 3)
        composer.updateRememberedValue(it)
    }
    // The action is registered as a disposable effect keyed on the holder, so a new holder comes
    // with a new registration.
    ComposeEffect.disposableEffect(composeViewHolder2, it as (Any?) -> Any?, composer)
    return composeViewHolder2
}

/**
 * Clears the half-open range [i1, i2); when i2 <= i1 nothing is written, and both bounds must lie
 * inside os.
 */
fun clearRange(os: Array<Any?>, i1: Int, i2: Int) {
    for (i in i1..<i2) {
        os[i] = null
    }
}

fun setSlot(l0: SlotTable, i1: Int, o1: Any?) {
    // The index is relative to the innermost frame: i1 - slotSize + slotsTop. With slotsTop 10,
    // slotSize 3 and i1 1 it writes slots[8]. frameCount must be at least 1.
    l0.slots[(i1 - l0.frames[l0.frameCount - 1].slotSize) + l0.slotsTop] = o1
}

fun setSlotPair(l0: SlotTable, i1: Int, o1: Any?, i2: Int, o2: Any?) {
    // The frame base is computed once and shared by both writes, so i1 and i2 are offsets in the
    // same frame.
    val i3 = l0.slotsTop - l0.frames[l0.frameCount - 1].slotSize
    val i4 = l0.slots
    i4[i1 + i3] = o1
    i4[i2 + i3] = o2
}

/**
 * Keccak-256 from the BouncyCastle JCA provider, whose padding differs from SHA3-256, so the two
 * give different hashes; the 32-byte result comes from a new digest on each call.
 */
fun digest(bs: ByteArray): ByteArray {
    val length = bs.size
    val keccak: MessageDigest = Keccak.Digest256()
    keccak.update(bs, 0, length)
    return keccak.digest()
}

/**
 * Reports the full text each time: partialStartOffset -1 with partialEndOffset at the text length
 * marks the whole buffer as given, and the selection is normalised with min and max.
 */
fun toExtractedText(s: TextFieldValue): ExtractedText {
    val extractedText = ExtractedText()
    extractedText.text = s.annotatedString.text
    extractedText.startOffset = 0
    extractedText.partialEndOffset = s.annotatedString.text.length
    extractedText.partialStartOffset = -1
    extractedText.selectionStart = SelectionRange.min(s.selection)
    extractedText.selectionEnd = SelectionRange.max(s.selection)
    // A flags value of 1 is ExtractedText.FLAG_SINGLE_LINE, set only when the text has no newline.
    extractedText.flags = if (s.annotatedString.text.contains('\n')) 0 else 1
    return extractedText
}

/**
 * Splits the packed radius into x (upper half) and y (lower half); equal halves such as (3, 3)
 * print the circular form with one value, and otherwise the elliptical form prints x then y.
 */
fun cornerRadiusToString(l1: Long): String {
    val bits = Float.fromBits((l1 shr 32).toInt())
    val intBitsToFloat = Float.fromBits((l1 and 0xFFFFFFFFL).toInt())
    return if (bits == intBitsToFloat)
        "CornerRadius.circular(${CommonUtils.toRoundedString(bits)})"
    else
        "CornerRadius.elliptical(${CommonUtils.toRoundedString(bits)}, ${CommonUtils.toRoundedString(intBitsToFloat)})"
}

/**
 * Subtracts ASCII '0' from two bytes without checking them, so "42" gives 42; callers must check
 * with hasTwoDigits or isDigits first, or non-digits give meaningless or negative numbers.
 */
fun parseTwoDigits(i1: Int, bs: ByteArray): Int =
    ((bs[i1] - 48) * 10) + (bs[i1 + 1] - 48)

/**
 * Checks both the bounds and the two digits, so it is the safe guard to run before parseTwoDigits
 * at the same index.
 */
fun hasTwoDigits(i1: Int, bs: ByteArray): Boolean =
    i1 + 2 <= bs.size && isDigit(bs[i1]) && isDigit(bs[i1 + 1])

/**
 * Reads three two-digit fields at i1, i1 + 2 and i1 + 4. The first must be 1–12, the second 1–31
 * and the third at most 23. The digits themselves are not checked here, and the array must hold
 * six bytes from i1.
 */
fun isValidDate(i1: Int, bs: ByteArray): Boolean {
    val f = parseTwoDigits(i1, bs)
    val f2 = parseTwoDigits(i1 + 2, bs)
    val f3 = parseTwoDigits(i1 + 4, bs)
    return f in 1..12 && f2 in 1..31 && f3 <= 23
}

/**
 * The index is fixed at 10: bytes 10 and 11 must be digits and read at most 59, and a shorter
 * array returns false.
 */
fun hasValidTimeSuffix(bs: ByteArray): Boolean =
    hasTwoDigits(10, bs) && parseTwoDigits(10, bs) <= 59

/**
 * Remembers a LayerHolder built from modifier and m, and hands it to ActivityCallback.popup with
 * d1 as content and constant LayerOptions (false, SecurePolicy.Inherit, false).
 */
fun handlePopup(m: SelectionHandleState, modifier: Alignment, d1: ComposeMeasure, composer: Composer, i: Int) {
    composer.startRestartGroup(-1090171650)
    // i carries 3-bit change fields per parameter: bits 1–3 for m, 4–6 for modifier, 7–9 for d1.
    // In each field the lowest bit (2, 16, 128) marks unchanged and the next (4, 32, 256) marks
    // changed. A field the caller left at 0 is filled by asking the composer; for m, bit 8 picks
    // changedInstance over changed.
    var i2 = if ((i and 6) == 0) {
        (if (if ((i and 8) == 0) composer.changed(m) else composer.changedInstance(m)) 4 else 2) or i
    } else {
        i
    }
    if ((i and 0x30) == 0) {
        i2 = i2 or (if (composer.changed(modifier)) 32 else 16)
    }
    if ((i and 0x180) == 0) {
        i2 = i2 or (if (composer.changedInstance(d1)) 256 else 128)
    }
    val i3 = 1
    // 0x93 keeps bit 0 and each field's unchanged bit. Equality with 146 means all three are
    // unchanged and bit 0 is clear, and only then is the second argument false.
    if (composer.shouldRun(i2 and 1, (i2 and 0x93) != 146)) {
        // i4 is 1 when the modifier field reads exactly changed, when the m field reads exactly
        // changed, or when bit 8 is set and the composer reports m changed. Otherwise the
        // remembered LayerHolder is kept.
        val i4 = (if ((i2 and 0x70) == 32) 1 else 0) or
                (if ((i2 and 0xe) != 4 && ((i2 and 8) == 0 || !composer.changed(m))) 0 else i3)
        var layer2 = composer.rememberedValue()
        if (i4 != 0 || layer2 === ComposerMarkers.empty) {
            layer2 = LayerHolder(modifier, m)
            composer.updateRememberedValue(layer2)
        }
        val layerHolder = layer2 as LayerHolder
        // ((i2 shl 3) and 0x1c00) moves d1's field from bits 7–9 to bits 10–12, the field of
        // popup's fourth argument. 0x180 sets both low bits of the third argument's field for the
        // constant LayerOptions.
        ActivityCallback.popup(
            layerHolder,
            null,
            LayerOptions(false, SecurePolicy.Inherit, false),
            d1,
            composer,
            ((i2 shl 3) and 0x1c00) or 0x180,
            2
        )
    } else {
        composer.skipToGroupEnd()
    }
    // A non-null scope gets a RestartLambda that holds the three arguments and the caller's
    // original i, not the locally filled i2.
    val composerEndRestartGroup = composer.endRestartGroup()
    if (composerEndRestartGroup != null) {
        composerEndRestartGroup.block = RestartLambda(m, modifier, d1, i, 2)
    }
}

/**
 * Puts i1 in the upper 32 bits and leaves the lower half zero, so 5 becomes 0x0000000500000000; a
 * negative value keeps its sign in the upper half.
 */
fun toLongOfInt(i1: Int): Long {
    return (i1.toLong() shl 32) or (0L and 0xFFFFFFFFL)
}

/**
 * Remembers a ValueState, gets an OverlayState for SectionDefaults.content from
 * renderScaffold_helper, provides it through v1, and runs RenderLambda within that provision.
 */
fun renderSection(
    p: Modifier,
    v1: ProvidableCompositionLocal<Any?>,
    modifier: ComposeMeasure,
    composer: Composer,
    i: Int
) {
    // a2 comes from SectionDefaults rather than a parameter, yet it has its own flag field in bits
    // 7–9, and modifier moves to bits 10–12.
    val a2 = SectionDefaults.content
    composer.startRestartGroup(-714464401)
    var i2 = if ((i and 6) == 0) (if (composer.changed(p)) 4 else 2) or i else i
    if ((i and 0x30) == 0) {
        i2 = i2 or (if (composer.changed(v1)) 32 else 16)
    }
    if ((i and 0x180) == 0) {
        i2 = i2 or (if (composer.changedInstance(a2)) 256 else 128)
    }
    if ((i and 0xc00) == 0) {
        i2 = i2 or (if (composer.changedInstance(modifier)) 2048 else 1024)
    }
    // 0x493 adds the fourth field's unchanged bit, and 1170 (0x492) means all four fields are
    // unchanged with bit 0 clear.
    if (composer.shouldRun(i2 and 1, (i2 and 0x493) != 1170)) {
        var thumbBoundsObservable = composer.rememberedValue()
        // No key guards this slot, so the state is created on first composition only and kept
        // afterwards.
        if (thumbBoundsObservable === ComposerMarkers.empty) {
            val state = ComposeState(null, SlotKind.structural)
            composer.updateRememberedValue(state)
            thumbBoundsObservable = state
        }
        val section = thumbBoundsObservable as ValueState
        // (i2 shr 6) and 0xe moves a2's field from bits 7–9 into bits 1–3, where
        // renderScaffold_helper reads the flags of its first argument.
        val defaultDeviceScope = renderScaffold_helper(a2, composer, (i2 shr 6) and 0xe)
        ComposeEffect.provide(
            v1.provides(defaultDeviceScope),
            ComposeLambda.rememberBlock(
                274270255,
                RenderLambda(
                    p,
                    section,
                    modifier,
                    defaultDeviceScope
                ),
                composer
            ), composer, 56
        )
    } else {
        composer.skipToGroupEnd()
    }
    val composerEndRestartGroup = composer.endRestartGroup()
    if (composerEndRestartGroup != null) {
        // a2 is left out of the restart lambda because it is read again from SectionDefaults on
        // each run.
        composerEndRestartGroup.block = RestartLambda(p, v1, modifier, i)
    }
}

/**
 * Adds a restart group around renderContent and passes p and modifier through with the flags
 * repacked.
 */
fun renderWrapper(
    p: Modifier,
    modifier: ComposeMeasure,
    composer: Composer,
    i: Int
) {
    composer.startRestartGroup(2064964257)
    var paneScaffold = if ((i and 6) == 0) (if (composer.changed(p)) 4 else 2) or i else i
    if ((i and 0x30) == 0) {
        paneScaffold = paneScaffold or (if (composer.changedInstance(modifier)) 32 else 16)
    }
    // 0x13 against 18 checks that p and modifier are both flagged unchanged and bit 0 is clear.
    if (composer.shouldRun(paneScaffold and 1, (paneScaffold and 0x13) != 18)) {
        // Repacks the flags into renderContent's three-parameter layout. p's field stays in bits
        // 1–3, and 0x30 fills the null middle argument's field so renderContent does not query it.
        // shl 3 with 0x380 moves modifier's field from bits 4–6 to 7–9, so a changed flag of 32
        // becomes 256.
        renderContent(p, modifier, composer, ((paneScaffold shl 3) and 0x380) or ((paneScaffold and 0xe) or 0x30))
    } else {
        composer.skipToGroupEnd()
    }
    val composerEndRestartGroup = composer.endRestartGroup()
    if (composerEndRestartGroup != null) {
        // The last argument is 0 here and 1 in renderContent's own restart block, which tells the
        // two apart.
        composerEndRestartGroup.block = ContentRestartLambda(p, modifier, i, 0)
    }
}

/**
 * Remembers a ValueState and a StateResetAction bound to it, feeds that action to
 * rememberViewBridge, and provides the resulting ComposeViewHolder through ComposeIcons.local
 * while ComposeContentLambda runs.
 */
fun renderContent(p: Modifier, modifier: ComposeMeasure, composer: Composer, i: Int) {
    composer.startRestartGroup(771959668)
    var i2 = if ((i and 6) == 0) (if (composer.changed(p)) 4 else 2) or i else i
    if ((i and 0x30) == 0) {
        // The second parameter slot is always null here; renderWrapper pre-fills its field, but a
        // direct caller passing 0 makes the composer compare null.
        i2 = i2 or (if (composer.changedInstance(null)) 32 else 16)
    }
    if ((i and 0x180) == 0) {
        i2 = i2 or (if (composer.changedInstance(modifier)) 256 else 128)
    }
    if (composer.shouldRun(i2 and 1, (i2 and 0x93) != 146)) {
        val empty = ComposerMarkers.empty
        var visualStatus = composer.rememberedValue()
        if (visualStatus === empty) {
            val state = ComposeState(null, SlotKind.structural)
            composer.updateRememberedValue(state)
            visualStatus = state
        }
        val wizardState = visualStatus as ValueState
        // Both slots have no key and are created once; the state slot must be read before the
        // action slot, which wraps that same state.
        var viewHolder = composer.rememberedValue()
        if (viewHolder === empty) {
            viewHolder = StateResetAction(wizardState, 0)
            composer.updateRememberedValue(viewHolder)
        }
        val paneScaffold = rememberViewBridge(viewHolder as () -> Any?, composer, 0)
        ComposeEffect.provide(
            ComposeIcons.local.provides(paneScaffold),
            ComposeLambda.rememberBlock(-291176396, ComposeContentLambda(p, wizardState, modifier), composer),
            composer,
            56
        )
    } else {
        composer.skipToGroupEnd()
    }
    val enableAutoDelete = composer.endRestartGroup()
    if (enableAutoDelete != null) {
        enableAutoDelete.block = ContentRestartLambda(p, modifier, i, 1)
    }
}

/**
 * Splits l1 into its x and y float halves and packs them back into l3 with the same layout, so l3
 * carries l1's bits and all four corners get the same radius.
 */
fun roundRectOf(f1: Float, f2: Float, f3: Float, f4: Float, l1: Long): RoundRect {
    val intBitsToFloat = Float.fromBits((l1 shr 32).toInt())
    val intBitsToFloat1 = Float.fromBits((l1 and 0xFFFFFFFFL).toInt())
    val l3 = (intBitsToFloat.toRawBits().toLong() shl 32) or (0xFFFFFFFFL and intBitsToFloat1.toRawBits().toLong())
    return RoundRect(f1, f2, f3, f4, CornerRadius(l3), CornerRadius(l3), CornerRadius(l3), CornerRadius(l3))
}

/**
 * Picks a popup alignment from text direction and the two flags, remembers a SwitchLambdaHolder
 * that attaches handle semantics to p, and shows the handle through handlePopup with SwitchContent
 * as content.
 */
fun selectionHandle(
    m: SelectionHandleState,
    z1: Boolean,
    j: ResolvedTextDirection,
    z2: Boolean,
    l1: Long,
    f1: Float,
    p: Modifier,
    composer: Composer,
    i: Int
) {
    composer.startRestartGroup(-466280168)
    // The flag fields are m in bits 1–3, z1 in 4–6, j in 7–9 (compared by ordinal), z2 in 10–12,
    // l1 in 13–15, f1 in 16–18 and p in 19–21.
    var i2 = if ((i and 6) == 0) {
        (if (if ((i and 8) == 0) composer.changed(m) else composer.changedInstance(m)) 4 else 2) or i
    } else {
        i
    }
    if ((i and 0x30) == 0) {
        i2 = i2 or (if (composer.changed(z1)) 32 else 16)
    }
    if ((i and 0x180) == 0) {
        i2 = i2 or (if (composer.changed(j.ordinal)) 256 else 128)
    }
    if ((i and 0xc00) == 0) {
        i2 = i2 or (if (composer.changed(z2)) 2048 else 1024)
    }
    if ((i and 0x6000) == 0) {
        // l1 is never compared; when its field is unset it is simply marked unchanged.
        i2 = i2 or 0x2000
    }
    if ((0x180000 and i) == 0) {
        i2 = i2 or (if (composer.changed(p)) 1048576 else 524288)
    }
    val z3 = false
    var offset = l1
    val l3: Long
    // 0x82493 keeps bit 0 and the unchanged bits of m, z1, j, z2, l1 and p; f1's field is not in
    // the mask, so a change to f1 alone does not force the body to run.
    if (composer.shouldRun(i2 and 1, (0x82493 and i2) != 533650)) {
        composer.startDefaults()
        val defaultInt: Int
        // With bit 0 set and valid defaults, the defaults group is skipped and offset keeps l1.
        // Otherwise offset takes the marker value. Both branches clear l1's flag field (0xe000).
        if ((i and 1) != 0 && !composer.defaultsInvalid()) {
            composer.skipToGroupEnd()
            defaultInt = i2 and 0xe000.inv()
        } else {
            defaultInt = i2 and 0xe000.inv()
            // unspecified offset
            offset = 9205357640488583168L
        }
        composer.endDefaults()
        val rtl = ResolvedTextDirection.Rtl
        val ltr = ResolvedTextDirection.Ltr
        val direction: Boolean
        // With z1 true, direction is true for Ltr with z2 false or Rtl with z2 true; z1 false
        // inverts this. For example, z1 true, Rtl, z2 false gives false, which picks
        // UiSupport.topLeft.
        if (z1) {
            direction = j == ltr && !z2 || j == rtl && z2
        } else {
            direction = !(j == ltr && !z2 || j == rtl && z2)
        }
        val alignItems = if (direction) UiSupport.topRight else UiSupport.topLeft
        val i4 = defaultInt and 0xe
        // The holder is rebuilt when m is flagged changed, or bit 8 is set and the composer
        // reports m changed. It is also rebuilt when z1's field reads exactly 32 or direction
        // differs from the last composition.
        val changed1 = (i4 == 4 || (defaultInt and 8) != 0 && composer.changedInstance(m)) or
                (if ((defaultInt and 0x70) == 32) true else z3) or
                composer.changed(direction)
        var it = composer.rememberedValue()
        if (changed1 || it === ComposerMarkers.empty) {
            it = SwitchLambdaHolder(m, z1, direction)
            composer.updateRememberedValue(it)
        }
        val width = HandleSemantics.attach(p, it as (Any?) -> Any?)
        val viewConfig = composer.consume(ComposeLocals.viewConfiguration) as ViewConfiguration
        l3 = offset
        // m's field passes through in bits 1–3; alignItems' field stays 0 so handlePopup queries
        // it, and 0x180 pre-fills the content lambda's field.
        handlePopup(
            m, alignItems,
            ComposeLambda.rememberBlock(
                1365123137,
                SwitchContent(
                    viewConfig,
                    l3,
                    direction,
                    width,
                    m
                ),
                composer
            ), composer, i4 or 0x180
        )
    } else {
        composer.skipToGroupEnd()
        l3 = offset
    }
    val composerEndRestartGroup = composer.endRestartGroup()
    if (composerEndRestartGroup != null) {
        // The restart lambda stores l3, which is offset after the defaults step, and the full
        // original i.
        composerEndRestartGroup.block = SwitchRestartLambda(m, z1, j, z2, l3, f1, p, i)
    }
}

/**
 * Places a box of HandleDimensions.width by HandleDimensions.height over p and draws it with
 * HandleDrawLambda using action and z1.
 */
fun selectionHandleIcon(p: Modifier, action: () -> Any?, z1: Boolean, composer: Composer, i: Int) {
    composer.startRestartGroup(2111672474)
    // Unlike the other bodies, the flags for action and z1 are always queried fresh and OR-ed in
    // without looking at i's fields; p is queried only when its field is 0.
    val i4 = (if ((i and 6) == 0) (if (composer.changed(p)) 4 else 2) or i else i) or
            (if (composer.changedInstance(action)) 32 else 16) or
            (if (composer.changed(z1)) 256 else 128)
    if (composer.shouldRun(i4 and 1, (i4 and 0x93) != 146)) {
        TextContainer.place(
            composer,
            UiSupport.composed(
                androidx.compose.foundation.layout.a_2.j(p, HandleDimensions.width, HandleDimensions.height),
                HandleDrawLambda(0, action, z1)
            )
        )
    } else {
        composer.skipToGroupEnd()
    }
    val obtainPermissionState = composer.endRestartGroup()
    if (obtainPermissionState != null) {
        obtainPermissionState.block = BoxRestartLambda(p, action, z1, i)
    }
}

/**
 * Emits one layout node: a remembered measure policy, the compound key hash, the current local map
 * and a materialized modifier are written to the node, then d composes inside it.
 */
fun renderScaffold(
    p: Modifier,
    d: ComposeMeasure,
    composer: Composer,
    i: Int
) {
    composer.startRestartGroup(-1854833411)
    // p's flag is queried on every call, whatever the caller put in i.
    val i4 = (if (composer.changed(p)) 4 else 2) or i
    if (composer.shouldRun(i4 and 1, (i4 and 0x13) != 18)) {
        var type = composer.rememberedValue()
        // No key guards this slot, so the measure policy from the first composition stays for the
        // node's lifetime.
        if (type === ComposerMarkers.empty) {
            type = ComposeNodeSlots.measurePolicy
            composer.updateRememberedValue(type)
        }
        val measurePolicy = type as MeasureRule
        val composerHashCode = composer.compoundKeyHash.hashCode()
        val currentCompositionLocalMap = composer.currentLocalMap()
        val modifier = UiSupport.materialize(composer, p)
        val block = NodeOps.factory
        // startReusableNode must come before createNode or useNode, and all the setters plus d
        // must run before end(true) closes the node.
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(block)
        } else {
            composer.useNode()
        }
        ComposeEffect.setNodeValue(measurePolicy, composer, NodeOps.setMeasurePolicy)
        ComposeEffect.setNodeValue(currentCompositionLocalMap, composer, NodeOps.setLocalMap)
        val reuseKey = NodeOps.setKeyHash
        // The key hash is written on insertion or when the value in the next slot differs from the
        // current hash, which keeps that slot in step with the node.
        if (composer.inserting || composer.rememberedValue() != composerHashCode) {
            WotsKey.applyKeyHash(composerHashCode, composer, composerHashCode, reuseKey)
        }
        ComposeEffect.setNodeValue(modifier, composer, NodeOps.setModifier)
        d.invoke(composer, 6)
        composer.end(true)
    } else {
        composer.skipToGroupEnd()
    }
    val byContentIdHash = composer.endRestartGroup()
    if (byContentIdHash != null) {
        byContentIdHash.block = ScaffoldRestartLambda(i, 2, p, d)
    }
}

/**
 * Estimates how far a fling at velocity f1 would travel and compares it with the edge effect's
 * current distance times f2. If the estimate fits, the velocity, rounded, goes to onAbsorb and f1
 * is returned as consumed; otherwise 0 is returned.
 */
fun absorbEdge(
    effect: EdgeEffect,
    f1: Float,
    f2: Float,
    c: Density
): Float {
    // i scales with screen density, and d5 is the inflection constant times i; later steps work in
    // units of d5.
    val i = (c.density() * 386.0878f * 160.0f * 0.84f).toDouble()
    val abs = (Math.abs(f1) * 0.35f).toDouble()
    val d5 = SpringConstants.inflection * i
    // expm1 is ln(abs/d5), so exp works out to d5 * (abs/d5) raised to decelerationRate /
    // decelMinusOne.
    val expm1 = Math.log(abs / d5)
    val exp = (Math.exp(SpringConstants.decelerationRate / SpringConstants.decelMinusOne * expm1) * d5).toFloat()
    val sdk = Build.VERSION.SDK_INT
    // EdgeEffects.distance is read only on SDK 31 and up; below that the threshold is 0, so only
    // an estimate of at most 0 counts as absorbed.
    return if (exp <= (if (sdk >= 31) EdgeEffects.distance(effect) else 0f) * f2) {
        val roundToInt = CommonUtils.roundToInt(f1)
        if (sdk >= 31) {
            effect.onAbsorb(roundToInt)
        } else if (effect.isFinished) {
            effect.onAbsorb(roundToInt)
        }
        f1
    } else {
        0f
    }
}

/**
 * Waits on the Main pass until an event in which every change reports released; an event with no
 * changes counts as idle and is returned at once. It consumes nothing.
 */
suspend fun awaitIdle(g: PointerScope): PointerEvent {
    var event = g.awaitEvent(PointerPass.Main) as PointerEvent
    while (true) {
        val changes = event.changes
        val size = (changes as Collection<*>).size
        var idleFound = true
        for (i in 0 until size) {
            if (!PointerChanges.isReleased((changes as List<*>)[i] as PointerChange)) {
                idleFound = false
                break
            }
        }
        if (idleFound) {
            return event
        }
        event = g.awaitEvent(PointerPass.Main) as PointerEvent
    }
}

suspend fun mouseSelection(
    g: PointerScope,
    p: MouseSelection,
    a: ClicksCounter,
    k: PointerEvent
) {
    val d3 = SelectionAdjustment.character
    val fg = a.config as ViewConfiguration
    val s = a.lastChange as PointerChange?
    val s1 = (k.changes as List<*>)[0] as PointerChange
    // A press counts as one more click when it comes within the double-tap timeout of the previous
    // press and lies within slop of that press's position; otherwise the count resets to 1.
    if (s != null && s1.uptimeMillis - s.uptimeMillis < fg.doubleTapTimeoutMillis()) {
        // Type 2 pointers scale touchSlop by mouseSlopFactor, so they get a different radius for
        // the repeated-click test.
        val slop = if (s.type == 2) fg.touchSlop() * GestureSupport.mouseSlopFactor else fg.touchSlop()
        if (Distance.length(Distance.minus(s.position, s1.position)) < slop) {
            a.clicks++
        } else {
            a.clicks = 1
        }
    } else {
        a.clicks = 1
    }
    a.lastChange = s1
    val clicks = a.clicks
    // One click selects by character, two by word, and three or more by paragraph. For example, a
    // third quick press on the same spot gives clicks 3, which means paragraph.
    val p4 = if (clicks != 1) {
        if (clicks != 2) SelectionAdjustment.paragraph else SelectionAdjustment.word
    } else {
        d3
    }
    val downPosition = s1.position
    var flag = false
    val controller = p.manager as SelectionController
    // Selection begins only when the controller is enabled, the text is non-empty and a layout
    // result exists; otherwise the function returns without dragging or calling finish.
    if (controller.isEnabled() && controller.value().annotatedString.text.length != 0) {
        val layoutState = controller.layoutState
        if (layoutState != null && layoutState.layoutResult() != null) {
            val focusRequester = controller.focus
            if (focusRequester != null) {
                FocusRequest.request(focusRequester)
            }
            controller.dragStart = downPosition
            // previousRawOffset is reset to -1 before the new drag so nothing from an earlier drag
            // carries over.
            controller.previousRawOffset = -1
            controller.setDragging(true)
            val selected = p.updateSelection(controller.value(), controller.dragStart, true, p4)
            // For double and triple clicks, the first selection is stored as the range and
            // dragging is set, so the drag extends whole words or paragraphs.
            if (clicks >= 2) {
                p.dragging = true
                p.range = SelectionRange(selected)
            }
            flag = true
        }
    }
    if (!flag) {
        return
    }
    val consumeRelease = Ref.BooleanRef()
    // consumeRelease starts true for word and paragraph modes; ScrollRunner gets the same Ref, so
    // its value after the drag is whatever the drag left there.
    consumeRelease.element = p4 != d3
    val pointerId = s1.id
    val onDrag = ScrollRunner(p, p4, consumeRelease, 1)
    val dragged = GestureSupport.drag(g, pointerId, onDrag)
    // After a successful drag with consumeRelease set, each change in the current event that just
    // went up is marked consumed.
    if (dragged && consumeRelease.element) {
        val activeTasks = g.node.currentEvent.changes
        val size = (activeTasks as Collection<*>).size
        for (i1 in 0 until size) {
            val task = (activeTasks as List<*>)[i1] as PointerChange
            if (PointerChanges.justReleased(task)) {
                task.consume()
            }
        }
    }
    // finish runs whether the drag succeeded or not, but it is not reached when the gate above
    // failed or when drag throws.
    p.finish()
}

/**
 * Formats os[i1 until i1 + i2] as "[a, b]". An element identical to h prints as "(this
 * Collection)" instead of calling h's toString again. i2 = 0 gives "[]".
 */
fun arrayToString(os: Array<Any?>, i1: Int, i2: Int, h: kotlin.collections.AbstractCollection<*>): String {
    // i2 * 3 + 2 is only a starting capacity; StringBuilder grows past it as needed.
    val sb = StringBuilder(i2 * 3 + 2)
    sb.append("[")
    for (i in 0..<i2) {
        if (i > 0) {
            sb.append(", ")
        }
        val `val` = os[i1 + i]
        if (`val` === h) {
            sb.append("(this Collection)")
        } else {
            sb.append(`val`)
        }
    }
    sb.append("]")
    return sb.toString()
}

suspend fun touchSelectionFirstPress(
    g: PointerScope,
    v: DragObserver,
    k: PointerEvent
) {
    // The listeners fire in order: onStart, then either onStop after a successful drag or
    // onCancel. A cancellation at any await calls onCancel and is rethrown so coroutine
    // cancellation still spreads.
    try {
        val first = (k.changes as List<*>).first() as PointerChange
        // A null from awaitLongPressOrCancellation means the pointer went up or was consumed before
        // the long press, so nothing is started and no listener is called.
        val s = GestureSupport.awaitLongPressOrCancellation(g, first.id) ?: return
        val c2 = s.position
        val config = g.viewConfig()
        val slop = if (first.type == 2) config.touchSlop() * GestureSupport.mouseSlopFactor else config.touchSlop()
        // onStart fires only when the long-press position lies within slop of the down
        // position.
        if (!(Distance.length(Distance.minus(first.position, c2)) < slop)) {
            // Leaving here also calls no listener, onCancel included.
            return
        }
        v.onStart(c2)
        val dragged = GestureSupport.drag(g, s.id, DragLambda(v, 0))
        // On success, the just-released changes are consumed before onStop; a drag that ends
        // without success reports onCancel.
        if (dragged) {
            val changes = g.node.currentEvent.changes
            val size = (changes as Collection<*>).size
            for (i in 0 until size) {
                val task = (changes as List<*>)[i] as PointerChange
                if (PointerChanges.justReleased(task)) {
                    task.consume()
                }
            }
            v.onStop()
        } else {
            v.onCancel()
        }
    } catch (e3: CancellationException) {
        v.onCancel()
        throw e3
    }
}

/**
 * Remembers an OverlayState built from d and a CallbackLambda bound to it, registers the lambda as
 * a disposable effect keyed on the state, and returns the state.
 */
fun renderScaffold_helper(d: ComposeMeasure, composer: Composer, i: Int): OverlayState {
    // i's bits 1–3 hold d's flag. A value of 4 (changed) forces a rebuild, 2 (unchanged) skips the
    // query, and 0 makes the composer compare d. For example, renderSection passing 128 for a2
    // arrives here as 2, so no rebuild takes place.
    val changed = ((i and 0xe) xor 6) > 4 && composer.changed(d) || (i and 6) == 4
    val empty = ComposerMarkers.empty
    var state = composer.rememberedValue()
    if (changed || state === empty) {
        state = OverlayState(d)
        composer.updateRememberedValue(state)
    }
    val overlayState = state as OverlayState
    // The effect lambda is rebuilt when the state instance differs from the last composition, so
    // it always holds the current state.
    val stateChanged = composer.changed(overlayState)
    var effect = composer.rememberedValue()
    if (stateChanged || effect === empty) {
        effect = CallbackLambda(7, overlayState)
        composer.updateRememberedValue(effect)
    }
    ComposeEffect.disposableEffect(overlayState, effect as (Any?) -> Any?, composer)
    return overlayState
}

/**
 * With e3 present, the image is closed through WotsKey.closeResource, and any failure from that is
 * added to e3 as suppressed rather than thrown. With e3 null, close() runs directly and its
 * exceptions reach the caller.
 */
@Throws(Exception::class)
fun closeImage(image: Image, e3: Throwable?) {
    if (e3 != null) {
        try {
            WotsKey.closeResource(image)
            return
        } catch (e4: Throwable) {
            e3.addSuppressed(e4)
            return
        }
    }
    if (image is AutoCloseable) {
        image.close()
    } else {
        if (image !is ExecutorService) {
            throw IllegalArgumentException()
        }
        val service = image as ExecutorService
        if (service !== ForkJoinPool.commonPool()) {
            var terminated = service.isTerminated
            if (!terminated) {
                service.shutdown()
                var interrupted = false
                while (!terminated) {
                    try {
                        terminated = service.awaitTermination(1L, TimeUnit.DAYS)
                    } catch (e4: InterruptedException) {
                        if (!interrupted) {
                            service.shutdownNow()
                            interrupted = true
                        }
                    }
                }
                if (interrupted) {
                    Thread.currentThread().interrupt()
                }
            }
        }
    }
}

/**
 * Walks the node tree to collect content entries and filter predicates, then builds an ordered
 * list that applies the filters and tidies separators.
 */
fun buildFilterSet(l: UiNode): ContentEntries {
    val collector = FilterCollector()
    // addFilterRef is a bound reference to collector.addFilter; the visitor gets it together with
    // the collect action, so one traversal fills both collector.items and collector.filters.
    val addFilterRef = FunctionRef(
        1, collector, FilterCollector::class.java, "addFilter",
        "addFilter\$foundation_release(Lkotlin/jvm/functions/Function1;)V", 0, 0, 1
    )
    val collectAction = CallbackLambda(4, collector)
    val visitor = CallbackLambda(5, collectAction, addFilterRef)
    NodeTraversal.traverse(l, TraversalKeys.key, visitor)
    val result = GrowableList()
    val items = collector.items
    val content = items.content
    val size = items.size
    val separator = EntrySeparator.instance
    var atStart = true
    var last: ContentEntry? = null
    var i1 = 0
    // Example: [sep, A, sep, sep, B, sep] with all filters passing gives [A, sep, B]. The leading
    // sep is skipped, the second sep of a pair is dropped, and the trailing sep is removed after
    // the loop.
    while (i1 < size) {
        val entry = content[i1] as ContentEntry
        // leading separators are skipped
        if (!atStart || entry !== separator) {
            // consecutive separators collapse into one
            var keep = entry !== separator || last !== separator
            // Separators skip the filters; each other entry is kept only if every predicate
            // returns true, and the first false stops the check.
            if (keep && entry !== separator) {
                val filters = collector.filters
                val filterContent = filters.content
                val filterCount = filters.size
                for (i3 in 0 until filterCount) {
                    if (!(filterContent[i3] as (ContentEntry) -> Boolean)(entry)) {
                        keep = false
                        break
                    }
                }
            }
            if (keep) {
                result.add(entry)
                last = entry
            }
            // atStart clears on the first entry past leading separators even if a filter rejected
            // it, so a separator right after a rejected first entry is kept.
            atStart = false
        }
        i1++
    }
    // a trailing separator is dropped
    if ((if (!result.isEmpty()) result.content[result.size - 1] else null) as ContentEntry? === separator) {
        result.removeAt(result.size - 1)
    }
    // The ListView is built once and cached on result, so later reads reuse it.
    var listView = result.listView
    if (listView == null) {
        listView = ListView(0, result)
        result.listView = listView
    }
    return ContentEntries(listView)
}

/**
 * All four edges are inclusive, so a point lying exactly on right or bottom counts as inside.
 */
fun containsInRect(c: Rect, f1: Float, f2: Float): Boolean =
    f1 in c.left..c.right && f2 in c.top..c.bottom

/**
 * Chooses SHA-256 or SHAKE256 by OID and throws for any other OID.
 */
fun createDigest(p: Oid, i1: Int): Digest {
    val digest: Digest = if (p.matches(DigestOids.sha256))
        SHA256Digest()
    else if (p.matches(DigestOids.shake256))
        SHAKEDigest(256)
    else
        throw IllegalArgumentException("unrecognized digest OID: $p")
    // A fixed-size digest is returned as is only when its size equals i1; SHAKE256 and size
    // mismatches are wrapped. For example, SHA-256 with i1 = 32 is returned directly, while i1 =
    // 24 gets a DigestWrapper.
    return if (!DigestOids.shake256.matches(p) && digest.digestSize() == i1) digest else DigestWrapper(i1, 0, digest)
}

/**
 * Draws a shape of size f1 into a shared offscreen bitmap using a shared draw holder, and returns
 * that bitmap.
 */
fun createHandleImage(a2: CacheDrawScope, f1: Float): ImageBitmap {
    // The side is twice ceil(f1): f1 = 10.3 gives 22.
    val i1 = Math.ceil(f1.toDouble()).toFloat().toInt() * 2
    var image = CommonUtils.shadowBitmap
    var bitmapSlot = CommonUtils.shadowCanvas
    var playerState = CommonUtils.shadowDrawScope
    // The cached bitmap and canvas are replaced only when missing or smaller than i1 on either
    // side, so the bitmap can grow but never shrinks, and a larger one is reused as is.
    if (image == null || bitmapSlot == null || i1 > image.bitmap.width || i1 > image.bitmap.height) {
        image = BitmapHolder.createBitmap(i1, i1, 1)
        CommonUtils.shadowBitmap = image
        bitmapSlot = BitmapHolder.canvasFor(image)
        CommonUtils.shadowCanvas = bitmapSlot
    }
    if (playerState == null) {
        playerState = DrawHolder()
        CommonUtils.shadowDrawScope = playerState
    }
    val composeBackoffPolicy = playerState.drawParams
    val layoutDirection = a2.owner.layoutDirection

    val size: Bitmap = image.bitmap
    val f2 = size.width.toFloat()
    val f3 = size.height.toFloat()
    val l1 = (f2.toRawBits().toLong() shl 32) or (f3.toRawBits().toLong() and 0xFFFFFFFFL)

    val a = composeBackoffPolicy.density
    val b = composeBackoffPolicy.layoutDirection
    val c = composeBackoffPolicy.canvas
    val d = composeBackoffPolicy.size

    // The holder's density, layout direction, canvas and size are saved before being pointed at
    // this bitmap, so other users of the shared holder see them restored afterwards.
    composeBackoffPolicy.density = a2
    composeBackoffPolicy.layoutDirection = layoutDirection
    composeBackoffPolicy.canvas = bitmapSlot
    composeBackoffPolicy.size = l1
    // The canvas save/restore pair wraps the drawing, and the bitmap is cleared first because it
    // may still hold an earlier, larger drawing.
    bitmapSlot.save()
    DrawOps.drawRect(playerState, Colors.clearColor, playerState.size(), 58)
    DrawOps.drawRect(
        playerState,
        BitmapHolder.color(4278190080L),
        (f1.toRawBits().toLong() shl 32) or (f1.toRawBits().toLong() and 0xFFFFFFFFL),
        120
    )
    val d5 = BitmapHolder.color(4278190080L)
    val l3 = (f1.toRawBits().toLong() shl 32) or (f1.toRawBits().toLong() and 0xFFFFFFFFL)
    composeBackoffPolicy.canvas.drawCircle(
        f1,
        l3,
        DrawHolder.configurePaint(playerState, d5, FillStyle.instance, 3)
    )
    bitmapSlot.restore()
    composeBackoffPolicy.density = a
    composeBackoffPolicy.layoutDirection = b
    composeBackoffPolicy.canvas = c
    composeBackoffPolicy.size = d
    // The returned bitmap is the shared cached one, so a later call draws over it.
    return image
}

/**
 * Decodes a PKCS#8-style key info into the matching private key parameters by testing the
 * algorithm OID against each family in turn; an unknown OID ends in a RuntimeException.
 */
@Throws(IOException::class)
fun parsePrivateKey(c: KeyInfoHolder?): AsymmetricKeyParameter {
    if (c == null) {
        throw IllegalArgumentException("keyInfo argument null")
    }
    val keyInfoHolder = c.algorithm
    val p = keyInfoHolder.oid
    // Three OIDs share the PKCS#1 RSAPrivateKey decoding.
    if (p.matches(KeyOids.rsaEncryption) || p.matches(KeyOids.rsassaPss) || p.matches(X509Oids.idEaRsa)) {
        val t = c.parseKey()
        var rsa: RsaHolder? = null
        if (t != null) {
            val w = Asn1Sequence.getInstance(t)
            rsa = RsaHolder()
            rsa.otherPrimes = null
            val enumeration: Enumeration<*> = w.objects()
            // The sequence fields are read in fixed order: version, modulus, public exponent,
            // private exponent, two primes, two exponents and coefficient; a missing field makes
            // nextElement throw.
            val l = enumeration.nextElement() as Asn1Integer
            val v = l.intValue()
            // Only versions 0 and 1 are accepted.
            if (v < 0 || v > 1) {
                throw IllegalArgumentException("wrong version for RSA private key")
            }
            rsa.version = l.value()
            rsa.modulus = (enumeration.nextElement() as Asn1Integer).value()
            rsa.publicExponent = (enumeration.nextElement() as Asn1Integer).value()
            rsa.privateExponent = (enumeration.nextElement() as Asn1Integer).value()
            rsa.prime1 = (enumeration.nextElement() as Asn1Integer).value()
            rsa.prime2 = (enumeration.nextElement() as Asn1Integer).value()
            rsa.exponent1 = (enumeration.nextElement() as Asn1Integer).value()
            rsa.exponent2 = (enumeration.nextElement() as Asn1Integer).value()
            rsa.coefficient = (enumeration.nextElement() as Asn1Integer).value()
            // A tenth element, if present, is kept as otherPrimes but does not reach the returned
            // parameters.
            if (enumeration.hasMoreElements()) {
                rsa.otherPrimes = enumeration.nextElement() as Asn1Sequence
            }
        }
        // The key is built from modulus and private exponent, then the CRT fields are set on it
        // one by one.
        val r = RsaPrivateKeyParameters(true, rsa!!.modulus, rsa.privateExponent)
        r.publicExponent = rsa.publicExponent
        r.p = rsa.prime1
        r.q = rsa.prime2
        r.dP = rsa.exponent1
        r.dQ = rsa.exponent2
        r.qInv = rsa.coefficient
        return r
    }
    if (p.matches(KeyOids.dhKeyAgreement)) {
        val dh = DHParameter.getInstance(keyInfoHolder.params)
        val l = c.parseKey() as Asn1Integer
        // A missing l parameter becomes 0 in DHParameters.
        val i2 = dh.l?.positiveValue()?.toInt() ?: 0
        val dp = DHParameters(
            dh.p.positiveValue(),
            dh.g.positiveValue(),
            null,
            i2
        )
        val x = l.value()
        val dp2 = DhPrivate(true, dp)
        dp2.x = x
        return dp2
    }
    if (p.matches(OIWObjectIdentifiers.elGamalAlgorithm)) {
        val elGamal = ElGamalParameter.getInstance(keyInfoHolder.params)
        val x = (c.parseKey() as Asn1Integer).value()
        val dp = ElGamalParameters(elGamal.p.positiveValue(), elGamal.g.positiveValue())
        val dp2 = ElGamalPrivate(true, dp)
        dp2.x = x
        return dp2
    }
    if (p.matches(X9ObjectIdentifiers.id_dsa)) {
        val dsa = c.parseKey() as Asn1Integer
        val params = keyInfoHolder.params
        val group = if (params != null) DSAParameter.getInstance(params.toPrimitive()).run {
            DsaGroup(this.p.positiveValue(), q.positiveValue(), g.positiveValue())
        } else null
        val x = dsa.value()
        val r = DsaKeyParams(group, true)
        // The range check runs only when domain parameters are present. With q = 11, both x = 0
        // and x = 11 are rejected, while x = 1 to 10 pass.
        if (group != null && (x.signum() <= 0 || x.compareTo(group.q) >= 0)) {
            throw IllegalArgumentException("x must be in [1, q-1]")
        }
        r.x = x
        return r
    }
    if (p.matches(X9ObjectIdentifiers.id_ecPublicKey)) {
        val t = c.parseKey()
        val seq = if (t != null) EcKeyStructure(Asn1Sequence.getInstance(t)) else null
        val curveParams = X962Parameters.getInstance(keyInfoHolder.params.toPrimitive()).parameters
        val domain: EcDomain
        // A named curve OID is looked up, while any other value is decoded as an explicit X9
        // curve.
        if (curveParams is Oid) {
            val oid = Oid.getInstance(curveParams)
            // The local CurveRegistry is tried first, with ECNamedCurveTable as fallback; curve
            // may still be null when neither knows the OID.
            val holder = CurveRegistry.curves.get(oid) as X9ECParametersHolder?
            var curve: X9ECParameters? = null
            if (holder != null) {
                curve = holder.parameters()
            }
            if (curve == null) {
                curve = ECNamedCurveTable.getByOID(oid)
            }
            domain = EcParamsOid(oid, curve)
        } else {
            domain = EcDomain(X9ECParameters.getInstance(curveParams))
        }
        // Element 1 of the EC private key sequence is read as an unsigned big-endian number, so a
        // single 0xFF byte gives 255, not -1.
        val bytes = (seq!!.sequence.elementAt(1) as Asn1OctetString).octets
        return EcPrivateParams(BigInteger(1, bytes), domain)
    }
    if (p.matches(EdOids.ed25519)) {
        // A 32-byte private key field is taken as raw key bytes; any other length is decoded as a
        // wrapped OCTET STRING. Ed448 below uses 56 the same way.
        val oct = if (32 == c.privateKey.octets.size) {
            c.keyOctets().octets
        } else {
            Asn1OctetString.getInstance(c.parseKey()).octets
        }
        return Ed25519Private(oct)
    }
    if (p.matches(EdOids.ed448)) {
        val oct = if (56 == c.privateKey.octets.size) {
            c.keyOctets().octets
        } else {
            Asn1OctetString.getInstance(c.parseKey()).octets
        }
        return Ed448Private(oct)
    }
    if (p.matches(EdOids.x25519)) {
        // X25519 and X448 are always decoded as a wrapped OCTET STRING.
        val oct = Asn1OctetString.getInstance(c.parseKey()).octets
        return X25519Private(oct)
    }
    if (p.matches(EdOids.x448)) {
        val oct = Asn1OctetString.getInstance(c.parseKey()).octets
        return X448Private(oct)
    }
    val seedParams = Registry.mlDsaParams
    if (seedParams.containsKey(p)) {
        val z0 = c.keyOctets() as DerOctets
        var enc: Asn1Primitive = z0
        val bs1 = z0.octets
        // A 32-byte field is used raw. Other lengths are parsed as OCTET STRING or SEQUENCE, and
        // anything else leaves the raw octets in enc.
        if (bs1.size != 32) {
            val t1 = Registry.parsePrimitive(bs1)
            if (t1 is Asn1OctetString) {
                enc = Asn1OctetString.getInstance(t1)
            } else if (t1 is Asn1Sequence) {
                enc = Asn1Sequence.getInstance(t1)
            }
        }
        val spec = seedParams.get(p) as MlDsaParams
        val c1 = c.publicKey
        var param: MlDsaPublic? = null
        // The public key is optional; without it the private key is built with a null public part.
        if (c1 != null) {
            param = PublicKeyBuilder.build(spec, c1)
        }
        if (enc is Asn1OctetString) {
            return MlDsaPrivate(spec, enc.octets, param)
        }
        if (enc !is Asn1Sequence) {
            throw IllegalArgumentException("invalid " + spec.name + " private key")
        }
        // The sequence form gives key bytes in element 0 and an encoding in element 1. The key
        // rebuilt from element 0 must encode to exactly element 1, compared in constant time, or
        // the input is rejected as inconsistent.
        val bs2 = Asn1OctetString.getInstance(enc.elementAt(0)).octets
        val bs3 = Asn1OctetString.getInstance(enc.elementAt(1)).octets
        val key = MlDsaPrivate(spec, bs2, param)
        if (!BcArrays.constantTimeAreEqual(key.encoded, bs3)) {
            throw IllegalArgumentException("inconsistent " + spec.name + " private key")
        }
        return key
    }
    if (p.matches(KeyOids.hssLms)) {
        var octets: Asn1OctetString = c.keyOctets() as DerOctets
        val bs1 = octets.octets
        if (bs1.size != 64) {
            var parsed: Asn1OctetString? = null
            // Unwrapping is tried only when the bytes are not a raw key and start with 4, the DER
            // OCTET STRING tag.
            if (!Registry.isRawKey(bs1) && bs1[0].toInt() == 4) {
                parsed = Asn1OctetString.getInstance(bs1)
            }
            if (parsed != null) {
                octets = Asn1OctetString.getInstance(parsed)
            }
        }
        val bs2 = octets.octets
        val c1 = c.publicKey
        if (c1 != null) {
            // The first four bytes of the key octets are skipped before HSS decoding, with or
            // without a public key.
            val bs3 = BcArrays.copyOfRange(bs2, 4, bs2.size)
            val bs4 = c1.octets()
            val priv = HssPrivate.fromBytes(bs3)
            val pubKey = HssPublic.fromBytes(bs4)
            // The key list and the tree cache are read under their own locks.
            val list = synchronized(priv) { priv.keys }
            val lms = list.get(0) as LmsPrivate
            val bs5 = synchronized(lms.cache) { lms.cache.get(lmsTreeKey) as ByteArray? }
            // A cached tree identifier that differs from the public key's identifier raises
            // IOException; a missing cache entry passes.
            if (bs5 != null && !Arrays.equals(bs5, BcArrays.clone(pubKey.lmsKey.identifier))) {
                throw IOException("HSS private key tree cache does not match the public key")
            }
            return priv
        }
        return HssPrivate.fromBytes(BcArrays.copyOfRange(bs2, 4, bs2.size))
    }
    if (p.matches(StatefulOids.xmss) || p.matches(StatefulOids.xmssMt) || p.matches(ExtraKeyOids.primaryKey) ||
        p.matches(ExtraKeyOids.secondaryKey) || p.matches(LegacyKeyOids.primaryKey) || p.matches(LegacyKeyOids.secondaryKey)
    ) {
        // These stateful and extra OIDs go to CommonUtils.createPrivateKey, and a null result
        // turns into the unrecognised-identifier error.
        return CommonUtils.createPrivateKey(c)
            ?: throw RuntimeException("algorithm identifier in private key not recognised")
    }
    if (p.matches(SphincsOids.alpha) || p.matches(SphincsOids.beta) || p.matches(SphincsOids.gamma) ||
        p.matches(SphincsOids.delta) || p.matches(SphincsOids.epsilon) || p.matches(SphincsOids.zeta) ||
        p.matches(SphincsOids.eta) || p.matches(SphincsOids.theta)
    ) {
        // The key is a wrapped OCTET STRING; the parameters come from Registry.rawParams and may
        // be null for an OID missing there.
        val bs1 = Asn1OctetString.getInstance(c.parseKey()).octets
        return SphincsPrivate(
            Registry.rawParams.get(p) as RawKeyParams?,
            bs1
        )
    }
    if (p.matches(DigestOids.mlKem512) || p.matches(DigestOids.mlKem768) || p.matches(DigestOids.mlKem1024)) {
        val z0 = c.keyOctets() as DerOctets
        var enc: Asn1Primitive = z0
        val bs1 = z0.octets
        // Same shape as ML-DSA, but a 64-byte field is the raw form.
        if (bs1.size != 64) {
            val t1 = Registry.parsePrimitive(bs1)
            if (t1 is Asn1OctetString) {
                enc = Asn1OctetString.getInstance(t1)
            } else if (t1 is Asn1Sequence) {
                enc = Asn1Sequence.getInstance(t1)
            }
        }
        val enc2 = Registry.mlKemParams.get(p) as MlKemParams
        val c1 = c.publicKey
        var oct: MlKemPublic? = null
        if (c1 != null) {
            // The public key is read as a two-octet sequence, or a single OCTET STRING, or, when
            // parsing throws, the raw bytes.
            try {
                val obj = Asn1Primitive.fromByteArray(c1.octets())
                if (obj is Asn1Sequence) {
                    val privSeq = Asn1Sequence.getInstance(obj)
                    val bs2 = Asn1OctetString.getInstance(privSeq.elementAt(0)).octets
                    val bs3 = Asn1OctetString.getInstance(privSeq.elementAt(1)).octets
                    oct = MlKemPublic(enc2, bs2, bs3)
                } else {
                    val bs2 = Asn1OctetString.getInstance(obj).octets
                    oct = MlKemPublic(enc2, bs2)
                }
            } catch (e3: Exception) {
                val bs2 = c1.octets()
                oct = MlKemPublic(enc2, bs2)
            }
        }
        if (enc is Asn1OctetString) {
            return MlKemPrivate(enc2, enc.octets, oct)
        }
        if (enc !is Asn1Sequence) {
            throw IllegalArgumentException("invalid " + enc2.name + " private key")
        }
        val bs2 = Asn1OctetString.getInstance(enc.elementAt(0)).octets
        val bs3 = Asn1OctetString.getInstance(enc.elementAt(1)).octets
        val key = MlKemPrivate(enc2, bs2, oct)
        if (!BcArrays.constantTimeAreEqual(key.encoded, bs3)) {
            throw IllegalArgumentException("inconsistent " + enc2.name + " private key")
        }
        return key
    }
    val h1 = Registry.slhDsaParams
    if (h1.containsKey(p)) {
        val enc = h1.get(p) as SlhDsaParams
        val q = c.keyOctets()
        // The raw form is four times the hash length, so a hash length of 16 expects 64 bytes;
        // other lengths are unwrapped only under the same raw-key and tag-4 test as HSS.
        val i2 = enc.spec.hashLength() * 4
        var q1: Asn1OctetString = q as DerOctets
        val bs1 = q1.octets
        if (bs1.size != i2) {
            var parsed: Asn1OctetString? = null
            if (!Registry.isRawKey(bs1) && bs1[0].toInt() == 4) {
                parsed = Asn1OctetString.getInstance(bs1)
            }
            if (parsed != null) {
                q1 = Asn1OctetString.getInstance(parsed)
            }
        }
        val b = q1.octets
        return SlhDsaPrivate(enc, b)
    }
    val prefix = SphincsOids.prefix
    val b1 = p.bytes
    val b2 = prefix.bytes
    val prefixLength = b2.size
    // OIDs under the prefix arc
    if (b1.size > prefixLength && BcArrays.areEqual(b1, 0, prefixLength, b2, 0, prefixLength)) {
        val b = Asn1OctetString.getInstance(c.parseKey()).octets
        return SphincsPrivateWrap(Registry.sphincsParams.get(p) as SphincsParams?, b)
    }
    if (!p.matches(GostOids.gost2001) && !p.matches(GostOids2012.gost512) && !p.matches(GostOids2012.gost256)) {
        throw RuntimeException("algorithm identifier in private key not recognised")
    }
    val params = keyInfoHolder.params
    val gostParams = GostParams.of(params)
    val primitive = params.toPrimitive()
    val enc3: EcKeyHolder?
    val dp2: BigInteger
    // A two- or three-element parameter sequence names the public-key parameter set, and
    // GostCurves supplies the curve.
    if (primitive is Asn1Sequence && (Asn1Sequence.getInstance(primitive).size() == 2 || Asn1Sequence.getInstance(primitive).size() == 3)) {
        val d2 = GostCurves.byOid(gostParams.publicKeyParamSet)
        val params2 = EcParamsOid(gostParams.publicKeyParamSet, d2)
        enc3 = EcKeyHolder(params2, gostParams.publicKeyParamSet, gostParams.digestParamSet, gostParams.encryptionParamSet)
        val length1 = c.privateKey.octets.size
        // A 32- or 64-byte field is taken as raw little-endian bytes; other sizes are parsed as an
        // INTEGER (read unsigned) or an OCTET STRING (reversed).
        if (length1 != 32 && length1 != 64) {
            val t = c.parseKey()
            if (t is Asn1Integer) {
                dp2 = Asn1Integer.getInstance(t).positiveValue()
            } else {
                val bs3 = Asn1OctetString.getInstance(t).octets
                var bs: ByteArray? = null
                if (bs3 != null) {
                    // little-endian key bytes
                    var length2 = bs3.size
                    // The reversal turns [0x01, 0x02, 0x03] into [0x03, 0x02, 0x01], which reads
                    // unsigned as 197121.
                    bs = ByteArray(length2)
                    var i1 = 0
                    while (--length2 >= 0) {
                        bs[length2] = bs3[i1]
                        i1++
                    }
                }
                dp2 = BigInteger(1, bs)
            }
        } else {
            val bs3 = c.keyOctets().octets
            var bs: ByteArray? = null
            if (bs3 != null) {
                // little-endian key bytes
                var length2 = bs3.size
                bs = ByteArray(length2)
                var i1 = 0
                while (--length2 >= 0) {
                    bs[length2] = bs3[i1]
                    i1++
                }
            }
            dp2 = BigInteger(1, bs)
        }
    } else {
        // Other parameters are read as X962. A named curve OID goes through ECNamedCurveTable,
        // NULL leaves no inner holder, and explicit parameters are paired with the algorithm OID
        // p.
        val oid = X962Parameters.getInstance(keyInfoHolder.params).parameters
        if (oid is Oid) {
            val curveOid = Oid.getInstance(oid)
            val curve = ECNamedCurveTable.getByOID(curveOid)
            enc3 = EcKeyHolder(
                EcParamsOid(curveOid, curve),
                gostParams.publicKeyParamSet,
                gostParams.digestParamSet,
                gostParams.encryptionParamSet
            )
        } else if (oid is Asn1Null) {
            enc3 = null
        } else {
            val curve = X9ECParameters.getInstance(oid)
            enc3 = EcKeyHolder(
                EcParamsOid(p, curve),
                gostParams.publicKeyParamSet,
                gostParams.digestParamSet,
                gostParams.encryptionParamSet
            )
        }
        val t = c.parseKey()
        if (t is Asn1Integer) {
            // Here an INTEGER key is read with value(), not positiveValue(); any other form must
            // be an EC private key sequence whose element 1 is read unsigned.
            dp2 = Asn1Integer.getInstance(t).value()
        } else {
            var structure: EcKeyStructure? = null
            if (t != null) {
                structure = EcKeyStructure(Asn1Sequence.getInstance(t))
            }
            val bs3 = (structure!!.sequence.elementAt(1) as Asn1OctetString).octets
            dp2 = BigInteger(1, bs3)
        }
    }
    // The holder chosen above, which may be null, is wrapped in another EcKeyHolder with the same
    // three parameter sets.
    val keyHolder = EcKeyHolder(enc3, gostParams.publicKeyParamSet, gostParams.digestParamSet, gostParams.encryptionParamSet)
    return EcPrivateParams(dp2, keyHolder)
}

fun equalsLong(l1: Long, l3: Long): Boolean = l1 == l3

/**
 * Bounds the maximum width only when z1 is true or i1 is 2, 4 or 5 and the incoming width is
 * bounded; otherwise the maximum is Int.MAX_VALUE. When min and max differ, the width is ceil(f1)
 * clamped into that range; otherwise it is the fixed maximum. For example, min 0, max 200 and f1 =
 * 150.2 give 151.
 */
fun finalConstraints(l1: Long, z1: Boolean, i1: Int, f1: Float): Long {
    val maxWidth =
        if ((z1 || i1 == 2 || i1 == 4 || i1 == 5) && PackedConstraints.hasBoundedWidth(l1)) PackedConstraints.maxWidth(l1) else Int.MAX_VALUE
    return PackedConstraints.fitPrioritizingWidth(
        0,
        if (PackedConstraints.minWidth(l1) != maxWidth) {
            TextLayoutMath.ceilToInt(f1).coerceIn(PackedConstraints.minWidth(l1), maxWidth)
        } else {
            maxWidth
        },
        0,
        PackedConstraints.maxHeight(l1)
    )
}

fun createDigestFrom(e: Tx): Digest = createDigest(e.digestOid, e.digestSize)

/**
 * The key code goes to the upper 32 bits, so key code 29 becomes 29 shl 32.
 */
fun toKeyLong(event: KeyEvent): Long = toLongOfInt(event.keyCode)

/**
 * x's raw float bits go in the upper half and y's in the lower, the same layout as the other
 * packed pairs here.
 */
fun getDragPositionPacked(b: DragAndDropEvent): Long {
    val event = b.event as DragEvent
    val x = event.x
    val y = event.y
    return (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xFFFFFFFFL)
}
