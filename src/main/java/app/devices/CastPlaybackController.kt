/*
 * Gathers unrelated helpers in one class that also implements several logging, provider and cookie
 * interfaces. The helpers are: sorting a ConnectableDevice into a numeric category from its text
 * fields, loading a key map from an XOR-encoded JSON string, binary searches over a sorted prefix
 * of an array, closing resources with suppressed errors, parsing repeat modes, saving a language
 * choice and editing View flags through reflection. Most helpers are companion functions that
 * share no state. clearFocusableFlags is the exception: it caches a reflected Field in
 * viewFlagsField and viewFlagsFieldResolved. The interface overrides forward to Utils, EventBus,
 * AnalyticsConnectorRegistrar or zzoj, or return empty results.
 */
package app.devices

import common.DebugListener
import measurement.EmptyLists
import providers.ProviderComponent
import logging.MessageLogger
import app.dispatch.ComponentRegistrar2
import app.dispatch.ComponentContainer
import app.buffer.BillingBridge
import http.CookieStore
import okhttp3.HttpUrl
import Coroutines.ForwardingSource
import locale.Wrapper
import Internal.EmptyList
import events.EventBus
import text.StringUtils
import text.StringMatcher
import remoteconfig.KeyGenerator
import remoteconfig.PackageKeyDeriver
import tasks.BackgroundTasks
import text.Tagged
import remote.control.tv.firetv.firestick.R
import app.devices.LogUtil as Utils

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import android.util.Log
import android.view.MotionEvent
import android.view.View

import com.connectsdk.device.ConnectableDevice
import com.google.android.gms.internal.measurement.zzoj
import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar

import java.io.Closeable
import java.lang.reflect.Field
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.Locale

import org.json.JSONObject

open class CastPlaybackController : DebugListener, ProviderComponent, MessageLogger, ComponentRegistrar2, CookieStore {

