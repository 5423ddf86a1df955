/*
 * Holds the reply of the automatic pilot recommendation as plain data. One result object wraps a
 * validity flag, a single main pilot, and two lists: assistant pilots and pilots in practice.
 * Every pilot entry carries only an id and a name, but the three entry types are separate classes,
 * so an entry of one list cannot be put in another. No accessor checks or converts anything; each
 * setter stores the reference it gets and each getter hands back that same reference.
 */
package com.dorlarix.yangjiang.bean;

import java.util.List;

/**
 * Reply of the automatic pilot recommendation for one job (dispatch/auto). It is read directly,
 * not through Response.
 */
public class AutoBean {

    /**
     * Null until a result is set, so callers reach the recommendation only after checking it.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * The recommendation: whether it is usable, the main pilot, the assistant pilots and the pilots
     * in practice.
     */
    public static class ResultBean {

        /**
         * A boolean field starts false, so a reply that never sets it reads as not usable.
         */
        private boolean valid;
        /**
         * Null when no main pilot is given, even if valid is true; nothing here ties the two
         * together.
         */
        private MainPilotBean mainPilot;
        /**
         * Null when the list was never set, which differs from an empty list. The getter returns
         * the stored list itself, so changes made through it show in this bean.
         */
        private List<SubPilotBean> subPilot;
        private List<PracticePilotBean> practicePilot;

        public boolean isValid() {
            return valid;
        }

        public void setValid(boolean valid) {
            this.valid = valid;
        }

        public MainPilotBean getMainPilot() {
            return mainPilot;
        }

        public void setMainPilot(MainPilotBean mainPilot) {
            this.mainPilot = mainPilot;
        }

        public List<SubPilotBean> getSubPilot() {
            return subPilot;
        }

        public void setSubPilot(List<SubPilotBean> subPilot) {
            this.subPilot = subPilot;
        }

        public List<PracticePilotBean> getPracticePilot() {
            return practicePilot;
        }

        public void setPracticePilot(List<PracticePilotBean> practicePilot) {
            this.practicePilot = practicePilot;
        }

        /**
         * The recommended main pilot.
         */
        public static class MainPilotBean {

            private String id;
            private String name;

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
        }

        /**
         * A recommended assistant pilot.
         */
        public static class SubPilotBean {

            private String id;
            private String name;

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
        }

        /**
         * A recommended pilot in practice.
         */
        public static class PracticePilotBean {

            private String id;
            private String name;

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
        }
    }
}
