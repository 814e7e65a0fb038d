/*
 * Lists stores alphabetically with sticky letter headers and section indexing for a fast-scroll
 * index bar. Rows and headers both come from stores. Each header id and section number is the
 * character code of the first character of the store's sort letters, so consecutive stores sharing
 * that character fall under one header. Rows show name, benefit text and logo, falling back to a
 * default icon.
 */
package com.quasalia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import com.quasalia.R;
import com.quasalia.entity.Store;
import com.quasalia.utils.ImageLoaderHelper;
import com.quasalia.utils.StringUtils;
import com.quasalia.utils.AppSettings;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class StoreListAdapter extends BaseAdapter implements SectionIndexer, StickyListHeadersAdapter {
    private List<Store> stores;
    private Context context;
    private String currentCity;

    public StoreListAdapter(Context context, List<Store> stores) {
        this.context = context;
        this.stores = stores;
        currentCity = AppSettings.getInstance(context).getToken();
    }

    public void setStores(final List<Store> storeList) {
        stores = storeList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (stores != null) {
            return stores.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        // An empty list yields null. A null list throws here, even though getCount reports 0 for
        // it.
        if (stores.size() != 0) {
            return stores.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
            StoreItemHolder holder;
            if (convertView==null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_store, null);
                holder = new StoreItemHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (StoreItemHolder) convertView.getTag();
            }

            bindStoreItem(position, holder);
        return convertView;
    }

    private void bindStoreItem(final int position, final StoreItemHolder holder) {
        final Store store = stores.get(position);
        getSectionForPosition(position);
        holder.nameText.setText( store.getBusinessName());
        // The benefit text is shown with a fixed prefix in front of getRoughlyFh.
        holder.benefitText.setText("返还 " + store.getRoughlyFh());

        if (StringUtils.isValid(store.getIcon())) {
            ImageLoaderHelper.displayImage(store.getIcon(), holder.logo, 6,context.getApplicationContext());
        } else {
            // The pending load is cancelled before the default icon is set, so an earlier load for
            // a recycled row cannot overwrite the default later.
            ImageLoader.getInstance().cancelDisplayTask(holder.logo);
            holder.logo.setImageResource(R.drawable.default_brand_mall_icon);
        }
    }

    private class HeaderHolder {
        TextView headerText;

        public HeaderHolder(View view) {
            headerText = (TextView) view.findViewById(R.id.tvCatalog);
        }
    }

    private final class StoreItemHolder {
        TextView nameText;
        TextView benefitText;
        ImageView logo;

        public StoreItemHolder(View view) {
            nameText = (TextView) view.findViewById(R.id.tv_store_name);
            benefitText = (TextView) view.findViewById(R.id.tv_quasalia_benefit);
            logo = (ImageView) view.findViewById(R.id.iv_store_logo);
        }
    }

    @Override
    public long getHeaderId(int position) {
        // The character code is used as the header id, so stores starting with the same character
        // share one sticky header. The list must be sorted by sort letters for the headers to
        // group.
        return stores.get(position).getSortLetters().charAt(0);
    }


    @Override
    public View getHeaderView(final int i, View headerView, ViewGroup viewGroup) {
        HeaderHolder holder;
        if (headerView == null) {
            headerView = LayoutInflater.from(context).inflate(R.layout.stricky_header, null);
            holder = new HeaderHolder(headerView);
            headerView.setTag(holder);
        } else {
            holder = (HeaderHolder) headerView.getTag();
        }
        // The header shows the full sort-letters string of the first row in the group, not only
        // its first character.
        holder.headerText.setText(stores.get(i).getSortLetters() + "");
        return headerView;
    }


    @Override
    public int getSectionForPosition(int i) {
        return stores.get(i).getSortLetters().charAt(0);
    }

    @Override
    public int getPositionForSection(int section) {
        // A linear scan that returns the first row whose upper-cased first character equals
        // section, or -1 when none does; for example, section 'B' finds the first store whose sort
        // letters begin with b or B.
        for (int i = 0; i < getCount(); i++) {
            if (stores.get(i).getSortLetters().toUpperCase().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

}
