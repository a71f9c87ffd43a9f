// Stand-in for com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo (ironSource / LevelPlay).
package com.ironsource.mediationsdk.adunit.adapter.utility;

public class AdInfo {
}
