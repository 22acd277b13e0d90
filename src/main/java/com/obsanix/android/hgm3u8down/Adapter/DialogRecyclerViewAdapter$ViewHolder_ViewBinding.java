/*
 * Fills the tv_name field of a DialogRecyclerViewAdapter.ViewHolder from its row view and clears
 * it again on unbind, following the ButterKnife Unbinder pattern.
 */
package com.obsanix.android.hgm3u8down.Adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obsanix.android.hgm3u8down.R;

public class DialogRecyclerViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DialogRecyclerViewAdapter.ViewHolder target;

  public DialogRecyclerViewAdapter$ViewHolder_ViewBinding(
      DialogRecyclerViewAdapter.ViewHolder target, View source) {
    this.target = target;

    // Looks up the view by id and casts it to TextView; the description string names the field in
    // the error ButterKnife raises if the view is absent.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
  }

  @Override
  public void unbind() {
    DialogRecyclerViewAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so unbind may run at most once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
  }
}
