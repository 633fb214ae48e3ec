package com.belvovia.belvovia.di;

import dsl.ViewFinder;

public abstract class StorageModule {
    /**
     * One shared module, built when this class first initializes.
     */
    public static final modules.DependencyModule module = ViewFinder.createModule(StorageModuleKt$storageModule$1.b);
}
