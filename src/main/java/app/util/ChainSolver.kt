/*
 * Builds solver constraints for chains of linked layout widgets, and also holds shared
 * attribute-id arrays, a referrer flag saved to shared preferences, a device dialog launcher and
 * two binder-related overrides. applyChainConstraints first walks each chain once through mutually
 * connected anchors. That walk caches first, last and visible widgets, counts and weights on the
 * chain's ChainInfo. A second pass turns the cached state into inequalities, equalities,
 * weight-ratio rows and centering constraints in the EquationSystem. The walk must run before the
 * constraint pass, because the later steps read the nextChainWidget links and the weightedWidgets
 * list it fills in. saveBuFlag creates the preferences and editor on first use and keeps them in
 * companion fields, so later calls reuse the file opened with the first call's context.
 */
package app.util

import ads.OutOfContextTesterCreatorProxy
import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.os.IBinder
import android.os.IInterface
import android.widget.TextView
import com.connectsdk.device.ConnectableDevice
import com.google.android.gms.internal.ads.zzcav
import com.google.android.gms.internal.measurement.zzoj
import flags.FlagSupplier
import measurement.EmptyLists
import layout.Anchor
import layout.ChainInfo
import layout.Widget
import layout.WidgetContainer
import app.dialog.DeviceDisconnectDialog
import app.dialog.DismissingClickHandler
import app.util2.IpAddressUtils
import remote.control.tv.firetv.firestick.activity.DeviceSearchActivity
import remote.control.tv.firetv.firestick.wifi.firetv.FireTVConnectManager
import solver.EquationSystem
import solver.Variable
import text.StringMatcher
import text.StringUtils
import app.util2.setOnClick
import app.util2.ConnectClickListener
import app.util2.DismissListener

/**
 * Declares no instance properties, so every instance behaves the same; the overrides below depend
 * only on their arguments and on static calls.
 */
