/*
 * Records a lookup by calling b on scopeOwner's e and on name.
 */
package app.visibility

import kotlin.reflect.jvm.internal.impl.descriptors.C_2
import kotlin.reflect.jvm.internal.impl.descriptors.impl.F_2
import kotlin.reflect.jvm.internal.impl.name.h_2
import lookup.CallSite
import lookup.LookupContext

/**
 * The cast throws ClassCastException when scopeOwner is not an F_2, before name.b() runs.
 */
fun LookupContext.recordLookup(
    from: CallSite,
    scopeOwner: C_2,
    name: h_2,
) {
    (scopeOwner as F_2).e.b()
    name.b()
}
