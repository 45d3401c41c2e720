/*
 * Defers an activity launch: the context and intent are kept from construction, and run() passes
 * the intent to the context's startActivity.
 */
package com.mivorio.dev692039.app733268;

import android.content.Context;
import android.content.Intent;

/**
 * Runnable that starts an activity with the given intent.
 */

public final class ContextStarter implements Runnable
{
  private final Context context;
  private final Intent intent;

  public ContextStarter(Context context, Intent intent)
  {
    super();
    this.context = context;
    this.intent = intent;
  }

  @Override
  public final void run()
  {
    context.startActivity(intent);
  }
}
