/*
 * Abstract binding for the main navigation layout. It keeps the drawer, its navigation view and
 * the custom radio player view as final fields, taken from the views the subclass maps out of the
 * inflated layout.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.obsanex.onairradio.ui.view.RadioPlayerView;
import com.google.android.material.navigation.NavigationView;

public abstract class NavigationDrawerBinding extends NoVariablesBinding {
  public final DrawerLayout drawerLayout;

  public final NavigationView navigationView;

  /**
   * Radio player view class from the app's ui.view package, supplied from mapped slot 4.
   */
  public final RadioPlayerView radioPlayerView;

  public NavigationDrawerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout container, DrawerLayout drawerLayout, FrameLayout frameLayoutContent,
      NavigationView navigationView, RadioPlayerView radioPlayerView, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.drawerLayout = drawerLayout;
    this.navigationView = navigationView;
    this.radioPlayerView = radioPlayerView;
  }
}
