/*
 * Float angle and interpolation helpers using a rounded PI.
 */
package lib.mimevan.util;

public class util {
    public static final float PI = (3.141592f);

    public static float RadToDeg(float rad) {
        return (rad * 180.0F) / PI;
    }

    public static float DegToRad(float deg) {

        return (deg * PI) / 180.0F;
    }

    /**
     * Wraps x into [0, range) for a positive range: x -30 with range 360 gives floor -1, so the
     * result is 330.
     */
    public static float NormalizeRange(float x, float range) {
        int m = (int) Math.floor(x / range);
        return (x / range-m)*range;
    }

    public static float Lerp(float v0, float v1, float ratio) {
        return v0 + (v1 - v0) * ratio;
    }
}
