/*
 * Carries the single cargo-type name that createCargo sends to the server.
 */
package com.dorlarix.yangjiang.httpinterface.agent;

public class CreateCargoRequest {

    String cname;

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }
}
