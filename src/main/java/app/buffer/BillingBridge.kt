/*
 * Bridges several unrelated callbacks in one class: it encodes and decodes JSON method calls,
 * results and error envelopes as ByteBuffers, receives subscription SKU query outcomes and errors,
 * resolves an ad loader binder, copies animated GIF data into a byte-array resource, and lays out
 * card radius and padding. All four encoders follow one path: build a JSONObject or JSONArray,
 * pass it through JsonWrapper.wrap, quote the result if it is a String, then hand the text to
 * ByteBufferCodec.encode. setRadius ends by calling updatePadding, so the card's padding follows
 * the stored radius and flags. The companion holds small helpers for strings, hex, byte ranges,
 * durations, country lookup, emulator checks and task submission, plus a few mutable flags.
 */
package app.buffer

import Coroutines.AppManager
import Coroutines.ExecutorDispatcher
import app.task2.TaskRunnable
import app.util2.AppLogger
import adloader.AdLoaderBuilderCreatorProxy
import android.app.Application
import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.os.IBinder
import android.os.IInterface
import android.os.Looper
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.TypedValue
import androidx.cardview.widget.CardView
import app.devices.LogUtil
import billing.SubsSkuQuery
import bytes.ByteBufferBytes
import calls.MethodInvocation
import cardshadow.CardDelegate
import cardshadow.RoundedBackground
import cardshadow.ShadowMetrics
import codec.ByteBufferCodec
import codec.CallCodec
import codec.JsonWrapper
import com.google.android.gms.internal.ads.zzcav
import com.google.android.gms.internal.measurement.zzoj
import errors.ErrorListener
import events.EventBus
import executors.BackgroundExecutors
import gif.AnimatedGifDrawable
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import java.util.ArrayList
import java.util.Locale
import java.util.concurrent.Executor
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.atomic.AtomicReference
import java.util.logging.Logger
import androidx.core.os.ConfigurationCompat as ConfigLocales
import androidx.core.os.LocaleListCompat as LocaleListWrapper
import ltd.zank.decode.Decoder
import measurement.DebugListener
import measurement.EmptyLists
import options.LoadOptions
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.json.JSONTokener
import resources.ResourceHolder
import tasks.QueuedTask
import tasks.TaskGroup
import tasks.TaskScheduler
import transcoded.ByteArrayResource
import transcoding.ProviderComponent

class BillingBridge() : zzcav, CallCodec, DebugListener, ProviderComponent, SubsSkuQuery.Callback, ErrorListener {

    /**
     * The Int argument is ignored, and construction proceeds exactly as with the no-argument
     * constructor.
     */
    constructor(variant: Int) : this()

    override fun zza(): Any {
        val defaults = EmptyLists.EMPTY
        return zzoj.zzc()
    }

    /**
     * A same-process binder answers queryLocalInterface with its own AdLoaderBuilderCreatorProxy,
     * which is reused; otherwise a new proxy wraps the binder. Null input returns null, and a
     * non-IBinder argument fails the cast with ClassCastException.
     */
    override fun zza(obj: Any?): AdLoaderBuilderCreatorProxy? {
        var creator: AdLoaderBuilderCreatorProxy? = null
        if (obj != null) {
            val localInterface: IInterface? = (obj as IBinder).queryLocalInterface("com.google.android.gms.ads.internal.client.IAdLoaderBuilderCreator")
            creator = if (localInterface is AdLoaderBuilderCreatorProxy) localInterface else AdLoaderBuilderCreatorProxy(obj)
        }
        return creator
    }

    /**
     * Parses the buffer as one JSON value and requires an object with a String "method"; "args"
     * becomes null when absent or JSON null, so {"method":"ping","args":null} yields
     * MethodInvocation(null, "ping"). A null buffer, a missing method key or a non-String method
     * all end in IllegalArgumentException.
     */
    override fun decodeMethodCall(call: ByteBuffer?): MethodInvocation {
        val decoded: Any? =
            if (call == null) null else try {
                val string: String = ByteBufferCodec.decode(call)
                val tokener = JSONTokener(string)
                val nextValue = tokener.nextValue()
                // Rejects input such as {} {}, where more tokens follow the first complete value.
                if (tokener.more()) {
                    throw IllegalArgumentException("Invalid JSON")
                }
                nextValue
            } catch (e: JSONException) {
                throw IllegalArgumentException("Invalid JSON", e)
            }
        try {
            if (decoded is JSONObject) {
                // get throws JSONException when the key is absent, which the outer catch turns
                // into IllegalArgumentException, whereas opt on the next line returns null
                // instead.
                val method = decoded.get("method")
                val rawArgs = decoded.opt("args")
                val args = if (rawArgs !== JSONObject.NULL) rawArgs else null
                if (method is String) {
                    return MethodInvocation(args, method)
                }
            }
            throw IllegalArgumentException("Invalid method call: $decoded")
        } catch (e: JSONException) {
            throw IllegalArgumentException("Invalid JSON", e)
        }
    }

