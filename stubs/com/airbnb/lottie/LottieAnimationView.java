// Stand-in for com.airbnb.lottie.LottieAnimationView: an ImageView (showing its android:src) that
// playAnimation() animates, fading the image in and out, once plus setRepeatCount(n) more times.
package com.airbnb.lottie;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

public class LottieAnimationView extends ImageView {
    private static final long CYCLE_MILLIS = 600;
    private int repeatCount;

    public LottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRepeatCount(int count) {
        repeatCount = count;
    }

    public void playAnimation() {
        AlphaAnimation animation = new AlphaAnimation(0.2f, 1f);
        animation.setDuration(CYCLE_MILLIS);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(repeatCount);
        startAnimation(animation);
    }
}
