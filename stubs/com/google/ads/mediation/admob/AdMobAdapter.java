// Stand-in for the ad SDK's AdMob mediation adapter: the app only names its class as the key of
// the network extras it adds to an ad request.
package com.google.ads.mediation.admob;

/**
 * Empty here, unlike the real adapter: only its Class object is used, as an extras key.
 */
public class AdMobAdapter {
}
