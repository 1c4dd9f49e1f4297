/*
 * Shows a swipeable pager of photos taken from the assets folder, with file names, titles and
 * captions read from three parallel string arrays. onCreate builds a PhotoPagerAdapter that
 * creates one PhotoViewerFragment per page and keeps weak references to live pages, so the caption
 * toggle and page callbacks can push the shared captionsVisible flag to them. The options and
 * context menus lead to sharing, which exposes the asset through a content URI, and to setting the
 * wallpaper, which first checks for storage write permission. A broadcast receiver, registered in
 * onCreate and removed in onDestroy, shows a success toast when wallpaperSetPending was set before
 * a wallpaper change.
 */
package com.mivorio.dev637672.app701474;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery113265_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {
    /**
     * Static, so one instance is shared by every instance of this activity; it is used only to
     * decide whether the banner is enabled.
     */
    private static MivorioActivity.AdSettings helper =
            new MivorioActivity.AdSettings();

    int sourceId = -1;
    /**
     * When true, onCreate opens the pager at the "index_position" extra of the launching intent
     * instead of the first page.
     */
    private boolean readIndexFromIntent = true;
    /**
     * Computed once when the activity object is built; it controls the wallpaper menu item, the
     * wallpaper context item and both branches of applyWallpaper.
     */
    private boolean wallpaperSupported = !ShareIntents.isWallpaperRestricted();
    private boolean shareEnabled = true;
    private boolean captionsEnabled = true;
    private final BroadcastReceiver wallpaperChangedReceiver = new WallpaperSetReceiver();
    /**
     * Set to true just before a stream is handed to WallpaperManager, so the next
     * wallpaper-changed broadcast shows the success toast; it is cleared by that toast or by a
     * failed asset open.
     */
    private boolean wallpaperSetPending = false;
    /**
     * Shared caption state for all pages; it is overwritten in onCreate and onRestoreInstanceState
     * and saved under "CaptionState" in onSaveInstanceState.
     */
    private boolean captionsVisible = captionsEnabled;
    /**
     * Stays null until onCreate assigns it, which happens before the adapter exists, so every
     * fragment made by getItem receives the loaded instance.
     */
    private PhotoSettings settings = null;

    @Override
    protected final boolean isBannerEnabled() {
        // Banner visibility is decided by the shared helper, called with this activity and the key
        // "none".
        return helper.isEnabled(this, "none");
    }

    @Override
    public final int getThemeResId() {
        // Swaps each unpinned detail theme for its pinned counterpart and passes any other theme
        // through unchanged; for example, UnpinnedNoImage becomes PinnedNoImage.
        int theme = super.getThemeResId();
        if (theme == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            theme = R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if (theme == R.style.DetailOverrides_UnpinnedNoImage) {
            theme = R.style.DetailOverrides_PinnedNoImage;
        }
        return theme;
    }

    @Override
    protected final void setLayout() {
        setContentView(R.layout.photo_main);
    }

    @Override
    public final void refreshAds() {
        super.refreshAds();
        // After the base refresh, the content ad is reloaded into the contentAdLayout slot, the
        // same placement that onCreate fills.
        AdManager.showAd(this,
                this.findViewById(R.id.contentAdLayout),
                AdConfig.Placement.CONTENT);
    }

    @Override
    protected final String getScreenName() {
        return "Photo";
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Gallery113265_activity_title);
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // During a drag, both the current page and the page to its right get the current caption
        // state without animation, so a page sliding into view already matches; an index past the
        // last page is ignored by setPhotoFragmentState.
        this.setPhotoFragmentState(position, this.captionsVisible,false/* animate */);
        this.setPhotoFragmentState(position + 1,
                this.captionsVisible,false/* animate */);
    }

    @Override
    public final void onPageSelected(int position) {
        // Clears the pager's current photo view before the newly selected page is synced with the
        // caption state.
        pager.currentPhotoView = null;
        this.setPhotoFragmentState(position, this.captionsVisible, false/* animate */);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {

    }

    @Override
    public final String[] getActivityNames() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final boolean isDetailActivity() {
        return true;
    }

    /**
     * Receives ACTION_WALLPAPER_CHANGED from any source, but shows the toast only when this
     * activity set wallpaperSetPending, and then clears the flag so a later change by someone else
     * stays silent.
     */
    private final class WallpaperSetReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (wallpaperSetPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperSetPending = false;
            }
        }
    }

    PhotoPagerAdapter adapter;

    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Maps a page position to a weak reference of its fragment; instantiateItem fills it and
         * destroyItem clears the referent, so the caption loop in onOptionsItemSelected only
         * reaches fragments still alive.
         */
        Map<Integer, WeakReference<Fragment>> fragments = new HashMap<Integer, WeakReference<Fragment>>();

        public PhotoPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public final int getCount() {
            // The page count is the length of the file array; getItem indexes the title and
            // caption arrays with the same position, so both must have at least this many entries.
            return getResources().getStringArray(R.array.Gallery113265_photo_files).length;
        }

        @Override
        public final Fragment getItem(int index) {
            Fragment ret = null;

            Resources res = getResources();
            if (res != null) {
                String[] photoFiles = res.getStringArray(R.array.Gallery113265_photo_files);
                String[] photoTitles = res.getStringArray(R.array.Gallery113265_photo_titles);
                String[] photoCaptions = res.getStringArray(R.array.Gallery113265_photo_captions);

                if ((photoFiles != null) && (photoTitles != null) && (photoCaptions != null)) {
                    // The asset path is the fixed gallery folder plus the file name, for example
                    // "a.jpg" becomes "Gallery113265/gallery_701474_637672_113265/a.jpg", the same
                    // form that getPhotoAssetPath builds.
                    String photoUri = "Gallery113265/gallery_701474_637672_113265/" + photoFiles[index];

                    // The fragment takes the caption state current at the moment it is created;
                    // later toggles reach it through setCaptionState.
                    ret = PhotoViewerFragment.newInstance(photoUri, photoTitles[index], photoCaptions[index],
                            captionsVisible, settings);
                }
            }

            return ret;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            // The map entry is kept but its referent is cleared, so lookups for a destroyed page
            // yield null rather than a stale fragment.
            WeakReference<Fragment> frag = fragments.get(position);
            if (frag != null) {
                frag.clear();
            }
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            // The base class returns the fragment already held by the FragmentManager for this
            // position or creates one through getItem; the cast relies on getItem returning
            // PhotoViewerFragment.
            Object ret = super.instantiateItem(container, position);
            if (ret != null) {
                PhotoViewerFragment fragment = (PhotoViewerFragment) ret;
                WeakReference<Fragment> ref = fragments.get(position);
                // Any earlier reference for this position is cleared before the new one is stored.
                if (ref != null) {
                    ref.clear();
                }
                fragments.put(position, new WeakReference<Fragment>(fragment));
            }
            return ret;
        }
    }

    PhotoViewPager pager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.initViews();

        if (savedInstanceState != null) {
            // A restored activity keeps the caption state saved in onSaveInstanceState, with true
            // as the default when the key is absent.
            this.captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        } else {
            this.captionsVisible = this.captionsEnabled;
        }

        // Loaded before the adapter is created so that the first fragments built by getItem get
        // these settings instead of null.
        this.settings = PhotoSettings.getInstance(this);

        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // This registration is undone in onDestroy; the receiver must stay registered for the
        // whole activity life so the toast can follow a wallpaper change.
        this.registerReceiver(wallpaperChangedReceiver, filter);

        adapter = new PhotoPagerAdapter(getSupportFragmentManager());
        pager = findViewById(R.id.pager);

        // Converts 16 dp to pixels for the gap between pages; at a display density of 2.0 this
        // gives 32 px.
        int viewPagerMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                getResources().getDisplayMetrics());
        pager.setPageMargin(viewPagerMargin);
        pager.setAdapter(adapter);
        // Scroll and selection callbacks go to this activity, which uses them to keep caption
        // state in sync.
        pager.setOnPageChangeListener(this);

        if (this.readIndexFromIntent) {
            int index = -1;
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                index = extras.getInt("index_position", -1);
            }

            // -1 means the extra is missing, so the pager stays on the first page; otherwise it
            // jumps without animation.
            if (index != -1) {
                pager.setCurrentItem(index, false);
            }
        }

        AdManager.showAd(this,
                this.findViewById(R.id.contentAdLayout),
                AdConfig.Placement.CONTENT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        this.unregisterReceiver(this.wallpaperChangedReceiver);
    }

    /**
     * Returns null when sharing is disabled or the index has no file; otherwise it wraps an
     * image/jpeg ACTION_SEND, whose stream is the provider's content URI followed by the asset
     * path, in a chooser.
     */
    private Intent createShareIntent(int photoIndex) {
        Intent intent = null;
        if (shareEnabled) {
            intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/jpeg");
            String assetPath = getPhotoAssetPath(photoIndex);
            // An empty path means the index is out of range or its file entry is blank, so no
            // share intent is produced.
            if (assetPath != "") {
                Uri uri = Uri.parse("content://com.mivorio.dev637672.app701474.provider.FileAssetProvider/" + assetPath);
                intent.putExtra(Intent.EXTRA_STREAM, uri);
            } else {
                intent = null;
            }

            if (intent != null) {
                intent = Intent.createChooser(intent, getString(R.string.share_using));
            }
        }
        return intent;
    }

    /**
     * Returns an empty string for an index outside the file array or for a blank entry; for
     * example, index 3 with three files gives "".
     */
    private String getPhotoAssetPath(int photoIndex) {
        String assetPath = "";
        String[] photoFiles = getResources().getStringArray(R.array.Gallery113265_photo_files);
        if (photoIndex >= 0 && photoIndex < photoFiles.length && !"".equals(photoFiles[photoIndex])) {
            assetPath = "Gallery113265/gallery_701474_637672_113265/" + photoFiles[photoIndex];
        }
        return assetPath;
    }

    private void setPhotoFragmentState(int photoIndex, boolean captionsVisible, boolean animate) {
        // The range check lets onPageScrolled pass position + 1 on the last page; with 5 pages,
        // position 4 asks for 5 and nothing happens.
        if (photoIndex >= 0 && photoIndex < adapter.getCount()) {
            // instantiateItem returns the live fragment for the page or creates one, and also
            // refreshes the adapter's weak reference for that position.
            PhotoViewerFragment fragment = (PhotoViewerFragment) adapter.instantiateItem(pager, photoIndex);
            if (fragment != null) {
                fragment.setCaptionState(captionsVisible, animate);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);

        if (menu != null) {
            // Items whose feature is switched off are removed after inflating, so the menu
            // resource can always list them.
            if (!this.captionsEnabled) {
                menu.removeItem(R.id.captions);
            }

            if (!this.wallpaperSupported) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }

        if (shareEnabled) {
            // The share action is added in code rather than in the menu resource and is always
            // shown in the action bar with the share icon.
            MenuItem shareMenuItem = menu.add(Menu.NONE, R.id.share, Menu.NONE,
                    R.string.options_menu_share);
            if (shareMenuItem != null) {
                shareMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                shareMenuItem.setIcon(R.drawable.ic_share_black_24dp);
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case R.id.share: {
            // Shares the photo on the page currently shown in the pager.
            this.startActivity(createShareIntent(this.pager.getCurrentItem()));
        }
        return true;
        case R.id.captions: {
            // The toggle updates the shared flag first, so fragments created later by getItem
            // start in the new state.
            this.captionsVisible = !(this.captionsVisible);
            int selectedPageIndex = this.pager.getCurrentItem();

            // Only the visible page animates the change; the other live pages are switched without
            // animation in the loop below.
            this.setPhotoFragmentState(selectedPageIndex,
                    this.captionsVisible, true);

            // Walks every position but only touches fragments whose weak reference still resolves,
            // skipping the selected page that was updated above.
            for (int i = 0; i < adapter.getCount(); i++) {
                // Only fragments that are still alive get updated
                Fragment cached = null;
                WeakReference<Fragment> ref = adapter.fragments.get(i);
                if (ref != null) {
                    cached = ref.get();
                }
                PhotoViewerFragment fragment = (PhotoViewerFragment) cached;
                if (i != selectedPageIndex && fragment != null) {
                    fragment.setCaptionState(this.captionsVisible, false);
                }
            }
            return true;
        }
        case R.id.set_as_wallpaper:
            setWallpaperWithPermission();
            return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private int permissionRequestCode;

    private void setWallpaperWithPermission() {
        // Request code 2 is the value onRequestPermissionsResult matches before setting the
        // wallpaper for the current page.
        permissionRequestCode = 2;
        int permissionResult = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permissionResult != PackageManager.PERMISSION_GRANTED) {
            // When the system says a rationale should be shown, a dialog explains the need first;
            // only its positive button leads to the permission request, and cancel does nothing.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                String setWallpaperRequest =
                        getString(R.string.file_save_permission_request);
                DialogInterface.OnClickListener listener =
                        new DialogInterface.OnClickListener() {
                            @Override
                            public final void onClick(DialogInterface dialog, int which) {
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    ActivityCompat.requestPermissions(Gallery113265_Content.this,
                                            new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                            permissionRequestCode);
                                }
                            }
                        };
                AlertDialog dlg = new AlertDialog.Builder(this)
                        .setMessage(setWallpaperRequest)
                        .setPositiveButton(android.R.string.ok, listener)
                        .setNegativeButton(android.R.string.cancel, listener)
                        .create();
                dlg.show();
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        2);
            }
        } else {
            // With the permission already granted, the wallpaper is applied at once to the page
            // currently shown.
            applyWallpaper(this.pager.getCurrentItem());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2: {
                // Only the first result is checked because a single permission is requested; a
                // denial or an empty result leaves the wallpaper unchanged.
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    applyWallpaper(this.pager.getCurrentItem());
                }
                break;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // Items are told apart by group id, 1 for wallpaper and 3 for sharing, because every item
        // is added with item id 0.
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if (wallpaperSupported) {
            menu.add(1, 0, 0,
                    R.string.photo_context_menu_wallpaper);
        }
        if (shareEnabled) {
            menu.add(3, 0, 0,
                    R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int selectedPage = this.pager.getCurrentItem();
        // A pager position of -1 hands the item back to the base class.
        if (selectedPage == -1) {
            return super.onContextItemSelected(item);
        }

        switch (item.getGroupId()) {
            case 1:
                if (wallpaperSupported) {
                    this.setWallpaperWithPermission();
                }
                return true;

            // Group 2 is consumed without any action; onCreateContextMenu adds no item to this
            // group.
            case 2:
                return true;

            case 3:
                if (this.shareEnabled) {
                    // createShareIntent can return null, so the chooser is started only when an
                    // intent exists.
                    Intent intent = createShareIntent(selectedPage);
                    if (intent != null) {
                        this.startActivity(intent);
                    }
                }

                return true;

            default:
                break;
        }

        return super.onContextItemSelected(item);
    }

    /**
     * Two paths set the wallpaper: on old platform levels, when WallpaperFallback does not ask for
     * the chooser, the asset is streamed straight to WallpaperManager; otherwise the photo is
     * copied to shared storage and offered to other apps through an attach-data chooser.
     */
    private void applyWallpaper(int photoIndex) {
        if (this.wallpaperSupported) {
            // Before API 9, unless the fallback is enabled, set the wallpaper directly from the asset
            if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) && !WallpaperFallback.useChooser()) {
                String assetPath = getPhotoAssetPath(photoIndex);
                if (assetPath != "") {
                    InputStream stream = null;
                    try {
                        stream = getResources().getAssets().open(assetPath);
                        WallpaperManager wm = WallpaperManager.getInstance(this);
                        // The pending flag is raised before setStream so the wallpaper-changed
                        // broadcast it triggers finds it set and shows the success toast.
                        wallpaperSetPending = true;
                        wm.setStream(stream);
                    } catch (IOException e) {
                        // A failed open clears the flag so a later wallpaper change from elsewhere
                        // does not show a success toast.
                        wallpaperSetPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    } finally {
                        try {
                            if (stream != null) {
                                stream.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else if (this.wallpaperSupported) {
                String assetPath = getPhotoAssetPath(photoIndex);

                if (assetPath != "") {
                    Uri photoLocation = copyPhotoToStorage(photoIndex, this.wallpaperSupported);
                    Uri existingUri = null;
                    File file = new File(photoLocation.getPath());
                    String filePath = file.getAbsolutePath();

                    // Looks for an existing MediaStore image row whose DATA column equals the
                    // absolute path of the copied file.
                    Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            new String[]{MediaStore.Images.Media._ID},
                            MediaStore.Images.Media.DATA + "=? ",
                            new String[]{filePath}, null);

                    if (cursor != null && cursor.moveToFirst()) {
                        // A matching row gives a content URI built from its id; for example, id 42
                        // yields the external images URI followed by "/42".
                        int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                        existingUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                    } else {
                        // Without a matching row, a new one holding only the path is inserted, but
                        // only if the copy actually exists on disk.
                        if (file.exists()) {
                            ContentValues cv = new ContentValues();
                            cv.put(MediaStore.MediaColumns.DATA, filePath);
                            existingUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cv);
                        }
                    }
                    if (cursor != null) {
                        cursor.close();
                    }

                    if (existingUri != null) {
                        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                        intent.setDataAndType(existingUri, "image/*");
                        intent.putExtra("mimeType", "image/*");
                        // The chosen app receives read and write access to the MediaStore URI so
                        // it can load the image and apply it.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        intent = Intent.createChooser(intent, this.getString(R.string.set_as_chooser_title));
                        // NEW_TASK is added to the chooser intent itself, after wrapping, so the
                        // chooser starts in its own task.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        try {
                            this.startActivity(intent);
                        } catch (ActivityNotFoundException ex) {
                            // No activity can handle the chooser, so set the wallpaper
                            // directly from the asset instead
                            if (WallpaperFallback.isAvailable()) {
                                // WallpaperFallback handles the wallpaper itself when available;
                                // otherwise the asset is streamed to WallpaperManager, as in the
                                // older-platform branch.
                                WallpaperFallback.apply(this);
                            } else {
                                InputStream stream = null;
                                try {
                                    if (assetPath != "") {
                                        stream = getResources().getAssets().open(assetPath);
                                        WallpaperManager wm = WallpaperManager.getInstance(this);
                                        wallpaperSetPending = true;
                                        wm.setStream(stream);
                                    }
                                } catch (IOException e) {
                                    wallpaperSetPending = false;
                                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                } catch (NullPointerException npe) {
                                    // ignored
                                } finally {
                                    try {
                                        if (stream != null) {
                                            stream.close();
                                        }
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private Uri copyPhotoToStorage(int photoIndex, boolean asWallpaper) {
        String assetPath = getPhotoAssetPath(photoIndex);
        Uri uri = null;
        String uriText = null;
        File destFile = null;

        if (assetPath != "") {
            uri = Uri.parse(assetPath);
            if (uri != null) {
                String fileType;
                String fileName;
                fileName = uri.getLastPathSegment();
                // Takes the extension with its dot, so "sunset.jpg" gives ".jpg" and a name
                // without a dot gives an empty extension.
                fileType = fileName.lastIndexOf(".") < 0 ? "" : fileName.substring(fileName.lastIndexOf("."));

                // For wallpapers the base name becomes "wallpaper" and the original extension is
                // kept, so "sunset.png" becomes "wallpaper" with ".png"; an empty name falls back
                // to ".jpg".
                if (asWallpaper) {
                    if (fileName == null || "".equals(fileName)) {
                        fileName = "wallpaper";
                        fileType = ".jpg";
                    } else {
                        fileType = fileName.lastIndexOf(".") < 0 ? "" : fileName.substring(fileName.lastIndexOf("."));
                        fileName = "wallpaper";
                    }
                } else {
                    if (fileName == null || "".equals(fileName)) {
                        fileName = "image";
                        fileType = ".jpg";
                    }
                }

                File folder = null;
                // From API 8 the public pictures directory is requested from the platform; older
                // levels build the same "Pictures" location from the root of external storage.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Doodle Art Wallpaper");
                } else {
                    folder = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Doodle Art Wallpaper");
                }

                if (!folder.exists()) {
                    // mkdirs also creates any missing parent folders on the way.
                    folder.mkdirs();
                }

                uriText = folder.getAbsolutePath();
                if (uriText != null) {
                    uriText = uniqueFilePath(uriText, fileName, fileType);
                }

                if (uriText != null) {
                    uri = Uri.parse(uriText);
                    if (uri != null) {
                        destFile = new File(uri.getPath());
                    }
                } else {
                    uri = null;
                }

                if (destFile != null) {
                    try {
                        AssetFileDescriptor fd = getResources().getAssets().openFd(assetPath);
                        copyStream(fd, destFile);
                        // The scanner broadcast asks the platform to add the new file to the media
                        // index so galleries and the MediaStore lookup can see it.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                    } catch (IOException e1) {
                        e1.printStackTrace();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }

        return uri;
    }

    private static String uniqueFilePath(String folder, String baseName, String fileExt) {
        String fileName = baseName + fileExt;
        int counter = 0;
        File file = new File(folder, fileName);
        while (file.exists()) {
            counter++;
            fileName = baseName + counter + fileExt;
            file = new File(folder, fileName);
        }
        return "file://" + folder + File.separator + fileName;
    }

    private static void copyStream(AssetFileDescriptor sourceFileFd, File destinationFile) throws IOException {
        BufferedInputStream in = null;
        BufferedOutputStream out = null;

        try {
            // Copies in 8 KB chunks until read returns -1 at end of stream; count holds how many
            // bytes of the buffer are valid each time.
            byte[] buffer = new byte[8192];
            in = new BufferedInputStream(sourceFileFd.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(destinationFile));
            int count = 0;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // The exception is rethrown so copyPhotoToStorage can show the failure toast.
            throw e;
        } finally {
            // Both streams are closed in finally, input first, so the file handles are released
            // whether the copy succeeded or failed.
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (outState != null) {
            // Saves the caption state under the same "CaptionState" key that onCreate and
            // onRestoreInstanceState read.
            outState.putBoolean("CaptionState", this.captionsVisible);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // The caption flag is restored before the base class restores the rest of the saved
            // state, with true as the default.
            this.captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        }

        super.onRestoreInstanceState(savedInstanceState);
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
}
