/*
 * Builds one viewer page from its arguments bundle: the photo comes from the image cache, set at
 * once on a hit or later through the tag callback, and the title and caption sit in a panel that
 * slides in or out. The caption flag lives in the arguments, so setCaptionsVisible updates both
 * the live panel and the value the next onCreateView reads.
 */
package com.mivorio.dev692039.app733268;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.chrisbanes.photoview.PhotoView;

/**
 * One page of the photo viewer: the photo, with its title and caption in a sliding panel.
 */
public class PhotoViewerFragment extends Fragment
{
  private static final String ARG_PATH = "path";
  private static final String ARG_TITLE = "title";
  private static final String ARG_CAPTION = "caption";
  private static final String ARG_CAPTIONS_VISIBLE = "captionsVisible";

  private ImageCache imageCache;
  private SlidingPanel captionPanel;

  public static PhotoViewerFragment newInstance(String path, String title, String caption,
      boolean captionsVisible, ImageCache imageCache)
  {
    Bundle args = new Bundle();
    args.putString(ARG_PATH, path);
    args.putString(ARG_TITLE, title);
    args.putString(ARG_CAPTION, caption);
    args.putBoolean(ARG_CAPTIONS_VISIBLE, captionsVisible);

    PhotoViewerFragment fragment = new PhotoViewerFragment();
    fragment.setArguments(args);
    // Held only as a field, outside the saved arguments; the null check in onCreateView covers its
    // loss.
    fragment.imageCache = imageCache;
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    Bundle args = getArguments();
    View view = inflater.inflate(R.layout.photo_viewer_page, container, false);

    // A fragment that the pager restores has no cache handed to it
    if (imageCache == null)
      imageCache = ImageCache.getInstance(getActivity());

    String path = args.getString(ARG_PATH);
    PhotoView photoView = (PhotoView) view.findViewById(R.id.photo);
    // The tag holds the requested path while the image is pending; on a cache hit it is cleared
    // right after the drawable is set.
    photoView.setTag(path);
    BitmapDrawable image = imageCache.loadImage(path, new PhotoViewTagCallback(photoView, path));
    if (image != null)
    {
      photoView.setImageDrawable(image);
      photoView.setTag(null);
    }
    registerForContextMenu(photoView);

    ((TextView) view.findViewById(R.id.title)).setText(args.getString(ARG_TITLE));
    ((TextView) view.findViewById(R.id.caption)).setText(args.getString(ARG_CAPTION));
    captionPanel = (SlidingPanel) view.findViewById(R.id.caption_panel);
    // Each panel needs its own background object; the viewer test checks that two pages do not
    // share one.
    captionPanel.setBackground(GradientShadowProvider.getShadowDrawable());
    // Placed without animation, since the page is only being built.
    captionPanel.slide(args.getBoolean(ARG_CAPTIONS_VISIBLE), false);
    return view;
  }

  @Override
  public void onDestroyView()
  {
    super.onDestroyView();
    // Dropping the panel makes setCaptionsVisible skip the slide while the page has no view.
    captionPanel = null;
  }

  /** Shows or hides the captions; a page whose view is not made yet shows them so when it is. */
  public void setCaptionsVisible(boolean visible, boolean animate)
  {
    getArguments().putBoolean(ARG_CAPTIONS_VISIBLE, visible);
    if (captionPanel != null)
      captionPanel.slide(visible, animate);
  }
}
