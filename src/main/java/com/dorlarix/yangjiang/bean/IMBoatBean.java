/*
 * Holds the reply listing lash ships as one plain object per ship, with draughts and cargo weight
 * as double and the rest as text. All fields but shipName have the same name and type as a field
 * of the lash row in IMlashBean, so a chosen ship's values can be set into a row one by one with
 * no conversion.
 */
package com.dorlarix.yangjiang.bean;

import java.util.List;

/**
 * Reply of the lash (sub-ship) list. Each ship carries the defaults that fill the lash form when
 * it is chosen: draughts, cargo, anchorage site and channel.
 */
public class IMBoatBean {

    /**
     * Null until set; getList returns this same list, not a copy.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One lash ship with its default values.
     */
    public static class ListBean {

        private String shipId;
        private String shipName;
        /**
         * Doubles start at 0.0, so a ship whose reply lacks a draught or weight reads as 0.0, the
         * same as a real zero.
         */
        private double frontDraught;
        private double backDraught;
        private String cargoName;
        private double cargoWeight;
        /**
         * Held as text; per the anchorage list, it is an anchorage id rather than a name.
         */
        private String site;
        private String channelId;

        public String getShipId() {
            return shipId;
        }

        public void setShipId(String shipId) {
            this.shipId = shipId;
        }

        public String getShipName() {
            return shipName;
        }

        public void setShipName(String shipName) {
            this.shipName = shipName;
        }

        public double getFrontDraught() {
            return frontDraught;
        }

        public void setFrontDraught(double frontDraught) {
            this.frontDraught = frontDraught;
        }

        public double getBackDraught() {
            return backDraught;
        }

        public void setBackDraught(double backDraught) {
            this.backDraught = backDraught;
        }

        public String getCargoName() {
            return cargoName;
        }

        public void setCargoName(String cargoName) {
            this.cargoName = cargoName;
        }

        public double getCargoWeight() {
            return cargoWeight;
        }

        public void setCargoWeight(double cargoWeight) {
            this.cargoWeight = cargoWeight;
        }

        public String getSite() {
            return site;
        }

        public void setSite(String site) {
            this.site = site;
        }

        public String getChannelId() {
            return channelId;
        }

        public void setChannelId(String channelId) {
            this.channelId = channelId;
        }
    }
}
