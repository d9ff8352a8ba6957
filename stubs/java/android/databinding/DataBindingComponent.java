package android.databinding;

/**
 * Stand-in for the data-binding runtime's DataBindingComponent (the real library is not served):
 * the type the generated bindings take; this app binds with none, so it has no members.
 */
public interface DataBindingComponent {
}
