/*
 * Binds a day header row in the trainings list: the formatted date, with the step count and its
 * icon shown only when steps are nonzero.
 */
package com.belvovia.belvovia.ui.my_trainings.adapter

import com.belvovia.belvovia.ui.util.extensions.setVisible
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.belvovia.belvovia.ui.my_trainings.model.DateHeaderItem
import com.belvovia.belvovia.databinding.ItemTrainingsDayHeaderBinding
import org.joda.time.format.DateTimeFormat
import java.util.Calendar

val trainingsDayHeaderAdapterDelegate =
  adapterDelegateViewBinding<DateHeaderItem, Any, ItemTrainingsDayHeaderBinding>(
    {layoutInflater, root -> ItemTrainingsDayHeaderBinding.inflate(layoutInflater, root, false)}
  ) {
      bind {
        // The year is only shown for dates outside the current year
        val isInCurrentYear = Calendar.getInstance().get(Calendar.YEAR) == item.date.year
        val dateFmt = if (isInCurrentYear) "EE, dd MMM" else "EE, dd MMM yyyy"

        // Zero steps hides both the icon and the count, but the text is still set, so a recycled
        // row never keeps an old number.
        val isStepsVisible = item.steps != 0

        binding.dayTv.text = DateTimeFormat.forPattern(dateFmt).print(item.date)
        binding.stepsTv.text = item.steps.toString()

        binding.stepsIv.setVisible(isStepsVisible)
        binding.stepsTv.setVisible(isStepsVisible)
      }
  }
