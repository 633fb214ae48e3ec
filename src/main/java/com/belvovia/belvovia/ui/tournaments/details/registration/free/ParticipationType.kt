/*
 * Participation modes; lowercaseName returns the constant's name in lowercase, for example
 * "fitness".
 */
package com.belvovia.belvovia.ui.tournaments.details.registration.free

enum class ParticipationType {
  FITNESS, SPORT;

  fun lowercaseName(): String = name.lowercase()
}
