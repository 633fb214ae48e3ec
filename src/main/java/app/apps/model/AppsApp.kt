/*
 * Holds an app's descriptive fields, all nullable and defaulting to null, and gives them value
 * semantics by hand. equals and hashCode walk the same 33 properties in the same order, so equal
 * objects always get equal hashes, and toString prints them all in that order too.
 */
package app.apps.model

import com.vk.sdk.api.apps.dto.AppsAppLeaderboardType
import com.vk.sdk.api.apps.dto.AppsAppType
import com.vk.sdk.api.base.dto.BaseBoolInt

/**
 * A plain class rather than a data class, so it has no copy or componentN functions; the three
 * overrides below supply equality, hashing and printing.
 */
class AppsApp(
        val authorUrl: String? = null,
        val banner1120: String? = null,
        val banner560: String? = null,
        val icon16: String? = null,
        val isNew: BaseBoolInt? = null,
        val pushEnabled: BaseBoolInt? = null,
        val screenOrientation: Int? = null,
        val friends: List<Int>? = null,
        val catalogPosition: Int? = null,
        val description: String? = null,
        val genre: String? = null,
        val genreId: Int? = null,
        val international: Boolean? = null,
        val isInCatalog: Int? = null,
        val leaderboardType: AppsAppLeaderboardType? = null,
        val membersCount: Int? = null,
        val platformId: String? = null,
        val publishedDate: Int? = null,
        val screenName: String? = null,
        val section: String? = null,
        val type: AppsAppType? = null,
        val id: Int? = null,
        val title: String? = null,
        val authorOwnerId: Int? = null,
        val isInstalled: Boolean? = null,
        val icon139: String? = null,
        val icon150: String? = null,
        val icon278: String? = null,
        val icon576: String? = null,
        val backgroundLoaderColor: String? = null,
        val loaderIcon: String? = null,
        val icon75: String? = null,
        val openInExternalBrowser: Boolean? = null
) {

    /**
     * Two instances are equal only when every property matches; a null field matches only a null
     * in the same field of the other object.
     */
    override fun equals(other: Any?): Boolean {
        // Comparing an object with itself skips the field-by-field walk.
        if (this === other) return true

        // This also rejects null, since null is not an AppsApp; the class is final, so no subclass
        // instance can pass this check.
        if (other !is AppsApp) return false

        if (authorUrl != other.authorUrl) return false
        if (banner1120 != other.banner1120) return false
        if (banner560 != other.banner560) return false
        if (icon16 != other.icon16) return false
        if (isNew != other.isNew) return false
        if (pushEnabled != other.pushEnabled) return false
        if (screenOrientation != other.screenOrientation) return false
        // friends uses the list's own equals; for standard Kotlin lists that means the same ids in
        // the same order, even in two distinct list objects.
        if (friends != other.friends) return false
        if (catalogPosition != other.catalogPosition) return false
        if (description != other.description) return false
        if (genre != other.genre) return false
        if (genreId != other.genreId) return false
        if (international != other.international) return false
        if (isInCatalog != other.isInCatalog) return false
        if (leaderboardType != other.leaderboardType) return false
        if (membersCount != other.membersCount) return false
        if (platformId != other.platformId) return false
        if (publishedDate != other.publishedDate) return false
        if (screenName != other.screenName) return false
        if (section != other.section) return false
        if (type != other.type) return false
        if (id != other.id) return false
        if (title != other.title) return false
        if (authorOwnerId != other.authorOwnerId) return false
        if (isInstalled != other.isInstalled) return false
        if (icon139 != other.icon139) return false
        if (icon150 != other.icon150) return false
        if (icon278 != other.icon278) return false
        if (icon576 != other.icon576) return false
        if (backgroundLoaderColor != other.backgroundLoaderColor) return false
        if (loaderIcon != other.loaderIcon) return false
        if (icon75 != other.icon75) return false
        if (openInExternalBrowser != other.openInExternalBrowser) return false

        return true
    }

    /**
     * Folds every property with the usual 31 multiplier, and a null field adds 0. Example: with
     * all fields null the result is 0; with only authorUrl set and hash h, the 32 later steps each
     * multiply by 31 and add 0, giving h times 31 to the 32nd power, wrapped to Int.
     */
    override fun hashCode(): Int {
        // Int arithmetic overflows silently and wraps, which does not matter for a hash.
        var result: Int = authorUrl?.hashCode() ?: 0
        result = 31 * result + (banner1120?.hashCode() ?: 0)
        result = 31 * result + (banner560?.hashCode() ?: 0)
        result = 31 * result + (icon16?.hashCode() ?: 0)
        result = 31 * result + (isNew?.hashCode() ?: 0)
        result = 31 * result + (pushEnabled?.hashCode() ?: 0)
        result = 31 * result + (screenOrientation?.hashCode() ?: 0)
        result = 31 * result + (friends?.hashCode() ?: 0)
        result = 31 * result + (catalogPosition?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (genre?.hashCode() ?: 0)
        result = 31 * result + (genreId?.hashCode() ?: 0)
        result = 31 * result + (international?.hashCode() ?: 0)
        result = 31 * result + (isInCatalog?.hashCode() ?: 0)
        result = 31 * result + (leaderboardType?.hashCode() ?: 0)
        result = 31 * result + (membersCount?.hashCode() ?: 0)
        result = 31 * result + (platformId?.hashCode() ?: 0)
        result = 31 * result + (publishedDate?.hashCode() ?: 0)
        result = 31 * result + (screenName?.hashCode() ?: 0)
        result = 31 * result + (section?.hashCode() ?: 0)
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + (id?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (authorOwnerId?.hashCode() ?: 0)
        result = 31 * result + (isInstalled?.hashCode() ?: 0)
        result = 31 * result + (icon139?.hashCode() ?: 0)
        result = 31 * result + (icon150?.hashCode() ?: 0)
        result = 31 * result + (icon278?.hashCode() ?: 0)
        result = 31 * result + (icon576?.hashCode() ?: 0)
        result = 31 * result + (backgroundLoaderColor?.hashCode() ?: 0)
        result = 31 * result + (loaderIcon?.hashCode() ?: 0)
        result = 31 * result + (icon75?.hashCode() ?: 0)
        // A property added to the class must be added to equals, hashCode and toString together,
        // or two equal objects could hash differently.
        result = 31 * result + (openInExternalBrowser?.hashCode() ?: 0)
        return result
    }

    /**
     * Nulls print as "null", and friends prints through the list's own toString.
     */
    override fun toString(): String {
        return "AppsApp(authorUrl=$authorUrl, banner1120=$banner1120, banner560=$banner560, icon16=$icon16, isNew=$isNew, pushEnabled=$pushEnabled, screenOrientation=$screenOrientation, friends=$friends, catalogPosition=$catalogPosition, description=$description, genre=$genre, genreId=$genreId, international=$international, isInCatalog=$isInCatalog, leaderboardType=$leaderboardType, membersCount=$membersCount, platformId=$platformId, publishedDate=$publishedDate, screenName=$screenName, section=$section, type=$type, id=$id, title=$title, authorOwnerId=$authorOwnerId, isInstalled=$isInstalled, icon139=$icon139, icon150=$icon150, icon278=$icon278, icon576=$icon576, backgroundLoaderColor=$backgroundLoaderColor, loaderIcon=$loaderIcon, icon75=$icon75, openInExternalBrowser=$openInExternalBrowser)"
    }
}
