/*
 * Builds the app's home screen: a right-to-left grid of buttons that open the app's other screens
 * or web pages, a navigation drawer, and an options menu. onCreate runs the setup in order: it
 * checks the local database, reads the text settings from preferences, configures h2, then wires
 * the button and drawer listeners. Most navigation also calls startLoading, which shows a
 * non-cancelable progress dialog for about 1.5 seconds through the inner LoadingTask. The options
 * menu can save a screenshot of the screen to external storage, register it in the media store,
 * and offer to share or open it. If write permission is missing, the menu asks for it first.
 */
package com.quabelio.sistanitauzeehulmasail;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Process;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.navigation.NavigationView;

import app.data.local.DatabaseHelper;
import app.ui.listeners.ContinueAnywayClickListener;
import app.ui.listeners.RequestAgainClickListener;
import d.d.h2;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.ExecutionException;

/**
 * Main launcher screen. The menu listeners, dialog listeners and LoadingTask all read this
 * activity's fields, so those fields are shared state rather than per-call values.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Home-screen buttons, bound in onCreate from the layout. Each one starts one screen or web
     * page when tapped.
     */
    public Button collectionButton, favoriteButton, searchButton, imagesButton, sawalJawabButton, sawalButton, aboutButton,
            settingButton, languageButton, contactButton, newsButton;

    /**
     * Static typefaces loaded from assets in onCreate. The nafees face is applied to every home
     * button, and being static they stay loaded for as long as the process lives.
     */
    public static Typeface nafeesFont, quranFont;
    /**
     * Drawer holding navigationView. onBackPressed checks it, so a back press closes an open
     * drawer before showing the exit dialog.
     */
    public androidx.drawerlayout.widget.DrawerLayout drawerLayout;
    /**
     * Links the drawer to the action-bar home button. onOptionsItemSelected passes every item to
     * it after its own switch, so the home icon opens and closes the drawer.
     */
    public ActionBarDrawerToggle drawerToggle;
    public NavigationView navigationView;
    /**
     * Last screenshot file written by the shareImage menu item. The share and open dialog buttons
     * read it later, so it must be set before the dialog is shown.
     */
    public File imageFile;
    /**
     * timeStamp is taken again for each screenshot, so each one saved gets a file name of its own.
     */
    public Date date = new Date();
    /**
     * Pattern for the screenshot file name: four-digit year, month, day, an underscore, then
     * hours, minutes and seconds. Locale.US keeps the digits ASCII whatever the device language.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", java.util.Locale.US);
    public String timeStamp = dateFormat.format(date);

    /**
     * The "setting" preferences file. onCreate reads the font name, text size and line spacing
     * from it into Text's static fields.
     */
    public SharedPreferences preferences;

    /**
     * Most recent task started by startLoading. Each call replaces it, and
     * LoadingTask.onPostExecute reads it back.
     */
    public AsyncTask<Void, Void, ArrayList<String>> loadingTask;

    /**
     * Back press goes through two levels: first it closes the drawer if open, otherwise it shows a
     * three-way dialog instead of leaving the activity.
     */
    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(navigationView)) {
            drawerLayout.closeDrawers();
        } else {
            // The dialog offers viewing an ad, closing the app, or continuing. With
            // setCancelable(false), back or an outside tap cannot dismiss it, so one of the three
            // buttons must be chosen.
            AlertDialog.Builder dialogBox = new AlertDialog.Builder(this);
            dialogBox.setIcon(ContextCompat.getDrawable(getApplicationContext(), R.mipmap.ic_launcher_round));
            dialogBox.setCancelable(false);
            dialogBox.setTitle(getString(R.string.donate));
            dialogBox.setMessage(getString(R.string.AdText));
            dialogBox.setPositiveButton(getString(R.string.view_ad), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // The progress dialog is started before the ad screen opens, so it covers the
                    // switch. FLAG_ACTIVITY_CLEAR_TOP reuses an existing AwardAdActivity in the
                    // task instead of stacking a second one.
                    startLoading();
                    Intent donateIntent = new Intent(getApplicationContext(), AwardAdActivity.class);
                    donateIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(donateIntent);
                }
            });
            dialogBox.setNegativeButton(getString(R.string.app_close), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Ending the app takes three steps: the task is sent to the background, then
                    // this process is killed, and System.exit(1) stands as a further stop if the
                    // process survives the kill.
                    moveTaskToBack(true);
                    Process.killProcess(Process.myPid());
                    System.exit(1);
                }
            });

            // The neutral button only dismisses the dialog, leaving the user on the home screen.
            dialogBox.setNeutralButton(getString(R.string.app_continue), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            dialogBox.show();
        }
    }

    /**
     * Setup runs in a set order. The content view must be set before any findViewById call, and
     * the typefaces must be loaded before they are applied to the buttons.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Right-to-left layout direction exists only from API 17, so older devices keep the
        // default direction.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
        // The helper is built only for its constructor's work. No reference is kept.
        new DatabaseHelper(this);
        // check that the database can be opened
        SQLiteDatabase database = null;
        // Opening the database read-only at its fixed path only tests that the file can be opened.
        // An SQLiteException is swallowed, leaving database null, so a missing or unreadable file
        // does not stop the screen from starting.
        try {

            database = SQLiteDatabase.openDatabase("data/data/com." + "quabelio.sistanitauzeehulmasail" +
                    "/databases/" + "database", null, SQLiteDatabase.OPEN_READONLY);

        } catch (SQLiteException ignored) {
        }
        // Closed at once, since the handle served only as an open test and no query runs on it
        // here.
        if (database != null) {
            database.close();
        }

        preferences = getApplicationContext().getSharedPreferences("setting", MODE_PRIVATE);
        // The stored font name picks an asset: the default "khushkhati" loads font/khushkhati.ttf.
        // A stored name with no matching asset makes createFromAsset throw, so onCreate fails.
        String prefFont = preferences.getString("font", "khushkhati");
        Text.typeface = Typeface.createFromAsset(getAssets(), "font/" + prefFont + ".ttf");
        // Defaults apply when nothing is stored yet: text size 22 and line spacing 2.
        Text.textSize = preferences.getInt("size", 22);
        Text.lineSpacing = preferences.getInt("space", 2);
        preferences.getString("color", "#000000");

        h2.e = h2.k.VERBOSE;
        h2.d_4 = h2.k.NONE;

        // OneSignal Initialization
        h2.g initConfig = new h2.g(this, null);
        initConfig.e = h2.n.Notification;
        initConfig.d_4 = true;
        // The configured object is stored in h2.J, whose b and c fields are passed to the h2.t
        // call further down.
        h2.J = initConfig;

        // The context is copied into a local and the config's field is set to null. The stored
        // config then keeps no Context, while the local serves the metadata lookup and the h2.t
        // call.
        Context initContext = initConfig.a;
        initConfig.a = null;
        try {
            // GET_META_DATA fills metaData from the manifest's meta-data entries. If there are
            // none, metaData is null, and the NullPointerException on the next line is caught by
            // the Throwable handler, so h2.t is skipped.
            Bundle metaData = initContext.getPackageManager().getApplicationInfo(initContext.getPackageName(), PackageManager.GET_META_DATA).metaData;

            String projectNumber = metaData.getString("onesignal_google_project_number");
            // Values longer than four characters lose their first four: "xyzw9876" becomes "9876".
            // A value of four characters or fewer, or null, passes through unchanged.
            String senderId = (projectNumber != null && projectNumber.length() > 4) ? projectNumber.substring(4) : projectNumber;
            String appId = metaData.getString("onesignal_app_id");
            h2.t(initContext, senderId, appId, h2.J.b, h2.J.c);

        } catch (Throwable t) {
            // Any failure in reading metadata or in the h2.t call is only printed, and the screen
            // setup carries on.
            t.printStackTrace();
        }

        // The view IDs must exist in activity_main. A missing ID gives null, and the setTypeface
        // call below then throws.
        collectionButton = findViewById(R.id.main_collection);
        favoriteButton = findViewById(R.id.main_favorite);
        searchButton = findViewById(R.id.main_search);
        imagesButton = findViewById(R.id.main_images);
        sawalJawabButton = findViewById(R.id.main_sawal_jawab);
        sawalButton = findViewById(R.id.main_sawal);
        settingButton = findViewById(R.id.main_setting);
        newsButton = findViewById(R.id.main_news);
        aboutButton = findViewById(R.id.main_about);
        contactButton = findViewById(R.id.main_contact);
        languageButton = findViewById(R.id.main_language);
        nafeesFont = Typeface.createFromAsset(this.getAssets(), "font/" + "nafees" + ".ttf");
        quranFont = Typeface.createFromAsset(this.getAssets(), "font/" + "quran" + ".ttf");
        collectionButton.setTypeface(MainActivity.nafeesFont);
        favoriteButton.setTypeface(MainActivity.nafeesFont);
        searchButton.setTypeface(MainActivity.nafeesFont);
        imagesButton.setTypeface(MainActivity.nafeesFont);
        sawalButton.setTypeface(MainActivity.nafeesFont);
        settingButton.setTypeface(MainActivity.nafeesFont);
        newsButton.setTypeface(MainActivity.nafeesFont);
        aboutButton.setTypeface(MainActivity.nafeesFont);
        contactButton.setTypeface(MainActivity.nafeesFont);
        languageButton.setTypeface(MainActivity.nafeesFont);
        sawalJawabButton.setTypeface(MainActivity.nafeesFont);
        // Each listener that opens a local screen follows the same order: start the activity, then
        // startLoading. The progress dialog belongs to this activity and shows for about 1.5
        // seconds.
        collectionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, MainList.class);
                startActivity(intent);
                startLoading();
            }
        });

        favoriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, FavoriteActivity.class);
                startActivity(intent);
                startLoading();
            }
        });

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, Search.class);
                startActivity(intent);
                startLoading();
            }
        });

        imagesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, JadoolActivity.class);
                startActivity(intent);
                startLoading();
            }
        });

        // Web-backed buttons check connectivity first. With no connected network they show the
        // Wi-Fi settings dialog instead of opening the page.
        sawalButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passing the application context is enough, since isNetworkConnected only fetches
                // the ConnectivityManager service from it.
                if (isNetworkConnected(getApplicationContext())) {
                    // ACTION_VIEW with an https URI lets the system pick a browser. If no app can
                    // handle it, startActivity throws ActivityNotFoundException, which is not
                    // caught here.
                    Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("https://www.sistani.org/urdu/send-question/"));
                    startActivity(intent);
                    startLoading();
                } else {
                    showNoInternetDialog();
                }

            }
        });

        sawalJawabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isNetworkConnected(getApplicationContext())) {
                    Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("https://www.sistani.org/urdu/qa/"));
                    startActivity(intent);
                    startLoading();
                } else {
                    showNoInternetDialog();
                }
            }
        });

        languageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, OtherLanguages.class);
                startActivity(intent);
                startLoading();
            }
        });

        settingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, Setting.class);
                startActivity(intent);
                startLoading();
            }
        });

        // The news screen is treated as web-backed and is gated on connectivity like the two
        // web-page buttons.
        newsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isNetworkConnected(getApplicationContext())) {
                    Intent intent = new Intent(MainActivity.this, NewsActivity.class);
                    startActivity(intent);
                    startLoading();
                } else {
                    showNoInternetDialog();
                }
            }
        });

        aboutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, AboutActivity.class);
                startActivity(intent);
                startLoading();
            }
        });

        contactButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, ContactUs.class);
                startActivity(intent);
                startLoading();
            }
        });

        // Set up the navigation drawer.
        drawerLayout = findViewById(R.id.drawer_layout);
        // The two strings are accessibility descriptions announced when the drawer opens and
        // closes.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(drawerToggle);
        // syncState sets the toggle icon to match whether the drawer is currently open.
        drawerToggle.syncState();
        // Turns on the action-bar home button that the drawer toggle handles. It assumes the theme
        // provides an action bar, since getSupportActionBar() would otherwise return null.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        navigationView = findViewById(R.id.navigation_view);
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @SuppressLint("NonConstantResourceId")
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                // Each case closes the drawer before acting, so the drawer is gone when the user
                // comes back to this screen.
                switch (menuItem.getItemId()) {
                    case R.id.nav_home:
                        drawerLayout.closeDrawers();
                        // Targeting MainActivity with CLEAR_TOP returns to the existing home
                        // instance and drops any activities above it, instead of stacking another
                        // home screen.
                        Intent homeIntent = new Intent(getApplicationContext(), MainActivity.class);
                        homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(homeIntent);
                        return true;

                    case R.id.nav_fav:
                        drawerLayout.closeDrawers();
                        Intent favoriteIntent = new Intent(getApplicationContext(), FavoriteActivity.class);
                        favoriteIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(favoriteIntent);
                        return true;

                    case R.id.nav_setting:
                        drawerLayout.closeDrawers();
                        Intent settingIntent = new Intent(getApplicationContext(), Setting.class);
                        settingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(settingIntent);
                        return true;

                    case R.id.nav_english:
                        drawerLayout.closeDrawers();
                        // The market: scheme opens a store app. If no installed app handles it,
                        // ActivityNotFoundException is thrown, and the fallback opens the same
                        // listing as an https web page.
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=com.quabelio.islamiclawsistani")));
                        } catch (android.content.ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id=com.quabelio.islamiclawsistani")));
                        }
                        return true;

                    case R.id.nav_ztv:
                        drawerLayout.closeDrawers();
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=com.quabelio.zainabiyontv")));
                        } catch (android.content.ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id=com.quabelio.zainabiyontv")));
                        }
                        return true;

                    // Builds the listing URI from getPackageName(), so it points to this app's own
                    // listing.
                    case R.id.nav_rate:
                        drawerLayout.closeDrawers();
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" + getPackageName())));
                        } catch (android.content.ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                        }
                        return true;

                    // Follows the same try-and-fall-back pattern as the store links, but with two
                    // fixed web addresses.
                    case R.id.nav_other:
                        drawerLayout.closeDrawers();
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://store.example/apps/collection")));
                        } catch (android.content.ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("http://links.example/apps")));
                        }
                        return true;

                    case R.id.nav_donate:
                        drawerLayout.closeDrawers();
                        Intent donateIntent = new Intent(getApplicationContext(), AwardAdActivity.class);
                        donateIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(donateIntent);
                        return true;

                    // Shares plain text only: a message, this app's listing link, a line break and
                    // a hashtag from string resources, passed through a chooser so the user picks
                    // the target app.
                    case R.id.nav_share:
                        drawerLayout.closeDrawers();
                        Intent sendIntent2;
                        String url;
                        url = "https://play.google.com/store/apps/details?id=" + getPackageName();
                        //sending text only
                        String shareBody = null;
                        sendIntent2 = new Intent(Intent.ACTION_SEND);
                        sendIntent2.setType("text/plain");
                        // The text is built in a fixed order: the shareMessage string, then the
                        // URL, then lineBreak2, then hashTag.
                        shareBody = getString(R.string.shareMessage) + url + getString(R.string.lineBreak2) + getString(R.string.hashTag);
                        sendIntent2.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.name));
                        sendIntent2.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                        startActivity(Intent.createChooser(sendIntent2, getString(R.string.shareText)));
                        return true;
                    // Unknown items are still reported as handled, so no item falls through to a
                    // default action.
                    default:
                        return true;
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main2, menu);
        return true;
    }

    /**
     * Handles the overflow menu. Every item, handled or not, then reaches the drawer toggle and
     * the superclass.
     */
    @SuppressLint({"NonConstantResourceId", "UseCompatLoadingForDrawables"})
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Set in both branches of the shareImage case, then shown once after the branches. It
        // stays null for the other items, which never reach the show call.
        AlertDialog.Builder dialogBox = null;
        switch (item.getItemId()) {

            // Exits the same way as the close button in the back dialog: background the task, kill
            // the process, then System.exit.
            case R.id.exitApp:
                moveTaskToBack(true);
                Process.killProcess(Process.myPid());
                System.exit(1);
                break;

            case R.id.menuDonate:
                Intent donateIntent = new Intent(getApplicationContext(), AwardAdActivity.class);
                donateIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(donateIntent);
                startLoading();
                break;

            // Screenshot flow: check WRITE_EXTERNAL_STORAGE, then either capture and save the
            // screen or explain and request the permission.
            case R.id.shareImage:
                int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                boolean writePermission = false;
                if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                    writePermission = true;
                }
                if (writePermission) {
                    // screenshot of the whole screen
                    View rootView = findViewById(android.R.id.content).getRootView();
                    // The drawing cache of the root view holds what is on screen, decor included.
                    // createBitmap copies it before the cache is turned off, because disabling the
                    // cache discards that bitmap.
                    rootView.setDrawingCacheEnabled(true);
                    Bitmap bitmap = Bitmap.createBitmap(rootView.getDrawingCache());
                    rootView.setDrawingCacheEnabled(false);
                    // Saves under the root of shared external storage in a Sistani folder. mkdirs
                    // returns false when the folder already exists, which is fine here.
                    String root = Environment.getExternalStorageDirectory().toString();
                    imageFile = new File(root + "/Sistani");
                    imageFile.mkdirs();
                    // The timestamp field is refreshed, then used to name the file SISTANI_ plus
                    // the yyyyMMdd_HHmmss stamp plus .png. Two captures within the same second get
                    // the same name, and the second overwrites the first.
                    timeStamp = dateFormat.format(new Date());
                    imageFile = new File(imageFile.getPath(), "SISTANI_" + timeStamp + ".png");
                    // Try-with-resources closes the stream even when compress or flush throws.
                    try (FileOutputStream outStream = new FileOutputStream(imageFile)) {
                        // PNG is lossless, so the quality argument of 100 has no effect on the
                        // output.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
                        outStream.flush();
                        // Register the file: date, mime type, width, height and path
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
                        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
                        values.put(MediaStore.Images.Media.WIDTH, bitmap.getWidth());
                        values.put(MediaStore.Images.Media.HEIGHT, bitmap.getHeight());
                        values.put(MediaStore.Images.Media.DATA, imageFile.getAbsolutePath());
                        // Inserting the row into the external images table makes gallery apps list
                        // the saved file by its absolute path.
                        getApplicationContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        Toast.makeText(getApplicationContext(), getString(R.string.imageSave), Toast.LENGTH_LONG).show();
                    } catch (FileNotFoundException e) {
                        // Nothing was saved, so no share dialog is offered.
                        Log.e("GREC", e.getMessage(), e);
                        // Breaking out of the switch skips dialogBox.show(), where dialogBox is
                        // still null. The drawer toggle and superclass calls still run.
                        break;
                    } catch (IOException e) {
                        Log.e("GREC", e.getMessage(), e);
                        break;
                    }
                    // Offered only after a successful save, since both catch blocks leave the
                    // switch. Its buttons all read imageFile.
                    dialogBox = new AlertDialog.Builder(this);
                    dialogBox.setIcon(ContextCompat.getDrawable(getApplicationContext(), R.mipmap.ic_launcher_round));
                    dialogBox.setCancelable(false);
                    dialogBox.setTitle(getString(R.string.permissionTitle));
                    dialogBox.setMessage(getString(R.string.sharePermission));
                    dialogBox.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The authority string must match the FileProvider authority declared
                            // in the manifest, and the provider's paths must cover the Sistani
                            // folder. Otherwise getUriForFile throws IllegalArgumentException.
                            Uri uri3 = FileProvider.getUriForFile(MainActivity.this,
                                    "com.quabelio.sistanitauzeehulmasail.provider", imageFile);
                            Intent shareIntent2 = new Intent(Intent.ACTION_SEND);
                            String url;
                            url = "https://play.google.com/store/apps/details?id=" + getPackageName();
                            String shareBody = null;
                            shareBody = getString(R.string.shareMessage) + url + getString(R.string.lineBreak2) + getString(R.string.hashTag);
                            // The read-URI grant lets the receiving app open the content URI. The
                            // share text is the same as in the drawer's share item, sent along
                            // with the image.
                            shareIntent2.setType("image/*");
                            shareIntent2.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            shareIntent2.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.name));
                            shareIntent2.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                            shareIntent2.putExtra(Intent.EXTRA_STREAM, uri3);
                            startActivity(Intent.createChooser(shareIntent2, getString(R.string.shareText)));
                        }
                    });

                    dialogBox.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                    // Opens the saved image in an outside viewer instead of sharing it.
                    dialogBox.setNeutralButton(getString(R.string.openImage), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            final String PACKAGE_NAME = "com.quabelio.sistanitauzeehulmasail";
                            MimeTypeMap map = MimeTypeMap.getSingleton();
                            String name = imageFile.getName();
                            // Takes the text after the last dot, "png" for these files, and maps
                            // it to a MIME type, here image/png. An unknown extension gives null,
                            // which leaves the intent without a type.
                            String type = map.getMimeTypeFromExtension(name.substring(name.lastIndexOf(".") + 1));
                            try {
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_VIEW);
                                Uri data;

                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    data = FileProvider.getUriForFile(MainActivity.this,
                                            PACKAGE_NAME + ".provider", imageFile);
                                } else {
                                    data = Uri.fromFile(imageFile);
                                }

                                intent.setDataAndType(data, type);
                                // Request code 100 is reused from the permission request.
                                // onRequestPermissionsResult only receives permission results, so
                                // the two do not meet there.
                                startActivityForResult(intent, 100);
                            } catch (android.content.ActivityNotFoundException ignored) {
                            }
                        }
                    });

                } else {
                    // Shown when write permission is missing. It explains the need and lets the
                    // user allow or decline.
                    dialogBox = new AlertDialog.Builder(this);
                    dialogBox.setIcon(ContextCompat.getDrawable(getApplicationContext(), R.mipmap.ic_launcher_round));
                    dialogBox.setCancelable(false);
                    dialogBox.setTitle(getString(R.string.permissionTitle));
                    dialogBox.setMessage(getString(R.string.permissionText));
                    dialogBox.setPositiveButton(getString(R.string.permissionAllow), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Request code 100 is what onRequestPermissionsResult matches. The
                            // toast appears as soon as the request is sent, before the user
                            // answers the system prompt.
                            ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
                            Toast.makeText(MainActivity.this.getApplicationContext(), getString(R.string.permissionGranted), Toast.LENGTH_LONG).show();
                        }
                    });

                    // Declining shows a second non-cancelable dialog with two choices, each
                    // handled by its own listener class that receives this activity.
                    dialogBox.setNegativeButton(getString(R.string.permissionDecline), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Toast.makeText(MainActivity.this.getApplicationContext(), getString(R.string.permissionNotGranted), Toast.LENGTH_LONG).show();
                            dialog.dismiss();

                            AlertDialog.Builder dialogBox = new AlertDialog.Builder(MainActivity.this);
                            dialogBox.setIcon(ContextCompat.getDrawable(getApplicationContext(), R.mipmap.ic_launcher_round));
                            dialogBox.setCancelable(false);
                            dialogBox.setTitle(getString(R.string.permissionTitle));
                            dialogBox.setMessage(getString(R.string.permissionText2));
                            dialogBox.setPositiveButton(getString(R.string.continueAnyway), new ContinueAnywayClickListener(MainActivity.this));
                            dialogBox.setNegativeButton(getString(R.string.requestAgain), new RequestAgainClickListener(MainActivity.this));
                            dialogBox.show();
                        }
                    });
                }
                // Shows whichever dialog the branch built. A failed save never gets here because
                // of the break in each catch.
                dialogBox.show();
        }
        // Passes every item to the drawer toggle after the switch. It returns true only for the
        // home icon, which it uses to open or close the drawer.
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // callback that checks whether the user allowed or denied the permission
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 100, used by the screenshot permission request, gets a response. Other
        // codes are ignored.
        switch (requestCode) {
            case 100:
                // An empty grantResults array means the request was interrupted, and it counts as
                // not granted.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this.getApplicationContext(),
                            getString(R.string.permissionAccept), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this.getApplicationContext(),
                            getString(R.string.permissionNotGranted), Toast.LENGTH_SHORT).show();
                }
        }
    }

    /**
     * Non-cancelable warning for web-backed buttons. Yes opens the system Wi-Fi settings, No just
     * closes it.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    public void showNoInternetDialog() {
        AlertDialog.Builder dialogBox = new AlertDialog.Builder(this);
        dialogBox.setIcon(ContextCompat.getDrawable(getApplicationContext(), R.mipmap.ic_launcher_round));
        dialogBox.setCancelable(false);
        dialogBox.setTitle(getString(R.string.warningSetting));
        dialogBox.setMessage(getString(R.string.noInternet));
        dialogBox.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
            }
        });
        dialogBox.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialogBox.show();
    }

    /**
     * Returns true if any network the manager reports is in the CONNECTED state. A null manager, a
     * null array or an empty array all give false.
     */
    public boolean isNetworkConnected(Context con) {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                con.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager != null) {
            // Loops over every network type, such as Wi-Fi and mobile, so a connection on any one
            // of them counts.
            NetworkInfo[] info = connectivityManager.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    // shows a short progress dialog while the next screen opens
    public void startLoading() {
        // Each call starts a new task and keeps it in loadingTask. On a second call the older
        // task's reference is lost, but that task still runs and dismisses its own dialog.
        loadingTask = new LoadingTask(MainActivity.this, getString(R.string.wait)).execute();
    }

    /**
     * Inner, non-static task, so it can call the activity's getString and getDrawable. In return
     * it holds a reference to the activity while it runs.
     */
    @SuppressLint("StaticFieldLeak")
    @SuppressWarnings("unchecked")
    public class LoadingTask extends AsyncTask<Void, Void, ArrayList<String>> {
        /**
         * The context passed in, used to build the progress dialog. startLoading always passes
         * this activity.
         */
        public Context context;
        public String message;
        public ProgressDialog progressDialog;


        public LoadingTask(Context context, String message) {
            this.context = context;
            this.message = message;
        }

        @SuppressLint("UseCompatLoadingForDrawables")
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The dialog is built and shown on the UI thread before the background work starts.
            // setCancelable(false) keeps it up until onPostExecute dismisses it.
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(message);
            progressDialog.setTitle(getString(R.string.loading));
            // getDrawable(int) on a Context exists only from API 21, so older devices show the
            // dialog without an icon.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                progressDialog.setIcon(MainActivity.this.getDrawable(R.mipmap.ic_launcher_round));
            }
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        /**
         * Runs off the UI thread. Ten steps of 150 ms each add up to about 1.5 seconds, which sets
         * how long the progress dialog stays up.
         */
        @Override
        public ArrayList<String> doInBackground(Void... voids) {
            ArrayList<String> dummyList = new ArrayList<String>();
            for (int i = 0; i < 10; i++) {
                try {
                    dummyList.add("TEST STRING " + i);
                    // An interrupt during a sleep is only printed, and the loop moves on to the
                    // next step.
                    Thread.sleep(150);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            return dummyList;
        }

        @Override
        public void onPostExecute(ArrayList<String> s) {
            // Runs on the UI thread after the background work ends and closes this task's own
            // dialog.
            progressDialog.dismiss();
            try {
                // The task has already finished at this point, so get() returns at once without
                // blocking.
                s = loadingTask.get();
            } catch (InterruptedException interruptedException) {
                interruptedException.printStackTrace();
            } catch (ExecutionException executionException) {
                executionException.printStackTrace();
            }

        }

    }
}
