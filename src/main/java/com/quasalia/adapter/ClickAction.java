/*
 * Turns a click event into a call to RecommandAdapter.onItemClicked, carrying the row position and
 * item captured when it was created; the event value is cast to Void and passed along.
 */
package com.quasalia.adapter;

import com.quasalia.entity.Recommand;

final class ClickAction implements rx.functions.Action1 {
    private final RecommandAdapter adapter;
    private final int position;
    private final Recommand recommand;

    private ClickAction(RecommandAdapter adapter, int position, Recommand recommand) {
        this.adapter = adapter;
        this.position = position;
        this.recommand = recommand;
    }

    public static rx.functions.Action1 create(RecommandAdapter adapter, int position, Recommand recommand) {
        return new ClickAction(adapter, position, recommand);
    }

    @Override
    public void call(Object o) {
        adapter.onItemClicked(position, recommand, (Void)o);
    }
}
