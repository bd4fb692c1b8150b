// Stand-in for Google Mobile Ads' InitializationStatus (ads are not rebuilt here): a type only.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
