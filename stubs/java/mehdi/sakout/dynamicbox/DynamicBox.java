package mehdi.sakout.dynamicbox;

/**
 * Stand-in for the DynamicBox library: the app only keeps an optional instance that nothing
 * creates, and asks it to show its loading layout; with no layouts held there is nothing to show.
 */
public class DynamicBox {
    public void showLoadingLayout() {
    }
}
