/*
 * Shows the user's favorite entries from the local content database as a list; each row shows its
 * sea value and name and has a delete button that clears the favorite flag after confirmation.
 * onCreate fills the parallel names, details and seas arrays through loadFavorites, then sets up
 * the list adapter, item clicks that open Text for a row, and a navigation drawer of screens and
 * store links. The options menu opens search, ends the process, or captures the screen to a PNG
 * and offers to share or open it, asking for storage permission first when it is missing. LoadTask
 * shows a non-cancelable progress dialog for about a second whenever another screen is started
 * from here. The three arrays are shared state: they must be filled before any adapter is built,
 * and index i in each refers to the same favorite.
 */
package com.quabelio.sistanitauzeehulmasail;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Process;
import android.provider.MediaStore;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import app.data.local.DatabaseHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutionException;

public class FavoriteActivity extends AppCompatActivity {
	/**
	 * names, details and seas are parallel arrays of equal length filled by loadFavorites; the
	 * adapter and both click listeners index them with the list position.
	 */
	public String[] names;
	public String[] details;
	public String[] seas;
	public ListView listView;
	public DatabaseHelper database;
	public DrawerLayout drawerLayout;
	public ActionBarDrawerToggle drawerToggle;
	public NavigationView navigationView;
	public Date date = new Date();
	/**
	 * The pattern gives eight date digits, an underscore and six time digits, so screenshots taken
	 * within the same second get the same file name.
	 */
	public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US);
	/**
	 * The timestamp is formatted again for each screenshot, so each one is written as a
	 * SISTANI_yyyyMMdd_HHmmss.png file of its own.
	 */
	public String timestamp = dateFormat.format(date);
	/**
	 * Holds the screenshot written most recently; the share and open buttons read it when clicked,
	 * so they act on the file saved just before their dialog appeared.
	 */
	public File imageFile;
	  /**
	   * Holds the most recently started LoadTask; LoadTask.onPostExecute reads this field rather
	   * than its own instance.
	   */
	  public AsyncTask<Void, Void, ArrayList<String>> loadTask;

	/**
	 * A first back press only closes an open drawer; otherwise MainActivity is brought forward
	 * with the activities above it cleared, and this one finishes.
	 */
	public void onBackPressed() {
		if (drawerLayout.isDrawerOpen(navigationView)) {
			drawerLayout.closeDrawers();
		}
		else {
			Intent intent = new Intent(getApplicationContext(), MainActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		}
	}

	@SuppressLint({"NonConstantResourceId", "UseCompatLoadingForDrawables"})
	public boolean onOptionsItemSelected(MenuItem item) {
		// Each case ends with break, so control then reaches the drawer toggle check below, which
		// is how the home button opens the drawer.
		switch (item.getItemId()) {
			case R.id.searchImage:
				Intent intent2 = new Intent(this, Search.class);
				startActivity(intent2);
				// The task is started after Search is launched, and its progress dialog is built
				// on this activity's context.
				loadTask = new LoadTask(FavoriteActivity.this, getString(R.string.wait)).execute();
				break;
			case R.id.exitApp:
				// The task is moved to the back before the process is killed; System.exit only
				// runs if the kill has not ended the process yet.
				moveTaskToBack(true);
				Process.killProcess(Process.myPid());
				System.exit(1);
				break;
			case R.id.shareImage:
				AlertDialog.Builder builder2;
				// The storage permission picks the branch: with it a screenshot is saved and the
				// share dialog shown, without it an explanation dialog asks for it.
				boolean permissionGranted = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
				if (permissionGranted) {
					// Capture the whole screen as a bitmap
					View view = findViewById(android.R.id.content).getRootView();
					// The drawing cache is enabled only around the read of the root view's cache
					// and switched off again once the bitmap has been created.
					view.setDrawingCacheEnabled(true);
					Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
					view.setDrawingCacheEnabled(false);
					String path2 = Environment.getExternalStorageDirectory().toString();
					File dir = new File(path2 + "/Sistani");
					// The result of mkdirs is ignored; if the folder cannot be created, opening
					// the stream throws FileNotFoundException and the catch below ends the case.
					dir.mkdirs();
					timestamp = dateFormat.format(new Date());
					imageFile = new File(dir.getPath(), "SISTANI_" + timestamp + ".png");

					// The try-with-resources block closes the stream whether compression succeeds
					// or throws.
					try (FileOutputStream fos = new FileOutputStream(imageFile)) {
						// PNG is lossless, so the quality value of 100 has no effect on the
						// output.
						bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
						fos.flush();
						ContentValues values = new ContentValues();

						// Inserting the absolute path with type and size lets the media store
						// index the file so gallery apps list it.
						values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
						values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
						values.put("width", bitmap.getWidth());
						values.put("height", bitmap.getHeight());

						values.put(MediaStore.Images.Media.DATA, imageFile.getAbsolutePath());
						getApplicationContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

						Toast.makeText(getApplicationContext(), getString(R.string.imageSave), Toast.LENGTH_LONG).show();
					} catch (FileNotFoundException e) {
						// Nothing was saved, so no share dialog is offered.
						Log.e("GREC", e.getMessage(), e);
						break;
					} catch (IOException e) {
						// As with a missing file, break leaves the switch here, so builder2.show
						// below is never reached and no dialog appears after a failed save.
						Log.e("GREC", e.getMessage(), e);
						break;
					}
					// After a successful save the dialog offers three buttons: yes shares the
					// image, no dismisses, and the neutral button opens it in a viewer.
					builder2 = new AlertDialog.Builder(this);
					Drawable icon = ContextCompat.getDrawable(getApplicationContext(), R.mipmap.ic_launcher_round);
					builder2.setIcon(icon);
					builder2.setCancelable(false);
					builder2.setTitle(getString(R.string.permissionTitle));
					builder2.setMessage(getString(R.string.sharePermission));


					builder2.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialogInterface, int i) {
							// FileProvider needs this authority to match the one declared for the
							// provider, or getUriForFile throws.
							Uri imageUri = FileProvider.getUriForFile(FavoriteActivity.this, "com.quabelio.sistanitauzeehulmasail.provider", imageFile);
							Intent shareIntent = new Intent(Intent.ACTION_SEND);
							String shareLink2 = "https://play.google.com/store/apps/details?id=" + getPackageName();
							shareIntent.setType("image/*");
							// The text joins the share message, the store link for this package, a
							// line-break string and a hashtag string, in that order.
							String shareBody = getString(R.string.shareMessage) + shareLink2 + getString(R.string.lineBreak2) + getString(R.string.hashTag);
							// The read grant lets the receiving app open the content URI placed in
							// EXTRA_STREAM.
							shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
							shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.name));
							shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);

							shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);


							startActivity(Intent.createChooser(shareIntent, getString(R.string.shareText)));

						}


					});

					builder2.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							// User cancelled the dialog
							dialog.dismiss();
						}
					});


					builder2.setNeutralButton(getString(R.string.openImage), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {

							// The extension is the text after the last dot, so a name such as
							// SISTANI_x.png gives png and the map returns image/png.
							String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(imageFile.getName().substring(imageFile.getName().lastIndexOf(".") + 1));

							try {
								Intent intent = new Intent();
								intent.setAction(Intent.ACTION_VIEW);
								Uri uri;
								// From Android N a file URI passed to another app raises an
								// exception, so a content URI with a read grant is used there and
								// a plain file URI before it.
								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
									intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
									uri = FileProvider.getUriForFile(FavoriteActivity.this, "com.quabelio.sistanitauzeehulmasail.provider", imageFile);
								} else {
									uri = Uri.fromFile(imageFile);
								}
								intent.setDataAndType(uri, type);
								startActivityForResult(intent, 100);

							} catch (ActivityNotFoundException ignored) {
							}
						}

					});

				} else {
					// Without the permission the user first sees an explanation; Allow asks the
					// system with request code 100, whose answer arrives in
					// onRequestPermissionsResult.
					builder2 = new AlertDialog.Builder(this);
					Drawable icon = ContextCompat.getDrawable(getApplicationContext(), R.mipmap.ic_launcher_round);
					builder2.setIcon(icon);
					builder2.setCancelable(false);
					builder2.setTitle(getString(R.string.permissionTitle));
					builder2.setMessage(getString(R.string.permissionText));

					builder2.setPositiveButton(getString(R.string.permissionAllow), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialogInterface, int i) {
							dialogInterface.dismiss();
							ActivityCompat.requestPermissions(FavoriteActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
							// This toast appears as soon as the request is sent, before the user
							// has answered the system prompt.
							Toast.makeText(getApplicationContext(), getString(R.string.permissionGranted), Toast.LENGTH_LONG).show();
						}
					});


					builder2.setNegativeButton(getString(R.string.permissionDecline), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialogInterface, int i) {

							Toast.makeText(getApplicationContext(), getString(R.string.permissionNotGranted), Toast.LENGTH_LONG).show();
							dialogInterface.dismiss();

							// Declining opens a second dialog: continue anyway just closes it,
							// while request again asks the system once more with the same code.
							AlertDialog.Builder builder4 = new AlertDialog.Builder(FavoriteActivity.this);
							Drawable icon = ContextCompat.getDrawable(getApplicationContext(), R.mipmap.ic_launcher_round);
							builder4.setIcon(icon);
							builder4.setCancelable(false);
							builder4.setTitle(getString(R.string.permissionTitle));
							builder4.setMessage(getString(R.string.permissionText2));

							builder4.setPositiveButton(getString(R.string.continueAnyway), new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialogInterface, int i) {
									dialogInterface.dismiss();


								}
							});


							builder4.setNegativeButton(getString(R.string.requestAgain), new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialogInterface, int i) {

									ActivityCompat.requestPermissions(FavoriteActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
									dialogInterface.dismiss();

								}
							});


							builder4.show();

						}
					});
				}
				// Both branches assign builder2, so it is always set here; the case only gets this
				// far when no save error broke out earlier.
				builder2.show();
				break;
		}

		// Items the switch handled, as well as ones it did not, still pass through the drawer
		// toggle, which consumes the home button.
		if (drawerToggle.onOptionsItemSelected(item)) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Only request code 100 is handled; an empty result array, as when the prompt is dismissed,
	 * counts as not granted.
	 */
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (requestCode == 100) {
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

				Toast.makeText(getApplicationContext(), R.string.permissionAccept, Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(getApplicationContext(), R.string.permissionNotGranted, Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Counts favorite rows grouped by Name, so two rows sharing a name count once, then sizes the
	 * three arrays to that count and fills entry i from getCell on the content table with row i
	 * and columns 1, 4 and 3.
	 */
	public final void loadFavorites() {
		database.openDatabase();
		Cursor cursor = database.database.rawQuery("select * from content where Fav=1 group by Name", null);
		int rows = cursor.getCount();
		cursor.close();

		if (rows == 0) {
			// finish does not return from the method; with zero rows the arrays become empty, so
			// onCreate still builds an adapter with no rows before the activity closes.
			finish();
			Toast.makeText(FavoriteActivity.this, getString(R.string.favEmptyList), Toast.LENGTH_LONG).show();

		}

		names = new String[rows];
		details = new String[rows];
		seas = new String[rows];

		for (int i = 0; i < rows; i++) {


			names[i] = database.getCell("content", i, 1);
			details[i] = database.getCell("content", i, 4);
			seas[i] = database.getCell("content", i, 3);
		}
		// The connection is closed here, which is why ConfirmDeleteListener opens and closes it
		// around its own write before calling this method.
		database.close();
	}

	/**
	 * Dialog work runs on the UI thread in onPreExecute and onPostExecute, while doInBackground
	 * only builds a list that no caller reads.
	 */
	@SuppressLint("StaticFieldLeak")
	public class LoadTask extends AsyncTask<Void, Void, ArrayList<String>>
	{
		public Context context;
		public String message;
		public ProgressDialog progressDialog;

		public LoadTask(Context context, String message)
		{
			this.context = context;
			this.message = message;
		}

		@SuppressLint("UseCompatLoadingForDrawables")
		@Override
		public void onPreExecute()
		{
			super.onPreExecute();
			progressDialog = new ProgressDialog(context);
			progressDialog.setMessage(message);
			progressDialog.setTitle(getString(R.string.loading));
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				// getDrawable(int) on the activity exists only from Lollipop, so older devices
				// show the dialog without an icon.
				progressDialog.setIcon(getDrawable(R.mipmap.ic_launcher_round));
			}
			progressDialog.setIndeterminate(false);
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		public ArrayList<String> doInBackground(Void... params)
		{

			ArrayList<String> result = new ArrayList<>();
			// Ten passes of 100 ms each keep the dialog up for about one second.
			for (int i = 0; i < 10; i++)
			{
				try
				{
					result.add("TEST STRING " + i);
					Thread.sleep(100);
				}
				catch (InterruptedException e)
				{
					e.printStackTrace();
				}

			}
			return result;
		}

		@Override
		public void onPostExecute(ArrayList<String> s)
		{

			// The dialog is dismissed first; the get call then reads the loadTask field, which
			// refers to whichever task was started last.
			progressDialog.dismiss();
			try
			{
				loadTask.get();
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
			catch (ExecutionException e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * loadFavorites must run before the adapter is created, because FavoriteAdapter hands the
	 * names array to its superclass.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_favorite);

		database = new DatabaseHelper(this);

		loadFavorites();

		listView = findViewById(android.R.id.list);
		listView.setAdapter(new FavoriteAdapter());
		listView.setOnItemClickListener(new ItemClickListener());


		drawerLayout = findViewById(R.id.drawer_layout);

		drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
		drawerLayout.addDrawerListener(drawerToggle);
		drawerToggle.syncState();

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);


		navigationView = findViewById(R.id.navigation_view);

		// Every branch closes the drawer first, and the default branch returns true, so any item
		// counts as handled.
		navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
			@SuppressLint("NonConstantResourceId")
			@Override
			public boolean onNavigationItemSelected(MenuItem menuItem) {


				switch (menuItem.getItemId()) {
					case R.id.nav_home:
						drawerLayout.closeDrawers();
						Intent intentHome = new Intent(getApplicationContext(), MainActivity.class);
						intentHome.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intentHome);
						return true;


					case R.id.nav_fav:
						drawerLayout.closeDrawers();
						// Restarting this activity with CLEAR_TOP makes a fresh onCreate reload
						// the favorites.
						Intent intentFav = new Intent(getApplicationContext(), FavoriteActivity.class);
						intentFav.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intentFav);
						return true;


					case R.id.nav_share:
						drawerLayout.closeDrawers();
						Intent shareIntent = new Intent(Intent.ACTION_SEND);
						String shareLink = "https://play.google.com/store/apps/details?id=" + getPackageName();
						shareIntent.setType("text/plain");
						String shareBody = getString(R.string.shareMessage) + shareLink + getString(R.string.lineBreak2) + getString(R.string.hashTag);
						shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.name));
						shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
						startActivity(Intent.createChooser(shareIntent, getString(R.string.shareText)));
						return true;

					case R.id.nav_setting:
						drawerLayout.closeDrawers();
						Intent intent = new Intent(getApplicationContext(), Setting.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
						return true;

					case R.id.nav_rate:
						drawerLayout.closeDrawers();
						// The store app's market scheme is tried first; if no app handles it, the
						// same listing opens as a web page.
						try {
							startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
						} catch (android.content.ActivityNotFoundException anfe) {
							startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
						}
						return true;

					case R.id.nav_english:
						drawerLayout.closeDrawers();
						try {
							// The same market-then-web fallback as rate, for another store
							// listing.
							startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.islamiclawsistani")));
						} catch (android.content.ActivityNotFoundException anfe) {
							startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.islamiclawsistani")));
						}
						return true;


					case R.id.nav_ztv:
						drawerLayout.closeDrawers();
						try {
							startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.zainabiyontv")));
						} catch (android.content.ActivityNotFoundException anfe) {
							startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.zainabiyontv")));
						}
						return true;


					case R.id.nav_donate:
						drawerLayout.closeDrawers();
						Intent intentDonate = new Intent(getApplicationContext(), AwardAdActivity.class);
						intentDonate.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intentDonate);
						return true;

					case R.id.nav_other:
						drawerLayout.closeDrawers();
						try {
							// Opens a store collection page, and a short web link if no app can
							// handle it.
							startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/collection/cluster?clp=igM4ChkKEzYwMjIyNzIzNDI0MDkyOTI0NDIQCBgDEhkKEzYwMjIyNzIzNDI0MDkyOTI0NDIQCBgDGAA%3D:S:ANO1ljI2iIw&gsr=CjuKAzgKGQoTNjAyMjI3MjM0MjQwOTI5MjQ0MhAIGAMSGQoTNjAyMjI3MjM0MjQwOTI5MjQ0MhAIGAMYAA%3D%3D:S:ANO1ljLprhM")));
						} catch (android.content.ActivityNotFoundException anfe) {
							startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://bit.ly/exampleapps")));
						}
						return true;


					default:
						return true;

				}
			}

		});
	}

	/**
	 * Selections from this menu arrive in onOptionsItemSelected.
	 */
	public boolean onCreateOptionsMenu(Menu menu) {

		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	/**
	 * Backed by the names array, so the row count is names.length; seas is indexed with the same
	 * position in getView.
	 */
	public class FavoriteAdapter extends ArrayAdapter<String> {

		public FavoriteAdapter() {
			super(FavoriteActivity.this, R.layout.row_fav, names);

		}

		@SuppressLint("SetTextI18n")
		public View getView(int position, View view, ViewGroup parent) {
			LayoutInflater inflater = getLayoutInflater();
			// A new row is inflated on every call, so each visible row gets a fresh delete
			// listener bound to its current position.
			View row = inflater.inflate(R.layout.row_fav, parent, false);
			TextView txtName = row.findViewById(R.id.row_fav_txt_name);
			ImageView imgdelfav = row.findViewById(R.id.row_fav_img_delfav);

			imgdelfav.setOnClickListener(new FavoriteDeleteListener(this, position));


			// The row text is the html string, the sea value, a colon and space, the html2 string
			// and the name, parsed as HTML; for sea 12 and name X it reads html + "12: " + html2 +
			// "X".
			txtName.setText(Html.fromHtml(getString(R.string.html) + seas[position] + ": " + getString(R.string.html2) + names[position]));
			txtName.setTypeface(MainActivity.nafeesFont);
			txtName.setTextColor(Color.parseColor("#000000"));
			return row;
		}

		/**
		 * Captures the row position when the row is drawn; a confirmed delete uses it to look up
		 * that row's sea and name.
		 */
		public class FavoriteDeleteListener implements View.OnClickListener {
			private final FavoriteAdapter adapter;
			private final int position;

			public FavoriteDeleteListener(FavoriteAdapter adapter, int position) {
				this.adapter = adapter;
				this.position = position;
			}

			@SuppressLint("UseCompatLoadingForDrawables")
			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(FavoriteActivity.this);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					builder.setIcon(getDrawable(R.mipmap.ic_launcher_round));
				}
				builder.setTitle(getString(R.string.warningSetting));
				builder.setMessage(getString(R.string.removeFavorite));
				builder.setPositiveButton(getString(R.string.yes), new ConfirmDeleteListener(this));

				builder.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
					}
				});
				builder.show();
			}

			/**
			 * Clears the favorite flag for the row's sea and name, reloads the arrays and installs
			 * a new adapter and click listener so positions match the shorter arrays.
			 */
			public class ConfirmDeleteListener implements DialogInterface.OnClickListener {
				private final FavoriteDeleteListener deleteListener;

				public ConfirmDeleteListener(FavoriteDeleteListener deleteListener) {
					this.deleteListener = deleteListener;
				}

				@Override
				public void onClick(DialogInterface dialog, int which) {
					database.openDatabase();
					// The flag is written as the string "0"; loadFavorites selects rows with
					// Fav=1, so this row drops out of the reload.
					database.setFavorite("content", seas[deleteListener.position], names[deleteListener.position], "0");
					database.close();
					// If this was the last favorite, loadFavorites finishes the activity and shows
					// the empty-list toast.
					loadFavorites();
					listView = findViewById(android.R.id.list);
					listView.setAdapter(new FavoriteAdapter());
					listView.setOnItemClickListener(new ItemClickListener());
					dialog.dismiss();
				}
			}
		}
	}

	/**
	 * Opens Text with the row's sea and name under the keys "sea" and "name", starting LoadTask
	 * just before so its dialog is built on this activity.
	 */
	public class ItemClickListener implements AdapterView.OnItemClickListener {
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			Intent intent = new Intent(FavoriteActivity.this, Text.class);
			intent.putExtra("sea", seas[position]);
			intent.putExtra("name", names[position]);

			loadTask = new LoadTask(FavoriteActivity.this, getString(R.string.wait)).execute();

			startActivity(intent);
		}
	}
}
