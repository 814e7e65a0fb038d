/*
 * Wraps a row position and its Recommand in an RxJava Action1, so each click emitted for that row
 * reaches RecommandAdapter2.onItemClicked with the values captured when the action was created.
 */
package com.quasalia.adapter;

import com.quasalia.entity.Recommand;

import rx.functions.Action1;

final class ItemClickAction2 implements Action1 {

    private final RecommandAdapter2 adapter;
    private final int position;
    private final Recommand recommand;

    private ItemClickAction2(RecommandAdapter2 adapter, int position, Recommand recommand) {
        this.adapter = adapter;
        this.position = position;
        this.recommand = recommand;
    }

    public static Action1 create(RecommandAdapter2 adapter, int position, Recommand recommand) {
        return new ItemClickAction2(adapter, position, recommand);
    }

    @Override
    public void call(Object o) {
        // The emitted item is cast to Void, which matches a click stream that carries no value.
        adapter.onItemClicked(position, recommand, (Void) o);
    }
}
