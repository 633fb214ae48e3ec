package com.belvovia.belvovia.ui.trainings_new.list.model

import androidx.annotation.Keep
import androidx.annotation.StringRes
import com.belvovia.belvovia.R
import com.belvovia.belvovia.domain.model.DateWithTrainingData
import com.belvovia.core.compose.BaseState
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import com.belvovia.belvovia.ui.trainings_new.widget.TableHeaders
import com.belvovia.belvovia.ui.trainings_new.widget.TrainingActivityItem as TableRowUiModel
import com.belvovia.belvovia.ui.trainings_new.widget.TrainingFeedItem as TrainingFeedUiModel
import com.belvovia.belvovia.ui.trainings_new.widget.YearHeaderItem as YearHeaderUiModel
import org.joda.time.DateTime
import uimodel.UiModel

/**
 * Состояние экрана со списком тренировок.
 * Хранит текущие данные и выбранную вкладку, формирует UI‑модели для трёх видов отображения.
 *
 * @property isLoading Показать, что данные загружаются
 * @property errorMessage Ошибка загрузки
 * @property trainings Список тренировок
 * @property selectedTab Выбранная вкладка
 */
@Keep
data class NewTrainingsListState(
	override val isLoading: Boolean = false,
	override val errorMessage: String? = null,
	val trainings: ImmutableList<DateWithTrainingData> = persistentListOf(),
	val selectedTab: Tab = Tab.BY_DATE,
) : BaseState() {

	/**
	 * Built once per instance from selectedTab, so every copy() with new trainings or a new tab
	 * rebuilds it.
	 */
	val uiModels: ImmutableList<UiModel> = when (selectedTab) {
		Tab.FEED -> getFeedUiModels()
		Tab.BY_DATE -> getByDateUiModels()
		Tab.TABLE -> getTableUiModels()
	}

	/**
	 * True when trainings exist but yield no row of the tab's type. On TABLE, if no day has
	 * dailyActivity, only the headers remain, so this is true. Empty trainings always gives false.
	 */
	val shouldLoadNextPage: Boolean = when (selectedTab) {
		Tab.FEED -> !uiModels.any { it is TrainingFeedUiModel } && trainings.isNotEmpty()
		Tab.BY_DATE -> !uiModels.any { it is DateWithTrainingData } && trainings.isNotEmpty()
		Tab.TABLE -> !uiModels.any { it is TableRowUiModel } && trainings.isNotEmpty()
	}

	/**
	 * Формирует UI‑модели для отображения списка **по периодам**.
	 * Добавляет год над группой тренировок, чтобы визуально разделить года.
	 *
	 * @return ImmutableList<UiModel> Список элементов для вкладки "По дате"
	 */
	private fun getByDateUiModels(): ImmutableList<UiModel> {
		val uiModels = mutableListOf<UiModel>()
		// Starts at the value for now, so the first group matching it gets no header. A header is
		// added at each change between consecutive entries and repeats if values recur out of
		// order.
		var currentYear: Int = DateTime.now().year

		trainings.forEach { training ->
			if (training.date.year != currentYear) {
				currentYear = training.date.year
				uiModels.add(YearHeaderUiModel(currentYear))
			}

			// Добавляем данные о тренировке
			if (training.isNotEmpty) {
				uiModels.add(training)
			}
		}

		return uiModels.toImmutableList()
	}

	/**
	 * Формирует UI‑модели для основной **ленты** с тренировками.
	 * Каждая тренировка становится отдельной строкой.
	 *
	 * @return ImmutableList<UiModel> Список элементов для вкладки "Лента"
	 */
	private fun getFeedUiModels(): ImmutableList<UiModel> {
		val uiModels = mutableListOf<UiModel>()

		trainings.forEach { dateWithTrainings ->
			val feedItems = dateWithTrainings.trainings.map {
				val formattedDate = dateWithTrainings.date.formatDayOfMonthAsDotDate()
				TrainingFeedUiModel(formattedDate, it)
			}

			uiModels.addAll(feedItems)
		}

		return uiModels.toImmutableList()
	}

	/**
	 * Формирует table‑представление: заголовок + строки с датой, дистанцией и шагами.
	 * При отсутствии данных за день просто пропускается.
	 *
	 * @return ImmutableList<UiModel> Готовый список элементов для вкладки "Таблица"
	 */
	private fun getTableUiModels(): ImmutableList<UiModel> {
		// Headers always come first, so the table list holds at least one item even with no
		// trainings.
		val headers = listOf(TableHeaders)
		val rows = mutableListOf<UiModel>()

		trainings.forEach { trainingsForDate ->
			val dailyActivity = trainingsForDate.dailyActivity ?: return@forEach

			// The month name follows the default locale, e.g. "5 March".
			val row = trainingsForDate.date.toString(
				"d MMMM"
			).let { date ->
				TableRowUiModel(
					name = date,
					value = dailyActivity.distance,
					amount = dailyActivity.steps
				)
			}

			rows.add(row)
		}

		return (headers + rows).toImmutableList()
	}

	/**
	 * Набор вкладок, которые переключают представление тренировок.
	 * Здесь же хранятся строковые ресурсы, отображаемые в UI.
	 *
	 * @property stringRes Текст вкладки
	 */
	enum class Tab(
		@StringRes val stringRes: Int
	) {
		BY_DATE(R.string.training_screen_tab_by_date),
		TABLE(R.string.training_screen_tab_table),
		FEED(R.string.training_screen_tab_feed),
	}
}
