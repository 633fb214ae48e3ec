/*
 * Builds the Koin domain module, not created at start, from the use-case lambda.
 */
package com.belvovia.belvovia.di;

import org.koin.core.module.Module;
import org.koin.dsl.ModuleDSLKt;

public abstract class DomainModule {
    public static final Module module = ModuleDSLKt.module(false, DomainModuleUsecaseLambda.INSTANCE);
}
