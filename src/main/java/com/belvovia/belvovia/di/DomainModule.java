package com.belvovia.belvovia.di;

import dsl.ViewFinder;

public abstract class DomainModule {
    /**
     * Static, so one module instance serves every reference to it.
     */
    public static final modules.DependencyModule module = ViewFinder.createModule(DomainModuleKt$usecaseModule$1.b);
}
