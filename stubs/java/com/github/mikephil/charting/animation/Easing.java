// Stand-in for MPAndroidChart v2's com.github.mikephil.charting.animation.Easing: the library is not served here.
package com.github.mikephil.charting.animation;

public class Easing {
    public enum EasingOption { EaseInOutQuad }
}
