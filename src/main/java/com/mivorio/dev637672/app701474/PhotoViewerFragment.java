/*
 * Builds a page in onCreateView from its arguments: the title and caption text, the caption
 * visibility, and a photo loaded through PhotoSettings. While a load is pending, the photo view's
 * tag holds the asset path; it is cleared once a drawable is set, and ThumbnailLoadCallback checks
 * that tag. setCaptionState writes the new visibility into the arguments first, so a page whose
 * view is rebuilt, or not yet built, comes up in the new state.
 */
package com.mivorio.dev637672.app701474;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the detail screen: the photo with its title and caption. What it is given is kept
 * in its arguments, so a recreated page shows the same.
 */
public class PhotoViewerFragment extends Fragment {
    private static final String PHOTO_URI = "photoUri";
    private static final String TITLE = "title";
    private static final String CAPTION = "caption";
    private static final String CAPTIONS_VISIBLE = "captionsVisible";

    private PhotoSettings settings;
    private TextView captionView;

    public static PhotoViewerFragment newInstance(String photoUri, String title, String caption,
                                                  boolean captionsVisible, PhotoSettings settings) {
        Bundle args = new Bundle();
        args.putString(PHOTO_URI, photoUri);
        args.putString(TITLE, title);
        args.putString(CAPTION, caption);
        args.putBoolean(CAPTIONS_VISIBLE, captionsVisible);
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        fragment.setArguments(args);
        // Kept only in a field, not in the arguments, so it is lost when the framework recreates
        // the fragment; onCreateView then falls back to the singleton.
        fragment.settings = settings;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        View view = inflater.inflate(R.layout.photo_viewer_page, container, false);
        ((TextView) view.findViewById(R.id.title)).setText(args.getString(TITLE));
        captionView = view.findViewById(R.id.caption);
        captionView.setText(args.getString(CAPTION));
        // Read from the arguments rather than a field, so a toggle made while this view did not
        // exist still applies.
        captionView.setVisibility(args.getBoolean(CAPTIONS_VISIBLE) ? View.VISIBLE : View.GONE);

        ImageView photoView = view.findViewById(R.id.photo);
        // The screen's long-press menu acts on the page shown.
        getActivity().registerForContextMenu(photoView);
        if (settings == null) {
            settings = PhotoSettings.getInstance(getActivity());
        }
        String photoUri = args.getString(PHOTO_URI);
        // Tagged before the load starts, so a result arriving later is accepted; a cache hit
        // clears the tag again below.
        photoView.setTag(photoUri);
        BitmapDrawable image = settings.loadDrawable(photoUri, new ThumbnailLoadCallback(photoView, photoUri));
        // Null means the load is still running, and the callback will set the drawable only while
        // the tag still equals photoUri.
        if (image != null) {
            photoView.setImageDrawable(image);
            photoView.setTag(null);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared with the view, so a later setCaptionState on this page only updates the
        // arguments and touches no destroyed view.
        captionView = null;
    }

    /** Shows or hides the caption, fading when animate; a page not yet shown takes it when it is. */
    public void setCaptionState(boolean visible, boolean animate) {
        getArguments().putBoolean(CAPTIONS_VISIBLE, visible);
        // Returns early when there is no view or the caption already matches, so an unchanged
        // state never replays the fade; the arguments are already updated by then.
        if (captionView == null || (captionView.getVisibility() == View.VISIBLE) == visible) {
            return;
        }
        if (animate) {
            AlphaAnimation fade = visible ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f);
            // Uses the platform's short animation duration. The fade only animates, and the
            // visibility set below decides the end state.
            fade.setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime));
            captionView.startAnimation(fade);
        }
        // Applied in both cases; without animate this is an immediate switch.
        captionView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
