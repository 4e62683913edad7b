// Stand-in for the contrarywind WheelView's WheelAdapter, which no registry serves: the items a
// WheelView picks from.
package com.contrarywind.adapter;

public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);

    int indexOf(T o);
}
