package androidx.databinding;

/**
 * The binding component the generated bindings take. The app declares no instance binding
 * adapters, so it has no getters.
 */
public interface DataBindingComponent {
}
