// Stand-in for Google Mobile Ads' RewardItem (not served here): the editing screens read nothing
// from it.
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
