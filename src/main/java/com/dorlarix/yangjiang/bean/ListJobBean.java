/*
 * Holds one record as plain mutable data in three nested layers: ListJobBean wraps a single
 * ResultBean, and ResultBean holds an optional ShipBean plus lists of other beans and of free-form
 * JSON objects. Each method only reads or writes its own field, so no value is computed, checked
 * or kept in step with another, and the accessors may be called in any order. A few String fields
 * start as empty strings, the other references start as null, and primitive numbers start at zero,
 * so readers must treat null and zero as possible unset values.
 */
package com.dorlarix.yangjiang.bean;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * Outer wrapper with a single field; it adds no behaviour beyond getResult and setResult.
 */
public class ListJobBean {
    /**
     * Stays null until something assigns it, so a chain such as getResult().getShip() needs a null
     * check at each level.
     */
    private ResultBean result;

    /**
     * Returns the stored reference itself, so changes made through the returned ResultBean are
     * seen by this wrapper too.
     */
    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Static nested class, so it can be created without an enclosing ListJobBean; its implicit
     * public no-argument constructor runs the field initializers below.
     */
    public static class ResultBean {
        /**
         * id
         */
        private String id  = "";
        /**
         * predictionId, agentId and shipId start as empty strings, like id, so calling a String
         * method on their getter results cannot hit a null until a setter stores one.
         */
        private String predictionId  = "";
        private String agentId  = "";
        private String shipId  = "";
        /**
         * Kept as an int rather than a boolean; nothing here limits it to 0 and 1, and it reads 0
         * when never assigned.
         */
        private int isPilot;

        /**
         * 作业类型
         */
        private int jobType;

        /**
         * 贸易类型
         */
        private int tradeType;

        /**
         * beginPort, aimPort and arrivalTime also default to empty strings; arrivalTime is plain
         * text, so no date parsing or format check happens in this class.
         */
        private String beginPort = "";
        private String aimPort  = "";
        private String arrivalTime  = "";
        /**
         * loadCondition and domesticCertificate have no initializer and read null when unset,
         * unlike the empty-string fields above.
         */
        private String loadCondition;
        private String domesticCertificate;
        /**
         * isNew and isNewJob are two independent ints; setting one never changes the other, and
         * both read 0 by default.
         */
        private int isNew;
        private int isNewJob;

        /**
         * Starts as an empty string, while arrivalBerth, shipCertificate, createTime and
         * updateTime below start as null.
         */
        private String startSite  = "";
        private String arrivalBerth;
        /**
         * Separate from the shipCertificate field inside ShipBean; nothing copies one into the
         * other, so the two can hold different values.
         */
        private String shipCertificate;
        /**
         * createTime and updateTime are stored as text with no parsing or ordering check, so
         * nothing here ensures updateTime is not earlier than createTime.
         */
        private String createTime;
        private String updateTime;
        /**
         * Null until assigned; its own id and agentId are not compared with this record's shipId
         * or agentId.
         */
        private ShipBean ship;

        /**
         * 作业时间
         */
        private String jobTime;

        /**
         * 前吃水
         */
        private double frontDraught;

        /**
         * 后吃水
         */
        private double backDraught;

        /**
         * 货种
         */
        private String cargoName;

        /**
         * 货量
         */
        private double cargoWeight;

        /**
         * 靠泊计划标识
         */
        private int planFlag;
        /**
         * 靠泊申请状态
         */
        private int confirmFlag;
        /**
         * 靠泊泊位名称
         */
        private String berthName;

        /**
         * 中/英文版
         */
        private String language;

        /**
         * 备注
         */
        private String remarks;

        /***
         * 靠泊侧
         */
        private String shipSide;

        /**
         * 货物种类
         */
        private int cargoType;

        /**
         * Arrival draught and cargo values, held apart from the general frontDraught, backDraught,
         * cargoName and cargoWeight fields; no method derives one group from another, so each must
         * be set on its own, and an unset double reads 0.0 just like a real zero.
         */
        private double arrivalFrontDraught;
        private double arrivalBackDraught;
        private String arrivalCargoName;
        private double arrivalCargoWeight;

