/*
 * Holds one of several unrelated payloads chosen at construction, with kind recording which
 * constructor path ran; the instance methods cast payload to the type they need, so a method only
 * works on an instance built for it. A SharedPreferences payload backs a JSON wallet registry that
 * is loaded, saved, added to, renamed, switched and migrated, while static helpers and an
 * ApiClient payload fetch and normalize account transaction histories. Arrays of 256 shorts hold
 * polynomials modulo 3329 that are sampled from SHAKE output, transformed, reduced, and packed to
 * or from 12-bit bytes. Other payloads drive bit-image measurements, alignment-pattern search,
 * Reed-Solomon correction, and Compose and autofill calls.
 */
package app.wallet;

import android.content.SharedPreferences;
import android.os.Trace;
import android.view.View;
import android.view.autofill.AutofillManager;

import java.io.IOException;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import exchange.ApiClient;
import wallet.WalletUtil;
import wallet2.KeyVault;
import wallet2.WalletGroup;
import wallet2.WalletInfo;

import l0.w0_2;

import androidx.collection.MutableLongList;
import androidx.collection.internal.ContainerHelpersKt;
import androidx.collection.internal.RuntimeHelpersKt;
import androidx.compose.foundation.interaction.Interaction;
import androidx.compose.runtime.snapshots.Snapshot;
import androidx.compose.ui.internal.InlineClassHelperKt;
import androidx.compose.ui.node.DepthSortedSet;
import androidx.compose.ui.node.LayoutNode;

import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.detector.MathUtils;
import com.google.zxing.common.reedsolomon.ReedSolomonException;

import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

import org.bouncycastle.crypto.digests.SHAKEDigest;
import org.bouncycastle.util.Pack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.wallet.s_2;
import app.wallet.t_2;
import app.wallet.v_2;

import w.o0_2;
import w.p0_2;
import w.s0_2;

public final class WalletRepository {

    /**
     * Set by each constructor; only toString reads it back, and only to pick the DepthSortedSet
     * string for kind 8.
     */
    public final int kind;
    /**
     * Instance methods cast this without checking kind, so calling one on an instance built for
     * another purpose fails with ClassCastException.
     */
    public final Object payload;

    /**
     * Builds kind 12: size slots, each a new kind-11 instance with 256 zeroed shorts, which is the
     * layout encodePolyBytes and inverseNtt walk.
     */
    public WalletRepository(int size) {
        this.kind = 12;
        this.payload = new WalletRepository[size];
        for (int index = 0; index < size; index++) {
            WalletRepository[] items = (WalletRepository[]) this.payload;
            items[index] = new WalletRepository(11, (byte) 0);
        }
    }

