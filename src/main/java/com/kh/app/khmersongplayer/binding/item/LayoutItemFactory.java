package com.kh.app.khmersongplayer.binding.item;

import com.khmermusicfree.api.binding.factory.ItemFactory;
import com.khmermusicfree.api.binding.item.PlayerItem;

/**
 * One row layout for every item; the item is set as the binding variable variableId.
 */
public class LayoutItemFactory implements ItemFactory<PlayerItem> {
    private final int variableId;
    private final int layoutRes;

    public LayoutItemFactory(int variableId, int layoutRes) {
        this.variableId = variableId;
        this.layoutRes = layoutRes;
    }

    @Override
    public int getLayoutId(PlayerItem item) {
        return layoutRes;
    }

    @Override
    public int getVariableId() {
        return variableId;
    }
}
