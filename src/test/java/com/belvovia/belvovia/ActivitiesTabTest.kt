package com.belvovia.belvovia

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.belvovia.belvovia.ui.MainActivity
import com.belvovia.belvovia.ui.SplashActivity
import com.belvovia.belvovia.ui.my_trainings.MyTrainingsFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.JsonParser
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/** The activities tab of the main screen, listing the user's trainings. */
@RunWith(RobolectricTestRunner::class)
class ActivitiesTabTest : BackendTest() {


    private fun FragmentManager.find(): MyTrainingsFragment? =
        fragments.firstNotNullOfOrNull { it as? MyTrainingsFragment ?: (it as Fragment).childFragmentManager.find() }

    @Test
    fun theActivitiesTabListsTheUsersTrainings() {
        val main = TestBackend.openMainScreen("tom@example.com")
        val token = JsonParser.parseString(TestBackend.post("v1/auth/login/", """{"email":"tom@example.com","password":"secret12"}"""))
            .asJsonObject["token"].asString
        TestBackend.post("v1/activity/create", """{"type_id":1,"name":"River loop","data":{"distance":7000,"moving_time":2400}}""", token)

        main.findViewById<BottomNavigationView>(R.id.navView).selectedItemId = R.id.bottom_navigation_my_activities
        assertTrue(TestBackend.waitFor { main.supportFragmentManager.find()?.view != null })
        val list = main.supportFragmentManager.find()!!.requireView().findViewById<RecyclerView>(R.id.recycler)
        assertTrue(TestBackend.waitFor {
            (0 until list.childCount).any { list.getChildAt(it).findViewById<TextView>(R.id.nameTv)?.text.toString() == "River loop" }
        })
    }
}
