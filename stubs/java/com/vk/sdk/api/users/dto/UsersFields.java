// Stand-in for the VK SDK's UsersFields (com.vk.sdk.api.users.dto), missing from com.vk:androidsdk 3.1.0: the user fields the app requests, each with its API name.
package com.vk.sdk.api.users.dto;

import java.util.Locale;

public enum UsersFields {
    FIRST_NAME_ABL, LAST_NAME_ABL, BDATE, SEX, PHOTO_400_ORIG, CITY, COUNTRY;

    public String getValue() {
        return name().toLowerCase(Locale.ROOT);
    }
}
