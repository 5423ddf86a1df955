/*
 * Holds one pilot placement on a job: its own id, the job and pilot it links, the pilot's name and
 * the role code.
 */
package com.dorlarix.yangjiang.httpinterface.im;

/**
 * One pilot placed on a job. type is the role: 1 main, 2 sub, 6 follow, 7 learn, 9 practice,
 * 10 supervisor.
 */
public class PilotDispose {
    /**
     * Id of this placement itself, distinct from job_id and pilot_id.
     */
    private String id;
    private String job_id;
    private String pilot_id;
    private String pilot_name;
    /**
     * The role codes listed above are not consecutive. Any other int, including 0 when unset,
     * matches none of them.
     */
    private int type;    //角色

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getJob_id() {
        return job_id;
    }

    public void setJob_id(String job_id) {
        this.job_id = job_id;
    }

    public String getPilot_id() {
        return pilot_id;
    }

    public void setPilot_id(String pilot_id) {
        this.pilot_id = pilot_id;
    }

    public String getPilot_name() {
        return pilot_name;
    }

    public void setPilot_name(String pilot_name) {
        this.pilot_name = pilot_name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
