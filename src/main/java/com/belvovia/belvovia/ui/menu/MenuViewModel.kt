/*
 * Supplies the menu screen's data: a fixed list of section titles and entries, and the user's
 * profile, which is loaded once when the view model is created. MenuFragment puts menuItems into
 * its adapter and observes profileLiveData.
 */
package com.belvovia.belvovia.ui.menu

import androidx.lifecycle.MutableLiveData
import com.belvovia.belvovia.R
import com.belvovia.belvovia.domain.DataRequestType
import com.belvovia.belvovia.domain.model.Profile
import com.belvovia.belvovia.domain.usecase.GetMyProfileUseCase
import com.belvovia.belvovia.ui.menu.model.MenuItemPosition
import com.belvovia.core.BaseViewModel
import com.belvovia.belvovia.ui.menu.model.MenuItemModel
import com.belvovia.belvovia.ui.menu.model.MenuTitleModel

class MenuViewModel(private val getMyProfileUseCase: GetMyProfileUseCase) : BaseViewModel() {

  /**
   * Created on first access, either by the init block or by the fragment's observer. It receives a
   * value only when the profile load succeeds.
   */
  val profileLiveData by lazy { MutableLiveData<Profile>() }

  /**
   * List order is display order. Each section starts with a MenuTitleModel followed by its
   * entries, marked TOP through BOTTOM; the last section has no MIDDLE entry. Each entry's string
   * id is also the key MenuFragment's click handler switches on.
   */
  val menuItems = listOf(
    MenuTitleModel(R.string.menu_pregnancy_header),
    MenuItemModel(R.drawable.ic_news, R.string.menu_faq_item, MenuItemPosition.TOP),
    MenuItemModel(R.drawable.ic_calendar, R.string.menu_set_pregnancy_start_date_item, MenuItemPosition.MIDDLE),
    MenuItemModel(R.drawable.ic_help, R.string.call_the_midwife, MenuItemPosition.BOTTOM),

    MenuTitleModel(R.string.menu_service),
    MenuItemModel(R.drawable.ic_bag, R.string.end_pregnancy, MenuItemPosition.TOP),
    MenuItemModel(R.drawable.ic_mail_lilac, R.string.writetous, MenuItemPosition.MIDDLE),
    MenuItemModel(R.drawable.ic_settings, R.string.hospital_survey_list, MenuItemPosition.BOTTOM),

    MenuTitleModel(R.string.menu_faq_header),
    MenuItemModel(R.drawable.ic_question, R.string.partner, MenuItemPosition.TOP),
    MenuItemModel(R.drawable.ic_question1, R.string.menu_faq_header, MenuItemPosition.MIDDLE),
    MenuItemModel(R.drawable.ic_messages, R.string.support, MenuItemPosition.BOTTOM),

    MenuTitleModel(R.string.menu_about),
    MenuItemModel(R.drawable.ic_letter, R.string.user_agreement, MenuItemPosition.TOP),
    MenuItemModel(R.drawable.ic_policy, R.string.privacy, MenuItemPosition.BOTTOM),
  )

  init {
    launchWithLoading {
      // Runs once per view model instance rather than once per fragment view. On failure nothing
      // is posted, so the header stays empty.
      getMyProfileUseCase(DataRequestType.LOCAL_FIRST).doOnSuccess {
        profileLiveData.value = it.data
      }
    }
  }
}
