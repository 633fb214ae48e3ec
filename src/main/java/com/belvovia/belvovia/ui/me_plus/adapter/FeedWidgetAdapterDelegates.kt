/*
 * Builds the adapter delegates for the feed list and its carousels with the AdapterDelegates4
 * view-binding DSL. Each factory pairs a binding creator, a predicate that decides whether the
 * item at a position belongs to the delegate, a holder initializer that receives the click
 * callbacks, and a layout inflater provider. Three delegates serve FeedWidgetModel lists
 * (tournament events, record-track training, friends), and two serve CarouselItem lists; both of
 * those draw into AvatarGridBinding.
 */
package com.belvovia.belvovia.ui.me_plus.adapter

import app.ui.binding.AvatarGridBinding
import com.belvovia.belvovia.data.network.model.response.FileResponse
import com.belvovia.belvovia.databinding.FindFriendsBinding
import com.belvovia.belvovia.databinding.TournamentItemBinding
import com.belvovia.belvovia.databinding.TrainingItemBinding
import com.belvovia.belvovia.domain.model.FeedWidgetModel
import com.belvovia.core.extensions.intOrZero
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding

fun tournamentAdapterDelegate(onDetailsClick: (Int, Int) -> Unit) =
    adapterDelegateViewBinding<FeedWidgetModel.EventTournament, FeedWidgetModel, TournamentItemBinding>(
        TournamentDelegateBindingFactory,
        TournamentDelegateEventPredicate,
        block = TournamentDelegateInitializer(onDetailsClick),
        layoutInflater = TournamentDelegateInflater
    )

fun trainingAdapterDelegate(onRecordNextClick: () -> Unit) =
    adapterDelegateViewBinding<FeedWidgetModel.RecordTrack, FeedWidgetModel, TrainingItemBinding>(
        TrainingBindingCreator,
        TrainingRecordTrackPredicate,
        block = TrainingItemBinder(onRecordNextClick),
        layoutInflater = TrainingBindingInflater
    )

/**
 * The add click's value goes through intOrZero before onAddClick gets it, so the caller always
 * receives a plain Int.
 */
fun findFriendsDelegate(onFindFriendsClick: () -> Unit, onAddClick: (Int) -> Unit) =
    adapterDelegateViewBinding<FeedWidgetModel.Friends, FeedWidgetModel, FindFriendsBinding>(
        FindFriendsCreateView,
        FindFriendsTypeCheck,
        block = FindFriendsBind({ onAddClick(it.intOrZero()) }, onFindFriendsClick),
        layoutInflater = FindFriendsInflater
    )

/**
 * The two carousel delegates share one binding type, so only their item types and predicates keep
 * Image and MediaItem cards apart.
 */
fun feedTrackMapAdapterDelegate(onClick: () -> Unit) =
    adapterDelegateViewBinding<CarouselItem.Image, CarouselItem, AvatarGridBinding>(
        FeedTrackMapCreateView,
        FeedTrackMapTypeCheck,
        block = FeedTrackMapBind(onClick),
        layoutInflater = FeedTrackMapInflater
    )

fun feedTrackMediaDelegate(onOpenMedia: (FileResponse) -> Unit) =
    adapterDelegateViewBinding<CarouselItem.MediaItem, CarouselItem, AvatarGridBinding>(
        FeedTrackMediaCreateView,
        FeedTrackMediaTypeCheck,
        block = FeedTrackMediaBind(onOpenMedia),
        layoutInflater = FeedTrackMediaInflater
    )
