// Stand-in for com.unity3d.mediation.LevelPlayConfiguration (Unity LevelPlay).
package com.unity3d.mediation;

public class LevelPlayConfiguration {

    LevelPlayConfiguration() {
    }
}
