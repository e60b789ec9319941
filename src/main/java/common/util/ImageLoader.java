package common.util;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

/**
 * Small view and text helpers shared by the adapters and dialogs.
 */
public final class ImageLoader {

    private ImageLoader() {
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    /**
     * Gives the window a plain background of the given colour; 0 leaves only the layout drawn.
     */
    public static void setupWindow(int colour, Window window) {
        window.setBackgroundDrawable(new ColorDrawable(colour));
    }

    public static void setIcon(Context context, int drawableId, ImageView view) {
        view.setImageDrawable(ContextCompat.getDrawable(context, drawableId));
    }

    public static void setBackground(Context context, int drawableId, ImageView view) {
        view.setBackground(ContextCompat.getDrawable(context, drawableId));
    }
}
