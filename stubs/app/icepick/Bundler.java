// Stand-in for Icepick's Bundler, which no registry serves: puts a value of a type the Bundle
// cannot hold by itself under a key, and reads it back.
package icepick;

import android.os.Bundle;

public interface Bundler<T> {
    void put(String key, T value, Bundle bundle);

    T get(String key, Bundle bundle);
}
