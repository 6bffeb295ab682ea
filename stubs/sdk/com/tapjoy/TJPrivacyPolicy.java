// Stands in for Tapjoy's TJPrivacyPolicy (the consent is kept in memory).
package com.tapjoy;

public final class TJPrivacyPolicy {
    private String userConsent;

    TJPrivacyPolicy() {}

    public void setUserConsent(String value) {
        userConsent = value;
    }

    public String getUserConsent() {
        return userConsent;
    }
}
