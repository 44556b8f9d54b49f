// Stand-in for the AdMob mediation adapter, which no registry here serves: only its class is used,
// as the key of the non-personalized ads extras.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
