// Stand-in for the Google Mobile Ads SDK (an ad service): the initialization result.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
