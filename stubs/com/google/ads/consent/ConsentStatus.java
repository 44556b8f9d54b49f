// Stand-in for the ads consent library, which no registry here serves: the consent answers.
package com.google.ads.consent;

public enum ConsentStatus {
    UNKNOWN,
    NON_PERSONALIZED,
    PERSONALIZED
}
