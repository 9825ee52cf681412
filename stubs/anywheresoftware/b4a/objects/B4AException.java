// Stand-in for the B4A runtime's B4AException: a wrapped exception, as LastException gives it.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.AbsObjectWrapper;

public class B4AException extends AbsObjectWrapper<Exception> {
	@Override
	public String toString() {
		return IsInitialized() ? getObject().toString() : "null";
	}
}
