/*
 * Exposes the Koin application module, built in Kotlin, to Java code.
 */
package com.belvovia.belvovia.di;

import org.koin.core.module.Module;

public abstract class AppModule {
    public static final Module module = AppModuleKt.getAppModule();
}
