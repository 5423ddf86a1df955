/*
 * Models a fee breakdown for one ship in four nested levels. ChargedetailBean holds a ResultBean
 * with the ship name, tonnage, total amount and a list of ListBeanXX, one per charged job. Each
 * ListBeanXX is also a CustomTabEntity, so a list of them can feed a tab layout: getTabTitle turns
 * the job's jobType code into a title by reading a cached job-type list from SQLiteUtils (cache id
 * 15) and passing it to JobTypeSelectutils.jobType. Inside each job, ListBeanX groups fee lines by
 * feeType, and ListBean holds the numbers for one line. Apart from the tab methods, all members
 * are plain getters and setters.
 */
package com.dorlarix.yangjiang.bean;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.google.gson.reflect.TypeToken;
import com.dorlarix.yangjiang.utils.JobTypeSelectutils;
import com.dorlarix.yangjiang.utils.SQLiteUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Outer wrapper whose only content is the result object.
 */
public class ChargedetailBean {
    /**
     * result : {"shipName":"ceshi1","shipNet":4500,"totalAmountStr":"3219.00","list":[{"chargingId":"","visaId":"","jobId":"","shipCertificate":"","list":[{"feeType":0,"feeName":"引航","list":[{"pilotFees":21,"extendRate":0,"rate":0,"miles":0,"fixFees":0,"totalFees":0,"seaMiles":331,"specialDiscount":0,"totalFeesStr":""}]},{"feeType":2,"feeName":"拖轮","list":[{"pilotFees":41,"tugNet":4000,"tugCount":3,"extendRate":0,"rate":0,"miles":0,"fixFees":0,"totalFees":0,"totalFeesStr":""}]},{"feeType":4,"feeName":"加成","list":[{"pilotFees":7,"holidayHours2":0,"isHoliday":0,"isNight":1,"holidayFees":0,"nightFees":7,"totalFees":0,"totalFeesStr":""}]}],"totalFeesStr":"69.00","jobType":1},{"chargingId":"","visaId":"3213","jobId":"","shipCertificate":"12307","list":[{"feeType":3,"feeName":"移泊","list":[{"shiftingName":"同靠移泊","shiftingType":11,"totalFees":1500,"totalFeesStr":""}]},{"feeType":4,"feeName":"加成","list":[{"pilotFees":7,"holidayHours2":0,"isHoliday":0,"isNight":1,"holidayFees":0,"nightFees":7,"totalFees":0,"totalFeesStr":""}]}],"totalFeesStr":"1507.00","jobType":7},{"chargingId":"","visaId":"3213","jobId":"","shipCertificate":"12307","list":[{"feeType":0,"feeName":"引航","list":[{"pilotFees":21,"extendRate":0,"rate":0,"miles":0,"fixFees":0,"totalFees":0,"seaMiles":331,"specialDiscount":0,"totalFeesStr":""}]},{"feeType":2,"feeName":"拖轮","list":[{"pilotFees":41,"tugNet":4000,"tugCount":3,"extendRate":0,"rate":0,"miles":0,"fixFees":0,"totalFees":0,"totalFeesStr":""}]},{"feeType":4,"feeName":"加成","list":[{"pilotFees":7,"holidayHours2":0,"isHoliday":0,"isNight":1,"holidayFees":0,"nightFees":7,"totalFees":0,"totalFeesStr":""}]}],"totalFeesStr":"69.00","jobType":1},{"chargingId":"","visaId":"3662","jobId":"","shipCertificate":"22306","list":[{"feeType":3,"feeName":"移泊","list":[{"shiftingName":"同靠移泊","shiftingType":11,"totalFees":1500,"totalFeesStr":""}]},{"feeType":4,"feeName":"加成","list":[{"pilotFees":7,"holidayHours2":0,"isHoliday":0,"isNight":1,"holidayFees":0,"nightFees":7,"totalFees":0,"totalFeesStr":""}]}],"totalFeesStr":"1507.00","jobType":7},{"chargingId":"","visaId":"3662","jobId":"","shipCertificate":"22306","list":[{"feeType":0,"feeName":"引航","list":[{"pilotFees":21,"extendRate":0,"rate":0,"miles":0,"fixFees":0,"totalFees":0,"seaMiles":331,"specialDiscount":0,"totalFeesStr":""}]},{"feeType":2,"feeName":"拖轮","list":[{"pilotFees":41,"tugNet":4000,"tugCount":3,"extendRate":0,"rate":0,"miles":0,"fixFees":0,"totalFees":0,"totalFeesStr":""}]},{"feeType":4,"feeName":"加成","list":[{"pilotFees":7,"holidayHours2":0,"isHoliday":0,"isNight":1,"holidayFees":0,"nightFees":7,"totalFees":0,"totalFeesStr":""}]}],"totalFeesStr":"69.00","jobType":1}]}
     */

