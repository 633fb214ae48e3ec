/*
 * Wraps a NetworkTask as a key whose equals and hashCode use only its description string, so tasks
 * with equal descriptions count as the same key.
 */
package com.yandex.metrica.networktasks.api;

public final class b_2 {

    public final NetworkTask a;
    public final String b;

    public b_2(NetworkTask task) {
        this.a = task;
        // The description is read once here, so later changes to the task cannot alter this key's
        // hash.
        this.b = task.e.description();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj != null && getClass() == obj.getClass()) {
            b_2 taskKey = (b_2) obj;
            return b.equals(taskKey.b);
        }

        return false;
    }

    @Override
    public final int hashCode() {
        return b.hashCode();
    }
}
