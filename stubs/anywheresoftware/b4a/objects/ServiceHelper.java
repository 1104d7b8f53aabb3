// Stand-in for the toolkit runtime's ServiceHelper: the helper a service module creates. The program
// uses none of its features (foreground notifications), so it does nothing.
package anywheresoftware.b4a.objects;

import android.app.Service;

public class ServiceHelper {
	public static void init() {
	}

	public ServiceHelper(Service service) {
	}
}
