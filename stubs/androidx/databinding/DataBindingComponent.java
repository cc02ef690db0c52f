// Stand-in for the androidx data-binding runtime (not served): only the members this app calls.
package androidx.databinding;

/** Marker type passed through binding constructors; this app binds no custom adapters. */
public interface DataBindingComponent {
}
