package utils

import com.belvovia.core.compose.BaseState
import java.lang.reflect.Modifier

/**
 * Copies a data-class state and sets the property called [name] to [value] on the copy.
 */
fun BaseState.copy(name: String, value: Any?): BaseState {
    val copyMethod = javaClass.methods.first { it.name == "copy" && !Modifier.isStatic(it.modifiers) }
    val args = Array(copyMethod.parameterCount) { javaClass.getMethod("component${it + 1}").invoke(this) }
    val state = copyMethod.invoke(this, *args) as BaseState
    javaClass.getDeclaredField(name).apply { isAccessible = true }.set(state, value)
    return state
}
