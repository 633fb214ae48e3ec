/*
 * Exposes the Koin storage module, built in Kotlin, to Java code.
 */
package com.belvovia.belvovia.di;

import org.koin.core.module.Module;

public abstract class StorageModule {
    public static final Module module = StorageModuleKt.getStorageModule();
}
