package me.dorvatia.mobends.anim;

/**
 * Easing functions shared by animation bits.
 */
public final class Tween {
    private Tween() {
        // static-only
    }

    /**
     * Symmetric ease. With power 2, an input of 0.25 gives 0.125 and 0.5 gives 0.5.
     */
    public static double easeInOut(double a, double power) {
        if(a < 0.5)
            a = Math.pow(a * 2, power) / 2D;
        else
            a = 1 - Math.pow((1 - a) * 2, power) / 2D;
        return a;
    }
}
