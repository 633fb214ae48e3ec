package com.belvovia.belvovia.data.network.model.response

/**
 * Parses "a:1,b:2" into Score("a","1") and Score("b","2"); every item needs a colon.
 */
fun String.toScoreList(): List<Score> {
    val list = ArrayList<Score>()
    this.split(",").forEach {
        val taskAndUser = it.split(":")
        val task = taskAndUser[0]
        val user = taskAndUser[1]
        list.add(Score(task, user))
    }
    return list
}
