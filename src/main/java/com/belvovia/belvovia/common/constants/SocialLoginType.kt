/*
 * Social login providers, each with the string id used to identify it.
 */
package com.belvovia.belvovia.common.constants

enum class SocialLoginType(val id: String) {
    VK(id = "vkontakte"),
    FACEBOOK(id = "facebook"),
    GOOGLE(id = "google")
}
