/*
 * Robolectric tests that drive MainActivity's menu and market screens against TestBackend, then
 * check both what the screens show and what the backend recorded. Small HTTP helpers log in for a
 * token and read JSON from the backend, unwrapping a "data" envelope, so balances and orders can
 * be asserted after each purchase. Screens are found by walking fragment trees for a resumed
 * instance, and Compose content is read as merged semantics nodes from every shown window, so
 * bottom sheets count as well. Every tap moves the system clock two seconds ahead, invokes the
 * node's click action and idles the main looper. openMarket builds on openMenu, which builds on
 * TestBackend.openMainScreen.
 */
package com.belvovia.belvovia

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.belvovia.belvovia.ui.MainActivity
import com.belvovia.belvovia.ui.market.code.MarketCodeFragment
import com.belvovia.belvovia.ui.market.details.ProductDetailsFragment
import com.belvovia.belvovia.ui.market.orders.MarketOrderDetailsFragment
import com.belvovia.belvovia.ui.market.orders.MarketOrdersFragment
import com.belvovia.belvovia.ui.market.products.MarketProductsFragment
import com.belvovia.belvovia.ui.menu.MenuFragment
import com.belvovia.belvovia.ui.my_trainings.MyTrainingsFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The menu opened by the activities tab's avatar, and the market it opens: products, payment, coupon code, orders. */
@RunWith(RobolectricTestRunner::class)
class MarketTest : BackendTest() {

    /**
     * Logs in with the password these accounts share and returns the response's token field; a
     * response without that field throws here instead of returning null.
     */
    private fun token(email: String) =
        JsonParser.parseString(TestBackend.post("v1/auth/login/", """{"email":"$email","password":"secret12"}""")).asJsonObject["token"].asString

    /**
     * Sends a GET with a bearer header and parses the body as a JSON object; use closes the
     * response, and body!! throws if there is no body.
     */
    private fun get(path: String, token: String): JsonObject = JsonParser.parseString(okhttp3.OkHttpClient().newCall(
        okhttp3.Request.Builder().url(TestBackend.server.baseUrl() + path).header("Authorization", "Bearer $token").build()
    ).execute().use { it.body!!.string() }).asJsonObject

    /**
     * Returns the object under "data" when present, else the whole response, so callers work with
     * wrapped and unwrapped endpoints alike.
     */
    private fun body(path: String, token: String) = get(path, token).let { it["data"]?.asJsonObject ?: it }

    private fun balance(token: String) = body("v1/profile/get", token)["bonuses"].asInt

    /**
     * The tests read first() of this list as the order they just placed, so they rely on the order
     * in which the backend lists items.
     */
    private fun orders(token: String) = body("v1/market/order", token)["items"].asJsonArray.map { it.asJsonObject }

    private inline fun <reified T : Fragment> FragmentActivity.find(): T? = find(T::class.java, supportFragmentManager.fragments)

    /**
     * Depth-first search in list order: a fragment of the wanted type counts only while resumed,
     * otherwise its children are searched, so a screen left on the back stack is not returned.
     */
    private fun <T : Fragment> find(type: Class<T>, fs: List<Fragment>): T? =
        fs.firstNotNullOfOrNull { if (type.isInstance(it) && it.isResumed) type.cast(it) else find(type, it.childFragmentManager.fragments) }

