package com.mivorio.dev692039.app733268;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Base of the app's screens: theme, layout, action bar and the options menu.
 */
public abstract class MivorioActivity extends AppCompatActivity
{
  /**
   * The interstitial of the ad stand-in: with no ad network here, its ad never loads or shows,
   * so show() runs the pending action at once.
   */
  public static class InterstitialHelper extends InterstitialHelperBase
  {
    public final boolean shouldShow(Activity activity, String frequency)
    {
      // isLoaded() always returns false here, so this is always false.
      return enabled && !"none".equals(frequency) && isReadyFor(activity);
    }

    @Override
    protected boolean isReadyFor(Activity activity)
    {
      return isLoaded();
    }

    /**
     * Nothing is fetched, so isLoaded() stays false.
     */
    @Override
    protected void load() { }

    @Override
    protected boolean isLoaded()
    {
      return false;
    }

    @Override
    protected boolean canShow()
    {
      return false;
    }

    /**
     * The pending action runs as the ad is shown.
     */
    @Override
    protected int getDisplayTiming()
    {
      return InterstitialTiming.WITH_DISPLAY;
    }
  }

  protected abstract boolean isBannerEnabled();

  public abstract String[] getActivityClasses();

  protected abstract String getScreenName();

  protected abstract String getActivityTitle();

  protected abstract boolean shouldShowInterstitial();

  protected abstract void initLayout();

  protected int getActivityTheme()
  {
    return R.style.DetailOverrides_UnpinnedNoImage;
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // The theme must be set before super.onCreate, which builds the window from it; set later it
    // would not reach the action bar.
    setTheme(getActivityTheme());
    super.onCreate(savedInstanceState);
    // Subclasses lay out only after the theme and the base creation are in place.
    initLayout();
  }

  /** Titles the action bar; every screen but the first of activity_000_classes shows Up. */
  protected void setupViews()
  {
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null)
    {
      actionBar.setTitle(getActivityTitle());
      actionBar.setDisplayHomeAsUpEnabled(NavigationHelper.getActivityIndex(this) != 0);
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu)
  {
    getMenuInflater().inflate(R.menu.options_menu, menu);
    // One tint for every item's icon, applied after inflating, since inflating creates the icons.
    int tintColor = ContextCompat.getColor(this, R.color.menu_icon_tint);
    for (int i = 0; i < menu.size(); i++)
      MenuIconTinter.tintMenuIcon(menu.getItem(i), tintColor);
    // The base result decides whether the menu is shown.
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item)
  {
    // The app's own items are tried first; any that NavigationHelper does not take fall through to
    // the base class.
    return NavigationHelper.handleMenuItem(this, item) || super.onOptionsItemSelected(item);
  }
}