    private ResultBean result;

    /**
     * Null until setResult is called; callers must check before walking the nested lists.
     */
    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Totals for one ship; totalAmountStr is already formatted text, and nothing here adds up the
     * job totals to produce it.
     */
    public static class ResultBean {
        /**
         * shipName : ceshi1
         * shipNet : 4500.0
         * totalAmountStr : 3219.00
         * list : [{"chargingId":"","visaId":"","jobId":"","shipCertificate":"","list":[{"feeType":0,"feeName":"引航","list":[{"pilotFees":21,"extendRate":0,"rate":0,"miles":0,"fixFees":0,"totalFees":0,"seaMiles":331,"specialDiscount":0,"totalFeesStr":""}]},{"feeType":2,"feeName":"拖轮","list":[{"pilotFees":41,"tugNet":4000,"tugCount":3,"extendRate":0,"rate":0,"miles":0,"fixFees":0,"totalFees":0,"totalFeesStr":""}]},{"feeType":4,"feeName":"加成","list":[{"pilotFees":7,"holidayHours2":0,"isHoliday":0,"isNight":1,"holidayFees":0,"nightFees":7,"totalFees":0,"totalFeesStr":""}]}],"totalFeesStr":"69.00","jobType":1},{"chargingId":"","visaId":"3213","jobId":"","shipCertificate":"12307","list":[{"feeType":3,"feeName":"移泊","list":[{"shiftingName":"同靠移泊","shiftingType":11,"totalFees":1500,"totalFeesStr":""}]},{"feeType":4,"feeName":"加成","list":[{"pilotFees":7,"holidayHours2":0,"isHoliday":0,"isNight":1,"holidayFees":0,"nightFees":7,"totalFees":0,"totalFeesStr":""}]}],"totalFeesStr":"1507.00","jobType":7},{"chargingId":"","visaId":"3213","jobId":"","shipCertificate":"12307","list":[{"feeType":0,"feeName":"引航","list":[{"pilotFees":21,"extendRate":0,"rate":0,"miles":0,"fixFees":0,"totalFees":0,"seaMiles":331,"specialDiscount":0,"totalFeesStr":""}]},{"feeType":2,"feeName":"拖轮","list":[{"pilotFees":41,"tugNet":4000,"tugCount":3,"extendRate":0,"rate":0,"miles":0,"fixFees":0,"totalFees":0,"totalFeesStr":""}]},{"feeType":4,"feeName":"加成","list":[{"pilotFees":7,"holidayHours2":0,"isHoliday":0,"isNight":1,"holidayFees":0,"nightFees":7,"totalFees":0,"totalFeesStr":""}]}],"totalFeesStr":"69.00","jobType":1},{"chargingId":"","visaId":"3662","jobId":"","shipCertificate":"22306","list":[{"feeType":3,"feeName":"移泊","list":[{"shiftingName":"同靠移泊","shiftingType":11,"totalFees":1500,"totalFeesStr":""}]},{"feeType":4,"feeName":"加成","list":[{"pilotFees":7,"holidayHours2":0,"isHoliday":0,"isNight":1,"holidayFees":0,"nightFees":7,"totalFees":0,"totalFeesStr":""}]}],"totalFeesStr":"1507.00","jobType":7},{"chargingId":"","visaId":"3662","jobId":"","shipCertificate":"22306","list":[{"feeType":0,"feeName":"引航","list":[{"pilotFees":21,"extendRate":0,"rate":0,"miles":0,"fixFees":0,"totalFees":0,"seaMiles":331,"specialDiscount":0,"totalFeesStr":""}]},{"feeType":2,"feeName":"拖轮","list":[{"pilotFees":41,"tugNet":4000,"tugCount":3,"extendRate":0,"rate":0,"miles":0,"fixFees":0,"totalFees":0,"totalFeesStr":""}]},{"feeType":4,"feeName":"加成","list":[{"pilotFees":7,"holidayHours2":0,"isHoliday":0,"isNight":1,"holidayFees":0,"nightFees":7,"totalFees":0,"totalFeesStr":""}]}],"totalFeesStr":"69.00","jobType":1}]
         */
        private ArrayList<CustomTabEntity> titlelist = new ArrayList<>();
        private String shipName;
        /**
         * Tonnage as a double; 4500 in the sample.
         */
        private double shipNet;
        private String totalAmountStr;
        /**
         * One entry per charged job; the sample repeats jobType 1 and 7 across several visaId
         * values, so jobType alone does not identify an entry.
         */
        private List<ListBeanXX> list;

