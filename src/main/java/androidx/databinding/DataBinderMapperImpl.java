package androidx.databinding;

/**
 * The mapper DataBindingUtil loads by this name. It hands every layout on to the app module's
 * mapper, which in turn adds its dependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.lanrivel.android.rnr.DataBinderMapperImpl());
  }
}
