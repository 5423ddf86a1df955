/*
 * Holds three IMShip lists, grouped as the field comments describe. No list is initialised, so
 * each getter returns null until its setter runs; null-check before iterating.
 */
package com.dorlarix.yangjiang.httpinterface.im;

import java.util.List;

public class IMPilotShip {
    private List<IMShip> myJobs;    // 自己创建的群
    private List<IMShip> myWharfJobs;   // 靠离泊作业时我引航的群
    private List<IMShip> othersJobs;    // 靠离泊作业时其他引航员引航的群

    public List<IMShip> getMyJobs() {
        return myJobs;
    }

    public void setMyJobs(List<IMShip> myJobs) {
        this.myJobs = myJobs;
    }

    public List<IMShip> getOthersJobs() {
        return othersJobs;
    }

    public void setOthersJobs(List<IMShip> othersJobs) {
        this.othersJobs = othersJobs;
    }

    public List<IMShip> getMyWharfJobs() {
        return myWharfJobs;
    }

    public void setMyWharfJobs(List<IMShip> myWharfJobs) {
        this.myWharfJobs = myWharfJobs;
    }
}
