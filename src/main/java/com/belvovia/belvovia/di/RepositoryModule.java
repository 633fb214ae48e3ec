/*
 * Exposes the Koin repository module, built in Kotlin, to Java code.
 */
package com.belvovia.belvovia.di;

import org.koin.core.module.Module;

public abstract class RepositoryModule {
    public static final Module module = RepositoryModuleKt.getRepositoryModule();
}
