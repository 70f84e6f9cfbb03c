// Stand-in for Google's ads SDK, which no registry here serves: the AdMob mediation adapter, named
// only as the key of its network extras. It shows no ad and makes no network call.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
