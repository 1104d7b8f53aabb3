// Stand-in for the dialogs library's InputDialog: a modal AlertDialog with an EditText.
package anywheresoftware.b4a.agraham.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.widget.EditText;

import anywheresoftware.b4a.BA;

public class InputDialog {
	private String input = "";
	private Integer result;

	/**
	 * Shows the dialog and returns only when it is closed: the button's DialogResponse (POSITIVE -1,
	 * cancel -3, negative -2; cancel also when dismissed). Empty button texts leave the button out.
	 * Callers pass no icon.
	 */
	public int Show(String message, String title, String positive, String cancel, String negative, BA ba, Bitmap icon) throws Exception {
		Context ctx = ba.activity != null ? ba.activity : BA.applicationContext;
		EditText edit = new EditText(ctx);
		DialogInterface.OnClickListener click = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				result = which;
			}
		};
		// The icon argument is ignored in this stub, while the library shows it in the dialog's
		// title.
		AlertDialog.Builder b = new AlertDialog.Builder(ctx).setView(edit).setTitle(title).setMessage(message);
		if (positive.length() > 0)
			b.setPositiveButton(positive, click);
		if (cancel.length() > 0)
			b.setNeutralButton(cancel, click);
		if (negative.length() > 0)
			b.setNegativeButton(negative, click);
		b.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				result = DialogInterface.BUTTON_NEUTRAL;
			}
		});
		result = null;
		b.show();
		while (result == null)
			BA.runNextMessage();
		input = edit.getText().toString();
		return result;
	}

	public String getInput() {
		return input;
	}
}
