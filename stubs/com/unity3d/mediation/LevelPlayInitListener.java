// Stand-in for com.unity3d.mediation.LevelPlayInitListener (Unity LevelPlay).
package com.unity3d.mediation;

public interface LevelPlayInitListener {

    void onInitFailed(LevelPlayInitError error);

    void onInitSuccess(LevelPlayConfiguration configuration);
}
