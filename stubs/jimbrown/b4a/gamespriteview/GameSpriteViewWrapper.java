// Stand-in for the sprite library's GameSpriteViewWrapper: a view that draws a frame of sprites
// (bitmap regions, placed by their anchor, scaled, tinted, with alpha) and text lines over a
// background, and raises <eventname>_touch for touches.
package jimbrown.b4a.gamespriteview;

import java.util.ArrayList;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper;

public class GameSpriteViewWrapper extends ViewWrapper<View> {
	private ArrayList<Sprite> sprites = new ArrayList<Sprite>(), shownSprites = new ArrayList<Sprite>();
	private ArrayList<Text> texts = new ArrayList<Text>(), shownTexts = new ArrayList<Text>();
	private Bitmap background;

	private static class Text {
		String text;
		int x, y, color;
		float size;
	}

	/** Creates the view; a touch raises eventName_touch(action, x, y) with DOWN 0, UP 1, MOVE 2. */
	@Override
	public void Initialize(final BA ba, final String eventName) {
		setObject(new View(ba.activity) {
			@Override
			protected void onDraw(Canvas canvas) {
				paintFrame(canvas, getWidth(), getHeight());
			}

			@Override
			public boolean onTouchEvent(MotionEvent e) {
				ba.raiseEvent(this, eventName + "_touch", e.getActionMasked(), e.getX(), e.getY());
				return true;
			}
		});
	}

	/** Adds the sprite as it is now to the frame being built. */
	public void DrawSprite(Sprite s) {
		Sprite copy = new Sprite();
		copy.Copy(s);
		copy.Position(s.x, s.y);
		sprites.add(copy);
	}

	public void DrawText(String text, int x, int y, float size, int color) {
		Text t = new Text();
		t.text = text;
		t.x = x;
		t.y = y;
		t.size = size;
		t.color = color;
		texts.add(t);
	}

	/** The bitmap drawn stretched over the whole view under the sprites; null for none. */
	public void SetBackground(BitmapWrapper bmp) {
		background = bmp == null ? null : bmp.getObject();
		getObject().invalidate();
	}

	/** Shows the frame built so far and starts an empty one. */
	public void Invalidate() {
		shownSprites = sprites;
		shownTexts = texts;
		sprites = new ArrayList<Sprite>();
		texts = new ArrayList<Text>();
		getObject().invalidate();
	}

	private void paintFrame(Canvas canvas, int width, int height) {
		canvas.drawColor(Color.BLACK);
		Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
		if (background != null)
			canvas.drawBitmap(background, null, new Rect(0, 0, width, height), paint);
		for (Sprite s : shownSprites) {
			paint.setColorFilter(s.tint == null ? null : new PorterDuffColorFilter(s.tint, PorterDuff.Mode.MULTIPLY));
			paint.setAlpha(s.alpha);
			canvas.drawBitmap(s.bitmap.getObject(), s.region, s.box(), paint);
		}
		Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		for (Text t : shownTexts) {
			textPaint.setTextSize(t.size);
			textPaint.setColor(t.color);
			canvas.drawText(t.text, t.x, t.y, textPaint);
		}
	}

	/** A region of a bitmap placed at (x, y) by its anchor point (in region pixels), scaled. */
	public static class Sprite {
		private BitmapWrapper bitmap;
		private final Rect region = new Rect();
		public float AnchorX, AnchorY;
		private float scale = 1;
		private Integer tint;
		private int alpha = 255;
		private int x, y;

		public void setBitmap(BitmapWrapper bitmap) {
			this.bitmap = bitmap;
		}

		public BitmapWrapper getBitmap() {
			return bitmap;
		}

		public void Region(int x, int y, int width, int height) {
			region.set(x, y, x + width, y + height);
		}

		public void CopyRegion(Sprite s) {
			region.set(s.region);
		}

		public void MidAnchor() {
			AnchorX = region.width() / 2f;
			AnchorY = region.height() / 2f;
		}

		/** Takes the bitmap, region, anchor, scale, tint and alpha of s (not its position). */
		public void Copy(Sprite s) {
			bitmap = s.bitmap;
			region.set(s.region);
			AnchorX = s.AnchorX;
			AnchorY = s.AnchorY;
			scale = s.scale;
			tint = s.tint;
			alpha = s.alpha;
		}

		public void ScaleSize(float scale) {
			this.scale = scale;
		}

		public void ARGB(int a, int r, int g, int b) {
			tint = Color.argb(a, r, g, b);
		}

		public void RGB(int r, int g, int b) {
			tint = Color.rgb(r, g, b);
		}

		public void Position(int x, int y) {
			this.x = x;
			this.y = y;
		}

		public int getX() {
			return x;
		}

		public void setX(int x) {
			this.x = x;
		}

		public int getY() {
			return y;
		}

		public void setY(int y) {
			this.y = y;
		}

		public float getWidth() {
			return region.width() * scale;
		}

		public float getHeight() {
			return region.height() * scale;
		}

		public int getAlpha() {
			return alpha;
		}

		public void setAlpha(int alpha) {
			this.alpha = alpha;
		}

		/** The box on screen: the anchor at (x, y), the scaled region's size. */
		RectF box() {
			float left = x - AnchorX * scale, top = y - AnchorY * scale;
			return new RectF(left, top, left + getWidth(), top + getHeight());
		}

		/** True when the two boxes share some area. */
		public boolean Overlaps(Sprite s) {
			return RectF.intersects(box(), s.box());
		}
	}
}