    /** What Compose shows in every window (screens and sheets), as merged semantics nodes. */
    private fun nodes(): List<SemanticsNode> {
        // Reads the hidden WindowManagerGlobal by reflection to get the root view of every window;
        // dialogs and bottom sheets have their own windows, outside the activity's decor view.
        val global = Class.forName("android.view.WindowManagerGlobal")
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }
            .get(global.getMethod("getInstance").invoke(null)) as List<*>
        val roots = mutableListOf<ViewRootForTest>()
        fun walk(v: View) {
            if (v is ViewRootForTest) roots += v
            if (v is ViewGroup) (0 until v.childCount).forEach { walk(v.getChildAt(it)) }
        }
        // Iterates over a copy of the list and skips windows that are not shown, so a dismissed
        // sheet's texts cannot match.
        views.toList().filterIsInstance<View>().filter { it.isShown }.forEach(::walk)
        // Merged nodes fold a card's child texts into its clickable parent, which is what lets tap
        // find a text and a click action on the same node.
        return roots.flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }
    }

    private fun SemanticsNode.texts() = config.getOrElse(SemanticsProperties.Text) { emptyList() }.map { it.text }

    /** As TestBackend.waitFor, letting the main looper's clock run so that views are laid out and recomposed. */
    private fun waitFor(done: () -> Boolean) = TestBackend.waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); done() }

    /**
     * Matches by substring, so "500" would also match "1500"; the check is repeated while the
     * looper runs until it passes or waitFor gives up.
     */
    private fun shows(text: String) = waitFor { nodes().any { n -> n.texts().any { it.contains(text) } } }

    private fun click(node: SemanticsNode) {
        // Moves the system clock two seconds ahead before each tap, so consecutive taps are never
        // close together by the clock.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        // Calls the click lambda directly, with no touch events; !! throws if the action carries
        // no lambda.
        node.config[SemanticsActions.OnClick].action!!.invoke()
        // Runs the main-looper work the click posted, so its effects are visible when tap returns.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Taps the clickable node showing [text]. */
    private fun tap(text: String) {
        // The text is the assertion message, so a failure names what never appeared.
        assertTrue(text, shows(text))
        click(nodes().first { n -> n.texts().any { it.contains(text) } && SemanticsActions.OnClick in n.config })
    }

    /** Taps the product card's cart button, the clickable inside the card. */
    private fun tapCart(product: String) {
        assertTrue(product, shows(product))
        // The card is the clickable node whose text equals the product name exactly; only its
        // bounds are used.
        val card = nodes().first { n -> n.texts().any { it == product } && SemanticsActions.OnClick in n.config }.boundsInRoot
        // The cart button has no text of its own and a click action, and its centre lies inside
        // the card; for example, a card from (0,100) to (400,300) contains a button centred at
        // (350,250). The card itself is excluded because it has texts.
        click(nodes().first { n -> n.texts().isEmpty() && SemanticsActions.OnClick in n.config && card.contains(n.boundsInRoot.center) })
    }

    /** Taps the button to the right of the text [label]. */
    private fun tapBeside(label: String) {
        assertTrue(label, shows(label))
        // Takes the first node showing exactly [label], clickable or not, and keeps only its
        // bounds.
        val text = nodes().first { n -> n.texts().any { it == label } }.boundsInRoot
        // Candidates start at or right of the label's right edge, and the one whose top is nearest
        // the label's top wins: with a label at top 200, buttons at tops 195 and 400 give
        // differences 5 and 200, so the first is tapped. minBy throws when no candidate exists.
        click(nodes().filter { n -> SemanticsActions.OnClick in n.config && n.boundsInRoot.left >= text.right }
            .minBy { n -> Math.abs(n.boundsInRoot.top - text.top) })
    }

    /** A member signs in; the activities tab's avatar opens the menu. */
    private fun openMenu(email: String, beforeMain: () -> Unit = {}): MainActivity {
        // beforeMain is handed to TestBackend.openMainScreen; the bonus test uses it to spend
        // bonuses before the market first loads.
        val main = TestBackend.openMainScreen(email, beforeMain = beforeMain)
        main.findViewById<BottomNavigationView>(R.id.navView).selectedItemId = R.id.bottom_navigation_my_activities
        // The tab switch is asynchronous, so the avatar is looked up only once the trainings
        // fragment has a view.
        assertTrue(waitFor { main.find<MyTrainingsFragment>()?.view != null })
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        main.find<MyTrainingsFragment>()!!.requireView().findViewById<View>(R.id.avatar).performClick()
        assertTrue(waitFor { main.find<MenuFragment>()?.view != null })
        return main
    }

    /**
     * Looks only at the RecyclerView's attached children, so a row that is not laid out returns
     * null; tests scroll first when the row may be off screen.
     */
    private fun menuRow(main: MainActivity, title: String): View? {
        val list = main.find<MenuFragment>()!!.requireView().findViewById<RecyclerView>(R.id.listView)
        return (0 until list.childCount).map { list.getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(R.id.tv_item_title)?.text.toString() == title }
    }

    private fun openMarket(email: String, beforeMain: () -> Unit = {}): MainActivity {
        val main = openMenu(email, beforeMain)
        // The row titled "Questions and answers" is the one that opens MarketProductsFragment
        // here; the wait covers the menu list still loading.
        assertTrue(waitFor { menuRow(main, "Questions and answers") != null })
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        menuRow(main, "Questions and answers")!!.performClick()
        assertTrue(waitFor { main.find<MarketProductsFragment>() != null })
        return main
    }

    @Test
    fun theMenuShowsItsRowsOpensWebPagesAndTheMarket() {
        val main = openMenu("mona@example.com")
        // Scrolls far enough to lay out the privacy row; menuRow cannot see unbound rows.
        main.find<MenuFragment>()!!.requireView().findViewById<RecyclerView>(R.id.listView).scrollToPosition(14)
        assertTrue(waitFor { menuRow(main, "Privacy policy") != null })
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        menuRow(main, "Privacy policy")!!.performClick()
        // The started intent is captured by Robolectric, not run, so its action and data can be
        // checked.
        val page = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, page.action)
        assertEquals("https://pregnancy-app.example/site/privacy/", page.dataString)

        // Scrolls back to the top so the market row is attached again.
        main.find<MenuFragment>()!!.requireView().findViewById<RecyclerView>(R.id.listView).scrollToPosition(0)
        assertTrue(waitFor { menuRow(main, "Questions and answers") != null })
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        menuRow(main, "Questions and answers")!!.performClick()
        assertTrue(waitFor { main.find<MarketProductsFragment>() != null })
        assertTrue(shows("Sports water bottle"))
    }

    @Test
    fun payingWithBonusesCreatesAnOrderAndTooFewBonusesShowTheMessage() {
        // Of the 500 welcome bonuses, 300 are spent elsewhere: the 300 bottle is out of reach, the 150 discount not.
        val main = openMarket("pia@example.com") { TestBackend.post("v1/market/cart/buy", """{"id":1,"quantity":1}""", token("pia@example.com")) }
        // Logs in again for this test's own token; each login returns a token the helpers can use.
        val token = token("pia@example.com")

        tap("Sports water bottle")
        assertTrue(waitFor { main.find<ProductDetailsFragment>() != null })
        assertTrue(shows("0.75 l bottle"))
        // Back returns from the details screen to the products list before the cart is tried.
        main.onBackPressedDispatcher.onBackPressed()
        assertTrue(waitFor { main.find<MarketProductsFragment>() != null })

        // 500 minus the 300 spent leaves 200, below the bottle's 300, so the sheet shows the
        // insufficient-balance message and its back button.
        tapCart("Sports water bottle")
        assertTrue(shows(main.getString(R.string.insufficient_balance)))
        tap(main.getString(R.string.payment_back_button))

        tapCart("Discount on running shoes")
        // The payment sheet shows the remaining balance of 200 before buying.
        assertTrue(shows("200"))
        tap(main.getString(R.string.payment_buy_button, "150"))
        assertTrue(waitFor { main.find<MarketOrdersFragment>() != null })
        // 200 minus the discount's 150 leaves 50 on the backend.
        assertEquals(50, balance(token))
        assertEquals("Discount on running shoes", orders(token).first()["name"].asString)
    }

    @Test
    fun theCouponCodeShowsAfterBuyingAndARefusedPurchaseShowsTheStandInsMessage() {
        val main = openMarket("cora@example.com")
        val token = token("cora@example.com")

        // The details screen knows 500 bonuses; meanwhile 300 are spent elsewhere, so the stand-in refuses the bottle.
        tap("Sports water bottle")
        tap(main.getString(R.string.book_product))
        // The screen has read the balance before the purchase below, so it still shows 500.
        assertTrue(shows("500"))
        // Spends 300 on the backend behind the screen's back, leaving 200 while the screen still
        // allows 300.
        TestBackend.post("v1/market/cart/buy", """{"id":1,"quantity":1}""", token)
        tap(main.getString(R.string.payment_buy_button, "300"))
        // The error toast is recognised by the prefix the error title string gives with an empty
        // argument.
        assertTrue(waitFor { ShadowToast.getTextOfLatestToast()?.startsWith(main.getString(R.string.error_title, "")) == true })
        assertFalse(main.find<MarketCodeFragment>() != null)
        // Only the backend's own purchase was charged: 500 minus 300 is 200, so the refused
        // purchase took nothing.
        assertEquals(200, balance(token))

        // The loading screen took the sheet's place; back goes to the products.
        main.onBackPressedDispatcher.onBackPressed()
        tap("Discount on running shoes")
        tap(main.getString(R.string.book_product))
        // The discount's 150 fits in the 200 left, so this purchase succeeds and opens the code
        // screen.
        tap(main.getString(R.string.payment_buy_button, "150"))
        assertTrue(waitFor { main.find<MarketCodeFragment>() != null })
        // The coupon code is read from the backend's order, products[0].coupons[0].code, and must
        // then appear on screen.
        val code = orders(token).first()["products"].asJsonArray[0].asJsonObject["coupons"].asJsonArray[0].asJsonObject["code"].asString
        assertTrue(shows(code))
    }

    @Test
    fun aBoughtProductIsInTheOrdersListWithItsDetails() {
        val main = openMarket("olga@example.com")
        tapCart("Discount on running shoes")
        tap(main.getString(R.string.payment_buy_button, "150"))
        assertTrue(waitFor { main.find<MarketOrdersFragment>() != null })
        val order = orders(token("olga@example.com")).first()
        // The screen's heading is the order_number string formatted with the backend's order id,
        // so both sides agree on the id.
        val number = main.getString(R.string.order_number, order["id"].asString)
        assertTrue(shows(number))

        // The row's open button sits to the right of the order number, which is why tapBeside is
        // used instead of tap.
        tapBeside(number)
        assertTrue(waitFor { main.find<MarketOrderDetailsFragment>() != null })
        assertTrue(shows(order["products"].asJsonArray[0].asJsonObject["coupons"].asJsonArray[0].asJsonObject["code"].asString))
    }
}