    override fun logMessage(log: String) {
        AppLogger.log(decodeString("", "") + log)
    }

    /**
     * Builds a four-slot array of the literal "error", the wrapped code, a wrapped null in the
     * third slot, and the wrapped message.
     */
    override fun encodeError(errorCode: String?, errorMessage: String?): ByteBuffer? {
        val array = JSONArray().put("error").put(JsonWrapper.wrap(errorCode)).put(JsonWrapper.wrap(null)).put(JsonWrapper.wrap(errorMessage))
        return if (array == null) null else {
            val encoded = JsonWrapper.wrap(array)
            // A String from wrap is written as a quoted JSON string literal; any other value is
            // written with its own toString, which for JSON containers is their JSON text.
            if (encoded is String) {
                ByteBufferCodec.encode(JSONObject.quote(encoded))
            } else {
                ByteBufferCodec.encode(encoded.toString())
            }
        }
    }

    /**
     * Unlike encodeError, this three-slot array puts errorCode first without passing it through
     * JsonWrapper and carries caller-supplied details in the last slot.
     */
    override fun encodeErrorEnvelope(errorCode: String?, errorMessage: String?, errorDetails: Any?): ByteBuffer? {
        val array = JSONArray().put(errorCode).put(JsonWrapper.wrap(errorMessage)).put(JsonWrapper.wrap(errorDetails))
        return if (array == null) null else {
            val encoded = JsonWrapper.wrap(array)
            if (encoded is String) {
                ByteBufferCodec.encode(JSONObject.quote(encoded))
            } else {
                ByteBufferCodec.encode(encoded.toString())
            }
        }
    }

    /**
     * Every successful query is logged, but the list is posted to the event bus only when it has
     * at least one entry, so subscribers are not handed an empty list from here.
     */
    override fun onQuerySuccess(responseBody: ArrayList<Any?>) {

        LogUtil.logPurchaseEvent("query subs_skus success", responseBody.toString())
        if (responseBody.isNotEmpty()) {
            EventBus.postSkus(responseBody)
        }

    }

    override fun onQueryFailed(message: String?) {
        // Kotlin's toString on a nullable value turns a null message into the text "null" instead
        // of throwing.
        LogUtil.logPurchaseEvent("query subs_skus failed", message.toString())
    }

    override fun onError(error: Throwable?) {
        decodeString("", "")
        AppLogger.log(decodeString("", "") + error)
    }

    /**
     * Wraps the result in a one-element array, so a result of 5 is sent as [5].
     */
    override fun encodeSuccess(result: Any?): ByteBuffer? {
        val array = JSONArray().put(JsonWrapper.wrap(result))
        return if (array == null) null else {
            val encoded = JsonWrapper.wrap(array)
            if (encoded is String) {
                ByteBufferCodec.encode(JSONObject.quote(encoded))
            } else {
                ByteBufferCodec.encode(encoded.toString())
            }
        }
    }

    override fun onInitFailed(initCode: String?) {
        LogUtil.logPurchaseEvent("initFailed subs_skus", initCode.toString())
    }

    /**
     * Produces the {"method": ..., "args": ...} shape that decodeMethodCall reads back, and
     * reports JSON failures as IllegalArgumentException just as the decoder does.
     */
    override fun encodeMethodCall(call: MethodInvocation): ByteBuffer {
        return try {
            val json = JSONObject()
            json.put("method", call.method)
            json.put("args", JsonWrapper.wrap(call.arguments))
            val encoded = JsonWrapper.wrap(json)
            if (encoded is String) {
                ByteBufferCodec.encode(JSONObject.quote(encoded))
            } else {
                ByteBufferCodec.encode(encoded.toString())
            }
        } catch (e: JSONException) {
            throw IllegalArgumentException("Invalid JSON", e)
        }
    }

