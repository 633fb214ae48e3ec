package com.belvovia.belvovia.di;

import dsl.ViewFinder;

public abstract class AppModule {
    /**
     * Static field, so the module is built once at class initialization.
     */
    public static final modules.DependencyModule module = ViewFinder.createModule(AppModuleKt$appModule$1.b);
}
