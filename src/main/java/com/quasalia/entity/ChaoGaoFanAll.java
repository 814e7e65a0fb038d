/*
 * Holds one combined payload: a category list, several banner lists, three Recommand lists,
 * display flags, reminder times, and image, skin and background settings. Every accessor just
 * stores or returns its field, so ints start at 0 and references start null until set, and setters
 * keep the caller's objects rather than copies. Two inner classes, NextremindEntity and
 * BackgroundsettingEntity, hold the reminder and background data, and toString walks the whole
 * structure.
 */
package com.quasalia.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class ChaoGaoFanAll implements Serializable {
	/**
	 * Fixed at 1 for the outer class only. The two inner classes declare none, so Java computes
	 * theirs from their shape, and any change to them breaks reading older serialized copies.
	 */
	private static final long serialVersionUID = 1L;

	private int version;
	private int isProportion;
	private String maintenanceUrl;
	private String maintenanceStatus;
	/**
	 * Exposed as getCategoryList and setCategoryList, so the accessor name differs from this field
	 * name; Java serialization keys on the field name categories.
	 */
	private ArrayList<CategoryInfo> categories;
	
	private ArrayList<Banner> homebanner;
	/**
	 * Read and written through getBanner_mall and setBanner_mall, which drop the _new suffix of
	 * the field name.
	 */
	private ArrayList<BannerMall> banner_mall_new;
	/**
	 * Each of these four fields holds groups of banners: the outer list orders the groups and each
	 * inner list is one group, so upBanner.get(1).get(0) is the first banner of the second group.
	 */
	private ArrayList<ArrayList<Banner>> upBanner;
	private ArrayList<ArrayList<Banner>> downbanner;
	private ArrayList<ArrayList<Banner>> middlebanner;
	private ArrayList<ArrayList<Banner>> groupbanner;
	private ArrayList<Banner> buttombannernew;
	private PinnedBanner pinnedBanner;
	/**
	 * The three Recommand lists are independent references. Setting one never touches the others,
	 * and the same list object may be passed to more than one setter.
	 */
	private ArrayList<Recommand> recommand;
	private ArrayList<Recommand> list;
	private ArrayList<Recommand> myRecommend;


	private String mallIconDomain;
	private String bannerKey;
	/**
	 * isFreeship, isDiscount and isBigpic are ints, not booleans, and accept any value; this class
	 * gives them no meaning.
	 */
	private int isFreeship;
	private int isDiscount;
	private int isBigpic;
	private Recommand share;
	/**
	 * Both reminders use this class's own inner NextremindEntity, not the like-named type in
	 * ChaoGaoFanNext, so values cannot be assigned from one class to the other.
	 */
	private NextremindEntity nextremind;
	private NextremindEntity lastremind;
	private ImgConfigEntity imgConfig;
	/**
	 * A standalone int set through setCount; it is not computed from the size of any list here.
	 */
	private int count;
	/**
	 * Accessed through getmSearchingCopy and setmSearchingCopy, whose extra m is not part of the
	 * field name.
	 */
	private SearchingCopy searchingCopy;
	private String putDownImg;
	private int stopAnimation;
	private SkinConfig skinConfig;
	/**
	 * Has a getter but no setter in this class, so it stays null unless assigned by reflection or
	 * deserialization.
	 */
	private BackgroundsettingEntity backgroundsetting;

	public PinnedBanner getPinnedBanner() {
		return pinnedBanner;
	}

	public void setPinnedBanner(PinnedBanner pinnedBanner) {
		this.pinnedBanner = pinnedBanner;
	}

	public String getBannerKey() {
		return bannerKey;
	}

	public void setBannerKey(String bannerKey) {
		this.bannerKey = bannerKey;
	}

	public String getMallIconDomain() {
		return mallIconDomain;
	}

	public void setMallIconDomain(String mallIconDomain) {
		this.mallIconDomain = mallIconDomain;
	}

	public int getIsProportion() {
		return isProportion;
	}

	public void setIsProportion(int isProportion) {
		this.isProportion = isProportion;
	}

	public String getMaintenanceStatus() {
		return maintenanceStatus;
	}

	public void setMaintenanceStatus(String maintenanceStatus) {
		this.maintenanceStatus = maintenanceStatus;
	}

	public String getMaintenanceUrl() {
		return maintenanceUrl;
	}

	public void setMaintenanceUrl(String maintenanceUrl) {
		this.maintenanceUrl = maintenanceUrl;
	}

	public ArrayList<CategoryInfo> getCategoryList() {
		return categories;
	}

	public void setCategoryList(ArrayList<CategoryInfo> categories) {
		this.categories = categories;
	}

	public SkinConfig getSkinConfig() {
		return skinConfig;
	}

	public void setSkinConfig(SkinConfig skinConfig) {
		this.skinConfig = skinConfig;
	}

	public ImgConfigEntity getImgConfig() {
		return imgConfig;
	}

	public void setImgConfig(ImgConfigEntity imgConfig) {
		this.imgConfig = imgConfig;
	}

	public NextremindEntity getLastremind() {
		return lastremind;
	}

	public void setLastremind(NextremindEntity lastremind) {
		this.lastremind = lastremind;
	}

	public ArrayList<Banner> getHomebanner() {
		return homebanner;
	}

	public void setHomebanner(ArrayList<Banner> homebanner) {
		this.homebanner = homebanner;
	}

	public ArrayList<BannerMall> getBanner_mall() {
		return banner_mall_new;
	}

	public void setBanner_mall(ArrayList<BannerMall> banner_mall_new) {
		this.banner_mall_new = banner_mall_new;
	}

	public ArrayList<ArrayList<Banner>> getDownbanner() {
		return downbanner;
	}

	public void setDownbanner(ArrayList<ArrayList<Banner>> downbanner) {
		this.downbanner = downbanner;
	}

	public ArrayList<ArrayList<Banner>> getUpBanner() {
		return upBanner;
	}

	public void setUpBanner(ArrayList<ArrayList<Banner>> upBanner) {
		this.upBanner = upBanner;
	}

	public ArrayList<Recommand> getRecommand() {
		return recommand;
	}

	public void setRecommand(ArrayList<Recommand> recommand) {
		this.recommand = recommand;
	}

	public ArrayList<Recommand> getList() {
		return list;
	}

	public void setList(ArrayList<Recommand> list) {
		this.list = list;
	}

	public ArrayList<ArrayList<Banner>> getGroupbanner() {
		return groupbanner;
	}

	public void setGroupbanner(ArrayList<ArrayList<Banner>> groupbanner) {
		this.groupbanner = groupbanner;
	}

	public ArrayList<Banner> getButtombannernew() {
		return buttombannernew;
	}

	public void setButtombannernew(ArrayList<Banner> buttombannernew) {
		this.buttombannernew = buttombannernew;
	}

	public Recommand getShare() {
		return share;
	}

	public void setShare(Recommand share) {
		this.share = share;
	}

	public int getIsFreeship() {
		return isFreeship;
	}

	public void setIsFreeship(int isFreeship) {
		this.isFreeship = isFreeship;
	}

	public int getIsDiscount() {
		return isDiscount;
	}

	public void setIsDiscount(int isDiscount) {
		this.isDiscount = isDiscount;
	}

	public int getIsBigpic() {
		return isBigpic;
	}

	public void setIsBigpic(int isBigpic) {
		this.isBigpic = isBigpic;
	}

	public NextremindEntity getNextremind() {
		return nextremind;
	}

	public void setNextremind(NextremindEntity nextremind) {
		this.nextremind = nextremind;
	}

	public BackgroundsettingEntity getBackgroundsetting() {
		return backgroundsetting;
	}

	public ArrayList<ArrayList<Banner>> getMiddlebanner() {
		return middlebanner;
	}

	public void setMiddlebanner(ArrayList<ArrayList<Banner>> middlebanner) {
		this.middlebanner = middlebanner;
	}

	public ArrayList<Recommand> getMyRecommend() {
		return myRecommend;
	}

	public void setMyRecommend(ArrayList<Recommand> myRecommend) {
		this.myRecommend = myRecommend;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public SearchingCopy getmSearchingCopy() {
		return searchingCopy;
	}

	public void setmSearchingCopy(SearchingCopy searchingCopy) {
		this.searchingCopy = searchingCopy;
	}

	public String getPutDownImg() {
		return putDownImg;
	}

	public void setPutDownImg(String putDownImg) {
		this.putDownImg = putDownImg;
	}

	public int getStopAnimation() {
		return stopAnimation;
	}

	public void setStopAnimation(int stopAnimation) {
		this.stopAnimation = stopAnimation;
	}

	/**
	 * A non-static inner class, so each instance holds a hidden reference to a ChaoGaoFanAll.
	 * Creating one takes outer.new NextremindEntity(), and serializing it also serializes that
	 * whole outer object.
	 */
	public class NextremindEntity implements Serializable {
		private String NextLeftSecs;
		private String NextLeftMS;
		private String NextTime;
		private int NextNum;
		/**
		 * UnixTime is an int, while NextTime and both left-time fields are strings; nothing here
		 * converts between them or keeps them consistent.
		 */
		private int UnixTime;

		public void setNextLeftSecs(String nextLeftSecs) {
			NextLeftSecs = nextLeftSecs;
		}

		public void setNextTime(String nextTime) {
			NextTime = nextTime;
		}

		public void setNextNum(int nextNum) {
			NextNum = nextNum;
		}

		public String getNextLeftSecs() {
			return NextLeftSecs;
		}
		
		public String getNextLeftMS() {
			return NextLeftMS;
		}

		public void setNextLeftMS(String nextLeftMS) {
			NextLeftMS = nextLeftMS;
		}

		public String getNextTime() {
			return NextTime;
		}

		public int getNextNum() {
			return NextNum;
		}

		public int getUnixTime() {
			return UnixTime;
		}

		public void setUnixTime(int unixTime) {
			UnixTime = unixTime;
		}
		
	}
	/**
	 * Also a non-static inner class, with the same outer-instance rule as NextremindEntity; its
	 * three time fields and two colour values are unparsed strings.
	 */
	public class BackgroundsettingEntity implements Serializable {
		private String BeginTime;
		private String EndTime;
		private String BColourValue;
		private String FColourValue;
		private String InputTime;

		public String getBeginTime() {
			return BeginTime;
		}

		public void setBeginTime(String beginTime) {
			BeginTime = beginTime;
		}

		public String getEndTime() {
			return EndTime;
		}

		public void setEndTime(String endTime) {
			EndTime = endTime;
		}

		public String getBColourValue() {
			return BColourValue;
		}

		public void setBColourValue(String bColourValue) {
			BColourValue = bColourValue;
		}

		public String getFColourValue() {
			return FColourValue;
		}

		public void setFColourValue(String fColourValue) {
			FColourValue = fColourValue;
		}

		public String getInputTime() {
			return InputTime;
		}

		public void setInputTime(String inputTime) {
			InputTime = inputTime;
		}

	}
	/**
	 * Concatenation calls toString on every list, banner and entity, so the string's length grows
	 * with the payload. The two inner entities, and any other type that does not override
	 * toString, print as ClassName@hash.
	 */
	@Override
	public String toString() {
		return "ChaoGaoFanAll{" +
				"homebanner=" + homebanner +
				", banner_mall_new=" + banner_mall_new +
				", upBanner=" + upBanner +
				", downbanner=" + downbanner +
				", recommand=" + recommand +
				", list=" + list +
				", myRecommend=" + myRecommend +
				", middlebanner=" + middlebanner +
				", groupbanner=" + groupbanner +
				", buttombannernew=" + buttombannernew +
				", categories=" + categories +
				", maintenanceStatus='" + maintenanceStatus + '\'' +
				", maintenanceUrl='" + maintenanceUrl + '\'' +
				", isProportion=" + isProportion +
				", version=" + version +
				", mallIconDomain='" + mallIconDomain + '\'' +
				", bannerKey='" + bannerKey + '\'' +
				", share=" + share +
				", isFreeship=" + isFreeship +
				", isDiscount=" + isDiscount +
				", isBigpic=" + isBigpic +
				", nextremind=" + nextremind +
				", lastremind=" + lastremind +
				", imgConfig=" + imgConfig +
				", count=" + count +
				", searchingCopy=" + searchingCopy +
				", putDownImg='" + putDownImg + '\'' +
				", stopAnimation=" + stopAnimation +
				", skinConfig=" + skinConfig +
				", backgroundsetting=" + backgroundsetting +
				'}';
	}
}
