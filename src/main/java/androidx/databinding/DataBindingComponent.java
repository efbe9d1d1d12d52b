package androidx.databinding;

/**
 * The component the data-binding compiler makes for an app; this app's layouts bind no adapters,
 * so it has no members.
 */
public interface DataBindingComponent {
}
