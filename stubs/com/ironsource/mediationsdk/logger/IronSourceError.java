// Stand-in for com.ironsource.mediationsdk.logger.IronSourceError (ironSource / LevelPlay).
package com.ironsource.mediationsdk.logger;

public class IronSourceError {
}