        /**
         * The leave group follows the same pattern: four independent fields, where 0.0 or null may
         * mean either unset or a real value.
         */
        private double leaveFrontDraught;
        private double leaveBackDraught;
        private String leaveCargoName;
        private double leaveCargoWeight;

        /**
         * 进港计划
         */
        private String arrivalPlan;

        /**
         * 离港计划
         */
        private String leavePlan;

        /**
         * 货物标识
         */
        private int goodsFlag;

        /**
         * 路径-起点
         */
        private String startPath;
        /**
         * 路径-终点
         */
        private String aimPath;

        /**
         * 靠泊地点
         */
        private String aimSite;

        /**
         * 起点地址名称
         */
        private String startSiteName;
        /**
         * 靠泊地址名称
         */
        private String aimSiteName;

        /**
         * 起始港名称
         */
        private String beginPortName;

        /**
         * 船长
         */
        private String shipmaster;

        /**
         * Each entry is a fastjson JSONObject, so its keys and values are free-form and nothing in
         * this bean checks them; the list itself is null until assigned.
         */
        private List<JSONObject> extendParams;

        /**
         * Boxed Integer, unlike the int flags above, so it can be null; unboxing getState() into
         * an int when no state was set throws a NullPointerException.
         */
        private Integer state;

        /**
         * 当前渠道id
         */
        private String channelId;
        /**
         * 其他作业单位
         */
        private List<CompanyUserBean.ListBean> outerWork;

        /**
         * Null until set, like outerWork; its element type comes from another class and is not
         * inspected here.
         */
        private List<TugInfoBean> tugCompanyList;

        /**
         * 最大吃水
         */
        private double maxDraught;

        /**
         * Returns the empty string until setId runs because of the field initializer; setId
         * accepts null and stores it as given.
         */
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPredictionId() {
            return predictionId;
        }

        public void setPredictionId(String predictionId) {
            this.predictionId = predictionId;
        }

        public String getAgentId() {
            return agentId;
        }

        public void setAgentId(String agentId) {
            this.agentId = agentId;
        }

        public String getShipId() {
            return shipId;
        }

        public void setShipId(String shipId) {
            this.shipId = shipId;
        }

        public int getIsPilot() {
            return isPilot;
        }

        public void setIsPilot(int isPilot) {
            this.isPilot = isPilot;
        }

        public int getJobType() {
            return jobType;
        }

        public void setJobType(int jobType) {
            this.jobType = jobType;
        }

        public int getTradeType() {
            return tradeType;
        }

        public void setTradeType(int tradeType) {
            this.tradeType = tradeType;
        }

        public String getBeginPort() {
            return beginPort;
        }

        public void setBeginPort(String beginPort) {
            this.beginPort = beginPort;
        }

        public String getAimPort() {
            return aimPort;
        }

        public void setAimPort(String aimPort) {
            this.aimPort = aimPort;
        }

        public String getArrivalTime() {
            return arrivalTime;
        }

        public void setArrivalTime(String arrivalTime) {
            this.arrivalTime = arrivalTime;
        }

        public String getLoadCondition() {
            return loadCondition;
        }

        public void setLoadCondition(String loadCondition) {
            this.loadCondition = loadCondition;
        }

        public String getDomesticCertificate() {
            return domesticCertificate;
        }

        public void setDomesticCertificate(String domesticCertificate) {
            this.domesticCertificate = domesticCertificate;
        }

        public int getIsNew() {
            return isNew;
        }

        public void setIsNew(int isNew) {
            this.isNew = isNew;
        }

        public int getIsNewJob() {
            return isNewJob;
        }

        public void setIsNewJob(int isNewJob) {
            this.isNewJob = isNewJob;
        }

        public String getStartSite() {
            return startSite;
        }

        public void setStartSite(String startSite) {
            this.startSite = startSite;
        }

        public String getArrivalBerth() {
            return arrivalBerth;
        }

        public void setArrivalBerth(String arrivalBerth) {
            this.arrivalBerth = arrivalBerth;
        }

        public String getShipCertificate() {
            return shipCertificate;
        }

