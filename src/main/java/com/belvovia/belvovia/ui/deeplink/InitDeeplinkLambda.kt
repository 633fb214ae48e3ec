package com.belvovia.belvovia.ui.deeplink
