// Stand-in for the fanwe SDLibrary's SDCollectionUtil, which no registry serves: null-or-empty
// test for collections.
package com.fanwe.library.utils;

import java.util.Collection;

public class SDCollectionUtil {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