  companion object {
    /**
     * Cached reflective handle used by clearFocusableFlags; it stays null when the lookup failed,
     * and then that method does nothing.
     */
    @JvmField
    var viewFlagsField : Field? = null
    /**
     * Set once the lookup has been tried, whether or not it succeeded, so the reflective lookup
     * runs at most once per process unless reset.
     */
    @JvmField
    var viewFlagsFieldResolved = false
    /**
     * The companion builds three separate instances (instance, secondaryInstance, defaultInstance)
     * eagerly, so none of them is the same object as the others.
     */
    @JvmField
    val instance = CastPlaybackController()
    @JvmField
    val secondaryInstance = CastPlaybackController()
    /**
     * Resource attribute IDs; code that reads styled attributes by index depends on the order
     * given here.
     */
    @JvmField
    val TWO_COLOR_ATTRS = intArrayOf(R.attr.changeColor, R.attr.previousColor)
    @JvmField
    val RIPPLE_ATTRS =
      intArrayOf(R.attr.rv_asMask, R.attr.rv_backgroundColor, R.attr.rv_bottomLeftRadius, R.attr.rv_bottomRightRadius, R.attr.rv_endColor, R.attr.rv_halfRoundCorner, R.attr.rv_radius, R.attr.rv_rippleColor, R.attr.rv_rippleEnable, R.attr.rv_startColor, R.attr.rv_strokeColor, R.attr.rv_strokeWidth, R.attr.rv_topLeftRadius, R.attr.rv_topRightRadius)
    @JvmField
    val EMPTY_INT_ARRAY: IntArray = intArrayOf()
    /**
     * Mutable and starts as true.
     */
    @JvmField
    var debugEnabled: Boolean = true
    @JvmField
    val SPECIAL_ATTRS: IntArray = intArrayOf(R.attr.isSpecial)
    @JvmField
    val STROKE_ATTRS = intArrayOf(R.attr.color_Border, R.attr.color_Normal, R.attr.radious, R.attr.stroke_size)
    @JvmField
    val defaultInstance = CastPlaybackController()
    @JvmField
    val EMPTY_INTS = IntArray(0)
    @JvmField
    val EMPTY_LONGS = LongArray(0)
    @JvmField
    val EMPTY_OBJECTS: Array<Any?> = arrayOfNulls<Any>(0)

    /**
     * Checks the groups in order and returns the code of the first group that matches, so a device
     * matching several groups gets the lowest number tried. The first three groups test
     * manufacturer, model name and connected service names, and the second group also tests
     * friendly name. Some tests lowercase the field with Locale.ROOT first and others compare as
     * is. Empty or null fields are skipped by TextUtils.isEmpty before any call on them. When no
     * text test matches, the result is 6 if BackgroundTasks.isKnownDevice accepts the device,
     * otherwise 0.
     */
    @JvmStatic
    fun classifyDevice(device: ConnectableDevice): Int {
      return if (!TextUtils.isEmpty(
          device.manufacturer
        ) && device.manufacturer.lowercase(
          Locale.ROOT
        ).contains(BillingBridge.decodeString("", ""))
        || (!TextUtils.isEmpty(
          device.modelName
        )) && device.modelName.lowercase(
          Locale.ROOT
        ).contains(BillingBridge.decodeString("", ""))
        || !TextUtils.isEmpty(
          device.connectedServiceNames
        ) && device.connectedServiceNames.contains(BillingBridge.decodeString("", ""))
      ) {
        1
      } else if (!TextUtils.isEmpty(
          device.manufacturer
        ) && device.manufacturer.lowercase(
          Locale.ROOT
        ).contains(BillingBridge.decodeString("", ""))
        || !TextUtils.isEmpty(
          device.modelName
        ) && device.modelName.lowercase(
          Locale.ROOT
        ).contains(BillingBridge.decodeString("", ""))
        || !TextUtils.isEmpty(
          device.connectedServiceNames
        ) && device.connectedServiceNames.lowercase(
          Locale.ROOT
        ).contains(BillingBridge.decodeString("", ""))
        || !TextUtils.isEmpty(
          device.friendlyName
        ) && device.friendlyName.lowercase(
          Locale.ROOT
        ).contains(
          BillingBridge.decodeString("", "")
        )
      ) {
        2
      } else if (!TextUtils.isEmpty(
          device.manufacturer
        ) && device.manufacturer.lowercase(
          Locale.ROOT
        ).contains(BillingBridge.decodeString("", ""))
        || !TextUtils.isEmpty(
          device.modelName
        ) && device.modelName.lowercase(
          Locale.ROOT
        ).contains(BillingBridge.decodeString("", ""))
        || !TextUtils.isEmpty(
          device.connectedServiceNames
        ) && device.connectedServiceNames.contains(BillingBridge.decodeString("", ""))
      ) {
        3
      } else if (!TextUtils.isEmpty(
          device.manufacturer
        ) && device.manufacturer.lowercase(
          Locale.ROOT
        ).contains(BillingBridge.decodeString("", ""))
        || !TextUtils.isEmpty(
          device.modelName
        ) && device.modelName.lowercase(
          Locale.ROOT
        ).contains(BillingBridge.decodeString("", ""))
        || !TextUtils.isEmpty(
          device.connectedServiceNames
        ) && device.connectedServiceNames.contains(
          BillingBridge.decodeString("", "")
        )
        || !TextUtils.isEmpty(
          device.connectedServiceNames
        ) && device.connectedServiceNames.contains(BillingBridge.decodeString("", ""))
      ) {
        4
      } else if (BackgroundTasks.isKnownDevice(device)) {
        6
      } else {
        0
      }
    }

    @JvmStatic
    fun loadKeyMap(context: Context, servicePath: String): LinkedHashMap<Tagged, String> {
      val keyMap = LinkedHashMap<Tagged, String>()
      val packageName = context.packageName
      try {
        // The derived name is cut to its first 8 characters when longer, so a 12-character result
        // keeps only characters 0 to 7.
        var filePath = PackageKeyDeriver.derive(packageName)
        if (filePath.isEmpty()) {
          filePath = ""
        } else if (filePath.length > 8) {
          filePath = filePath.substring(0, 8)
          if (!Character.isLetter(filePath[0])) {
            filePath = ("" + filePath)
          }
        }

        val decryptedDataBytes = KeyGenerator.getString(filePath, "")

        // Use the package name as the key to decrypt the data
        val decryptedJsonString = StringBuilder()
        // Each character is XORed with the package-name character at i modulo its length, so the
        // key repeats. With a 3-character package name, index 5 uses packageName[2].
        for (i in decryptedDataBytes.indices) {
          decryptedJsonString.append((decryptedDataBytes[i].code xor packageName[i % packageName.length].code).toChar())
        }

        // Parse the decrypted JSON string
        val jsonStr = decryptedJsonString.toString()
        // An empty decoded string, or JSON without a servicePath entry, returns the empty map.
        if (jsonStr.isEmpty()) {
          return keyMap
        }
        val jsonObject = JSONObject(jsonStr)
        if (!jsonObject.has(servicePath)) {
          return keyMap
        }
        val keysArray = jsonObject.getJSONArray(servicePath)
        val length = keysArray.length()
        // Keys are kept only when they pass the StringMatcher filter, one of the prefix branches
        // and BackgroundTasks.isKeyAvailable. The branches are tried in order and at most one runs
        // for each key.
        for (i in 0 until length) {
          val key = keysArray.getString(i)
          if (StringMatcher.contains(key, StringUtils.replace("", "", ""))) {
            if (StringUtils.startsWith(key, "", false) && BackgroundTasks.isKeyAvailable(
                context,
                servicePath,
                key
              )
            ) {
              val value = BackgroundTasks.resolveValue(StringUtils.replace(key, "", ""))
              keyMap[Tagged("", 0)] = value
            } else if (StringUtils.startsWith(key, "", false) && BackgroundTasks.isKeyAvailable(
                context,
                servicePath,
                key
              )
            ) {
              val value = BackgroundTasks.resolveValue(StringUtils.replace(key, "", ""))
              keyMap[Tagged("", 0)] = value
            } else if (StringUtils.startsWith(key, "", false) && BackgroundTasks.isKeyAvailable(
                context,
                servicePath,
                key
              )
            ) {
              val value = BackgroundTasks.resolveValue(StringUtils.replace(key, "", ""))
              keyMap[Tagged("", 0)] = value
            } else if (StringUtils.startsWith(key, "", false) && BackgroundTasks.isKeyAvailable(
                context,
                servicePath,
                key
              )
            ) {
              val value = BackgroundTasks.resolveValue(StringUtils.replace(key, "", ""))
              keyMap[Tagged("", 0)] = value
            } else if (StringUtils.startsWith(key, "", false) && BackgroundTasks.isKeyAvailable(
                context,
                servicePath,
                key
              )
            ) {
              val value = BackgroundTasks.resolveValue(StringUtils.replace(key, "", ""))
              keyMap[Tagged("", 0)] = value
            } else if (StringUtils.startsWith(key, "", false) && BackgroundTasks.isKeyAvailable(
                context,
                servicePath,
                key
              )
            ) {
              val value = BackgroundTasks.resolveValue(StringUtils.replace(key, "", ""))
              keyMap[Tagged("", 0)] = value
            }
          }
        }
      } catch (e: Exception) {
        // Any failure, such as malformed JSON, is printed and the entries added so far are still
        // returned.
        e.printStackTrace()
      }
      return keyMap
    }

    /**
     * Searches only the first sliceUpProgress elements, which must be sorted ascending. It returns
     * the index of a match, or the bitwise inverse of the insertion point. Example: for [10, 20,
     * 30] with size 3 and key 25, mid 1 (20) moves low to 2 and mid 2 (30) moves high to 1. The
     * loop ends with low 2, and the result is 2.inv() = -3.
     */
    @JvmStatic
    fun binarySearchLong(
      array: LongArray,
      sliceUpProgress: Int,
      enablePredecessor: Long
    ): Int {
      var low = 0
      var high = sliceUpProgress - 1
      while (low <= high) {
        val mid = (low + high).ushr(1) // safe from overflows
        val midVal = array[mid]

        if (midVal < enablePredecessor)
          low = mid + 1
        else if (midVal > enablePredecessor)
          high = mid - 1
        else
          return mid // value found
      }
      return low.inv() // value not present
    }

    /**
     * With no primary error, an exception from close propagates to the caller. With one, the close
     * error is caught and passed with e to Utils.addSuppressedIfNotSame, so the caller can keep
     * throwing e. A null closeable does nothing.
     */
    @JvmStatic
    fun closeAndSuppress(closeable: Closeable?, e: Throwable?) {
      if (closeable != null) {
        if (e == null) {
          closeable.close()
        } else {
          try {
            closeable.close()
          } catch (throwable: Throwable) {
            Utils.addSuppressedIfNotSame(e, throwable)
          }
        }
      }
    }

    @JvmStatic
    fun <R> wrap(source: ForwardingSource): Wrapper<R> {
      return Wrapper(source)
    }

    /**
     * Same search as binarySearchLong, but with the arguments in the order size, key, array. A
     * size of 0 returns 0.inv() = -1 without reading the array.
     */
    @JvmStatic
    fun binarySearchInt(sliceUpProgress: Int, paths: Int, array: IntArray): Int {
      var low = 0
      var high = sliceUpProgress - 1
      while (low <= high) {
        val mid = (low + high).ushr(1) // safe from overflows
        val midVal = array[mid]
        if (midVal < paths)
          low = mid + 1
        else if (midVal > paths)
          high = mid - 1
        else
          return mid // value found
      }
      return low.inv() // value not present
    }

    @JvmStatic
    fun parseRepeatMode(repeatRaw: String?): Int? {
      if (repeatRaw == null) return null
      val repeat = when (repeatRaw) {
        "REPEAT_OFF" -> 0
        "REPEAT_ALL" -> 1
        "REPEAT_SINGLE" -> 2
        "REPEAT_ALL_AND_SHUFFLE" -> 3
        else -> -1
      }
      return when (repeat) {
        0 -> 0
        1 -> 1
        2 -> 2
        3 -> 3
        else -> null
      }
    }

    @JvmStatic
    fun saveLanguage(context: Context, lanSel: String) {
      var prefs: SharedPreferences? = null
      try {
        prefs = context.getSharedPreferences("", Context.MODE_PRIVATE)
      } catch (e: Exception) {
        e.printStackTrace()
      }
      try {
        val commitSuccess = prefs?.edit()?.putString("", lanSel)?.commit()
        if (commitSuccess == false) {
          Log.e("", "" + lanSel)
        }
        return
      } catch (e: Exception) {
        e.printStackTrace()
      }
    }

    @JvmStatic
    fun isFromSource(event: MotionEvent, source: Int): Boolean {
      return event.source and source == source
    }
  }

