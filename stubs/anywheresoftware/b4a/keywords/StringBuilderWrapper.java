// Stand-in for the toolkit runtime's StringBuilder keyword: a java.lang.StringBuilder.
package anywheresoftware.b4a.keywords;

import anywheresoftware.b4a.AbsObjectWrapper;

/**
 * Only Initialize, Append and Length exist here, unlike the real keyword.
 */
public class StringBuilderWrapper extends AbsObjectWrapper<StringBuilder> {
	public void Initialize() {
		setObject(new StringBuilder());
	}

	public StringBuilderWrapper Append(String text) {
		getObject().append(text);
		return this;
	}

	public int getLength() {
		return getObject().length();
	}

	@Override
	public String toString() {
		return getObject().toString();
	}
}
