package common;

/**
 * app.common.AppConfig under the name Home uses for the daily tasks.
 */
public class GameData extends app.common.AppConfig {
}
