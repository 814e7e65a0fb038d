/*
 * Binds an adapter, a row position and an item into an RxJava callback, so that each click event
 * calls the adapter's handleItemClick with them.
 */
package com.quasalia.adapter;

import com.quasalia.entity.Recommand;

final class ItemClickAction3 implements rx.functions.Action1 {
    private final ProductListAdapter2 owner;
    private final int position;
    private final Recommand recommand;

    private ItemClickAction3(ProductListAdapter2 owner, int position, Recommand recommand) {
        this.owner = owner;
        this.position = position;
        this.recommand = recommand;
    }

    public static rx.functions.Action1 create(ProductListAdapter2 owner, int position, Recommand recommand) {
        return new ItemClickAction3(owner, position, recommand);
    }

    @Override
    public void call(Object o) {
        // RxView.clicks emits Void events, so this cast matches the stream it is subscribed to.
        owner.handleItemClick(position, recommand, (Void) o);
    }
}
