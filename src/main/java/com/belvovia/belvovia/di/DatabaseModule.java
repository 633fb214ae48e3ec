package com.belvovia.belvovia.di;

import dsl.ViewFinder;

public abstract class DatabaseModule {
    /**
     * Created once when this class initializes and then shared as-is.
     */
    public static final modules.DependencyModule module = ViewFinder.createModule(DatabaseModuleKt$databaseModule$1.b);
}
