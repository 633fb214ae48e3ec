/*
 * Four access kinds; their declared order fixes each constant's ordinal.
 */
package com.belvovia.belvovia.ui.tournaments.tournaments.details.tariff

enum class Access {
  PUBLIC,
  REGION,
  CODE,
  CODE_WITH_CONFIRM,
}
