package com.synolor.zhidianbao.adapter.base;

import java.util.List;

/**
 * The items of a list adapter. get is a default method of this non-generic interface, so a
 * caller holding a raw BaseRecyclerAdapter still gets the item typed as its variable
 * ({@code Model m = mAdapter.get(i)}): members of a raw type are erased, those it inherits from a
 * non-generic interface are not.
 */
public interface ItemStore {

    /**
     * The adapter's own list (not a copy), so Collections.swap on it reorders the rows.
     */
    List getItems();

    @SuppressWarnings("unchecked")
    default <E> E get(int position) {
        return (E) getItems().get(position);
    }
}
