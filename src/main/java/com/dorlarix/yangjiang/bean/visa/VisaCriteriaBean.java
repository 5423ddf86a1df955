/*
 * Holds the visa criteria reply in two levels: a list of groups, each with its own list of
 * options. VisaSelectBean reuses the option type for its groups. So an option built here can go
 * straight into a query body, with its select flag, and needs no conversion.
 */
package com.dorlarix.yangjiang.bean.visa;

import java.util.List;

/**
 * Reply of the visa form criteria: the filter groups, each with its options.
 */
public class VisaCriteriaBean {

    /**
     * Null until set.
     */
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * One filter group.
     */
    public static class ResultBean {

        private String id;
        private String name;
        private String content;
        /**
         * Groups and options each carry their own id, name, content and pattern, and nothing here
         * copies values from one level to the other.
         */
        private String pattern;
        /**
         * The options of this group; null until set, so check for null before looping over it.
         */
        private List<SubCriteriaBean> subCriteria;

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

        public List<SubCriteriaBean> getSubCriteria() {
            return subCriteria;
        }

        public void setSubCriteria(List<SubCriteriaBean> subCriteria) {
            this.subCriteria = subCriteria;
        }

        /**
         * One option of a group. select marks the options ticked on screen.
         */
        public static class SubCriteriaBean {

            private String id;
            private String name;
            private String content;
            private String pattern;
            /**
             * A boolean, so it is false until set: each option starts unticked unless a setter or
             * the reply sets it.
             */
            private boolean select;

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

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }
        }
    }
}