        public String getShipName() {
            return shipName;
        }

        public void setShipName(String shipName) {
            this.shipName = shipName;
        }

        public double getShipNet() {
            return shipNet;
        }

        public void setShipNet(double shipNet) {
            this.shipNet = shipNet;
        }

        public String getTotalAmountStr() {
            return totalAmountStr;
        }

        public void setTotalAmountStr(String totalAmountStr) {
            this.totalAmountStr = totalAmountStr;
        }

        /**
         * Returns the stored list itself, not a copy, so changes made by callers show in this
         * object.
         */
        public List<ListBeanXX> getList() {
            return list;
        }

        public void setList(List<ListBeanXX> list) {
            this.list = list;
        }

        /**
         * One charged job. It implements CustomTabEntity so it can be passed straight to a tab
         * bar; the title comes from jobType, and no icons are given.
         */
        public static class ListBeanXX implements CustomTabEntity {
            /**
             * chargingId :
             * visaId :
             * jobId :
             * shipCertificate :
             * list : [{"feeType":0,"feeName":"引航","list":[{"pilotFees":21,"extendRate":0,"rate":0,"miles":0,"fixFees":0,"totalFees":0,"seaMiles":331,"specialDiscount":0,"totalFeesStr":""}]},{"feeType":2,"feeName":"拖轮","list":[{"pilotFees":41,"tugNet":4000,"tugCount":3,"extendRate":0,"rate":0,"miles":0,"fixFees":0,"totalFees":0,"totalFeesStr":""}]},{"feeType":4,"feeName":"加成","list":[{"pilotFees":7,"holidayHours2":0,"isHoliday":0,"isNight":1,"holidayFees":0,"nightFees":7,"totalFees":0,"totalFeesStr":""}]}]
             * totalFeesStr : 69.00
             * jobType : 1
             */
            private boolean isCheck = false;
            /**
             * Empty in every sample entry; nothing here fills it in.
             */
            private String chargingId;
            /**
             * Text ids; the first sample job has an empty visaId, which this class accepts as is.
             */
            private String visaId;
            private String jobId;
            private String shipCertificate;
            /**
             * Job total as formatted text such as "69.00" or "1507.00"; nothing here computes it
             * from the fee lines.
             */
            private String totalFeesStr;
            /**
             * Numeric job code that getTabTitle turns into text; the sample uses 1 and 7.
             */
            private int jobType;
            /**
             * Fee categories for this job, each grouping its own fee lines.
             */
            private List<ListBeanX> list;
            /**
             * Package-private and filled only inside getTabTitle; it starts empty for each new
             * ListBeanXX.
             */
            List<JobTypeListBean.DataBean.ListBean> jobTypeList = new ArrayList<>();

            public int getJobType() {
                return jobType;
            }

            public void setJobType(int jobType) {
                this.jobType = jobType;
            }

            public String getTotalFeesStr() {
                return totalFeesStr;
            }

            public void setTotalFeesStr(String totalFeesStr) {
                this.totalFeesStr = totalFeesStr;
            }


            public String getVisaId() {
                return visaId;
            }

            public void setVisaId(String visaId) {
                this.visaId = visaId;
            }

            public String getJobId() {
                return jobId;
            }

            public void setJobId(String jobId) {
                this.jobId = jobId;
            }

            public String getChargingId() {
                return chargingId;
            }

            public void setChargingId(String chargingId) {
                this.chargingId = chargingId;
            }

            public String getShipCertificate() {
                return shipCertificate;
            }

            public void setShipCertificate(String shipCertificate) {
                this.shipCertificate = shipCertificate;
            }

            /**
             * The bean-style name of this property is "check", from isCheck and setCheck; it
             * starts false.
             */
            public boolean isCheck() {
                return isCheck;
            }

            public void setCheck(boolean check) {
                isCheck = check;
            }

            public List<ListBeanX> getList() {
                return list;
            }

            public void setList(List<ListBeanX> list) {
                this.list = list;
            }

