/*
 * Kinds of bonus and payment transactions, each with its action string for tournaments, the store,
 * admin gifts and referrals.
 */
package com.belvovia.belvovia.common.constants

enum class TransactionAction(val action: String) {
    TOURNAMENT_PAY_CARD(action = "tournament_pay_card"),
    TOURNAMENT_PAY_BONUS(action = "tournament_pay_bonus"),
    ADMIN_GIFT_BONUS(action = "admin_gift_bonus"),
    STORE_PAY_BONUS(action = "store_pay_bonus"),
    REFERRAL_CHARGE(action = "referral_charge")
}
