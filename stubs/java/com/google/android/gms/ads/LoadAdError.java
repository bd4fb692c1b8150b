// Stand-in for Google Mobile Ads' LoadAdError (ads are not rebuilt here): a type only.
package com.google.android.gms.ads;

public class LoadAdError {
}
