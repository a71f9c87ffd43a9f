package utility;

/**
 * app.common.AppConfig under the name the scorecards use.
 */
public class GameConfig extends app.common.AppConfig {
}
