package app.reward;

import app.common.Callback;

/**
 * The completion callback under the name the dialogs use; see app.common.Callback.
 */
public interface ActionCallback extends Callback {
}
