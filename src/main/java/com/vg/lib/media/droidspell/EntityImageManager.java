package com.vg.lib.media.droidspell;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.vg.lib.media.droidspell.tables.tCategory;
import com.vg.lib.media.droidspell.tables.tWord;

import java.io.IOException;
import java.io.InputStream;

/**
 * 
 * Used to get scaled assets
 *
 */
public class EntityImageManager {

    private static final String TAG = EntityImageManager.class.getName();
    
    private static EntityImageManager imageManager = null;

    private Context context;

    private EntityImageManager(Context c) {
        context = c.getApplicationContext();
    }

    /**
     * Created on first call; later calls reuse the first caller's application context.
     */
    public static EntityImageManager getInstance(Context c) {
        if (imageManager == null) {
            imageManager = new EntityImageManager(c.getApplicationContext());
        }
        return imageManager;
    }

    /**
     * Tries to find the category image located in the category_images asset directory
     * @return Bitmap of the representation, if found, null otherwise
     */
    public Bitmap getCategoryImage(tCategory category) {
        Bitmap bitmap = null;
        try {
            InputStream is = context.getAssets().open(
                "category_images/" + category.fileName.toLowerCase() + ".png");
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Gets the representation for the given word if one exists, scaled down to fit the specified size
     * @param word the word whose image is loaded
     * @param maxWidth the allowed width of the resulting bitmap
     * @param maxHeight the allowed height of the resulting bitmap
     * @return the representation for the specified word if one exists, null otherwise
     */
    public Bitmap getAssetImage(tWord word, int maxWidth, int maxHeight) {
        Bitmap bitmap = null;
        try {
            String path = "images/" + word.fileName.toLowerCase() + ".png";
            InputStream is = context.getAssets().open(path);

            BitmapFactory.Options options = new BitmapFactory.Options();
            // The bounds-only pass fills outWidth and outHeight without allocating pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(is, null, options);
            
            float percentage;
            // Scales by the longer side. E.g. a 400x200 image with maxWidth 100 gives percentage
            // 0.25.
            if (options.outWidth > options.outHeight) {
                percentage = (1.0f * maxWidth) / options.outWidth;
            } else {
                percentage = (1.0f * maxHeight) / options.outHeight;
            }
            // Clamped so images smaller than the box are never upscaled and the sample size stays
            // at least 1.
            if (percentage > 1.0f) {
                percentage = 1.0f;
            }
            // 100 / (0.25 * 100) = 4. The cast truncates, so 0.4 gives 2 and the result may exceed
            // the box. The decoder also rounds the sample size down to a power of two.
            int sampleSize = (int) ((1.0f * 100) / (percentage * 100));

            // the bounds pass consumed the stream, so open it again
            is.close();
            is = context.getAssets().open(path);

            BitmapFactory.Options scaledOptions = new BitmapFactory.Options();
            scaledOptions.inSampleSize = sampleSize;
            bitmap = BitmapFactory.decodeStream(is, null, scaledOptions);
            is.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return bitmap;
    }
}
