// Stand-in for com.unity3d.mediation.LevelPlayAdInfo (Unity LevelPlay).
package com.unity3d.mediation;

public class LevelPlayAdInfo {
}
