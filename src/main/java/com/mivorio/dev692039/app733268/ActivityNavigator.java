package com.mivorio.dev692039.app733268;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

/**
 * Moves between the app's screens.
 */
final class ActivityNavigator
{
  /**
   * One helper serves every navigation, so its state is shared by all screens for the life of the
   * process.
   */
  private static final MivorioActivity.InterstitialHelper interstitialHelper = new MivorioActivity.InterstitialHelper();

  /** Starts the intent, through the interstitial where the screen wants one. */
  static void navigate(MivorioActivity activity, Intent intent)
  {
    // Wrapping the start lets the interstitial run it as its pending action instead of starting it
    // here.
    ContextStarter starter = new ContextStarter(activity, intent);
    if (activity.shouldShowInterstitial())
      interstitialHelper.show(starter);
    else
      starter.run();
  }

  /** Shows the app's name and version. */
  static boolean showAbout(AppCompatActivity activity)
  {
    String version;
    try
    {
      version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
    }
    catch (PackageManager.NameNotFoundException e)
    {
      // An unknown package still opens the dialog, with an empty version.
      version = "";
    }
    new AlertDialog.Builder(activity)
        .setTitle(R.string.app_name)
        .setMessage(activity.getString(R.string.about_version, version))
        .setPositiveButton(android.R.string.ok, null)
        .show();
    return true;
  }

  /** Goes back to the first screen of activity_000_classes, clearing the screens above it. */
  static boolean navigateHome(AppCompatActivity activity)
  {
    String[] classNames = activity.getResources().getStringArray(R.array.activity_000_classes);
    Intent intent = new Intent();
    // Entries are relative to the package, so each must begin with its dot, e.g. ".Gallery124373".
    // An empty array throws here.
    intent.setClassName(activity, activity.getPackageName() + classNames[0]);
    // An instance already in the task has the screens above it closed rather than a second copy
    // stacked on them.
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    activity.startActivity(intent);
    return true;
  }
}
