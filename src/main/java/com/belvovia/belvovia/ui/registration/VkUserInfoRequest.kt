package com.belvovia.belvovia.ui.registration

import com.vk.api.sdk.VKApiManager
import com.vk.api.sdk.VKApiResponseParser
import com.vk.api.sdk.VKMethodCall
import com.vk.api.sdk.exceptions.VKApiIllegalResponseException
import com.vk.api.sdk.internal.ApiCommand
import com.vk.sdk.api.users.dto.UsersFields
import android.net.Uri
import android.util.Log
import com.belvovia.belvovia.data.local.model.RegistrationInformation
import org.json.JSONException
import org.json.JSONObject

/**
 * Fetches the current VK user's profile through users.get and maps it to RegistrationInformation.
 * Fields other than the name, birth date, sex and city are not stored.
 */
internal class VkUserInfoRequest : ApiCommand<RegistrationInformation>() {

    /**
     * Executes the API request to retrieve Vkontakte  user info.
     *
     * @param manager The VKApiManager for executing the API request.
     * @return A RegistrationInformation object with the user's information.
     */
    override fun onExecute(manager: VKApiManager): RegistrationInformation {
        val fields = listOf(
            UsersFields.FIRST_NAME_ABL.value,
            UsersFields.LAST_NAME_ABL.value,
            UsersFields.BDATE.value,
            UsersFields.SEX.value,
            UsersFields.PHOTO_400_ORIG.value,
            UsersFields.CITY.value,
            UsersFields.COUNTRY.value
        )
        // VkUserInfoParser either returns a RegistrationInformation or throws, so this cast holds.
        val call = VKMethodCall.Builder()
            .method("users.get") // Set the VK API method
            .args("fields", fields.joinToString(",")) // Set the requested fields
            .version(manager.config.version) // Set the API version
            .build()
            .let {
                // Execute the call and parse the response
                manager.execute(it, VkUserInfoParser())
            } as RegistrationInformation

        return call // Return the user information
    }

    class VkUserInfoParser : VKApiResponseParser<Any?> {
        override fun parse(json: String): Any? {
            try {
                // Parse the JSON response from VK API
                val response = JSONObject(json).getJSONArray("response")
                // Only the first user is read. An empty array or a non-object element throws
                // JSONException, which is rethrown below.
                val user = JSONObject(response.getString(0))

                // Each field is optional on its own: a missing key logs and yields null without
                // stopping the rest.
                val vkFirstNameAbl = try {
                    user.getString("first_name_abl")
                } catch (e: JSONException) {
                    Log.e("VKONTAKTE", e.message.toString()) // Log the error
                    null
                }

                val vkLastNameAbl = try {
                    user.getString("last_name_abl")
                } catch (e: JSONException) {
                    Log.e("VKONTAKTE", e.message.toString())
                    null
                }

                val vkBirthDate = try {
                    var vkBirthDate: String = user.getString("bdate")
                    // Pads day and month to two digits, e.g. "5.3.1990" → "05.3.1990" →
                    // "05.03.1990". Already padded dates such as "15.03.1990" pass unchanged.
                    if (vkBirthDate[1] == '.') vkBirthDate = "0$vkBirthDate" // Adjust date format
                    if (vkBirthDate[4] == '.') {
                        // substring(3, 9) keeps six characters, so "15.3.1990" becomes
                        // "15.03.1990"; anything past index 9 is dropped.
                        vkBirthDate = vkBirthDate.substring(0, 3) + "0" + vkBirthDate.substring(3, 9)
                    }
                    vkBirthDate
                } catch (e: JSONException) {
                    Log.e("VKONTAKTE", e.message.toString())
                    null
                } catch (e: IndexOutOfBoundsException) {
                    // Birth date without a year, e.g. "12.5"
                    Log.e("VKONTAKTE", e.message.toString())
                    null
                }

                val vkSex = try {
                    // VK codes 1 and 2 map to "f" and "m". Every other code, including 0, gives
                    // null.
                    when (user.getInt("sex")) {
                        1 -> "f" // Female
                        2 -> "m" // Male
                        else -> null // For any other value
                    }
                } catch (e: JSONException) {
                    Log.e("VKONTAKTE", e.message.toString()) // Handle user sex
                    null
                }

                try {
                    Uri.parse(user.getString("photo_400_orig"))
                } catch (e: JSONException) {
                    Log.e("VKONTAKTE", e.message.toString()) // Handle photo URL
                } catch (e: NullPointerException) {
                    Log.e("VKONTAKTE", e.message.toString())
                }

                // city is a nested object; when it is absent, the city is null.
                val vkUserCity = try {
                    user.getJSONObject("city").getString("title") // Extract city title
                } catch (e: JSONException) {
                    Log.e("VKONTAKTE", e.message.toString())
                    null
                }

                try {
                    user.getJSONObject("country").getString("title") // Extract country title
                } catch (e: JSONException) {
                    Log.e("VKONTAKTE", e.message.toString())
                }

                // Create and return a RegistrationInformation object with the extracted data
                return RegistrationInformation(
                    userFirstName = vkFirstNameAbl, // Store the retrieved user information
                    userLastName = vkLastNameAbl,
                    dateOfBirth = vkBirthDate,
                    userGender = vkSex,
                    city = vkUserCity,
                )
            } catch (ex: JSONException) {
                // Failures outside the per-field blocks surface as a VK illegal-response error,
                // e.g. a missing "response" array.
                throw VKApiIllegalResponseException(ex) // Handle parsing issues
            }
        }
    }
}
