package com.belvovia.belvovia.di

import kotlin.jvm.internal.q_2

// Module holding the app's view model definitions
val appModule = q_2.z(false, AppModuleDeclaration, 1)
