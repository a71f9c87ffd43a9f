// Stand-in for com.ironsource.mediationsdk.model.Placement (ironSource / LevelPlay). Never made: no
// reward is ever given.
package com.ironsource.mediationsdk.model;

public class Placement {

    private Placement() {
    }
}
