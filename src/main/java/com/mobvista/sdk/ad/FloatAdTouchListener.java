/*
 * Touch listener for a floating ad button that writes raw positions into fields of FloatAdView.
 * When no custom background is set, it swaps the button between its pressed and normal drawables.
 * Moves and releases are forwarded to FloatAdView.onTouchMove and onTouchUp. A gesture ending
 * under 15 px from its start is left unconsumed so it can act as a tap, while longer drags are
 * consumed.
 */
package com.mobvista.sdk.ad;

import android.view.MotionEvent;
import android.view.View;

import com.mobvista.sdk.util.ResourceUtils;

final class FloatAdTouchListener implements View.OnTouchListener {
	final FloatAdView floatAdView;
	FloatAdTouchListener(FloatAdView fv ){
		floatAdView = fv;
	}
	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		floatAdView.rawX = (int) event.getRawX();
		// The raw Y is stored 25 px higher than the touch point.
		floatAdView.rawY = (int) (event.getRawY() - 25);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The touch offset inside the button, taken at touch down.
			floatAdView.touchOffsetX = (int) event.getX();
			floatAdView.touchOffsetY = (int) event.getY();
			// The start point of the gesture.
			floatAdView.downX = (int) event.getRawX();
			floatAdView.downY = (int) event.getRawY();

			// A backgroundRes of 0 or less means no custom background, so the built-in drawables
			// are swapped in.
			if (floatAdView.backgroundRes <=0)
				floatAdView.floatButton
						.setBackgroundResource(ResourceUtils.getDrawableId(floatAdView.context,
								"btn_assistivetouch_pressed"));
			break;
		case MotionEvent.ACTION_UP:
			if (floatAdView.backgroundRes <=0)
				floatAdView.floatButton.setBackgroundResource(ResourceUtils.getDrawableId(floatAdView.context, "btn_assistive"));

			// onTouchUp runs before upX and upY are updated, so it sees only the rawX and rawY set
			// above.
			FloatAdView.onTouchUp(floatAdView);
			// The end point, so the distance below is start-to-end: from (10,10) to (13,14) it is 5.
			floatAdView.upX = (int) event.getRawX();
			floatAdView.upY = (int) event.getRawY();

			double distance = Math.sqrt(Math.abs(floatAdView.downX- floatAdView.upX)* Math.abs(floatAdView.downX - floatAdView.upX)
					+ Math.abs(floatAdView.downY - floatAdView.upY)* Math.abs(floatAdView.downY - floatAdView.upY));
			// a short movement counts as a tap and is not consumed
			if (distance < 15)
				return false;
			return true;
		case MotionEvent.ACTION_MOVE:
			if (floatAdView.backgroundRes <=0)
				floatAdView.floatButton
						.setBackgroundResource(ResourceUtils.getDrawableId(floatAdView.context,
								"btn_assistivetouch_pressed"));
			FloatAdView.onTouchMove(floatAdView);
			break;
		}

		// Down and move events are never consumed.
		return false;
	}

}
