/*
 * View model for the web screen that adds nothing to BaseViewModel.
 */
package com.belvovia.belvovia.ui.web;

import com.belvovia.core.BaseViewModel;

public final class WebViewModel extends BaseViewModel {

}
