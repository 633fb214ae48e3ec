/*
 * Sets up rows for FeedWidgetModel.Article items with an ArticleItemBinding and passes like taps
 * on to the caller's lambdas. articleAdapterDelegate gives v7.c_2 an inflater, a type check and a
 * setup block. bindLikes sets the heart icon, text color and displayed count from the article's
 * liked and likedLocal flags.
 */
package com.belvovia.belvovia.ui.me_plus.adapter

import android.view.LayoutInflater
import com.belvovia.belvovia.R
import com.belvovia.belvovia.domain.model.FeedWidgetModel
import com.belvovia.belvovia.databinding.ArticleItemBinding

object ArticleDelegates {
    @JvmStatic
    fun articleAdapterDelegate(
        onLikesCountClick: (Int?, Int?) -> Unit,
        onLikeImgClick: (Int?, Int?, Int?) -> Unit,
    ) = v7.c_2<FeedWidgetModel.Article, FeedWidgetModel, ArticleItemBinding>(
        { layoutInflater, root ->
            ArticleItemBinding.inflate(layoutInflater, root, false)
        },
        { item, _, _ -> item is FeedWidgetModel.Article },
        {
            s {
                // The click lambdas below read t() when tapped, not once here, and pass
                // adapterPosition as it is at tap time.
                bindLikes(x, t())

                x.likesCount.setOnClickListener {
                    onLikesCountClick(t().metadata.articleId, adapterPosition)
                }

                x.likeImage.setOnClickListener {
                    onLikeImgClick(t().metadata.articleId, t().metadata.postId, adapterPosition)
                }
            }
        },
        { parent -> LayoutInflater.from(parent.context) },
    )

    @JvmStatic
    fun bindLikes(
        binding: ArticleItemBinding,
        article: FeedWidgetModel.Article,
    ) {
        // Changing this local var only reassigns it, so article.likes keeps its value.
        var likes = article.likes
        binding.likeImage.setImageDrawable(
            l0.a_2.b(
                binding.root.context,
                if (article.likedLocal) R.drawable.ic_heart else
                    R.drawable.ic_heart_empty
            )
        )

        binding.likesCount.setTextColor(
            l0.b_2.a(
                binding.root.context,
                if (article.likedLocal)
                    R.color.logoColor else R.color.colorTextHolder
            )
        )

        // The server count does not yet include a like toggled locally.
        when {
            // Example: likes 10 with liked true and likedLocal false shows 9; liked false and
            // likedLocal true shows 11; matching flags show 10.
            article.liked && !article.likedLocal -> likes--
            !article.liked && article.likedLocal -> likes++
        }
        binding.likesCount.text = likes.toString()
    }
}
