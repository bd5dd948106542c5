/*
 * Lists the distinct Season values from the local content table as rows and opens Story for the
 * tapped row, passing that season's name as the "sea" extra. onCreate reads the names once into
 * the seasons array, which SeasonAdapter and ItemClickListener both index by row position, and
 * then wires a navigation drawer whose items open other screens or store pages. The options menu
 * either saves a PNG screenshot of the window to external storage and offers to share or open it,
 * or first asks for the storage write permission. Permission requests use code 100, whose result
 * onRequestPermissionsResult reports in a toast. Tapping a row and choosing search also start a
 * LoadTask, which shows a non-cancelable progress dialog while it runs.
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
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

public class MainList extends AppCompatActivity {

    /**
     * Captured when the activity object is built; only the initial timestamp is formatted from it.
     */
    public Date date = new Date();
    /**
     * Gives a four-digit year, month, day, an underscore, then 24-hour hour, minute and second, 15
     * characters in all; Locale.US keeps the digits ASCII whatever the device locale is.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US);
    /**
     * This is computed again for each screenshot, so each one saved gets a file name of its own.
     */
    public String timestamp = dateFormat.format(date);
    public NavigationView navigationView;
    public DrawerLayout drawerLayout;
    public ActionBarDrawerToggle drawerToggle;
    /**
     * Season names in row order, filled in onCreate before the adapter is created, because
     * SeasonAdapter hands this array to ArrayAdapter and also indexes it directly.
     */
    public String[] seasons;
    public ListView listView;
    /**
     * Holds the most recent screenshot; the share and open buttons read it when clicked, not when
     * the dialog is built.
     */
    public File imageFile;
    public DatabaseHelper dbHelper;
    /**
     * Holds the most recently started task; LoadTask.getResult reads its result through this
     * field.
     */
    public AsyncTask<Void, Void, ArrayList<String>> loadTask;

    @Override
    public void onBackPressed()
    {
        // An open drawer takes the back press first, so back closes the drawer before it leaves
        // the screen.
        if(drawerLayout.isDrawerOpen(navigationView))
        {
            drawerLayout.closeDrawers();
        }
        else
        {
            // Delegates to the dispatcher, so any registered back callbacks or the default finish
            // still run.
            getOnBackPressedDispatcher().onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.season);
        // The database is opened before the queries and closed once the array is full, so the
        // adapter never touches it.
        dbHelper = new DatabaseHelper(this);
        dbHelper.openDatabase();



        // Grouping by Season yields one row per distinct value, so count is the number of seasons;
        // for example, three distinct values give a three-element array.
        Cursor tempcursor = dbHelper.database.rawQuery("select * from content group by Season", null);
        int count = tempcursor.getCount();
        tempcursor.close();

        seasons = new String[count];
        for(int i = 0; i < count; i++) {
            // Each pass re-runs the grouped query ordered by Id, moves to row i and reads column
            // index 3 of that row as the season name, so row order follows the Id ordering.
            Cursor cursor =  dbHelper.database.rawQuery("select * from content group by Season order by Id", null);
            cursor.moveToPosition(i);
            seasons[i] = cursor.getString(3);
            cursor.close();
        }
        dbHelper.close();


        // The list uses the framework id android.R.id.list, which the season layout must declare.
        listView = findViewById(android.R.id.list);
        listView.setAdapter(new SeasonAdapter());
        listView.setOnItemClickListener(new ItemClickListener());
            drawerLayout = findViewById(R.id.drawer_layout);
            // The toggle links the drawer to the action bar's home button; syncState after adding
            // the listener makes the icon match whether the drawer is open.
            drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
            drawerLayout.addDrawerListener(drawerToggle);
            drawerToggle.syncState();
            // Shows the home button whose taps reach drawerToggle.onOptionsItemSelected in
            // onOptionsItemSelected.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            navigationView = findViewById(R.id.navigation_view);
        navigationView.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {
                    @SuppressLint("NonConstantResourceId")
                    @Override
                    public boolean onNavigationItemSelected(MenuItem menuItem) {

                        // Every case closes the drawer before it launches anything, so the drawer
                        // is shut when the user returns.
                        switch (menuItem.getItemId()) {
                            case R.id.nav_home: {
                                drawerLayout.closeDrawers();
                                Intent homeIntent = new Intent(getApplicationContext(), MainActivity.class);
                                // FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing
                                // instance of the target in this task instead of stacking a new
                                // copy on top.
                                homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(homeIntent);
                                return true;
                            }
                            case R.id.nav_setting: {
                                drawerLayout.closeDrawers();
                                Intent settingIntent = new Intent(getApplicationContext(), Setting.class);
                                settingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(settingIntent);
                                return true;
                            }
                            case R.id.nav_share: {
                                drawerLayout.closeDrawers();
                                Intent intent=new Intent(android.content.Intent.ACTION_SEND);
                                // The shared text embeds the store web link for this app's own
                                // package name.
                                String url = "https://play.google.com/store/apps/details?id=" + getPackageName();
                                intent.setType("text/plain");
                                String shareBody = getString(R.string.shareMessage)+url+getString(R.string.lineBreak2)+getString(R.string.hashTag);
                                intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.name));
                                intent.putExtra(Intent.EXTRA_TEXT, shareBody);
                                startActivity(Intent.createChooser(intent, getString(R.string.shareText)));
                                return true;
                            }
                            case R.id.nav_rate: {
                                drawerLayout.closeDrawers();
                                // The market: scheme is tried first; if no installed app handles
                                // it, ActivityNotFoundException triggers the web link fallback.
                                try {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                                } catch (ActivityNotFoundException e) {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                                }
                                return true;
                            }
                            case R.id.nav_other: {
                                drawerLayout.closeDrawers();
                                // Same fallback pattern as rating: the store collection link
                                // first, a web page if nothing handles it.
                                try {
                                    Intent popupIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/collection/cluster?clp=igM4ChkKEzYwMjIyNzIzNDI0MDkyOTI0NDIQCBgDEhkKEzYwMjIyNzIzNDI0MDkyOTI0NDIQCBgDGAA%3D:S:ANO1ljI2iIw&gsr=CjuKAzgKGQoTNjAyMjI3MjM0MjQwOTI5MjQ0MhAIGAMSGQoTNjAyMjI3MjM0MjQwOTI5MjQ0MhAIGAMYAA%3D%3D:S:ANO1ljLprhM"));
                                    startActivity(popupIntent);
                                }
                                catch (ActivityNotFoundException e){
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://developer.example/apps")));
                                }
                                return true;
                            }
                            // Opens store pages of other packages, with the same market-to-web
                            // fallback.
                            case R.id.nav_english: {
                                drawerLayout.closeDrawers();
                                try {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.examplestudio.islamiclawsistani")));
                                } catch (ActivityNotFoundException e) {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.examplestudio.islamiclawsistani")));
                                }
                                return true;
                            }
                            case R.id.nav_ztv: {
                                drawerLayout.closeDrawers();
                                try {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.examplestudio.zainabiyontv")));
                                } catch (ActivityNotFoundException e) {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.examplestudio.zainabiyontv")));
                                }
                                return true;
                            }
                            case R.id.nav_donate: {
                                drawerLayout.closeDrawers();
                                Intent openActivity2 = new Intent(getApplicationContext(), AwardAdActivity.class);
                                openActivity2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(openActivity2);
                                return true;
                            }
                            case R.id.nav_fav: {
                                drawerLayout.closeDrawers();
                                Intent viewFav = new Intent(getApplicationContext(), FavoriteActivity.class);
                                viewFav.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(viewFav);
                                return true;
                            }
                        }
                        // Ids not matched above still report the item as handled.
                        return true;
                    }
                });
    }

    /**
     * position is the adapter row, which maps straight onto seasons because the adapter was built
     * from that array.
     */
    public class ItemClickListener implements AdapterView.OnItemClickListener {
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent openActivity = new Intent(MainList.this, Story.class);
            openActivity.putExtra("sea", seasons[position]);
            // The task starts before Story is launched, so its progress dialog attaches to this
            // activity while Story comes up.
            loadTask = new LoadTask(MainList.this, getString(R.string.wait)).execute();
            startActivity(openActivity);
            }
        }

    /**
     * An inner, non-static class so it can call the activity's getString and getDrawable; context
     * is the activity that owns the dialog.
     */
    @SuppressLint("StaticFieldLeak")
    public class LoadTask extends AsyncTask<Void, Void, ArrayList<String>>
    {
        public Context context;
        public ProgressDialog progressDialog;
        public String message;

        public LoadTask(Context context, String message) {
            this.context = context;
            this.message = message;
        }

        @SuppressLint("UseCompatLoadingForDrawables")
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(message);
            progressDialog.setTitle(getString(R.string.loading));
                // The icon is set only on API 21 and up, the level where Context.getDrawable(int)
                // exists; older devices show no icon.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                progressDialog.setIcon(getDrawable(R.mipmap.ic_launcher_round));
            progressDialog.setIndeterminate(false);
            // Non-cancelable, so the dialog stays until onPostExecute dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        /**
         * Runs off the main thread; it builds ten strings with a 100 ms pause after each, so the
         * dialog stays up for about one second.
         */
        @Override
        protected ArrayList<String> doInBackground(Void... voids) {

            ArrayList<String> operations = new ArrayList<>();

            for (int i = 0; i < 10; i++) {
                try {
                    String operation = "TEST STRING " + i;
                    operations.add(operation);
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            return operations;
        }

        @Override
        protected void onPostExecute(ArrayList<String> strings) {
            // onPostExecute runs on the main thread, where dismissing the dialog is allowed.
            progressDialog.dismiss();

            for (String operation : getResult()) {
            }
        }

        /**
         * Blocks on loadTask.get(), which is whichever task the field holds at that moment, not
         * necessarily this one.
         */
        ArrayList<String> getResult() {
            ArrayList<String> operations = new ArrayList<>();
            // On interruption or failure the empty list created above is returned.
            try {
                operations = loadTask.get();
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }
            return operations;
        }
    }

    /**
     * Shows each season name as one row, using the font from MainActivity.nafeesFont. A new row is
     * inflated on every call.
     */
    public class SeasonAdapter extends ArrayAdapter<String> {
        /**
         * Passing seasons makes getCount equal seasons.length, matching the positions getView
         * indexes.
         */
        public SeasonAdapter() {
            super(MainList.this, R.layout.row_season, seasons);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = getLayoutInflater();
            View row = inflater.inflate(R.layout.row_season, parent, false);
            TextView seasonName = row.findViewById(R.id.row_season_txt_name);
            seasonName.setText(seasons[position]);
            seasonName.setTypeface(MainActivity.nafeesFont);
            // Text is forced to opaque black regardless of the row layout's style.
            seasonName.setTextColor(Color.parseColor("#000000"));
            return row;
        }
    }

    /**
     * The share branch checks the storage write permission first: with it, the screenshot is saved
     * and a share dialog built; without it, an explanation dialog offers to request it.
     */
    @SuppressLint({"NonConstantResourceId", "UseCompatLoadingForDrawables"})
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId()) {
            case R.id.shareImage: // saves a screenshot of the screen and offers to share or open it
            {
                AlertDialog.Builder dialog;
                boolean hasPermission = (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);

                if (hasPermission){
                    // The root view covers the whole window, action bar included, not just the
                    // list.
                    View v = findViewById(android.R.id.content).getRootView();
                    v.setDrawingCacheEnabled(true);
                    // createBitmap copies the cached bitmap, so turning the drawing cache off on
                    // the next line does not lose the image.
                    Bitmap b = Bitmap.createBitmap(v.getDrawingCache());
                    v.setDrawingCacheEnabled(false);
                    // Files go to a Sistani folder at the external storage root; mkdirs is
                    // harmless when the folder already exists.
                    String root = Environment.getExternalStorageDirectory().toString();
                    File myDir = new File(root + "/Sistani");
                    myDir.mkdirs();
                    timestamp = dateFormat.format(new Date());
                    // For example, "SISTANI_" plus the 15-character timestamp plus ".png" gives a
                    // 31-character name.
                    String fname = "SISTANI_"+ timestamp +".png";
                    imageFile = new File (myDir.getPath() , fname);

                    // try-with-resources closes the stream even when compress or flush fails; PNG
                    // is lossless, so the quality value 100 is ignored.
                    try (FileOutputStream out = new FileOutputStream(imageFile)) {
                        b.compress(Bitmap.CompressFormat.PNG, 100, out);
                        out.flush();

                        // Inserting a MediaStore row with the file path lets gallery apps list the
                        // saved image.
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
                        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
                        values.put("width", b.getWidth());
                        values.put("height", b.getHeight());
                        values.put(MediaStore.MediaColumns.DATA, imageFile.getAbsolutePath());
                        getApplicationContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

                        Toast.makeText(getApplicationContext(),getString(R.string.imageSave), Toast.LENGTH_LONG).show();

                    } catch (FileNotFoundException e) {
                        // Nothing was saved, so no share dialog is offered.
                        Log.e("GREC", e.getMessage(), e);
                        break;
                    } catch (IOException e) {
                        Log.e("GREC", e.getMessage(), e);
                        break;
                    }
                    // The dialog is built only after a successful save; it is shown by the shared
                    // dialog.show() after the if-else.
                    dialog = new AlertDialog.Builder(this);
                    Drawable myIcon = ContextCompat.getDrawable(getApplicationContext(), R.mipmap.ic_launcher_round);
                    dialog.setIcon(myIcon);
                    dialog.setCancelable(false);
                    dialog.setTitle(getString(R.string.permissionTitle));
                    dialog.setMessage(getString(R.string.sharePermission));
                    dialog.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            // The authority string must match the FileProvider declared for this
                            // app, or getUriForFile throws.
                            Uri URI = FileProvider.getUriForFile(MainList.this, "com.quabelio.sistanitauzeehulmasail.provider", imageFile);
                            Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                            String url = "https://play.google.com/store/apps/details?id=" + getPackageName();
                            intent.setType("image/*");
                            String shareBody = getString(R.string.shareMessage) + url + getString(R.string.lineBreak2) + getString(R.string.hashTag);
                            // The read grant lets the receiving app open the content URI without
                            // storage permission of its own.
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.name));
                            intent.putExtra(Intent.EXTRA_TEXT, shareBody);
                            intent.putExtra(Intent.EXTRA_STREAM, URI);
                            startActivity(Intent.createChooser(intent, getString(R.string.shareText)));
                        }
                    });

                    dialog.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    dialog.setNeutralButton(getString(R.string.openImage), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int which) {

                            MimeTypeMap map = MimeTypeMap.getSingleton();
                            // MIME type from the saved file's extension
                            String name = imageFile.getName();
                            // Takes the text after the last dot; for SISTANI_…png the extension is
                            // "png", which maps to "image/png".
                            String type = map.getMimeTypeFromExtension(name.substring(imageFile.getName().lastIndexOf(".") + 1));

                            try {
                                Intent intent = new Intent();
                                intent.setAction(android.content.Intent.ACTION_VIEW);
                                Uri URI;
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    URI = FileProvider.getUriForFile(MainList.this, "com.quabelio.sistanitauzeehulmasail.provider", imageFile);
                                } else {
                                    URI = Uri.fromFile(imageFile);
                                }

                                intent.setDataAndType(URI, type);
                                startActivityForResult(intent, 100);

                            } catch (ActivityNotFoundException e) {
                            }
                        }
                    });

                }
                else{
                    // Without permission the same icon and title are used, but the buttons lead to
                    // a permission request instead of sharing.
                    dialog = new AlertDialog.Builder(this);
                    Drawable myIcon = ContextCompat.getDrawable(getApplicationContext(), R.mipmap.ic_launcher_round);
                    dialog.setIcon(myIcon);
                    dialog.setCancelable(false);
                    dialog.setTitle(getString(R.string.permissionTitle));
                    dialog.setMessage(getString(R.string.permissionText));

                    dialog.setPositiveButton(getString(R.string.permissionAllow), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            dialog.dismiss();
                            // Request code 100 matches the check in onRequestPermissionsResult,
                            // which reports the user's actual choice.
                            ActivityCompat.requestPermissions(MainList.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
                            Toast.makeText(getApplicationContext(),getString(R.string.permissionGranted),Toast.LENGTH_LONG).show();
                        }
                    });

                    dialog.setNegativeButton(getString(R.string.permissionDecline), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Declining opens a second dialog offering to continue without saving
                            // or to ask again.
                            Toast.makeText(getApplicationContext(),getString(R.string.permissionNotGranted), Toast.LENGTH_LONG).show();
                            dialog.dismiss();
                            AlertDialog.Builder warningDialog = new AlertDialog.Builder(MainList.this);
                            Drawable myIcon = ContextCompat.getDrawable(getApplicationContext(), R.mipmap.ic_launcher_round);
                            warningDialog.setIcon(myIcon);
                            warningDialog.setCancelable(false);
                            warningDialog.setTitle(getString(R.string.permissionTitle));
                            warningDialog.setMessage(getString(R.string.permissionText2));
                            warningDialog.setPositiveButton(getString(R.string.continueAnyway), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    findViewById(android.R.id.content);
                                }
                            });

                            warningDialog.setNegativeButton(getString(R.string.requestAgain), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // Asks again with the same code 100, so the result reaches the
                                    // same handler.
                                    ActivityCompat.requestPermissions(MainList.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
                                    findViewById(android.R.id.content);
                                }
                            }); warningDialog.show();
                        }
                    });
                }
                // Both branches assign dialog before this point; the save-failure breaks leave the
                // switch before it.
                dialog.show();
                break;
            }
            // Opens Search and starts a LoadTask whose dialog appears over this activity.
            case R.id.searchImage:
            {
                Intent searchScreen = new Intent(MainList.this, Search.class);
                startActivity(searchScreen);
                loadTask = new LoadTask(MainList.this, getString(R.string.wait)).execute();
                break;
            }
            case R.id.exitApp:
            {
                // Sends the task to the background, then kills this app's process.
                moveTaskToBack(true);
                Process.killProcess(Process.myPid());
                System.exit(1);
            }
        }
        // Reached after every break above as well; the toggle acts only on the home button id,
        // opening or closing the drawer, and returns false otherwise.
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Supplies the items whose ids onOptionsItemSelected handles.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    public void onDestroy()
    {
    super.onDestroy();
    }

        @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Both request sites use code 100; an empty grantResults, as when the request is
        // interrupted, is treated as denied.
        if (requestCode == 100) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(getApplicationContext(),R.string.permissionAccept, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getApplicationContext(), getString(R.string.permissionNotGranted), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
