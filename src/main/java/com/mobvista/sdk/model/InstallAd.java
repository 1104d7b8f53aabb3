package com.mobvista.sdk.model;

import android.graphics.drawable.Drawable;

/**
 * A downloaded APK that is not installed yet, as the install prompt shows it.
 */
public class InstallAd {
	/**
	 * All fields are fixed at construction; description is the full prompt sentence, label
	 * included.
	 */
	private final String key;
	private final Drawable icon;
	private final String description;
	/**
	 * Typed Object; ApkScanner passes the APK's File.
	 */
	private final Object tag;

	/**
	 * @param key the APK's package name, which keys the prompt's show count
	 * @param tag the APK file, handed to the install button
	 */
	public InstallAd(String key, Drawable icon, String description, Object tag) {
		this.key = key;
		this.icon = icon;
		this.description = description;
		this.tag = tag;
	}

	public String getKey() {
		return key;
	}

	public Drawable getIcon() {
		return icon;
	}

	public String getDescription() {
		return description;
	}

	public Object getTag() {
		return tag;
	}
}
