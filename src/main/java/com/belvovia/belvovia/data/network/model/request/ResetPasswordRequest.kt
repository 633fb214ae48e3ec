/*
 * Holds the reset token and the new password twice; Gson sends the second copy as
 * password_confirm.
 */
package com.belvovia.belvovia.data.network.model.request

import com.google.gson.annotations.SerializedName

data class ResetPasswordRequest(
  val token: String,
  val password: String,
  @SerializedName("password_confirm")
  val passwordConfirm: String
)
