package android.databinding;

/**
 * Generated per app by the data binding compiler: DataBindingUtil creates it and asks the app's
 * mapper, which in turn names the mappers of the libraries it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.valsaren.android.DataBinderMapperImpl());
    }
}
