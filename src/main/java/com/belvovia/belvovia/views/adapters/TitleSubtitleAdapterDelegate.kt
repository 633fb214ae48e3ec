package com.belvovia.belvovia.views.adapters

import android.view.LayoutInflater
import databinding.ItemTitleSubtitleBinding
import ma.c_2
import model.TitleSubtitleItem
import na.b_2

val titleSubtitleAdapterDelegate: c_2<List<TitleSubtitleItem>> =
    b_2<TitleSubtitleItem, TitleSubtitleItem, ItemTitleSubtitleBinding>(
        { layoutInflater, root -> ItemTitleSubtitleBinding.inflate(layoutInflater, root, false) },
        { item, _, _ -> item is TitleSubtitleItem },
        {
            x {
                x.subtitleTv.text = z().subtitle
                x.titleTv.text = z().title
            }
        },
        { parent -> LayoutInflater.from(parent.context) }
    )
