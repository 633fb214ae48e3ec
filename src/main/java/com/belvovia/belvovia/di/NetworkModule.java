package com.belvovia.belvovia.di;

import dsl.ViewFinder;

public abstract class NetworkModule {
    /**
     * Built once at class load and reused wherever it is referenced.
     */
    public static final modules.DependencyModule module = ViewFinder.createModule(NetworkModuleKt$networkModule$1.b);
}
