// Stand-in for the B4A JSON library over org.json: objects come back as java.util.Map, arrays as java.util.List.
package anywheresoftware.b4a.objects.collections;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import anywheresoftware.b4a.AbsObjectWrapper;

public class JSONParser {
	private String text;

	public void Initialize(String text) {
		this.text = text;
	}

	/**
	 * Only NextObject is given here, while B4A's JSONParser also has NextArray and NextValue for
	 * text whose top level is an array or a single value.
	 */
	public Map NextObject() throws JSONException {
		return (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), toJava(new JSONObject(text)));
	}

	private static Object toJava(Object value) throws JSONException {
		if (value instanceof JSONObject) {
			JSONObject o = (JSONObject) value;
			java.util.Map<String, Object> map = new LinkedHashMap<>();
			for (Iterator<String> keys = o.keys(); keys.hasNext();) {
				String key = keys.next();
				map.put(key, toJava(o.get(key)));
			}
			return map;
		}
		if (value instanceof JSONArray) {
			JSONArray a = (JSONArray) value;
			java.util.List<Object> list = new ArrayList<>();
			for (int i = 0; i < a.length(); i++)
				list.add(toJava(a.get(i)));
			return list;
		}
		return value == JSONObject.NULL ? null : value;
	}

	public static class JSONGenerator {
		private java.util.Map map;

		public void Initialize(Map map) {
			this.map = map.getObject();
		}

		public String ToString() {
			return new JSONObject(map).toString();
		}
	}
}
