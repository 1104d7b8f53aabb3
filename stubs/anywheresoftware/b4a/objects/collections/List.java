// Stand-in for the toolkit runtime's List: an ArrayList, usable without Initialize.
package anywheresoftware.b4a.objects.collections;

import java.util.ArrayList;

public class List {
	private final ArrayList<Object> items = new ArrayList<Object>();

	public void Add(Object item) {
		items.add(item);
	}

	public Object Get(int index) {
		return items.get(index);
	}

	public void RemoveAt(int index) {
		items.remove(index);
	}

	public void Clear() {
		items.clear();
	}

	public int getSize() {
		return items.size();
	}
}
