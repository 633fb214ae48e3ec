/*
 * Builds an adapter delegate for LeagueItemUi rows that shows each league's name and a checkmark
 * when it is selected, and reports taps through the given callback.
 */
package com.belvovia.belvovia.ui.tournaments.details.registration

import com.belvovia.belvovia.ui.common.utils.setSafeOnClickListener
import com.belvovia.belvovia.ui.util.extensions.setVisible
import app.filter.model.LeagueFilterItem as LeagueItemUi
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.belvovia.belvovia.databinding.ItemLeagueBinding

fun leaguesAdapterDelegate(onClickListener: ((item: LeagueItemUi) -> Unit)) =
    adapterDelegateViewBinding<LeagueItemUi, Any, ItemLeagueBinding>(
        { layoutInflater, parent ->
            ItemLeagueBinding.inflate(layoutInflater, parent, false)
        },
        { model, _, _ ->
            model is LeagueItemUi
        }
    ) {
        bind {
            binding.name.text = item.name
            binding.checkmarkIv.setVisible(item.isSelected)
            // The tap sets isSelected on the model before invoking the callback, so the callback
            // receives the updated item, but this listener itself does not refresh the checkmark.
            binding.root.setSafeOnClickListener {
                item.isSelected = true
                onClickListener.invoke(item)
            }
        }
    }
