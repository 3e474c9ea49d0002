/*
 * Gathers unrelated helpers into one class: instance methods that build, copy and reshape nodes of
 * the k_2 and c_2 types and keep card shadow padding current, plus a companion of static functions
 * for theme colour lookup, per-database dispatcher caching, colour math, little-endian int
 * packing, font metadata parsing, stream copying, line splitting, subscription mapping, ordering
 * comparisons and a Poly1305 MAC. The class declares no fields of its own, so the node helpers act
 * only on the objects passed in, mostly guarding against null and then calling the node's own
 * methods. The companion's shared state is the mutable instance field and each database's
 * backingFieldMap, which holds one cached dispatcher per key. poly1305Mac is built on
 * readLittleEndianInt and writeLittleEndianInt, and readStreamToBytes on copyStream.
 */
package app.misc

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.EditText
import androidx.annotation.ColorInt
import androidx.lifecycle.s_2
import androidx.work.impl.model.WorkSpec
import app.clone.dto.SubscriptionDetailDto
import app.crypto.Logger2
import app.crypto.StrategyProvider
import app.result.Pair
import app.result.SynchronizedLazyImpl
import attrs.ThemeAttrs
import card.CardDelegate
import card.CardLayout
import card.RoundDrawable
import card.ShadowDrawable
import colors.ColorUtils
import com.quabeno.app.domain.model.SubscriptionInfo
import com.quabeno.app.domain.model.SubscriptionStatus
import coroutines.BuildersKt
import coroutines.Dispatcher
import coroutines.ExecutorDispatcher
import coroutines.FailureResult
import database.BaseDatabase
import enums.EnumEntryList
import intrinsics.SuspendState
import logging.NopLogger
import metadata.MetadataTable
import org.antlr.runtime.tree.b_2
import org.antlr.runtime.tree.c_2
import org.antlr.runtime.tree.k_2
import org.antlr.runtime.tree.l_2
import platform.Platforms
import res.ResourceColors
import scope.ScopedCoroutine
import v4.SegmentedBytes
import work.GenerationalId
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.nio.Buffer
import java.nio.ByteOrder
import java.nio.MappedByteBuffer
import java.text.BreakIterator
import java.util.Arrays
import java.util.HashSet
import kotlin.math.ceil

class CoreUtils : StrategyProvider, l_2 {

    /**
     * Null yields 0; any other value must be a k_2, or the cast throws ClassCastException, and the
     * result is whatever its i() returns.
     */
    fun getChildCount(whatever: Any?): Int {
        return if (whatever == null) 0 else (whatever as k_2).i()
    }

    fun getParentNode(whatever: Any?): k_2? {
        return if (whatever == null) null else (whatever as k_2).getParent()
    }

    /**
     * Null yields -1 here and in getLastTokenIndex, so callers can tell a missing node from index
     * 0.
     */
    fun getCharIndex(whatever: Any?): Int {
        return if (whatever == null) -1 else (whatever as k_2).e()
    }

    fun getLastTokenIndex(whatever: Any?): Int {
        return if (whatever == null) -1 else (whatever as k_2).l()
    }

    fun getNodeType(whatever: Any?): Int {
        return if (whatever == null) 0 else (whatever as k_2).getType()
    }

    /**
     * Does nothing if either side is null; the child must be a k_2 or the cast throws.
     */
    fun addChild(whatever: k_2?, whateverChild: Any?) {
        if (whatever == null || whateverChild == null) return
        whatever.b(whateverChild as k_2)
    }

    /**
     * Ignores key and returns the same NopLogger instance on every call.
     */
    override fun getStrategy(key: String): Logger2 {
        return NopLogger.INSTANCE
    }

    fun createNilNode(): c_2 {
        return c_2(null)
    }

    /**
     * If whatever passes g() and has exactly one child, that child becomes the root; more than one
     * child throws; zero children, or g() false, leaves whatever itself as the root. newRoot is
     * then passed to b() on the chosen root, which is returned.
     */
    fun becomeRootWith(whatever: c_2, newRoot: c_2): Any {
        var resultRoot: k_2 = whatever
        if (whatever.g()) {
            val childCount = whatever.i()
            if (childCount == 1) {
                resultRoot = whatever.m(0)
            } else if (childCount > 1) {
                throw RuntimeException("more than one node as root (TODO: make exception hierarchy)")
            }
        }
        resultRoot.b(newRoot)
        return resultRoot
    }

    /**
     * Builds a fresh d_2 from the type and text alone; no source token is involved.
     */
    fun createTokenNode(tokenType: Int, labelText: String): c_2 {
        val token = org.antlr.runtime.d_2(tokenType, labelText)
        return c_2(token)
    }

    /**
     * The type is set on the new d_2 built from fromToken, not on fromToken itself.
     */
    fun createTypedNode(tokenType: Int, fromToken: org.antlr.runtime.w_2): c_2 {
        val newToken = org.antlr.runtime.d_2(fromToken)
        newToken.setType(tokenType)
        val node: c_2 = c_2(newToken)
        return node
    }

