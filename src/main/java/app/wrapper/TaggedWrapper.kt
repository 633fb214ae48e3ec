/*
 * Adapts one wrapped object to many unrelated callback interfaces: each override casts value to
 * the type it needs, then reads from it or forwards to it. An instance therefore works only for
 * the interfaces that match the object it was built with, and a wrong pairing throws at call time.
 * The integer tag is read only by the store factory, f, toString and logAuthFailure; every other
 * method ignores it. The work covers pager offset queries, canvas transforms on a draw scope,
 * toolbar and action-menu callbacks, keyboard content commits, key-to-command mapping, audio
 * attribute building and cellular info serialization.
 */
package app.wrapper

import android.content.ClipData
import android.media.AudioAttributes
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.ContentInfo
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputContentInfo

import androidx.appcompat.widget.ActionMenuPresenter
import androidx.appcompat.widget.S_2
import androidx.appcompat.widget.Toolbar
import androidx.compose.animation.core.C_2
import androidx.compose.animation.core.F_2
import androidx.compose.animation.core.o
import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.layout.x0_2
import androidx.compose.foundation.lazy.layout.h_2
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.e_2
import androidx.compose.foundation.text.KeyCommand
import androidx.compose.foundation.text.input.internal.T_2
import androidx.compose.ui.layout.p0_2
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.platform.e0_2
import androidx.core.view.g
import androidx.core.view.j_2
import androidx.core.view.z0_2
import androidx.core.view.z_2
import androidx.viewpager2.widget.ViewPager2

import audio.AudioAttributesApi29
import audio.AudioAttributesApi32
import audio.AudioAttributesSpec

import com.bumptech.glide.load.engine.s_2
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.behavior.SwipeDismissBehavior
import com.yandex.metrica.impl.interact.CellularNetworkInfo
import com.yandex.metrica.impl.ob.Zj
import com.yandex.metrica.impl.ob.ak

import decoder.ParserEntry

import display.DisplayHelper

import executor.TaskExecutor

import factory.PoolFactory

import functions.TwoArgFunction

import geometry.PackedOffset
import geometry.PackedSize

import holder.ValueHolder

import input.KeyCode

import inputcontent.CommitContentListener
import inputcontent.InputContent

import java.util.ArrayDeque
import java.util.HashMap
import java.util.HashSet
import java.util.Objects
import java.util.concurrent.CopyOnWriteArrayList

import keymap.DefaultKeyMapping

import kotlin.collections.P_2
import kotlin.reflect.jvm.internal.impl.load.kotlin.v_2

import menu.MenuCallback
import menu.MenuModel
import menu.MenuPresenterCallback
import menu.SubMenuModel

import platform.Platform

import pooling.ObjectPool

import video.DisplayListener

/**
 * Wraps a single object; the tag selects which of the implemented callbacks it serves.
 */
