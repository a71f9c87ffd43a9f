// Stand-in for com.ironsource.mediationsdk.impressionData.ImpressionDataListener (ironSource / LevelPlay).
package com.ironsource.mediationsdk.impressionData;

public interface ImpressionDataListener {
    void onImpressionSuccess(ImpressionData impressionData);
}