    /**
     * With no fromToken this falls back to createTokenNode, so type and text are still applied;
     * otherwise both overwrite the values on the token built from fromToken.
     */
    fun createTypedTextNode(tokenType: Int, fromToken: org.antlr.runtime.w_2?, labelText: String): c_2 {
        if (fromToken == null) {
            return createTokenNode(tokenType, labelText)
        }
        val newToken = org.antlr.runtime.d_2(fromToken)
        newToken.setType(tokenType)
        newToken.setText(labelText)
        val node: c_2 = c_2(newToken)
        return node
    }

    fun createNodeFromToken(token: org.antlr.runtime.w_2): c_2 {
        return c_2(token)
    }

    /**
     * When node passes g(): no children gives null, and a single child gets c(null) and f(-1) and
     * is returned in node's place; two or more children leave node as is. A null node, or one
     * failing g(), is returned unchanged.
     */
    fun flattenRoot(node: c_2?): k_2? {
        var stableNode: k_2? = node

        if (node != null && node.g()) {
            if (node.i() == 0) {
                stableNode = null
            } else if (node.i() == 1) {
                val onlyChild = node.m(0)
                onlyChild.c(null)
                onlyChild.f(-1)
                stableNode = onlyChild
            }
        }
        return stableNode
    }

    /**
     * A null token gives 0 for that boundary; a null node makes the call a no-op. The start index
     * goes through a() and the end through h().
     */
    fun setTokenBoundaries(node: c_2?, firstToken: org.antlr.runtime.w_2?, lastToken: org.antlr.runtime.w_2?) {
        if (node == null) return
        val startIndex = firstToken?.getTokenIndex() ?: 0
        val endIndex = lastToken?.getTokenIndex() ?: 0
        node.a(startIndex)
        node.h(endIndex)
    }

    /**
     * Recursively copies the subtree: j() yields the copy, its f takes node's d(), and its e takes
     * parent, which must be a c_2 or null. Each child is copied in index order with whatever
     * passed as parent and attached through addChild, which skips a null copy.
     */
    fun dupTree(whatever: Any?, parent: Any?): k_2? {
        if (whatever == null) return null
        val node = whatever as k_2
        val duplicate: c_2 = node.j()
        duplicate.f = node.d()
        duplicate.e = parent as c_2?
        val childCount = getChildCount(whatever)
        for (index in 0 until childCount) {
            addChild(duplicate, dupTree(node.m(index), whatever))
        }
        return duplicate
    }

    /**
     * stopToken is replaced by startToken when it is null, or when its index precedes startToken's
     * and its type is not -1; e.g. start 10, stop 7 with type 4 gives startToken as stop, while
     * stop 7 with type -1 keeps stopToken.
     */
    fun createNodeRange(input: org.antlr.runtime.y_2, startToken: org.antlr.runtime.w_2, stopToken: org.antlr.runtime.w_2?, adaptor: org.antlr.runtime.t_2): b_2 {
        val safeStopToken = if (stopToken == null || stopToken.getTokenIndex() < startToken.getTokenIndex() && stopToken.getType() != -1) startToken else stopToken
        return b_2().apply {
            g = input
            h = startToken
            i = safeStopToken
            j = adaptor
        }
    }

