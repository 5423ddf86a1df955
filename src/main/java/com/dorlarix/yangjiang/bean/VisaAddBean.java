/*
 * Holds one job record with ship details, route, agent, times, signatures and images, and it also
 * nests a list of pilots and an untyped list of tugs. The class only stores values; no accessor
 * checks, converts or derives anything. Numeric ship measures are doubles that start at 0.0,
 * booleans start false, and every String and List field starts null. Field names mix underscore
 * and camelCase styles, and each field is reached only through its own pair of accessors.
 */
package com.dorlarix.yangjiang.bean;

import java.util.List;

public class VisaAddBean {

    private String id;
    private String job_id;
    /**
     * Primitive int, so an unset job type reads as 0 rather than null.
     */
    private int job_type;
    /**
     * Kept separately from start_time and end_time below; setting one of these time fields never
     * updates the others.
     */
    private String jobTime;
    private String chn_name;
    private String start_point;
    private String end_point;
    private String trade_type;
    private String nationality;
    /**
     * The explicit 0.00 equals Java's own default for a double, so an unset tonnage or measure
     * reads as 0.0 and cannot be told apart from a real zero.
     */
    private double gross_ton = 0.00;
    private double net_ton = 0.00;
    private String imo_no;
    private String mmsi_no;
    private String agent_id;
    private String agent_name;
    private double ship_long = 0.00;
    private double ship_wide = 0.00;
    private double front_draught = 0.00;
    private double back_draught = 0.00;
    private String eng_name;
    private String berth;
    private double load_ton = 0.00;
    private String ship_id;
    private String comment;
    private String mainPilotId;
    private String uploadSignImage;
    /**
     * Accessors are isIsendJobNosubmit and setIsendJobNosubmit, so the name has to be matched
     * exactly when calling them.
     */
    private boolean isendJobNosubmit = false;
    /**
     * The getter is isStart() and the setter is setStart(boolean), while the field itself is also
     * called isStart.
     */
    private boolean isStart = false;
    /**
     * The abbreviated start and end times are separate strings; nothing here derives them from
     * start_time or end_time.
     */
    private String start_time_abbr;
    private String end_time_abbr;
    /**
     * The captain signature, uploadSignImage and selectedReportImage are all plain strings; this
     * class does not load, check or link them.
     */
    private String captain_sign;
    private String selectedReportImage;
    private String start_time;
    private String end_time;

    /**
     * The aim port, aim path and start path sit alongside start_point and end_point, but they are
     * stored independently of them.
     */
    private String aimPort;
    private String aimPath;
    private String startPath;

    private String ship_certificate;

    /**
     * Null until set, and the getter hands back the same list object rather than a copy.
     */
    private List<VisaForPilotsBean> visaForPilots;
  /**
   * Declared with a wildcard element type, so readers get elements only as Object and can add
   * nothing but null through the returned list. setTugList accepts a list of any element type.
   */
  private   List<?> tugList;

    public String getShip_certificate() {
        return ship_certificate;
    }

    public void setShip_certificate(String ship_certificate) {
        this.ship_certificate = ship_certificate;
    }

    public String getJob_id() {
        return job_id;
    }

    public void setJob_id(String job_id) {
        this.job_id = job_id;
    }

    public int getJob_type() {
        return job_type;
    }

    public void setJob_type(int job_type) {
        this.job_type = job_type;
    }

    public String getJobTime() {
        return jobTime;
    }

    public void setJobTime(String jobTime) {
        this.jobTime = jobTime;
    }

    public String getChn_name() {
        return chn_name;
    }

    public void setChn_name(String chn_name) {
        this.chn_name = chn_name;
    }

    public String getStart_point() {
        return start_point;
    }

    public void setStart_point(String start_point) {
        this.start_point = start_point;
    }

    public String getEnd_point() {
        return end_point;
    }

    public void setEnd_point(String end_point) {
        this.end_point = end_point;
    }

    public double getGross_ton() {
        return gross_ton;
    }

    public void setGross_ton(double gross_ton) {
        this.gross_ton = gross_ton;
    }

    public double getNet_ton() {
        return net_ton;
    }

    public void setNet_ton(double net_ton) {
        this.net_ton = net_ton;
    }

    public String getTrade_type() {
        return trade_type;
    }

    public void setTrade_type(String trade_type) {
        this.trade_type = trade_type;
    }

