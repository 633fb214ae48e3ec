package com.belvovia.belvovia.ui.tournaments.details.registration.free

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.H_2
import androidx.recyclerview.widget.RecyclerView
import com.belvovia.belvovia.R
import com.belvovia.belvovia.ui.common.utils.setSafeOnClickListener
import com.belvovia.belvovia.ui.tournaments.details.registration.leaguesAdapterDelegate
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.filter.model.LeagueFilterItem
import u7.e_2

class LeaguesBottomSheet(
  private val leagueList: List<LeagueFilterItem>,
  private val onSelect: (LeagueFilterItem) -> Unit
) : BottomSheetDialogFragment() {
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    R(R.style.TransparentBottomSheetDialogTheme)
  }

  /**
   * onSelect receives the chosen league before L() runs.
   */
  private val onLeagueSelect = { selectedLeague: LeagueFilterItem ->
    onSelect(selectedLeague)
    L()
  }

  /**
   * Built on first access in onCreateView. Every row passes its click to onLeagueSelect.
   */
  private val leaguesAdapter : e_2<List<LeagueFilterItem>> by lazy {
    e_2(leaguesAdapterDelegate(onLeagueSelect))
  }

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
  ): View {
    // With a null parent, the root's layout_* attributes from XML are not applied.
    val view = inflater.inflate(R.layout.fragment_leagues_bottom_sheet, null)
    val leagueRecyclerView = view.findViewById<RecyclerView>(R.id.recycler_view)
    val close = view.findViewById<ImageView>(R.id.close)

    // The list from the constructor is shown as given; an empty list shows no rows.
    leaguesAdapter.e = leagueList
    leagueRecyclerView.adapter = leaguesAdapter
    leagueRecyclerView.g(
      H_2(
        leagueRecyclerView.context, 1
      )
    )

    close.setSafeOnClickListener {
      L()
    }
    return view.rootView
  }

  companion object {
    /**
     * The simple class name, usable as the fragment tag.
     */
    val TAG: String = LeaguesBottomSheet::class.java.simpleName
  }
}