    public WalletRepository(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    /**
     * Copies the input so later writes to the caller's array do not reach payload; a null array
     * throws NullPointerException on bytes.length.
     */
    public WalletRepository(byte[] bytes) {
        this.kind = 14;
        byte[] copy = new byte[bytes.length];
        this.payload = copy;
        System.arraycopy(bytes, 0, copy, 0, bytes.length);
    }

    /**
     * A null array gives an empty list of capacity 16; otherwise the values are copied and
     * appended to a new list sized to hold them.
     */
    public WalletRepository(long[] values) {
        this.kind = 7;
        MutableLongList list;
        if (values != null) {
            long[] copy = Arrays.copyOf(values, values.length);
            list = new MutableLongList(copy.length);
            // The list is new, so insertAt is its current size and the copy is appended at the
            // end; the shift below runs only when insertAt differs from that size.
            int insertAt = list._size;
            if (insertAt < 0) {
                RuntimeHelpersKt.throwIndexOutOfBoundsException("");
                throw null;
            }
            if (copy.length != 0) {
                int required = copy.length + insertAt;
                long[] content = list.content;
                if (content.length < required) {
                    // Grows to the larger of the needed size and 1.5 times the old capacity; for
                    // example, capacity 10 needing 12 grows to 15.
                    long[] grown = Arrays.copyOf(content, Math.max(required, content.length * 3 / 2));
                    Intrinsics.checkNotNullExpressionValue(grown, "copyOf(...)");
                    list.content = grown;
                }
                long[] storage = list.content;
                int currentSize = list._size;
                if (insertAt != currentSize) {
                    ArraysKt.copyInto(storage, storage, copy.length + insertAt, insertAt, currentSize);
                }
                ArraysKt.copyInto(copy, storage, insertAt, 0, copy.length);
                list._size += copy.length;
            }
        } else {
            list = new MutableLongList(16);
        }
        this.payload = list;
    }

    /**
     * The byte argument only selects this overload. Kind 4 gets a flow with no replay, one buffer
     * slot and DROP_OLDEST, kind 8 the set used by addNode and removeNode, kind 11 the 256
     * coefficient shorts, and any other kind a j.q_2 built with 10.
     */
    public WalletRepository(int kind, byte tag) {
        this.kind = kind;
        switch (kind) {
            case 4:
                this.payload = SharedFlowKt.MutableSharedFlow(0, 1, BufferOverflow.DROP_OLDEST);
                return;
            case 8:
                this.payload = new DepthSortedSet(false);
                return;
            case 11:
                this.payload = new short[256];
                return;
            default:
                this.payload = new j.q_2(10);
                return;
        }
    }

    /**
     * Appends one normalized JSON item per accepted record to items and skips bad records silently
     * instead of failing the whole page; seen is shared across calls so overlapping pages add
     * nothing twice.
     */
    public static void parseTransfers(ArrayList<JSONObject> items, HashSet<String> seen, JSONArray txns, String address, boolean token) throws JSONException {
        for (int index = 0; index < txns.length(); index++) {
            JSONObject record = txns.getJSONObject(index);
            String hash = record.optString("hash");
            // Only 0x followed by exactly 64 hex digits passes; anything else is skipped.
            if (!hash.matches("0x[0-9a-fA-F]{64}")) {
                continue;
            }
            // Token transfers in one transaction differ by log index, which falls back to the
            // record's position in this array; native transfers use the fixed marker, so each hash
            // keeps one native entry.
            String marker = token ? record.optString("logIndex", String.valueOf(index)) : "native";
            // The key, such as a lowercased hash plus ":3", is recorded before the checks below,
            // so a record rejected later still blocks a later record with the same key.
            if (!seen.add(hash.toLowerCase(Locale.ROOT) + ":" + marker)) {
                continue;
            }
            String sender = normalizeAddress(record.optString("from"));
            String receiver = normalizeAddress(record.optString("to"));
            // The wallet address is compared as given, case-insensitively; records where it is
            // neither sender nor receiver, or where either side fails normalization, are dropped.
            if (isBlank(sender) || isBlank(receiver) || !address.equalsIgnoreCase(sender) && !address.equalsIgnoreCase(receiver)) {
                continue;
            }
            if (token && isBlank(normalizeAddress(record.optString("contractAddress")))) {
                continue;
            }
            // Native amounts always use 18 decimals; token decimals are clamped to 0..36, so "40"
            // becomes 36, "-3" becomes 0, and unparsable text keeps 18.
            int decimals = 18;
            if (token) {
                String raw = record.optString("tokenDecimal", "18");
                try {
                    decimals = Math.max(0, Math.min(36, Integer.parseInt(raw)));
                } catch (Exception ignored) {
                }
            }
            BigInteger amount;
            try {
                // A missing value counts as "0"; text that is not an integer drops the record.
                amount = new BigInteger(record.optString("value", "0"));
            } catch (Exception ignored) {
                continue;
            }
            // Negative amounts and values needing more than 256 bits are dropped.
            if (amount.signum() < 0 || amount.bitLength() > 256) {
                continue;
            }
            long seconds = 0L;
            try {
                seconds = Long.parseLong(record.optString("timeStamp", "0"));
            } catch (Exception ignored) {
            }
            // Times are in seconds; negative ones and ones more than 60 seconds ahead of the
            // device clock become 0, and the item stores milliseconds.
            if (seconds < 0L || seconds > System.currentTimeMillis() / 1000L + 60L) {
                seconds = 0L;
            }
            String symbol = "BNB";
            if (token) {
                symbol = record.optString("tokenSymbol", "TOKEN");
                // A token symbol must be 1 to 16 letters, digits, dots, underscores or hyphens,
                // else it becomes "TOKEN"; native transfers always get "BNB".
                if (symbol == null || !symbol.matches("[A-Za-z0-9._-]{1,16}")) {
                    symbol = "TOKEN";
                }
            }
            // success is false only when isError is exactly "1", and a transfer from the wallet to
            // itself is marked OUT because the sender is checked first.
            JSONObject item = new JSONObject()
                    .put("hash", hash)
                    .put("from", sender)
                    .put("to", receiver)
                    .put("symbol", symbol)
                    .put("amount", WalletUtil.formatAmount(decimals, amount))
                    .put("time", seconds * 1000L)
                    .put("block", record.optString("blockNumber"))
                    .put("success", !"1".equals(record.optString("isError")))
                    .put("direction", address.equalsIgnoreCase(sender) ? "OUT" : "IN")
                    .put("kind", token ? "TOKEN" : "NATIVE");
            if (token) {
                item.put("contract", normalizeAddress(record.optString("contractAddress"))).put("logIndex", marker);
            }
            items.add(item);
        }
    }

    /**
     * Returns "" for null, blank input or any exception from WalletUtil, so callers test the
     * result for blankness instead of catching.
     */
    public static String normalizeAddress(String value) {
        if (value == null || isBlank(value)) {
            return "";
        }
        try {
            return WalletUtil.normalizeAddress(value);
        } catch (Exception ignored) {
            return "";
        }
    }

    // True when the string holds only whitespace code points.
    private static boolean isBlank(String value) {
        int length = value.length();
        int codePoint;
        // Steps by whole code points, so a surrogate pair is tested as one character; an empty
        // string returns true.
        for (int i = 0; i < length; i += Character.charCount(codePoint)) {
            codePoint = value.codePointAt(i);
            if (!Character.isWhitespace(codePoint)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Gives 32 lowercase hex characters, with no hyphens, from a random UUID.
     */
    public static String newRandomId() {
        return UUID.randomUUID().toString().replace("-", "").toLowerCase(Locale.ROOT);
    }

    // Unpacks pairs of 12-bit values from 3-byte groups, keeping only those below 3329.
    public static int decodePolyBytes(WalletRepository polynomial, int offset, int coefficientsLength, byte[] a, int byteArrayOffset) {
        int i = 0, j = 0;
        // Stops once coefficientsLength values are written or fewer than three bytes remain.
        while (j < coefficientsLength && i + 3 <= byteArrayOffset) {
            short d1, d2;
            d1 = (short) (((a[i] & 0xFF) | ((short) (a[i + 1] & 0xFF) << 8)) & 0xFFF);
            d2 = (short) (((a[i + 1] & 0xFF) >> 4 | ((short) (a[i + 2] & 0xFF) << 4)) & 0xFFF);
            i += 3;

            if (d1 < 3329) ((short[]) polynomial.payload)[offset + j++] = d1;
            // Checks j again because the first value may have filled the last slot.
            if (j < coefficientsLength && d2 < 3329) ((short[]) polynomial.payload)[offset + j++] = d2;
        }
        return j;
    }

    /**
     * Reads runtime.f in a non-observable snapshot so the read is not reported to the current read
     * observer, and restores the previous snapshot in finally even if the read throws.
     */
    public static w.b0_2 scheduleComposition(WalletRepository repository, int index) {
        v.s_2 runtime = (v.s_2) repository.payload;
        Snapshot previous = Snapshot.Companion.getCurrentThreadSnapshot();
        Function1 snapshot = previous != null ? previous.getReadObserver() : null;
        Snapshot current = Snapshot.Companion.makeCurrentNonObservable(previous);
        v.n_2 modifier;
        try {
            modifier = (v.n_2) runtime.f.getValue();
        } finally {
            Snapshot.Companion.restoreNonObservable(previous, current, snapshot);
        }
        w.c0_2 tracker = runtime.p;
        long comparableHash = modifier.j;
        boolean cached = runtime.d;
        v.f owner = new v.f(index, modifier);
        w0_2 parent = tracker.c;
        // With no tracker.c the shared w.h_2.a is returned and nothing is scheduled.
        if (parent != null) {
            a7.c_2 dispatcher = tracker.b;
            p0_2 coordinator = (p0_2) parent.d;
            boolean canPrefetch = coordinator instanceof w.b_2;
            o0_2 prefetch = new o0_2(parent, index, dispatcher, owner);
            prefetch.d = new s2.a_2(comparableHash);
            if (canPrefetch) {
                if (cached) {
                    w.b_2 scheduler = (w.b_2) coordinator;
                    scheduler.I.add(new s0_2(1, prefetch));
                    if (!scheduler.J) {
                        scheduler.J = true;
                        scheduler.H.post(scheduler);
                    }
                } else {
                    w.b_2 scheduler = (w.b_2) coordinator;
                    scheduler.I.add(new s0_2(0, prefetch));
                    if (!scheduler.J) {
                        scheduler.J = true;
                        scheduler.H.post(scheduler);
                    }
                }
            } else {
                // Any other coordinator receives the request directly through its a method.
                coordinator.a(prefetch);
            }
            // Records the latest scheduled index as a system trace counter.
            Trace.setCounter("compose:lazy:schedule_prefetch:index", index);
            return prefetch;
        }
        return w.h_2.a;
    }

    /**
     * Keeps every entry and saves this id as the active wallet (the wallet switch,
     * WalletSwitchConsumer). Throws IllegalArgumentException when no entry has this id.
     */
    public void selectWallet(String id) {
        ArrayList<WalletInfo> items = loadRegistry().items;
        for (WalletInfo item : items) {
            // Ids are compared exactly and the first match wins; the list is saved unchanged with
            // only the active id replaced.
            if (item.id.equals(id)) {
                saveRegistry(items, id);
                return;
            }
        }
        throw new IllegalArgumentException("未找到钱包");
    }

    /**
     * Walks the line from the start pixel counting changes of image.b: to false, to true, then to
     * false, where it returns the distance of cursor and start. Reaching the end after two changes
     * uses the end point instead; fewer changes give NaN.
     */
    public float measureTransition(int fromX, int fromY, int toX, int toY) {
        // Swapping axes makes the loop advance one unit along the longer axis; a walk from (0,0)
        // to (3,10) steps through y 0..10.
        boolean steep = Math.abs(toY - fromY) > Math.abs(toX - fromX);
        if (steep) {
            int temp = fromX;
            fromX = fromY;
            fromY = temp;
            temp = toX;
            toX = toY;
            toY = temp;
        }

        int dx = Math.abs(toX - fromX);
        int dy = Math.abs(toY - fromY);

        // Starting at minus half of dx puts the minor-axis steps near the midpoints; with dx 10
        // and dy 3, the minor coordinate first moves after the second sample.
        int error = -dx / 2;
        int xStep = fromX < toX ? 1 : -1;
        int yStep = fromY < toY ? 1 : -1;
        x3.b_2 image = (x3.b_2) this.payload;
        int transitions = 0;
        int xLimit = toX + xStep;

        for (int xCursor = fromX, yCursor = fromY; xCursor != xLimit; xCursor += xStep) {
            // Undoes the swap so the image is always read in its own x, y order.
            int imageX = steep ? yCursor : xCursor;
            int imageY = steep ? xCursor : yCursor;

            if ((transitions == 1) == image.b(imageX, imageY)) {
                if (transitions == 2) {
                    // Distances are taken in swapped coordinates, which give the same value
                    // because swapping both points keeps their distance.
                    return MathUtils.distance(xCursor, yCursor, fromX, fromY);
                } else {
                    transitions++;
                }
            }

            error += dy;
            if (error > 0) {
                // Stops early once the minor coordinate has reached toY and would have to move
                // past it.
                if (yCursor != toY) {
                    yCursor += yStep;
                    error -= dx;
                } else {
                    break;
                }
            }
        }

        if (transitions == 2) {
            // After two changes, an end with no third change measures to one step past toX.
            return MathUtils.distance(xLimit, toY, fromX, fromY);
        } else {
            return Float.NaN;
        }
    }

    /**
     * Adds the run from the start toward the target to the run in the mirrored direction, clipped
     * to the image. For example, from (10,10) toward (30,20), the mirror x of -10 is clipped to 0
     * with scale 0.5, y becomes 5, and the second walk goes to (0,5).
     */
    public float measureModuleSize(int fromX, int fromY, int toX, int toY) {
        x3.b_2 image = (x3.b_2) this.payload;
        float result = this.measureTransition(fromX, fromY, toX, toY);
        // The mirror target is 2*fromX - toX; image.H bounds x and image.I bounds y.
        int otherToX = fromX - (toX - fromX);
        int otherToY = 0;
        float scale;
        if (otherToX < 0) {
            // Shrinks the mirrored vector so its x lands on the edge at 0.
            scale = (float) fromX / (fromX - otherToX);
            otherToX = 0;
        } else {
            int width = image.H;
            if (otherToX >= width) {
                scale = (float) (width - 1 - fromX) / (otherToX - fromX);
                otherToX = width - 1;
            } else {
                scale = 1.0F;
            }
        }

        float startY = fromY;
        int projectedY = (int) (startY - (toY - fromY) * scale);
        float scaleY;
        // When projectedY is outside the image, scaleY shortens x again while otherToY stays at
        // the edge row.
        if (projectedY < 0) {
            scaleY = startY / (fromY - projectedY);
        } else {
            int height = image.I;
            if (projectedY >= height) {
                scaleY = (float) (height - 1 - fromY) / (projectedY - fromY);
                otherToY = height - 1;
            } else {
                otherToY = projectedY;
                scaleY = 1.0F;
            }
        }

        // Subtracts 1 so the start pixel shared by both walks counts once; a NaN from either walk
        // makes the result NaN.
        return this.measureTransition(fromX, fromY, (int) ((otherToX - fromX) * scaleY + fromX), otherToY) + result - 1.0F;
    }

    /**
     * Writes each polynomial as 384 bytes (256 coefficients times 12 bits), so bytes must hold 384
     * per slot; coefficients are reduced in place first.
     */
    public void encodePolyBytes(byte[] bytes) {
        int i = 0;
        while (i < ((WalletRepository[]) this.payload).length) {
            WalletRepository polynomial = ((WalletRepository[]) this.payload)[i];
            int byteOffset = i * 384;

            // Subtract 3329 and add it back when the result went negative
            short[] coefficients = (short[]) polynomial.payload;
            // Maps values in 0..6657 into 0..3328; values outside that range are not brought into
            // range.
            for (int k = 0; k < 256; k++) {
                coefficients[k] -= (short) 3329;
                coefficients[k] += (short) ((coefficients[k] >> 15) & 3329);
            }

            int byteIndex = 0;
            for (int j = 0; j < 128; j++) {
                short d1 = coefficients[2 * j];
                short d2 = coefficients[2 * j + 1];
                // Packs two 12-bit values into three bytes, so 769 and 1106 become 0x01 0x23 0x45,
                // the same bytes decodePolyBytes reads back.
                bytes[byteOffset + byteIndex] = (byte) d1;
                byteIndex++;
                bytes[byteOffset + byteIndex] = (byte) (d1 >> 8 | d2 << 4);
                byteIndex++;
                bytes[byteOffset + byteIndex] = (byte) (d2 >> 4);
                byteIndex++;
            }
            i++;
        }
    }

    /**
     * With one buffer slot and DROP_OLDEST, tryEmit does not suspend, and its result is ignored.
     */
    public void dispatchEvent(Interaction event) {
        ((MutableSharedFlow) this.payload).tryEmit(event);
    }

    /**
     * A detached node throws before the set is touched.
     */
    public void addNode(LayoutNode node) {
        if (!node.isAttached()) {
            InlineClassHelperKt.throwIllegalStateException("DepthSortedSet.add called on an unattached node");
        }

        ((DepthSortedSet) this.payload).add(node);
    }

    /**
     * Works on a copy of the loaded list and saves only when every check passes; the new entry
     * becomes active.
     */
    public void addWallet(WalletInfo info) {
        String id = info.id;
        WalletGroup current = this.loadRegistry();
        ArrayList<WalletInfo> accepted = new ArrayList<>(current.items);
        // The registry holds at most 20 wallets, the same limit loadRegistry enforces when
        // reading.
        if (accepted.size() >= 20) {
            throw new IllegalStateException("最多管理 20 个钱包");
        }

        for (WalletInfo entry : accepted) {
            if (entry.id.equals(id)) {
                throw new IllegalStateException("钱包编号重复");
            }
            // Address duplicates are judged per type, so a local and a watch entry for one address
            // can both exist.
            if (entry.address.equalsIgnoreCase(info.address) && entry.type == info.type) {
                throw new IllegalStateException("这个钱包已经添加，请直接切换");
            }
        }

        accepted.add(info);
        this.saveRegistry(accepted, id);
    }

    /**
     * An existing watch entry for the same address is made active and returned, and the given name
     * is ignored.
     */
    public WalletInfo addWatchWallet(String name, String address) {
        address = WalletUtil.normalizeAddress(address);
        ArrayList<WalletInfo> accepted = loadRegistry().items;
        for (WalletInfo entry : accepted) {
            if (entry.type != 2 || !entry.address.equalsIgnoreCase(address)) {
                continue;
            }
            saveRegistry(accepted, entry.id);
            return entry;
        }

        // A new entry gets a random id and the current time; addWallet reloads the registry and
        // applies the 20-wallet limit and duplicate checks.
        WalletInfo info = new WalletInfo(newRandomId(), name, address, 2, System.currentTimeMillis());
        addWallet(info);
        return info;
    }

    /**
     * Measures in both directions; each measurement is taken to span seven modules, so two valid
     * ones are averaged over 14, one valid one is divided by 7, and two NaNs give NaN.
     */
    public float sizeBetween(ResultPoint point, ResultPoint point1) {
        float size = this.measureModuleSize(((int) point.getX()), ((int) point.getY()), ((int) point1.getX()), ((int) point1.getY()));
        float reverseSize = this.measureModuleSize(((int) point1.getX()), ((int) point1.getY()), ((int) point.getX()), ((int) point.getY()));
        if (Float.isNaN(size)) {
            return reverseSize / 7f;
        }

        if (Float.isNaN(reverseSize)) {
            return size / 7f;
        }

        return ((size + reverseSize) / 14f);
    }

    /**
     * Only type-1 entries count; watch entries with the same address return false. Registry read
     * failures come through getWallets as IllegalStateException.
     */
    public boolean hasLocalWallet(String address) {
        String normalized = WalletUtil.normalizeAddress(address);
        List<WalletInfo> wallets = getWallets();
        for (WalletInfo wallet : wallets) {
            if (wallet.type == 1 && wallet.address.equalsIgnoreCase(normalized)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Corrects received in place and returns the number of corrected positions, 0 when every
     * syndrome is zero; failures throw ReedSolomonException or IllegalArgumentException.
     */
    public int decodeReedSolomon(int twoS, int[] received) throws ReedSolomonException {
        z3.a_2 field = (z3.a_2) this.payload;
        if (received.length == 0) {
            throw new IllegalArgumentException();
        }

        int length = received.length;
        int[] coefficients;
        // Drops leading zero coefficients; an all-zero input becomes the single coefficient 0.
        if (length > 1 && received[0] == 0) {
            int firstNonZero = 1;
            while (firstNonZero < length && received[firstNonZero] == 0) {
                ++firstNonZero;
            }

            if (firstNonZero == length) {
                coefficients = new int[]{0};
            } else {
                coefficients = new int[length - firstNonZero];
                System.arraycopy(received, firstNonZero, coefficients, 0, coefficients.length);
            }
        } else {
            coefficients = received;
        }

        int[] syndromeCoefficients = new int[twoS];
        boolean noError = true;
        for (int i = 0; i < twoS; i++) {
            // Evaluates the coefficients at field.a[field.g + i]: point 0 yields the last
            // coefficient, point 1 the XOR of all coefficients, and other points use Horner's rule
            // through field.c.
            int point = field.a[field.g + i];
            int value;
            if (point == 0) {
                value = coefficients[coefficients.length - 1];
            } else if (point == 1) {
                value = 0;
                for (int coefficient : coefficients) {
                    z3.a_2 unusedField = z3.a_2.h;
                    value ^= coefficient;
                }
            } else {
                value = coefficients[0];
                for (int j = 1; j < coefficients.length; j++) {
                    value = field.c(point, value) ^ coefficients[j];
                }
            }

            // Results are stored in reverse, so the value for i = 0 ends up in the last slot.
            syndromeCoefficients[twoS - 1 - i] = value;
            if (value != 0) {
                noError = false;
            }
        }

        if (noError) {
            return 0;
        }

        z3.b_2 previous = new z3.b_2(field, syndromeCoefficients);
        z3.b_2 current = field.a(twoS, 1);
        z3.b_2 zero = field.c;
        // Orders the pair so current has the smaller d(); the loop then repeats division steps
        // until current.d()*2 falls below twoS.
        if (current.d() >= previous.d()) {
            z3.b_2 swap = current;
            current = previous;
            previous = swap;
        }

        z3.b_2 tLast = field.d;
        z3.b_2 tLastLast = zero;
        while (current.d() * 2 >= twoS) {
            if (current.e()) {
                throw new ReedSolomonException("r_{i-1} was zero");
            }

            int denominatorLeadingTerm = field.b(current.c(current.d()));
            z3.b_2 quotient = zero;
            // Repeatedly removes a scaled multiple of current from previous until previous.d()
            // drops below current.d(); quotient collects the removed terms.
            while (previous.d() >= current.d() && !previous.e()) {
                int degreeDiff = previous.d() - current.d();
                int scale = field.c(previous.c(previous.d()), denominatorLeadingTerm);
                quotient = quotient.a(field.a(degreeDiff, scale));
                previous = previous.a(current.h(degreeDiff, scale));
            }

            z3.b_2 next = quotient.g(tLast).a(tLastLast);
            if (previous.d() >= current.d()) {
                throw new IllegalStateException("Division algorithm failed to reduce polynomial? r: " + previous + ", rLast: " + current);
            }

            z3.b_2 swap = previous;
            previous = current;
            current = swap;
            tLastLast = tLast;
            tLast = next;
        }

        // A zero value at 0 cannot be normalized, so decoding fails; otherwise both results are
        // multiplied by its inverse.
        int sigmaTildeAtZero = tLast.c(0);
        if (sigmaTildeAtZero == 0) {
            throw new ReedSolomonException("sigmaTilde(0) was zero");
        }

        int inverse = field.b(sigmaTildeAtZero);
        z3.b_2 sigma = tLast.f(inverse);
        z3.b_2 omega = current.f(inverse);

        int numErrors = sigma.d();
        int[] locations;
        // One error takes its location from sigma.c(1) directly; more errors are found by testing
        // each i from 1 to field.e - 1 where sigma.b(i) is 0.
        if (numErrors == 1) {
            locations = new int[]{sigma.c(1)};
        } else {
            locations = new int[numErrors];
            int found = 0;
            for (int i = 1; i < field.e && found < numErrors; i++) {
                if (sigma.b(i) == 0) {
                    locations[found] = field.b(i);
                    found++;
                }
            }

            if (found != numErrors) {
                throw new ReedSolomonException("Error locator degree does not match number of roots");
            }
        }

        int count = locations.length;
        int[] magnitudes = new int[count];
        for (int i = 0; i < count; i++) {
            int xiInverse = field.b(locations[i]);
            int denominator = 1;
            for (int j = 0; j < count; j++) {
                if (i != j) {
                    int term = field.c(locations[j], xiInverse);
                    // Flipping the low bit equals term ^ 1, which adds 1 to term in a field of
                    // characteristic 2.
                    if ((term & 0x01) == 0) {
                        term = term | 1;
                    } else {
                        term = term & ~1;
                    }

                    denominator = field.c(denominator, term);
                }
            }

            int magnitude = magnitudes[i] = field.c(omega.b(xiInverse), field.b(denominator));
            // When field.g is nonzero, each magnitude is multiplied by xiInverse once more.
            if (field.g != 0) {
                magnitudes[i] = field.c(magnitude, xiInverse);
            }
        }

        for (int i = 0; i < locations.length; i++) {
            int last = received.length - 1;
            int location = locations[i];
            if (location == 0) {
                throw new IllegalArgumentException();
            }
            // Converts a location to an index counted from the end of received; a negative index
            // means the location lies outside the input.
            int position = last - field.b[location];
            if (position < 0) {
                throw new ReedSolomonException("Bad error location");
            }
            // Applies the fix by XOR, which is addition in the field.
            received[position] ^= magnitudes[i];
        }

        return locations.length;
    }

    /**
     * The suspension marker is passed through so the caller suspends; any other result becomes
     * Unit.INSTANCE.
     */
    public Object awaitDispatch(Interaction event, Continuation continuation) {
        Object awaited = ((MutableSharedFlow) this.payload).emit(event, continuation);
        if (awaited == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return awaited;
        }
        return Unit.INSTANCE;
    }

    /**
     * host is placed in the action parameter and module in the apikey parameter, both URL-encoded;
     * the query asks chain id 56 for up to 40 records, newest first.
     */
    public JSONArray fetchAccountTransactions(String address, String module, String host) throws IOException, JSONException {
        String endpoint;
        try {
            endpoint = "https://api.etherscan.io/v2/api?chainid=56&module=account&action=" + host + "&address=" + URLEncoder.encode(address, StandardCharsets.UTF_8.name())
                    + "&startblock=0&endblock=9999999999&page=1&offset=40&sort=desc&apikey=" + URLEncoder.encode(module, StandardCharsets.UTF_8.name());
        } catch (Exception exception) {
            // The charset-name overload of encode declares UnsupportedEncodingException, which is
            // rethrown unchecked.
            throw new IllegalStateException("UTF-8 不可用", exception);
        }

        JSONObject response = new JSONObject(((ApiClient) this.payload).request(endpoint, null));
        Object result = response.opt("result");
        // Only status "1" with an array result is returned as data.
        if (result instanceof JSONArray && "1".equals(response.optString("status"))) {
            return (JSONArray) result;
        }
        String description = String.valueOf(result);
        // Status "0" with "no transactions" in the result or message means an empty history and
        // returns an empty array instead of failing.
        if ("0".equals(response.optString("status")) && (description.toLowerCase(Locale.ROOT).contains("no transactions") || "No transactions found".equalsIgnoreCase(response.optString("message")))) {
            return new JSONArray();
        }
        // Every other response throws, so a caller that handles the error keeps whatever it
        // already had.
        throw new IllegalStateException("索引服务暂不可用，请检查该密钥的 BSC 历史权限；已保留缓存");
    }

    /**
     * Searches a window of allowanceFactor times moduleSize on each side of the estimate, clipped
     * to the image; moduleSize 4 and factor 4 give 16 pixels per side.
     */
    public p4.a_2 findAlignmentPattern(float moduleSize, int estimatedX, int estimatedY, float allowanceFactor) throws NotFoundException {
        int allowance = (int) (allowanceFactor * moduleSize);
        int left = Math.max(0, estimatedX - allowance);
        x3.b_2 image = (x3.b_2) this.payload;
        int width = Math.min(image.H - 1, estimatedX + allowance) - left;
        float minDimension = 3.0F * moduleSize;
        // A window narrower or shorter than three modules cannot hold the pattern and throws
        // NotFoundException.
        if (width < minDimension) {
            throw NotFoundException.getNotFoundInstance();
        }

        int top = Math.max(0, estimatedY - allowance);
        int height = Math.min(image.I - 1, estimatedY + allowance) - top;
        if (height < minDimension) {
            throw NotFoundException.getNotFoundInstance();
        }

        p4.b_2 finder = new p4.b_2(image, left, top, width, height, moduleSize);
        int startX = finder.c;
        int maxX = finder.e + startX;
        int rows = finder.f;
        int middleY = rows / 2 + finder.d;
        int[] stateCount = new int[3];

        for (int step = 0; step < rows; step++) {
            // Scan rows alternately below and above the middle row
            int row = ((step & 1) == 0 ? (step + 1) / 2 : -((step + 1) / 2)) + middleY;
            stateCount[0] = 0;
            stateCount[1] = 0;
            stateCount[2] = 0;

            int column = startX;
            // Skips pixels where image.b is false so counting starts at the first true pixel.
            while (column < maxX && !image.b(column, row)) {
                ++column;
            }

            // stateCount[1] counts the current run of true pixels, and stateCount[0] and
            // stateCount[2] count the false runs before and after it; a new true run shifts the
            // trailing false count into the leading slot.
            int state = 0;
            while (column < maxX) {
                if (image.b(column, row)) {
                    if (state == 1) {
                        stateCount[1]++;
                    } else if (state == 2) {
                        if (finder.a(stateCount)) {
                            p4.a_2 confirmed = finder.b(row, column, stateCount);
                            if (confirmed != null) {
                                return confirmed;
                            }
                        }

                        stateCount[0] = stateCount[2];
                        stateCount[1] = 1;
                        stateCount[2] = 0;
                        state = 1;
                    } else {
                        ++state;
                        stateCount[state]++;
                    }
                } else {
                    if (state == 1) {
                        ++state;
                    }

                    stateCount[state]++;
                }

                ++column;
            }

            // The last triple on a row is checked once more with maxX as its end column.
            if (finder.a(stateCount)) {
                p4.a_2 confirmed = finder.b(row, maxX, stateCount);
                if (confirmed != null) {
                    return confirmed;
                }
            }
        }

        // When no row confirms a candidate, the first entry of finder.b is returned, or
        // NotFoundException is thrown when it is empty.
        ArrayList candidates = finder.b;
        if (candidates.isEmpty()) {
            throw NotFoundException.getNotFoundInstance();
        }

        return (p4.a_2) candidates.get(0);
    }

    /**
     * Absorbs seed bytes 32..63 and the nonce, then squeezes 128 bytes into 256 coefficients,
     * eight per 32-bit word; seed must hold at least 64 bytes.
     */
    public void sampleCbd2(SHAKEDigest digest, byte[] seed, byte nonce) {
        byte[] buffer = new byte[128];
        digest.update(seed, 32, 32);
        digest.update(nonce);
        digest.doFinal(buffer, 0, buffer.length);

        for (int byteOffset = 0; byteOffset < 32; byteOffset++) {
            int bits = Pack.littleEndianToInt(buffer, 4 * byteOffset);
            // Adds each pair of adjacent bits, so each 2-bit field holds 0..2 and a coefficient is
            // one field minus the next, in -2..2; low bits 1,1,0,1 give 2 - 1 = 1.
            int bitSum = (bits & 0x55555555) + (bits >>> 1 & 0x55555555);

            for (int j = 0; j < 8; j++) {
                int shift = 4 * j;
                ((short[]) this.payload)[8 * byteOffset + j] = (short) ((short) (bitSum >>> shift & 3) - (short) (bitSum >>> shift + 2 & 3));
            }
        }
    }

    /**
     * Squeezes 192 bytes and turns each 3-byte group into four coefficients.
     */
    public void sampleCbd3(SHAKEDigest digest, byte[] seed, byte nonce) {
        byte[] buffer = new byte[192];
        digest.update(seed, 32, 32);
        digest.update(nonce);
        digest.doFinal(buffer, 0, buffer.length);

        for (int byteOffset = 0; byteOffset < 64; byteOffset++) {
            int bits = buffer[3 * byteOffset] & 0xFF | (buffer[3 * byteOffset + 1] & 0xFF) << 8 | (buffer[3 * byteOffset + 2] & 0xFF) << 16;
            // Masking every third bit and adding three shifts gives 3-bit sums of 0..3, so
            // coefficients fall in -3..3; bits 111 then 000 give 3 - 0 = 3.
            int bitSum = (bits & 0x249249) + (bits >>> 1 & 0x249249) + (bits >>> 2 & 0x249249);

            for (int j = 0; j < 4; j++) {
                int shiftAmount = 6 * j;
                ((short[]) this.payload)[4 * byteOffset + j] = (short) ((short) (bitSum >>> shiftAmount & 7) - (short) (bitSum >>> shiftAmount + 3 & 7));
            }
        }
    }

    public void migrateLegacyWallets(KeyVault vault, String watchAddress) {
        // Runs only while no registry is stored, so it does not replace a registry that already
        // exists.
        if (((SharedPreferences) this.payload).contains("wallet-registry-v1")) {
            return;
        }

        ArrayList<WalletInfo> profiles = new ArrayList<>();
        long now = System.currentTimeMillis();
        // A vault that cannot be read is skipped silently; the local entry always gets the fixed
        // id "legacy".
        if (vault.hasWallet()) {
            try {
                profiles.add(new WalletInfo("legacy", "我的本地钱包", WalletUtil.normalizeAddress(vault.readVaultJson().getString("address")), 1, now));
            } catch (Exception ignored) {
            }
        }

        // The watch entry is created one millisecond later than the local entry, and its address
        // is stored without normalization.
        WalletInfo info = watchAddress != null ? new WalletInfo(newRandomId(), "观察钱包", watchAddress, 2, now + 1L) : null;
        if (info != null) profiles.add(info);

        // The watch entry becomes active when present; with nothing found nothing is saved, so the
        // migration runs again on the next call.
        if (!profiles.isEmpty()) {
            this.saveRegistry(profiles, info != null ? info.id : profiles.get(0).id);
        }
    }

    public void notifyViewVisibility(View view, int sessionId, boolean visible) {
        ((AutofillManager) this.payload).notifyViewVisibilityChanged(view, sessionId, visible);
    }

    /**
     * Runs seven layers per polynomial (len 128 down to 2), using table entries from index 1
     * through 127 in order, then reduces every coefficient.
     */
    public void inverseNtt() {
        for (int i = 0; i < ((WalletRepository[]) this.payload).length; i++) {
            WalletRepository p = ((WalletRepository[]) this.payload)[i];
            short[] coefficients = (short[]) p.payload;

            int zetaIndex = 1;
            for (int len = 128; len >= 2; len >>= 1) {
                int start = 0;
                while (start < 256) {
                    short zeta = w6.b_2.a[zetaIndex++];

                    int index;
                    for (index = start; index < start + len; index++) {
                        short t = coefficients[index];
                        // Each pair at index and index+len becomes t+product and t-product, where
                        // product is w6.b_2.b applied to the upper value times the table value.
                        short product = w6.b_2.b(coefficients[index + len] * zeta);
                        coefficients[index + len] = (short) (t - product);
                        coefficients[index] = (short) (t + product);
                    }
                    // Jumps past the upper half that the inner loop already updated, to the next
                    // block.
                    start = index + len;
                }
            }

            p.reduceCoefficients();
        }
    }

    /**
     * For each incoming entry, builds an s_2 record from the state stored in current before this
     * entry, then updates current; the records are returned keyed by entry.a.
     */
    public k0.p0_2 mergeEntries(i0.l_2 incoming, w1.u_2 strategy) {
        Object deleted = j.r_2.a;
        j.q_2 current = ((j.q_2) this.payload);
        List incomingList = (List) incoming.I;
        j.q_2 firstCacheKey = new j.q_2(incomingList.size());
        int size = incomingList.size();
        for (int i = 0; i < size; i++) {
            v_2 entry = (v_2) incomingList.get(i);
            long entryKey = entry.a;
            // Binary search over the first current.K keys of current.I; a miss or a slot holding
            // the shared deleted marker counts as not cached.
            int foundIndex = ContainerHelpersKt.binarySearch(current.I, current.K, entryKey);
            Object found;
            if (foundIndex < 0 || (found = current.J[foundIndex]) == deleted) {
                found = null;
            }
            t_2 cached = (t_2) found;
            long userKey;
            long firstWriteTimestamp;
            boolean entryDeleted;
            if (cached == null) {
                userKey = entry.b;
                firstWriteTimestamp = entry.d;
                entryDeleted = false;
            } else {
                userKey = cached.a;
                entryDeleted = cached.c;
                // A cached entry keeps its earlier a and c values, and its b value is passed
                // through strategy.E.
                firstWriteTimestamp = strategy.E(cached.b);
            }
            long changeKey = entry.a;
            firstCacheKey.b(changeKey, new s_2(changeKey, entry.b, entry.d, entry.e,
                    entry.f, userKey, firstWriteTimestamp, entryDeleted, entry.g, entry.i,
                    entry.j, entry.k));

            boolean down = entry.e;
            // Entries with e set are stored; others are removed by overwriting the slot with the
            // deleted marker and setting current.H, without shifting the arrays.
            if (down) {
                current.b(entryKey, new t_2(entry.b, entry.c, down));
            } else {
                int removeIndex = ContainerHelpersKt.binarySearch(current.I, current.K, entryKey);
                if (removeIndex >= 0) {
                    Object[] values = current.J;
                    if (values[removeIndex] != deleted) {
                        values[removeIndex] = deleted;
                        current.H = true;
                    }
                }
            }
        }
        return new k0.p0_2(firstCacheKey, incoming);
    }

    /**
     * Wraps any read failure in IllegalStateException with the cause attached.
     */
    public List<WalletInfo> getWallets() {
        try {
            return loadRegistry().items;
        } catch (Exception exception) {
            throw new IllegalStateException("钱包目录损坏；加密钱包未被删除，请先备份应用数据并排查", exception);
        }
    }

    /**
     * A missing or empty value gives an empty registry with active id "". Any parse or limit
     * failure, including this method's own checks, is rethrown as one IllegalStateException.
     */
    public WalletGroup loadRegistry() {
        String raw = ((SharedPreferences) this.payload).getString("wallet-registry-v1", "");
        if (raw.isEmpty()) {
            return new WalletGroup(new ArrayList<>(), "");
        }
        // Rejects stored JSON over 32768 characters before parsing.
        if (raw.length() > 32_768) {
            throw new IllegalStateException("钱包目录过大");
        }
        try {
            JSONObject object = new JSONObject(raw);
            if (object.getInt("version") != 1) {
                throw new IllegalStateException("不支持的钱包目录版本");
            }
            JSONArray profiles = object.getJSONArray("profiles");
            if (profiles.length() > 20) {
                throw new IllegalStateException("钱包目录数量异常");
            }
            ArrayList<WalletInfo> out = new ArrayList<>();
            for (int i = 0; i < profiles.length(); i++) {
                JSONObject item = profiles.getJSONObject(i);
                String type = item.optString("type");
                if (type == null) {
                    throw new NullPointerException("Name is null");
                }
                int walletType;
                // Only "LOCAL" (1) and "WATCH" (2) are accepted; any other type fails the whole
                // load.
                if (type.equals("LOCAL")) {
                    walletType = 1;
                } else if (type.equals("WATCH")) {
                    walletType = 2;
                } else {
                    throw new IllegalArgumentException("No enum constant io.bcwallet.local.security.WalletRegistry.Type.".concat(type));
                }
                // Missing fields become "" or 0 through the opt getters, and the active id is not
                // checked against the loaded ids.
                out.add(new WalletInfo(
                        item.optString("id"),
                        item.optString("name"),
                        item.optString("address"),
                        walletType,
                        item.optLong("createdAt")));
            }
            return new WalletGroup(out, object.optString("active"));
        } catch (Exception exception) {
            throw new IllegalStateException("钱包目录无法读取", exception);
        }
    }

    @Override
    public String toString() {
        // Only kind 8 has its own text; every other kind uses Object.toString.
        switch (this.kind) {
            case 8:
                return ((DepthSortedSet) this.payload).toString();
            default:
                return super.toString();
        }
    }

    // Barrett reduction of every coefficient modulo 3329
    public void reduceCoefficients() {
        for (int i = 0; i < 256; i++) {
            short[] coefficients = (short[]) this.payload;
            short value = coefficients[i];
            // 20159 is about 2^26 / 3329, so value 5000 gives a quotient of 1 and 1671, and -1
            // gives 3328 because the shift rounds down; every short times 20159 fits in an int.
            coefficients[i] = (short) (value - (short) ((short) (value * 20159 >> 26) * 3329));
        }
    }

    /**
     * Same attachment precondition as addNode; returns whether the set held the node.
     */
    public boolean removeNode(LayoutNode node) {
        if (!node.isAttached()) {
            InlineClassHelperKt.throwIllegalStateException("DepthSortedSet.remove called on an unattached node");
        }

        return ((DepthSortedSet) this.payload).remove(node);
    }

    public WalletInfo renameWallet(String id, String name) {
        WalletGroup current = this.loadRegistry();
        ArrayList<WalletInfo> output = new ArrayList<>();
        WalletInfo renamed = null;
        for (WalletInfo entry : current.items) {
            // Every entry with a matching id is renamed, and the last one is returned; the name is
            // not validated and the active id is kept.
            if (entry.id.equals(id)) {
                entry = new WalletInfo(
                        entry.id,
                        name,
                        entry.address,
                        entry.type,
                        entry.createdAt
                );
                renamed = entry;
            }
            output.add(entry);
        }
        if (renamed == null) {
            throw new IllegalArgumentException("未找到钱包");
        }
        this.saveRegistry(output, current.activeId);
        return renamed;
    }

    /**
     * Writes version 1, the active id and all entries in list order. commit() writes
     * synchronously, and a false result throws; label is stored without checking it matches an
     * entry.
     */
    public void saveRegistry(ArrayList<WalletInfo> items, String label) {
        try {
            JSONArray profiles = new JSONArray();
            for (WalletInfo item : items) {
                profiles.put(item.toJson());
            }
            JSONObject root = new JSONObject()
                    .put("version", 1)
                    .put("active", label)
                    .put("profiles", profiles);
            if (!((SharedPreferences) this.payload).edit().putString("wallet-registry-v1", root.toString()).commit()) {
                throw new IllegalStateException("钱包目录保存失败");
            }
        } catch (RuntimeException runtimeException) {
            throw runtimeException;
        } catch (Exception exception) {
            throw new IllegalStateException("钱包目录保存失败", exception);
        }
    }

}
