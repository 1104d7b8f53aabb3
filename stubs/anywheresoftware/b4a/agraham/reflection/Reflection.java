// Stand-in for the reflection library's Reflection: calls methods of Target by name.
package anywheresoftware.b4a.agraham.reflection;

public class Reflection {
	public Object Target;

	/** Calls Target.method(arg), the parameter's type named by argType (e.g. "java.lang.String"). */
	public Object RunMethod2(String method, String arg, String argType) throws Exception {
		return Target.getClass().getMethod(method, Class.forName(argType)).invoke(Target, arg);
	}
}
