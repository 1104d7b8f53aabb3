// Stand-in for the toolkit runtime's File keyword: only the assets folder marker is used.
package anywheresoftware.b4a.objects.streams;

public class File {
	/** Not a real folder: LoadBitmap and SoundPoolWrapper.Load read from the app's assets for it. */
	public static String getDirAssets() {
		return "AssetsDir";
	}
}
