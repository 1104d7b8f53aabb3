/*
 * Each child's angle is worked out per draw from its centre's distance to the gallery's, with one
 * Camera shared by all.
 */
package com.mobvista.sdk.widget;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

/**
 * A Gallery whose side items turn away around their vertical axis, up to 60 degrees.
 */
public class CoverFlow extends Gallery {
	private final Camera camera = new Camera();

	public CoverFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		setStaticTransformationsEnabled(true);
	}

	@Override
	protected boolean getChildStaticTransformation(View child, Transformation t) {
		int width = child.getWidth();
		if (width == 0) {
			return false;
		}
		// In child widths: a 200 px child centred 100 px right of centre gets 0.5, so -30 degrees;
		// past one width it clamps at ±60.
		float offset = (child.getLeft() + width / 2f - getWidth() / 2f) / width;
		float angle = Math.max(-60f, Math.min(60f, -offset * 60f));
		t.clear();
		t.setTransformationType(Transformation.TYPE_MATRIX);
		Matrix matrix = t.getMatrix();
		camera.save();
		camera.rotateY(angle);
		camera.getMatrix(matrix);
		camera.restore();
		// Pivots at the child's centre instead of its top-left corner.
		matrix.preTranslate(-width / 2f, -child.getHeight() / 2f);
		matrix.postTranslate(width / 2f, child.getHeight() / 2f);
		return true;
	}
}
