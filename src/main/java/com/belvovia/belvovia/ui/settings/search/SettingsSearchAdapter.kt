/*
 * Shows search results of one kind (city, company, region, time zone or country) as rows with a
 * name and a check icon that is visible only for checked rows. The companion's fromRecyclerItem
 * turns domain RecyclerItem values into SettingsSearchUiModel rows for this ListAdapter.
 * getItemViewType maps each row's subclass to an ItemViewType ordinal, onCreateViewHolder maps
 * that ordinal back to the matching holder, and onBindViewHolder passes the row to that holder's
 * bind. A click reports the row, its position and the index of the row checked before it, leaving
 * the caller to update check state; no code here assigns checked.
 */
package com.belvovia.belvovia.ui.settings.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.AvatarItemBinding
import app.ui.binding.ImageTextItemBinding
import com.belvovia.belvovia.domain.model.City
import com.belvovia.belvovia.domain.model.Company
import com.belvovia.belvovia.domain.model.Country
import com.belvovia.belvovia.domain.model.Region
import com.belvovia.belvovia.domain.model.TimeZone
import com.belvovia.belvovia.domain.model.settingssearchmodels.RecyclerCity
import com.belvovia.belvovia.domain.model.settingssearchmodels.RecyclerCompany
import com.belvovia.belvovia.domain.model.settingssearchmodels.RecyclerCountry
import com.belvovia.belvovia.domain.model.settingssearchmodels.RecyclerItem
import com.belvovia.belvovia.domain.model.settingssearchmodels.RecyclerRegion
import com.belvovia.belvovia.domain.model.settingssearchmodels.RecyclerTimeZone
import com.belvovia.belvovia.ui.common.utils.setSafeOnClickListener
import com.belvovia.core.extensions.loadCountryFlag
import com.hbb20.CountryCodePicker

/**
 * onItemSelected gets the clicked row, its bindingAdapterPosition (RecyclerView.NO_POSITION, which
 * is -1, when the holder is not bound to a position) and the index of the first checked row in
 * currentList, or -1 when no row is checked.
 */