            @Override
            public String getTabTitle() {
                // Reads cache id 15 with a TypeToken for List<JobTypeListBean.DataBean.ListBean>;
                // if that read gives a non-null value, a second read with the same arguments
                // supplies the entries added to jobTypeList through a raw List cast.
                if (SQLiteUtils.getInstance().getCache(15, null, new TypeToken<List<JobTypeListBean.DataBean.ListBean>>() {
                }.getType()) != null) {
                    jobTypeList.addAll((List) SQLiteUtils.getInstance().getCache(15, null, new TypeToken<List<JobTypeListBean.DataBean.ListBean>>() {
                    }.getType()));
                }
                // If the cache gave null, jobTypeList is passed on as it already was, which is
                // empty on a fresh object, and the title comes entirely from
                // JobTypeSelectutils.jobType for this code and list.
                return JobTypeSelectutils.jobType(jobType, jobTypeList);
            }

            @Override
            public int getTabSelectedIcon() {
                // 0 for both icon methods means no drawable resource is supplied, so the tab shows
                // text only.
                return 0;
            }

            @Override
            public int getTabUnselectedIcon() {
                return 0;
            }

            /**
             * One fee category in a job. feeType is an int code and feeName is its label; the
             * sample pairs 0, 2, 3 and 4 with pilotage, tug, shifting and surcharge entries.
             */
            public static class ListBeanX {
                /**
                 * feeType : 0
                 * feeName : 引航
                 * list : [{"pilotFees":21,"extendRate":0,"rate":0,"miles":0,"fixFees":0,"totalFees":0,"seaMiles":331,"specialDiscount":0,"totalFeesStr":""}]
                 */

                private int feeType;
                private String feeName;
                /**
                 * Fee lines for this category; the sample has one line for each category.
                 */
                private List<ListBean> list;

                public int getFeeType() {
                    return feeType;
                }

                public void setFeeType(int feeType) {
                    this.feeType = feeType;
                }

                public String getFeeName() {
                    return feeName;
                }

                public void setFeeName(String feeName) {
                    this.feeName = feeName;
                }

                public List<ListBean> getList() {
                    return list;
                }

                public void setList(List<ListBean> list) {
                    this.list = list;
                }

                /**
                 * Numbers for one fee line. Only the seven declared fields are held; other keys in
                 * the sample, such as pilotFees, totalFees or seaMiles, have no field here, so
                 * this class does not keep them.
                 */
                public static class ListBean {
                    /**
                     * pilotFees : 21.0
                     * extendRate : 0.0
                     * rate : 0.0
                     * miles : 0.0
                     * fixFees : 0.0
                     * totalFees : 0.0
                     * seaMiles : 331.0
                     * specialDiscount : 0.0
                     * totalFeesStr :
                     * shipNetSeg : 51
                     * shipNetSegFeesStr : 1
                     */

                    private double shipNetSeg;
                    /**
                     * The segment figure is held twice: as a double in shipNetSeg and as
                     * preformatted text here; nothing here keeps the two in step.
                     */
                    private String shipNetSegFeesStr;
                    /**
                     * Not in the sample payload; it stays 0.0 unless set.
                     */
                    private double discountRate;
                    private double extendRate;
                    private double rate;
                    private double miles;
                    /**
                     * Text form of the rate, kept separate from the numeric rate field.
                     */
                    private String rateStr;

                    public double getShipNetSeg() {
                        return shipNetSeg;
                    }

                    public void setShipNetSeg(double shipNetSeg) {
                        this.shipNetSeg = shipNetSeg;
                    }

                    public String getShipNetSegFeesStr() {
                        return shipNetSegFeesStr;
                    }

                    public void setShipNetSegFeesStr(String shipNetSegFeesStr) {
                        this.shipNetSegFeesStr = shipNetSegFeesStr;
                    }

                    public double getDiscountRate() {
                        return discountRate;
                    }

                    public void setDiscountRate(double discountRate) {
                        this.discountRate = discountRate;
                    }

                    public double getExtendRate() {
                        return extendRate;
                    }

                    public void setExtendRate(double extendRate) {
                        this.extendRate = extendRate;
                    }

                    public double getRate() {
                        return rate;
                    }

                    public void setRate(double rate) {
                        this.rate = rate;
                    }

                    public double getMiles() {
                        return miles;
                    }

                    public void setMiles(double miles) {
                        this.miles = miles;
                    }

                    public String getRateStr() {
                        return rateStr;
                    }

                    public void setRateStr(String rateStr) {
                        this.rateStr = rateStr;
                    }
                }
            }
        }
    }


}
