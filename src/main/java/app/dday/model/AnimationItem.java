/*
 * Mutable holder that pairs a key and a text with a TimeInterpolator; only text has a setter,
 * though all three fields are public.
 */
package app.dday.model;

import android.animation.TimeInterpolator;

public class AnimationItem {
    public String key,text;
    public TimeInterpolator interpolator;

    public AnimationItem(String key, String text, TimeInterpolator interpolator) {
        this.key = key;
        this.text = text;
        this.interpolator = interpolator;
    }

    public void setText(String text) {
        this.text = text;
    }
}