    /**
     * Stores the radius and the card's compat-padding and corner-overlap flags on the rounded
     * background, recomputing bounds and redrawing only when one of the three differs from what is
     * stored; the padding is recomputed in every case.
     */
    fun setRadius(
        cardView: CardDelegate,
        radius: Float
    ) {
        val delegate = cardView as CardDelegate
        val background = delegate.w as RoundedBackground
        val useCompatPadding = delegate.`this$0`.useCompatPadding
        val preventCornerOverlap = delegate.`this$0`.preventCornerOverlap
        if (radius != background.padding || background.insetForPadding != useCompatPadding || background.insetForRadius != preventCornerOverlap) {
            background.padding = radius
            background.insetForPadding = useCompatPadding
            background.insetForRadius = preventCornerOverlap
            background.updateBounds(null)
            background.invalidateSelf()
        }
        updatePadding(delegate)
    }

    /**
     * The resource must hold an AnimatedGifDrawable, or the cast throws ClassCastException; its
     * GIF decoder's data becomes the bytes of the returned ByteArrayResource.
     */
    override fun copyBuffer(resource: ResourceHolder, options: LoadOptions): ResourceHolder {
        val buf: ByteBuffer = (resource.get() as AnimatedGifDrawable).state.frameLoader.gifDecoder.data.asReadOnlyBuffer()
        val bufferRef: AtomicReference<*> = ByteBufferBytes.BUFFER_REF
        val slice: ByteBufferBytes.ArraySlice? = if (!buf.isReadOnly && buf.hasArray()) {
            ByteBufferBytes.ArraySlice(buf.array(), buf.arrayOffset(), buf.limit())
        } else {
            null
        }
        // a slice covering the whole backing array is returned without copying
        val bytes: ByteArray = if (slice != null && slice.offset == 0 && slice.limit == slice.data.size) {
            buf.array()
        } else {
            // Copying through a separate view from position 0 up to the limit makes the bytes
            // independent of the source buffer's current position, which stays untouched.
            val copy: ByteBuffer = buf.asReadOnlyBuffer()
            val ret = ByteArray(copy.limit())
            (copy as Buffer).position(0)
            copy.get(ret)
            ret
        }
        return ByteArrayResource(bytes)
    }

    /**
     * Without compat padding every side gets zero. Otherwise the horizontal inset is the stored
     * padding plus, when corner overlap is prevented, (1 - COS_45) times the radius, and the
     * vertical inset comes from ShadowMetrics.verticalPadding; both round up, so 3.2 becomes 4,
     * and left equals right, top equals bottom.
     */
    fun updatePadding(cardView: CardDelegate) {
        val delegate = cardView as CardDelegate
        if (!delegate.`this$0`.useCompatPadding) {
            delegate.w(0, 0, 0, 0)
            return
        }
        val background = delegate.w as RoundedBackground
        val padding = background.padding
        val radius = background.radius
        val card: CardView = delegate.`this$0`
        val horizontalPadding: Float = if (card.preventCornerOverlap) {
            ((1.0 - ShadowMetrics.COS_45) * radius + padding).toFloat()
        } else {
            padding
        }
        val horizontal = Math.ceil(horizontalPadding.toDouble()).toInt()
        val vertical = Math.ceil(ShadowMetrics.verticalPadding(padding, radius, card.preventCornerOverlap).toDouble()).toInt()
        delegate.w(horizontal, vertical, horizontal, vertical)
    }

    companion object {
        @JvmField
        var debug = false
        @JvmField
        var appContext: Context? = null

        @JvmField
        val instance = BillingBridge()

        @JvmField
        val INSTANCE = BillingBridge()

        @JvmField
        val INSTANCE2 = BillingBridge()

        @JvmField
        val ANIMATED_SELECTOR_STATE_LIST_DRAWABLE_ATTRS: IntArray = intArrayOf(
            android.R.attr.dither, android.R.attr.visible, android.R.attr.variablePadding, android.R.attr.constantSize,
            android.R.attr.enterFadeDuration, android.R.attr.exitFadeDuration
        )

        @JvmField
        val ANIMATED_SELECTOR_STATE_LIST_DRAWABLE_ITEM_ATTRS: IntArray = intArrayOf(android.R.attr.id, android.R.attr.drawable)

        @JvmField
        val ANIMATED_SELECTOR_STATE_LIST_DRAWABLE_TRANSITION_ATTRS: IntArray = intArrayOf(
            android.R.attr.drawable, android.R.attr.toId, android.R.attr.fromId,
            android.R.attr.reversible
        )

        @JvmField
        val EMPTY_INT_ARRAY = intArrayOf()

        @JvmStatic
        fun requireNonNull(obj: Any?, interned: String) {
            if (obj == null) {
                throw NullPointerException(interned)
            }
        }

        @JvmStatic
        fun log(task: QueuedTask, queue: TaskGroup, message: String) {
            val logger: Logger = TaskScheduler.logger
            logger.fine(
                "${queue.name} ${
                    java.lang.String.format(
                        "%-22s",
                        message
                    )
                }: ${task.name}"
            )
        }

