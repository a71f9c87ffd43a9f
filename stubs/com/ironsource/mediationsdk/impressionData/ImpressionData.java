// Stand-in for com.ironsource.mediationsdk.impressionData.ImpressionData (ironSource / LevelPlay).
// Never made: no ad is ever shown.
package com.ironsource.mediationsdk.impressionData;

public class ImpressionData {

    private ImpressionData() {
    }
}
