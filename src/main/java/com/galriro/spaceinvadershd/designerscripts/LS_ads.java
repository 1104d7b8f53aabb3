/*
 * Designer layout script that scales every view at a rate of 0.3, then pins "pnlx" to the
 * top-right corner: with width 800 and a 100-wide panel, left becomes 700.
 */
package com.galriro.spaceinvadershd.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_ads {

public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3d);
LayoutBuilder.scaleAll(views);
views.get("pnlx").vw.setLeft((int)((1d) * width - views.get("pnlx").vw.getWidth()));
views.get("pnlx").vw.setTop((int)((0d) * height));

}
}
