/*
 * Shows a round of sale products in a RecyclerView, each row also carrying an ad area. Data comes
 * in through the constructor, appendRecommands, setAdModule and setTimeEntity, and those setters
 * refresh the rows (appendRecommands only for a non-empty batch). Binding first applies the ad
 * module's colour and indexed ad, then fills image, prices, font sizes and badges by the product's
 * sid and brand ID, and shows either a start-time tip (time status 2) or the buy button and sale
 * progress. Row clicks are throttled through RxView and ProductClickAction into onBuyClick, which
 * shows a start-time toast for status 2 or reports the click and opens a product, brand or login
 * page.
 */
package com.quasalia.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quasalia.R;
import com.quasalia.common.ApiUrls;
import com.quasalia.entity.AdModule;
import com.quasalia.entity.FirstAd;
import com.quasalia.entity.Recommand;
import com.quasalia.entity.TimeEntity;
import com.quasalia.utils.ActivityNavigator;
import com.quasalia.utils.AppSettings;
import com.quasalia.utils.DateUtil;
import com.quasalia.utils.DisplayUtil;
import com.quasalia.utils.EventTracker2;
import com.quasalia.utils.HomeAdManager;
import com.quasalia.utils.ImageLoaderHelper;
import com.quasalia.utils.StringUtils;
import com.quasalia.utils.UmengStats;
import com.quasalia.utils.UrlUtils;
import com.quasalia.utils.ViewUtils;
import com.quasalia.view.CustomProgressBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ProductListAdapter extends RecyclerView.Adapter {
    /**
     * Holds the caller's list from the constructor by reference; appendRecommands adds to it and
     * clear empties it.
     */
    private List<Recommand> recommands;
    private Activity activity;
    private LayoutInflater inflater;
    /**
     * Ad entries and background colour come from the latest AdModule; a null module clears
     * firstAds but keeps the last colour.
     */
    private List<FirstAd> firstAds;
    private String backgroundColor;
    /**
     * Set during binding to the numeric ID of the most recently bound product.
     */
    private int lastRecommandId;
    private TimeEntity timeEntity;
    /**
     * Created on first use in onBuyClick and reused for later start-time hints.
     */
    private Toast toast;
    private AppSettings userManager;

    public ProductListAdapter(Activity activity, ArrayList<Recommand> recommands, TimeEntity timeEntity) {
        this.activity = activity;
        this.timeEntity = timeEntity;
        inflater = LayoutInflater.from(activity);
        // A null list becomes an empty one, so the rest of the adapter can call size and addAll on
        // it.
        if (recommands == null) {
            this.recommands = new ArrayList<>();
        } else {
            this.recommands = recommands;
        }
        userManager=AppSettings.getInstance(activity);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout; viewType is ignored.
        return new ProductViewHolder(inflater.inflate(R.layout.pb_list_layout, parent, false));
    }

    
    @Override
    public int getItemCount() {
        return recommands == null ? 0 : recommands.size();
    }
    public String getProductId(int position) {
    	String recommandId = "";
    	// Out-of-range positions or a null entry yield the empty string; e.g. with 3 items,
    	// position 3 fails 3 - 1 >= 3 and returns "".
    	if (recommands != null && recommands.size() - 1 >= position && position >= 0) {
    		Recommand recommand = recommands.get(position);
    		if (recommand != null) {
    			recommandId = recommand.getID();
    		}
    	}
		return recommandId;
	}

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ProductViewHolder viewHolder = (ProductViewHolder) holder;
       //广告
        loadBackground(position,viewHolder.adContainer,viewHolder.adRecycler);
        // Both steps run on every bind, so a recycled row gets fresh ad and product state.
        bindItem(viewHolder, position);
    }
    /**
     * 绑定商品信息
     * @param viewHolder
     * @param position
     */
    private void bindItem(ProductViewHolder viewHolder,final int position) {
    	Recommand recommand = recommands.get(position);
    	if (recommand != null) {
            // The click handler captures this row's product, position and the current timeEntity;
            // a later setTimeEntity reaches it only once the row is rebound, which its
            // notifyDataSetChanged call triggers.
            bindClick(viewHolder.mainLayout, recommand, position, timeEntity);
			int sid = recommand.getSid();
			if (StringUtils.isValid(recommand.getID()) && UrlUtils.isNumeric(recommand.getID())) {
			}

            // Products with sid 5 use getImgUrl; all others use getNewImgUrl.
            if (sid == 5) 
            {
                ImageLoaderHelper.displayImageDefault(recommand.getImgUrl(), viewHolder.productImage, 4);
            } else 
            {
                ImageLoaderHelper.displayImageDefault(recommand.getNewImgUrl(), viewHolder.productImage, 4);
            }
            int status = recommand.getStatus();
			int brandId = 0;
			// A missing or non-numeric brand ID counts as 0, which selects the non-brand styling
			// and button text here and the product path on click.
			if (StringUtils.isValid(recommand.getBrandID()) && UrlUtils.isNumeric(recommand.getBrandID())) {
			    brandId = Integer.valueOf(recommand.getBrandID());
            }
            viewHolder.brandText.setText(recommand.getMallName());
            viewHolder.productNameText.setText(recommand.getTitle());
            // Every branch sets the status icon, sale text colour and button background, so a
            // recycled row never keeps its previous product's look. Only a product with brand ID 0
            // and status 3 gets the visible icon and the unclickable styles.
            if (brandId == 0) {
				if (status == 3) {
					viewHolder.statusIcon.setVisibility(View.VISIBLE);
					viewHolder.saleCountText.setTextColor(activity.getResources().getColor(R.color.snop_uncheck_color));
		            viewHolder.actionButton.setBackgroundResource(R.drawable.pb_list_btn_unclick_bg);
				} else {
					viewHolder.statusIcon.setVisibility(View.GONE);
					viewHolder.saleCountText.setTextColor(activity.getResources().getColor(R.color.timebar_select_color));
		            viewHolder.actionButton.setBackgroundResource(R.drawable.pb_list_btn_bg);
				}
			} else {
				viewHolder.statusIcon.setVisibility(View.GONE);
	            viewHolder.saleCountText.setTextColor(activity.getResources().getColor(R.color.timebar_select_color));
	            viewHolder.actionButton.setBackgroundResource(R.drawable.pb_list_btn_bg);
			}
	    
			// Font sizes are set from the raw price strings before the texts are filled in below.
			adjustTextSize(viewHolder, recommand, sid);
			if(sid == 8){
				viewHolder.cgfIcon.setVisibility(View.VISIBLE);
				// Strike-through is cleared because a recycled row may still carry it from the sid
				// 5, 9 or 10 branch.
				ViewUtils.clearStrikeThrough(viewHolder.oldPriceText);
				viewHolder.oldPriceText.setVisibility(View.VISIBLE);
				viewHolder.oldPriceText.setText("" + recommand.getNowPrice());
				viewHolder.returnPriceText.setVisibility(View.VISIBLE);
				viewHolder.returnPriceText.setText("领券减" + recommand.getReturnPrice());
				String lastPriceText = "¥\t" + recommand.getLastPrice();
				setPriceText(viewHolder.lastPriceText, lastPriceText);
			}else if(sid == 9 || sid == 5 || sid == 10){
				viewHolder.cgfIcon.setVisibility(View.GONE);
				// The old price hides when it equals the now price as floats; parsePrice turns
				// null or unparseable text into 0, so two unparseable prices also hide it. E.g.
				// "59.9" and "59.9" give 0 and hide, while "79.9" and "59.9" show 79.9 struck
				// through.
				if (parsePrice(recommand.getOldPrice()) - parsePrice(recommand.getNowPrice()) == 0) {
					viewHolder.oldPriceText.setVisibility(View.GONE);
				} else {
					viewHolder.oldPriceText.setVisibility(View.VISIBLE);
					ViewUtils.strikeThrough(viewHolder.oldPriceText);
					viewHolder.oldPriceText.setText("" + recommand.getOldPrice());
				}
				viewHolder.returnPriceText.setVisibility(View.GONE);
				String lastPriceText = "¥\t" + recommand.getNowPrice();
				setPriceText(viewHolder.lastPriceText, lastPriceText);
			} else{
				viewHolder.cgfIcon.setVisibility(View.VISIBLE);
				ViewUtils.clearStrikeThrough(viewHolder.oldPriceText);
				viewHolder.oldPriceText.setVisibility(View.VISIBLE);
				viewHolder.oldPriceText.setText("支付" + recommand.getNowPrice());
				viewHolder.returnPriceText.setVisibility(View.VISIBLE);
				viewHolder.returnPriceText.setText("返还" + recommand.getReturnPrice());
				String lastPriceText = "¥\t" + recommand.getLastPrice();
				setPriceText(viewHolder.lastPriceText, lastPriceText);
			}
	        
	        viewHolder.productNameText.setTextColor(activity.getResources().getColor(R.color.black));

			if (StringUtils.isValid(recommand.getID()) && UrlUtils.isNumeric(recommand.getID())) {
				lastRecommandId = Integer.valueOf(recommand.getID());
			}

	        // With no time entity the button, progress bar and tips keep whatever visibility the
	        // recycled row had.
	        if (timeEntity != null) {
	            // Status 2 swaps the buy button and progress bar for a tip built from the relative
	            // begin day plus "开抢"; a null begin time leaves the tip text as it was.
	            if (timeEntity.getStatus() == 2) {
	            	viewHolder.actionButton.setVisibility(View.GONE);
	            	viewHolder.progressBar.setVisibility(View.GONE);
	            	viewHolder.grabTipsText.setVisibility(View.VISIBLE);
	            	if (timeEntity.getBeginTime() != null) {
	                    viewHolder.grabTipsText.setText(DateUtil.formatRelativeDay(
	                    		DateUtil.parseDateTime(timeEntity.getBeginTime()), activity) + "开抢");
					}
	            	viewHolder.saleCountText.setText("");
	            } else {
	            	viewHolder.actionButton.setVisibility(View.VISIBLE);
	            	viewHolder.progressBar.setVisibility(View.VISIBLE);
	            	viewHolder.grabTipsText.setVisibility(View.GONE);
	        		// The sold count is shown only when positive; zero or less clears the text.
	        		if (recommand.getHasSaleNum() > 0) 
	        		{
	                    viewHolder.saleCountText.setText(recommand.getHasSaleNum() + "人抢购");
	                } else {
	                    viewHolder.saleCountText.setText("");
	                }
					if (brandId == 0) {
						viewHolder.actionButton.setText("马上抢");
					} else {
						viewHolder.actionButton.setText("品牌特卖");
					}


					viewHolder.progressBar.setMaxProgress(100);
	            	viewHolder.progressBar.setProgressColor(Color.parseColor("#FF5550"));
	        		// A non-null rate is read with Integer.parseInt, so it must be a plain integer
	        		// string. Null, zero or negative rates set the bar with animateProgress(0, 0).
	        		if (recommand.getHasSaleRate() != null) {
	        			if (Integer.parseInt(recommand.getHasSaleRate()) > 0) {
						    if (viewHolder.progressBar.getProgress() > 0) {
                                // If the recycled bar already shows more than the new rate it is
                                // first set to 0: a bar at 80 with rate 30 gets animateProgress(0,
                                // 0) then animateProgress(30, 1000), while a bar at 20 with rate
                                // 30 goes straight to animateProgress(30, 1000).
                                if (viewHolder.progressBar.getProgress() > Integer.parseInt(recommand.getHasSaleRate())) {
                                    viewHolder.progressBar.animateProgress(0, 0);
                                }
                                viewHolder.progressBar.animateProgress(Integer.parseInt(recommand.getHasSaleRate()),1000);
                            } else {
								viewHolder.progressBar.animateProgress(Integer.parseInt(recommand.getHasSaleRate()),1000);
                            }
						} else {
							viewHolder.progressBar.animateProgress(0, 0);
						}
	        		} else {
						viewHolder.progressBar.animateProgress(0, 0);
	        		}
				}
	        }
		}
	}

	/**
	 * Applies the stored background colour to the ad container together with the default_bg
	 * resource, then hands position and firstAds, which may be null, to
	 * HomeAdManager.bindIndexedAd.
	 */
	private void loadBackground(int position, LinearLayout container, RecyclerView adRecyclerView) {
		//加载背景色
		if (container != null) {
			HomeAdManager.getInstance().setBackgroundColor(
					backgroundColor, R.color.default_bg, container);
		}
		HomeAdManager.getInstance().bindIndexedAd(activity, position, firstAds, adRecyclerView);
	}
    public void clear() {
    		// Empties the list shared with the caller and refreshes even when it was already
    		// empty.
    		if(recommands != null && recommands.size() > 0)
		    recommands.clear();
        notifyDataSetChanged();
    }
    
    public void setTimeEntity(TimeEntity timeEntity) {
    	// Every row is rebound, which also subscribes a new click handler carrying the new entity.
    	this.timeEntity = timeEntity;
    	notifyDataSetChanged();
    }
    
    /**
     * 添加数据
     * @param recommands
     */
    public void appendRecommands(List<Recommand> recommands, AdModule adModule, TimeEntity timeEntity) {
    	// The time entity is replaced even for an empty batch, but only a non-empty batch updates
    	// the ad data and triggers a refresh.
    	this.timeEntity = timeEntity;
    	if (recommands != null && recommands.size() > 0) {
    		// Inserting at the current size appends the batch after the existing items.
    		this.recommands.addAll(this.recommands.size(), recommands);

    		if (adModule != null) {
				this.firstAds = adModule.getFirstAds();
    			this.backgroundColor = adModule.getBackgroundColor();
        	} else {
				this.firstAds = null;
        	}
    		
    		notifyDataSetChanged();
    	}
    }

    public void setAdModule(AdModule adModule) {
        if (adModule != null) {
            this.firstAds = adModule.getFirstAds();
            this.backgroundColor = adModule.getBackgroundColor();
        } else {
            this.firstAds = null;
        }
        notifyDataSetChanged();
    }

    private void bindClick(final LinearLayout mainLayout, final Recommand recommand, final int position,
                           final TimeEntity timeEntity) {
        // throttleFirst passes the first click of each 100 ms window and drops the rest, so a
        // double tap 50 ms apart fires one action.
        com.jakewharton.rxbinding.view.RxView.clicks(mainLayout).throttleFirst(100L, TimeUnit.MILLISECONDS).subscribe(ProductClickAction.create(this,
                timeEntity, position, recommand));
    }

    void onBuyClick(TimeEntity entity, int position, Recommand recommand, Void v) {
        // A null entity ignores the click.
        if (entity != null) {
            if (entity.getStatus() == 2) {
                // One Toast is created lazily; each hint inflates a fresh pb_list_toast view into
                // it, showing the relative begin day plus "开抢哦~".
                if (toast == null) {
                    toast = new Toast(activity);
                }
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.setDuration(Toast.LENGTH_SHORT);
                View view = LayoutInflater.from(activity).inflate(R.layout.pb_list_toast, null);
                TextView toastContext = (TextView) view.findViewById(R.id.toast_context);
                toastContext.setText(DateUtil.formatRelativeDay(
                		DateUtil.parseDateTime(entity.getBeginTime()), activity) + "开抢哦~");
                toast.setView(view);
                toast.show();
            } else {
                // The click is reported to statistics before navigating.
                reportPosition(position);
                onItemClick(recommand, entity);
            }
        }
    }

    /**
     * 监听某个商品被点击了
     * @param position
     */
    private void reportPosition(int position) {
        HashMap<String, String> params = new HashMap<String, String>();
        // The position is sent as the adapter gives it, zero-based: position 2 becomes "第2格".
        params.put("位置", "第" + position +"格");
        UmengStats.onEvent(activity, "home_ptsp", params);
    }

    /**
     * 项点击事件触发
     * @param recommand
     */
    private void onItemClick(Recommand recommand, TimeEntity timeEntity) {
        if (recommand != null) {
            // Each click with a product is tracked and sent to the sale URL with the "chaogaofan"
            // tag before any branching, whether or not the user is logged in.
            EventTracker2.onEvent(activity, EventTracker2.CLICK_ITEM, recommand.getID());
            //上报
            ApiUrls.sendClickRequest(ApiUrls.getInstance().getSaleUrl(), String.valueOf(recommand.getID()), "chaogaofan", ApiUrls.sourceTag);
			// Short-circuit order lets Integer.valueOf run only on a valid numeric brand ID;
			// missing, non-numeric or zero IDs take the product path.
			if (!StringUtils.isValid(recommand.getBrandID()) || !UrlUtils.isNumeric(recommand.getBrandID())
					|| Integer.valueOf(recommand.getBrandID()) == 0) {
				// Products with status 3 do nothing further on this path.
				if (recommand.getStatus() != 3) {
					if (userManager.isLoggedIn()) {
						if (StringUtils.isValid(recommand.getID()) && UrlUtils.isNumeric(recommand.getID())) {
						}
						UmengStats.onEvent(activity, "Home_sp");
						//确保MallIconUrl不为空
						if (userManager.getHomeConfigInfo() != null && StringUtils.isValid(userManager.getHomeConfigInfo().getMallIconDomain())) {
							recommand.setMallIconUrl(ImageLoaderHelper.buildLogoUrl(userManager.getHomeConfigInfo().getMallIconDomain(), recommand.getSourceMall(), 4));
						}
						ActivityNavigator.openCommonProduct(activity, null, recommand, "come_from_app_cgf_product", recommand.getLink(), recommand.getSourceMall());
					}else{
						// Logged-out users go to login with the product attached; the product path
						// passes 301 and the brand path 302.
						ActivityNavigator.startLoginWithSerializable(activity, true, 301, "umeng_come_from", "超高返商品", recommand, 1);
					}
				}
			} else {
				// Brand entries for logged-in users first call collectProduct when the ID is
				// numeric, then open the brand page from the product link.
				if (userManager.isLoggedIn()) {
					if (StringUtils.isValid(recommand.getID()) && UrlUtils.isNumeric(recommand.getID())) {
						ApiUrls.collectProduct(ApiUrls.getInstance().getCartUrl(), Integer.valueOf(recommand.getID()), activity, userManager, "chaogaofan");
					}
					UmengStats.onEvent(activity, "Home_sp");
					ActivityNavigator.openChaoGaoFanBrand((Context) activity, recommand.getLink(), "");
				} else {
					ActivityNavigator.startLoginWithSerializable(activity, true, 302, "umeng_come_from", "超高返商品", recommand, 1);
				}
			}

        }
    }

    /**
     * Chooses font sizes from the length of the raw price strings. sid 8 uses type 1 with scale 1;
     * other sids use type 2 (scale 0.9) when a return price exists, else type 3 (scale 0.8). Small
     * texts start at 13sp and lose scale sp per character beyond 5; the large price starts at 23sp
     * and loses 1.77 × scale per extra character. E.g. type 2 with now price "1234.56" gives 13 −
     * 2 × 0.9 = 11.2sp, and last price "12345.67" gives 23 − 1.77 × 0.9 × 3 ≈ 18.22sp.
     */
    private void adjustTextSize(ProductViewHolder viewHolder, Recommand recommand, int sid) {
        int priceType = 1;
        float fontSize = 13f;
        float scale = 1f;
        if (sid == 8) {
            priceType = 1;
            scale = 1f;
        } else if (sid != 8) {
            if (StringUtils.isValid(recommand.getReturnPrice())) {
                priceType = 2;
                scale = 0.9f;
            } else {
                priceType = 3;
                scale = 0.8f;
            }
        }

        // A size is set only when its price string is valid; otherwise a recycled row keeps its
        // earlier size. Type 1 sizes both small texts by the return price length.
        if (priceType == 1) {
            if (StringUtils.isValid(recommand.getReturnPrice())) {//返利
                int length = recommand.getReturnPrice().length();
                if (length > 5) {
                    fontSize = fontSize - (length - 5) * scale;
                }
                viewHolder.returnPriceText.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
                viewHolder.oldPriceText.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
            }

			if (StringUtils.isValid(recommand.getLastPrice())) {
				int length = recommand.getLastPrice().length();
				if (length > 5) {
					fontSize = (float) (23f - 1.77  * scale * (length - 5));
				} else {
					fontSize = 23f;
				}
				viewHolder.lastPriceText.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
			}
        } else if (priceType == 2) {
            if (StringUtils.isValid(recommand.getNowPrice())) {//支付
                int length = recommand.getNowPrice().length();
                if (length > 5) {
                    fontSize = fontSize - (length - 5) * scale;
                }
                viewHolder.returnPriceText.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
                viewHolder.oldPriceText.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
            }
			if (StringUtils.isValid(recommand.getLastPrice())) {
				int length = recommand.getLastPrice().length();
				if (length > 5) {
					fontSize = (float) (23f - 1.77 * scale * (length - 5));
				} else {
					fontSize = 23f;
				}
				viewHolder.lastPriceText.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
			}
        } else if (priceType == 3) {// 其他
            if (StringUtils.isValid(recommand.getOldPrice())) {//原价
                int length = recommand.getOldPrice().length();
                if (length > 5) {
                    fontSize = fontSize - (length - 5) * scale;
                }
                viewHolder.oldPriceText.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
            }
			if (StringUtils.isValid(recommand.getNowPrice())) {//现价
				int length = recommand.getNowPrice().length();
				if (length > 5) {
					fontSize = (float) (23f - 1.77  * scale * (length - 5));
				} else {
					fontSize = 23f;
				}
				viewHolder.lastPriceText.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
			}
        }
    }

    /**
     * 解析价格
     * @param priceTxt
     * @return
     */
    private float parsePrice(String priceTxt) {
        float priceValue = 0;
        // Null or unparseable text yields 0, and a parse failure is also printed and reported
        // through UmengStats; e.g. "abc" returns 0.
        if (priceTxt == null) {
            return priceValue;
        }
        try {
            priceValue = Float.parseFloat(priceTxt);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            UmengStats.reportError(activity, e);
        }
        return priceValue;
    }
    
    private void setPriceText(TextView textView, String priceText) {
    	// Callers pass "¥\t" plus a price, so index 0 is the currency sign and gets 14dp; dpToPx
    	// converts because AbsoluteSizeSpan(int) takes pixels. With a dot, 22dp spans 1 to length
    	// − 1 and a 14dp span covers the digits after the dot, overlapping it: for "¥\t12.50"
    	// (length 7, dot at 4) the spans are 0–1, 1–6 and 5–7.
    	if (priceText.contains(".")) {
    		SpannableString shortProImg;
    		int pointIndex = priceText.indexOf(".");
			shortProImg = new SpannableString(priceText); // ¥价格
			shortProImg.setSpan(new AbsoluteSizeSpan(DisplayUtil.dpToPx(activity, 14f)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			shortProImg.setSpan(new AbsoluteSizeSpan(DisplayUtil.dpToPx(activity, 22f)), 1, priceText.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 12价格	
			
			shortProImg.setSpan(new AbsoluteSizeSpan(DisplayUtil.dpToPx(activity, 14f)), pointIndex + 1, priceText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// .12
			textView.setText(shortProImg);
		} else {
    		SpannableString shortProImg;
			shortProImg = new SpannableString(priceText); // ¥价格
			shortProImg.setSpan(new AbsoluteSizeSpan(DisplayUtil.dpToPx(activity, 14f)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			shortProImg.setSpan(new AbsoluteSizeSpan(DisplayUtil.dpToPx(activity, 22f)), 1, priceText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 12价格
			textView.setText(shortProImg);
		}
    }


    /**
     * Inner class so it can reach activity; the ad RecyclerView is configured once per holder
     * here, leaving per-bind work to bindIndexedAd.
     */
    private class ProductViewHolder extends RecyclerView.ViewHolder {
        LinearLayout mainLayout;
        LinearLayout adContainer;

        RecyclerView adRecycler;
        ImageView statusIcon;
        TextView brandText;
        TextView productNameText;
        TextView saleCountText;
        TextView oldPriceText;
        TextView lastPriceText;
        TextView returnPriceText;
        ImageView productImage;
        TextView actionButton;
        CustomProgressBar progressBar;
        ImageView cgfIcon;
        TextView grabTipsText;
        public ProductViewHolder(View itemView) {
            super(itemView);
            mainLayout = (LinearLayout) itemView.findViewById(R.id.ll_list_main);
            statusIcon = (ImageView) itemView.findViewById(R.id.iv_zctj_main_status);
            brandText = (TextView) itemView.findViewById(R.id.tv_brand);
            productNameText = (TextView) itemView.findViewById(R.id.tv_productName);
            lastPriceText  = (TextView) itemView.findViewById(R.id.tv_neworlast_price);
            cgfIcon = (ImageView) itemView.findViewById(R.id.img_cgflist_include);
            oldPriceText = (TextView) itemView.findViewById(R.id.tv_neworold_price);
            returnPriceText = (TextView) itemView.findViewById(R.id.tv_return_price);
            productImage = (ImageView) itemView.findViewById(R.id.img_zctj_main);
            progressBar = (CustomProgressBar) itemView.findViewById(R.id.pb_progressbar);
            grabTipsText = (TextView) itemView.findViewById(R.id.tv_grab_tips);
            actionButton = (TextView) itemView.findViewById(R.id.tv_pblist_btn);
            saleCountText = (TextView) itemView.findViewById(R.id.tv_snop_count);
            adContainer = (LinearLayout) itemView.findViewById(R.id.mAdvertisement);
            adRecycler = (RecyclerView) itemView.findViewById(R.id.adRecyclerView);
            HomeAdManager.getInstance().setupRecyclerView(activity,adRecycler);
        }
    }
}
