/*
 * Holds a tree of labelled options with a selection flag, where each child can carry a draught
 * range and canUseByDraft tests a given draught against it. The root type and ChildrenBean share
 * label, value, elabel, children and selectCheck, but only ChildrenBean holds the range fields,
 * and children may nest to any depth.
 */
package com.dorlarix.yangjiang.bean;

import java.util.List;

public class PortApplyDialogBean {
    private String label;
    private String value;
    private String elabel;
    private List<ChildrenBean> children;
    /**
     * Boxed Boolean starting at false; setSelectCheck can still store null, and unboxing that into
     * a boolean throws a NullPointerException.
     */
    private Boolean selectCheck = false;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getElabel() {
        return elabel;
    }

    public void setElabel(String elabel) {
        this.elabel = elabel;
    }

    public List<ChildrenBean> getChildren() {
        return children;
    }

    public void setChildren(List<ChildrenBean> children) {
        this.children = children;
    }

    public Boolean getSelectCheck() {
        return selectCheck;
    }

    public void setSelectCheck(Boolean selectCheck) {
        this.selectCheck = selectCheck;
    }

    /**
     * Recursive node type: its children list holds more ChildrenBean objects and is null until
     * set.
     */
    public static class ChildrenBean {
        private String label;
        private String value;
        private String elabel;
        private List<ChildrenBean> children;
        private Boolean selectCheck = false;

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getElabel() {
            return elabel;
        }

        public void setElabel(String elabel) {
            this.elabel = elabel;
        }

        public List<ChildrenBean> getChildren() {
            return children;
        }

        public void setChildren(List<ChildrenBean> children) {
            this.children = children;
        }

        public Boolean getSelectCheck() {
            return selectCheck;
        }

        public void setSelectCheck(Boolean selectCheck) {
            this.selectCheck = selectCheck;
        }

        /**
         * 最小吃水
         */
        private float draftMin;

        /**
         * 最大吃水
         */
        private float draftMax;

        /**
         * 设定类型
         * 0|>draftMin && <draftMax   1|>draftMin && <=draftMax
         * 2|>=draftMin && <draftMax   3|>=draftMin && <=draftMax    4|不做判断
         */
        private int draftMethod;

        public float getDraftMin() {
            return draftMin;
        }

        public void setDraftMin(float draftMin) {
            this.draftMin = draftMin;
        }

        public float getDraftMax() {
            return draftMax;
        }

        public void setDraftMax(float draftMax) {
            this.draftMax = draftMax;
        }

        public int getDraftMethod() {
            return draftMethod;
        }

        public void setDraftMethod(int draftMethod) {
            this.draftMethod = draftMethod;
        }

        /**
         * A zero draught always passes, as does draftMethod 4; methods 0 to 3 pick open or closed
         * bounds, and any other method fails. With draftMin 5 and draftMax 8, a draught of 8
         * passes under methods 1 and 3 but fails under 0 and 2, while 5 passes only under 2 and 3.
         * With every field at its default of 0, any nonzero draught fails, since it cannot be both
         * above and below zero.
         */
        public boolean canUseByDraft(float backDraught) {
            boolean result = true;
            // Exact comparison with zero, so a tiny nonzero value such as 0.001 is range-checked
            // rather than skipped.
            if (backDraught != 0) {
                if (draftMethod != 4){
                    if (draftMethod == 0 ){
                        if ((backDraught > draftMin) && (backDraught < draftMax)){
                            result = true;
                        }else {
                            result = false;
                        }
                    }else if (draftMethod == 1 ){
                        if ((backDraught > draftMin) && (backDraught <= draftMax)){
                            result = true;
                        }else {
                            result = false;
                        }
                    }else if (draftMethod == 2 ){
                        if ((backDraught >= draftMin) && (backDraught < draftMax)){
                            result = true;
                        }else {
                            result = false;
                        }
                    }else if (draftMethod == 3 ){
                        if ((backDraught >= draftMin) && (backDraught <= draftMax)){
                            result = true;
                        }else {
                            result = false;
                        }
                    }else {
                        // unknown method: not usable
                        result = false;
                    }
                }
            }
            return result;
        }
    }
}
