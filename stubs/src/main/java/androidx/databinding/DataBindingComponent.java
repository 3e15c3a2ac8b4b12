// Stand-in for androidx.databinding:databinding-runtime (DataBindingComponent), written from its callers in this app
// because the data-binding runtime is not served by any registry reachable here.
package androidx.databinding;

/**
 * The component handed to bindings for instance binding adapters. This app declares none, so the
 * interface is empty and the default component is null.
 */
public interface DataBindingComponent {
}
