/*
 * A mutable two-component float vector. Methods ending in _at change this instance in place, while
 * their counterparts and the static helpers return a new Point2 and leave the operands untouched.
 */
package lib.basicapp.util;

import lib.mimevan.util.util;

public class Point2
{
    /**
     * Public and mutable, so a Point2 shared between owners changes for all of them.
     */
    public float x, y;
    
    public Point2()
    {
        
    }
    
    public Point2( float p_x, float p_y )
    {
        x = p_x;    y = p_y;
    }
    
    public Point2( Point2 p_ref )
    {
        Set(p_ref);
    }
    
    public void Set( float p_x, float p_y )
    {
        x = p_x;    y = p_y;
    }
    
    public void Set( Point2 p_ref )
    {
        x = p_ref.x;    y = p_ref.y;
    }
    
    /**
     * Exact float comparison, so values that differ only by rounding count as different.
     */
    public boolean IsSame( Point2 p_ref )
    {
        if( x != p_ref.x ) return false;
        if( y != p_ref.y ) return false;
        
        return true;
    }
    
    public void multiply_at( float p_scale )
    {
        x *= p_scale;
        y *= p_scale;
    }
    
    public Point2 multiply( float p_scale )
    {
        return new Point2( x * p_scale, y * p_scale );
    }
    
    public void add_at( Point2 p_ref )
    {
        x += p_ref.x;
        y += p_ref.y;
    }
    
    public Point2 add( Point2 p_ref )
    {
        return new Point2( x + p_ref.x, y + p_ref.y );
    }
    
    public void sub_at( Point2 p_ref )
    {
        x -= p_ref.x;
        y -= p_ref.y;
    }
    
    public Point2 sub( Point2 p_ref )
    {
        return new Point2( x - p_ref.x, y - p_ref.y );
    }

    // ポイントの長さを返す
    public double Len( )
    {
        return Math.sqrt( x * x + y * y );
    }
    
    // ポイントの長さの二乗を返す
    public float SqrLen( )
    {
        // Skips the square root, which is enough for comparing lengths.
        return ( x * x + y * y );
    }
    
    public void Normalize( )
    {
        // The length is computed in double, and the scaled result is narrowed back to float.
        double    length = Math.sqrt(x * x + y * y);
        double    inv_length;
       
        // A zero vector becomes the unit x axis (1, 0) rather than dividing by zero; otherwise (3,
        // 4) has length 5 and becomes (0.6, 0.8).
        if(length == 0.0f)
        {
            x = 1.0f;    y = 0.0f;
        }
        else
        {
            inv_length = 1 / length;
            x = (float) (x * inv_length);    y = (float) (y * inv_length);
        }
    }
    
    public float Dot(Point2 p_ref)
    {
        return x * p_ref.x + y * p_ref.y;
    }
    
    public void neg_at( )
    {
        x = -x;
        y = -y;
    }
    
    public static Point2 neg( Point2 p_ref )
    {
        return new Point2( -p_ref.x, -p_ref.y );
    }
    
    public static Point2 Slerp( Point2 p_ref0, Point2 p_ref1, float t )
    {
        // Interpolates each component separately with util.Lerp at the same t.
        return new Point2( util.Lerp(p_ref0.x, p_ref1.x, t), util.Lerp(p_ref0.y, p_ref1.y, t) );
    }
}
