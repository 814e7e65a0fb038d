package com.quasalia.entity;

import java.util.List;

/**
 * The category bar of the reserve-price screen.
 */
public class CategoryBarEntity extends BaseEntry {
    private String key;
    private List<CategoryEntity> result;

    public CategoryEntity getCategoryEntity() {
        return new CategoryEntity();
    }

    public String getKey() {
        return key;
    }

    public List<CategoryEntity> getResult() {
        return result;
    }

    /**
     * One category tab. category -1 is the recommended tab; key and pageIndex track paging.
     */
    public static class CategoryEntity {
        private int category;
        private String categoryName;
        private String key;
        private int pageIndex;

        public int getCategory() {
            return category;
        }

        public void setCategory(int category) {
            this.category = category;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public int getPageIndex() {
            return pageIndex;
        }

        public void setPageIndex(int pageIndex) {
            this.pageIndex = pageIndex;
        }
    }
}
