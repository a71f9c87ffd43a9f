package utility;

/**
 * app.common.AppConfig under the name two screens use.
 */
public class AppState extends app.common.AppConfig {
}
