/*
 * Converts images between Android resources, Bitmaps, Drawables and Base64 text, and loads
 * Base64-encoded images into ImageViews off the UI thread. Resource images are decoded in two
 * passes: the first reads only the bounds, so calculateInSampleSize2 can choose a power-of-two
 * downsampling factor before any pixels load. Encoding scales to 256x256 and compresses to JPEG at
 * jpegQuality before Base64; decoding reverses the Base64 and bitmap steps. The two AsyncTask
 * subclasses decode on a worker thread and set the result on the UI thread, one from a given
 * string and one from GamePreferences.getAvatar().
 */
package app.common;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.Base64;
import android.util.Log;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;

import app.resources.ResourceIds;
import utility.GamePreferences;

public abstract class BitmapUtils {
    /**
     * Returns 1 when the image already fits both requested sizes. Otherwise it doubles the factor
     * while half of each side, divided by the factor, still meets its requested size. Example:
     * 1000x800 with 256x256 requested gives halves of 500 and 400. At factor 1 both are at least
     * 256, so the factor becomes 2. Then 500/2 = 250 is below 256, the loop stops, and 2 is
     * returned, which gives a 500x400 decode. Null options makes the field read throw, and the
     * initial 1 is returned.
     */
    public static int calculateInSampleSize2(BitmapFactory.Options options, int reqWidth, int reqHeight) {

        int inSampleSize =1;

        try {

            Log.d("MyImageConverter", "calculateInSampleSize() called with: options = ["
                    + (options == null ? "NULL OPTIONS" : "OPTIONS") + "], reqWidth = [" + reqWidth + "], reqHeight = [" + reqHeight + "]");

            // outHeight and outWidth must already hold the source size, as filled in by a
            // bounds-only decode.
            final int height = options.outHeight;
            final int width = options.outWidth;

            if (height > reqHeight || width > reqWidth) {

                final int halfHeight = height / 2;
                final int halfWidth = width / 2;

                Log.d("MyImageConverter", "calculateInSampleSize: reqHeight=>" + reqHeight + ",reqWidth=>" + reqWidth);
                Log.d("MyImageConverter", "calculateInSampleSize: height=>" + height + ",width=>" + width);
                Log.d("MyImageConverter", "calculateInSampleSize: halfHeight=>" + halfHeight + ",halfWidth=>" + halfWidth);

                // Calculate the largest inSampleSize value that is a power of 2 and keeps both
                // height and width larger than the requested height and width.
                while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
                    inSampleSize *= 2;
                    Log.d("MyImageConverter", "calculateInSampleSize: inSampleSize=>" + inSampleSize);
                    Log.d("MyImageConverter", "calculateInSampleSize: halfHeight / inSampleSize=>" + halfHeight / inSampleSize);
                    Log.d("MyImageConverter", "calculateInSampleSize: halfWidth / inSampleSize=>" + halfWidth / inSampleSize);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return inSampleSize;
    }

    /**
     * Returns null if either decode pass throws; the exception is only printed, so null is the
     * caller's only sign of failure.
     */
    public static Bitmap decodeSampledBitmapFromResource2(Resources res, int resId, int reqWidth, int reqHeight) {
        Bitmap bitmap = null;
        try {
            Log.d("MyImageConverter", "decodeSampledBitmapFromResource() called with: resId = [" + resId + "], reqWidth = [" + reqWidth + "], reqHeight = [" + reqHeight + "]");
            final BitmapFactory.Options options = new BitmapFactory.Options();
            // Bounds-only pass: BitmapFactory fills outWidth and outHeight without allocating
            // pixels, and its null return is ignored.
            options.inJustDecodeBounds = true;

            BitmapFactory.decodeResource(res, resId, options);

            options.inSampleSize = calculateInSampleSize2(options, reqWidth, reqHeight);

            // Must be reset, or the second decode would again report only bounds and return no
            // bitmap.
            options.inJustDecodeBounds = false;

            bitmap = BitmapFactory.decodeResource(res, resId, options);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public static Bitmap decodeBase64(String secretData){

        Bitmap bitmap = null;

        if(secretData!=null && !secretData.isEmpty()){
            // Flag 0 equals Base64.DEFAULT. Malformed Base64 throws IllegalArgumentException out
            // of this method, while bytes that are not an image make decodeByteArray return null.
            byte[] bytes = Base64.decode(secretData, 0);
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        }

        return bitmap;
    }
    public static Drawable toDrawable(Context c,Bitmap bitmap){
        return  new BitmapDrawable(c.getResources(),bitmap);
    }

    public static String encodeResourceToBase64(Context context,int res_id){
        // Decodes with a factor chosen for 256x256, and encodeToBase64 then scales to exactly that
        // size; a failed decode passes null through to a null result.
        return encodeToBase64(decodeSampledBitmapFromResource2(context.getResources(),res_id,256,256));
    }

    public static String encodeToBase64(Bitmap bitmap){

        if(bitmap==null){
            return null;
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Scaling ignores aspect ratio, so a 512x256 bitmap is stretched into a square; filter
        // false means nearest-neighbour sampling.
        Bitmap bm = Bitmap.createScaledBitmap(bitmap, 256, 256, false);
        // Bitmap.compress takes quality from 0 to 100, and JPEG output drops any transparency.
        bm.compress(Bitmap.CompressFormat.JPEG, jpegQuality, baos);
        byte[] byteArrayImage = baos.toByteArray();

        // Base64.DEFAULT breaks the text into lines, which the DEFAULT decoder in decodeBase64
        // reads back.
        return Base64.encodeToString(byteArrayImage, Base64.DEFAULT);

    }

    /**
     * Must be called on the UI thread, as with any AsyncTask execute. A null or empty string
     * leaves the view's current image in place.
     */
    public static void loadBase64Image(Activity activity, String base64Data, ImageView imageView){

        Base64ImageTask task  = new Base64ImageTask(activity,base64Data,imageView);
        task.execute();
    }

    /**
     * The default avatar appears at once and is replaced when a stored avatar decodes.
     */
    public static void loadPreferenceImage(Activity activity, ImageView imageView){

        PreferenceImageTask task  = new PreferenceImageTask(activity,  imageView);
        task.execute();
    }

    // Other names callers use for the members above (also reached as utility.ImageLoader).
    public static void loadUserAvatar(Activity activity, ImageView imageView) { loadPreferenceImage(activity, imageView); }
    public static void loadProfileImage(Activity activity, ImageView imageView) { loadPreferenceImage(activity, imageView); }
    public static void loadUserImage(Activity activity, ImageView imageView) { loadPreferenceImage(activity, imageView); }
    public static void loadOwnPicture(Activity activity, ImageView imageView) { loadPreferenceImage(activity, imageView); }
    public static void setAvatar(Activity activity, String base64Data, ImageView imageView) { loadBase64Image(activity, base64Data, imageView); }
    public static void loadImage(Activity activity, String base64Data, ImageView imageView) { loadBase64Image(activity, base64Data, imageView); }
    public static void loadPicture(Activity activity, String base64Data, ImageView imageView) { loadBase64Image(activity, base64Data, imageView); }
    /**
     * Despite their names, these three encode a resource image to Base64 JPEG text; none of them
     * decodes.
     */
    public static String decodeAvatar(Context context, int resId) { return encodeResourceToBase64(context, resId); }
    public static String resolveAvatar(Context context, int resId) { return encodeResourceToBase64(context, resId); }
    public static String getPictureSource(Context context, int resId) { return encodeResourceToBase64(context, resId); }

    /**
     * Shared by every encodeToBase64 call.
     */
    private static int jpegQuality = 100;

    /**
     * onPreExecute runs on the UI thread, doInBackground calls decode on a worker thread, and
     * onPostExecute hands the drawable to deliverResult.
     */
    private static class Base64ImageTask extends AsyncTask<Void, Drawable, Drawable> {
        private Activity activity;
        private String base64;
        private ImageView imageView;
        private int placeholderRes;

        Base64ImageTask(Activity activity,  String base64, ImageView imageView){
            this.activity = activity;
            this.imageView = imageView;
            this.base64 = base64;
            this.placeholderRes = -1;
        }

        /**
         * Null or empty text yields null, so deliverResult leaves the view unchanged. Otherwise
         * the bitmap is wrapped with the activity's resources so it draws at the screen density.
         */
        protected Drawable decode(Void...   voids) {
            if(base64==null || base64.isEmpty()){
                return null;
            }else{
               return  toDrawable(activity,decodeBase64(base64));
            }
        }

        protected void deliverResult(Drawable result) {

            final Drawable drawable = result;
            // onPostExecute already runs on the UI thread, where runOnUiThread executes the
            // runnable at once.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(drawable!=null){
                        imageView.setImageDrawable(drawable);
                    }
                }
            });

            super.onPostExecute(result);
        }

        @Override
        protected void onPreExecute() {
            // -1 means no placeholder, so the view keeps whatever it showed before the task
            // started.
            if(this.placeholderRes!=-1){
                this.imageView.setImageDrawable(activity.getResources().getDrawable(this.placeholderRes));
            }
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Drawable result) {
            this.deliverResult(result);
        }

        @Override
        protected Drawable doInBackground(Void... voids) {
            return decode(voids);
        }
    }

    /**
     * Follows the same flow as Base64ImageTask, but reads GamePreferences.getAvatar() and uses the
     * default avatar both while decoding and when nothing is stored.
     */
    private static class PreferenceImageTask extends AsyncTask<Void, Drawable, Drawable> {
        private Activity activity;
        private ImageView imageView;
        private int placeholderRes = -1;

        PreferenceImageTask(Activity activity,  ImageView imageView){
            this.activity = activity;
            this.imageView = imageView;
        }

        protected Drawable decode(Void...   voids){

            Drawable drawable =  null;
            // An empty stored avatar leaves the drawable null, which deliverResult turns into the
            // default avatar.
            if(GamePreferences.getAvatar().equals("") || GamePreferences.getAvatar().isEmpty()){
                drawable = null;
            }else{
                char[] secretData = GamePreferences.getAvatar().toCharArray();
                return  toDrawable(activity,decodeBase64(new String (secretData)));
            }
            return drawable;
        }

        protected void deliverResult(Drawable result) {

            final Drawable drawable = result;

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    if(drawable!=null){
                        imageView.setImageDrawable(drawable);
                    }else{
                        // Resets to the default avatar, replacing any placeholder set in
                        // onPreExecute.
                        imageView.setImageResource(ResourceIds.default_avatar);
                    }

                }
            });

            super.onPostExecute(result);
        }

        @Override
        protected void onPreExecute() {


            // placeholderRes is -1 from its initializer, so the default avatar is shown while
            // decoding unless the field holds another resource.
            if(this.placeholderRes == -1){
                this.imageView.setImageDrawable(activity.getResources().getDrawable(ResourceIds.default_avatar));
            }else{
                this.imageView.setImageDrawable(activity.getResources().getDrawable(this.placeholderRes));
            }
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Drawable result) {
            this.deliverResult(result);
        }

        @Override
        protected Drawable doInBackground(Void... voids) {
            return decode(voids);
        }
    }
}