class ChainSolver : ValueSupplier, zzcav, FlagSupplier {
    companion object {
        /**
         * Holds -1 until saveBuFlag runs, then 1 or 0 depending on the referrer string; the same
         * value is written under the bu_flag key.
         */
        @JvmField
        var referrerFlag: Int = -1
        /**
         * Created on the first saveBuFlag call from that call's context and reused afterwards,
         * even when a later call passes a different context.
         */
        @JvmField
        var sharedPrefs: SharedPreferences? = null
        /**
         * Cached editor shared by every saveBuFlag call; each call puts one int and applies it.
         */
        @JvmField
        var editor: SharedPreferences.Editor? = null
        /**
         * Counter that decrementActiveCount lowers one step at a time, never below zero.
         */
        @JvmField
        var activeCount: Int = 0
        /**
         * The two companion instances differ only by identity, since the class holds no
         * per-instance state.
         */
        @JvmField
        val defaultInstance: ChainSolver = ChainSolver()
        @JvmField
        val alternateInstance: ChainSolver = ChainSolver()
        /**
         * Attribute id array; when it is used as a styleable set, the position of each id is the
         * index its value is read back from, so the order matters.
         */
        @JvmField
        val keylineStatusBarAttrs: IntArray = intArrayOf(
            com.connectsdk.R.attr.keylines,
            com.connectsdk.R.attr.statusBarBackground
        )
        @JvmField
        val coordinatorLayoutAttrs: IntArray = intArrayOf(
            android.R.attr.layout_gravity,
            com.connectsdk.R.attr.layout_anchor,
            com.connectsdk.R.attr.layout_anchorGravity,
            com.connectsdk.R.attr.layout_behavior,
            com.connectsdk.R.attr.layout_dodgeInsetEdges,
            com.connectsdk.R.attr.layout_insetEdge,
            com.connectsdk.R.attr.layout_keyline
        )
        /**
         * Empty attribute set; reading styled attributes with it yields no entries.
         */
        @JvmField
        val noAttrsA: IntArray = intArrayOf()
        @JvmField
        val frameLayoutGravityAttrs: IntArray = intArrayOf(
            android.R.attr.layout_gravity
        )
        @JvmField
        val minWidthAttrs: IntArray = intArrayOf(
            android.R.attr.minWidth
        )
        @JvmField
        val toolbarAttrs: IntArray = intArrayOf(
            com.connectsdk.R.attr.background,
            com.connectsdk.R.attr.backgroundSplit,
            com.connectsdk.R.attr.closeItemLayout,
            com.connectsdk.R.attr.height,
            com.connectsdk.R.attr.subtitleTextStyle,
            com.connectsdk.R.attr.titleTextStyle
        )
        @JvmField
        val alertDialogAttrs: IntArray = intArrayOf(
            android.R.attr.layout,
            com.connectsdk.R.attr.buttonIconDimen,
            com.connectsdk.R.attr.buttonPanelSideLayout,
            com.connectsdk.R.attr.listItemLayout,
            com.connectsdk.R.attr.listLayout,
            com.connectsdk.R.attr.multiChoiceItemLayout,
            com.connectsdk.R.attr.showTitle,
            com.connectsdk.R.attr.singleChoiceItemLayout
        )
        @JvmField
        val imageViewAttrs: IntArray = intArrayOf(
            android.R.attr.src,
            com.connectsdk.R.attr.srcCompat,
            com.connectsdk.R.attr.tint,
            com.connectsdk.R.attr.tintMode
        )
        @JvmField
        val seekBarAttrs: IntArray = intArrayOf(
            android.R.attr.thumb,
            com.connectsdk.R.attr.tickMark,
            com.connectsdk.R.attr.tickMarkTint,
            com.connectsdk.R.attr.tickMarkTintMode
        )
        @JvmField
        val textAppearanceAttrs: IntArray = intArrayOf(
            android.R.attr.textAppearance,
            android.R.attr.drawableTop,
            android.R.attr.drawableBottom,
            android.R.attr.drawableLeft,
            android.R.attr.drawableRight,
            android.R.attr.drawableStart,
            android.R.attr.drawableEnd
        )
        @JvmField
        val noAttrsB: IntArray = intArrayOf()
        @JvmField
        val noAttrsC: IntArray = intArrayOf()
        @JvmField
        val allowStackingAttrs: IntArray = intArrayOf(
            com.connectsdk.R.attr.allowStacking
        )
        @JvmField
        val checkedTextViewAttrs: IntArray = intArrayOf(
            android.R.attr.checkMark,
            com.connectsdk.R.attr.checkMarkCompat,
            com.connectsdk.R.attr.checkMarkTint,
            com.connectsdk.R.attr.checkMarkTintMode
        )
        @JvmField
        val compoundButtonAttrs: IntArray = intArrayOf(
            android.R.attr.button,
            com.connectsdk.R.attr.buttonCompat,
            com.connectsdk.R.attr.buttonTint,
            com.connectsdk.R.attr.buttonTintMode
        )
        @JvmField
        val linearLayoutAttrs: IntArray = intArrayOf(
            android.R.attr.gravity,
            android.R.attr.orientation,
            android.R.attr.baselineAligned,
            android.R.attr.baselineAlignedChildIndex,
            android.R.attr.weightSum,
            com.connectsdk.R.attr.divider,
            com.connectsdk.R.attr.dividerPadding,
            com.connectsdk.R.attr.measureWithLargestChild,
            com.connectsdk.R.attr.showDividers
        )
        @JvmField
        val autoCompleteAttrs: IntArray = intArrayOf(
            android.R.attr.dropDownHorizontalOffset,
            android.R.attr.dropDownVerticalOffset
        )
        @JvmField
        val menuItemAttrs: IntArray = intArrayOf(
            android.R.attr.enabled,
            android.R.attr.id,
            android.R.attr.visible,
            android.R.attr.menuCategory,
            android.R.attr.orderInCategory,
            android.R.attr.checkableBehavior
        )
        @JvmField
        val noAttrsD: IntArray = intArrayOf()
        @JvmField
        val noAttrsE: IntArray = intArrayOf()
        @JvmField
        val popupWindowAttrs: IntArray = intArrayOf(
            android.R.attr.popupBackground,
            android.R.attr.popupAnimationStyle,
            com.connectsdk.R.attr.overlapAnchor
        )
        @JvmField
        val dialogTitleAttrs: IntArray = intArrayOf(
            com.connectsdk.R.attr.paddingBottomNoButtons,
            com.connectsdk.R.attr.paddingTopNoTitle
        )
        @JvmField
        val noAttrsF: IntArray = intArrayOf()
        @JvmField
        val spinnerAttrs: IntArray = intArrayOf(
            android.R.attr.entries,
            android.R.attr.popupBackground,
            android.R.attr.prompt,
            android.R.attr.dropDownWidth,
            com.connectsdk.R.attr.popupTheme
        )
        @JvmField
        val switchAttrs: IntArray = intArrayOf(
            android.R.attr.textOn,
            android.R.attr.textOff,
            android.R.attr.thumb,
            com.connectsdk.R.attr.showText,
            com.connectsdk.R.attr.splitTrack,
            com.connectsdk.R.attr.switchMinWidth,
            com.connectsdk.R.attr.switchPadding,
            com.connectsdk.R.attr.switchTextAppearance,
            com.connectsdk.R.attr.thumbTextPadding,
            com.connectsdk.R.attr.thumbTint,
            com.connectsdk.R.attr.thumbTintMode,
            com.connectsdk.R.attr.track,
            com.connectsdk.R.attr.trackTint,
            com.connectsdk.R.attr.trackTintMode
        )
        @JvmField
        val noAttrsG: IntArray = intArrayOf()
        @JvmField
        val noAttrsH: IntArray = intArrayOf()
        @JvmField
        val viewAttrs: IntArray = intArrayOf(
            android.R.attr.theme,
            android.R.attr.focusable,
            com.connectsdk.R.attr.paddingEnd,
            com.connectsdk.R.attr.paddingStart,
            com.connectsdk.R.attr.theme
        )
        @JvmField
        val buttonAttrs: IntArray = intArrayOf(
            android.R.attr.background,
            com.connectsdk.R.attr.backgroundTint,
            com.connectsdk.R.attr.backgroundTintMode
        )
        @JvmField
        val includeAttrs: IntArray = intArrayOf(
            android.R.attr.id,
            android.R.attr.layout,
            android.R.attr.inflatedId
        )
        @JvmField
        val mdPaddingAttrs: IntArray = intArrayOf(
            remote.control.tv.firetv.firestick.R.attr.md_reduce_padding_no_title_no_buttons
        )

        @JvmStatic
        fun decrementActiveCount() {
            // The guard keeps the count at zero or above, so calls made while it is already zero
            // leave it at zero.
            if (activeCount > 0) {
                activeCount--
            }
        }

        // Visibility 8 means gone; dimension behaviour 3 is match-constraint, 2 is wrap-content.
        @JvmStatic
        fun applyChainConstraints(
            chainDelegate: WidgetContainer,
            constraints: EquationSystem,
            containerWidgets: ArrayList<Widget>?,
            orientation: Int
        ) {
            // offset is the index of the begin anchor in each widget's anchors array for the
            // requested orientation (0 for horizontal, 2 otherwise), and offset + 1 is the
            // matching end anchor; the chain count and chain array are read from the container for
            // the same orientation.
            val offset: Int
            val chainCount: Int
            val chainWidgets: Array<ChainInfo>
            if (orientation == 0) {
                chainCount = chainDelegate.horizontalChainCount
                chainWidgets = chainDelegate.horizontalChains
                offset = 0
            } else {
                chainCount = chainDelegate.verticalChainCount
                chainWidgets = chainDelegate.verticalChains
                offset = 2
            }
            // Each chain is handled independently, and only the first chainCount slots of the
            // array are read.
            for (i in 0..<chainCount) {
                val state = chainWidgets[i]
                val first = state.first
                // The collection walk runs once per ChainInfo: defined is set right after it, so
                // later calls do not add to the counters or the weighted list a second time.
                if (!state.defined) {
                    val chainOrientation: Int = state.orientation
                    // Uses the chain's own orientation, not the method argument, to pick the begin
                    // anchor index (0 or 2); the end anchor is the next index.
                    val anchorIndex: Int = chainOrientation * 2
                    var widget = first
                    var previousWidget = widget
                    var done = false
                    // Walk the chain once, collecting visible and match-constraint widgets.
                    while (!done) {
                        // widgetCount includes gone widgets, while matchConstraintCount below
                        // counts only visible ones; the spread branches later compare the two.
                        state.widgetCount++
                        widget.nextChainWidget[chainOrientation] = null
                        widget.nextWeightedWidget[chainOrientation] = null
                        val anchors = widget.anchors
                        if (widget.visibility != 8) {
                            widget.length(chainOrientation)
                            anchors[anchorIndex].margin()
                            anchors[anchorIndex + 1].margin()
                            anchors[anchorIndex].margin()
                            anchors[anchorIndex + 1].margin()
                            // firstVisible is set once and lastVisible on every visible widget, so
                            // after the walk they bracket the visible part of the chain; a chain
                            // made only of gone widgets leaves both null.
                            if (state.firstVisible == null) {
                                state.firstVisible = widget
                            }
                            state.lastVisible = widget
                            val widgetBehaviour: Int = widget.dimensionBehaviours[chainOrientation]
                            if (widgetBehaviour == 3) {
                                val matchDefault: Int = widget.matchConstraintDefaults[chainOrientation]
                                if (matchDefault == 0 || matchDefault == 3 || matchDefault == 2) {
                                    state.matchConstraintCount++
                                    val weight: Float = widget.weights[chainOrientation]
                                    // Only positive weights add to totalWeight; a negative weight
                                    // is recorded as undefined, and a zero weight adds nothing but
                                    // still counts as defined.
                                    if (weight > 0f) {
                                        state.totalWeight += weight
                                    }
                                    // Only match defaults 0 and 3 join the weighted list; default
                                    // 2 is counted in matchConstraintCount but takes no part in
                                    // weight distribution.
                                    if (widget.visibility != 8 && widgetBehaviour == 3 && (matchDefault == 0 || matchDefault == 3)) {
                                        if (weight < 0f) {
                                            state.hasUndefinedWeights = true
                                        } else {
                                            state.hasDefinedWeights = true
                                        }
                                        if (state.weightedWidgets == null) {
                                            state.weightedWidgets = ArrayList<Widget>()
                                        }
                                        state.weightedWidgets!!.add(widget)
                                    }
                                    if (state.firstMatchConstraint == null) {
                                        state.firstMatchConstraint = widget
                                    }
                                    // Links the weighted widgets in walk order through
                                    // nextWeightedWidget.
                                    val lastMatch = state.lastMatchConstraint
                                    if (lastMatch != null) {
                                        lastMatch.nextWeightedWidget[chainOrientation] = widget
                                    }
                                    state.lastMatchConstraint = widget
                                }
                            }
                        }
                        // Skipped on the first iteration, where both variables point at the
                        // chain's first widget; gone widgets are linked too.
                        if (previousWidget !== widget) {
                            previousWidget.nextChainWidget[chainOrientation] = widget
                        }
                        // The next widget is the owner of this widget's end target, accepted only
                        // if its begin anchor points back at this widget. For example,
                        // A.end→B.begin with B.begin→A.end continues to B, but if B.begin targets
                        // the container the chain stops at A.
                        var nextWidget: Widget? = null
                        val nextStore = anchors[anchorIndex + 1].target
                        if (nextStore != null) {
                            val candidate = nextStore.owner
                            val store = candidate.anchors[anchorIndex].target
                            if (store != null && store.owner === widget) {
                                nextWidget = candidate
                            }
                        }
                        previousWidget = widget
                        if (nextWidget != null) {
                            widget = nextWidget
                        } else {
                            done = true
                        }
                    }
                    val firstVisible = state.firstVisible
                    if (firstVisible != null) {
                        firstVisible.anchors[anchorIndex].margin()
                    }
                    val lastVisible = state.lastVisible
                    if (lastVisible != null) {
                        lastVisible.anchors[anchorIndex + 1].margin()
                    }
                    // widget now holds the last widget reached; in a horizontal right-to-left
                    // chain it becomes head, so style and bias are later read from the last widget
                    // instead of the first.
                    state.last = widget
                    if (chainOrientation == 0 && state.rtl) {
                        state.head = widget
                    } else {
                        state.head = first
                    }
                    // Mixed means at least one negative weight and at least one non-negative
                    // weight were seen; this changes how negative weights are handled during
                    // distribution.
                    state.hasMixedWeights = state.hasDefinedWeights && state.hasUndefinedWeights
                }
                // Set even when the collection walk was skipped, so this flag only ever moves to
                // true.
                state.defined = true
                // containerWidgets limits which chains receive constraints, matched by their first
                // widget; a null list means every chain.
                if (containerWidgets == null || containerWidgets.contains(first)) {
                    val lastWidget = state.last
                    val firstVisibleWidget = state.firstVisible
                    var lastVisibleWidget = state.lastVisible
                    val head = state.head
                    var totalWeight: Float = state.aHwTotal()
                    // Per the note above, behaviour 2 means the container wraps its content in
                    // this orientation, which adds the containment inequalities below.
                    val isWrapContent: Boolean = chainDelegate.dimensionBehaviours[orientation] == 2
                    val isSpread: Boolean
                    val isSpreadInside: Boolean
                    val isPacked: Boolean
                    // Style is read from head, so for right-to-left horizontal chains the last
                    // widget's style applies.
                    if (orientation == 0) {
                        val style: Int = head.horizontalChainStyle
                        isSpread = style == 0
                        isSpreadInside = style == 1
                        isPacked = style == 2
                    } else {
                        val style: Int = head.verticalChainStyle
                        isSpread = style == 0
                        isSpreadInside = style == 1
                        isPacked = style == 2
                    }
                    val containerAnchors = chainDelegate.anchors
                    var widget = first
                    var done = false
                    // Second walk over every widget, gone ones included, following the same
                    // mutual-link rule but with the method's orientation offset.
                    while (!done) {
                        val begin = widget.anchors[offset]
                        var strength: Int = if (isPacked) 1 else 4
                        var margin: Int = begin.margin()
                        val behaviours = widget.dimensionBehaviours
                        val isSpreadMatch: Boolean =
                            behaviours[orientation] == 3 && widget.matchConstraintDefaults[orientation] == 0
                        val beginTarget = begin.target
                        // For all but the first widget the gap adds the target's margin to this
                        // widget's begin margin; for example, a previous end margin of 8 and a
                        // begin margin of 16 give 24.
                        if (beginTarget != null && widget !== first) {
                            margin = beginTarget.margin() + margin
                        }
                        // In a packed chain, every widget after the first visible one is tied to
                        // its predecessor with strength 8 instead of 1.
                        if (isPacked && widget !== first && widget !== firstVisibleWidget) {
                            strength = 8
                        }
                        // Each connected begin gets a lower bound (strength 6 for the first
                        // visible widget, 8 otherwise) and an equality at the same margin, whose
                        // strength is chosen just below.
                        if (beginTarget != null) {
                            if (widget === firstVisibleWidget) {
                                constraints.addGreaterThan(begin.solverVariable, beginTarget.solverVariable, margin, 6)
                            } else {
                                constraints.addGreaterThan(begin.solverVariable, beginTarget.solverVariable, margin, 8)
                            }
                            // A spread-match widget in a non-packed chain uses strength 5 for its
                            // begin equality.
                            if (isSpreadMatch && !isPacked) {
                                strength = 5
                            }
                            // Packed chains use 5 instead for a first visible widget flagged
                            // inBarrier in this orientation.
                            val equalityStrength: Int =
                                if (widget === firstVisibleWidget && isPacked && widget.inBarrier[orientation]) 5 else strength
                            constraints.addEquality(begin.solverVariable, beginTarget.solverVariable, margin, equalityStrength)
                        }
                        val widgetAnchors = widget.anchors
                        // With a wrapping container, a visible match-constraint widget may not end
                        // before it begins, and every widget's begin stays at or after the
                        // container's begin.
                        if (isWrapContent) {
                            if (widget.visibility != 8 && behaviours[orientation] == 3) {
                                constraints.addGreaterThan(widgetAnchors[offset + 1].solverVariable, widgetAnchors[offset].solverVariable, 0, 5)
                            }
                            constraints.addGreaterThan(widgetAnchors[offset].solverVariable, containerAnchors[offset].solverVariable, 0, 8)
                        }
                        var nextWidget: Widget? = null
                        val nextStore = widgetAnchors[offset + 1].target
                        if (nextStore != null) {
                            val candidate = nextStore.owner
                            val start = candidate.anchors[offset].target
                            if (start != null && start.owner === widget) {
                                nextWidget = candidate
                            }
                        }
                        if (nextWidget != null) {
                            widget = nextWidget
                        } else {
                            done = true
                        }
                    }
                    // The far end is constrained only when a last visible widget exists and the
                    // last widget's end anchor is connected.
                    if (lastVisibleWidget != null) {
                        val endOffset: Int = offset + 1
                        if (lastWidget.anchors[endOffset].target != null) {
                            val end = lastVisibleWidget.anchors[endOffset]
                            // A spread-match last widget in a non-packed chain whose end target is
                            // the container is held at that edge with strength 5; a packed chain
                            // ending on the container uses strength 4.
                            if (lastVisibleWidget.dimensionBehaviours[orientation] == 3 &&
                                lastVisibleWidget.matchConstraintDefaults[orientation] == 0 &&
                                !isPacked && end.target!!.owner === chainDelegate
                            ) {
                                constraints.addEquality(end.solverVariable, end.target!!.solverVariable, -end.margin(), 5)
                            } else if (isPacked) {
                                val endTarget = end.target!!
                                if (endTarget.owner === chainDelegate) {
                                    constraints.addEquality(end.solverVariable, endTarget.solverVariable, -end.margin(), 4)
                                }
                            }
                            // In every case, the last visible end must stay at or before the last
                            // widget's end target, less its own margin, so trailing gone widgets
                            // do not shift the bound.
                            constraints.addLowerThan(
                                end.solverVariable,
                                lastWidget.anchors[endOffset].target!!.solverVariable,
                                -end.margin(),
                                6
                            )
                        }
                    }
                    // A wrapping container's end is kept at or after the last widget's end plus
                    // that anchor's margin.
                    if (isWrapContent) {
                        val endOffset: Int = offset + 1
                        val containerEnd = containerAnchors[endOffset].solverVariable
                        val lastEnd = lastWidget.anchors[endOffset]
                        constraints.addGreaterThan(containerEnd, lastEnd.solverVariable, lastEnd.margin(), 8)
                    }
                    // Distribute the space among weighted match-constraint widgets.
                    val weightedWidgets = state.weightedWidgets
                    if (weightedWidgets != null) {
                        val widgetsCount: Int = weightedWidgets.size
                        // With at most one weighted widget there is no pair to relate, so nothing
                        // is added.
                        if (widgetsCount > 1) {
                            // When every weight is undefined, totalWeight becomes the
                            // match-constraint count, and each undefined weight below is treated
                            // as 1, which gives equal sizes.
                            if (state.hasUndefinedWeights && !state.hasMixedWeights) {
                                totalWeight = state.matchConstraintCount.toFloat()
                            }
                            var lastMatched: Widget? = null
                            var lastWeight = 0f
                            for (k in 0..<widgetsCount) {
                                val curWidget = weightedWidgets[k]
                                var widgetWeight: Float = curWidget.weights[orientation]
                                val curAnchors = curWidget.anchors
                                // In a mixed chain, an undefined-weight widget is pinned to zero
                                // size with strength 4 and left out of the pairing.
                                if (widgetWeight < 0f) {
                                    if (state.hasMixedWeights) {
                                        constraints.addEquality(curAnchors[offset + 1].solverVariable, curAnchors[offset].solverVariable, 0, 4)
                                        continue
                                    }
                                    widgetWeight = 1f
                                }
                                // A zero weight fixes the size at zero with strength 8 and does
                                // not become lastMatched, so the next pair skips over this widget.
                                if (widgetWeight == 0f) {
                                    constraints.addEquality(curAnchors[offset + 1].solverVariable, curAnchors[offset].solverVariable, 0, 8)
                                } else {
                                    if (lastMatched != null) {
                                        val lastAnchors = lastMatched.anchors
                                        val begin = lastAnchors[offset].solverVariable
                                        val end = lastAnchors[offset + 1].solverVariable
                                        val nextBegin = curAnchors[offset].solverVariable
                                        val nextEnd = curAnchors[offset + 1].solverVariable
                                        // Each row relates the previous weighted widget to the
                                        // current one. Read as an equation equal to its zero
                                        // constant, (begin - end) + ratio × (nextEnd - nextBegin)
                                        // = 0 makes the previous size equal ratio times the
                                        // current size.
                                        val row = constraints.createRow()
                                        row.constantValue = 0f
                                        if (totalWeight != 0f && lastWeight != widgetWeight) {
                                            if (lastWeight == 0f) {
                                                row.variables.put(begin, 1f)
                                                row.variables.put(end, -1f)
                                            } else if (widgetWeight == 0f) {
                                                row.variables.put(nextBegin, 1f)
                                                row.variables.put(nextEnd, -1f)
                                            } else {
                                                // The totalWeight factors cancel, so ratio equals
                                                // lastWeight / widgetWeight; with weights 2 then 1,
                                                // the ratio is 2 and the earlier widget gets twice
                                                // the size.
                                                val ratio: Float = lastWeight / totalWeight / (widgetWeight / totalWeight)
                                                row.variables.put(begin, 1f)
                                                row.variables.put(end, -1f)
                                                row.variables.put(nextEnd, ratio)
                                                row.variables.put(nextBegin, -ratio)
                                            }
                                        } else {
                                            // Equal weights, or a totalWeight of zero, use
                                            // coefficient 1 on both sides, so the two sizes are
                                            // made equal.
                                            row.variables.put(begin, 1f)
                                            row.variables.put(end, -1f)
                                            row.variables.put(nextEnd, 1f)
                                            row.variables.put(nextBegin, -1f)
                                        }
                                        constraints.addConstraint(row)
                                    }
                                    lastWeight = widgetWeight
                                    lastMatched = curWidget
                                }
                            }
                        }
                    }
                    // Packed chains, and chains with a single visible widget, are centered as one
                    // block: the first visible begin sits between the first widget's begin target
                    // and the last widget's end target, using the head's bias at strength 7.
                    if (firstVisibleWidget != null && (firstVisibleWidget === lastVisibleWidget || isPacked)) {
                        val begin = first.anchors[offset]
                        val endOffset: Int = offset + 1
                        // Targets come from the real chain ends, but the end anchor and its margin
                        // are replaced by the last visible widget's end, so gone widgets at either
                        // end are skipped.
                        var end = lastWidget.anchors[endOffset]
                        val beginTarget: Variable? = begin.target?.solverVariable
                        val endTarget: Variable? = end.target?.solverVariable
                        val firstBegin = firstVisibleWidget.anchors[offset]
                        if (lastVisibleWidget != null) {
                            end = lastVisibleWidget.anchors[endOffset]
                        }
                        if (beginTarget != null && endTarget != null) {
                            val bias: Float = if (orientation == 0) head.horizontalBias else head.verticalBias
                            val beginMargin: Int = firstBegin.margin()
                            val endMargin: Int = end.margin()
                            constraints.addCentering(firstBegin.solverVariable, beginTarget, beginMargin, bias, endTarget, end.solverVariable, endMargin, 7)
                        }
                    } else if (isSpread && firstVisibleWidget != null) {
                        // applyFixedEquality holds only when the count of visible match-constraint
                        // widgets equals the count of all widgets, gone ones included. For
                        // example, 3 widgets that are all match-constraint use strength 8, while
                        // swapping one for a wrap-content widget drops it to 5.
                        val matchCount: Int = state.matchConstraintCount
                        val applyFixedEquality: Boolean = matchCount > 0 && state.widgetCount == matchCount
                        var previousVisible: Widget = firstVisibleWidget
                        var curWidget: Widget? = previousVisible
                        while (curWidget != null) {
                            var nextVisibleWidget: Widget? = curWidget.nextChainWidget[orientation]
                            // Skips gone successors so that each visible widget is centered
                            // between its visible neighbours.
                            while (nextVisibleWidget != null && nextVisibleWidget.visibility == 8) {
                                nextVisibleWidget = nextVisibleWidget.nextChainWidget[orientation]
                            }
                            if (nextVisibleWidget != null || curWidget === lastVisibleWidget) {
                                val curAnchors = curWidget.anchors
                                val beginAnchor = curAnchors[offset]
                                val begin = beginAnchor.solverVariable
                                var beginTarget: Variable? = beginAnchor.target?.solverVariable
                                // Later widgets start from the previous visible widget's end; the
                                // first visible one starts from the first widget's begin target,
                                // which also covers leading gone widgets.
                                if (previousVisible !== curWidget) {
                                    beginTarget = previousVisible.anchors[offset + 1].solverVariable
                                } else if (curWidget === firstVisibleWidget) {
                                    beginTarget = first.anchors[offset].target?.solverVariable
                                }
                                var beginMargin: Int = beginAnchor.margin()
                                val endOffset: Int = offset + 1
                                var endMargin: Int = curAnchors[endOffset].margin()
                                val nextAnchor: Anchor?
                                val endTarget: Variable?
                                if (nextVisibleWidget != null) {
                                    val nextBegin = nextVisibleWidget.anchors[offset]
                                    nextAnchor = nextBegin
                                    endTarget = nextBegin.solverVariable
                                } else {
                                    nextAnchor = lastWidget.anchors[endOffset].target
                                    endTarget = nextAnchor?.solverVariable
                                }
                                val end = curAnchors[endOffset].solverVariable
                                if (nextAnchor != null) {
                                    endMargin = nextAnchor.margin() + endMargin
                                }
                                // Gaps combine margins from both sides: a previous end margin of 8
                                // plus a begin margin of 4 give 12. The outermost gaps are reset
                                // below to the widget's own margin.
                                beginMargin = previousVisible.anchors[endOffset].margin() + beginMargin
                                if (begin != null && beginTarget != null && endTarget != null && end != null) {
                                    if (curWidget === firstVisibleWidget) {
                                        beginMargin = firstVisibleWidget.anchors[offset].margin()
                                    }
                                    if (curWidget === lastVisibleWidget) {
                                        endMargin = lastVisibleWidget.anchors[endOffset].margin()
                                    }
                                    // Centering at 0.5 splits the free space evenly on both sides
                                    // of each visible widget.
                                    constraints.addCentering(
                                        begin,
                                        beginTarget,
                                        beginMargin,
                                        0.5f,
                                        endTarget,
                                        end,
                                        endMargin,
                                        if (applyFixedEquality) 8 else 5
                                    )
                                }
                            }
                            // previousVisible advances only over visible widgets, so gaps are
                            // always measured between visible neighbours.
                            if (curWidget.visibility != 8) {
                                previousVisible = curWidget
                            }
                            curWidget = nextVisibleWidget
                        }
                    } else if (isSpreadInside && firstVisibleWidget != null) {
                        val matchCount: Int = state.matchConstraintCount
                        val applyFixedEquality: Boolean = matchCount > 0 && state.widgetCount == matchCount
                        var curWidget: Widget? = firstVisibleWidget
                        var previousVisible: Widget = firstVisibleWidget
                        while (curWidget != null) {
                            var nextVisibleWidget: Widget? = curWidget.nextChainWidget[orientation]
                            while (nextVisibleWidget != null && nextVisibleWidget.visibility == 8) {
                                nextVisibleWidget = nextVisibleWidget.nextChainWidget[orientation]
                            }
                            // Spread-inside centers only the interior visible widgets between
                            // their neighbours; the outer ones are pinned to the chain ends after
                            // the loop.
                            if (curWidget !== firstVisibleWidget && curWidget !== lastVisibleWidget && nextVisibleWidget != null) {
                                // Clearing the successor when it is the last visible widget also
                                // ends the loop after this widget, so the last one is never
                                // treated as interior.
                                if (nextVisibleWidget === lastVisibleWidget) {
                                    nextVisibleWidget = null
                                }
                                val curAnchors = curWidget.anchors
                                val beginAnchor = curAnchors[offset]
                                val begin = beginAnchor.solverVariable
                                val endOffset: Int = offset + 1
                                val beginTarget = previousVisible.anchors[endOffset].solverVariable
                                val curBeginMargin: Int = beginAnchor.margin()
                                val curEndMargin: Int = curAnchors[endOffset].margin()
                                val nextAnchor: Anchor?
                                val endTarget: Variable?
                                val end: Variable?
                                if (nextVisibleWidget != null) {
                                    val nextBegin = nextVisibleWidget.anchors[offset]
                                    nextAnchor = nextBegin
                                    endTarget = nextBegin.solverVariable
                                    end = nextBegin.target?.solverVariable
                                } else {
                                    nextAnchor = lastVisibleWidget!!.anchors[offset]
                                    endTarget = nextAnchor?.solverVariable
                                    end = curAnchors[endOffset].solverVariable
                                }
                                val endMargin: Int = if (nextAnchor != null) nextAnchor.margin() + curEndMargin else curEndMargin
                                val beginMargin: Int = previousVisible.anchors[endOffset].margin() + curBeginMargin
                                // Strength is 8 when every widget is match-constraint, otherwise
                                // 4.
                                val strength: Int = if (applyFixedEquality) 8 else 4
                                if (begin != null && beginTarget != null && endTarget != null && end != null) {
                                    constraints.addCentering(begin, beginTarget, beginMargin, 0.5f, endTarget, end, endMargin, strength)
                                }
                            }
                            if (curWidget.visibility != 8) {
                                previousVisible = curWidget
                            }
                            curWidget = nextVisibleWidget
                        }
                        // With several visible widgets, the first one is held at the chain's begin
                        // target with strength 5; a single visible widget is instead centered at
                        // 0.5 between both chain targets.
                        val begin = firstVisibleWidget.anchors[offset]
                        val beginTarget = first.anchors[offset].target
                        val endOffset: Int = offset + 1
                        val end = lastVisibleWidget!!.anchors[endOffset]
                        val endTarget = lastWidget.anchors[endOffset].target
                        if (beginTarget != null) {
                            if (firstVisibleWidget !== lastVisibleWidget) {
                                constraints.addEquality(begin.solverVariable, beginTarget.solverVariable, begin.margin(), 5)
                            } else if (endTarget != null) {
                                constraints.addCentering(
                                    begin.solverVariable,
                                    beginTarget.solverVariable,
                                    begin.margin(),
                                    0.5f,
                                    end.solverVariable,
                                    endTarget.solverVariable,
                                    end.margin(),
                                    5
                                )
                            }
                        }
                        // The last visible end is held at the last widget's end target, less its
                        // margin, with strength 5.
                        if (endTarget != null && firstVisibleWidget !== lastVisibleWidget) {
                            constraints.addEquality(end.solverVariable, endTarget.solverVariable, -end.margin(), 5)
                        }
                    }
                    // For spread and spread-inside chains with more than one visible widget, the
                    // visible block as a whole is also centered at 0.5 between the chain's outer
                    // targets with strength 5.
                    if ((isSpread || isSpreadInside) && firstVisibleWidget != null && firstVisibleWidget !== lastVisibleWidget) {
                        val firstAnchors = firstVisibleWidget.anchors
                        val begin = firstAnchors[offset]
                        if (lastVisibleWidget == null) {
                            lastVisibleWidget = firstVisibleWidget
                        }
                        val endOffset: Int = offset + 1
                        var end = lastVisibleWidget.anchors[endOffset]
                        val beginTarget: Variable? = begin.target?.solverVariable
                        val lastVisibleTarget: Variable? = end.target?.solverVariable
                        var endTarget: Variable? = null
                        // When trailing widgets are gone, the end target comes from the last
                        // widget rather than from the last visible one.
                        if (lastWidget !== lastVisibleWidget) {
                            val lastTarget = lastWidget.anchors[endOffset].target
                            if (lastTarget != null) {
                                endTarget = lastTarget.solverVariable
                            }
                        } else {
                            endTarget = lastVisibleTarget
                        }
                        if (firstVisibleWidget === lastVisibleWidget) {
                            end = firstAnchors[endOffset]
                        }
                        if (beginTarget != null && endTarget != null) {
                            val beginMargin: Int = begin.margin()
                            val endMargin: Int = lastVisibleWidget.anchors[endOffset].margin()
                            constraints.addCentering(begin.solverVariable, beginTarget, beginMargin, 0.5f, endTarget, end.solverVariable, endMargin, 5)
                        }
                    }
                }
            }
        }

        /**
         * Opens the disconnect dialog only when a device is ready and Wi-Fi is connected;
         * otherwise it starts the device search screen instead.
         */
        @JvmStatic
        fun showDeviceDialog(activity: Activity, onDismissListener: DismissListener?) {
            if (FireTVConnectManager.isDeviceReady() && IpAddressUtils.isWifiConnected(activity)) {
                val dialogCount = DeviceDisconnectDialog.initialValue
                val disconnectDeviceDialog: DeviceDisconnectDialog =
                    DeviceDisconnectDialog.DeviceDisconnectDialogFactory.create(activity)
                val device: ConnectableDevice? = FireTVConnectManager.connectedDevice
                // Falls back to an empty message when there is no connected device object or it
                // has no friendly name.
                disconnectDeviceDialog.setMessage(device?.getFriendlyName() ?: "")
                val clickListener = ConnectClickListener()
                val view: TextView = disconnectDeviceDialog.binding.secondaryText
                // Tapping the secondary text runs the connect listener through a handler that also
                // receives the dialog.
                view.setOnClick(DismissingClickHandler(clickListener, disconnectDeviceDialog))
                // The caller's listener, which may be null, is attached before the dialog is
                // shown.
                disconnectDeviceDialog.dismissListener = onDismissListener
                disconnectDeviceDialog.show()
            } else {
                DeviceSearchActivity.start2(activity)
            }
        }

        /**
         * Classifies the referrer: a string that StringUtils matches for gclid, or one carrying
         * neither of the two organic medium markers, gives 1; otherwise 0. For example,
         * utm_source=google-play&utm_medium=organic has no gclid but has the organic marker, so it
         * gives 0.
         */
        @JvmStatic
        fun saveBuFlag(context: Context, referrerInstallOnActionStr: String) {
            if (StringUtils.contains(referrerInstallOnActionStr, "gclid", false) || (!StringMatcher.contains(referrerInstallOnActionStr, "utm_medium=organic") && !StringMatcher.contains(
                    referrerInstallOnActionStr,
                    "utm_medium=(not%20set)"
                ))
            ) {
                referrerFlag = 1
            } else {
                referrerFlag = 0
            }
            // Preferences and editor are created only once and kept in companion fields; mode 0
            // passed to getSharedPreferences is Context.MODE_PRIVATE.
            if (editor == null) {
                if (sharedPrefs == null) {
                    sharedPrefs = context.getSharedPreferences("app_sp_bu", 0)
                }
                editor = sharedPrefs!!.edit()
            }
            // apply writes in the background, while referrerFlag already holds the new value for
            // readers in the same process.
            editor!!.putInt("bu_flag", referrerFlag).apply()
        }
    }

    override fun zza(): Any? {
        val emptyList: List<*> = EmptyLists.EMPTY
        return zzoj.zzf()
    }

    /**
     * Turns a binder into the tester-creator interface. Null stays null, and a local interface
     * registered under the named descriptor is returned as it is when it already is the proxy
     * type. Anything else is wrapped in a new proxy, and a non-binder argument fails the cast.
     */
    override fun zza(obj: Any?): Any? {
        return if (obj == null) {
            null
        } else {
            val localInterface: IInterface? = (obj as IBinder)
                .queryLocalInterface("com.google.android.gms.ads.internal.client.IOutOfContextTesterCreator")
            if (localInterface is OutOfContextTesterCreatorProxy) localInterface else OutOfContextTesterCreatorProxy(obj)
        }
    }
}
