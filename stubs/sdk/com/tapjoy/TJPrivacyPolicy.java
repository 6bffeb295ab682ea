// Stands in for Tapjoy's TJPrivacyPolicy (there is no Tapjoy service to send the consent to).
package com.tapjoy;

public final class TJPrivacyPolicy {
    TJPrivacyPolicy() {}

    /**
     * This does nothing, while Tapjoy records the consent.
     */
    public void setUserConsent(String value) {}
}
