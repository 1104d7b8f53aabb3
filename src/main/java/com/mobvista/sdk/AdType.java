package com.mobvista.sdk;

/**
 * Ad kinds; each constant's name is also the "type" string sent to and returned by the server.
 */
public enum AdType {
	/**
	 * Constant names are the wire values, so renaming one changes what is sent and matched.
	 */
	banner, text, overlay, appwall, full_screen, floatwall
}
