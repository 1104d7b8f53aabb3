// Stand-in for the toolkit runtime's JSONParser: org.json, with arrays as List and objects as Map.MyMap.
package anywheresoftware.b4a.objects.collections;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONParser {
	private String text;

	public void Initialize(String text) {
		this.text = text;
	}

	/**
	 * Only NextArray exists here; the real parser also has NextObject and NextValue.
	 */
	public List NextArray() throws JSONException {
		return (List) convert(new JSONArray(text));
	}

	private static Object convert(Object o) throws JSONException {
		if (o instanceof JSONArray) {
			List list = new List();
			for (int i = 0; i < ((JSONArray) o).length(); i++)
				list.Add(convert(((JSONArray) o).get(i)));
			return list;
		}
		if (o instanceof JSONObject) {
			Map.MyMap map = new Map.MyMap();
			for (Iterator<String> keys = ((JSONObject) o).keys(); keys.hasNext();) {
				String key = keys.next();
				map.put(key, convert(((JSONObject) o).get(key)));
			}
			return map;
		}
		return o == JSONObject.NULL ? null : o;
	}
}
