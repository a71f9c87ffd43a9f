package callback;

import app.common.Callback;

/**
 * The completion callback under the name Andar Bahar's chip animation uses (onComplete); see
 * app.common.Callback.
 */
public interface CompletionCallback extends Callback {
}
