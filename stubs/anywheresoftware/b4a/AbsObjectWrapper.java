// Stand-in for the toolkit runtime's AbsObjectWrapper: a wrapper holding one object.
package anywheresoftware.b4a;

public abstract class AbsObjectWrapper<T> {
	private T object;

	public void setObject(T object) {
		this.object = object;
	}

	/**
	 * In this stub this gives null before setObject, while the runtime's getObject throws when no
	 * object has been set.
	 */
	public T getObject() {
		return object;
	}
}
