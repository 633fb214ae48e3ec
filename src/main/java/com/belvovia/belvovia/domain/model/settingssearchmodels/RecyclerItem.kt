package com.belvovia.belvovia.domain.model.settingssearchmodels

// Wrapper classes that implement separation of data and its selection
sealed interface RecyclerItem {}
