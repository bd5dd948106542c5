/*
 * Searches the content table of the database opened through DatabaseHelper and lists each match as
 * a heading and a name. Tapping a match opens it in Text with the search text passed along for
 * highlighting. performSearch is the one path for queries: it counts GLOB matches in the chosen
 * column, refills the parallel names and headings arrays, and rebinds the list through
 * SearchAdapter and ItemClickListener. The search button's click handler is installed again on
 * every keystroke and reads the radio buttons when it is clicked. The activity also hosts a
 * navigation drawer and an options menu that can save a screenshot and offer to share or open it.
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
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import app.data.local.DatabaseHelper;
import app.helpers.common.SearchEditorActionListener;
import app.ui.listeners.ContinueAnywayClickListener;
import app.ui.listeners.RequestAgainClickListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutionException;

public class Search extends AppCompatActivity {

    /**
     * Opened at the start of each performSearch and closed at its end, so the database is held
     * open only for the length of one search.
     */
    public DatabaseHelper dbHelper;

    /**
     * Parallel arrays indexed by list position. performSearch always replaces both with arrays of
     * the same length, and SearchAdapter and ItemClickListener read the same index from each.
     */
    public String[] names, headings;

    public EditText searchEdit;

    public RadioButton headingRadio, textRadio;

    public TextView statusText;

    /**
     * Holds the task that startLoadTask started most recently. LoadTask.onPostExecute reads it
     * back through the outer instance.
     */
    public AsyncTask<Void, Void, ArrayList<String>> loadTask;

    public DrawerLayout drawerLayout;

    public NavigationView navigationView;

    public ActionBarDrawerToggle drawerToggle;

    /**
     * Set each time a screenshot is written. The share and open buttons of the dialog that follows
     * read it, so it must be assigned before that dialog is built.
     */
    public File imageFile;

    /**
     * Read only once, when the instance is created, to give timeStamp its first value.
     */
    public Date now = new Date();

    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US);
    /**
     * This is computed again for each screenshot, so each one saved gets a file name of its own.
     * Locale.US keeps the digits ASCII whatever the device locale is.
     */
    public String timeStamp = dateFormat.format(now);

    // Shows a progress dialog while a placeholder list is built in the background
    @SuppressLint("StaticFieldLeak")
    public class LoadTask extends AsyncTask<Void, Void, ArrayList<String>> {

        /**
         * Created in onPreExecute on the main thread and dismissed in onPostExecute, so
         * onPreExecute must run before onPostExecute can touch it.
         */
        public ProgressDialog progressDialog;
        public Context context;
        public String message;

        public LoadTask(Context context, String message) {
            this.context = context;
            this.message = message;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(message);
            progressDialog.setTitle(getString(R.string.loading));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Context.getDrawable(int) exists only from API 21, so older devices get the
                // dialog without an icon.
                progressDialog.setIcon(getDrawable(R.mipmap.ic_launcher_round));
            }
            progressDialog.setIndeterminate(false);
            // The dialog cannot be dismissed with back or an outside tap, so it stays on screen
            // until onPostExecute dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public ArrayList<String> doInBackground(Void... params) {
            ArrayList<String> someData = new ArrayList<>();
            // Ten passes with a 100 ms sleep each keep the dialog up for about one second. An
            // interrupt is only logged, and the loop goes on to the next pass.
            for (int i = 0; i < 10; i++) {
                try {
                    someData.add("TEST STRING " + i);
                    Thread.sleep(100); // sleep for 100 ms
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            return someData;
        }

        @Override
        public void onPostExecute(ArrayList<String> someData) {
            progressDialog.dismiss();
            try {
                // onPostExecute runs only after doInBackground has returned, so get() on the
                // finished task returns at once instead of blocking the main thread.
                loadTask.get();
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }
        }
    }

    public class SearchAdapter extends ArrayAdapter<String> {

        public SearchAdapter() {
            // Binds to whatever array names holds at construction. performSearch builds a new
            // adapter after each refill, so the list never sees a stale array.
            super(Search.this, R.layout.row_search, names);
        }

        @Override
        @SuppressLint("SetTextI18n")
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated for every call and convertView is not reused. Nothing from one
            // bind carries over to the next.
            @SuppressLint("ViewHolder") View row = getLayoutInflater().inflate(R.layout.row_search, parent, false);

            TextView txtName = row.findViewById(R.id.row_search_txt_name);

            // Builds one HTML string from two string resources around the heading and the name, so
            // the resources decide how each part is styled. For example, heading "H" and name "N"
            // give html + "H: " + html2 + "N".
            txtName.setText(Html.fromHtml(getString(R.string.html) + headings[position] + ": " + getString(R.string.html2) + names[position]));
            txtName.setTypeface(MainActivity.nafeesFont);
            txtName.setTextColor(Color.parseColor("#000000"));

            return row;
        }
    }

    public class ItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> a, View v, int position, long id) {
            // The field is read at tap time, so the highlight text is whatever is in the box now,
            // which can differ from the text that produced the list.
            String searchText = searchEdit.getText().toString();
            Intent i = new Intent(Search.this, Text.class);
            // Text receives the heading under the key "sea" and the name under "name". Both keys
            // must match what Text reads.
            i.putExtra("sea", headings[position]);
            i.putExtra("name", names[position]);
            i.putExtra("highlight", searchText);
            startActivity(i);
            // Shows the one-second progress dialog over this screen while Text starts.
            startLoadTask();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views must be looked up before the first performSearch, which writes to statusText
        // and reads searchEdit.
        setContentView(R.layout.search);

        dbHelper = new DatabaseHelper(this);

        searchEdit = findViewById(R.id.search_edit_search);
        headingRadio = findViewById(R.id.search_rb_heading);
        textRadio = findViewById(R.id.search_rb_text);
        statusText = findViewById(R.id.search_txt_status);

        textRadio.setTypeface(MainActivity.quranFont);
        headingRadio.setTypeface(MainActivity.quranFont);
        searchEdit.setTypeface(MainActivity.nafeesFont);

        // The field is empty at start, so the GLOB pattern is "**". The empty-field branch in
        // performSearch then shows an empty list with the not-found status.
        performSearch(searchEdit.getText().toString(), "Text");

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change sets a fresh click listener on the search image that captures the
                // text as it was at this change. If neither radio button is checked, no listener
                // is set and the previous one stays.
                if (textRadio.isChecked()) {
                    final String query = searchEdit.getText().toString();
                    ImageView imgSearch = findViewById(R.id.row_search);
                    imgSearch.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The length checks use the captured text, but the search reads the
                            // field again. An empty field gives the searchHint error, one
                            // character such as "a" gives the moreText error, and two or more
                            // characters run the search.
                            if (query.length() == 0) {
                                searchEdit.setError(getString(R.string.searchHint));
                            } else {
                                if (query.length() == 1) {
                                    searchEdit.setError(getString(R.string.moreText));
                                } else {
                                    // The radio button is checked again at click time, so
                                    // switching radio buttons after typing searches the newly
                                    // chosen column: "Text" for the text button, "Name" otherwise.
                                    if (textRadio.isChecked()) {
                                        performSearch(searchEdit.getText().toString(), "Text");
                                    } else {
                                        performSearch(searchEdit.getText().toString(), "Name");
                                    }
                                }
                            }
                        }
                    });
                }
                // Mirrors the branch above with the columns swapped. Only one radio button can be
                // checked in a group, so at most one of the two branches sets the listener.
                if (headingRadio.isChecked()) {
                    final String query = searchEdit.getText().toString();
                    ImageView imgSearch = findViewById(R.id.row_search);
                    imgSearch.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (query.length() == 0) {
                                searchEdit.setError(getString(R.string.searchHint));
                            } else {
                                if (query.length() == 1) {
                                    searchEdit.setError(getString(R.string.moreText));
                                } else {
                                    if (headingRadio.isChecked()) {
                                        performSearch(searchEdit.getText().toString(), "Name");
                                    } else {
                                        performSearch(searchEdit.getText().toString(), "Text");
                                    }
                                }
                            }
                        }
                    });
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Handles the keyboard's action key through a separate listener that receives this
        // activity.
        searchEdit.setOnEditorActionListener(new SearchEditorActionListener (this));

        drawerLayout = findViewById(R.id.drawer_layout);
        drawerToggle = new ActionBarDrawerToggle (this, drawerLayout, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(drawerToggle);
        // syncState matches the toggle's icon to the drawer's current open or closed state. It
        // comes after the listener is added so the two start out agreeing.
        drawerToggle.syncState();

        // Shows the home button. onOptionsItemSelected passes its taps to drawerToggle, which
        // opens or closes the drawer.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        navigationView = findViewById(R.id.navigation_view);
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @SuppressLint("NonConstantResourceId")
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
                // Every branch closes the drawer before leaving. FLAG_ACTIVITY_CLEAR_TOP means
                // that if the target is already in the task, the activities above it are finished
                // and that instance is used instead of a new one.
                switch (menuItem.getItemId()) {

                    case R.id.nav_home:
                        drawerLayout.closeDrawers();
                        Intent homeIntent = new Intent(getApplicationContext(), MainActivity.class);
                        homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(homeIntent);
                        break;

                    case R.id.nav_fav:
                        drawerLayout.closeDrawers();
                        Intent favoriteIntent = new Intent(getApplicationContext(), FavoriteActivity.class);
                        favoriteIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(favoriteIntent);
                        break;

                    case R.id.nav_setting:
                        drawerLayout.closeDrawers();
                        Intent settingIntent = new Intent(getApplicationContext(), Setting.class);
                        settingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(settingIntent);
                        break;

                    case R.id.nav_donate:
                        drawerLayout.closeDrawers();
                        Intent donateIntent = new Intent(getApplicationContext(), AwardAdActivity.class);
                        donateIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(donateIntent);
                        break;

                    case R.id.nav_other:
                        drawerLayout.closeDrawers();
                        // Opens a store web page. If no app can handle it, a developer page is
                        // opened instead.
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/collection/cluster?clp=igM4ChkKEzYwMjIyNzIzNDI0MDkyOTI0NDIQCBgDEhkKEzYwMjIyNzIzNDI0MDkyOTI0NDIQCBgDGAA%3D:S:ANO1ljI2iIw&gsr=CjuKAzgKGQoTNjAyMjI3MjM0MjQwOTI5MjQ0MhAIGAMSGQoTNjAyMjI3MjM0MjQwOTI5MjQ0MhAIGAMYAA%3D%3D:S:ANO1ljLprhM")));
                        } catch (ActivityNotFoundException e) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://apps.example/developer")));
                        }
                        break;

                    case R.id.nav_english:
                        drawerLayout.closeDrawers();
                        try {
                            // Tries the market: scheme first, which a store app handles. If none
                            // is installed, ActivityNotFoundException switches to the https page
                            // for the same package id.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.quabelio.islamiclawsistani")));
                        } catch (ActivityNotFoundException e) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.quabelio.islamiclawsistani")));
                        }
                        break;

                    case R.id.nav_ztv:
                        drawerLayout.closeDrawers();
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.quabelio.zainabiyontv")));
                        } catch (ActivityNotFoundException e) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.quabelio.zainabiyontv")));
                        }
                        break;

                    case R.id.nav_rate:
                        drawerLayout.closeDrawers();
                        try {
                            // getPackageName() makes this entry point at this app's own store
                            // listing.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                        } catch (ActivityNotFoundException e) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                        }
                        break;

                    case R.id.nav_share:
                        drawerLayout.closeDrawers();
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        String shareBody = "https://play.google.com/store/apps/details?id=" + getPackageName();
                        shareIntent.setType("text/plain");
                        // The share text is shareMessage, then the store link, then lineBreak2 and
                        // hashTag. It is sent through a chooser so the user picks the receiving
                        // app.
                        String sub = getString(R.string.shareMessage) + shareBody + getString(R.string.lineBreak2) + getString(R.string.hashTag);
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.name));
                        shareIntent.putExtra(Intent.EXTRA_TEXT, sub);
                        startActivity(Intent.createChooser(shareIntent, getString(R.string.shareText)));
                        break;
                }
                // Returning true marks the tapped item as handled, even when its id matches no
                // case.
                return true;
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @SuppressLint({"NonConstantResourceId", "UseCompatLoadingForDrawables"})
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId()) {
            case R.id.exitApp:
                // Sends the task to the background and then ends the process. The System.exit call
                // after killProcess only runs if the process is still alive.
                moveTaskToBack(true);
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(1);
                break;

            case R.id.searchImage:
                // Starts another Search on top of this one, then shows the progress dialog over
                // the current screen.
                Intent searchIntent = new Intent(this, Search.class);
                startActivity(searchIntent);
                startLoadTask();
                break;

            case R.id.shareImage:
                // Only WRITE_EXTERNAL_STORAGE is checked. Without it the user gets an explanation
                // dialog. With it the screenshot is taken and saved.
                boolean permissionGranted = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
                AlertDialog.Builder alert;
                if (!permissionGranted) {
                    alert = new AlertDialog.Builder(this);
                    Drawable dr = ContextCompat.getDrawable(getApplicationContext(), R.mipmap.ic_launcher_round);
                    alert.setIcon(dr);
                    alert.setCancelable(false);
                    String titlePermission = getString(R.string.permissionTitle);
                    alert.setTitle(titlePermission);
                    String permissionText = getString(R.string.permissionText);
                    alert.setMessage(permissionText);

                    alert.setPositiveButton(getString(R.string.permissionAllow), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                            // Request code 100 is the code that onRequestPermissionsResult checks.
                            // This toast appears at once, before the user has answered the system
                            // prompt.
                            ActivityCompat.requestPermissions(Search.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
                            Toast.makeText(getApplicationContext(), getString(R.string.permissionGranted), Toast.LENGTH_LONG).show();
                        }
                    });
                    alert.setNegativeButton(getString(R.string.permissionDecline), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            Toast.makeText(getApplicationContext(), getString(R.string.permissionNotGranted), Toast.LENGTH_LONG).show();
                            dialog.dismiss();
                            // Explain again and let the user continue or ask for the permission once more
                            AlertDialog.Builder retryAlert = new AlertDialog.Builder(Search.this);
                            Drawable retryIcon = ContextCompat.getDrawable(getApplicationContext(), R.mipmap.ic_launcher_round);
                            retryAlert.setIcon(retryIcon);
                            retryAlert.setCancelable(false);
                            String retryTitle = getString(R.string.permissionTitle);
                            retryAlert.setTitle(retryTitle);
                            String retryText = getString(R.string.permissionText2);
                            retryAlert.setMessage(retryText);
                            retryAlert.setPositiveButton(getString(R.string.continueAnyway), new ContinueAnywayClickListener(Search.this));
                            // Both buttons of this second dialog are handled by listener classes
                            // that receive this activity.
                            retryAlert.setNegativeButton(getString(R.string.requestAgain), new RequestAgainClickListener(Search.this));
                            retryAlert.show();
                        }
                    });
                } else {
                    View rootView = findViewById(android.R.id.content).getRootView();
                    rootView.setDrawingCacheEnabled(true);
                    // createBitmap copies the cached drawing, so the cache can be turned off on
                    // the next line without losing the image.
                    Bitmap image = Bitmap.createBitmap(rootView.getDrawingCache());
                    rootView.setDrawingCacheEnabled(false);
                    String root = Environment.getExternalStorageDirectory().toString();
                    File myDir = new File(root + "/Sistani");
                    // mkdirs returns false when the folder already exists. The result is ignored,
                    // and a real failure surfaces as FileNotFoundException below.
                    myDir.mkdirs();
                    timeStamp = dateFormat.format(new Date());
                    // The name has the form SISTANI_yyyyMMdd_HHmmss.png, so two screenshots in the
                    // same second get the same name and the later one replaces the earlier.
                    String fname = "SISTANI_" + timeStamp + ".png";
                    imageFile = new File(myDir.getPath(), fname);
                    // try-with-resources closes the stream even when compress or insert throws.
                    // For PNG, which is lossless, the quality value 100 has no effect.
                    try (FileOutputStream out = new FileOutputStream(imageFile)) {
                        image.compress(Bitmap.CompressFormat.PNG, 100, out);
                        out.flush();
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
                        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
                        values.put(MediaStore.MediaColumns.WIDTH, image.getWidth());
                        values.put(MediaStore.MediaColumns.HEIGHT, image.getHeight());
                        values.put(MediaStore.MediaColumns.DATA, imageFile.getAbsolutePath());
                        // Registering the file by its absolute path makes it show up in gallery
                        // apps without a media scan.
                        getApplicationContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        Toast.makeText(getApplicationContext(), getString(R.string.imageSave), Toast.LENGTH_LONG).show();
                    } catch (FileNotFoundException e) {
                        // Nothing was saved, so no share dialog is offered.
                        Log.e("GREC", e.getMessage(), e);
                        break;
                    } catch (IOException e) {
                        Log.e("GREC", e.getMessage(), e);
                        break;
                    }
                    // Reached only after a successful save, because both catch blocks break out of
                    // the switch before this point.
                    alert = new AlertDialog.Builder(this);
                    Drawable dr = ContextCompat.getDrawable(getApplicationContext(), R.mipmap.ic_launcher_round);
                    alert.setIcon(dr);
                    alert.setCancelable(false);
                    String titlePermission = getString(R.string.permissionTitle);
                    alert.setTitle(titlePermission);
                    String sharePermission = getString(R.string.sharePermission);
                    alert.setMessage(sharePermission);

                    alert.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // FileProvider turns the file into a content: URI. The authority
                            // string must match a FileProvider declared for this app, or
                            // getUriForFile throws.
                            Uri uri = FileProvider.getUriForFile(Search.this, "com.quabelio.sistanitauzeehulmasail.provider", imageFile);
                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            String shareBody = "https://play.google.com/store/apps/details?id=" + getPackageName();
                            shareIntent.setType("image/*");
                            String sub = getString(R.string.shareMessage) + shareBody + getString(R.string.lineBreak2) + getString(R.string.hashTag);
                            // The flag lets the receiving app read the content URI for the
                            // duration of the share.
                            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.name));
                            shareIntent.putExtra(Intent.EXTRA_TEXT, sub);
                            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                            startActivity(Intent.createChooser(shareIntent, getString(R.string.shareText)));
                        }
                    });
                    alert.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                        }
                    });
                    alert.setNeutralButton(getString(R.string.openImage), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            MimeTypeMap myMime = MimeTypeMap.getSingleton();
                            String nameExt = imageFile.getName();
                            // The MIME type comes from the text after the last dot, so "png" maps
                            // to "image/png".
                            String mimeType = myMime.getMimeTypeFromExtension(nameExt.substring(nameExt.lastIndexOf(".") + 1));
                            try {
                                Intent newIntent = new Intent();
                                newIntent.setAction(android.content.Intent.ACTION_VIEW);
                                Uri uri;
                                // From API 24 a file: URI handed to another app throws
                                // FileUriExposedException, so a FileProvider URI with a read grant
                                // is used there. Older versions take the plain file URI.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    newIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    uri = FileProvider.getUriForFile(Search.this, "com.quabelio.sistanitauzeehulmasail.provider", imageFile);
                                } else {
                                    uri = Uri.fromFile(imageFile);
                                }
                                newIntent.setDataAndType(uri, mimeType);
                                // If no app can view images, ActivityNotFoundException is
                                // swallowed and the tap does nothing.
                                startActivityForResult(newIntent, 100);
                            } catch (android.content.ActivityNotFoundException ignored) {
                            }
                        }
                    });
                }
                // Both branches above assign alert, so this shows either the permission dialog or
                // the share dialog.
                alert.show();

                break;
            default:
                break;
        }

        // Every item, including the handled ones, also reaches the drawer toggle, which consumes
        // only the home button's tap.
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @SuppressLint("SetTextI18n")
    public final void performSearch(String searchText, String column) {
        dbHelper.openDatabase();

        // The column name is concatenated into the SQL, so it must be a column of content; the
        // only values passed in this class are "Text" and "Name". GLOB matches case-sensitively,
        // and the search text is wrapped in * wildcards to match anywhere, e.g. "abc" becomes
        // "*abc*". Any *, ? or [ the user types also acts as a wildcard.
        String query = "select * from content where " + column + " GLOB ?";
        // rawQuery binds the pattern as a parameter, so quotes in the search text cannot change
        // the SQL. Only the column name is spliced into the statement.
        Cursor cursor = dbHelper.database.rawQuery(query, new String[]{"*" + searchText + "*"});
        // Only the count is taken from this cursor. The rows themselves are fetched one by one
        // below while the database is still open.
        int count = cursor.getCount();
        cursor.close();
        // With an empty search field the pattern is "**", which matches every row, so count is
        // forced to 0 here to show an empty list with the "not found" status instead.
        if (searchEdit.getText().toString().equals("")) {
            statusText.setText(getResources().getString(R.string.noTextFound));
            statusText.setTypeface(MainActivity.nafeesFont);
            count = 0;
        } else {
            // With three matches, for example, the status reads lafz + "3" + payaGaya in blue, and
            // both arrays get length 3.
            statusText.setText(getString(R.string.lafz) + count + getString(R.string.payaGaya));
            statusText.setTextColor(Color.BLUE);
        }
        names = new String[count];
        headings = new String[count];
        for (int i = 0; i < count; i++) {
            // Fetches by row index, with column 1 filling names and column 3 filling headings,
            // using the same search text and column as the count above.
            names[i] = dbHelper.getSearchResult(i, 1, searchText, column);
            headings[i] = dbHelper.getSearchResult(i, 3, searchText, column);
        }

        ListView listView = findViewById(android.R.id.list);
        // A new adapter and click listener are set on every search, so the list always reflects
        // the arrays just built.
        listView.setAdapter(new SearchAdapter());
        listView.setOnItemClickListener(new ItemClickListener());

        // Closing here means each later query must call openDatabase again, which performSearch
        // does at its start.
        dbHelper.close();
    }

    @Override
    public void onBackPressed() {
        // The back button first closes an open drawer. Otherwise it returns to MainActivity and
        // finishes this screen, so back never returns to an earlier Search.
        if (drawerLayout.isDrawerOpen(navigationView)) {
            drawerLayout.closeDrawers();
        } else {
            Intent homeIntent = new Intent(getApplicationContext(), MainActivity.class);
            homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(homeIntent);
            finish();
        }
    }

    public void startLoadTask() {
        // execute() returns the task itself, and it is stored so that onPostExecute can reach it
        // through loadTask.
        loadTask = new LoadTask(this, getString(R.string.wait)).execute();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 100:
                // grantResults can be empty when the request is cancelled before the user answers,
                // so the length is checked before reading index 0.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getApplicationContext(), R.string.permissionAccept, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getApplicationContext(), R.string.permissionNotGranted, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
