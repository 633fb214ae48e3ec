/*
 * Exposes the Koin database module, built in Kotlin, to Java code.
 */
package com.belvovia.belvovia.di;

import org.koin.core.module.Module;

public abstract class DatabaseModule {
    public static final Module module = DatabaseModuleKt.getDatabaseModule();
}
