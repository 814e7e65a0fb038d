/*
 * Backs a grid of the user's stores followed by one extra "add" cell that has no store behind it.
 * Each view is sized from the screen width. In edit mode (animateEntry) later cells shake, and
 * removeStore posts a removal request whose RemoveStoreHandler reply updates stores and ends edit
 * mode. A loading dialog owned here is shown and hidden by that handler. Calling releaseLoading
 * drops the dialog so it is rebuilt on the next showLoading.
 */
package com.quasalia.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasalia.R;
import com.quasalia.common.ApiUrls;
import com.quasalia.entity.Store;
import com.quasalia.utils.DialogHelper;
import com.quasalia.utils.HttpClientManager;
import com.quasalia.utils.ImageLoaderHelper;
import com.quasalia.utils.BitmapUtils;
import com.quasalia.utils.StringUtils;
import com.quasalia.utils.ViewUtils;
import com.loopj.android.http.RequestParams;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class StoreGridAdapter extends BaseAdapter {
    /**
     * Package-visible so RemoveStoreHandler can remove an entry and redraw after a confirmed
     * removal.
     */
    List<Store> stores;
    boolean animateEntry;
    private LayoutInflater inflater;
    private Context context;

    /**
     * Disables every cell at once through both isEnabled and areAllItemsEnabled. Callers must call
     * notifyDataSetChanged themselves, since this setter does not.
     */
    private boolean itemsDisabled;

    public StoreGridAdapter(Context context, List<Store> stores) {
        this.inflater = LayoutInflater.from(context);
        this.stores = stores;
        this.context = context;

    }

    public void setStores(ArrayList<Store> makeStoreArray) {
        stores = makeStoreArray;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // 第一个是商家，跟最后一个加号。
        if (stores != null) {
            // One slot more than the store count for the trailing add cell; with a null list the
            // grid shows only that cell.
            return stores.size() + 1;
        }

        return 1;
    }

    @Override
    public Object getItem(int position) {
        // The extra last position returns the string "null", not a Store; callers must check the
        // type before casting.
        return position == stores.size() ? "null" : stores.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return !itemsDisabled;
    }

    public void setItemsDisabled(boolean itemsDisabled) {
        this.itemsDisabled = itemsDisabled;
    }

    /**
     * Edit mode: the store cells shake (animateEntry), and a tap on one removes it; a removal
     * ends it.
     */
    public void setEditMode(boolean editMode) {
        animateEntry = editMode;
        notifyDataSetChanged();
    }

    public boolean isEditMode() {
        return animateEntry;
    }

    /** Asks the server to drop the store at position; RemoveStoreHandler takes it out of the grid. */
    public void removeStore(int position) {
        RemoveStoreHandler handler = new RemoveStoreHandler();
        handler.position = position;
        handler.adapter = this;
        RequestParams params = new RequestParams();
        // The request sends the store's id as mallId; the list is changed only later, when the
        // reply confirms the removal.
        params.put("mallId", stores.get(position).getId());
        HttpClientManager.getInstance().post(context, ApiUrls.getInstance().getRemoveMallUrl(), params, handler);
    }

    @Override
    public boolean isEnabled(int position) {
        return !itemsDisabled;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StoreGridHolder holderStoreGrid;
        if (convertView != null) {
            if (convertView.getTag() == null) {
                holderStoreGrid = (StoreGridHolder) convertView.getTag();
            } else {
                int width = ViewUtils.getScreenWidth(context);
                holderStoreGrid = new StoreGridHolder();
                convertView = inflater.inflate(R.layout.item_store_grid, null);
                holderStoreGrid.container = (FrameLayout) convertView.findViewById(R.id.gl_store_quasalia);
                holderStoreGrid.selector = (ImageView) convertView.findViewById(R.id.img_allstore_selector);
                holderStoreGrid.benefitText = (TextView) convertView.findViewById(R.id.tv_quasalia_benefit);
                holderStoreGrid.quasaliaText = (TextView) convertView.findViewById(R.id.tv_quasalia);
                holderStoreGrid.logo = (ImageView) convertView.findViewById(R.id.iv_store_logo);
                // Cells are two ninths of the screen width tall; on a 1080-pixel-wide screen that
                // is 240 pixels.
                holderStoreGrid.container.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, width * 2 / 9));
                holderStoreGrid.selector.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, width * 2 / 9));
                convertView.setTag(holderStoreGrid);
            }
        } else {
            int width = ViewUtils.getScreenWidth(context);
            holderStoreGrid = new StoreGridHolder();
            convertView = inflater.inflate(R.layout.item_store_grid, null);
            holderStoreGrid.container = (FrameLayout) convertView.findViewById(R.id.gl_store_quasalia);
            holderStoreGrid.selector = (ImageView) convertView.findViewById(R.id.img_allstore_selector);
            holderStoreGrid.benefitText = (TextView) convertView.findViewById(R.id.tv_quasalia_benefit);
            holderStoreGrid.quasaliaText = (TextView) convertView.findViewById(R.id.tv_quasalia);
            holderStoreGrid.logo = (ImageView) convertView.findViewById(R.id.iv_store_logo);
            holderStoreGrid.container.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, width * 2 / 9));
            holderStoreGrid.selector.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, width * 2 / 9));
            convertView.setTag(holderStoreGrid);
        }

        StoreGridHolder holder = holderStoreGrid;
        if (position < stores.size()) {
            int width = ViewUtils.getScreenWidth(context);
            // Store logos are one sixth by one twelfth of the screen width; on a 1080-pixel screen
            // that is 180 by 90.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width / 6, width / 12);
            holder.logo.setLayoutParams(lp);

            Store store = stores.get(position);

            // Only cells at index 14 and beyond shake in edit mode; earlier cells stay still.
            if (animateEntry && position > 13) {
                Animation shakeAnim = AnimationUtils.loadAnimation(context, R.anim.tran_del_bussiness);
                convertView.startAnimation(shakeAnim);
            }

            if (StringUtils.isValid(store.getIcon())) {
                // The literal non-ASCII segment in the icon URL is percent-encoded as UTF-8 before
                // loading. Every Java platform supports UTF-8, so the catch does not run in
                // practice.
                if (store.getIcon().contains("淘宝网")) {
                    String url = "";
                    try {
                        url = URLEncoder.encode("淘宝网", "utf-8");
                        ImageLoaderHelper.displayImage(store.getIcon().replace("淘宝网", url), holder.logo, 11, context.getApplicationContext());
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                } else {
                    ImageLoaderHelper.displayImage(store.getIcon(), holder.logo, 11, context.getApplicationContext());
                }
            }
            holder.benefitText.setText(store.getRoughlyFh());
        } else {
            // The last position is the add cell: a centred plus icon one ninth by one thirteenth
            // of the screen width (120 by 83 on a 1080-pixel screen), with no benefit text.
            int width = ViewUtils.getScreenWidth(context);
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(width / 9, width / 13);
            llp.gravity = Gravity.CENTER;
            holder.logo.setLayoutParams(llp);
            Bitmap plus = BitmapUtils.loadRawBitmap(context, R.drawable.search_resort_add);
            holder.logo.setImageBitmap(plus);
            holder.benefitText.setVisibility(View.GONE);
            holder.quasaliaText.setText("全部商城");
        }
        return convertView;
    }

    private Dialog loadingDialog;

    /**
     * The dialog is created lazily, once, and reused. The context is cast to Activity so nothing
     * is shown while it is finishing, and showing is skipped when the dialog is already visible.
     */
    final void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = DialogHelper.createLoadingDialog(context, context.getString(R.string.deleting), false);
        }

        if (!((Activity) context).isFinishing() && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    final void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Clearing the reference after dismissing means the next showLoading builds a fresh dialog.
     */
    public void releaseLoading() {
        hideLoading();
        loadingDialog = null;
    }

    private class StoreGridHolder {
        FrameLayout container;
        ImageView selector;
        TextView benefitText;
        TextView quasaliaText;
        ImageView logo;
    }

}
