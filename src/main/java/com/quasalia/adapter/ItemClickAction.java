/*
 * Captures a row position and its Recommand when a click subscription is created, so each click
 * emitted later is handed back to RecommendAdapter.onItemClick with those captured values.
 */
package com.quasalia.adapter;

import com.quasalia.entity.Recommand;

import rx.functions.Action1;

final class ItemClickAction implements Action1<Void> {
  private final RecommendAdapter owner;
  private final int position;
  private final Recommand recommand;

  private ItemClickAction(
      RecommendAdapter owner, int position, Recommand recommand) {
    this.owner = owner;
    this.position = position;
    this.recommand = recommand;
  }

  public static Action1<Void> create(RecommendAdapter owner, int position, Recommand recommand) {
    return new ItemClickAction(owner, position, recommand);
  }

  @Override public void call(Void arg) {
    owner.onItemClick(position, recommand, arg );
  }
}
