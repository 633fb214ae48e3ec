/*
 * Shows a tournament's tariff packets in a horizontal list, with a second list below whose
 * sections change with the chosen packet. Two view models are obtained through sharedViewModel:
 * the register view model supplies tournamentDetails, and the bottom sheet view model performs
 * registration or loads a redirect URL. Tapping a packet swaps the details sections and records
 * the selection. The action button then either registers for free or opens the tournament page.
 * Observers react to the bottom sheet view model's results by navigating, toggling loading,
 * opening a browser or showing a dialog.
 */
package com.belvovia.belvovia.ui.tournaments.tournaments.details.tariff.general

import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Observer
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.SimpleItemAnimator
import by.kirich1409.viewbindingdelegate.viewBinding
import com.belvovia.belvovia.R
import com.belvovia.belvovia.data.mapper.PacketResponseMapper
import com.belvovia.belvovia.data.network.model.request.RegisterTournamentRequest
import com.belvovia.belvovia.data.network.model.response.PacketOptionResponse
import com.belvovia.belvovia.ui.common.utils.setSafeOnClickListener
import com.belvovia.belvovia.ui.tournaments.tournaments.details.tariff.general.adapter.AddOptionsAdapter
import com.belvovia.belvovia.ui.tournaments.tournaments.details.tariff.general.adapter.InfoBannerAdapter
import com.belvovia.belvovia.ui.tournaments.tournaments.details.tariff.general.adapter.TariffHeaderAdapter
import com.belvovia.belvovia.ui.tournaments.tournaments.details.tariff.general.adapter.TariffPacketAdapter
import com.belvovia.belvovia.ui.tournaments.tournaments.details.tariff.general.adapter.TournamentTariffAdapter
import com.belvovia.belvovia.ui.tournaments.tournaments.details.tariff.general.adapter.TournamentTariffOwnPropertiesAdapter
import com.belvovia.belvovia.ui.tournaments.tournaments.details.tariff.general.adapter.TournamentTariffPropertiesAdapter
import com.belvovia.belvovia.ui.tournaments.tournaments.details.tariff.viewModel.TournamentRegisterVM
import com.belvovia.belvovia.ui.tournaments.tournaments.details.tariff.viewModel.TournamentRegistrationBottomSheetVM
import com.belvovia.core.BaseFragment
import com.belvovia.core.BaseViewModel
import com.belvovia.core.extensions.showOkDialog
import com.belvovia.core.extensions.showTwoButtonDialog
import com.belvovia.belvovia.databinding.FragmentTournamentChooseTariffBinding
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class ChooseTournamentTariffFragment : BaseFragment(R.layout.fragment_tournament_choose_tariff) {

    override val binding: FragmentTournamentChooseTariffBinding by viewBinding(FragmentTournamentChooseTariffBinding::bind)

    private val bottomSheetViewModel by sharedViewModel<TournamentRegistrationBottomSheetVM>()
    @get:JvmName("registerViewModelLazy")
    private val registerViewModel by sharedViewModel<TournamentRegisterVM>()

    /**
     * Exposes the bottom sheet view model as the base class's view model, so the base class works
     * with the same instance that handles registration.
     */
    override val viewModel: BaseViewModel
        get() = bottomSheetViewModel

    /**
     * Index of the packet last tapped. It starts at 0, matching the first packet shown on entry,
     * and 0 selects the free-registration path in the button handler.
     */
    private var selectedIndex = 0
    /**
     * Running sum of option prices toggled in the own-options list, where a null price counts as
     * 0. For example, checking options priced 50 and 30 gives 80, and unchecking the 50 leaves 30.
     */
    private var totalPrice = 0

    private val packetDetailsAdapter = TariffPacketAdapter()
    private val propertiesAdapter = TournamentTariffPropertiesAdapter()
    private val ownPropertiesAdapter = TournamentTariffOwnPropertiesAdapter()
    private val tariffHeaderAdapter = InfoBannerAdapter()
    private val addOptionsAdapter =
        AddOptionsAdapter {
            // Scrolls the packets list to its last item, then repeats the same scroll 10 ms later
            // on the main looper. Nothing happens if the list has no adapter.
            binding.packetsRecycler.apply {
                adapter?.itemCount?.let { itemCount -> itemCount - 1 }?.let { lastPosition ->
                    smoothScrollToPosition(lastPosition)
                    Handler(Looper.getMainLooper()).postDelayed({
                        smoothScrollToPosition(lastPosition)
                    }, 10)
                }
            }
        }
    private val ownOptionsHeaderAdapter = TariffHeaderAdapter()

    /**
     * Section order here is details, properties, banner, add-options, own-options header. The
     * addAdapter indices in the tariff callback assume this order.
     */
    private val concatAdapter =
        ConcatAdapter(
            packetDetailsAdapter,
            propertiesAdapter,
            tariffHeaderAdapter,
            addOptionsAdapter,
            ownOptionsHeaderAdapter
        )

    override fun onViewReady() {
        binding.button.setSafeOnClickListener {
            // The first packet is the free tariff, so registration sends "free" with that packet's
            // id. The tournament id falls back to 0 when details are missing.
            if (selectedIndex == 0) {
                bottomSheetViewModel.registerOpenTournament(
                    tournamentId = getRegisterViewModel().tournamentDetails?.id ?: 0,
                    registrationRequest =
                    RegisterTournamentRequest(
                        tariff = "free",
                        packageId =
                        getRegisterViewModel().tournamentDetails?.packets?.get(0)?.id
                    )
                )
            } else {
                // Any other packet goes through the redirect URL, and only when the tournament has
                // one.
                getRegisterViewModel().tournamentDetails?.tournamentUrl?.let {
                    bottomSheetViewModel.loadRedirectUrl(it)
                }
            }
        }

        // Adds the option's price when it reports checked and subtracts it otherwise. The sum then
        // replaces the shown packet's price, and the whole details adapter is refreshed.
        ownPropertiesAdapter.onItemClick = { item -> val pOptionResponse = item as PacketOptionResponse
            if (pOptionResponse.isChecked) {
                totalPrice += (pOptionResponse.price ?: 0)
            } else {
                totalPrice -= (pOptionResponse.price ?: 0)
            }
            packetDetailsAdapter.packet?.price = totalPrice
            packetDetailsAdapter.notifyDataSetChanged()
        }

        // Without tournament details neither list gets an adapter, so the screen stays empty.
        getRegisterViewModel().tournamentDetails?.let { tournamentDetailsData ->

            val lastPositionOfItem = tournamentDetailsData.packets?.lastIndex ?: 3
            // Index used to re-insert add-options: 3 while the banner sits before it, and 2 once a
            // middle packet has been chosen.
            var addOptionsPosition = 3
            var ownOptionsHeaderPosition = 0

            val tariffAdapter =
                TournamentTariffAdapter { position ->
                    selectedIndex = position
                    // Brings the tapped packet into view and resets the details list to its top
                    // before its content changes.
                    binding.packetsRecycler.smoothScrollToPosition(position)
                    binding.detailsRecycler.smoothScrollToPosition(0)

                    val packetItem = tournamentDetailsData.packets?.get(position)
                    packetDetailsAdapter.packet = PacketResponseMapper.map(packetItem)
                    packetDetailsAdapter.notifyDataSetChanged()

                    val options = packetItem?.options
                    propertiesAdapter.submitList(options)

                    // The header adapters take the packet position as their mode and each redraw
                    // only their single item.
                    tariffHeaderAdapter.visibilityMode = position
                    tariffHeaderAdapter.notifyItemChanged(0)
                    addOptionsAdapter.tariffType = position
                    addOptionsAdapter.notifyItemChanged(0)
                    ownOptionsHeaderAdapter.mode = position
                    ownOptionsHeaderAdapter.notifyItemChanged(0)

                    // ConcatAdapter ignores adding an adapter that is already present or removing
                    // one that is absent, so each branch can follow any earlier one. From the
                    // initial five sections, tapping the last packet leaves details, own
                    // properties, banner, own-options header.
                    if (position == lastPositionOfItem) {
                        concatAdapter.removeAdapter(addOptionsAdapter)
                        concatAdapter.removeAdapter(propertiesAdapter)
                        concatAdapter.addAdapter(1, ownPropertiesAdapter)
                        ownPropertiesAdapter.submitList(options)
                    } else if (position == 0) {
                        concatAdapter.removeAdapter(ownPropertiesAdapter)
                        concatAdapter.addAdapter(1, propertiesAdapter)
                        concatAdapter.addAdapter(2, tariffHeaderAdapter)
                        concatAdapter.addAdapter(addOptionsPosition, addOptionsAdapter)
                        concatAdapter.removeAdapter(ownOptionsHeaderAdapter)
                    } else {
                        addOptionsPosition = 2
                        ownOptionsHeaderPosition = 3
                        concatAdapter.removeAdapter(tariffHeaderAdapter)
                        concatAdapter.removeAdapter(ownPropertiesAdapter)
                        concatAdapter.addAdapter(1, propertiesAdapter)
                        concatAdapter.addAdapter(addOptionsPosition, addOptionsAdapter)
                        concatAdapter.addAdapter(ownOptionsHeaderPosition, ownOptionsHeaderAdapter)
                        propertiesAdapter.submitList(options)
                    }
                }

            // Without a packet list neither recycler gets an adapter.
            tournamentDetailsData.packets?.let { packetsList ->
                tariffAdapter.submitList(packetsList)

                binding.packetsRecycler
                    .apply {
                        (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
                        adapter = tariffAdapter
                    }

                // The details start from the first packet, matching selectedIndex 0.
                packetsList.get(0).let {
                    packetDetailsAdapter.packet = PacketResponseMapper.map(it)
                    packetDetailsAdapter.notifyDataSetChanged()
                    propertiesAdapter.submitList(it.options)
                }

                binding.detailsRecycler.adapter = concatAdapter
            }
        }
    }

    override fun initObservers() {
        with(bottomSheetViewModel) {
            // A true single event (not null or false) opens the profile bottom sheet.
            singleEvent.observe(
                viewLifecycleOwner,
                Observer { isSuccess ->
                    if (isSuccess == true) {
                        findNavController().navigate(ActionOnlyNavDirections(R.id.bottomSheetProfile))
                    }
                }
            )

            redirectUrlLiveData.observe(
                viewLifecycleOwner,
                Observer {
                    // A null value becomes a null string here and is skipped, as is an empty URL.
                    // Any other value is opened in a browser via ACTION_VIEW.
                    if (!it?.toString().isNullOrEmpty()) {
                        val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(it.toString()))
                        startActivity(browserIntent)
                    }
                }
            )

            successRegisterLiveData.observe(
                viewLifecycleOwner,
                Observer { isSuccess ->
                    if (isSuccess == true) {
                        findNavController().navigate(R.id.global_to_success, null, null)
                    }
                }
            )

            // A non-null loading flag is passed to the base class's setLayoutVisible.
            loadingLiveData.observe(
                viewLifecycleOwner,
                Observer {
                    if (it != null) {
                        setLayoutVisible(it)
                    }
                }
            )

            // Plain messages and error messages both go to the same dialog.
            messageLiveData.observe(
                viewLifecycleOwner,
                Observer {
                    if (it != null) {
                        onErrorMessage(it)
                    }
                }
            )

            errorMessageLiveData.observe(
                viewLifecycleOwner,
                Observer {
                    if (it != null) {
                        onErrorMessage(it)
                    }
                }
            )
        }
    }

    private fun getRegisterViewModel() = registerViewModel

    /**
     * Both message values are cleared first, so LiveData does not deliver the same message again
     * to an observer attached later.
     */
    private fun onErrorMessage(message: String) {
        bottomSheetViewModel.apply {
            errorMessageLiveData.value = null
            messageLiveData.value = null
        }
        // With a tournament id, the dialog's negative button posts that id to
        // navigateTournamentIdLiveData. Without one, a single OK dialog is shown.
        if (getRegisterViewModel().tournamentId != null) {
            requireContext().showTwoButtonDialog(
                message = message,
                negativeBtnText = requireContext().getString(R.string.home),
                onNegativeClick = {
                    getRegisterViewModel().navigateTournamentIdLiveData
                        .value = getRegisterViewModel().tournamentId ?: 0
                }
            ) { }
        } else {
            requireContext().showOkDialog(message = message) { }
        }
    }

    companion object
}
