/*
 * At class load, applies b_2.j to six c_2 constants from x_2 and stores the results in an
 * insertion-ordered set. It also stores b_2.j of x_2.g separately as deprecatedName.
 */
package app.jvm;

import java.util.LinkedHashSet;

import kotlin.collections.G_2;
import kotlin.reflect.jvm.internal.impl.load.java.x_2;
import kotlin.reflect.jvm.internal.impl.name.b_2;
import kotlin.reflect.jvm.internal.impl.name.c_2;

public abstract class JvmAnnotationNames {
    public static final b_2 deprecatedName;
    public static final LinkedHashSet annotationNames;

    static {
        Iterable iterable = (Iterable) G_2.i(new c_2[]{x_2.a, x_2.h, x_2.i, x_2.c, x_2.d, x_2.f});
        // LinkedHashSet keeps the input order and drops duplicate results.
        LinkedHashSet set = new LinkedHashSet();
        for (c_2 name : (Iterable<c_2>) iterable) {
            set.add(b_2.j(name));
        }
        annotationNames = set;
        deprecatedName = b_2.j(x_2.g);
    }
}
