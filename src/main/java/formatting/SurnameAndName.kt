package formatting

/**
 * The first two words of a full name (surname and name), without a patronymic; null gives "".
 */
fun String?.surnameAndName(): String =
    orEmpty().split(" ").filter { it.isNotBlank() }.take(2).joinToString(" ")
