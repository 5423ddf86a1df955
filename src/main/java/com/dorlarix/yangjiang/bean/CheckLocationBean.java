package com.dorlarix.yangjiang.bean;


/**
 * Reply of the location check at sign-up (users checkLocation): the port that matches the user's
 * location. It is read directly, not through Response; result is null until a reply arrives.
 */
public class CheckLocationBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * The matched port; its id is passed on to the port choice.
     */
    public static class ResultBean {

        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
