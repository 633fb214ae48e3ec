package com.belvovia.belvovia.ui.common.utils
