package com.belvovia.belvovia.ui.rating.team
