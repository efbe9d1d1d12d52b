/*
 * A merged mapper whose only entry is the app package's own mapper, added when it is constructed.
 */
package androidx.databinding;

/**
 * The app-level mapper that databinding-runtime loads by this name; it hands on to the app's own.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.obsanex.onairradio.DataBinderMapperImpl());
  }
}
