/*
 * Carries the adapter, row position and bean captured at bind time into the RxJava click
 * subscriber and forwards each click event to RecommendAdapter2.handleClick.
 */
package com.quasalia.adapter;

import com.quasalia.entity.Recommand;

import rx.functions.Action1;

final class RecommendClickAction implements Action1 {

    private final RecommendAdapter2 adapter;
    private final int position;
    private final Recommand recommend;

    private RecommendClickAction(RecommendAdapter2 adapter, int position, Recommand recommend) {
        this.adapter = adapter;
        this.position = position;
        this.recommend = recommend;
    }

    public static Action1 create(RecommendAdapter2 adapter, int position, Recommand recommend) {
        return new RecommendClickAction(adapter, position, recommend);
    }

    @Override
    public void call(Object unused) {
        adapter.handleClick(position, recommend, (Void) unused);
    }
}
