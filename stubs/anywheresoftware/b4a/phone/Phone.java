// Stand-in for the toolkit runtime's Phone: telephony state, system settings and shell commands.
package anywheresoftware.b4a.phone;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import anywheresoftware.b4a.BA;

public class Phone {
	public String GetDataState() {
		switch (((TelephonyManager) BA.applicationContext.getSystemService(Context.TELEPHONY_SERVICE)).getDataState()) {
		case TelephonyManager.DATA_CONNECTED:
			return "CONNECTED";
		case TelephonyManager.DATA_CONNECTING:
			return "CONNECTING";
		case TelephonyManager.DATA_SUSPENDED:
			return "SUSPENDED";
		default:
			return "DISCONNECTED";
		}
	}

	/** The setting from Settings.Secure, else Settings.Global, else Settings.System; "" when none has it. */
	public String GetSettings(String name) {
		ContentResolver cr = BA.applicationContext.getContentResolver();
		String value = Settings.Secure.getString(cr, name);
		if (value == null)
			value = Settings.Global.getString(cr, name);
		if (value == null)
			value = Settings.System.getString(cr, name);
		return value == null ? "" : value;
	}

	/** Runs the command (its words, then args) and returns its exit code; out and err may be null. */
	public int Shell(String command, String[] args, StringBuilder out, StringBuilder err) throws IOException, InterruptedException {
		ArrayList<String> words = new ArrayList<String>(Arrays.asList(command.trim().split("\\s+")));
		if (args != null)
			words.addAll(Arrays.asList(args));
		Process p = new ProcessBuilder(words).start();
		read(p.getInputStream(), out);
		read(p.getErrorStream(), err);
		return p.waitFor();
	}

	private static void read(InputStream in, StringBuilder sb) throws IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(in));
		for (String line; (line = reader.readLine()) != null;)
			if (sb != null)
				sb.append(line).append('\n');
		reader.close();
	}
}
