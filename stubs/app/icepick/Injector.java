// Stand-in for Icepick's Injector, which no registry serves: the base of the checked-in
// *$$Icepick classes (Object, whose restore and save do nothing) and the Helper they use to read
// and write Bundle values under the key prefix + field name.
package icepick;

import android.os.Bundle;

import java.util.Map;

public class Injector {

    public static class Object<T> {
        public void restore(T target, Bundle state) {
        }

        public void save(T target, Bundle state) {
        }
    }

    public static class Helper {
        private final String prefix;

        public Helper(String prefix, Map<String, Bundler<?>> bundlers) {
            this.prefix = prefix;
        }

        public int getInt(Bundle state, String key) {
            return state.getInt(prefix + key);
        }

        public void putInt(Bundle state, String key, int value) {
            state.putInt(prefix + key, value);
        }

        public String getString(Bundle state, String key) {
            return state.getString(prefix + key);
        }

        public void putString(Bundle state, String key, String value) {
            state.putString(prefix + key, value);
        }
    }
}
