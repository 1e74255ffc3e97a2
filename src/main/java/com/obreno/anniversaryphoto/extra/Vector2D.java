package com.obreno.anniversaryphoto.extra;

import android.graphics.PointF;

public class Vector2D extends PointF {
	

		  /**
		   * Normalizes both vectors in place.
		   * @return the signed angle in degrees from {@code a} to {@code b}
		   */
		  public static float angleBetween(Vector2D a, Vector2D b) {
		    // Both arguments are modified in place.
		    a.normalize();
		    b.normalize();
		    // The difference is not wrapped, so results range from -360 to 360; a=(1,0), b=(0,1)
		    // gives 90.
		    return (float)Math.toDegrees(Math.atan2(b.y, b.x) - Math.atan2(a.y, a.x));
		  }
		 
		  private void normalize() {
		   float  size = (float)Math.sqrt(x * x + y * y);
		    // A zero-length vector stays as it is, and atan2 then gives it 0.
		    if (size == 0) return;
		    x = x / size;
		    y = y / size;
		  }
		}
