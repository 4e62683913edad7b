// Stand-in for Icepick's Icepick, which no registry serves: finds the injector class named
// target's class name + "$$Icepick" (or that of the nearest superclass that has one) by
// reflection and lets it restore or save the target's @State fields.
package icepick;

import android.os.Bundle;

public class Icepick {

    public static <T> void restoreInstanceState(T target, Bundle state) {
        Injector.Object<T> injector = injectorFor(target);
        if (injector != null) {
            injector.restore(target, state);
        }
    }

    public static <T> void saveInstanceState(T target, Bundle state) {
        Injector.Object<T> injector = injectorFor(target);
        if (injector != null) {
            injector.save(target, state);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> Injector.Object<T> injectorFor(T target) {
        for (Class<?> cls = target.getClass(); cls != null; cls = cls.getSuperclass()) {
            try {
                return (Injector.Object<T>) Class.forName(cls.getName() + "$$Icepick", true, cls.getClassLoader()).newInstance();
            } catch (ClassNotFoundException e) {
                // No injector for this class: try its superclass.
            } catch (InstantiationException | IllegalAccessException e) {
                throw new RuntimeException("Unable to create the injector for " + cls.getName(), e);
            }
        }
        return null;
    }
}
