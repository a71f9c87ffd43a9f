// Stand-in for com.unity3d.mediation.LevelPlayInitRequest (Unity LevelPlay): holds nothing the
// stand-in needs.
package com.unity3d.mediation;

import java.util.List;

/**
 * Builder discards every argument, unlike LevelPlay's, which keeps them for init.
 */
public class LevelPlayInitRequest {

    private LevelPlayInitRequest() {
    }

    public static class Builder {

        public Builder(String appKey) {
        }

        public Builder withLegacyAdFormats(List<LevelPlay.AdFormat> legacyAdFormats) {
            return this;
        }

        public Builder withUserId(String userId) {
            return this;
        }

        public LevelPlayInitRequest build() {
            return new LevelPlayInitRequest();
        }
    }
}
