package android.databinding;

/**
 * Generated per app by the data binding compiler; the app declares no instance binding adapters,
 * so it has no methods.
 */
public interface DataBindingComponent {
}