        /**
         * Returns 1 when the low 8 bits of both values match and 0 otherwise, without branching on the data.
         */
        @JvmStatic
        fun byteEquals(a: Int, b: Int): Int {
            // For a = 0x1A5 and b = 0xA5 the difference is 0x100, whose bits 0 to 7 are zero, so
            // bit 0 of folded stays clear and the result is 1; for 5 and 4 the difference 1 sets
            // that bit, giving 0.
            val diff = a xor b
            var folded = 0
            for (shift in 0 until 8) {
                folded = folded or (diff shr shift)
            }
            return (folded xor 1) and 1
        }

        @JvmStatic
        fun resolveCountryCode(context: Application, override: String?): String {
            var countryCode = override
            if (TextUtils.isEmpty(countryCode)) countryCode = ""
            if (TextUtils.isEmpty(countryCode)) {
                countryCode = getSimCountry(context)
            }
            if (TextUtils.isEmpty(countryCode)) {
                countryCode = try {
                    val locales: LocaleListWrapper = ConfigLocales.getLocales(Resources.getSystem().configuration)
                    if (locales.size() > 0) {
                        val country: String = locales.get(0)!!.country
                        if (!TextUtils.isEmpty(country)) country else ""
                    } else {
                        ""
                    }
                } catch (e2: Exception) {
                    e2.printStackTrace()
                    ""
                }
            }
            if (TextUtils.isEmpty(countryCode)) {
                val country: String = Locale.getDefault().country
                countryCode = if (!TextUtils.isEmpty(country)) country else ""
            }
            return if (TextUtils.isEmpty(countryCode)) "" else countryCode!!.uppercase(Locale.getDefault())
        }

        @JvmStatic
        fun hexToBytes(hex: String): ByteArray {
            val length = hex.length
            val out = ByteArray(length / 2)
            var i = 0
            while (i < length) {
                out[i / 2] = (Character.digit(hex[i + 1], 16) + (Character.digit(hex[i], 16) shl 4)).toByte()
                i += 2
            }
            return out
        }

        @JvmStatic
        fun toLowerInvariant(input: String?): String {
            // Locale.ENGLISH keeps the case mapping fixed regardless of device locale, avoiding
            // rules such as Turkish dotted and dotless i; null becomes an empty string.
            return input?.lowercase(Locale.ENGLISH) ?: ""
        }

        @JvmStatic
        fun isNullOrEmpty(str: String?): Boolean {
            return str == null || str.isEmpty()
        }

        @JvmStatic
        fun add(coll: Any?, v: Any?): Any? {
            var coll = coll
            if (coll == null) {
                coll = v
            } else if (coll is ArrayList<*>) {
                (coll as ArrayList<Any?>).add(v)
            } else {
                val newList = ArrayList<Any?>(4)
                newList.add(coll)
                newList.add(v)
                coll = newList
            }
            return coll
        }

        @JvmStatic
        fun checkOffsetAndCount(arrayLength: Long, offset: Long, count: Long) {
            // (offset or count) < 0 catches either value being negative in one test, and comparing
            // arrayLength - offset with count avoids the overflow offset + count could hit. With
            // size 10, offset 4 and count 7, only 6 remain, so it throws.
            if (offset or count < 0 || offset > arrayLength || arrayLength - offset < count) {
                throw ArrayIndexOutOfBoundsException("size=" + arrayLength + " offset=" + offset + " byteCount=" + count)
            }
        }

        @JvmStatic
        fun equals(value1: String?, value2: String?): Boolean {
            // Null and the empty string count as equal here, so equals(null, "") is true while
            // equals(null, "a") is false.
            return if (isNullOrEmpty(value1) && isNullOrEmpty(value2)) {
                true
            } else if (!isNullOrEmpty(value1) && !isNullOrEmpty(value2)) {
                value1 == value2
            } else {
                false
            }
        }

        @JvmStatic
        fun withDefaultContext(executor: Executor): ExecutorDispatcher {
            if (executor is AppManager) {
                val manager: AppManager = executor
            }
            return ExecutorDispatcher(executor)
        }

        @JvmStatic
        fun isEmulatorFast(): Boolean {
            // True when any marker matches: ranchu hardware, a model containing Emulator, a
            // Genymotion manufacturer, brand and device both starting with generic, or the
            // google_sdk product. An exception while reading them yields false.
            return try {
                val hardware = Build.HARDWARE
                hardware.trim() == "ranchu" || Build.MODEL.contains("Emulator") || Build.MANUFACTURER.contains("Genymotion")
                    || Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic")
                    || "google_sdk" == Build.PRODUCT
            } catch (th: Exception) {
                th.printStackTrace()
                false
            }
        }

