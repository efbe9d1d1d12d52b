/*
 * Turns an inflated root view into its typed binding class. A static table maps each of six layout
 * resource ids to a small index. getDataBinder looks the layout up, checks the root view's tag
 * against the one expected for that layout, and builds the matching binding. collectDependencies
 * chains in the base adapters mapper for layouts outside this table.
 */
package com.obsanex.onairradio;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.databinding.AboutBindingImpl;
import app.databinding.AlarmBindingImpl;
import app.databinding.NavigationDrawerBindingImpl;
import app.databinding.PlayerBindingImpl;
import app.databinding.RadioListBindingImpl;
import app.databinding.WebViewBindingImpl;

import java.util.ArrayList;
import java.util.List;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * SparseIntArray.get returns 0 for an id that was never put here, so every stored index starts
   * at 1 and 0 keeps meaning unknown layout.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(6);

  static {
    layoutIds.put(R.layout.activity_main, 1);
    layoutIds.put(R.layout.activity_web_view, 2);
    layoutIds.put(R.layout.fragment_about, 3);
    layoutIds.put(R.layout.fragment_alarm, 4);
    layoutIds.put(R.layout.fragment_radios_list, 5);
    layoutIds.put(R.layout.view_radio_player, 6);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The library mapper is consulted as well, so its layouts resolve even though they are not in
    // layoutIds.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout outside the table gives 0, skips the checks and falls through to null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the tag "layout/<name>_0". For example, view_radio_player needs
      // "layout/view_radio_player_0" and yields PlayerBindingImpl, while any other tag throws with
      // the received value in the message.
      switch(localizedLayoutId) {
        case  1: {
          if ("layout/activity_main_0".equals(tag)) {
            return new NavigationDrawerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/activity_web_view_0".equals(tag)) {
            return new WebViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_web_view is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/fragment_about_0".equals(tag)) {
            return new AboutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_about is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/fragment_alarm_0".equals(tag)) {
            return new AlarmBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_alarm is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/fragment_radios_list_0".equals(tag)) {
            return new RadioListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_radios_list is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/view_radio_player_0".equals(tag)) {
            return new PlayerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_radio_player is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array gives null before any table lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; a known layout whose first view has no tag throws.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * No layout is looked up by its tag here, and no variables are bound.
   */
  @Override
  public int getLayoutId(String tag) {
    return 0;
  }

  @Override
  public String convertBrIdToString(int id) {
    // Returns null for every id.
    return null;
  }
}
