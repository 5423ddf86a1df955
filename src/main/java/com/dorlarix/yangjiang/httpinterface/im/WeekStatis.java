/*
 * Holds four job counts for one day: two about scheduling and two about completion.
 */
package com.dorlarix.yangjiang.httpinterface.im;

/**
 * Job counts of one day (POST jobs/statistics).
 */
public class WeekStatis {
    /**
     * All four counts are ints that default to 0. A count the reply omits reads as zero jobs
     * rather than as unknown.
     */
    private int pilot;    //已排班
    private int unPilot;    //未排班
    private int finished;    //已完成
    private int unfinished;    //未完成

    public int getPilot() {
        return pilot;
    }

    public void setPilot(int pilot) {
        this.pilot = pilot;
    }

    public int getUnPilot() {
        return unPilot;
    }

    public void setUnPilot(int unPilot) {
        this.unPilot = unPilot;
    }

    public int getFinished() {
        return finished;
    }

    public void setFinished(int finished) {
        this.finished = finished;
    }

    public int getUnfinished() {
        return unfinished;
    }

    public void setUnfinished(int unfinished) {
        this.unfinished = unfinished;
    }
}
