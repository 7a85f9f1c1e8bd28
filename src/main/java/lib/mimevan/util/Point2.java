/*
 * Mutable 2D float vector. Methods ending in _at change this object in place, while their plain
 * counterparts and the static helpers return a new Point2 and leave the inputs untouched.
 */
package lib.mimevan.util;

public class Point2 {
    public float x, y;

    public Point2() {
    }

    public Point2(float x_, float y_) {
        x = x_;
        y = y_;
    }

    public Point2(Point2 origin) {
        Set(origin);
    }

    public void Set(float x_, float y_) {
        x = x_;
        y = y_;
    }

    public void Set(Point2 that) {
        x = that.x;
        y = that.y;
    }

    /**
     * Uses exact float equality, so values that differ only by rounding compare unequal.
     */
    public boolean IsSame(Point2 that) {
        return x == that.x && y == that.y;
    }

    public void multiply_at(float scale) {
        x *= scale;
        y *= scale;
    }

    public Point2 multiply(float scale) {
        return new Point2(x * scale, y * scale);
    }

    public void add_at(Point2 that) {
        x += that.x;
        y += that.y;
    }

    public Point2 add(Point2 that) {
        return new Point2(x + that.x, y + that.y);
    }

    public void sub_at(Point2 that) {
        x -= that.x;
        y -= that.y;
    }

    public Point2 sub(Point2 that) {
        return new Point2(x - that.x, y - that.y);
    }

    public double Len() {
        return Math.sqrt(x * x + y * y);
    }

    public float SqrLen() {
        return (x * x + y * y);
    }

    /**
     * A zero-length vector becomes the unit x-axis (1,0) instead of dividing by zero. Otherwise
     * the length is computed in double and each component is scaled by its inverse.
     */
    public void Normalize() {
        double length = Math.sqrt(x * x + y * y);
        if (0 == length) {
            x = 1;
            y = 0;
        } else {
            double inv = 1.0 / length;
            x = (float) (x * inv);
            y = (float) (y * inv);
        }
    }

    public float Dot(Point2 that) {
        return x * that.x + y * that.y;
    }

    public void neg_at() {
        x = -x;
        y = -y;
    }

    public static Point2 neg(Point2 pos) {
        return new Point2(-pos.x, -pos.y);
    }

    /**
     * Interpolates each component along a straight line, not a spherical path: p0 (0,0), p1 (4,2)
     * and ratio 0.5 give (2,1).
     */
    public static Point2 Slerp(Point2 p0, Point2 p1, float ratio) {
        float x = util.Lerp(p0.x, p1.x, ratio);
        float y = util.Lerp(p0.y, p1.y, ratio);
        return new Point2(x, y);
    }

}