    companion object {
        /**
         * Mutable and visible to Java as a plain field; nothing in this file assigns it.
         */
        @JvmField
        var instance: CoreUtils? = null

        @JvmStatic
        fun resolveAttrInt(
            t: Context,
            r: Int,
            defaultValue: Int,
        ): Int {
            // An attribute that points at a resource is turned into a colour through
            // ResourceColors, otherwise its raw data is returned; only an unresolved attribute
            // falls back to defaultValue.
            val resolvedValue = ThemeAttrs.resolve(t, r)?.let { if (it.resourceId != 0) ResourceColors.getColor(t, it.resourceId) else it.data }
            return resolvedValue ?: defaultValue
        }

        @JvmStatic
        fun resolveViewAttr(t: View, attr: Int): Int {
            val context = t.context
            // Unlike resolveAttrInt there is no default value; resolveOrThrow is given the
            // attribute, the context and the view class's canonical name.
            val value = ThemeAttrs.resolveOrThrow(attr, t.context, t.javaClass.canonicalName)
            return if (value.resourceId != 0) ResourceColors.getColor(context, value.resourceId) else value.data
        }

        @JvmStatic
        fun getQueryDispatcher(db: BaseDatabase): Dispatcher {
            // Creates one dispatcher per database on first use and stores it in backingFieldMap
            // under this key, so later calls return the same instance; the stored value is cast
            // back to Dispatcher.
            val key = "QueryDispatcher"
            val backendDispatcher = db.backingFieldMap[key]
            if (backendDispatcher != null) {
                return backendDispatcher as Dispatcher
            } else {
                // Without an executor there is nothing to wrap, so the call throws the exception
                // type Kotlin uses for an unset lateinit property.
                val executor = db.internalQueryExecutor
                if (executor != null) {
                    val dispatcher: Dispatcher = ExecutorDispatcher(executor)
                    db.backingFieldMap[key] = dispatcher
                    return dispatcher
                } else {
                    throw UninitializedPropertyAccessException("lateinit property internalQueryExecutor has not been initialized")
                }
            }
        }

        @JvmStatic
        fun getTransactionDispatcher(db: BaseDatabase): Dispatcher {
            // Same caching scheme as getQueryDispatcher, but under its own key and wrapping the
            // transaction executor, so the two dispatchers occupy separate slots.
            val key = "TransactionDispatcher"
            val backendDispatcher = db.backingFieldMap[key]
            if (backendDispatcher != null) {
                return backendDispatcher as Dispatcher
            } else {
                val executor = db.internalTransactionExecutor
                if (executor != null) {
                    val dispatcher: Dispatcher = ExecutorDispatcher(executor)
                    db.backingFieldMap[key] = dispatcher
                    return dispatcher
                } else {
                    throw UninitializedPropertyAccessException("lateinit property internalTransactionExecutor has not been initialized")
                }
            }
        }

        @JvmStatic
        fun isColorLight(@ColorInt color: Int): Boolean {
            // Zero is reported as dark without any math.
            if (color != 0) {
                // Reuses the array held in ColorUtils.tempArray, creating and storing a
                // three-element one when it holds none, instead of allocating on each call.
                val tempArray = ColorUtils.tempArray
                var outXyz = tempArray.get()
                if (outXyz == null) {
                    outXyz = DoubleArray(3)
                    tempArray.set(outXyz)
                }
                val red = Color.red(color)
                val green = Color.green(color)
                val blue = Color.blue(color)
                // Only reachable if tempArray already held an array of another length.
                if (outXyz.size != 3) {
                    throw IllegalArgumentException("outXyz must have a length of 3.")
                }
                // sRGB to linear, then linear RGB to XYZ
                var sr = red / 255.0
                // Channels below 0.04045 use the linear segment; e.g. red 255 gives sr 1.0, which
                // stays 1.0 through the power curve.
                sr = if (sr < 0.04045) sr / 12.92 else Math.pow((sr + 0.055) / 1.055, 2.4)
                var sg = green / 255.0
                sg = if (sg < 0.04045) sg / 12.92 else Math.pow((sg + 0.055) / 1.055, 2.4)
                var sb = blue / 255.0
                sb = if (sb < 0.04045) sb / 12.92 else Math.pow((sb + 0.055) / 1.055, 2.4)
                outXyz[0] = (0.1805 * sb + (0.3576 * sg + 0.4124 * sr)) * 100.0
                outXyz[1] = (0.0722 * sb + (0.7152 * sg + 0.2126 * sr)) * 100.0
                outXyz[2] = (sb * 0.9505 + (sg * 0.1192 + sr * 0.0193)) * 100.0
                // Only the Y component, on a 0 to 100 scale, decides, and alpha is ignored: white
                // gives Y 100 and is light, pure blue gives Y about 7.2 and is dark.
                if (outXyz[1] / 100.0 > 0.5) {
                    return true
                }
            }
            return false
        }

        @JvmStatic
        fun hasInputType(t: EditText): Boolean {
            // Any non-zero input type counts; only 0 returns false.
            return t.inputType != 0
        }

        @JvmStatic
        @ColorInt
        fun blendWithAlpha(
            alpha: Float,
            @ColorInt overlay: Int,
            @ColorInt base: Int,
        ): Int {
            // Scales base's own alpha by alpha, rounded, then passes the scaled base and overlay
            // to compositeColors in that order; e.g. base alpha 200 with alpha 0.5 becomes 100
            // before compositing.
            return ColorUtils.compositeColors(
                ColorUtils.setAlphaComponent(base, Math.round(Color.alpha(base)
                    .times(alpha))), overlay)
        }

        @JvmStatic
        fun lazyOf(initializer: () -> Any?): SynchronizedLazyImpl<Any?> {
            return SynchronizedLazyImpl(initializer)
        }

        @JvmStatic
        fun readLittleEndianInt(
            startIndex: Int,
            bytes: ByteArray,
        ): Long {
            // Reads four bytes from startIndex, least significant first, masking each to 0..255 so
            // sign extension cannot leak; the final mask keeps the result unsigned in
            // 0..4294967295. E.g. FF 00 00 80 gives 0x800000FF, 2147483903. startIndex + 3 must be
            // in bounds.
            val low = (bytes[startIndex].toInt() and 0xFF) or
                    ((bytes[startIndex + 1].toInt() and 0xFF) shl 8) or
                    ((bytes[startIndex + 2].toInt() and 0xFF) shl 16)
            return (((bytes[startIndex + 3].toInt() and 0xFF) shl 24) or low).toLong() and 0XFFFFFFFFL
        }

        @JvmStatic
        fun orEmptySet(set: Set<*>?): Set<*> {
            // A null set becomes a new empty HashSet on each call; a non-null set is returned as
            // is.
            return set ?: HashSet<Any?>(1)
        }

        @JvmStatic
        @Throws(IOException::class)
        fun parseFontTable(fontFileBuffer: MappedByteBuffer): MetadataTable {
            // Works on a duplicate so the caller's buffer keeps its own position, and reads
            // big-endian until the target table is found.
            val fontFile = fontFileBuffer.duplicate().apply { order(ByteOrder.BIG_ENDIAN) }
            (fontFile as Buffer).position(fontFile.position() + 4)
            // Skips 4 header bytes, then reads an unsigned 16-bit entry count; more than 100 is
            // rejected as unreadable.
            val tagCount = fontFile.short.toInt().and(0XFFFF)
            if (tagCount > 100) {
                throw IOException("Cannot read metadata.")
            }
            (fontFile as Buffer).position(fontFile.position() + 6)
            // After 6 more header bytes are skipped, each 16-byte directory entry holds a tag, 4
            // skipped bytes, an offset and 4 more skipped bytes; -1 means no entry matched.
            var targetTableOffset: Long = (-1).toLong()
            for (index in 0 until tagCount) {
                // A non-matching tag skips the entry's remaining 12 bytes; a match keeps its
                // unsigned offset and ends the loop.
                targetTableOffset = if (1835365473 != fontFile.int) {
                    (fontFile as Buffer).position(fontFile.position() + 12)
                    continue
                } else {
                    (fontFile as Buffer).position(fontFile.position() + 4)
                    val tableOffset = fontFile.int.toLong().and(0XFFFFFFFF)
                    (fontFile as Buffer).position(fontFile.position() + 4)
                    tableOffset
                }
                break
            }
            if (targetTableOffset != (-1).toLong()) {
                // Moves to the found table by a relative skip, passes 12 bytes, then reads an
                // unsigned count of inner 12-byte entries: tag, offset relative to the table
                // start, and an ignored int.
                val skip = (targetTableOffset - fontFile.position()).toInt()
                (fontFile as Buffer).position(fontFile.position() + skip)
                (fontFile as Buffer).position(fontFile.position() + 12)
                val tableCount: Long = fontFile.int.toLong().and(0XFFFFFFFF)
                for (index2 in 0 until tableCount) {
                    val tableTag = fontFile.int
                    val tableOffset = fontFile.int.toLong().and(0XFFFFFFFF)
                    fontFile.int

                    // Either of two fixed tags selects the entry and the first match wins; its
                    // offset plus the outer table's offset gives the absolute position.
                    if (1164798569 == tableTag || 1701669481 == tableTag) {
                        (fontFile as Buffer).position((tableOffset + targetTableOffset).toInt())
                        return MetadataTable().apply {
                            buffer = fontFile
                            // The same buffer stored in buffer is switched to little-endian. The
                            // int at the position is added to it to give offset, and the int
                            // stored there is subtracted from offset to give vtableStart; e.g. 12
                            // at position 1000 gives 1012, and 8 stored at 1012 gives 1004.
                            fontFile.order(ByteOrder.LITTLE_ENDIAN)
                            val relativeOffset = fontFile.getInt(fontFile.position())
                            val baseOffset = fontFile.position() + relativeOffset
                            offset = baseOffset
                            vtableStart = baseOffset - fontFile.getInt(baseOffset)
                            vtableSize = fontFile.getShort(vtableStart)
                        }
                    }
                }
            }
            // Reached when the outer tag is absent or no inner entry carries either tag.
            throw IOException("Cannot read metadata.")
        }

        @JvmStatic
        @Throws(IOException::class)
        fun readStreamToBytes(stream: InputStream): ByteArray {
            // Presizes the output to 8192 bytes or the stream's available() count, whichever is
            // larger, then copies to end of stream; the stream is not closed here.
            return ByteArrayOutputStream(Math.max(8192, stream.available()))
                .apply { copyStream(`in` = stream, out = this, bufferSize = 8192) }
                .toByteArray()
        }

        @JvmStatic
        fun findLineIndex(byteString: SegmentedBytes, position: Int): Int {
            // Binary-searches directory for position + 1 over as many indices as segments has, so
            // directory must be sorted ascending and at least that long. An exact hit returns its
            // index, otherwise the insertion point; e.g. directory [3, 7, 10] and position 4 look
            // for 5 and return 1.
            val lineNumber = position + 1
            val firstColumnIndices = byteString.segments
            val lineNumbers = byteString.directory

            var low = 0
            var high = firstColumnIndices.size - 1

            while (low <= high) {
                // ushr keeps the midpoint non-negative even if low + high overflows Int.
                val mid = (low + high).ushr(1)
                val midLine = lineNumbers[mid]

                when {
                    midLine < lineNumber -> low = mid + 1
                    midLine > lineNumber -> high = mid - 1
                    else -> return mid // Found an exact match.
                }
            }
            // If not found, `low` is the insertion point.
            return low
        }

        @JvmStatic
        fun invokeSuspendSafely(
            suspendLambda: ScopedCoroutine<*>,
            suspendFlow: ScopedCoroutine<*>,
            method: (ScopedCoroutine<*>, ScopedCoroutine<*>) -> Any?,
        ): Any? {
            // Calls method with suspendFlow first and suspendLambda second, the reverse of this
            // function's parameter order; any throw becomes a FailureResult instead of escaping.
            val result = try {
                method.invoke(suspendFlow, suspendLambda)
            } catch (e: Throwable) {
                FailureResult(e, false)
            }
            val suspendedState = SuspendState.COROUTINE_SUSPENDED
            // A suspended call returns COROUTINE_SUSPENDED untouched. Otherwise the result is
            // offered to suspendLambda once; waiting for children also reports suspension, a
            // failure state rethrows its cause, and any other state is unboxed and returned.
            if (result !== suspendedState) {
                val updatedStateResult = suspendLambda.makeCompletingOnce(result)
                if (updatedStateResult !== BuildersKt.COMPLETING_WAITING_CHILDREN) {
                    if (updatedStateResult is FailureResult) {
                        throw updatedStateResult.cause
                    }
                    return BuildersKt.unboxState(updatedStateResult)
                }
            }
            return suspendedState
        }

        @JvmStatic
        fun wrapWithName(any: Any?, name: String): Pair<String, Any?> {
            // The name becomes the first element and the value the second.
            return Pair(name, any)
        }

        @JvmStatic
        fun writeLittleEndianInt(startIndex: Int, value: Long, bytes: ByteArray) {
            // Writes the low four bytes of value, least significant first, and drops higher bits;
            // e.g. 0x100000001 writes 01 00 00 00.
            var currentValue = value
            repeat(4) {
                bytes[startIndex + it] = (currentValue.and(0XFF)).toByte()
                currentValue = currentValue.shr(8)
            }
        }

        @JvmStatic
        fun splitIntoLines(string: String, minLineLength: Int, lines: Array<String?>?): Array<String?> {
            var lines = lines
            // With no array given, starts with about 1.5 times the expected piece count plus one,
            // e.g. 100 chars and minLineLength 10 give 16 slots; minLineLength must then be
            // non-zero or the Int division throws.
            lines = if (lines == null) arrayOfNulls((string.length / minLineLength * 1.5 + 1).toInt()) else lines
            var lastLineChunkOffset = 0
            var currentCharIndex = 0
            var linesIndex = 0
            // Cuts at each newline, which is dropped, and whenever a piece reaches minLineLength
            // characters, the current char starting the next piece; the newline test comes first.
            // E.g. "abcdef\ngh" with minLineLength 4 gives "abcd", "ef", "gh".
            while (currentCharIndex < string.length) {
                if (string[currentCharIndex] == '\n') {
                    val substring = string.substring(lastLineChunkOffset, currentCharIndex)
                    // A full array grows to about 1.5 times its size plus one, keeping existing
                    // entries.
                    if (linesIndex >= lines.size) {
                        val lines2 = arrayOfNulls<String>(ceil((lines.size + 1) * 1.5).toInt())
                        System.arraycopy(lines, 0, lines2, 0, lines.size)
                        lines = lines2
                    }
                    lines[linesIndex++] = substring
                    lastLineChunkOffset = currentCharIndex + 1
                } else if (currentCharIndex - lastLineChunkOffset == minLineLength) {
                    val substring2 = string.substring(lastLineChunkOffset, currentCharIndex)
                    if (linesIndex >= lines.size) {
                        val lines3 = arrayOfNulls<String>(ceil((lines.size + 1) * 1.5).toInt())
                        System.arraycopy(lines, 0, lines3, 0, lines.size)
                        lines = lines3
                    }
                    lines[linesIndex++] = substring2
                    lastLineChunkOffset = currentCharIndex
                }
                currentCharIndex++
            }
            // Emits the trailing piece, and one empty piece for an empty string; a string ending
            // in a newline adds no trailing empty piece.
            if (lastLineChunkOffset != currentCharIndex || currentCharIndex == 0) {
                val substring3 = string.substring(lastLineChunkOffset)
                if (linesIndex >= lines.size) {
                    val lines4 = arrayOfNulls<String>(lines.size + 1)
                    System.arraycopy(lines, 0, lines4, 0, lines.size)
                    lines = lines4
                }
                lines[linesIndex++] = substring3
            }
            // When room remains, a null follows the last piece, so callers read up to the first
            // null or the array end.
            if (linesIndex < lines.size) {
                lines[linesIndex] = null
            }
            return lines
        }

        @JvmStatic
        fun mapLicense(
            dto: SubscriptionDetailDto,
            trialAccountsMax: Int,
            trialAccountsSize: Int,
            userAccountsSize: Int,
            userAccountsMax: Int,
        ): SubscriptionInfo {
            // Status matching ignores case; any unrecognised value maps to NONE.
            val status = when (dto.status.lowercase()) {
                "active" -> SubscriptionStatus.ACTIVE
                "trial" -> SubscriptionStatus.TRIAL
                "banned" -> SubscriptionStatus.BANNED
                "expired" -> SubscriptionStatus.EXPIRED
                else -> SubscriptionStatus.NONE
            }

            // Only the plan name's first character is uppercased, a missing expiry becomes 0 and a
            // null hadTrial counts as false. Account sizes are passed before their maxima, unlike
            // this function's parameter order.
            return SubscriptionInfo(
                dto.planName.replaceFirstChar { it.uppercase() },
                status,
                dto.expiresAt ?: 0L,
                trialAccountsSize,
                trialAccountsMax,
                userAccountsSize,
                userAccountsMax,
                hadTrial = dto.hadTrial == true
            )
        }

        @JvmStatic
        fun createLineBreaker(maxWidth: Int, input: String): org.jf.util.n_2 {
            // Uses a line BreakIterator for the default locale over input and passes it with
            // maxWidth and input to n_2.
            val instance = BreakIterator.getLineInstance()
            instance.setText(input)
            return org.jf.util.n_2(instance, maxWidth, input)
        }

        @JvmStatic
        fun addSuppressedIfDifferent(originalThrowable: Throwable, newSuppressed: Throwable) {
            // Skips the case where both are the same object, since Throwable.addSuppressed rejects
            // self-suppression.
            if (originalThrowable !== newSuppressed) Platforms.IMPLEMENTATIONS.addSuppressed(
                originalThrowable,
                newSuppressed)
        }

        @JvmStatic
        fun appendObjectTag(objectToBeTagged: s_2?, builder: StringBuilder) {
            // Null appends the literal "null". Otherwise the simple class name is used, falling
            // back to the text after the last dot of the full name when the simple name is empty,
            // as for anonymous classes; '{' and the identity hash in hex follow.
            val objectTag = if (objectToBeTagged == null) {
                "null"
            } else {
                var simpleName = objectToBeTagged.javaClass.simpleName
                if (simpleName.length <= 0) {
                    simpleName = objectToBeTagged.javaClass.name
                    val lastIndexOf = simpleName.lastIndexOf('.')
                    if (lastIndexOf > 0) {
                        simpleName = simpleName.substring(lastIndexOf + 1)
                    }
                }
                builder.append(simpleName)
                builder.append('{')
                Integer.toHexString(System.identityHashCode(objectToBeTagged))
            }
            builder.append(objectTag)
        }

        @JvmStatic
        fun requireArg(s: String, condition: Boolean) {
            if (!condition) throw IllegalArgumentException(s)
        }

        @JvmStatic
        fun requireNonNegative(actual: Int) {
            if (actual < 0) throw IllegalArgumentException()
        }

        @JvmStatic
        fun checkNotNull(any: Any?, s: String) {
            if (any == null) throw NullPointerException(s)
        }

        @JvmStatic
        fun clampInt(value: Int, min: Int, max: Int): Int {
            // min is tested first, so with min above max any value below min returns min and any
            // other value above max returns max.
            if (value < min) return min
            if (value > max) return max
            return value
        }

        @JvmStatic
        fun compareStringLists(sourcesList: List<*>, targetList: List<*>): Int {
            // Compares pairwise by toString() in order and the first difference decides; a null
            // element compares as "null". If one list runs out first the longer is greater, e.g.
            // ["a","b"] against ["a"] gives 1.
            val iterator = targetList.iterator()
            sourcesList.forEach {
                if (!iterator.hasNext()) return 1
                val cmp = it.toString().compareTo(iterator.next().toString())
                if (cmp != 0) return cmp
            }
            if (iterator.hasNext()) return -1
            return 0
        }

        @JvmStatic
        fun compareLists(sources: List<*>, target: List<*>): Int {
            // Size decides first, so a shorter list is smaller whatever its elements; equal sizes
            // compare element by element in each source element's natural order, and a
            // non-Comparable element throws ClassCastException.
            val sizeCompare = Integer.compare(sources.size, target.size)
            if (sizeCompare != 0) return sizeCompare

            val iterator = target.iterator()
            for (element in sources) {
                @Suppress("UNCHECKED_CAST")
                val elementCompare = (element as Comparable<Any?>).compareTo(iterator.next())
                if (elementCompare != 0) return elementCompare
            }
            return 0
        }

        @JvmStatic
        fun compareSets(source: Set<*>, target: Set<*>): Int {
            // Same size-first rule as compareLists, pairing elements by each set's iteration
            // order, so the result depends on how both sets iterate; target elements must also be
            // Comparable.
            val sizeCompare = Integer.compare(source.size, target.size)
            if (sizeCompare != 0) return sizeCompare

            val iterator = target.iterator()
            for (element in source) {
                @Suppress("UNCHECKED_CAST")
                val elementCompare = (element as Comparable<Any?>).compareTo(iterator.next() as Comparable<*>)
                if (elementCompare != 0) return elementCompare
            }

            return 0
        }

        @JvmStatic
        fun compareNullable(first: Comparable<Any?>?, second: Comparable<Any?>?): Int {
            // Identical references, including two nulls, are equal; null sorts before any non-null
            // value.
            if (first === second) return 0
            if (first == null) return -1
            if (second == null) return 1
            return first.compareTo(second)
        }

        @JvmStatic
        @ColorInt
        fun withAlphaScaled(c: Int, alpha: Int): Int {
            // Scales the existing alpha rather than replacing it, with integer division: alpha 128
            // on a colour of alpha 255 gives 128, on alpha 100 gives 50.
            val oldAlpha = Color.alpha(c)
            return ColorUtils.setAlphaComponent(c, alpha * oldAlpha / 255)
        }

        @JvmStatic
        fun poly1305Mac(key: ByteArray, data: ByteArray): ByteArray {
            if (key.size != 32) {
                throw IllegalArgumentException("The key length in bytes must be 32.")
            } else {
                // Clamped r limbs taken from the first half of the key.
                val clamp0 = readLittleEndianInt(0, key) and 0X3FFFFFFL
                // Each limb reads overlapping bytes shifted by 2, 4, 6 or 8 bits to align on
                // 26-bit boundaries; the masks also clear the bits Poly1305 requires to be zero in
                // r.
                val clamp1 = readLittleEndianInt(3, key) shr 2 and 0X3FFFF03L
                val clamp2 = readLittleEndianInt(6, key) shr 4 and 0X3FFC0FFL
                val clamp3 = readLittleEndianInt(9, key) shr 6 and 0X3F03FFFL
                val clamp4 = readLittleEndianInt(12, key) shr 8 and 0XFFFFFL
                // Limbs 1 to 4 are premultiplied by 5 because 2^130 is congruent to 5 modulo 2^130
                // - 5, which folds high products back into low limbs.
                val mul1 = clamp1 * 5
                val mul2 = clamp2 * 5
                val mul3 = clamp3 * 5
                val mul4 = clamp4 * 5
                val block = ByteArray(17)
                var t1: Long = 0
                var t2: Long = 0
                var t3: Long = 0
                var t4: Long = 0
                var t5: Long = 0

                // t5 holds accumulator limb 0 and t1 to t4 limbs 1 to 4. Empty data skips the
                // loop, so the tag is just the last 16 key bytes.
                var offset = 0
                while (offset < data.size) {
                    // Each chunk of up to 16 bytes gets a 1 byte after its data and zeros after
                    // that; e.g. a 5-byte final chunk fills indices 0 to 4, a 1 at index 5 and
                    // zeros from 6 to 16.
                    val n: Int = Math.min(16, data.size - offset)
                    System.arraycopy(data, offset, block, 0, n)
                    block[n] = 1.toByte()
                    if (n != 16) {
                        Arrays.fill(block, n + 1, 17, 0.toByte())
                    }
                    val h0 = t5 + (readLittleEndianInt(0, block) and 0X3FFFFFFL)
                    val h1 = t1 + (readLittleEndianInt(3, block) shr 2 and 0X3FFFFFFL)
                    val h2 = t2 + (readLittleEndianInt(6, block) shr 4 and 0X3FFFFFFL)
                    val h3 = t3 + (readLittleEndianInt(9, block) shr 6 and 0X3FFFFFFL)
                    // The top limb also takes block[16] at bit 24, so a full chunk's appended 1
                    // lands at bit 128.
                    val h4 = t4 + (readLittleEndianInt(12, block) shr 8 and 0X3FFFFFFL or (block[16].toInt() shl 24).toLong())
                    // Multiplies the accumulator by r limb by limb, carrying the bits above 26
                    // from each d into the next; limbs of about 26 bits keep products within Long
                    // range.
                    val d0 = h4 * mul1 + h3 * mul2 + h2 * mul3 + h1 * mul4 + h0 * clamp0
                    val d1 = h4 * mul2 + h3 * mul3 + h2 * mul4 + h1 * clamp0 + h0 * clamp1 + (d0 shr 26)
                    val d2 = h4 * mul3 + h3 * mul4 + h2 * clamp0 + h1 * clamp1 + h0 * clamp2 + (d1 shr 26)
                    val d3 = h4 * mul4 + h3 * clamp0 + h2 * clamp1 + h1 * clamp2 + h0 * clamp3 + (d2 shr 26)
                    val d4 = h4 * clamp0 + h3 * clamp1 + h2 * clamp2 + h1 * clamp3 + h0 * clamp4 + (d3 shr 26)
                    t4 = d4 and 0X3FFFFFFL
                    // Overflow above limb 4 is multiplied by 5 and folded into limb 0, with that
                    // sum's carry moved into limb 1.
                    val carry = (d4 shr 26) * 5 + (d0 and 0X3FFFFFFL)
                    t1 = (d1 and 0X3FFFFFFL) + (carry shr 26)
                    offset += 16
                    t2 = d2 and 0X3FFFFFFL
                    t3 = d3 and 0X3FFFFFFL
                    t5 = carry and 0X3FFFFFFL
                }
                // Final carry propagation and reduction.
                val c2 = t2 + (t1 shr 26)
                val f2 = c2 and 0X3FFFFFFL
                val c3 = t3 + (c2 shr 26)
                val f3 = c3 and 0X3FFFFFFL
                val c4 = t4 + (c3 shr 26)
                val f4 = c4 and 0X3FFFFFFL
                val c0 = (c4 shr 26) * 5 + t5
                val f0 = c0 and 0X3FFFFFFL
                val f1 = (t1 and 0X3FFFFFFL) + (c0 shr 26)
                // g is the accumulator plus 5 with 2^130 removed from the top limb; if g4 is
                // negative the accumulator was below 2^130 - 5 and is kept, otherwise g is used,
                // chosen by masks rather than a branch.
                val g0 = f0 + 5
                val g1 = f1 + (g0 shr 26)
                val g2 = f2 + (g1 shr 26)
                val g3 = f3 + (g2 shr 26)
                val g4 = f4 + (g3 shr 26) - 67108864
                // mask is all ones when g4 is negative, else zero, and invMask selects the other
                // operand.
                val mask = g4 shr 63
                val invMask = mask.inv()
                val s1 = f1 and mask or (g1 and 0X3FFFFFFL and invMask)
                val s2 = f2 and mask or (g2 and 0X3FFFFFFL and invMask)
                val s3 = f3 and mask or (g3 and 0X3FFFFFFL and invMask)
                // Repacks the 26-bit limbs into four 32-bit words and adds the second key half
                // with carries between words; the carry out of stage4 is dropped, giving the sum
                // modulo 2^128.
                val stage1 = readLittleEndianInt(16, key) + ((f0 and mask or (g0 and 0X3FFFFFFL and invMask) or (s1 shl 26)) and 0XFFFFFFFFL)
                val stage2 = readLittleEndianInt(20, key) + ((s1 shr 6 or (s2 shl 20)) and 0XFFFFFFFFL) + (stage1 shr 32)
                val stage3 = readLittleEndianInt(24, key) + ((s2 shr 12 or (s3 shl 14)) and 0XFFFFFFFFL) + (stage2 shr 32)
                val stage4 = (readLittleEndianInt(28, key) + (((g4 and invMask or (f4 and mask)) shl 8 or (s3 shr 18)) and 0XFFFFFFFFL) + (stage3 shr 32)) and 0XFFFFFFFFL
                // The four words are written little-endian to form the 16-byte tag.
                val mac = ByteArray(16)
                writeLittleEndianInt(0, stage1 and 0XFFFFFFFFL, mac)
                writeLittleEndianInt(4, stage2 and 0XFFFFFFFFL, mac)
                writeLittleEndianInt(8, stage3 and 0XFFFFFFFFL, mac)
                writeLittleEndianInt(12, stage4, mac)
                return mac
            }
        }

        @JvmStatic
        fun copyStream(`in`: InputStream, out: OutputStream, bufferSize: Int): Long {
            val buffer = ByteArray(bufferSize)
            var bytesCopied: Long = 0
            var bytesRead = `in`.read(buffer)
            while (bytesRead >= 0) {
                out.write(buffer, 0, bytesRead)
                bytesCopied += bytesRead
                bytesRead = `in`.read(buffer)
            }
            return bytesCopied
        }

        @JvmStatic
        fun <T : Enum<T>> enumEntries(entries: Array<T>): EnumEntryList<T> {
            return EnumEntryList(entries)
        }

        @JvmStatic
        fun toWorkInfo(spec: WorkSpec): GenerationalId {
            return GenerationalId(spec.a, spec.t)
        }

        @JvmStatic
        fun getCardDelegate(cardDelegate: CardDelegate): RoundDrawable =
            (cardDelegate as CardLayout.DelegateImpl).background as RoundDrawable
    }

