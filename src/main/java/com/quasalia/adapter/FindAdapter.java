/*
 * Feeds a RecyclerView from a FindDetail: an optional banner row at adapter position 0, then one
 * row per item group. getItemViewType chooses each group's layout by its size. A one-item group
 * gets a single-item row. A larger group gets a container that is refilled with one inflated row
 * per item on every bind. bindItem and bindMessageTip fill each row's title, icon and tip, which
 * can be text, a picture or a bare red dot, based on the item's read state and which fields are
 * present. Clicks arrive through the two listener classes at handleItemClick, which reads back the
 * group and positions stored as view tags, marks the item read, refreshes its row and notifies the
 * outside OnItemClickListener. getFindDetail writes the edited groups back into the FindDetail.
 */
package com.quasalia.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quasalia.R;
import com.quasalia.entity.Banner;
import com.quasalia.entity.FindDetail;
import com.quasalia.entity.FindItem;
import com.quasalia.utils.ChannelUtil;
import com.quasalia.utils.ImageLoaderHelper;
import com.quasalia.utils.StringUtils;
import com.quasalia.utils.ViewUtils;
import com.quasalia.view.rollviewpage.RollPagerView;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class FindAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    private LayoutInflater inflater;

    /**
     * Replaced with a new instance every time the banner row is bound.
     */
    private BannerPagerAdapter bannerAdapter;

    private List<Banner> banners;
    /**
     * One inner list per group row, indexed without the banner offset; the same inner list objects
     * are stored as view tags and edited in place when clicked.
     */
    private List<List<FindItem>> itemGroups;

    /**
     * True only when the detail carries at least one banner; while true, every group row sits one
     * adapter position lower than its index in itemGroups.
     */
    private boolean hasBanner = false;

    /**
     * Kept so getFindDetail can hand back the same object with the click-updated groups written
     * into it.
     */
    private FindDetail findDetail;

    /**
     * Called by handleItemClick on each click; also set through setItemClickListener.
     */
    public OnItemClickListener itemClickListener;


    /**
     * Scratch references used only while onBindViewHolder builds the child rows of a multi-item
     * group; each child's views are looked up into them, then passed to bindItem.
     */
    private View itemView;
    private View bottomDivider;
    private TextView titleView;
    private ImageView leftIconView;

    private LinearLayout msgTipTextLayout;
    private TextView msgTextView;
    private ImageView textRedDotView;

    private RelativeLayout msgTipPicLayout;
    private ImageView msgImageView;
    private ImageView picRedDotView;
    private TextView msgPicTextView;


    /**
     * When findDetail is null, banners and itemGroups stay null and hasBanner stays false, so
     * getItemCount returns 0.
     */
    public FindAdapter(Context context, FindDetail findDetail) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.findDetail = findDetail;
        if (this.findDetail != null) {
            this.banners = this.findDetail.getFindingBanner();
            this.itemGroups = this.findDetail.getFindingDetail();
            if (this.banners != null && this.banners.size() > 0) {
                hasBanner = true;
            } else {
                hasBanner = false;
            }
        }

    }


    /**
     * A null detail leaves the previous banners, groups and hasBanner untouched, but the full
     * refresh still runs.
     */
    public void setFindDetail(FindDetail findDetail){
        this.findDetail = findDetail;
        if (this.findDetail != null) {
            this.banners = this.findDetail.getFindingBanner();
            this.itemGroups = this.findDetail.getFindingDetail();
            if (this.banners != null && this.banners.size() > 0) {
                hasBanner = true;
            } else {
                hasBanner = false;
            }
        }
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        // The banner, when present, always takes one row ahead of the groups.
        int bannerCount = hasBanner ? 1 : 0;
        // Example: a banner and 3 groups give 4 rows; with no groups the count is just the banner
        // count, 0 or 1.
        return itemGroups != null && itemGroups.size() > 0 ? bannerCount + itemGroups.size() : bannerCount;
    }


    @Override
    public int getItemViewType(int position) {
        // 0 is the fallback type, drawn as an empty placeholder. It covers a null or empty group
        // and an index past the end of itemGroups.
        int result = 0;
        // 如果是第一个条目，并且有banner
        if (position == 0 && hasBanner) {
            result = 1;
        } else {// 此时相当于position减1 itemGroups这个List从banner的下一个开始计数
            if (hasBanner) {
                // Example: with a banner, adapter position 3 maps to group index 2.
                position = position - 1;
            }
            if (itemGroups != null &&
                    itemGroups.size() > 0 &&
                    itemGroups.size() > position) {
                List<FindItem> findGroup = itemGroups.get(position);
                if (findGroup != null && findGroup.size() > 0) {
                    // A one-item group uses the single-item layout (type 2); two or more items
                    // share one container row (type 3).
                    result = findGroup.size() == 1 ? 2 : 3;
                }
            }
        }
        return result;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type numbers must match those returned by getItemViewType: 1 banner, 2 single item, 3
        // multi-item container.
        if (viewType == 1) {
            return new BannerViewHolder(inflater.inflate(R.layout.banner_header, parent, false));
        } else if (viewType == 2) {
            return new SingleItemViewHolder(inflater.inflate(R.layout.find_single_item, parent, false));
        } else if (viewType == 3) {
            return new MoreItemsViewHolder(inflater.inflate(R.layout.find_more_item, parent, false));
        } else {
            // Type 0 gets a bare, unstyled View, so an empty or invalid group occupies a row with
            // no content.
            return new EmptyViewHolder(new View(context));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!(holder instanceof EmptyViewHolder)) {
            if (holder instanceof BannerViewHolder) {
                // Without banners the banner layout is hidden instead of being filled.
                if (hasBanner) {
                    ((BannerViewHolder) holder).bannerLayout.setVisibility(View.VISIBLE);
                    bindBanner(((BannerViewHolder) holder).bannerLayout,
                            ((BannerViewHolder) holder).pager);
                } else {
                    ((BannerViewHolder) holder).bannerLayout.setVisibility(View.GONE);
                }
            } else {
                if (hasBanner) {
                    // Same banner shift as in getItemViewType, so the group bound here is the one
                    // whose size chose this holder's type.
                    position = position - 1;
                }
                if (itemGroups != null &&
                        itemGroups.size() > 0 &&
                        itemGroups.size() > position) {
                    List<FindItem> findGroup = itemGroups.get(position);
                    if (findGroup != null && findGroup.size() > 0) {
                        if (holder instanceof SingleItemViewHolder) {
                            // Only the group's first item is bound; the tags set below store the
                            // group, its index and item index 0 for handleItemClick.
                            FindItem findItem = findGroup.get(0);
                            if (findItem != null) {
                                bindItem(findItem,
                                        ((SingleItemViewHolder) holder).singleItemLayout,
                                        ((SingleItemViewHolder) holder).titleView,
                                        ((SingleItemViewHolder) holder).leftIconView,
                                        ((SingleItemViewHolder) holder).msgTipTextLayout,
                                        ((SingleItemViewHolder) holder).msgTextView,
                                        ((SingleItemViewHolder) holder).textRedDotView,
                                        ((SingleItemViewHolder) holder).msgTipPicLayout,
                                        ((SingleItemViewHolder) holder).msgImageView,
                                        ((SingleItemViewHolder) holder).picRedDotView,
                                        ((SingleItemViewHolder) holder).msgPicTextView);

                                // The top divider shows only above the very first group row, and
                                // only when no banner sits above it.
                                if (position == 0 && !hasBanner) {
                                    ((SingleItemViewHolder) holder).topDivider.setVisibility(View.VISIBLE);
                                } else {
                                    ((SingleItemViewHolder) holder).topDivider.setVisibility(View.GONE);
                                }

                                ((SingleItemViewHolder) holder).singleItemLayout.setTag(R.id.find_group_data, findGroup);
                                ((SingleItemViewHolder) holder).singleItemLayout.setTag(R.id.find_group_position, position);
                                ((SingleItemViewHolder) holder).singleItemLayout.setTag(R.id.find_item_position, 0);
                                ((SingleItemViewHolder) holder).singleItemLayout.setOnClickListener(new SingleItemClickListener(FindAdapter.this));
                            }
                        } else if (holder instanceof MoreItemsViewHolder) {
                            ((MoreItemsViewHolder) holder).container.removeAllViews();
                            // The container is emptied and the scratch fields reset before
                            // rebuilding, because a recycled holder may still hold child rows from
                            // another group.
                            itemView = null;
                            bottomDivider = null;
                            titleView = null;
                            leftIconView = null;
                            msgTipTextLayout = null;
                            msgTextView = null;
                            textRedDotView = null;
                            msgTipPicLayout = null;
                            msgImageView = null;
                            picRedDotView = null;
                            msgPicTextView = null;
                            // One child row is built per item, in group order, so the child index
                            // equals the item's index in findGroup.
                            for (int index = 0; index < findGroup.size(); index++) {
                                FindItem findItem = findGroup.get(index);
                                if (findItem == null) {
                                    return;
                                }
                                // Every bind inflates fresh child rows; child rows are not reused
                                // between binds.
                                itemView = LayoutInflater.from(context).inflate(R.layout.find_common_item, null, false);
                                bottomDivider = itemView.findViewById(R.id.vBottomDivider);
                                titleView = (TextView) itemView.findViewById(R.id.tvItemTitle);
                                // Child rows expose the same view ids as the single-item layout,
                                // so bindItem can fill both kinds.
                                leftIconView = (ImageView) itemView.findViewById(R.id.ivItemLeftIcon);

                                msgTipTextLayout = (LinearLayout) itemView.findViewById(R.id.linMsgTipWithText);
                                msgTextView = (TextView) itemView.findViewById(R.id.tvMsg);
                                textRedDotView = (ImageView) itemView.findViewById(R.id.ivTxtRedCircleMsgTip);

                                msgTipPicLayout = (RelativeLayout) itemView.findViewById(R.id.rlMsgTipWithPic);
                                msgImageView = (ImageView) itemView.findViewById(R.id.ivMsg);
                                picRedDotView = (ImageView) itemView.findViewById(R.id.ivPicRedCircleMsgTip);
                                msgPicTextView = (TextView) itemView.findViewById(R.id.tvMsgWithPic);

                                // getDimension returns pixels as a float; the int cast truncates
                                // it to whole pixels for the fixed child row height.
                                float height = context.getResources().getDimension(R.dimen.fx_item_height);
                                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) height);
                                itemView.setLayoutParams(params);

                                bindItem(findItem,
                                        itemView,
                                        titleView,
                                        leftIconView,
                                        msgTipTextLayout,
                                        msgTextView,
                                        textRedDotView,
                                        msgTipPicLayout,
                                        msgImageView,
                                        picRedDotView,
                                        msgPicTextView);

                                // Only the last child hides its bottom divider, so dividers appear
                                // only between rows; for 3 items, rows 0 and 1 show one and row 2
                                // does not.
                                if (findGroup.size() - 1 == index) {
                                    bottomDivider.setVisibility(View.GONE);
                                } else {
                                    bottomDivider.setVisibility(View.VISIBLE);
                                }

                                // handleItemClick reads these three tags back: the group list, the
                                // group index without the banner offset, and the child's index
                                // within the group.
                                itemView.setTag(R.id.find_group_data, findGroup);
                                itemView.setTag(R.id.find_group_position, position);
                                itemView.setTag(R.id.find_item_position, index);
                                // A new listener is attached to each child, all routing to
                                // handleItemClick.
                                itemView.setOnClickListener(new CommonItemClickListener(FindAdapter.this));

                                ((MoreItemsViewHolder) holder).container.addView(itemView);
                            }


                        }
                    }
                }
            }
        }
    }

    /**
     * groupPosition is the index in itemGroups, without the banner offset, and position is the
     * index within that group. item is null when the group tag is null or empty, or the index is
     * outside it.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, FindItem item, int groupPosition, int position);
    }


    /**
     * Holder for type 0 rows; it holds a bare View and nothing is bound to it.
     */
    private class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holder for the banner row; bindBanner receives both of its views.
     */
    private class BannerViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout bannerLayout;

        public RollPagerView pager;

        public BannerViewHolder(View itemView) {
            super(itemView);
            bannerLayout = (LinearLayout) itemView.findViewById(R.id.mLinBanner);
            pager = (RollPagerView) itemView.findViewById(R.id.mAutoScrollViewPager);
        }
    }

    /**
     * Holder for one-item groups; its views go to bindItem, and singleItemLayout also takes the
     * click tags.
     */
    private class SingleItemViewHolder extends RecyclerView.ViewHolder {

        public View topDivider;

        public ImageView leftIconView;

        public TextView titleView;

        public ImageView newIconView;

        public LinearLayout msgTipTextLayout;

        public TextView msgTextView;

        public ImageView textRedDotView;

        public RelativeLayout msgTipPicLayout;

        public ImageView msgImageView;

        public TextView msgPicTextView;

        public ImageView picRedDotView;

        /**
         * Root row view that receives visibility, the click tags and the click listener.
         */
        public LinearLayout singleItemLayout;

        public SingleItemViewHolder(View itemView) {
            super(itemView);
            topDivider = (View) itemView.findViewById(R.id.vSingleItemTopDivider);
            leftIconView = (ImageView) itemView.findViewById(R.id.ivItemLeftIcon);
            titleView = (TextView) itemView.findViewById(R.id.tvItemTitle);
            newIconView = (ImageView) itemView.findViewById(R.id.ivNewIcon);

            msgTipTextLayout = (LinearLayout) itemView.findViewById(R.id.linMsgTipWithText);
            msgTextView = (TextView) itemView.findViewById(R.id.tvMsg);
            textRedDotView = (ImageView) itemView.findViewById(R.id.ivTxtRedCircleMsgTip);

            msgTipPicLayout = (RelativeLayout) itemView.findViewById(R.id.rlMsgTipWithPic);
            msgImageView = (ImageView) itemView.findViewById(R.id.ivMsg);
            msgPicTextView = (TextView) itemView.findViewById(R.id.tvMsgWithPic);
            picRedDotView = (ImageView) itemView.findViewById(R.id.ivPicRedCircleMsgTip);

            singleItemLayout = (LinearLayout) itemView.findViewById(R.id.linSingleItem);

        }
    }

    /**
     * Holder for multi-item groups; its container is rebuilt with child rows on every bind.
     */
    private class MoreItemsViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout container;

        public MoreItemsViewHolder(View itemView) {
            super(itemView);
            container = (LinearLayout) itemView.findViewById(R.id.linMoreItemContainer);
        }
    }

    /**
     * Runs only when StringUtils.isNotEmpty accepts the banner list. The pager is paused, sized
     * from the first banner only, given a fresh BannerPagerAdapter over all banners, then resumed.
     * The layout is emptied and the pager added back into it.
     */
    private void bindBanner(LinearLayout bannerLayout, RollPagerView pager) {
        if (StringUtils.isNotEmpty(banners)) {
            pager.pause();
            bannerLayout.removeAllViews();
            Banner banner = banners.get(0);
            ViewUtils.layoutBannerRatio(context, pager, banner);
            bannerAdapter = new BannerPagerAdapter(context, banners, 2);
            pager.setAdapter(bannerAdapter);
            pager.resume();
            bannerLayout.addView(pager);
        }
    }

    /**
     * Fills one row from a FindItem. It serves both the single-item row and each child row of a
     * multi-item group. The caller passes that row's views.
     */
    private void bindItem(FindItem findItem,
                          View singleItemLayout,
                          TextView titleView,
                          ImageView leftIconView,
                          LinearLayout msgTipTextLayout,
                          TextView msgTextView,
                          ImageView textRedDotView,
                          RelativeLayout msgTipPicLayout,
                          ImageView msgImageView,
                          ImageView picRedDotView,
                          TextView msgPicTextView) {

        // For the channels listed, items of finding type 6 are hidden. All other items are made
        // visible.
        String channel = ChannelUtil.getChannel(context);
        // ChannelUtil.getChannel must return a non-null string here, since equals is called on it
        // directly; matching is exact and case-sensitive.
        if ((channel.equals("anzhuoshichang") ||
                channel.equals("_91") ||
                channel.equals("xiaomi") ||
                channel.equals("baidu") ||
                channel.equals("baidusem") ||
                channel.equals("bdcpd") ||
                channel.equals("baiduwm")) &&
                findItem.getFindingType() == 6) {
            singleItemLayout.setVisibility(View.GONE);
        } else {
            singleItemLayout.setVisibility(View.VISIBLE);
        }

        // A valid name makes the icon view visible, but the icon URL check below sets its final
        // visibility.
        if (StringUtils.isValid(findItem.getName())) {
            leftIconView.setVisibility(View.VISIBLE);
            titleView.setText(findItem.getName());
        } else {
            leftIconView.setVisibility(View.GONE);
            titleView.setText("");
        }

        if (StringUtils.isValid(findItem.getIconUrl())) {
            leftIconView.setVisibility(View.VISIBLE);
            // The icon is loaded scaled and stretched to the view, decoded as RGB_565, through
            // ImageLoaderHelper with the application context.
            ImageLoaderHelper.displayImageScaledWithRes(findItem.getIconUrl(),
                    leftIconView, 6,
                    ImageScaleType.EXACTLY_STRETCHED,
                    Bitmap.Config.RGB_565, context.getApplicationContext());
        } else {
            leftIconView.setVisibility(View.GONE);
        }

        // 已点击
        if (findItem.getIsRead() == 1) {
            // A read item shows only its default copy as plain text, with the red dot hidden
            // whatever getRedDot says; without default copy both tip layouts are hidden.
            if (StringUtils.isValid(findItem.getDefaultCopy())) {
                msgTipTextLayout.setVisibility(View.VISIBLE);
                msgTipPicLayout.setVisibility(View.GONE);
                textRedDotView.setVisibility(View.GONE);
                msgTextView.setVisibility(View.VISIBLE);
                msgTextView.setText(findItem.getDefaultCopy());
            } else {
                msgTipTextLayout.setVisibility(View.GONE);
                msgTipPicLayout.setVisibility(View.GONE);
            }
        } else {// 未点击 优先使用活动文案和图片，其次是默认文案
            // Priority for unread items: activity copy plus image gives a picture tip with
            // caption, activity copy alone a text tip, image alone a picture tip without caption,
            // and default copy a text tip.
            if (StringUtils.isValid(findItem.getActivityCopy()) && StringUtils.isValid(findItem.getImgUrl())) {
                bindMessageTip(2, msgTipTextLayout, msgTipPicLayout, msgTextView,
                        msgImageView, textRedDotView, picRedDotView, msgPicTextView, findItem.getActivityCopy(),
                        findItem.getImgUrl(), findItem.getRedDot());
            } else if (StringUtils.isValid(findItem.getActivityCopy())) {
                bindMessageTip(1, msgTipTextLayout, msgTipPicLayout, msgTextView, msgImageView, textRedDotView, picRedDotView, msgPicTextView,
                        findItem.getActivityCopy(), null, findItem.getRedDot());
            } else if (StringUtils.isValid(findItem.getImgUrl())) {
                bindMessageTip(2, msgTipTextLayout, msgTipPicLayout, msgTextView,
                        msgImageView, textRedDotView, picRedDotView, msgPicTextView, null, findItem.getImgUrl(), findItem.getRedDot());
            } else if (StringUtils.isValid(findItem.getDefaultCopy())) {
                bindMessageTip(1, msgTipTextLayout, msgTipPicLayout, msgTextView, msgImageView, textRedDotView, picRedDotView, msgPicTextView,
                        findItem.getDefaultCopy(), null, findItem.getRedDot());
            } else {
                // With no text or image at all, the text tip layout is shown holding only the red
                // dot when it is flagged.
                if (findItem.getRedDot() == 1) {
                    msgTipTextLayout.setVisibility(View.VISIBLE);
                    msgTextView.setVisibility(View.GONE);
                    textRedDotView.setVisibility(View.VISIBLE);
                    msgTipPicLayout.setVisibility(View.GONE);
                } else {
                    msgTipTextLayout.setVisibility(View.GONE);
                    msgTipPicLayout.setVisibility(View.GONE);
                }
            }

        }
    }


    /**
     * Category 1 shows the text tip and 2 the picture tip; any other value changes nothing. In
     * both cases the red dot shows only when intRedDot is exactly 1.
     */
    private void bindMessageTip(int msgCategery, LinearLayout msgTipTextLayout,
                                RelativeLayout msgTipPicLayout,
                                TextView msgTextView,
                                ImageView msgImageView,
                                ImageView textRedDotView,
                                ImageView picRedDotView,
                                TextView msgPicTextView,
                                String actvityDesc,
                                String imgUrl,
                                int intRedDot) {

        if (msgCategery == 1) {// 文字提示

            msgTipTextLayout.setVisibility(View.VISIBLE);
            msgTipPicLayout.setVisibility(View.GONE);
            msgTextView.setVisibility(View.VISIBLE);
            msgTextView.setText(actvityDesc);
            if (intRedDot == 1) {
                textRedDotView.setVisibility(View.VISIBLE);
            } else {
                textRedDotView.setVisibility(View.GONE);
            }

        } else if (msgCategery == 2) {// 加载网络图片

            msgTipPicLayout.setVisibility(View.VISIBLE);
            msgTipTextLayout.setVisibility(View.GONE);
            // Every call from bindItem with category 2 passes a valid imgUrl, so a picture tip
            // always has an image source.
            ImageLoaderHelper.displayImage(imgUrl, msgImageView, 6, context.getApplicationContext());

            if (intRedDot == 1) {
                picRedDotView.setVisibility(View.VISIBLE);
            } else {
                picRedDotView.setVisibility(View.GONE);
            }

            // The caption shows only when a description was passed, so the image-only case from
            // bindItem hides it.
            if (StringUtils.isValid(actvityDesc)) {
                msgPicTextView.setVisibility(View.VISIBLE);
                msgPicTextView.setText(actvityDesc);
            } else {
                msgPicTextView.setVisibility(View.GONE);
            }
        }

    }


    /**
     * Reads back the tags set in onBindViewHolder. Unboxing the two Integer tags requires the
     * clicked view to carry both position tags.
     */
    void handleItemClick(View view) {

        if (view != null) {
            List<FindItem> itemGroup =
                    (List<FindItem>) view.getTag(R.id.find_group_data);

            int groupPosition =
                    (Integer) view.getTag(R.id.find_group_position);

            int position =
                    (Integer) view.getTag(R.id.find_item_position);

            FindItem findItem = null;

            if (itemGroup != null &&
                    itemGroup.size() > 0 &&
                    itemGroup.size() > position) {
                findItem = itemGroup.get(position);
                // Clearing the dot and marking read makes the next bind of this row take the read
                // branch in bindItem, showing only the default copy.
                findItem.setRedDot(0);
                findItem.setIsRead(1);
                // Unless the data was replaced after binding, these set calls store back the same
                // objects that were just edited in place.
                itemGroup.set(position, findItem);
                if (itemGroups != null &&
                        itemGroups.size() > 0 &&
                        itemGroups.size() > groupPosition) {
                    // Example: clicking in group 2 with a banner shown refreshes adapter row 3.
                    itemGroups.set(groupPosition, itemGroup);
                    // 有banner时条目位置要加1
                    notifyItemChanged(hasBanner ? groupPosition + 1 : groupPosition);
                }
            }

            // findItem stays null when the group tag was missing, empty or too short for the item
            // index.
            itemClickListener.onItemClick(view, findItem, groupPosition, position);
        }
    }

    /**
     * Writes itemGroups, including read flags changed by clicks, back into the detail before
     * returning it; returns null if no detail was given.
     */
    public FindDetail getFindDetail(){
        if (findDetail!=null){
            findDetail.setFindingDetail(itemGroups);
        }
        return findDetail;
    }

    public void setItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }


}
