/*
 * Shows a grid of photos bundled as app assets, opens a detail screen when one is tapped, and
 * offers "set as wallpaper" and "share" from a long-press context menu. The adapter builds square
 * thumbnails sized from the display, and each holder reports taps and menu choices back to the
 * activity by adapter position. Wallpaper requests first check the storage write permission,
 * keeping the chosen position in pendingIndex across the permission round trip. The photo is then
 * copied to the public pictures folder, registered with the MediaStore and handed to a "set as"
 * chooser, with direct WallpaperManager fallbacks. The wallpaperPending flag links a direct
 * setStream call to the wallpaper-changed receiver, which confirms success with a toast.
 */
package com.mivorio.dev637672.app701474;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery113265 extends MivorioActivity implements PhotoSelectionListener {

  /**
   * Static, so the nested static holder class can read it when deciding whether to offer a context
   * menu at all.
   */
  private static boolean shareEnabled = true;
  
  /**
   * Evaluated once when the class loads, not per activity instance. It gates the wallpaper menu
   * entry, the menu handler and setWallpaper alike.
   */
  private static boolean wallpaperEnabled = !ShareIntents.isWallpaperRestricted();

  private static MivorioActivity.AdSettings adHelper = new MivorioActivity.AdSettings();
  
  @Override
  protected final boolean isBannerEnabled() {
    // The banner decision is delegated to the shared ad helper with the key "none".
    return adHelper.isEnabled(this, "none");
  }
  
  @Override
  protected final boolean shouldShowAd() {
    return false;
  }

  @Override
  protected final String getScreenName() {
    return "Photo Index";
  }

  @Override
  public final String[] getActivityNames() {
    return getResources().getStringArray(R.array.activity_000_classes);
  }

  @Override
  protected final String getActivityTitle() {
    return getString(R.string.Gallery113265_activity_title);
  }

  @Override
  protected final void setLayout() {
    setContentView(R.layout.photo_index_main);
  }


  /**
   * Starts at -1 as an "unset" marker, and onCreate resolves it only while it still holds that
   * value.
   */
  int sourceId = -1;
  
  Gallery113265.PhotoIndexAdapter adapter;

  /**
   * Position of the photo whose wallpaper request is waiting on the permission dialog;
   * onRequestPermissionsResult reads it after the user answers.
   */
  private int pendingIndex;

  /**
   * Set to 2 before asking for permission, the same code that onRequestPermissionsResult matches
   * to resume the wallpaper action.
   */
  int permissionRequestCode;

  /**
   * True only between a direct WallpaperManager.setStream call and the next wallpaper-changed
   * broadcast, so the success toast is not shown for wallpaper changes made elsewhere.
   */
  private boolean wallpaperPending = false;
  
  private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
  
  private final class WallpaperReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
      // Clearing the flag after the toast means a single direct request produces at most one
      // confirmation.
      if (wallpaperPending) {
        Toast.makeText(context,
            R.string.wallpaper_set_successfully,
            Toast.LENGTH_LONG).show();
        
        wallpaperPending = false;
      }
    }
  }
  
  protected RecyclerView recyclerView;

  private int columnWidth = 0;
  private int spanCount = 0;
  /**
   * Fixed at 1, so onCreate always builds a grid with spacing; 0 or any other value would give a
   * plain vertical list.
   */
  private int layoutType = 1;

  protected RecyclerView.LayoutManager layoutManager;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    
    IntentFilter wallpaperFilter = new IntentFilter(
        Intent.ACTION_WALLPAPER_CHANGED);
    
    // Registered here and unregistered in onDestroy; both calls must stay paired with the same
    // lifecycle pair, or the receiver leaks or unregistering throws.
    registerReceiver(wallpaperReceiver, wallpaperFilter);

    if (sourceId == -1) {
      sourceId = MenuActionHandler.resolveSourceId(this);
    }
    
    initViews();
    
    recyclerView = findViewById(R.id.recycler);
    
    if (recyclerView != null) {
      Display display = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
      
      // Rounds the span count up so thumbnails fill the width. For a 1000x1920 display: min(333,
      // 640) = 333, 1000 / 333 = 3, and 3 < 3.003 raises it to 4, so each column becomes 1000 / 4
      // = 250. On 1080x1920 the division is exact, giving 3 columns of 360.
      columnWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);
      spanCount =  display.getWidth() / columnWidth;
      if (spanCount < ((double)display.getWidth()) / ((double)columnWidth)) {
        spanCount++;
      }
      // Recomputed from the final span count so the columns share the full width evenly; this
      // width is also the thumbnail's side length.
      columnWidth = display.getWidth() / spanCount;

      recyclerView.setHasFixedSize(true);

      // 0 = vertical list, 1 = grid
      switch (layoutType) {
        // Unknown layout types fall through to the linear list.
        default:
        case 0:
          layoutManager = new LinearLayoutManager(this);
          break;
        case 1:
          layoutManager = new GridLayoutManager(this, spanCount);
          break;
      }

      recyclerView.setLayoutManager(layoutManager);

      // The activity itself is passed as the click listener, so taps reach openPhotoDetail.
      adapter = new Gallery113265.PhotoIndexAdapter(this, columnWidth, this);

      if (layoutType == 1) {
        // The spacing decoration is added only for the grid layout.
        recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0f));
      }

      recyclerView.setAdapter(adapter);
    }

    // The same content ad placement is shown again whenever refreshAds runs.
    AdManager.showAd(this, findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    
    unregisterReceiver(wallpaperReceiver);
  }

  @Override
  protected void onStart() {
    super.onStart();
  }
  
  @Override
  protected void onStop() {
    super.onStop();
  }
  
  @Override
  protected void onPause() {
    super.onPause();
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }
  
  @Override
  public final void refreshAds() {
    super.refreshAds();
    AdManager.showAd(this, findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
  }
  
  
  /**
   * Thumbnail names come from a string-array resource read once in the constructor. Each entry is
   * turned into an asset path that the image loader resolves, either at once from its cache or
   * later through a callback.
   */
  public static final class PhotoIndexAdapter extends RecyclerView.Adapter<PhotoIndexAdapter.ThumbnailHolder> {
    private final LayoutInflater inflater;
    private PhotoSettings imageLoader = null;
    
    int fileListId = R.array.Gallery113265_photo_index_files;
    
    Resources resources;
    
    String[] photoFiles;

    private int columnWidth;

    private PhotoSelectionListener clickListener;

    public PhotoIndexAdapter(Context context, int columnWidth, PhotoSelectionListener clickListener) {
      inflater = LayoutInflater.from(context);
      imageLoader = PhotoSettings.getInstance(context);

      resources = context.getResources();
      // The item count is fixed at this array's length; the list does not change while the adapter
      // lives.
      photoFiles = resources.getStringArray(fileListId);
      this.columnWidth = columnWidth;
      this.clickListener = clickListener;
    }

    @Override
    public final int getItemCount() {
      return photoFiles.length;
    }

    @Override
    public final ThumbnailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
      return new ThumbnailHolder(view, columnWidth, clickListener);
    }

    @Override
    public final void onBindViewHolder(ThumbnailHolder holder, int position) {
      // Binding is skipped when the inflated layout has no thumbnail view.
      if (holder != null && holder.thumbnail != null) {

        // Uses the same asset folder prefix as getPhotoPath, so a thumbnail and its full photo
        // share a directory.
        String imageUriString = "Gallery113265/gallery_701474_637672_113265/" + photoFiles[position];
        ThumbnailLoadCallback loadCallback = new ThumbnailLoadCallback(holder.thumbnail,
                imageUriString);
        // The tag records which image this recycled view is waiting for, and the callback receives
        // the same path. It is cleared when the loader returns a drawable at once, because nothing
        // is pending then.
        holder.thumbnail.setTag(imageUriString);

        BitmapDrawable image = imageLoader.loadDrawable(imageUriString, loadCallback);

        if (image != null) {
          holder.thumbnail.setImageDrawable(image);
          holder.thumbnail.setTag(null);
        }
      }
    }


    /**
     * Handles a tap and the long-press menu for one thumbnail, reporting its current adapter
     * position rather than a position captured at bind time.
     */
    public static final class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
      ImageView thumbnail = null;

      private PhotoSelectionListener clickListener;

      public ThumbnailHolder(View itemView, int columnSize, PhotoSelectionListener clickListener) {
        super(itemView);
        this.clickListener = clickListener;
        itemView.setOnClickListener(this);
        // When both actions are disabled, no context menu listener is attached, so a long press
        // shows nothing.
        if (wallpaperEnabled || shareEnabled) {
          itemView.setOnCreateContextMenuListener(this);
        }

        thumbnail = itemView.findViewById(R.id.thumbnail);
        if (thumbnail != null) {
          // Forces a square cell of columnWidth x columnWidth, which matches the grid column
          // computed in onCreate.
          thumbnail.setLayoutParams(new LinearLayout.LayoutParams(columnSize, columnSize));
        }

      }
      
      @Override
      public final void onClick(View view) {
        if (clickListener != null) {
          // getAdapterPosition can return -1 while the adapter is updating, and that value is
          // passed on unchanged.
          int position = getAdapterPosition();
          clickListener.openPhotoDetail(position);
        }
      }

      @Override
      public final void onCreateContextMenu(ContextMenu menu,
                                      View v,
                                      ContextMenu.ContextMenuInfo menuInfo) {
        // The position becomes the menu item id, and the group id tells the action: 1 for
        // wallpaper, 3 for share. onContextItemSelected decodes both.
        int index = getAdapterPosition();

        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if (wallpaperEnabled) {
          // add 'set as wallpaper'
          menu.add(1, index, 0, R.string.photo_context_menu_wallpaper);
        }
        if (shareEnabled){
          // add 'share. . .'
          menu.add(3, index, 0, R.string.photo_context_menu_share);
        }
      }
    }
  }
  
  
  @Override
  public boolean onContextItemSelected(MenuItem item) {
    
    // The item id holds the photo position placed there by ThumbnailHolder.onCreateContextMenu.
    int position = item.getItemId();
    
    // -1 means the holder had no adapter position, so there is no photo to act on and the
    // superclass handles the item.
    if (position == -1) {
      return super.onContextItemSelected(item);
    }

    switch (item.getGroupId()) {
      case 1:
        if (wallpaperEnabled) {
          // The position is stored before any permission request so the permission callback can
          // finish the same action later.
          permissionRequestCode = 2;
          pendingIndex = position;
          if (android.support.v4.content.ContextCompat.checkSelfPermission(this,
              Manifest.permission.WRITE_EXTERNAL_STORAGE)
              != PackageManager.PERMISSION_GRANTED) {
            // When a rationale is due, the system request is made only if the user presses OK in
            // the explanation dialog; Cancel drops the request.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
              String message = getString(R.string.file_save_permission_request);
              DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                  if (which == DialogInterface.BUTTON_POSITIVE) {
                    ActivityCompat.requestPermissions(
                        Gallery113265.this,
                        new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE },
                            permissionRequestCode);
                  }
                }
              };

              new android.support.v7.app.AlertDialog.Builder(this)
                  .setMessage(message)
                  .setPositiveButton(android.R.string.ok, listener)
                  .setNegativeButton(android.R.string.cancel, listener)
                  .create()
                  .show();
            } else {
              ActivityCompat.requestPermissions(
                  this,
                  new String[]{
                      Manifest.permission.WRITE_EXTERNAL_STORAGE },
                      2);
            }
            // The menu event counts as handled now; the wallpaper is set later from
            // onRequestPermissionsResult if the permission is granted.
            return true;
          }
          
          setWallpaper(position);
        }
        return true;
      case 2:
        // Group 2 is accepted but does nothing.
        return true;
      case 3:
        if (shareEnabled) {
          
          Intent shareIntent = new Intent(Intent.ACTION_SEND);
          
          shareIntent.setType("image/jpeg");

          // The URI points at the app's own content provider with the asset path appended, so the
          // receiving app reads the photo through that provider rather than from a file.
          String pathName = getPhotoPath(position);
          if (pathName != "") {
            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev637672.app701474.provider.FileAssetProvider/" + pathName));
            shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
          } else {
            // A photo with an empty entry in the file array cannot be shared, and no chooser is
            // started.
            shareIntent = null;
          }
          
          if (shareIntent != null) {
            startActivity(shareIntent);
          }
        }
        return true;
      default:
        return super.onContextItemSelected(item);
    }

  }
  
  
  /**
   * Maps a grid position to an asset path using a second string array, so position must be a valid
   * index into that array. An empty entry yields "", which callers treat as "no photo".
   */
  private String getPhotoPath(int position) {
    
    String[] photoIndex = getResources().getStringArray(R.array.Gallery113265_photo_files);
    
    if (!"".equals(photoIndex[position])) {
      return "Gallery113265/gallery_701474_637672_113265/" + photoIndex[position];
    }
    
    return "";
  }

  @Override
  public void onRequestPermissionsResult(int requestCode,
      String[] permissions, int[] grantResults) {
    // Only code 2, the wallpaper request, is handled here; other codes go to the superclass.
    switch (requestCode) {
      case 2: {
        // If request is cancelled, the result arrays are empty.
        if (grantResults.length > 0
            && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

          // permission granted
          setWallpaper(pendingIndex);

        }
        return;
      }

      default: {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      }
    }
  }
  
  /**
   * Has two routes. Before Gingerbread, unless WallpaperFallback asks for a chooser, the asset is
   * streamed straight into WallpaperManager. Otherwise the photo is copied to shared storage,
   * given a MediaStore URI and offered to a "set as" chooser.
   */
  private void setWallpaper(int position) {

    if (wallpaperEnabled) {
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD
          && !WallpaperFallback.useChooser()) {

        String photoPath = getPhotoPath(position);

        if (photoPath != "") {
          InputStream in = null;
          try {
            // Set before setStream so the wallpaper-changed broadcast triggered by the call finds
            // it true. It is reset only if opening or streaming fails.
            wallpaperPending = true;

            in = getResources().getAssets().open(photoPath);

            WallpaperManager manager = WallpaperManager.getInstance(this);

            manager.setStream(in);
          } catch (IOException e) {
            wallpaperPending = false;

            Toast.makeText(this,
                R.string.failed_to_set_wallpaper,
                Toast.LENGTH_LONG).show();
          } finally {
            try {
              if (in != null) { in.close(); }
            } catch (IOException e) {
              e.printStackTrace();
            }
          }
        }
      } else if (!wallpaperEnabled) {
        return;
      } else {
        String photoPath = getPhotoPath(position);

        if (photoPath != "") {
          // The copy is saved under a name based on "wallpaper" and is given to the chooser
          // through a MediaStore URI instead of the asset path.
          Uri photoUri = copyPhotoToStorage(position, wallpaperEnabled);

          File photoFile = new File(photoUri.getPath());

          Uri resultUri = null;

          // Do we have an existing observed uri from the MediaStore?
          String filePath = photoFile.getAbsolutePath();
          ContentResolver cr = getContentResolver();
          // Looks up an existing MediaStore row by file path, so copying the same photo again does
          // not add a duplicate entry when the row already exists.
          Cursor cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
              new String[] { MediaStore.Images.Media._ID },
              MediaStore.Images.Media.DATA + "=? ",
              new String[] { filePath }, null);
          if (cur != null && cur.moveToFirst()) {
            int idIndex = cur.getColumnIndex(MediaStore.MediaColumns._ID);
            int id = cur.getInt(idIndex);
            resultUri = Uri.withAppendedPath(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                String.valueOf(id));
          } else if (photoFile.exists()) {
            // Have the media store create an observed uri for it
            ContentValues values = new ContentValues();
            // With no existing row and a file present, inserting just the DATA column makes the
            // MediaStore create a content URI for it.
            values.put(MediaStore.Images.Media.DATA, filePath);
            resultUri = getContentResolver().insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                values);
          }
          // The cursor is closed after both branches have used it.
          if (cur != null) { cur.close(); }


          // Without a content URI, neither the chooser nor any fallback runs.
          if (resultUri != null) {
            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
            intent.setDataAndType(resultUri, "image/*");
            intent.putExtra("mimeType", "image/*");

            // The read and write grants let the receiving app open the MediaStore URI it is given.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

            Intent chooser = Intent.createChooser(intent,
                getString(R.string.set_as_chooser_title));

            // Needed because the chooser can be started from a non-activity context in the launch
            // helper path; the flag is harmless from an activity.
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            try {
              startActivity(chooser);
            } catch (ActivityNotFoundException e) {
              // No activity can handle the chooser; set the wallpaper directly
                  if (WallpaperFallback.isAvailable()) {
                    WallpaperFallback.apply(this);
                  } else {
                    // The last resort streams the asset straight into WallpaperManager, the same
                    // steps as the pre-Gingerbread route, including the wallpaperPending
                    // handshake.
                    try {
                      if (photoPath != "") {
                        InputStream in = null;
                        try {
                          wallpaperPending = true;

                          in = getResources().getAssets().open(photoPath);

                          WallpaperManager manager = WallpaperManager.getInstance(this);

                          manager.setStream(in);
                        } catch (IOException ioe) {
                          wallpaperPending = false;

                          Toast.makeText(this,
                                R.string.failed_to_set_wallpaper,
                                Toast.LENGTH_LONG)
                                .show();
                        } finally {
                          try {
                            if (in != null) { in.close(); }
                          } catch (IOException ioe) {
                            ioe.printStackTrace();
                          }
                        }
                      }
                    } catch (NullPointerException npe) {

                    }
                  }
            }
          }
        }
      }
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
  }

  /**
   * Copies the asset at position to a uniquely named file in the public pictures folder, asks the
   * media scanner to index it, and returns a file URI. It returns null when the photo entry is
   * empty.
   */
  private Uri copyPhotoToStorage(int position, boolean asWallpaper) {
    
      String photoPath = getPhotoPath(position);
      Uri photoUri = null;
      if (photoPath != "") {
    
        photoUri = Uri.parse(photoPath);
        
        if (photoUri != null) {
          
          String displayName = photoUri.getLastPathSegment();
          // The extension keeps its dot. For example "gallery/a.png" gives the segment "a.png" and
          // the extension ".png", while a name with no dot gives "".
          String displayExt = displayName.lastIndexOf(".") < 0 ? "" : displayName.substring(displayName.lastIndexOf("."));
          
          // With asWallpaper, the base name becomes "wallpaper" but keeps the photo's extension, for
          // example "a.png" becomes "wallpaper.png". uniqueFilePath still adds a counter when that
          // file exists, so an older copy is not replaced.
          if (asWallpaper) {
            if (displayName == null || "".equals(displayName)) {
              displayName = "wallpaper";
              displayExt = ".jpg";
            } else {
              displayExt = displayName.lastIndexOf(".") < 0 ? "" : displayName.substring(displayName.lastIndexOf("."));
              displayName = "wallpaper";
            }
          } else {
            if (displayName == null || "".equals(displayName)) {
              displayName = "image";
              displayExt = ".jpg";
            }
          }
          
          File directory;
          // From Froyo on, the platform's public Pictures directory is used; older versions build
          // the same "Pictures" path under external storage by hand.
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            directory = new File(
                    Environment
                        .getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES),
                    File.separator + "Doodle Art Wallpaper");
          } else {
            directory = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Doodle Art Wallpaper");
          }
          if (!directory.exists()) {
            directory.mkdirs();
          }
          String reservedFile = directory.getAbsolutePath();
          
          if (reservedFile != null) {
            // Reserves a name that does not exist yet, so earlier copies are never overwritten.
            reservedFile = uniqueFilePath(reservedFile,
                displayName, displayExt);
          }
          
          if (reservedFile != null) {
            photoUri = Uri.parse(reservedFile);
          } else {
            photoUri = null;
          }
    
          File imageFile = null;
          if (photoUri != null) {
            imageFile = new File(photoUri.getPath());
          }
      
          try {
            if (imageFile != null) {
              AssetManager assets = getResources().getAssets();
              // openFd reads the asset through a file descriptor, which works for assets stored
              // uncompressed in the package.
              AssetFileDescriptor input = assets.openFd(photoPath);
              copyStream(input,
                  imageFile);

              // Broadcasting the new file's URI lets the media scanner add it, so it shows up in
              // gallery apps.
              sendBroadcast(new Intent(
                  Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                  photoUri));
            }
          } catch (IOException ioe) {
            ioe.printStackTrace();
            // On a failed copy the user is told, but the reserved URI is still returned, so the
            // caller may see a file that was not fully written.
            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
          }
        }
      }
      
    return photoUri;
  }

  private static String uniqueFilePath(String dir, String baseName, String extension) {
    
    int copyId = 0;
    
    File file = new File(dir, baseName + extension);
    
    while (file.exists()) {
      file = new File(dir, baseName + ++copyId + extension);
    }

    return "file://" + dir + File.separator + file.getName();
  }
  
  /**
   * Streams the asset into the output file in 8 KB chunks. Errors are logged and rethrown, so the
   * caller's catch decides what the user sees.
   */
  private static void copyStream(AssetFileDescriptor input, File output) throws IOException {
    
    InputStream in = null;
    OutputStream out = null;
    
    try {
      final int BUFFER_SIZE = 8192;
      
      byte[] buffer = new byte[BUFFER_SIZE];
      
      in = new BufferedInputStream(input.createInputStream());
      out = new BufferedOutputStream(new FileOutputStream(output));
      
      int read;
      // read returns -1 only at end of stream; a short read writes just the bytes it got.
      while ((read = in.read(buffer)) != -1) {
        out.write(buffer, 0, read);
      }
      
    } catch (IOException iex) {
      iex.printStackTrace();
      throw iex;
    } finally {
      try {
        if (in != null) { in.close(); }
        // Closing the buffered output flushes any remaining bytes to the file.
        if (out != null) { out.close(); }
      } catch (IOException iex) {
        iex.printStackTrace();
        throw iex;
      }
    }
  }

  /**
   * Opens the detail activity, looked up by class name, for the tapped position. If that class
   * cannot be found, the tap does nothing.
   */
  @Override
  public final void openPhotoDetail(int index) {
    try {
      Class activityClass = Class.forName("com.mivorio.dev637672.app701474.Gallery113265_Content");

      Intent intent = new Intent(this, activityClass);
      // CLEAR_TOP brings back an existing detail activity in the task instead of stacking another
      // on top of it.
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

      // Set an index to return to in index_position
      intent.putExtra("index_position", index);

      ActivityLauncher.launch(this, intent);
    } catch (ClassNotFoundException ignored) {
    }
  }

}