    /**
     * Updates the drawable only when the value or either flag differs from what it holds, then
     * recomputes bounds and redraws; padding is recomputed on every call. The value goes to the
     * drawable's padding, insetForPadding takes the compat-padding flag and insetForRadius the
     * corner-overlap flag.
     */
    fun setRadius(cardDelegate: CardDelegate, normalizedValue: Float) {
        val delegate = getCardDelegate(cardDelegate)
        val root = cardDelegate as CardLayout.DelegateImpl
        val useCompatPadding = root.outer.getUseCompatPadding()
        val preventCornerOverlap = root.outer.getPreventCornerOverlap()
        if (normalizedValue != delegate.padding || delegate.insetForPadding != useCompatPadding || delegate.insetForRadius != preventCornerOverlap) {
            delegate.padding = normalizedValue
            delegate.insetForPadding = useCompatPadding
            delegate.insetForRadius = preventCornerOverlap
            delegate.updateBounds(null)
            delegate.invalidateSelf()
        }

        updatePadding(cardDelegate)
    }

    fun updatePadding(cardDelegate: CardDelegate) {
        val root = (cardDelegate as CardLayout.DelegateImpl)
        val useCompatPadding = root.outer.getUseCompatPadding()
        // Without compat padding the shadow padding is reset to zero on all sides.
        if (!useCompatPadding) {
            root.setShadowPadding(0, 0, 0, 0)
            return
        }

        // The calculated paddings are rounded up to whole pixels, e.g. 3.2 becomes 4, and applied
        // symmetrically: left and right get hPadding, top and bottom vPadding.
        val padding = getCardDelegate(cardDelegate).padding
        val radius = getCardDelegate(cardDelegate).radius
        val card = root.outer
        val hPadding: Int = Math.ceil(ShadowDrawable.calculateHorizontalPadding(padding, radius, card.getPreventCornerOverlap()).toDouble()).toInt()
        val vPadding: Int = Math.ceil(ShadowDrawable.calculateVerticalPadding(padding, radius, card.getPreventCornerOverlap()).toDouble()).toInt()
        root.setShadowPadding(hPadding, vPadding, hPadding, vPadding)
    }
}
