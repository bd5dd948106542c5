/*
 * Runs a points screen that starts loading a rewarded ad and an interstitial ad, shows a points
 * count kept in shared preferences, and hands this activity to the listener classes behind its two
 * ad buttons. Because those listeners are given this activity, its public fields and helpers are
 * within their reach: the ads, the points, the points label, the buttons, the wait task,
 * startWaitTask, isOnline and showNoInternetDialog. A navigation drawer and the options menu lead
 * to other screens, store pages, a text share, and a screenshot flow that saves a PNG and offers
 * to share or open it. That flow is gated on the external storage write permission, and request
 * code 100 links the permission prompt to onRequestPermissionsResult.
 */
package com.quabelio.sistanitauzeehulmasail;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.drawerlayout.widget.DrawerLayout;

import app.ui.listeners.ContinueAnywayClickListener;
import app.ui.listeners.InterstitialAdHandler;
import app.ui.listeners.RequestAgainClickListener;
import app.ui.listeners.RewardedAdLoadHandler;
import app.ui.listeners.ViewAdClickListener;
import app.ui.listeners.ViewAdTwoClickListener;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.navigation.NavigationView;

import d.b.b.b.a.e_2;
import d.b.b.b.a.l;
import d.b.b.b.a.x.c_2;
import d.b.b.b.e.k;
import d.b.b.b.h.a.bn2;
import d.b.b.b.h.a.mi;
import d.b.b.b.h.a.si;
import d.b.b.b.h.a.uj2;
import d.b.b.b.h.a.ym2;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutionException;

public class AwardAdActivity extends AppCompatActivity {

    /**
     * Created in onCreate with the interstitial unit id from string resources, and given an
     * InterstitialAdHandler that receives this activity.
     */
    public l interstitialAd;
    /**
     * Built in onCreate with the rewarded unit id; its load is started there, with results going
     * to a RewardedAdLoadHandler that holds this activity.
     */
    public d.b.b.b.a.c0.a rewardedAd;
    /**
     * Null until startWaitTask runs, which stores the task that execute returns;
     * WaitTask.onPostExecute reads it back.
     */
    public AsyncTask<Void, Void, ArrayList<String>> waitTask;
    public String logTag = "RewardedAdLog";
    /**
     * Read in onCreate from the "Points" preferences under key "txt_points", defaulting to 0 when
     * nothing is stored; no shown method here writes it back.
     */
    public int points = 0;
    public TextView pointsText;
    public Button viewAdButton;
    public Button viewAdButtonTwo;
    public DrawerLayout drawerLayout;
    public NavigationView navigationView;
    public ActionBarDrawerToggle drawerToggle;
    /**
     * Captured once when the activity is constructed and used only for the first value of
     * timeStamp.
     */
    public Date date = new Date();
    /**
     * Fields run four-digit year, month, day, an underscore, then 24-hour hours, minutes and
     * seconds, so file names built from it sort by time; two screenshots within the same second
     * get the same name.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US);
    /**
     * Formatted again for each screenshot, so each one saved gets a name of its own. Locale.US
     * keeps the digits ASCII whatever the device locale is.
     */
    public String timeStamp = dateFormat.format(date);
    /**
     * First points at the folder, then is reassigned to the PNG itself; the share and open dialog
     * buttons read this field when clicked, so they act on the most recently saved screenshot.
     */
    public File imageFile;

