// Stand-in for the io.github.tonnyl:light library, which no registry here serves:
// only what MainActivity calls, a green Snackbar for a success message.
package io.github.tonnyl.light;

import android.graphics.Color;
import android.support.design.widget.Snackbar;
import android.view.View;

public class Light {

    public static Snackbar success(View view, CharSequence text, int duration) {
        Snackbar snackbar = Snackbar.make(view, text, duration);
        snackbar.getView().setBackgroundColor(Color.rgb(46, 125, 50));
        return snackbar;
    }
}
