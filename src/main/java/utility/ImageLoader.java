package utility;

import app.common.BitmapUtils;

/**
 * The scorecards' name for app.common.BitmapUtils; its static members are reached through this
 * name.
 */
public abstract class ImageLoader extends BitmapUtils {
}
