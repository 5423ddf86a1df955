/*
 * Builds the request body for the visa history query. The caller sets the pilot, the month and a
 * list of groups, and each group holds options of the VisaCriteriaBean type. Nothing is validated
 * here, so the month format and keeping only ticked options are left to the code that fills it.
 */
package com.dorlarix.yangjiang.bean.visa;

import java.util.List;

/**
 * Body of the visa form history query: the pilot, the month (yyyy-MM) and the chosen criteria.
 */
public class VisaSelectBean {

    private String userId;
    /**
     * Stored as given; a value not in yyyy-MM form is not rejected here.
     */
    private String month;
    /**
     * Null until set, and nothing here checks that it is non-empty.
     */
    private List<CriteriaBean> criteria;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public List<CriteriaBean> getCriteria() {
        return criteria;
    }

    public void setCriteria(List<CriteriaBean> criteria) {
        this.criteria = criteria;
    }

    /**
     * One criteria group with only its ticked options.
     */
    public static class CriteriaBean {

        private String id;
        private String name;
        private String content;
        private String pattern;
        /**
         * Uses the same option type as the criteria reply, so a ticked option can be added without
         * conversion, and its select flag goes along with it.
         */
        private List<VisaCriteriaBean.ResultBean.SubCriteriaBean> subCriteria;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getPattern() {
            return pattern;
        }

        public void setPattern(String pattern) {
            this.pattern = pattern;
        }

        public List<VisaCriteriaBean.ResultBean.SubCriteriaBean> getSubCriteria() {
            return subCriteria;
        }

        public void setSubCriteria(List<VisaCriteriaBean.ResultBean.SubCriteriaBean> subCriteria) {
            this.subCriteria = subCriteria;
        }
    }
}