class TaggedWrapper(@JvmField val value: Any?, @JvmField val tag: Int) :
    v_2,
    DisplayHelper,
    z_2,
    ValueHolder,
    ak,
    MenuPresenterCallback,
    S_2,
    MenuCallback,
    o,
    h_2,
    androidx.compose.foundation.text.v_2,
    CommitContentListener,
    g,
    j_2,
    com.bumptech.glide.load.data.g,
    PoolFactory {

    /**
     * Builds its own store through newStore: tag 25 gives an empty ArrayDeque, which recycleEntry
     * fills, and any other tag gives an empty HashSet.
     */
    constructor(tag: Int) : this(newStore(tag), tag)
    /**
     * Converts the spec to platform AudioAttributes once, at construction, and fixes the tag to 7,
     * so later changes to the spec are not reflected.
     */
    constructor(dsl: AudioAttributesSpec) : this(buildAttributes(dsl), 7)
    /**
     * Tag 20 is the one toString recognizes, so this constructor, or an explicit 20, gets the
     * ContentInfoCompat{...} form.
     */
    constructor(info: ContentInfo) : this(info, 20)
    /**
     * Wraps a new F_2 built from the two floats, with tag 14; get returns that same object for
     * every index.
     */
    constructor(dampingRatio: Float, stiffness: Float) : this(F_2(dampingRatio, stiffness), 14)

    companion object {
        // Capacity 0 is only the starting size; the ArrayDeque grows as entries are offered.
        private fun newStore(tag: Int): Any = when(tag) {
            25 -> ArrayDeque<Any>(0)
            else -> HashSet<Any>()
        }
        // Volatile makes a write from one thread visible to reads on others, but check-then-set
        // sequences on this field are not atomic.
        @JvmField @Volatile var sharedInstance: TaggedWrapper? = null

        private fun buildAttributes(builder: AudioAttributesSpec): AudioAttributes = AudioAttributes.Builder()
            .setContentType(builder.contentType)
            .setFlags(builder.flags)
            .setUsage(builder.usage).apply {
                // The two checks are independent, so SDK 32 and above applies both the API 29 and
                // the API 32 settings, 29 first. Below 29, only content type, flags and usage are
                // set.
                val sdk = Platform.sdkInt
                if (sdk >= 29) AudioAttributesApi29.configure(this, builder.api29Setting)
                if (sdk >= 32) AudioAttributesApi32.configure(this, builder.api32Setting)
            }.build()
    }

    /**
     * Does nothing when state.b() is null. Otherwise it rebuilds the string on the wrapped
     * CellularNetworkInfo from scratch, replacing any earlier value.
     */
    override fun a(state: Zj){
        state.b()?.let { info ->
            val network = info.m()
            val operator = info.n()
            val operatorId = info.l()
            val mcc = info.k()
            val cid = info.b()
            val lac = info.e()
            val signalStrength = info.p()

            // Numeric fields go through ?.toString(), so a missing value stays null and the
            // isEmpty check below drops it. HashMap iteration order is unspecified, so the pairs
            // in the result do not follow this insertion order.
            val networkInfo = HashMap<String, String?>().apply {
                put("network_type", network)
                put("operator_name", operator)
                put("country_code", mcc?.toString())
                put("operator_id", operatorId?.toString())
                put("cell_id", cid?.toString())
                put("lac", lac?.toString())
                put("signal_strength", signalStrength?.toString())
            }

            // Joins the non-empty entries as key=value pairs separated by '&'
            (value as CellularNetworkInfo).a = buildString {
                // The separator starts empty and becomes '&' only after the first written pair, so
                // there is never a leading or trailing '&'. Two non-empty entries give exactly one
                // '&', and with no non-empty values the result is an empty string.
                var firstCharacter = ""
                    for ((key, entryValue) in networkInfo) {
                        if (!TextUtils.isEmpty(entryValue)) {
                            append(firstCharacter)
                            x0_2.z(key, "=", entryValue, this)
                            firstCharacter = "&"
                        }
                    }
            }
        }
    }

    override fun a(): Int = (value as PagerState).l()

    private fun reset() {

    }

    override fun A() {

    }

    /**
     * Uses the stored offset of the entry in k().a whose index equals page, when there is one;
     * otherwise it extrapolates from j().
     */
    override fun B(page: Int): Float {
        val pagerState = (value as PagerState)
        val offsetContains = pagerState.k().a.firstOrNull {
            (it as androidx.compose.foundation.pager.d_2).a == page
        } as e_2?
        return if (offsetContains == null) {
            // Worked example: page 5, j() 2, m() 100, n_2.c 10, c.c.i() 0.5 and n() 110 give 3 *
            // 110 - 0.5 * 110 = 330 - 55 = 275.
            val firstItemOffset = (page - pagerState.j()).toFloat() *
                    (pagerState.m() + (pagerState.o.value as androidx.compose.foundation.pager.n_2).c) -
                    (pagerState.c.c.i() * pagerState.n())
            firstItemOffset
        } else {
            (offsetContains as androidx.compose.foundation.pager.d_2).m
        }
    }

    override fun C(): ContentInfo = (value as ContentInfo)

    /**
     * Returns a new header e_2 bound to this wrapper only when name.b() is exactly "b"; any other
     * name yields null.
     */
    override fun D(name: kotlin.reflect.jvm.internal.impl.name.h_2): kotlin.reflect.jvm.internal.impl.load.kotlin.w_2? {
        if ("b" == name.b()) {
            return kotlin.reflect.jvm.internal.impl.load.kotlin.header.e_2(this)
        }
        return null
    }

    override fun E(mode: Int) {

    }

    override fun F(): Int = (value as PagerState).d

    fun drawRoundRect(left: Float, top: Float, right: Float, bottom: Float, cornerRadius: Int) {
        (value as androidx.compose.ui.graphics.drawscope.b_2).a().o(left, top, right, bottom, cornerRadius)
    }

    /**
     * Shrinks the scope size by the horizontal and vertical insets, then calls j with the new size
     * and canvas.q with left and top. Example: a 100 x 80 size with left 10, right 20, top 5 and
     * bottom 15 becomes 70 x 60. Insets that add up to more than the size make require throw
     * IllegalArgumentException before j or q runs.
     */
    fun drawInsetRect(left: Float, top: Float, right: Float, bottom: Float) {
        (value as androidx.compose.ui.graphics.drawscope.b_2).run {
            val canvas = a()
            val size = e()
            val newSize = com.google.common.reflect.g.a(
                PackedSize.width(size) - (right + left),
                PackedSize.height(size) - (bottom + top)
            )

            require(PackedSize.width(newSize) >= 0.0f && PackedSize.height(newSize) >= 0.0f) {
                "Width and height must be greater than or equal to zero" }
            j(newSize)
            canvas.q(left, top)
        }
    }

    fun logAuthFailure() {
        when (tag) {
            26 -> Log.e("SplashActivity", "user didn't pass auth")
        }
    }

    /**
     * Synchronized because ArrayDeque has no locking of its own. It also needs the store built for
     * tag 25, since any other tag holds a HashSet and the cast fails.
     */
    @Synchronized fun recycleEntry(entry: ParserEntry) {
        // Clearing data and header first means a pooled entry keeps no reference to its last
        // payload.
        entry.data = null
        entry.header = null
        (value as ArrayDeque<Any>).offer(entry)
    }

    /**
     * Calls q with the center, then b with the degrees, then q with the negated center. The three
     * calls must stay in this order, and the two q calls must use opposite signs of the same
     * coordinates.
     */
    fun rotateAroundCenter(center: Long, degrees: Float) {
        (value as androidx.compose.ui.graphics.drawscope.b_2).a().run {
            q(PackedOffset.x(center), PackedOffset.y(center))
            b(degrees)
            q(-PackedOffset.x(center), -PackedOffset.y(center))
        }
    }

    /**
     * Uses the same bracketing as rotateAroundCenter, with a(scaleX, scaleY) as the middle call.
     */
    fun scaleAroundCenter(scaleX: Float, scaleY: Float, center: Long) {
        (value as androidx.compose.ui.graphics.drawscope.b_2).a().run {
            q(PackedOffset.x(center), PackedOffset.y(center))
            a(scaleX, scaleY)
            q(-PackedOffset.x(center), -PackedOffset.y(center))
        }
    }

    fun translateCanvas(dx: Float, dy: Float) {
        (value as androidx.compose.ui.graphics.drawscope.b_2).a().q(dx, dy)
    }

    override fun b() {

    }

    override fun c() {

    }

    /**
     * For a submenu, the root menu is closed with false before the event is forwarded; the forward
     * is skipped when the presenter's e is null.
     */
    override fun onMenuModeChange(menu: MenuModel, toggleActionView: Boolean) {
        if (menu is SubMenuModel) {
            menu.parentMenu.getRootMenu().close(false)
        }
        (value as ActionMenuPresenter).e?.onMenuModeChange(menu, toggleActionView)
    }

    override fun e(
        name: kotlin.reflect.jvm.internal.impl.name.h_2,
        value: kotlin.reflect.jvm.internal.impl.resolve.constants.f_2,
    ) {

    }

    /**
     * Returns true in both branches, except when tag 6's behavior.w(v) is false.
     */
    override fun f(v: View): Boolean {
        return when (tag) {
            6 -> {
                val behavior = value as SwipeDismissBehavior<View>
                if (behavior.w(v)) {
                    val isRtl = v.layoutDirection == 1
                    // Picks the sign of the slide: e 0 with RTL, or e 1 with LTR, gives -1, and
                    // every other combination gives +1. Layout direction 1 is
                    // View.LAYOUT_DIRECTION_RTL. Example: width 300, LTR and e 1 shift the view
                    // 300 to the left.
                    val i = if ((behavior.e == 0 && isRtl) || (behavior.e == 1 && !isRtl)) -1 else 1
                    v.offsetLeftAndRight(i * v.width)
                    v.alpha = 0.0f
                    val callback = behavior.b
                    callback?.onDismiss(v)
                    true
                } else false
            }
            else -> {
                // Any tag other than 6 treats v as a ViewPager2 and targets the page after its
                // current one. The move happens only when the pager's r flag is set, yet true is
                // returned either way.
                val next = (v as ViewPager2).currentItem + 1
                (value as androidx.viewpager2.widget.l_2).run {
                    val viewPager = d
                    if (viewPager.r) viewPager.d(next, true)
                }
                true
            }
        }
    }

    override fun g(): Int = (value as ContentInfo).source

    /**
     * The index is ignored; every index returns the same wrapped F_2.
     */
    override fun get(index: Int): C_2 = (value as F_2)

    override fun getExtras(): Bundle? = (value as ContentInfo).extras

    override fun h(): ClipData? = (value as ContentInfo).clip

    override fun i(name: kotlin.reflect.jvm.internal.impl.name.h_2, value: Any?) {

    }

    /**
     * Copies the seven fields a through g by position into a new s_2, so field order must match
     * its parameter order, and a field of the wrong type fails its cast.
     */
    override fun createLoadKey(): Any {
        return (value as androidx.compose.foundation.text.input.internal.f_2).run {
            s_2(
                a as TaskExecutor,
                b as TaskExecutor,
                c as TaskExecutor,
                d as TaskExecutor,
                e as com.bumptech.glide.load.engine.o,
                f as com.bumptech.glide.load.engine.o,
                g as ObjectPool,
            )
        }
    }

    override fun onMenuItemSelected(menu: MenuModel): Boolean {
        (value as ActionMenuPresenter).run {
            // Selecting menu c itself is refused with false. Otherwise the submenu's item id is
            // stored in y before forwarding, and false is returned when e is null.
            return if (menu === c) false else {
                val overflowTriggerId = (menu as SubMenuModel).menuItem.itemId
                y = overflowTriggerId
                e?.onMenuItemSelected(menu) ?: false
            }
        }
    }

    override fun l(
        classId: kotlin.reflect.jvm.internal.impl.name.b_2,
        name: kotlin.reflect.jvm.internal.impl.name.h_2,
    ): v_2? {
        return null
    }

    override fun m(): Any? {
        return value
    }

    override fun n(
        name: kotlin.reflect.jvm.internal.impl.name.h_2,
        classId: kotlin.reflect.jvm.internal.impl.name.b_2,
        keyName: kotlin.reflect.jvm.internal.impl.name.h_2,
    ) {

    }

    override fun o(): Int =
        (P_2.R((value as PagerState).k().a) as androidx.compose.foundation.pager.d_2).a

    override fun o0(): Int = (value as ContentInfo).flags

    override fun p(): Uri? = (value as ContentInfo).linkUri

    override fun onMenuUpdated(menu: MenuModel) {
        (value as Toolbar).run {
            val menuPresenter = a.t
            // Listeners are notified only when there is no presenter or its p() is false.
            if (
                menuPresenter == null ||
                !menuPresenter.p()
            ) {
                // Iterating a CopyOnWriteArrayList walks a snapshot, so listeners added or removed
                // during the loop do not change this pass.
                val listeners = G.b as CopyOnWriteArrayList<*>
                for (i in listeners) {
                    (i as androidx.fragment.app.P_2).a.t(menu)
                }
            }
        }
    }

    /**
     * Suspends until the PagerState's a call returns, running page at MutatePriority.Default.
     */
    override suspend fun r(page: TwoArgFunction) {
        (value as PagerState).a(MutatePriority.Default, page)
    }

    /**
     * Returns false early if the read-permission request throws; otherwise the result depends only
     * on the content receiver.
     */
    override fun onCommitContent(
        inputContent: InputContent,
        flags: Int,
        opts: Bundle?,
    ): Boolean {
        var extras = opts
        val session = value as T_2
        // Bit 1 matches INPUT_CONTENT_GRANT_READ_URI_PERMISSION; only then is the permission
        // requested and the info attached to the extras.
        if (flags and 1 != 0) {
            try {
                (inputContent.impl.a as InputContentInfo).requestPermission()
            } catch (ex: Exception) {
                ex.toString()
                return false
            }
            val grantedInfo = inputContent.impl.a as InputContentInfo
            // Copies opts into a new Bundle so the caller's bundle is not modified; with no opts,
            // a fresh Bundle is made.
            extras = if (opts == null) Bundle()
            else Bundle(opts)
            extras.putParcelable("EXTRA_INPUT_CONTENT_INFO", grantedInfo)
        }

        val input = session.a
        val info = inputContent.impl.a as InputContentInfo
        // The clip carries the description and a single item holding the content URI. The link URI
        // and the extras, or Bundle.EMPTY when there are none, go into the platform part.
        val clip = androidx.compose.ui.platform.d0_2(
            ClipData(
                info.description,
                ClipData.Item(info.contentUri)
            ),
        )
        val clipMetadata = e0_2(info.description)
        val platformContent = androidx.compose.foundation.content.b_2(
            info.linkUri,
            extras ?: Bundle.EMPTY
        )
        val contentInfo = androidx.compose.foundation.content.e_2(clip, clipMetadata, 0, platformContent, null)
        // Without a receiver, the content is reported as not handled. With one, true means K
        // returned something other than the object passed in.
        val receiver = (input as androidx.compose.foundation.text.input.internal.f_2).d
                as androidx.compose.foundation.content.internal.a_2?
        return if (receiver != null) receiver.a().K(contentInfo) != contentInfo else false
    }

    /**
     * Modifier branches are tried from most to least specific, with Ctrl+Shift before Ctrl, so a
     * selection combo is not read as plain word movement. A branch that finds no match yields
     * null, and only then does the wrapped DefaultKeyMapping decide. For example, Ctrl+Shift with
     * a key outside the four listed goes straight to the default mapping, not to the Ctrl-only
     * table.
     */
    override fun t(keyEvent: KeyEvent): KeyCommand? {
        return when {
            keyEvent.isShiftPressed && keyEvent.isCtrlPressed -> {
                val key = com.google.android.play.core.appupdate.d_2.d(keyEvent.keyCode)
                when {
                    KeyCode.matches(key, androidx.compose.foundation.text.F_2.i) -> KeyCommand.SELECT_LEFT_WORD
                    KeyCode.matches(key, androidx.compose.foundation.text.F_2.j) -> KeyCommand.SELECT_RIGHT_WORD
                    KeyCode.matches(key, androidx.compose.foundation.text.F_2.k) -> KeyCommand.SELECT_PREV_PARAGRAPH
                    KeyCode.matches(key, androidx.compose.foundation.text.F_2.l) -> KeyCommand.SELECT_NEXT_PARAGRAPH
                    else -> null
                }
            }

            keyEvent.isCtrlPressed -> {
                val key = com.google.android.play.core.appupdate.d_2.d(keyEvent.keyCode)
                when {
                    KeyCode.matches(key, androidx.compose.foundation.text.F_2.i) -> KeyCommand.LEFT_WORD
                    KeyCode.matches(key, androidx.compose.foundation.text.F_2.j) -> KeyCommand.RIGHT_WORD
                    KeyCode.matches(key, androidx.compose.foundation.text.F_2.k) -> KeyCommand.PREV_PARAGRAPH
                    KeyCode.matches(key, androidx.compose.foundation.text.F_2.l) -> KeyCommand.NEXT_PARAGRAPH
                    KeyCode.matches(key, androidx.compose.foundation.text.F_2.c) -> KeyCommand.DELETE_PREV_CHAR
                    KeyCode.matches(key, androidx.compose.foundation.text.F_2.t) -> KeyCommand.DELETE_NEXT_WORD
                    KeyCode.matches(key, androidx.compose.foundation.text.F_2.s) -> KeyCommand.DELETE_PREV_WORD
                    KeyCode.matches(key, androidx.compose.foundation.text.F_2.h) -> KeyCommand.DESELECT
                    else -> null
                }
            }

            // Reached only without Ctrl, so this branch covers line selection alone.
            keyEvent.isShiftPressed -> {
                val key = com.google.android.play.core.appupdate.d_2.d(keyEvent.keyCode)
                when {
                    KeyCode.matches(key, androidx.compose.foundation.text.F_2.o) -> KeyCommand.SELECT_LINE_LEFT
                    KeyCode.matches(key, androidx.compose.foundation.text.F_2.p) -> KeyCommand.SELECT_LINE_RIGHT
                    else -> null
                }
            }

            // Checked after Shift, so Alt+Shift is taken by the Shift branch and never reaches
            // these deletions.
            keyEvent.isAltPressed -> {
                val key = com.google.android.play.core.appupdate.d_2.d(keyEvent.keyCode)
                when {
                    KeyCode.matches(key, androidx.compose.foundation.text.F_2.s) -> KeyCommand.DELETE_FROM_LINE_START
                    KeyCode.matches(key, androidx.compose.foundation.text.F_2.t) -> KeyCommand.DELETE_TO_LINE_END
                    else -> null
                }
            }

            else -> null
        } ?: (value as DefaultKeyMapping).t(keyEvent)
    }

    /**
     * Only tag 20 gets the ContentInfoCompat{...} form wrapping the ContentInfo's own text; every
     * other tag uses the default Object form.
     */
    override fun toString(): String {
        return when (tag) {
            20 -> "ContentInfoCompat{" + (value as ContentInfo) + "}"
            else -> super.toString()
        }
    }

    /**
     * Converts the offset to a fraction of n(): offset 50 with n() 200 stores 0.25. Page and
     * fraction are written before e is cleared, and then k() is called on the layout node held in
     * w, if there is one.
     */
    override fun u(page: Int, offset: Int) {
        (value as PagerState).run {
            val offsetFraction = offset.toFloat() / n()
            c.b.j(page)
            c.f.a(page)
            c.c.j(offsetFraction)
            c.e = null
            (w.value as p0_2?)?.let { (it as LayoutNode).k() }
        }
    }

    /**
     * Delivers the current default display once, at bind time; this call reports no later change.
     */
    override fun bindDisplay(subject: DisplayListener) {
        subject.onDisplayChanged((value as WindowManager).defaultDisplay)
    }

    override fun w(position: Int) {

    }

    override fun onMenuItemClick(menu: MenuModel, item: MenuItem): Boolean {
        (value as Toolbar).run {

        }
        return false
    }

    override fun y(): Int = (value as PagerState).e

    /**
     * Stores the insets only when the layout fits system windows, and null otherwise.
     * requestLayout runs only when that stored value changes, and the return value is built from
     * insets.a in every case.
     */
    override fun z(v: View, insets: z0_2): z0_2 {
        (value as CollapsingToolbarLayout).run {
            val newInsets = if (fitsSystemWindows) insets else null
            if (!Objects.equals(this.A, newInsets)) {
                this.A = newInsets
                requestLayout()
            }
            return insets.a.c()
        }
    }
}
