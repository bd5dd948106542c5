/*
 * A settings screen for the reading text, where the user picks one of nine fonts, one of eight
 * colors, a text size and a line spacing, and sees each choice applied at once to a sample text.
 * loadSettings reads the stored choices from the private "setting" preferences into the widgets
 * and into fontName and colorName. The radio, color and seek-bar handlers then change those fields
 * and the sample as the user works, and only a confirmed save writes them back and copies them
 * into Text's static fields. Restore clears the preferences and reruns loadSettings so the
 * defaults reappear. The activity also hosts a navigation drawer and an options menu with exit,
 * search and a screenshot share, which saves the screen as a PNG on external storage once the
 * storage permission is held.
 */
package com.quabelio.sistanitauzeehulmasail;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.drawerlayout.widget.DrawerLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.navigation.NavigationView;

import app.ui.listeners.ContinueAnywayClickListener;
import app.ui.listeners.RequestAgainClickListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Setting extends AppCompatActivity {
	/**
	 * Radio buttons for the font choices. Each one is drawn in its own font in onCreate, and
	 * loadSettings checks the one whose name matches the stored font.
	 */
	public RadioButton systemRadio, khushkhatiRadio, nafeesRadio, mehrRadio, zikranRadio, notoRadio;
	public RadioButton jauharRadio, quranRadio, lateefRadio;
	public ImageView saveImage, cancelImage, restoreImage;
	public TextView sampleText, fontSizeNumber, lineSpacingNumber;
	/**
	 * Each color button applies one fixed color string to the sample and stores that same string
	 * in colorName, so loadSettings can later match the saved value against it.
	 */
	public Button colorBlackButton, colorRedButton, colorBrownButton, colorGreyButton, colorBlueButton, colorGreenButton;
	public Button colorPurpleButton, colorIndigoButton;
	public SeekBar fontSizeSeekBar, lineSpacingSeekBar;
	public Typeface fontTypeface;
	/**
	 * fontName is the base name of an asset read as font/<fontName>.ttf, and colorName is a string
	 * Color.parseColor accepts. Both hold the pending choice until the save dialog writes them to
	 * preferences.
	 */
	public String fontName, colorName;
	public SharedPreferences preferences;
	/**
	 * These are used in onCreate only, to seed the seek bars and their labels. Saving reads the
	 * seek bars directly, not these fields.
	 */
	public int fontSize, lineSpacing;
	public DrawerLayout drawerLayout;
	public ActionBarDrawerToggle drawerToggle;
	public NavigationView navigationView;
	public Date date = new Date();
	/**
	 * Locale.US keeps the digits and formatting of file names the same whatever the device locale
	 * is.
	 */
	public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US);
	/**
	 * The timestamp is taken again for each screenshot, so each one saved gets a file name of its
	 * own.
	 */
	public String fileTimestamp = dateFormat.format(date);
	/**
	 * This starts as the folder and is then replaced by the PNG inside it. The share and open
	 * buttons read it later, when the user taps them, so it must still point at the last saved
	 * screenshot at that moment.
	 */
	public File imageFile;

	@Override
	public void onBackPressed() {
		// Back first closes an open drawer and stays on this screen; only a second back leaves.
		if (drawerLayout.isDrawerOpen(navigationView)) {
			drawerLayout.closeDrawers();
		} else {
			// Otherwise it returns to MainActivity. CLEAR_TOP reuses a MainActivity already in the
			// task and removes the activities above it, and finish() drops this screen.
			Intent intent = new Intent(getApplicationContext(), MainActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);
		systemRadio = findViewById(R.id.setting_rb_system);
		khushkhatiRadio = findViewById(R.id.setting_rb_khushkhati);
		nafeesRadio = findViewById(R.id.setting_rb_nafees);
		mehrRadio = findViewById(R.id.setting_rb_mehr);
		zikranRadio = findViewById(R.id.setting_rb_zikran);
		notoRadio = findViewById(R.id.setting_rb_noto);
		jauharRadio = findViewById(R.id.setting_rb_jauhar);
		quranRadio = findViewById(R.id.setting_rb_quran);
		lateefRadio = findViewById(R.id.setting_rb_lateef);
		sampleText = findViewById(R.id.setting_txt_test);
		fontSizeSeekBar = findViewById(R.id.setting_sb_sizefont);
		lineSpacingSeekBar = findViewById(R.id.setting_sb_spaceline);
		colorBlackButton = findViewById(R.id.color_black);
		colorRedButton = findViewById(R.id.color_red);
		colorBrownButton = findViewById(R.id.color_brown);
		colorGreyButton = findViewById(R.id.color_grey);
		colorBlueButton = findViewById(R.id.color_blue);
		colorGreenButton = findViewById(R.id.color_green);
		colorPurpleButton = findViewById(R.id.color_purple);
		colorIndigoButton = findViewById(R.id.color_indigo);
		saveImage = findViewById(R.id.setting_img_save);
		cancelImage = findViewById(R.id.setting_img_cancel);
		restoreImage = findViewById(R.id.setting_b_restore);

		// loadSettings needs the sample text, seek bars, radios and color buttons found above. It
		// runs before the seek-bar listeners are attached, so its setProgress calls don't reach
		// the number labels, which are not found until the next lines.
		loadSettings();

		fontSizeNumber = findViewById(R.id.seekbar_number);
		lineSpacingNumber = findViewById(R.id.seekbar_number2);
		// Each radio is drawn in the font it stands for, so the list itself previews the fonts.
		systemRadio.setTypeface(Typeface.createFromAsset(getAssets(), "font/system.ttf"));
		khushkhatiRadio.setTypeface(Typeface.createFromAsset(getAssets(), "font/khushkhati.ttf"));
		nafeesRadio.setTypeface(Typeface.createFromAsset(getAssets(), "font/nafees.ttf"));
		mehrRadio.setTypeface(Typeface.createFromAsset(getAssets(), "font/mehr.ttf"));
		zikranRadio.setTypeface(Typeface.createFromAsset(getAssets(), "font/zikran.ttf"));
		notoRadio.setTypeface(Typeface.createFromAsset(getAssets(), "font/noto.ttf"));
		jauharRadio.setTypeface(Typeface.createFromAsset(getAssets(), "font/jauhar.ttf"));
		quranRadio.setTypeface(Typeface.createFromAsset(getAssets(), "font/quran.ttf"));
		lateefRadio.setTypeface(Typeface.createFromAsset(getAssets(), "font/lateef.ttf"));
		fontSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// TextView.setTextSize(float) takes scaled pixels, so progress 22 shows the sample
				// at 22sp. The label follows the bar as it moves.
				sampleText.setTextSize(progress);
				fontSizeNumber.setText(String.valueOf(progress));
			}

			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});
		lineSpacingSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// The progress is added as extra pixels between lines, with the multiplier kept at
				// 1, so progress 2 adds 2 pixels per line.
				sampleText.setLineSpacing(progress, 1f);
				lineSpacingNumber.setText(String.valueOf(progress));
			}

			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});
		// The same file and mode that loadSettings uses.
		preferences = getApplicationContext().getSharedPreferences("setting", MODE_PRIVATE);
		// Saving writes these keys alongside size and space, with equal values. Reading them here
		// overrides the progress that loadSettings set from size and space, and when the file is
		// empty both fall back to 22 and 2.
		fontSize = preferences.getInt("my_seekBar", 22);
		lineSpacing = preferences.getInt("my_seekBar2", 2);
		fontSizeSeekBar.setProgress(fontSize);
		fontSizeNumber.setText(String.valueOf(fontSize));
		lineSpacingSeekBar.setProgress(lineSpacing);
		lineSpacingNumber.setText(String.valueOf(lineSpacing));
		// The color handlers only change the preview and colorName; nothing is stored until the
		// save dialog is confirmed.
		colorBlackButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				sampleText.setTextColor(Color.parseColor("black"));
				colorName = "black";
			}
		});
		colorRedButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				sampleText.setTextColor(Color.parseColor("#8B0000"));
				colorName = "#8B0000";
			}
		});
		colorBrownButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				sampleText.setTextColor(Color.parseColor("#8B4513"));
				colorName = "#8B4513";
			}
		});
		colorPurpleButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				sampleText.setTextColor(Color.parseColor("purple"));
				colorName = "purple";
			}
		});
		colorIndigoButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				sampleText.setTextColor(Color.parseColor("#4B0082"));
				colorName = "#4B0082";
			}
		});
		colorBlueButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				sampleText.setTextColor(Color.parseColor("#00008B"));
				colorName = "#00008B";
			}
		});
		colorGreyButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				sampleText.setTextColor(Color.parseColor("darkgrey"));
				colorName = "darkgrey";
			}
		});
		colorGreenButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				sampleText.setTextColor(Color.parseColor("#006400"));
				colorName = "#006400";
			}
		});
		// The system choice sets the sample's typeface to null, the default, instead of the asset
		// it loads. fontName still becomes system, so saving builds font/system.ttf for Text.
		systemRadio.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				fontTypeface = Typeface.createFromAsset(getAssets(), "font/system.ttf");
				sampleText.setTypeface(null);
				fontName = "system";
			}
		});
		// Each font handler loads its asset, shows it on the sample and sets fontName to the
		// asset's base name, which save and loadSettings turn back into font/<name>.ttf.
		khushkhatiRadio.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				fontTypeface = Typeface.createFromAsset(getAssets(), "font/khushkhati.ttf");
				sampleText.setTypeface(fontTypeface);
				fontName = "khushkhati";
			}
		});
		nafeesRadio.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				fontTypeface = Typeface.createFromAsset(getAssets(), "font/nafees.ttf");
				sampleText.setTypeface(fontTypeface);
				fontName = "nafees";
			}
		});
		mehrRadio.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				fontTypeface = Typeface.createFromAsset(getAssets(), "font/mehr.ttf");
				sampleText.setTypeface(fontTypeface);
				fontName = "mehr";
			}
		});
		zikranRadio.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				fontTypeface = Typeface.createFromAsset(getAssets(), "font/zikran.ttf");
				sampleText.setTypeface(fontTypeface);
				fontName = "zikran";
			}
		});
		notoRadio.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				fontTypeface = Typeface.createFromAsset(getAssets(), "font/noto.ttf");
				sampleText.setTypeface(fontTypeface);
				fontName = "noto";
			}
		});
		jauharRadio.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				fontTypeface = Typeface.createFromAsset(getAssets(), "font/jauhar.ttf");
				sampleText.setTypeface(fontTypeface);
				fontName = "jauhar";
			}
		});
		quranRadio.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				fontTypeface = Typeface.createFromAsset(getAssets(), "font/quran.ttf");
				sampleText.setTypeface(fontTypeface);
				fontName = "quran";
			}
		});
		lateefRadio.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				fontTypeface = Typeface.createFromAsset(getAssets(), "font/lateef.ttf");
				sampleText.setTypeface(fontTypeface);
				fontName = "lateef";
			}
		});
		saveImage.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("UseCompatLoadingForDrawables")
			public void onClick(View view) {
				AlertDialog.Builder builder = new AlertDialog.Builder(Setting.this);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					// Context.getDrawable(int) exists only from API 21, hence the version check;
					// older devices get a dialog without an icon.
					builder.setIcon(getDrawable(R.mipmap.ic_launcher_round));
				}
				builder.setTitle(getString(R.string.warningSetting));
				builder.setMessage(getString(R.string.editSetting));
				builder.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						preferences = getApplicationContext().getSharedPreferences("setting", MODE_PRIVATE);
						SharedPreferences.Editor editor = preferences.edit();
						editor.putString("font", fontName);
						// Text's static typeface, size and spacing are set here as well as in
						// preferences, so Text takes the new values without rereading the file.
						Text.typeface = Typeface.createFromAsset(getAssets(), "font/" + fontName + ".ttf");
						// Size and spacing are each written under two keys with the same value.
						// onCreate reads the my_seekBar pair and loadSettings reads the size and
						// space pair, so both pairs must change together.
						editor.putInt("my_seekBar", fontSizeSeekBar.getProgress());
						editor.putInt("my_seekBar2", lineSpacingSeekBar.getProgress());
						editor.putString("color", colorName);
						editor.putInt("size", fontSizeSeekBar.getProgress());
						Text.textSize = fontSizeSeekBar.getProgress();
						editor.putInt("space", lineSpacingSeekBar.getProgress());
						Text.lineSpacing = lineSpacingSeekBar.getProgress();
						// commit writes synchronously, so the values are already stored when the
						// toast appears and the dialog closes.
						editor.commit();
						Toast.makeText(getApplicationContext(), getString(R.string.saveSetting), Toast.LENGTH_SHORT).show();
						dialog.dismiss();
					}
				});
				builder.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
					}
				});
				builder.show();
			}
		});
		// Cancel leaves without writing, so preview changes are dropped. finish() returns to
		// whatever screen is below, while back starts MainActivity.
		cancelImage.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				finish();
			}
		});
		restoreImage.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("UseCompatLoadingForDrawables")
			public void onClick(View view) {
				AlertDialog.Builder builder = new AlertDialog.Builder(Setting.this);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					builder.setIcon(getDrawable(R.mipmap.ic_launcher_round));
				}
				builder.setTitle(getString(R.string.warningSetting));
				builder.setMessage(getString(R.string.restoreSettingMessage));
				builder.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// Clearing removes every key in the file, both size and spacing pairs
						// included. loadSettings then applies its defaults: khushkhati, size 22,
						// spacing 2 and black. The seek-bar listeners, attached by now, update the
						// number labels when the progress changes.
						preferences.edit().clear().commit();
						loadSettings();
						Toast.makeText(getApplicationContext(), getString(R.string.restoreSettingToast), Toast.LENGTH_SHORT).show();
						dialog.dismiss();
					}
				});
				builder.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
					}
				});
				builder.show();
			}
		});
		drawerLayout = findViewById(R.id.drawer_layout);
		// The toggle is registered as a drawer listener so its icon follows opening and closing,
		// and syncState matches the icon to the drawer's current state.
		drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.navigation_drawer_open,
				R.string.navigation_drawer_close);
		drawerLayout.addDrawerListener(drawerToggle);
		drawerToggle.syncState();
		// This shows the home button. Its click reaches onOptionsItemSelected, where drawerToggle
		// handles it.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		navigationView = findViewById(R.id.navigation_view);
		navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
			@SuppressLint("NonConstantResourceId")
			@Override
			public boolean onNavigationItemSelected(MenuItem item) {
				// Each case closes the drawer first, so it is shut when the user comes back.
				switch (item.getItemId()) {
					case R.id.nav_home: {
						drawerLayout.closeDrawers();
						Intent intent = new Intent(getApplicationContext(), MainActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
						return true;
					}
					case R.id.nav_fav: {
						drawerLayout.closeDrawers();
						Intent intent = new Intent(getApplicationContext(), FavoriteActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
						return true;
					}
					// Selecting this same screen starts Setting again. The new instance loads from
					// preferences, so unsaved preview changes are not carried over.
					case R.id.nav_setting: {
						drawerLayout.closeDrawers();
						Intent intent = new Intent(getApplicationContext(), Setting.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
						return true;
					}
					// The market: scheme opens the store app. If no app handles it, the
					// ActivityNotFoundException is caught and the web page for the same listing
					// opens instead.
					case R.id.nav_ztv: {
						drawerLayout.closeDrawers();
						try {
							startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.zainabiyontv")));
						} catch (ActivityNotFoundException e) {
							startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.zainabiyontv")));
						}
						return true;
					}
					case R.id.nav_english: {
						drawerLayout.closeDrawers();
						try {
							startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.islamiclawsistani")));
						} catch (ActivityNotFoundException e) {
							startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.islamiclawsistani")));
						}
						return true;
					}
					case R.id.nav_other: {
						drawerLayout.closeDrawers();
						try {
							startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer")));
						} catch (ActivityNotFoundException e) {
							startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://apps.example/developer")));
						}
						return true;
					}
					// This shares plain text made of the share message, this app's store link
					// built from its package name, a line-break string and the hashtag string. The
					// chooser lets the user pick the target app.
					case R.id.nav_share: {
						drawerLayout.closeDrawers();
						Intent intent = new Intent(Intent.ACTION_SEND);
						String url = "https://play.google.com/store/apps/details?id=" + getPackageName();
						intent.setType("text/plain");
						String body = getString(R.string.shareMessage) + url + getString(R.string.lineBreak2)
								+ getString(R.string.hashTag);
						intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.name));
						intent.putExtra(Intent.EXTRA_TEXT, body);
						startActivity(Intent.createChooser(intent, getString(R.string.shareText)));
						return true;
					}
					case R.id.nav_rate: {
						drawerLayout.closeDrawers();
						try {
							startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
						} catch (ActivityNotFoundException e) {
							startActivity(new Intent(Intent.ACTION_VIEW,
									Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
						}
						return true;
					}
					case R.id.nav_donate: {
						drawerLayout.closeDrawers();
						Intent intent = new Intent(getApplicationContext(), AwardAdActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
						return true;
					}
				}
				// Ids not listed above still return true, which marks the item as selected.
				return true;
			}
		});
	}

	/**
	 * Handles the action-bar items. After the switch every item also goes to drawerToggle, which
	 * consumes the home button and opens or closes the drawer.
	 */
	@SuppressLint({"NonConstantResourceId", "UseCompatLoadingForDrawables"})
	public boolean onOptionsItemSelected(MenuItem item) {

		// Handle item selection
		switch (item.getItemId()) {
			case R.id.exitApp:
				// Moves the task to the back and then kills this process, so the lines after this
				// call are not expected to run.
				moveTaskToBack(true);
				android.os.Process.killProcess(android.os.Process.myPid());
				System.exit(1);
				break;

			case R.id.searchImage:
				startActivity(new Intent(this, Search.class));
				break;
			case R.id.shareImage:
				AlertDialog.Builder builder;
				// Without the storage permission no file is written. A dialog explains why the
				// permission is needed and offers to request it, and the screenshot is taken only
				// on a later share once the permission is held.
				if (!(ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager
						.PERMISSION_GRANTED)) {
					builder = new AlertDialog.Builder(this);
					builder.setIcon(ContextCompat.getDrawable(getApplicationContext(), R.mipmap.ic_launcher_round));
					builder.setCancelable(false);
					builder.setTitle(getString(R.string.permissionTitle));
					builder.setMessage(getString(R.string.permissionText));
					builder.setPositiveButton(getString(R.string.permissionAllow),
							new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();

							// Request code 100 is the value onRequestPermissionsResult checks
							// before reporting the outcome.
							ActivityCompat.requestPermissions(Setting.this,
									new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
							Toast.makeText(getApplicationContext(), getString(R.string.permissionGranted),
									Toast.LENGTH_LONG).show();
						}
					});
					builder.setNegativeButton(getString(R.string.permissionDecline),
							new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							Toast.makeText(getApplicationContext(), getString(R.string.permissionNotGranted),
									Toast.LENGTH_LONG).show();
							dialog.dismiss();
							// A declined request leads to a second dialog that can't be cancelled.
							// Its buttons are handled by ContinueAnywayClickListener and
							// RequestAgainClickListener, each given this activity.
							AlertDialog.Builder builder = new AlertDialog.Builder(Setting.this);
							builder.setIcon(ContextCompat.getDrawable(getApplicationContext(), R.mipmap.ic_launcher_round));
							builder.setCancelable(false);
							builder.setTitle(getString(R.string.permissionTitle));
							builder.setMessage(getString(R.string.permissionText2));
							builder.setPositiveButton(getString(R.string.continueAnyway),
									new ContinueAnywayClickListener(Setting.this));
							builder.setNegativeButton(getString(R.string.requestAgain), new RequestAgainClickListener(
											Setting.this));
							builder.show();

						}
					});
				} else {
					// Captures the window's root view through its drawing cache. The cache is
					// turned on only long enough to build the bitmap.
					View rootView = findViewById(android.R.id.content).getRootView();
					rootView.setDrawingCacheEnabled(true);
					Bitmap screen = Bitmap.createBitmap(rootView.getDrawingCache());
					rootView.setDrawingCacheEnabled(false);
					// The Sistani folder is made under the external storage root. mkdirs returns
					// false if the folder already exists; that result is ignored here, so later
					// screenshots reuse the folder.
					String rootImagePath = Environment.getExternalStorageDirectory().toString();
					imageFile = new File(rootImagePath + "/Sistani");
					imageFile.mkdirs();
					fileTimestamp = dateFormat.format(new Date());
					// The name takes the form SISTANI_yyyyMMdd_HHmmss.png. Two captures in the
					// same second get the same name, and FileOutputStream truncates the file, so
					// the second replaces the first.
					imageFile = new File(imageFile.getPath(), "SISTANI_" + fileTimestamp + ".png");
					try (OutputStream fout = new FileOutputStream(imageFile)) {
						// PNG is lossless, so the quality value of 100 does not change the output.
						screen.compress(Bitmap.CompressFormat.PNG, 100, fout);
						fout.flush();
						// Registers the file with MediaStore by its absolute path, so gallery apps
						// can list it. The width and height come from the captured bitmap.
						ContentValues values = new ContentValues();
						values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, System.currentTimeMillis());
						values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/png");
						values.put(MediaStore.MediaColumns.WIDTH, screen.getWidth());
						values.put(MediaStore.MediaColumns.HEIGHT, screen.getHeight());
						values.put(MediaStore.MediaColumns.DATA, imageFile.getAbsolutePath());
						getApplicationContext().getContentResolver()
								.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
						Toast.makeText(getApplicationContext(), getString(R.string.imageSave), Toast.LENGTH_LONG)
								.show();
					} catch (FileNotFoundException e) {
						// Nothing was saved, so no share dialog is offered.
						Log.e("GREC", e.getMessage(), e);
						break;
					} catch (IOException e) {
						Log.e("GREC", e.getMessage(), e);
						break;
					}
					// Reached only after the file is written. The dialog offers to share the
					// image, to dismiss it, or to open it.
					builder = new AlertDialog.Builder(this);
					builder.setIcon(ContextCompat.getDrawable(getApplicationContext(), R.mipmap.ic_launcher_round));
					builder.setCancelable(false);
					builder.setTitle(getString(R.string.permissionTitle));
					builder.setMessage(getString(R.string.sharePermission));
					builder.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							// FileProvider turns the file into a content URI under this authority,
							// which must match a provider declared for the app. The read-grant
							// flag lets the receiving app open it.
							Uri myUri = FileProvider.getUriForFile(Setting.this, "com.quabelio.sistanitauzeehulmasail.provider",
									imageFile);
							Intent intent = new Intent(Intent.ACTION_SEND);
							String url = "https://play.google.com/store/apps/details?id=" + getPackageName();
							intent.setType("image/*");
							String body = getString(R.string.shareMessage) + url
									+ getString(R.string.lineBreak2) + getString(R.string.hashTag);
							intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
							intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.name));
							intent.putExtra(Intent.EXTRA_TEXT, body);
							intent.putExtra(Intent.EXTRA_STREAM, myUri);
							startActivity(Intent.createChooser(intent, getString(R.string.shareText)));
						}
					});
					builder.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();
						}
					});
					builder.setNeutralButton(getString(R.string.openImage), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							MimeTypeMap myMime = MimeTypeMap.getSingleton();
							Intent newIntent = new Intent(Intent.ACTION_VIEW);
							// mime type from the file extension after the last dot
							String mimeType = myMime.getMimeTypeFromExtension(
									imageFile.getName().substring(imageFile.getName().lastIndexOf(".") + 1));
							try {
								newIntent.setAction(Intent.ACTION_VIEW);
								Uri contentUri;
								// From API 24, a file: URI passed to another app raises
								// FileUriExposedException, so a FileProvider URI with a read grant
								// is used there. Older versions pass the file URI directly.
								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
									newIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
									contentUri = FileProvider.getUriForFile(Setting.this,
											"com.quabelio.sistanitauzeehulmasail.provider", imageFile);
								} else {
									contentUri = Uri.fromFile(imageFile);
								}
								// mimeType is image/png here, because every file this screen
								// writes ends in .png. setDataAndType sets both values in one
								// call, because calling setData alone clears the type.
								newIntent.setDataAndType(contentUri, mimeType);
								// If no app can view the image, the ActivityNotFoundException is
								// swallowed and the button does nothing.
								startActivityForResult(newIntent, 100);
							} catch (ActivityNotFoundException ignored) {
							}
						}
					});
				}
				// This single show() serves both branches, since builder is assigned in each, unless
				// saving failed. Moving it into one branch would leave the other dialog unshown.
				builder.show();
				break;
		}
		// Activate the navigation drawer toggle
		if (drawerToggle.onOptionsItemSelected(item)) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	public boolean onCreateOptionsMenu(Menu menu) {

		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		// Returning true makes the inflated menu show.
		return true;
	}

	public void onDestroy() {
		super.onDestroy();

	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// 100 is the request code used by the share flow's permission request.
		if (requestCode == 100) {
			// An empty grantResults array, which the platform delivers when the request is
			// interrupted, counts as a refusal.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				Toast.makeText(getApplicationContext(), getString(R.string.permissionAccept),
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(getApplicationContext(), getString(R.string.permissionNotGranted),
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Reads the stored font, size, spacing and color, with defaults khushkhati, 22, 2 and black,
	 * applies them to the sample and selects the matching controls. It also sets fontName and
	 * colorName, so a save made without changes writes the same values back; restore relies on
	 * this to reset them after clearing.
	 */
	public final void loadSettings() {
		preferences = getApplicationContext().getSharedPreferences("setting", android.content.Context.MODE_PRIVATE);
		String tempFontName = preferences.getString("font", "khushkhati");
		fontName = tempFontName;
		// The typeface is built from the stored name before any radio is matched, so a stored
		// system choice loads font/system.ttf here, although its click handler clears the
		// typeface.
		fontTypeface = Typeface.createFromAsset(getAssets(), "font/" + fontName + ".ttf");
		sampleText.setTypeface(fontTypeface);
		// These are separate ifs. The names are distinct, so at most one matches, and a stored
		// name outside the nine leaves the radios as they were.
		if (tempFontName.equals("khushkhati")) {
			khushkhatiRadio.setChecked(true);
		}
		if (tempFontName.equals("nafees")) {
			nafeesRadio.setChecked(true);
		}
		if (tempFontName.equals("mehr")) {
			mehrRadio.setChecked(true);
		}
		if (tempFontName.equals("system")) {
			systemRadio.setChecked(true);
		}
		if (tempFontName.equals("zikran")) {
			zikranRadio.setChecked(true);
		}
		if (tempFontName.equals("noto")) {
			notoRadio.setChecked(true);
		}
		if (tempFontName.equals("jauhar")) {
			jauharRadio.setChecked(true);
		}
		if (tempFontName.equals("quran")) {
			quranRadio.setChecked(true);
		}
		if (tempFontName.equals("lateef")) {
			lateefRadio.setChecked(true);
		}
		// size and space drive the sample and the seek bars only; the number labels beside the
		// bars are not set here.
		int size = preferences.getInt("size", 22);
		sampleText.setTextSize(size);
		fontSizeSeekBar.setProgress(size);
		int space = preferences.getInt("space", 2);
		sampleText.setLineSpacing(space, 1f);
		lineSpacingSeekBar.setProgress(space);
		// Only the button whose string matches gets its label tinted in that color, marking the
		// saved choice. A stored string outside the eight leaves the sample's color unchanged.
		String tempColorName = preferences.getString("color", "black");
		colorName = tempColorName;
		if (tempColorName.equals("black")) {
			colorBlackButton.setEnabled(true);
			colorBlackButton.setTextColor(Color.parseColor(tempColorName));
			sampleText.setTextColor(Color.parseColor(tempColorName));
		}
		if (tempColorName.equals("#8B4513")) {
			colorBrownButton.setEnabled(true);
			colorBrownButton.setTextColor(Color.parseColor(tempColorName));
			sampleText.setTextColor(Color.parseColor(tempColorName));
		}
		if (tempColorName.equals("#8B0000")) {
			colorRedButton.setEnabled(true);
			colorRedButton.setTextColor(Color.parseColor(tempColorName));
			sampleText.setTextColor(Color.parseColor(tempColorName));
		}
		if (tempColorName.equals("darkgrey")) {
			colorGreyButton.setEnabled(true);
			colorGreyButton.setTextColor(Color.parseColor(tempColorName));
			sampleText.setTextColor(Color.parseColor(tempColorName));
		}
		if (tempColorName.equals("#00008B")) {
			colorBlueButton.setEnabled(true);
			colorBlueButton.setTextColor(Color.parseColor(tempColorName));
			sampleText.setTextColor(Color.parseColor(tempColorName));
		}
		if (tempColorName.equals("#006400")) {
			colorGreenButton.setEnabled(true);
			colorGreenButton.setTextColor(Color.parseColor(tempColorName));
			sampleText.setTextColor(Color.parseColor(tempColorName));
		}
		if (tempColorName.equals("purple")) {
			colorPurpleButton.setEnabled(true);
			colorPurpleButton.setTextColor(Color.parseColor(tempColorName));
			sampleText.setTextColor(Color.parseColor(tempColorName));
		}
		if (tempColorName.equals("#4B0082")) {
			colorIndigoButton.setEnabled(true);
			colorIndigoButton.setTextColor(Color.parseColor(tempColorName));
			sampleText.setTextColor(Color.parseColor(tempColorName));
		}
	}
}