class SettingsSearchAdapter(
    private val onItemSelected: (item: SettingsSearchUiModel, position: Int, previousCheckedIndex: Int) -> Unit,
) :
    ListAdapter<SettingsSearchAdapter.SettingsSearchUiModel, RecyclerView.ViewHolder>(
        SettingsSearchItemDiffCallback()
    ) {

    /**
     * Each constant's ordinal is the RecyclerView view type: getItemViewType returns it and
     * onCreateViewHolder reads it back through values()[viewType], so REGION travels as 2.
     */
    enum class ItemViewType {
        CITY,
        COMPANY,
        REGION,
        TIME_ZONE,
        COUNTRY
    }

    /**
     * checked is a var so a row's state can change in place; each data subclass overrides id and
     * checked so both take part in its generated equals, hashCode and copy.
     */
    sealed class SettingsSearchUiModel(
        open val id: Long,
        open var checked: Boolean = false
    ) {

        data class RegionUiModel(
            override val id: Long,
            override var checked: Boolean = false,
            val region: Region,
        ) : SettingsSearchUiModel(id, checked)

        data class CityUiModel(
            override val id: Long,
            override var checked: Boolean = false,
            val city: City,
        ) : SettingsSearchUiModel(id, checked)

        data class CountryUiModel(
            override val id: Long,
            override var checked: Boolean = false,
            val country: Country,
        ) : SettingsSearchUiModel(id, checked)

        data class CompanyUiModel(
            override val id: Long,
            override var checked: Boolean = false,
            val company: Company,
        ) : SettingsSearchUiModel(id, checked)

        data class TimeZoneUiModel(
            override val id: Long,
            override var checked: Boolean = false,
            val timeZone: TimeZone,
        ) : SettingsSearchUiModel(id, checked)


    }

    /**
     * Shared supertype so onBindViewHolder needs one cast to reach bind for every row kind.
     */
    abstract class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        abstract fun bind(searchItem: SettingsSearchUiModel)
    }

    private inner class RegionViewHolder(
        private val binding: ImageTextItemBinding,
    ) :
        BaseViewHolder(binding.root) {
        /**
         * Holds the last bound row so the click listener, set once in init, reports whatever row
         * the holder shows now; before the first bind it is null and a click reports nothing.
         */
        private var item: SettingsSearchUiModel.RegionUiModel? = null

        init {
            binding.root.setSafeOnClickListener {
                // Scans the whole list for the first checked row, -1 if none; the cast succeeds
                // only while every row in currentList is a RegionUiModel.
                val previousCheckedIndex =
                    currentList.indexOfFirst { (it as SettingsSearchUiModel.RegionUiModel).checked }
                item?.let {
                    // bindingAdapterPosition is read at click time, so it reflects moves made
                    // since the holder was bound.
                    onItemSelected(it, bindingAdapterPosition, previousCheckedIndex)
                }
            }
        }

        override fun bind(searchItem: SettingsSearchUiModel) {
            item = searchItem as SettingsSearchUiModel.RegionUiModel
            binding.textView.text = item?.region?.fullName
            // INVISIBLE rather than GONE keeps the icon's space, so the text does not shift when a
            // row is checked or unchecked.
            binding.imageView.visibility = if (searchItem.checked) View.VISIBLE else View.INVISIBLE
            // isSelected mirrors checked, so selected-state styling on the icon follows the same
            // flag.
            binding.imageView.isSelected = searchItem.checked
        }
    }


    private inner class TimeZoneViewHolder(
        private val binding: ImageTextItemBinding,
    ) :
        BaseViewHolder(binding.root) {
        /**
         * Last bound time zone row, read by the click listener below; null before the first bind.
         */
        private var item: SettingsSearchUiModel.TimeZoneUiModel? = null

        init {
            binding.root.setSafeOnClickListener {
                val previousCheckedIndex =
                    currentList.indexOfFirst { (it as SettingsSearchUiModel.TimeZoneUiModel).checked }
                item?.let {
                    onItemSelected(it, bindingAdapterPosition, previousCheckedIndex)
                }
            }
        }

        override fun bind(searchItem: SettingsSearchUiModel) {
            item = searchItem as SettingsSearchUiModel.TimeZoneUiModel
            // Only the time zone's name is shown.
            binding.textView.text = item?.timeZone?.name
            binding.imageView.visibility = if (searchItem.checked) View.VISIBLE else View.INVISIBLE
            binding.imageView.isSelected = searchItem.checked
        }
    }

    private inner class CountryViewHolder(
        private val binding: AvatarItemBinding,
    ) : BaseViewHolder(binding.root) {
        /**
         * Last bound country row, read by the click listener; null before the first bind.
         */
        private var item: SettingsSearchUiModel.CountryUiModel? = null

        init {
            binding.root.setSafeOnClickListener {
                val previousCheckedIndex =
                    currentList.indexOfFirst { (it as SettingsSearchUiModel.CountryUiModel).checked }
                item?.let {
                    onItemSelected(it, bindingAdapterPosition, previousCheckedIndex)
                }
            }
        }

        override fun bind(searchItem: SettingsSearchUiModel) {
            item = searchItem as SettingsSearchUiModel.CountryUiModel
            // item was assigned from the cast on the line above, so the !! is reached only with a
            // value.
            val country = item!!.country
            binding.textView.text = country.name
            binding.imageView.visibility = if (searchItem.checked) View.VISIBLE else View.INVISIBLE
            binding.imageView.isSelected = searchItem.checked
            // A new CountryCodePicker view is built on every bind only to look up a flag: after
            // setCountryForNameCode with the country code, its imageViewFlag holds that country's
            // flag drawable, which is copied into the avatar.
            val ccp = CountryCodePicker(binding.root.context)
            ccp.setCountryForNameCode(country.code)
            val flag = ccp.imageViewFlag.drawable
            binding.avatarView.setImageDrawable(flag)
        }
    }

    inner class CompanyViewHolder(
        private val binding: ImageTextItemBinding,
    ) : BaseViewHolder(binding.root) {

        /**
         * Last bound company row, read by the click listener; null before the first bind.
         */
        private var item: SettingsSearchUiModel.CompanyUiModel? = null

        init {
            binding.root.setSafeOnClickListener {
                val previousCheckedIndex =
                    currentList.indexOfFirst { (it as SettingsSearchUiModel.CompanyUiModel).checked }
                item?.let {
                    onItemSelected(it, bindingAdapterPosition, previousCheckedIndex)
                }
            }
        }

        override fun bind(searchItem: SettingsSearchUiModel) {
            item = searchItem as SettingsSearchUiModel.CompanyUiModel
            binding.textView.text = item!!.company.name
            binding.imageView.visibility = if (searchItem.checked) View.VISIBLE else View.INVISIBLE
            binding.imageView.isSelected = searchItem.checked
        }
    }

    private inner class CityViewHolder(
        private val binding: AvatarItemBinding,
    ) : BaseViewHolder(
        binding.root
    ) {

        /**
         * Last bound city row, read by the click listener; null before the first bind.
         */
        private var item: SettingsSearchUiModel.CityUiModel? = null

        init {
            binding.root.setSafeOnClickListener {
                val previousCheckedIndex =
                    currentList.indexOfFirst { (it as SettingsSearchUiModel.CityUiModel).checked }
                item?.let {
                    onItemSelected(it, bindingAdapterPosition, previousCheckedIndex)
                }
            }
        }

        override fun bind(searchItem: SettingsSearchUiModel) {
            item = searchItem as SettingsSearchUiModel.CityUiModel
            val city = item!!.city
            binding.textView.text = city.fullName
            // The avatar shows the drawable that loadCountryFlag returns for the city's country
            // code.
            binding.avatarView.setImageDrawable(
                binding.textView.context.loadCountryFlag(
                    city.countryCode,
                )
            )
            binding.imageView.visibility = if (searchItem.checked) View.VISIBLE else View.INVISIBLE
            binding.imageView.isSelected = searchItem.checked
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The when is exhaustive over the sealed class, so it needs no else branch and a new
        // subclass must get a case here.
        return when (getItem(position)) {
            is SettingsSearchUiModel.CityUiModel -> ItemViewType.CITY.ordinal
            is SettingsSearchUiModel.CompanyUiModel -> ItemViewType.COMPANY.ordinal
            is SettingsSearchUiModel.RegionUiModel -> ItemViewType.REGION.ordinal
            is SettingsSearchUiModel.TimeZoneUiModel -> ItemViewType.TIME_ZONE.ordinal
            is SettingsSearchUiModel.CountryUiModel -> ItemViewType.COUNTRY.ordinal
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType always comes from getItemViewType, so it is a valid ordinal; for example 3
        // selects TIME_ZONE and builds a TimeZoneViewHolder.
        return when (ItemViewType.values()[viewType]) {
            ItemViewType.CITY -> {
                // Cities and countries use the avatar layout for a flag; the other kinds use the
                // image-and-text layout.
                CityViewHolder(
                    AvatarItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent
                    )
                )
            }
            ItemViewType.COMPANY -> {
                CompanyViewHolder(
                    ImageTextItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent
                    )
                )
            }
            ItemViewType.REGION -> {
                RegionViewHolder(
                    ImageTextItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent
                    )
                )
            }
            ItemViewType.TIME_ZONE -> {
                TimeZoneViewHolder(
                    ImageTextItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent
                    )
                )

            }
            ItemViewType.COUNTRY -> {
                CountryViewHolder(
                    AvatarItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent
                    )
                )
            }
        }
    }


    /**
     * The cast works because every holder built in onCreateViewHolder extends BaseViewHolder; each
     * holder's bind then casts the row to its own model type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BaseViewHolder).bind(getItem(position))
    }

    /**
     * Returns the first checked row in list order, or null when the list is empty or nothing is
     * checked.
     */
    fun findCheckedItem(): SettingsSearchUiModel? {
        return currentList.find { it.checked }
    }

    companion object {
        /**
         * Keeps the domain item's checked flag. Null city, country or region ids become 0 and
         * company ids are converted with toLong, while every time zone row gets the same id,
         * 1000L, whatever its time zone.
         */
        fun fromRecyclerItem(recyclerItem: RecyclerItem): SettingsSearchUiModel =
            when (recyclerItem) {
                is RecyclerCity -> SettingsSearchUiModel.CityUiModel(
                    id = recyclerItem.city.id?.toLong() ?: 0,
                    checked = recyclerItem.checked,
                    city = recyclerItem.city
                )

                is RecyclerCompany -> SettingsSearchUiModel.CompanyUiModel(
                    id = recyclerItem.company.id.toLong(),
                    checked = recyclerItem.checked,
                    company = recyclerItem.company
                )

                is RecyclerCountry -> SettingsSearchUiModel.CountryUiModel(
                    id = recyclerItem.country.id?.toLong() ?: 0,
                    checked = recyclerItem.checked,
                    country = recyclerItem.country
                )

                is RecyclerRegion -> SettingsSearchUiModel.RegionUiModel(
                    id = recyclerItem.region.id?.toLong() ?: 0,
                    checked = recyclerItem.checked,
                    region = recyclerItem.region
                )
                is RecyclerTimeZone -> SettingsSearchUiModel.TimeZoneUiModel(
                    id = 1000L,
                    checked = recyclerItem.checked,
                    timeZone = recyclerItem.timeZone
                )
            }
    }


}
