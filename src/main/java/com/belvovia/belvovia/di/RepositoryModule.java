package com.belvovia.belvovia.di;

import dsl.ViewFinder;

public abstract class RepositoryModule {
    /**
     * Module is created a single time during static initialization.
     */
    public static final modules.DependencyModule module = ViewFinder.createModule(RepositoryModuleKt$repositoryModule$1.b);
}
