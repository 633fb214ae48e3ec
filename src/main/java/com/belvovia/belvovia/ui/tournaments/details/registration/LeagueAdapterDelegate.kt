package com.belvovia.belvovia.ui.tournaments.details.registration

import com.belvovia.belvovia.ui.common.utils.setSafeOnClickListener
import com.belvovia.belvovia.ui.util.extensions.setVisible
import i3.LeagueItemUi
import na.adapterDelegateViewBinding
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
            binding.checkmarkIv.setVisible(item.selected)
            binding.root.setSafeOnClickListener {
                // Flags the item before the callback sees it; the check-mark only changes when
                // this row is bound again.
                item.selected = true
                onClickListener.invoke(item)
            }
        }
    }
