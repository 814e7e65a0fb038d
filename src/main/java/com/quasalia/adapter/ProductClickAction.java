/*
 * Carries the time entity, position and product captured when a row was bound, and on each click
 * emission calls ProductListAdapter.onBuyClick with them.
 */
package com.quasalia.adapter;

import com.quasalia.entity.Recommand;
import com.quasalia.entity.TimeEntity;

final class ProductClickAction implements rx.functions.Action1 {
    private final ProductListAdapter adapter;
    private final TimeEntity timeEntity;
    private final int position;
    private final Recommand recommand;

    private ProductClickAction(final ProductListAdapter adapter, final TimeEntity timeEntity,
                               final int position, final Recommand recommand) {
        this.adapter = adapter;
        this.timeEntity = timeEntity;
        this.position = position;
        this.recommand = recommand;
    }

    public static rx.functions.Action1 create(final ProductListAdapter adapter, final TimeEntity timeEntity,
                                  final int position, final Recommand recommand) {
        return new ProductClickAction(adapter, timeEntity, position, recommand);
    }

    @Override
    public void call(final Object o) {
        // The emitted item is cast to Void, so this action suits only streams whose items are
        // Void, such as the RxView click stream ProductListAdapter subscribes it to.
        adapter.onBuyClick(timeEntity, position, recommand, (Void) o);
    }
}
