package app.common;

/**
 * The completion callback as a class, for callers that extend it and call super; see Callback.
 */
public abstract class AdCallback implements Callback {
}
