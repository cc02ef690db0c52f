// Stand-in for the androidx data-binding runtime (not served): only the members this app calls.
package androidx.databinding;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.InvocationTargetException;

/**
 * Finds a layout's binding by the layout's name, with no generated mapper:
 * layout activity_splash -> com.talmefen.app.databinding.ActivitySplashBinding, whose static
 * bind(View) is called by reflection.
 */
public class DataBindingUtil {
    private static final String BINDING_PACKAGE = "com.talmefen.app.databinding";

    private DataBindingUtil() {
    }

    public static <T extends ViewDataBinding> T inflate(@NonNull LayoutInflater inflater, @LayoutRes int layoutId,
                                                        @Nullable ViewGroup parent, boolean attachToParent) {
        boolean attached = attachToParent && parent != null;
        int before = attached ? parent.getChildCount() : 0;
        View view = inflater.inflate(layoutId, parent, attachToParent);
        // Only the first view the layout added is bound; the library binds every added view, as an
        // array when a merge layout adds several.
        if (attached) view = parent.getChildAt(before);
        return bind(view, layoutId);
    }

    public static <T extends ViewDataBinding> T setContentView(@NonNull Activity activity, @LayoutRes int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup content = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        // Only the last child of the content view is bound; the library binds all children when
        // the layout added more than one.
        return bind(content.getChildAt(content.getChildCount() - 1), layoutId);
    }

    /** The view's binding; else the one named by a "layout/name_0" tag on it; else null. */
    @Nullable
    public static <T extends ViewDataBinding> T bind(@NonNull View root) {
        T existing = getBinding(root);
        if (existing != null) return existing;
        Object tag = root.getTag();
        // A root without a String tag gives null here, where the library's bind(View) throws
        // IllegalArgumentException.
        if (!(tag instanceof String)) return null;
        String s = (String) tag;
        int end = s.lastIndexOf('_');
        if (!s.startsWith("layout/") || end <= "layout/".length()) return null;
        return bindByName(root, s.substring("layout/".length(), end));
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T getBinding(@NonNull View view) {
        return (T) ViewDataBinding.getBinding(view);
    }

    private static <T extends ViewDataBinding> T bind(View root, int layoutId) {
        T existing = getBinding(root);
        if (existing != null) return existing;
        return bindByName(root, root.getResources().getResourceEntryName(layoutId));
    }

    @SuppressWarnings("unchecked")
    private static <T extends ViewDataBinding> T bindByName(View root, String layoutName) {
        String className = BINDING_PACKAGE + "." + bindingClassName(layoutName);
        try {
            Class<?> c = Class.forName(className, true, DataBindingUtil.class.getClassLoader());
            return (T) c.getMethod("bind", View.class).invoke(null, root);
        } catch (ClassNotFoundException | NoSuchMethodException e) {
            throw new IllegalArgumentException("layout " + layoutName + " needs " + className
                    + " with a static bind(View)", e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) throw (RuntimeException) cause;
            if (cause instanceof Error) throw (Error) cause;
            throw new IllegalStateException(cause);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** activity_splash -> ActivitySplashBinding */
    static String bindingClassName(String layoutName) {
        StringBuilder sb = new StringBuilder();
        for (String part : layoutName.split("_")) {
            if (!part.isEmpty()) sb.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
        }
        return sb.append("Binding").toString();
    }
}