  /**
   * logWarning and logVerbose forward the message to Utils.logPurchaseEvent in the same way.
   */
  override fun logWarning(s: String) {
    Utils.logPurchaseEvent("" + s, "")
  }

  override fun getComponents(container: ComponentContainer): Any {
    return AnalyticsConnectorRegistrar.`_lambda$getComponents$0`(container)
  }

  override fun logVerbose(s: String) {
    Utils.logPurchaseEvent("" + s, "")
  }

  /**
   * Returns EmptyList for every URL, and saveFromResponse discards its input, so this class keeps
   * no cookies.
   */
  override fun loadForRequest(url: HttpUrl): List<*> {
    return EmptyList
  }

  override fun saveFromResponse(url: HttpUrl, list: List<*>) {
  }

  /**
   * The list is always logged but posted to EventBus only when it has at least one item.
   */
  override fun onItemsReported(list: ArrayList<*>) {
    Utils.logPurchaseEvent("", list.toString())
    if (list.isNotEmpty()) {
      EventBus.postSkus(list)
    }
  }

  fun clearFocusableFlags(view: View, flag: Int) {
    // The lookup is done on the first call only, and the result is shared by every instance
    // through the companion.
    if (!CastPlaybackController.viewFlagsFieldResolved) {
      try {
        CastPlaybackController.viewFlagsField =
          View::class.java.getDeclaredField("").also { it.isAccessible = true }
      } catch (e: NoSuchFieldException) {
        Log.i("", "")
      }
      CastPlaybackController.viewFlagsFieldResolved = true
    }
    val field = CastPlaybackController.viewFlagsField ?: return
    try {
      // Example: current 15 (0b1111) and flag 4 give 15 and not 12 = 3, then 4 or 3 = 7. flag is
      // ORed in without masking, so bits outside 0xc in flag are also set.
      val current = field.getInt(view)
      // Replace bits 0xc of the current flags with the given flags.
      field.setInt(view, flag or (current and 0xc.inv()))
    } catch (_: IllegalAccessException) {
      // Ignored.
    }
  }

  /**
   * The value of EmptyLists.EMPTY is not used; the result is whatever zzoj.zzw() returns.
   */
  override fun getMeasurementSettings(): Any {
    EmptyLists.EMPTY
    return zzoj.zzw()
  }
}
