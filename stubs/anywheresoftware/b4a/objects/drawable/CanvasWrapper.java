// Stand-in for the toolkit runtime's CanvasWrapper: only its BitmapWrapper (what LoadBitmap returns)
// is used.
package anywheresoftware.b4a.objects.drawable;

import android.graphics.Bitmap;

import anywheresoftware.b4a.AbsObjectWrapper;

public class CanvasWrapper {
	public static class BitmapWrapper extends AbsObjectWrapper<Bitmap> {
	}
}