        @JvmStatic
        fun checkArgument(interned: String?, expression: Boolean) {
            if (!expression) {
                throw IllegalArgumentException(interned)
            }
        }

        @JvmStatic
        fun bytesToHex(input: ByteArray?): String? {
            if (input == null) return null
            val builder = StringBuilder(input.size * 2)
            for (b in input) {
                builder.append(Character.forDigit((b.toInt() and 0xf0) shr 4, 16))
                builder.append(Character.forDigit(b.toInt() and 0xf, 16))
            }
            return builder.toString()

        }

        /**
         * 比较可能为null的情况
         */
        @JvmStatic
        fun <T : Comparable<T>> compare(a: T?, b: T?): Int {
            // 情况1 引用相同
            if (a === b) return 0
            // 情况2 a=null  结果:-1
            if (a == null) return -1
            // 情况3 b=null  结果:1
            if (b == null) return 1
            // 情况4 都不为null 则使用a自带的compareTo处理
            return a.compareTo(b)

        }

        @JvmStatic
        fun decodeString(nonce: String, key: String): String {
            val decodedBytes = if (!Decoder.nativeLoaded) nonce.toByteArray(Charset.defaultCharset()) else Decoder.decodeBytesNative(nonce, key)
            return String(decodedBytes, StandardCharsets.UTF_8)
        }

        @JvmStatic
        fun decode(nonce: String, key: String): String = decodeString(nonce, key)

        @JvmStatic
        fun decrypt(nonce: String, key: String): String = decodeString(nonce, key)

        @JvmStatic
        fun obfuscatedCryHeavy(nonce: String, key: String): String = decodeString(nonce, key)

        @JvmStatic
        fun submitTaskWithTraceId(content: String) {
            val executor: ThreadPoolExecutor = BackgroundExecutors.executor
            val traceId = System.currentTimeMillis().toString()
            val task = TaskRunnable(content, traceId, "common", 1)
            executor.execute(task)
        }

        @JvmStatic
        fun formatDurationHuman(duration: Long): String {
            val result: String = when {
                // Negative durations subtract the half unit so that truncation toward zero still
                // rounds to the nearest unit, e.g. -1_500_000 becomes "-2 ms".
                duration <= -999500000 -> {
                    ((duration - 500000000) / 1000000000).toString() + " s "
                }
                duration <= -999500 -> {
                    ((duration - 500000) / 1000000).toString() + " ms"
                }
                duration <= 0 -> {
                    ((duration - 500) / 1000).toString() + " \u00b5s"
                }
                duration < 999500 -> {
                    ((duration + 500) / 1000).toString() + " \u00b5s"
                }
                duration < 999500000 -> {
                    ((duration + 500000) / 1000000).toString() + " ms"
                }
                else -> {
                    ((duration + 500000000) / 1000000000).toString() + " s "
                }
            }
            return java.lang.String.format("%6s", result)
        }

        @JvmStatic
        fun getSimCountry(context: Application): String {
            return try {
                val telephonyManager = context.getSystemService("phone") as TelephonyManager
                val simCountryIso = telephonyManager.simCountryIso
                if (!TextUtils.isEmpty(simCountryIso)) simCountryIso else ""
            } catch (e2: Exception) {
                e2.printStackTrace()
                ""
            }
        }

        @JvmStatic
        fun spToPx(sp: Int): Float {
            return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP,
                sp.toFloat(),
                Resources.getSystem().displayMetrics
            )
        }

        @JvmStatic
        val isMainThread: Boolean
            get() = Looper.myLooper() == Looper.getMainLooper()

        @JvmStatic
        fun rangeEquals(a: ByteArray, aOffset: Int, b: ByteArray, bOffset: Int, byteCount: Int): Boolean {
            for (i in 0 until byteCount) {
                if (a[i + aOffset] != b[i + bOffset]) {
                    return false
                }
            }
            return true
        }

        @JvmStatic
        fun toLowerTrimmed(input: String?): String {
            return toLowerInvariant(input).trim()
        }

        @JvmStatic
        fun checkNonNegative(value: Int) {
            // Zero passes; only negative values throw, and the exception has no message.
            if (value < 0) {
                throw IllegalArgumentException()
            }
        }

        /** Whether this start is the user's first (set by the splash). */
        @JvmStatic
        var isNewUser = false
    }
}
