package app.market

/**
 * Currency of a group's market; GroupsMarketInfo only holds it.
 */
class GroupsCurrency
