/*
 * Exposes the Koin network module, built in Kotlin, to Java code.
 */
package com.belvovia.belvovia.di;

import org.koin.core.module.Module;

public abstract class NetworkModule {
    public static final Module module = NetworkModuleKtKt.getNetworkModule();
}
