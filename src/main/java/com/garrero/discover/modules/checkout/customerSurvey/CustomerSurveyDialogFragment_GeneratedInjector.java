/*
 * Declares one method that takes a CustomerSurveyDialogFragment for member injection.
 */
package com.garrero.discover.modules.checkout.customerSurvey;

public interface CustomerSurveyDialogFragment_GeneratedInjector {
  void injectCustomerSurveyDialogFragment(CustomerSurveyDialogFragment customerSurveyDialogFragment);
}
