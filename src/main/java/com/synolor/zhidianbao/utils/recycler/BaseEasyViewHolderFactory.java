/*
 * Maps data classes to view-holder classes and creates holders by reflection. An adapter gets a
 * type from itemViewType for each item and passes it back to create, which looks up the holder
 * class and calls its constructor reflectively.
 */
package com.synolor.zhidianbao.utils.recycler;

import android.content.Context;
import android.view.ViewGroup;

import com.synolor.zhidianbao.adapter.base.BaseViewHolder;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 数据类到ViewHolder类的对应表。viewType 是数据类的绑定序号，ViewHolder 通过其
 * (Context, ViewGroup) 构造方法创建，Context 为构造工厂时传入的 context。
 */
public class BaseEasyViewHolderFactory {

    protected Context context;
    private final Map<Class, Class<? extends BaseViewHolder>> boundViewHolders = new HashMap<>();
    /**
     * A list index is the viewType, so entries are only appended, never reordered or removed.
     */
    private final List<Class> valueClassTypes = new ArrayList<>();

    public BaseEasyViewHolderFactory(Context context) {
        this.context = context;
    }

    public void bind(Class valueClass, Class<? extends BaseViewHolder> holderClass) {
        boundViewHolders.put(valueClass, holderClass);
        // Rebinding a class keeps its viewType and only swaps the holder class; e.g. binding A, B,
        // then A again leaves A at 0 and B at 1.
        if (!valueClassTypes.contains(valueClass)) {
            valueClassTypes.add(valueClass);
        }
    }

    /**
     * 按数据类（精确类型）取得viewType
     */
    public int itemViewType(Class valueClass) {
        // Class lookups use equals, so a subclass of a bound class is not found and throws.
        int viewType = valueClassTypes.indexOf(valueClass);
        if (viewType < 0) {
            throw new IllegalStateException("No view holder bound for " + valueClass.getName());
        }
        return viewType;
    }

    public BaseViewHolder create(int viewType, ViewGroup parent) {
        Class<? extends BaseViewHolder> holderClass = boundViewHolders.get(valueClassTypes.get(viewType));
        try {
            Constructor<? extends BaseViewHolder> constructor =
                    holderClass.getDeclaredConstructor(Context.class, ViewGroup.class);
            // Lets non-public holder constructors be called.
            constructor.setAccessible(true);
            return constructor.newInstance(context, parent);
        } catch (Exception e) {
            throw new RuntimeException("Unable to create " + holderClass.getName(), e);
        }
    }
}
