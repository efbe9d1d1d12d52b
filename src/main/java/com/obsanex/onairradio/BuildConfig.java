package com.obsanex.onairradio;

/**
 * Build-time switches.
 */
public final class BuildConfig {
  // Telemetry is switched off at build time.
  public static final boolean TELEMETRY_ENABLED = false;
}
