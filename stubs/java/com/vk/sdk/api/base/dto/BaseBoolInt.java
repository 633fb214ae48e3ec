// Stand-in for a VK SDK DTO missing from com.vk:androidsdk 3.1.0 and served by no registry here; the app only names the type.
package com.vk.sdk.api.base.dto;

public enum BaseBoolInt {

}
