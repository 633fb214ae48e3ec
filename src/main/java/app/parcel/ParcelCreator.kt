/*
 * Rebuilds objects from a Parcel for many library types, choosing the type by the kind number
 * fixed at construction. One instance serves one type: createFromParcel and newArray switch on the
 * same kind, so a creator made with 5 reads a ShareHashtag and allocates ShareHashtag arrays. Most
 * kinds hand the whole parcel to that type's own constructor. Kinds 4, 12, 22 and 26 read some or
 * all fields here, in the order the parcel holds them, and kind 24 goes through the platform
 * MediaDescription creator. Any kind outside 0 to 28 falls through to ActivityResult.
 */
package app.parcel

import android.media.MediaDescription
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.RatingCompat
import android.support.v4.media.session.ParcelableVolumeInfo
import android.support.v4.media.session.PlaybackStateCompat

import androidx.activity.result.ActivityResult
import androidx.versionedparcelable.ParcelImpl

import com.facebook.share.model.AppGroupCreationContent
import com.facebook.share.model.CameraEffectArguments
import com.facebook.share.model.CameraEffectTextures
import com.facebook.share.model.GameRequestContent
import com.facebook.share.model.ShareCameraEffectContent
import com.facebook.share.model.ShareHashtag
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.model.ShareMediaContent
import com.facebook.share.model.ShareMessengerGenericTemplateContent
import com.facebook.share.model.ShareMessengerGenericTemplateElement
import com.facebook.share.model.ShareMessengerMediaTemplateContent
import com.facebook.share.model.ShareMessengerOpenGraphMusicTemplateContent
import com.facebook.share.model.ShareMessengerURLActionButton
import com.facebook.share.model.ShareOpenGraphAction
import com.facebook.share.model.ShareOpenGraphContent
import com.facebook.share.model.ShareOpenGraphObject
import com.facebook.share.model.SharePhoto
import com.facebook.share.model.SharePhotoContent
import com.facebook.share.model.ShareStoryContent
import com.facebook.share.model.ShareVideo
import com.facebook.share.model.ShareVideoContent
import com.google.android.exoplayer2.drm.DrmInitData
import com.google.android.material.badge.BadgeState

import java.util.Locale

/**
 * kind is never checked, so negative values and values above 28 raise no error and select
 * ActivityResult in both methods.
 */
class ParcelCreator(private val kind: Int) : Parcelable.Creator<Any?> {
    /**
     * Reads one record starting at the parcel's current position and leaves the position just past
     * it, so several objects can be read back to back; the result is typed Any? and callers cast
     * it to the type their kind selects.
     */
    override fun createFromParcel(parcel: Parcel): Any? {
        return when (kind) {
            0 -> AppGroupCreationContent(parcel)
            1 -> CameraEffectArguments(parcel)
            2 -> CameraEffectTextures(parcel)
            3 -> GameRequestContent(parcel)
            4 -> {
                // The constructor consumes its own leading fields first, and the reads below
                // continue from where it stopped, so their order must match the parcel's layout.
                val model = ShareCameraEffectContent(parcel)
                model.g = parcel.readString()
                // The read arguments are not stored directly: their entries are copied into a
                // fresh builder, and a new CameraEffectArguments is built from it.
                val builder = CameraEffectArguments.Builder()
                val arguments = parcel.readParcelable<CameraEffectArguments>(CameraEffectArguments::class.java.classLoader)
                // A null parcelable leaves the builder empty, so model.h still receives a
                // CameraEffectArguments built from an empty builder rather than null.
                if (arguments != null) {
                    builder.a.putAll(arguments.a)
                }
                model.h = CameraEffectArguments(builder)
                // Textures use the same copy-into-builder pattern and are read after the arguments
                // because that is where they sit in the parcel.
                val builder2 = CameraEffectTextures.Builder()
                val textures: CameraEffectTextures? = parcel.readParcelable(CameraEffectTextures::class.java.classLoader)
                if (textures != null) {
                    builder2.a.putAll(textures.a)
                }
                model.i = CameraEffectTextures(builder2)
                return model
            }

            5 -> ShareHashtag(parcel)
            6 -> ShareLinkContent(parcel)
            7 -> ShareMediaContent(parcel)
            8 -> ShareMessengerGenericTemplateContent(parcel)
            9 -> ShareMessengerGenericTemplateElement(parcel)
            10 -> ShareMessengerMediaTemplateContent(parcel)
            11 -> ShareMessengerOpenGraphMusicTemplateContent(parcel)
            12 -> {
                // This object only seeds the builder through readFrom; the value returned is the
                // newly built button, not this one.
                val button = ShareMessengerURLActionButton(parcel)
                // The remaining values go into the rebuilt button, read in the order they were
                // written: dropping any of these reads would leave the next object in the same parcel
                // starting mid-record.
                ShareMessengerURLActionButton.Builder().readFrom(button)
                    .setUrl(parcel.readParcelable<Uri>(Uri::class.java.classLoader))
                    .setIsMessengerExtensionURL(parcel.readByte() != 0.toByte())
                    .setFallbackUrl(parcel.readParcelable<Uri>(Uri::class.java.classLoader))
                    .setWebviewHeightRatio(parcel.readSerializable() as ShareMessengerURLActionButton.WebviewHeightRatio?)
                    .setShouldHideWebviewShareButton(parcel.readByte() != 0.toByte())
                    .build()
            }

            13 -> ShareOpenGraphAction(parcel)
            14 -> ShareOpenGraphContent(parcel)
            15 -> ShareOpenGraphObject(parcel)
            16 -> SharePhoto(parcel)
            17 -> SharePhotoContent(parcel)
            18 -> ShareStoryContent(parcel)
            19 -> ShareVideo(parcel)
            20 -> ShareVideoContent(parcel)
            21 -> ParcelImpl(parcel)
            // State(0) is created, and then every further field is read in a fixed sequence;
            // moving, adding or removing one read shifts all later reads onto the wrong values.
            22 -> BadgeState.State(0).apply {
                i = 255
                k = -2
                l = -2
                m = -2
                t = true
                a = parcel.readInt()
                // Values read with readSerializable are cast with as Int?, so a null slot stays
                // null while a slot holding another type throws ClassCastException.
                b = parcel.readSerializable() as Int?
                c = parcel.readSerializable() as Int?
                d = parcel.readSerializable() as Int?
                e = parcel.readSerializable() as Int?
                f = parcel.readSerializable() as Int?
                g = parcel.readSerializable() as Int?
                h = parcel.readSerializable() as Int?
                i = parcel.readInt()
                // This single string sits between the int reads, so it must keep its place in the
                // sequence.
                j = parcel.readString()
                k = parcel.readInt()
                l = parcel.readInt()
                m = parcel.readInt()
                o = parcel.readString()
                p = parcel.readString()
                q = parcel.readInt()
                // A block of ten nullable Ints follows, then a Boolean, a Locale and another
                // Boolean; C is read before A and B, and that order must be kept.
                s = parcel.readSerializable() as Int?
                u = parcel.readSerializable() as Int?
                v = parcel.readSerializable() as Int?
                w = parcel.readSerializable() as Int?
                x = parcel.readSerializable() as Int?
                y = parcel.readSerializable() as Int?
                z = parcel.readSerializable() as Int?
                C = parcel.readSerializable() as Int?
                A = parcel.readSerializable() as Int?
                B = parcel.readSerializable() as Int?
                t = parcel.readSerializable() as Boolean?
                n = parcel.readSerializable() as Locale?
                D = parcel.readSerializable() as Boolean?
            }

            23 -> DrmInitData(parcel)
            // The platform MediaDescription is read with its own CREATOR and then converted to the
            // compat class, so this record uses the platform layout.
            24 -> MediaDescriptionCompat.fromMediaDescription(MediaDescription.CREATOR.createFromParcel(parcel))
            25 -> MediaMetadataCompat(parcel)
            // The int is read before the float, the same order they sit in the parcel; swapping
            // the reads would misread both values.
            26 -> RatingCompat(parcel.readInt(), parcel.readFloat())
            27 -> ParcelableVolumeInfo(parcel)
            28 -> PlaybackStateCompat(parcel)
            else -> ActivityResult(parcel)
        }
    }

