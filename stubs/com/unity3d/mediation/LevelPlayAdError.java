// Stand-in for com.unity3d.mediation.LevelPlayAdError (Unity LevelPlay).
package com.unity3d.mediation;

public class LevelPlayAdError {
}
