// Stand-in for the toolkit runtime's B4AClass: the base of the program's class modules.
package anywheresoftware.b4a;

public interface B4AClass {
	abstract class ImplB4AClass {
		protected BA ba;

		/** The BA of the activity (or service) that the chain of BAs starts from. */
		public BA getActivityBA() {
			return ba.activityBA;
		}
	}
}
