package info.quarato.calorycounter.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;

/**
 * A tip that fades in when it is shown, until stop() ends it.
 */
public class FadingTextView extends TextView {

    public FadingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The animation starts at construction, so it runs once on inflation, going from
        // transparent to opaque over 1.5 s.
        AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
        fadeIn.setDuration(1500);
        startAnimation(fadeIn);
    }

    public void stop() {
        // Ends the fade at once; the text stays shown.
        clearAnimation();
    }
}
