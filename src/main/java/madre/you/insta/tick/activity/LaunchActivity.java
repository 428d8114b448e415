/*
 * Startup screen. On Lollipop and later it draws under a transparent status bar. When
 * DatabaseHelper reports no database, it copies the bundled database from the assets into place.
 * It then stores thumbnail sizes derived from the screen width in "MyPref". Finally it either
 * shows a no-connection dialog that cannot be cancelled or starts LaunchDelayTask. The database
 * step finishes before the preferences are written, and History later reads the "Size_Imagehistry"
 * value set here.
 */
package madre.you.insta.tick.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import madre.you.insta.tick.R;
import madre.you.insta.tick.database.DatabaseHelper;

public class LaunchActivity extends AppCompatActivity {
	boolean connected;

	final boolean isOnline() {
		// Any active network counts as online, whatever its actual reachability.
		return ((ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo() != null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
			getWindow().setStatusBarColor(Color.TRANSPARENT);
		}
		setContentView(R.layout.activity_launch_screen);
		DatabaseHelper databaseHelper = new DatabaseHelper(this);
		try {
			if (!DatabaseHelper.databaseExists()) {
				// The helper opens and closes its database once before the copy. The copy then
				// writes the asset over the file at dbPath plus dbName.
				databaseHelper.getReadableDatabase().close();
				// Copy the bundled database from the assets
				String string = DatabaseHelper.dbPath + DatabaseHelper.dbName;
				try (InputStream openRawResource = databaseHelper.context.getAssets().open(DatabaseHelper.dbName);
						FileOutputStream fileOutputStream = new FileOutputStream(string)) {
					byte[] array = new byte[1024];
					int read;
					// Copies in chunks of 1024 bytes and stops when read returns -1 at end of
					// stream. For example, a 2500-byte asset is written as 1024, 1024 and then 452
					// bytes.
					while ((read = openRawResource.read(array)) > 0) {
						fileOutputStream.write(array, 0, read);
					}
					fileOutputStream.flush();
				} catch (IOException ex) {
					// A failed copy is fatal: it throws an Error, not a checked exception. The partial
					// file goes, so that the next start copies again.
					new File(string).delete();
					throw new Error("Error copying database");
				}
			}
		} finally {
			// The helper is closed whether the copy succeeds or throws the Error.
			databaseHelper.close();
		}
		SharedPreferences sharedPreferences = this.getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
		final Display defaultDisplay = this.getWindowManager().getDefaultDisplay();
		// The width is in pixels. For example, 1080 stores 540, 540 and 360.
		int width = defaultDisplay.getWidth();
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putInt("Size_Imagew", width / 2);
		editor.putInt("Size_Imagewexit", width / 2);
		editor.putInt("Size_Imagehistry", width / 3);
		// commit writes synchronously, so the sizes are saved before the next screen reads them.
		editor.commit();
		this.connected = this.isOnline();
		// Offline, nothing moves on from here except through the dialog's OK listener. Online,
		// LaunchDelayTask takes over.
		if (!this.connected) {
			final Dialog dialog = new Dialog(this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			dialog.setCancelable(false);
			dialog.setContentView(R.layout.customdialog);
			dialog.show();
			((TextView) dialog.findViewById(R.id.text)).setText("Check Your Connection And Try Again");
			((Button) dialog.findViewById(R.id.dialogButtonOK)).setOnClickListener(new LaunchDialogClickListener(this, dialog));
		} else {
			new LaunchDelayTask(this).execute();
		}
	}
}