    public String getNationality() {
        return nationality;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public String getImo_no() {
        return imo_no;
    }

    public void setImo_no(String imo_no) {
        this.imo_no = imo_no;
    }

    public String getMmsi_no() {
        return mmsi_no;
    }

    public void setMmsi_no(String mmsi_no) {
        this.mmsi_no = mmsi_no;
    }

    public String getAgent_id() {
        return agent_id;
    }

    public void setAgent_id(String agent_id) {
        this.agent_id = agent_id;
    }

    public String getAgent_name() {
        return agent_name;
    }

    public void setAgent_name(String agent_name) {
        this.agent_name = agent_name;
    }

    public double getShip_long() {
        return ship_long;
    }

    public void setShip_long(double ship_long) {
        this.ship_long = ship_long;
    }

    public double getShip_wide() {
        return ship_wide;
    }

    public void setShip_wide(double ship_wide) {
        this.ship_wide = ship_wide;
    }

    public double getFront_draught() {
        return front_draught;
    }

    public void setFront_draught(double front_draught) {
        this.front_draught = front_draught;
    }

    public double getBack_draught() {
        return back_draught;
    }

    public void setBack_draught(double back_draught) {
        this.back_draught = back_draught;
    }

    public String getEng_name() {
        return eng_name;
    }

    public void setEng_name(String eng_name) {
        this.eng_name = eng_name;
    }

    public String getBerth() {
        return berth;
    }

    public void setBerth(String berth) {
        this.berth = berth;
    }

    public double getLoad_ton() {
        return load_ton;
    }

    public void setLoad_ton(double load_ton) {
        this.load_ton = load_ton;
    }

    public String getShip_id() {
        return ship_id;
    }

    public void setShip_id(String ship_id) {
        this.ship_id = ship_id;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public boolean isStart() {
        return isStart;
    }

    public void setStart(boolean start) {
        isStart = start;
    }

    public String getStart_time_abbr() {
        return start_time_abbr;
    }

    public void setStart_time_abbr(String start_time_abbr) {
        this.start_time_abbr = start_time_abbr;
    }

    public String getEnd_time_abbr() {
        return end_time_abbr;
    }

    public void setEnd_time_abbr(String end_time_abbr) {
        this.end_time_abbr = end_time_abbr;
    }

    public String getCaptain_sign() {
        return captain_sign;
    }

    public void setCaptain_sign(String captain_sign) {
        this.captain_sign = captain_sign;
    }

    public String getMainPilotId() {
        return mainPilotId;
    }

    public void setMainPilotId(String mainPilotId) {
        this.mainPilotId = mainPilotId;
    }

    public String getUploadSignImage() {
        return uploadSignImage;
    }

    public void setUploadSignImage(String uploadSignImage) {
        this.uploadSignImage = uploadSignImage;
    }

    public boolean isIsendJobNosubmit() {
        return isendJobNosubmit;
    }

    public void setIsendJobNosubmit(boolean isendJobNosubmit) {
        this.isendJobNosubmit = isendJobNosubmit;
    }

    public String getSelectedReportImage() {
        return selectedReportImage;
    }

    public void setSelectedReportImage(String selectedReportImage) {
        this.selectedReportImage = selectedReportImage;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public List<VisaForPilotsBean> getVisaForPilots() {
        return visaForPilots;
    }

    public void setVisaForPilots(List<VisaForPilotsBean> visaForPilots) {
        this.visaForPilots = visaForPilots;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAimPort() {
        return aimPort;
    }

    public void setAimPort(String aimPort) {
        this.aimPort = aimPort;
    }

    public String getAimPath() {
        return aimPath;
    }

    public void setAimPath(String aimPath) {
        this.aimPath = aimPath;
    }

    public String getStartPath() {
        return startPath;
    }

    public void setStartPath(String startPath) {
        this.startPath = startPath;
    }

    public List<?> getTugList() {
        return tugList;
    }

    public void setTugList(List<?> tugList) {
        this.tugList = tugList;
    }

    /**
     * One pilot on the job, with an id, a name and two type fields, pilotType and pilot_type.
     * These are separate fields with separate accessors: setting one leaves the other unchanged. A
     * reader therefore has to know which of the two was actually filled.
     */
    public static class VisaForPilotsBean {

        private String pilotId;
        private String pilotName;
        private String pilotType;
        private String pilot_type;

        public String getPilot_type() {
            return pilot_type;
        }

        public void setPilot_type(String pilot_type) {
            this.pilot_type = pilot_type;
        }

        public String getPilotId() {
            return pilotId;
        }

        public void setPilotId(String pilotId) {
            this.pilotId = pilotId;
        }

        public String getPilotName() {
            return pilotName;
        }

        public void setPilotName(String pilotName) {
            this.pilotName = pilotName;
        }

        public String getPilotType() {
            return pilotType;
        }

        public void setPilotType(String pilotType) {
            this.pilotType = pilotType;
        }
    }
}
