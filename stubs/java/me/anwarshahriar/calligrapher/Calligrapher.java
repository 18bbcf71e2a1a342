// Stand-in for the Calligrapher library (not on any registry): puts one asset font on all the
// TextViews of an activity's window.
package me.anwarshahriar.calligrapher;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class Calligrapher {

    public Calligrapher(Context context) {
    }

    /**
     * Loads the font at assetPath from the activity's assets and sets it on every TextView under
     * the window's decor view (content and action bar) when includeActionBar is true, or under
     * the content view alone when it is false. Views added later keep their own typeface.
     */
    public void setFont(Activity activity, String assetPath, boolean includeActionBar) {
        Typeface typeface = Typeface.createFromAsset(activity.getAssets(), assetPath);
        View root = activity.getWindow().getDecorView();
        if (!includeActionBar) {
            root = root.findViewById(android.R.id.content);
        }
        applyFont(root, typeface);
    }

    private static void applyFont(View view, Typeface typeface) {
        if (view instanceof TextView) {
            ((TextView) view).setTypeface(typeface);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                applyFont(group.getChildAt(i), typeface);
            }
        }
    }
}
