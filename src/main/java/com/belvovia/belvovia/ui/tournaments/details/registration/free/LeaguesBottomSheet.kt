/*
 * Shows a bottom sheet that lists leagues, reports the one the user taps through onSelect, then
 * closes itself. The list and the callback arrive through the constructor. onCreateView loads the
 * list into a delegation adapter whose delegate calls onLeagueSelect. A transparent dialog theme
 * is set in onCreate, before the view is built.
 */
package com.belvovia.belvovia.ui.tournaments.details.registration.free

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.belvovia.belvovia.R
import com.belvovia.belvovia.ui.common.utils.setSafeOnClickListener
import com.belvovia.belvovia.ui.tournaments.details.registration.leaguesAdapterDelegate
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.filter.model.LeagueFilterItem
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter

class LeaguesBottomSheet(
  private val leagueList: List<LeagueFilterItem>,
  private val onSelect: (LeagueFilterItem) -> Unit
) : BottomSheetDialogFragment() {
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setStyle(STYLE_NORMAL, R.style.TransparentBottomSheetDialogTheme)
  }

  /**
   * onSelect receives the chosen league before dismiss() runs.
   */
  private val onLeagueSelect = { selectedLeague: LeagueFilterItem ->
    onSelect(selectedLeague)
    dismiss()
  }

  /**
   * Created on first use in onCreateView, so every tap on a row both reports the league and closes
   * the sheet.
   */
  private val leaguesAdapter : ListDelegationAdapter<List<Any>> by lazy {
    ListDelegationAdapter(leaguesAdapterDelegate(onLeagueSelect))
  }

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
  ): View {
    val view = inflater.inflate(R.layout.fragment_leagues_bottom_sheet, null)
    val leagueRecyclerView = view.findViewById<RecyclerView>(R.id.recycler_view)
    val close = view.findViewById<ImageView>(R.id.close)

    leaguesAdapter.items = leagueList
    leagueRecyclerView.adapter = leaguesAdapter
    // Orientation 1 is DividerItemDecoration.VERTICAL, which draws a divider under each row of a
    // vertical list.
    leagueRecyclerView.addItemDecoration(
      DividerItemDecoration(
        leagueRecyclerView.context, 1
      )
    )

    close.setSafeOnClickListener {
      dismiss()
    }
    return view.rootView
  }

  companion object {
    val TAG: String = LeaguesBottomSheet::class.java.simpleName
  }
}
