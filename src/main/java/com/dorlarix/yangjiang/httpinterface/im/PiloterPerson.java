package com.dorlarix.yangjiang.httpinterface.im;

/**
 * One pilot of the pilot lists (dispatch/queryPilotList and the station's pilot list). Levels 8 and
 * 9 are the trainee levels. practice is the trainee who goes along with this pilot; its name is
 * empty when there is none. check is only the screen's selection mark.
 */
public class PiloterPerson {
    private String id;
    private String name;    //姓名
    private int level;      //等级，8、9为实习
    private int state;
    private Practice practice;  //随行实习引航员
    private boolean check;  //是否选中

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public Practice getPractice() {
        return practice;
    }

    public void setPractice(Practice practice) {
        this.practice = practice;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    /**
     * The trainee attached to a pilot, with the same id, name, level and state as a pilot.
     */
    public static class Practice {
        private String id;
        private String name;
        private int level;
        private int state;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }
    }
}
