/*
 * Groups pilotage jobs into three IMJobCompose slots: arrival, leave and move. Any slot never set
 * stays null, so readers must check each one.
 */
package com.dorlarix.yangjiang.httpinterface.im;

public class IMJobResult {

    private IMJobCompose arrival;

    public IMJobCompose getArrival() {
        return arrival;
    }

    public void setArrival(IMJobCompose arrival) {
        this.arrival = arrival;
    }

    public IMJobCompose getLeave() {
        return leave;
    }

    public void setLeave(IMJobCompose leave) {
        this.leave = leave;
    }

    public IMJobCompose getMove() {
        return move;
    }

    public void setMove(IMJobCompose move) {
        this.move = move;
    }

    private IMJobCompose leave;

    private IMJobCompose move;
}
