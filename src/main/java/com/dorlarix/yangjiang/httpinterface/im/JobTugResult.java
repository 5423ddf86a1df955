/*
 * Groups three JobTugArrival wrappers, one each for arrival, leave and move, all using the same
 * list type; each stays null until its setter runs.
 */
package com.dorlarix.yangjiang.httpinterface.im;

public class JobTugResult {
    private JobTugArrival arrival;
    private JobTugArrival leave;
    private JobTugArrival move;

    public JobTugArrival getArrival() {
        return arrival;
    }

    public void setArrival(JobTugArrival arrival) {
        this.arrival = arrival;
    }

    public JobTugArrival getMove() {
        return move;
    }

    public void setMove(JobTugArrival move) {
        this.move = move;
    }

    public JobTugArrival getLeave() {
        return leave;
    }

    public void setLeave(JobTugArrival leave) {
        this.leave = leave;
    }
}
