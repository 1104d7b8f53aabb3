package com.mobvista.sdk;

import anywheresoftware.b4a.BA;

@BA.Hide
public final class R {
	@BA.Hide
	public final static class style {
		public final static int mobvista_custom_dialog = BA.applicationContext.getResources().getIdentifier("mobvista_custom_dialog","style",BA.packageName);
	}
	
	@BA.Hide
	public final static class layout {
		public final static int mobvista_addialog = BA.applicationContext.getResources().getIdentifier("mobvista_addialog","layout",BA.packageName);
		public final static int mobvista_banner = BA.applicationContext.getResources().getIdentifier("mobvista_banner","layout",BA.packageName);
		public final static int mobvista_floatadview = BA.applicationContext.getResources().getIdentifier("mobvista_floatadview","layout",BA.packageName);
		public final static int mobvista_fullscreen = BA.applicationContext.getResources().getIdentifier("mobvista_fullscreen","layout",BA.packageName);
		public final static int mobvista_install_view = BA.applicationContext.getResources().getIdentifier("mobvista_install_view","layout",BA.packageName);
		public final static int mobvista_rmadview = BA.applicationContext.getResources().getIdentifier("mobvista_rmadview","layout",BA.packageName);
	}
	@BA.Hide
	public final static class id {
		public final static int gallery_flow = BA.applicationContext.getResources().getIdentifier("gallery_flow","id",BA.packageName);
		public final static int mobvista_btn = BA.applicationContext.getResources().getIdentifier("mobvista_btn","id",BA.packageName);
		public final static int mobvista_img = BA.applicationContext.getResources().getIdentifier("mobvista_img","id",BA.packageName);
		public final static int mobvista_progressbar = BA.applicationContext.getResources().getIdentifier("mobvista_progressbar","id",BA.packageName);
		public final static int mobvista_text1 = BA.applicationContext.getResources().getIdentifier("mobvista_text1","id",BA.packageName);
		public final static int mobvista_text2 = BA.applicationContext.getResources().getIdentifier("mobvista_text2","id",BA.packageName);
		public final static int mobvista_webview = BA.applicationContext.getResources().getIdentifier("mobvista_webview","id",BA.packageName);
	}
	@BA.Hide
	public final static class drawable {
		public final static int btn = BA.applicationContext.getResources().getIdentifier("btn","drawable",BA.packageName);
		public final static int btn_assistive = BA.applicationContext.getResources().getIdentifier("btn_assistive","drawable",BA.packageName);
		public final static int btn_assistivetouch = BA.applicationContext.getResources().getIdentifier("btn_assistivetouch","drawable",BA.packageName);
		public final static int btn_assistivetouch_pressed = BA.applicationContext.getResources().getIdentifier("btn_assistivetouch_pressed","drawable",BA.packageName);
		public final static int btn_n = BA.applicationContext.getResources().getIdentifier("btn_n","drawable",BA.packageName);
		public final static int btn_p = BA.applicationContext.getResources().getIdentifier("btn_p","drawable",BA.packageName);
		public final static int close = BA.applicationContext.getResources().getIdentifier("close","drawable",BA.packageName);
		public final static int close_grey = BA.applicationContext.getResources().getIdentifier("close_grey","drawable",BA.packageName);
		public final static int close_w = BA.applicationContext.getResources().getIdentifier("close_w","drawable",BA.packageName);
		public final static int mobvista_bg_dialog = BA.applicationContext.getResources().getIdentifier("mobvista_bg_dialog","drawable",BA.packageName);
	}
	@BA.Hide
	public final static class color {
		public final static int mobvista_bg_color = BA.applicationContext.getResources().getIdentifier("mobvista_bg_color","color",BA.packageName);
	}
	
}