    /**
     * A first back press only closes an open drawer; a later one goes to MainActivity and finishes
     * this screen.
     */
    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(navigationView)) {
            drawerLayout.closeDrawers();
        } else {
            Intent intent = new Intent(getApplicationContext(),
                    MainActivity.class);
            // With CLEAR_TOP, an existing MainActivity in the task is brought forward and every
            // activity above it is removed, so back does not return here.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Views are looked up only after setContentView, and drawerLayout and navigationView are set
     * here before any back press or menu click can read them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admob);

        // The completion callback ignores its status, so nothing below waits for initialization
        // before the ad objects are created and the load is started.
        c_2 onInitializationCompleteListener = new c_2() {
            @Override
            public void a(d.b.b.b.a.x.b_2 status) {
            }
        };
        bn2.f().c(this, null, onInitializationCompleteListener);
        bn2.f().c(this, null, null);
        interstitialAd = new l(this);
        // Writes the interstitial unit id to the log at error level under the tag "interstitial".
        Log.e("interstitial", getString(R.string.interstitial_ad_unit_id));
        interstitialAd.c(getString(R.string.interstitial_ad_unit_id));

        // This request goes only to ViewAdTwoClickListener; the rewarded load builds its own
        // request a few lines below.
        e_2 adRequest = new e_2.a().a();
        pointsText = findViewById(R.id.txt_point);
        viewAdButton = findViewById(R.id.btn_view_ad);
        viewAdButtonTwo = findViewById(R.id.btn_view_ad2);
        // Applies whatever MainActivity.nafeesFont holds at this moment, so the buttons and label
        // get the font only if MainActivity has set it first.
        viewAdButtonTwo.setTypeface(MainActivity.nafeesFont);
        viewAdButton.setTypeface(MainActivity.nafeesFont);
        pointsText.setTypeface(MainActivity.nafeesFont);

        // Load the rewarded ad
        rewardedAd = new d.b.b.b.a.c0.a(this, getString(R.string.rewarded_ad_unit_id));
        RewardedAdLoadHandler loadHandler = new RewardedAdLoadHandler(this);
        e_2 rewardedAdRequest = new e_2.a().a();
        mi rewardedAdImpl = rewardedAd.a;
        ym2 adRequestData = rewardedAdRequest.a;
        // A RemoteException from this call is logged through k.L2, and onCreate continues, so the
        // rest of the screen is still set up.
        try {
            rewardedAdImpl.a.s6(uj2.a(rewardedAdImpl.b, adRequestData), new si(loadHandler));
        } catch (RemoteException e) {
            k.L2("#007 Could not call remote method.", e);
        }

        interstitialAd.b(new InterstitialAdHandler(this));

        SharedPreferences sharedPreferences = getSharedPreferences("Points", MODE_PRIVATE);
        points = sharedPreferences.getInt("txt_points", 0);
        // Adds the number to the resource text: with 5 stored points and a suffix S, the label
        // reads "5" followed by S; with no saved value it starts at "0".
        pointsText.setText(String.valueOf(points + getString(R.string.points_increase)));

        // Starts disabled, and nothing in this method enables it; clicks reach ViewAdClickListener
        // only once other code turns it on.
        viewAdButton.setEnabled(false);
        viewAdButton.setOnClickListener(new ViewAdClickListener(this));
        viewAdButtonTwo.setOnClickListener(new ViewAdTwoClickListener(this, adRequest));

        drawerLayout = findViewById(R.id.drawer_layout);

        // Toggle button to open the navigation menu on clicking the button
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Handles clicks on the navigation drawer items
        navigationView = findViewById(R.id.navigation_view);
        // Each case closes the drawer before leaving it, and the method returns true for every id,
        // including unmatched ones, which marks the item as selected.
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @SuppressLint("NonConstantResourceId")
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    case R.id.nav_home:
                        drawerLayout.closeDrawers();
                        Intent intent = new Intent(getApplicationContext(),
                                MainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        return true;
                    // Relaunching this same activity with CLEAR_TOP and no single-top flag
                    // finishes the current instance and creates a new one, so onCreate runs again
                    // and reloads the ads and the points.
                    case R.id.nav_donate:
                        drawerLayout.closeDrawers();
                        intent = new Intent(getApplicationContext(),
                                AwardAdActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        return true;
                    case R.id.nav_fav:
                        drawerLayout.closeDrawers();
                        intent = new Intent(getApplicationContext(),
                                FavoriteActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        return true;
                    case R.id.nav_ztv:
                        drawerLayout.closeDrawers();
                        try {
                            // The market: scheme needs a store app; when none can handle it,
                            // ActivityNotFoundException sends the user to the https page instead.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.zainabiyontv")));
                        } catch (ActivityNotFoundException e) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.zainabiyontv")));
                        }
                        return true;
                    case R.id.nav_english:
                        drawerLayout.closeDrawers();
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.islamiclawsistani")));
                        } catch (ActivityNotFoundException e) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.islamiclawsistani")));
                        }
                        return true;
                    case R.id.nav_rate:
                        drawerLayout.closeDrawers();
                        try {
                            // Uses this app's own package name, so the rate item always points at
                            // this app's store page.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                        } catch (ActivityNotFoundException e) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                        }
                        return true;
                    case R.id.nav_share:
                        drawerLayout.closeDrawers();
                        Intent share = new Intent(Intent.ACTION_SEND);
                        String weblink = "https://play.google.com/store/apps/details?id=" + getPackageName();
                        share.setType("text/plain");
                        // The text is the share message, then the store link, then the line break
                        // and hashtag strings, joined in that order.
                        String shareBody = getString(R.string.shareMessage) + weblink + getString(R.string.lineBreak2) + getString(R.string.hashTag);
                        share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.name));
                        share.putExtra(Intent.EXTRA_TEXT, shareBody);
                        startActivity(Intent.createChooser(share, getString(R.string.shareText)));
                        return true;
                    case R.id.nav_other:
                        drawerLayout.closeDrawers();
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer")));
                        } catch (ActivityNotFoundException e) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://apps.developer.example/")));
                        }
                        return true;
                    case R.id.nav_setting:
                        drawerLayout.closeDrawers();
                        intent = new Intent(getApplicationContext(),
                                Setting.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        return true;
                }
                return true;
            }
        });
    }

    /**
     * Handles the menu items in the switch. Every case then falls through to the drawer toggle
     * check, which returns true for the home button that opens the drawer; anything else goes to
     * super.
     */
    @SuppressLint({"NonConstantResourceId", "UseCompatLoadingForDrawables"})
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        AlertDialog.Builder alertDialogBuilder;
        switch (menuItem.getItemId()) {
            case R.id.searchImage:
                Intent intent = new Intent(this, Search.class);
                startActivity(intent);
                break;
            case R.id.exitApp:
                // Moves the task to the background, then kills this app's own process.
                moveTaskToBack(true);
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(1);
                break;
            case R.id.shareImage:
                // Without this permission the else branch explains and asks for it, and nothing is
                // captured.
                int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                    View view = findViewById(android.R.id.content).getRootView();
                    view.setDrawingCacheEnabled(true);
                    // The bitmap is taken before the drawing cache is switched off again, because
                    // turning the cache off drops it.
                    Bitmap screenShot = Bitmap.createBitmap(view.getDrawingCache());
                    view.setDrawingCacheEnabled(false);
                    // Screenshots go into a "Sistani" folder at the root of external storage;
                    // mkdirs simply returns false when the folder already exists.
                    String imageFolder = Environment.getExternalStorageDirectory().toString();
                    imageFile = new File(imageFolder + "/Sistani");
                    imageFile.mkdirs();
                    timeStamp = dateFormat.format(new Date());
                    // Produces a name such as "SISTANI_" plus the stamp plus ".png", placed inside
                    // the folder that was just created.
                    imageFile = new File(imageFile.getPath(), "SISTANI_" + timeStamp + ".png");
                    try (FileOutputStream outputStream = new FileOutputStream(imageFile)) {
                        // PNG is lossless, so Bitmap.compress ignores the quality value for this
                        // format.
                        int quality = 100;
                        screenShot.compress(Bitmap.CompressFormat.PNG, quality, outputStream);
                        outputStream.flush();
                        // Inserting these values into MediaStore lists the saved file in
                        // galleries; DATA carries the file's absolute path and DATE_TAKEN is in
                        // milliseconds.
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
                        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
                        values.put(MediaStore.MediaColumns.WIDTH, screenShot.getWidth());
                        values.put(MediaStore.MediaColumns.HEIGHT, screenShot.getHeight());
                        values.put(MediaStore.MediaColumns.DATA, imageFile.getAbsolutePath());
                        getApplicationContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        Toast.makeText(getApplicationContext(), getString(R.string.imageSave), Toast.LENGTH_LONG).show();
                    } catch (FileNotFoundException e) {
                        // Nothing was saved, so no share dialog is offered.
                        Log.e("GREC", e.getMessage(), e);
                        break;
                    } catch (IOException e) {
                        // Covers failures while writing or closing the stream; the break leaves
                        // the switch without building a dialog, so nothing is shown.
                        Log.e("GREC", e.getMessage(), e);
                        break;
                    }
                    // Both branches assign alertDialogBuilder, so the show() after the if always
                    // has a builder, unless saving failed.
                    alertDialogBuilder = new AlertDialog.Builder(this);
                    // The dialog cannot be cancelled, so the user has to pick share, no, or open.
                    alertDialogBuilder.setIcon(ContextCompat.getDrawable(getApplicationContext(), R.mipmap.ic_launcher_round));
                    alertDialogBuilder.setCancelable(false);
                    alertDialogBuilder.setTitle(getString(R.string.permissionTitle));
                    alertDialogBuilder.setMessage(getString(R.string.sharePermission));
                    alertDialogBuilder.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // getUriForFile maps imageFile through the FileProvider registered
                            // under this authority; it throws IllegalArgumentException if the file
                            // lies outside the paths that provider shares.
                            Uri photoURI = FileProvider.getUriForFile(AwardAdActivity.this,
                                    "com.quabelio.sistanitauzeehulmasail.provider",
                                    imageFile);
                            Intent share = new Intent(Intent.ACTION_SEND);
                            String weblink = "https://play.google.com/store/apps/details?id=" + getPackageName();
                            share.setType("image/*");
                            String shareBody = getString(R.string.shareMessage) + weblink + getString(R.string.lineBreak2) + getString(R.string.hashTag);
                            // Grants the receiving app read access to the content URI so it can
                            // open the image.
                            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.name));
                            share.putExtra(Intent.EXTRA_TEXT, shareBody);
                            share.putExtra(Intent.EXTRA_STREAM, photoURI);
                            startActivity(Intent.createChooser(share, getString(R.string.shareText)));
                        }
                    });
                    alertDialogBuilder.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alertDialogBuilder.setNeutralButton(getString(R.string.openImage), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            MimeTypeMap map = MimeTypeMap.getSingleton();
                            String name = imageFile.getName();
                            // indexOf finds the first dot. In "SISTANI_<stamp>.png" that is the
                            // only dot, so the extension is "png" and the type is image/png; a
                            // name with no dot would give index 0 and the whole name.
                            int extensionIndex = name.indexOf(".") + 1;
                            String type = map.getMimeTypeFromExtension(name.substring(extensionIndex));
                            try {
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_VIEW);
                                Uri oPhotoUri;
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    oPhotoUri = FileProvider.getUriForFile(AwardAdActivity.this,
                                            "com.quabelio.sistanitauzeehulmasail.provider",
                                            imageFile);
                                } else {
                                    oPhotoUri = Uri.fromFile(imageFile);
                                }
                                int REQUEST_CODE = 100;
                                intent.setDataAndType(oPhotoUri, type);
                                // If no installed app can view the image, the
                                // ActivityNotFoundException is swallowed and nothing happens.
                                startActivityForResult(intent, REQUEST_CODE);
                            } catch (ActivityNotFoundException ignored) {}
                        }
                    });
                } else {
                    // Explains why the permission is needed before asking; like the share dialog,
                    // it cannot be cancelled.
                    alertDialogBuilder = new AlertDialog.Builder(this);
                    alertDialogBuilder.setIcon(ContextCompat.getDrawable(getApplicationContext(), R.mipmap.ic_launcher_round));
                    alertDialogBuilder.setCancelable(false);
                    alertDialogBuilder.setTitle(getString(R.string.permissionTitle));
                    alertDialogBuilder.setMessage(getString(R.string.permissionText));
                    alertDialogBuilder.setPositiveButton(getString(R.string.permissionAllow), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // 100 is the request code that onRequestPermissionsResult checks; the
                            // system's answer comes back there, not from this call.
                            int PERMISSION_ALL = 100;
                            ActivityCompat.requestPermissions(AwardAdActivity.this, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_ALL);
                            Toast.makeText(getApplicationContext(), getString(R.string.permissionGranted), Toast.LENGTH_LONG).show();
                        }
                    });
                    // A decline shows a second non-cancellable dialog whose two buttons are
                    // handled by listener classes that receive this activity.
                    alertDialogBuilder.setNegativeButton(getString(R.string.permissionDecline), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Toast.makeText(getApplicationContext(), getString(R.string.permissionNotGranted), Toast.LENGTH_LONG).show();
                            dialog.dismiss();
                            AlertDialog.Builder builder = new AlertDialog.Builder(AwardAdActivity.this);
                            builder.setIcon(ContextCompat.getDrawable(getApplicationContext(), R.mipmap.ic_launcher_round));
                            builder.setCancelable(false);
                            builder.setTitle(getString(R.string.permissionTitle));
                            builder.setMessage(getString(R.string.permissionText2));
                            builder.setPositiveButton(getString(R.string.continueAnyway), new ContinueAnywayClickListener(AwardAdActivity.this));
                            builder.setNegativeButton(getString(R.string.requestAgain), new RequestAgainClickListener(AwardAdActivity.this));
                            builder.show();
                        }
                    });
                }
                // Reached with a builder from either branch; when saving fails, the earlier break
                // skips this line.
                alertDialogBuilder.show();
                break;
        }
        if (drawerToggle.onOptionsItemSelected(menuItem)) {
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public boolean onCreateOptionsMenu (Menu menu) {
        // Returning true is what makes the inflated menu appear.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Handles only request code 100. An empty grantResults, as when the request is interrupted,
     * counts as not granted. A grant does not retry the screenshot, so the user has to choose
     * share again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 100: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getApplicationContext(),R.string.permissionAccept, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getApplicationContext(), R.string.permissionNotGranted, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * A non-cancellable dialog whose yes button opens the system Wi-Fi settings, leaving this
     * activity underneath to come back to.
     */
    public void showNoInternetDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(ContextCompat.getDrawable(getApplicationContext(), R.mipmap.ic_launcher_round));
        builder.setCancelable(false);
        builder.setTitle(getString(R.string.warningSetting));
        builder.setMessage(getString(R.string.noInternet));
        builder.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
            }
        });
        builder.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Scans every network the manager reports and returns true at the first one that is CONNECTED;
     * a missing manager, a null array or no connected network gives false.
     */
    public boolean isOnline(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo[] netInfo = connectivityManager.getAllNetworkInfo();
            if (netInfo != null)
                for (int i = 0; i < netInfo.length; i++)
                    if (netInfo[i].getState() == NetworkInfo.State.CONNECTED)
                        return true;
        }
        return false;
    }

    /**
     * execute returns the task itself, and it is stored in waitTask so that onPostExecute can
     * reach it through the field.
     */
    public void startWaitTask() {
        WaitTask task = new WaitTask(this, getString(R.string.wait));
        waitTask = task.execute();
    }

    @SuppressLint("StaticFieldLeak")
    public class WaitTask extends AsyncTask<Void, Void, ArrayList<String>> {
        public Context context;
        public String message;
        public ProgressDialog progressDialog;

        public WaitTask(Context context, String message) {
            this.context = context;
            this.message = message;
        }

        @SuppressLint("UseCompatLoadingForDrawables")
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(message);
            progressDialog.setTitle(getString(R.string.loading));
            // Context.getDrawable(int) only exists from API 21, hence the version guard; earlier
            // versions show the dialog without an icon.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                progressDialog.setIcon(getDrawable(R.mipmap.ic_launcher_round));
            }
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public ArrayList<String> doInBackground(Void... params) {
            ArrayList<String> testStringList = new ArrayList<>();
            for (int i = 0; i < 10; i++) {
                try {
                    testStringList.add("TEST STRING " + i);
                    Thread.sleep(150);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            return testStringList;
        }

        @Override
        public void onPostExecute(ArrayList<String> result) {
            // Closes the dialog opened in onPreExecute; this is what returns control of the screen
            // to the user.
            progressDialog.dismiss();
            try {
                // Reads the task's result through the waitTask field set in startWaitTask; an
                // interruption or execution error is printed and otherwise ignored.
                waitTask.get();
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }
        }
    }
}
