// Stand-in for com.unity3d.mediation.LevelPlayInitError (Unity LevelPlay). Never made: init succeeds.
package com.unity3d.mediation;

public class LevelPlayInitError {

    private LevelPlayInitError() {
    }
}