    /**
     * Allocates i nulls in an array whose runtime element type is the class that kind selects; the
     * cast to Array<Any?> is unchecked but works because JVM arrays are covariant, and storing an
     * object of another type into it later throws ArrayStoreException.
     */
    override fun newArray(i: Int): Array<Any?> {
        return when (kind) {
            // For example, kind 0 with i = 3 gives an AppGroupCreationContent array of length 3
            // holding three nulls.
            0 -> arrayOfNulls<AppGroupCreationContent>(i) as Array<Any?>
            1 -> arrayOfNulls<CameraEffectArguments>(i) as Array<Any?>
            2 -> arrayOfNulls<CameraEffectTextures>(i) as Array<Any?>
            3 -> arrayOfNulls<GameRequestContent>(i) as Array<Any?>
            4 -> arrayOfNulls<ShareCameraEffectContent>(i) as Array<Any?>
            5 -> arrayOfNulls<ShareHashtag>(i) as Array<Any?>
            6 -> arrayOfNulls<ShareLinkContent>(i) as Array<Any?>
            7 -> arrayOfNulls<ShareMediaContent>(i) as Array<Any?>
            8 -> arrayOfNulls<ShareMessengerGenericTemplateContent>(i) as Array<Any?>
            9 -> arrayOfNulls<ShareMessengerGenericTemplateElement>(i) as Array<Any?>
            10 -> arrayOfNulls<ShareMessengerMediaTemplateContent>(i) as Array<Any?>
            11 -> arrayOfNulls<ShareMessengerOpenGraphMusicTemplateContent>(i) as Array<Any?>
            12 -> arrayOfNulls<ShareMessengerURLActionButton>(i) as Array<Any?>
            13 -> arrayOfNulls<ShareOpenGraphAction>(i) as Array<Any?>
            14 -> arrayOfNulls<ShareOpenGraphContent>(i) as Array<Any?>
            15 -> arrayOfNulls<ShareOpenGraphObject>(i) as Array<Any?>
            16 -> arrayOfNulls<SharePhoto>(i) as Array<Any?>
            17 -> arrayOfNulls<SharePhotoContent>(i) as Array<Any?>
            18 -> arrayOfNulls<ShareStoryContent>(i) as Array<Any?>
            19 -> arrayOfNulls<ShareVideo>(i) as Array<Any?>
            20 -> arrayOfNulls<ShareVideoContent>(i) as Array<Any?>
            21 -> arrayOfNulls<ParcelImpl>(i) as Array<Any?>
            22 -> arrayOfNulls<BadgeState.State>(i) as Array<Any?>
            23 -> arrayOfNulls<DrmInitData>(i) as Array<Any?>
            24 -> arrayOfNulls<MediaDescriptionCompat>(i) as Array<Any?>
            25 -> arrayOfNulls<MediaMetadataCompat>(i) as Array<Any?>
            26 -> arrayOfNulls<RatingCompat>(i) as Array<Any?>
            27 -> arrayOfNulls<ParcelableVolumeInfo>(i) as Array<Any?>
            28 -> arrayOfNulls<PlaybackStateCompat>(i) as Array<Any?>
            else -> arrayOfNulls<ActivityResult>(i) as Array<Any?>
        }
    }
}