        public void setShipCertificate(String shipCertificate) {
            this.shipCertificate = shipCertificate;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        /**
         * Returns the stored ShipBean itself, so edits made through it change this record's ship
         * data.
         */
        public ShipBean getShip() {
            return ship;
        }

        public void setShip(ShipBean ship) {
            this.ship = ship;
        }

        public String getJobTime() {
            return jobTime;
        }

        public void setJobTime(String jobTime) {
            this.jobTime = jobTime;
        }

        /**
         * Returns 0.0 both when nothing was set and when zero was set; this class keeps no flag to
         * tell the two apart.
         */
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

        public int getPlanFlag() {
            return planFlag;
        }

        public void setPlanFlag(int planFlag) {
            this.planFlag = planFlag;
        }

        public int getConfirmFlag() {
            return confirmFlag;
        }

        public void setConfirmFlag(int confirmFlag) {
            this.confirmFlag = confirmFlag;
        }

        public String getBerthName() {
            return berthName;
        }

        public void setBerthName(String berthName) {
            this.berthName = berthName;
        }

        public String getLanguage() {
            return language;
        }

        public void setLanguage(String language) {
            this.language = language;
        }

        public String getRemarks() {
            return remarks;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public String getShipSide() {
            return shipSide;
        }

        public void setShipSide(String shipSide) {
            this.shipSide = shipSide;
        }

        public int getCargoType() {
            return cargoType;
        }

        public void setCargoType(int cargoType) {
            this.cargoType = cargoType;
        }

        public double getArrivalFrontDraught() {
            return arrivalFrontDraught;
        }

        public void setArrivalFrontDraught(double arrivalFrontDraught) {
            this.arrivalFrontDraught = arrivalFrontDraught;
        }

        public double getArrivalBackDraught() {
            return arrivalBackDraught;
        }

        public void setArrivalBackDraught(double arrivalBackDraught) {
            this.arrivalBackDraught = arrivalBackDraught;
        }

        public String getArrivalCargoName() {
            return arrivalCargoName;
        }

        public void setArrivalCargoName(String arrivalCargoName) {
            this.arrivalCargoName = arrivalCargoName;
        }

        public double getArrivalCargoWeight() {
            return arrivalCargoWeight;
        }

        public void setArrivalCargoWeight(double arrivalCargoWeight) {
            this.arrivalCargoWeight = arrivalCargoWeight;
        }

        public double getLeaveFrontDraught() {
            return leaveFrontDraught;
        }

        public void setLeaveFrontDraught(double leaveFrontDraught) {
            this.leaveFrontDraught = leaveFrontDraught;
        }

        public double getLeaveBackDraught() {
            return leaveBackDraught;
        }

        public void setLeaveBackDraught(double leaveBackDraught) {
            this.leaveBackDraught = leaveBackDraught;
        }

        public String getLeaveCargoName() {
            return leaveCargoName;
        }

        public void setLeaveCargoName(String leaveCargoName) {
            this.leaveCargoName = leaveCargoName;
        }

        public double getLeaveCargoWeight() {
            return leaveCargoWeight;
        }

        public void setLeaveCargoWeight(double leaveCargoWeight) {
            this.leaveCargoWeight = leaveCargoWeight;
        }

        public String getArrivalPlan() {
            return arrivalPlan;
        }

        public void setArrivalPlan(String arrivalPlan) {
            this.arrivalPlan = arrivalPlan;
        }

        public String getLeavePlan() {
            return leavePlan;
        }

        public void setLeavePlan(String leavePlan) {
            this.leavePlan = leavePlan;
        }

        public int getGoodsFlag() {
            return goodsFlag;
        }

        public void setGoodsFlag(int goodsFlag) {
            this.goodsFlag = goodsFlag;
        }

        public String getStartPath() {
            return startPath;
        }

        public void setStartPath(String startPath) {
            this.startPath = startPath;
        }

        public String getAimPath() {
            return aimPath;
        }

        public void setAimPath(String aimPath) {
            this.aimPath = aimPath;
        }

        public String getAimSite() {
            return aimSite;
        }

        public void setAimSite(String aimSite) {
            this.aimSite = aimSite;
        }

        public String getStartSiteName() {
            return startSiteName;
        }

        public void setStartSiteName(String startSiteName) {
            this.startSiteName = startSiteName;
        }

        public String getAimSiteName() {
            return aimSiteName;
        }

        public void setAimSiteName(String aimSiteName) {
            this.aimSiteName = aimSiteName;
        }

        public String getBeginPortName() {
            return beginPortName;
        }

        public void setBeginPortName(String beginPortName) {
            this.beginPortName = beginPortName;
        }

        public String getShipmaster() {
            return shipmaster;
        }

        public void setShipmaster(String shipmaster) {
            this.shipmaster = shipmaster;
        }

        /**
         * Hands back the list reference itself, so adding or removing entries through it alters
         * this bean's data directly; a null return means no list was assigned.
         */
        public List<JSONObject> getExtendParams() {
            return extendParams;
        }

        /**
         * Returns null when no state was assigned, never a default number.
         */
        public Integer getState() {
            return  state;
        }

        public void setState(Integer state) {
            this.state = state;
        }

        /**
         * Stores the caller's list as given without copying, so later changes the caller makes to
         * that list show up here as well.
         */
        public void setExtendParams(List<JSONObject> extendParams) {
            this.extendParams = extendParams;
        }

        public String getChannelId() {
            return channelId;
        }

        public void setChannelId(String channelId) {
            this.channelId = channelId;
        }

        /**
         * Returns the stored list itself or null; the element type comes from CompanyUserBean and
         * is not checked here.
         */
        public List<CompanyUserBean.ListBean> getOuterWork() {
            return outerWork;
        }

        public void setOuterWork(List<CompanyUserBean.ListBean> outerWork) {
            this.outerWork = outerWork;
        }

        public List<TugInfoBean> getTugCompanyList() {
            return tugCompanyList;
        }

        public void setTugCompanyList(List<TugInfoBean> tugCompanyList) {
            this.tugCompanyList = tugCompanyList;
        }

        /**
         * Read as stored; no method compares it with frontDraught, backDraught or the arrival and
         * leave draughts.
         */
        public double getMaxDraught() {
            return maxDraught;
        }

        public void setMaxDraught(double maxDraught) {
            this.maxDraught = maxDraught;
        }

        /**
         * Static nested class with an implicit no-argument constructor, so it can exist without a
         * ResultBean. Most String fields are null until set, the measurement fields are doubles
         * that read 0.0, and only startCount, power, buildDate and shipSeal start as empty
         * strings.
         */
        public static class ShipBean {
            /**
             * ID
             */
            private String id;

            /**
             * 代理ID
             */
            private String agentId;

            /**
             * 中文船名
             */
            private String chnName;

            /**
             * 英文船名
             */
            private String engName;

            /**
             * 中文船主/船公司
             */
            private String ownerChn;

            /**
             * 英文船主/船公司
             */
            private String ownerEng;

            /**
             * 国籍
             */
            private String nationality;

            /**
             * 呼号(CallSign)
             */
            private String callSign;

            /**
             * MMSI号码
             */
            private String mmsiNo;

            /**
             * 总吨(T)
             */
            private double grossTon;

            /**
             * 净吨(T)
             */
            private double netTon;

            /**
             * 最大航速(节)
             */
            private double speedMax;

            /**
             * IMO号
             */
            private String imoNo;

            /**
             * 载重吨(T)
             */
            private double loadTon;

            /**
             * 总长(m)
             */
            private double shipLong;

            /**
             * 宽度(m)
             */
            private double shipWide;

            /**
             * 主机功率
             */
            private double mainPower;

            /**
             * 船舶类型
             */
            private String shipType;

            /**
             * 是否危险品船
             */
            private String isDangerous;

            /**
             * 船舶证书类型
             */
            private String shipCertificate;

            /**
             * 当前渠道id
             */
            private String channelId;

            /**
             * 启动次数
             */
            private String startCount = "";

            /**
             * 动力
             */
            private String power = "";

            /**
             * 建造日期
             */
            private String buildDate = "";

            /**
             * Returns null until setId runs, unlike ResultBean.getId, which starts from an empty
             * string.
             */
            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getAgentId() {
                return agentId;
            }

            public void setAgentId(String agentId) {
                this.agentId = agentId;
            }

            public String getChnName() {
                return chnName;
            }

            public void setChnName(String chnName) {
                this.chnName = chnName;
            }

            public String getEngName() {
                return engName;
            }

            public void setEngName(String engName) {
                this.engName = engName;
            }

            public String getOwnerChn() {
                return ownerChn;
            }

            public void setOwnerChn(String ownerChn) {
                this.ownerChn = ownerChn;
            }

            public String getOwnerEng() {
                return ownerEng;
            }

            public void setOwnerEng(String ownerEng) {
                this.ownerEng = ownerEng;
            }

            /**
             * mmsiNo and imoNo are kept as text, so this class does no numeric parsing or length
             * check on them.
             */
            public String getMmsiNo() {
                return mmsiNo;
            }

            public void setMmsiNo(String mmsiNo) {
                this.mmsiNo = mmsiNo;
            }

            public String getImoNo() {
                return imoNo;
            }

            public void setImoNo(String imoNo) {
                this.imoNo = imoNo;
            }

            public String getCallSign() {
                return callSign;
            }

            public void setCallSign(String callSign) {
                this.callSign = callSign;
            }

            public String getNationality() {
                return nationality;
            }

            public void setNationality(String nationality) {
                this.nationality = nationality;
            }

            /**
             * shipLong and shipWide are plain doubles with no unit conversion or range check; a
             * zero or negative value is stored as given.
             */
            public double getShipLong() {
                return shipLong;
            }

            public void setShipLong(double shipLong) {
                this.shipLong = shipLong;
            }

            public double getShipWide() {
                return shipWide;
            }

            public void setShipWide(double shipWide) {
                this.shipWide = shipWide;
            }

            public double getGrossTon() {
                return grossTon;
            }

            public void setGrossTon(double grossTon) {
                this.grossTon = grossTon;
            }

            public double getLoadTon() {
                return loadTon;
            }

            public void setLoadTon(double loadTon) {
                this.loadTon = loadTon;
            }

            public double getNetTon() {
                return netTon;
            }

            public void setNetTon(double netTon) {
                this.netTon = netTon;
            }

            public double getSpeedMax() {
                return speedMax;
            }

            public void setSpeedMax(double speedMax) {
                this.speedMax = speedMax;
            }

            public double getMainPower() {
                return mainPower;
            }

            public void setMainPower(double mainPower) {
                this.mainPower = mainPower;
            }

            public String getShipType() {
                return shipType;
            }

            public void setShipType(String shipType) {
                this.shipType = shipType;
            }

            /**
             * isDangerous is a String, not a boolean, so callers must compare its text; it is null
             * when never assigned.
             */
            public String getIsDangerous() {
                return isDangerous;
            }

            public void setIsDangerous(String isDangerous) {
                this.isDangerous = isDangerous;
            }

            public String getShipCertificate() {
                return shipCertificate;
            }

            public void setShipCertificate(String shipCertificate) {
                this.shipCertificate = shipCertificate;
            }

            public String getChannelId() {
                return channelId;
            }

            public void setChannelId(String channelId) {
                this.channelId = channelId;
            }

            /**
             * startCount is also a String and starts empty, so it needs parsing before any
             * arithmetic.
             */
            public String getStartCount() {
                return startCount;
            }

            public void setStartCount(String startCount) {
                this.startCount = startCount;
            }

            public String getPower() {
                return power;
            }

            public void setPower(String power) {
                this.power = power;
            }

            /**
             * buildDate is plain text with an empty-string default; no date format is enforced.
             */
            public String getBuildDate() {
                return buildDate;
            }

            public void setBuildDate(String buildDate) {
                this.buildDate = buildDate;
            }

            /**
             * 证书列表
             */
            private List<String> certificateList;

            /**
             * 船章
             */
            private String shipSeal = "";

            /**
             * 备注
             */
            private String remark;

            /**
             * Returns the stored list itself, or null when no certificates were assigned; a null
             * is not replaced with an empty list.
             */
            public List<String> getCertificateList() {
                return certificateList;
            }

            public void setCertificateList(List<String> certificateList) {
                this.certificateList = certificateList;
            }

            /**
             * Returns the empty string until setShipSeal runs; the setter accepts null and stores
             * it.
             */
            public String getShipSeal() {
                return shipSeal;
            }

            public void setShipSeal(String shipSeal) {
                this.shipSeal = shipSeal;
            }

            /**
             * remark here is independent of ResultBean.remarks; nothing copies one into the other.
             */
            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }
        }
    }
}
